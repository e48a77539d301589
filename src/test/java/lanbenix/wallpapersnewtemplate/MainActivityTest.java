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

    /** Idles the main looper while real time passes, until the condition holds. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Starts MainActivity and runs it until the list is there. */
    static MainActivity start() throws InterruptedException {
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> ((RecyclerView) activity.findViewById(R.id.main_recycler_view)).getAdapter() != null);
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
