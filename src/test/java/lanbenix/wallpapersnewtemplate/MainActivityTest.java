package lanbenix.wallpapersnewtemplate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import models.NativeAdTypeRecyclerModel;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Runs the main looper as a phone would, real time and its clock together, until the condition holds. */
    static boolean runUntil(BooleanSupplier condition, long millis) throws InterruptedException {
        for (long t = 0; t < millis && !condition.getAsBoolean(); t += 10) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        return condition.getAsBoolean();
    }

    /** Starts MainActivity and runs it until the list is there. */
    static MainActivity start() throws InterruptedException {
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(runUntil(() -> ((RecyclerView) activity.findViewById(R.id.main_recycler_view)).getAdapter() != null, 5000));
        return activity;
    }

    @Test
    public void startFillsTheDatabaseOnceAndListsEveryWallpaperWithItsAdSlots() throws Exception {
        MainActivity activity = start();
        RecyclerView list = activity.findViewById(R.id.main_recycler_view);
        assertEquals(6, activity.bazaWallpapera.vratiSveWallpaper_e().size());
        assertEquals(8, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.loaderView.getVisibility());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertEquals(View.GONE, activity.loaderView.getVisibility());
        TextView name = list.getChildAt(0).findViewById(R.id.wallpaper_name);
        assertEquals("Red Balloons", name.getText().toString());
    }
}
