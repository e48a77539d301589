/*
 * End-to-end tests of MainActivity under Robolectric: start-up filling the database and the list,
 * opening a wallpaper, the order in which back closes things, set-as-wallpaper, save, share and
 * the drawer links. The static helpers start, list and runUntil are shared with AdsTest and Start.
 * runUntil draws whichever activity the static running field holds, so running must be set, by
 * start or by the caller, before it is used. The app's delays run on the main looper's clock, so
 * runUntil advances that clock by the real time that passed.
 */
package lanbenix.wallpapersnewtemplate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import models.WallpaperRecyclerModel;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The activity runUntil draws; start and Start set it before polling.
     */
    static MainActivity running;

    /**
     * Runs the main looper as a phone would, real time and its clock together, drawing the running
     * activity so that its animations go on, until the condition holds.
     */
    static boolean runUntil(BooleanSupplier condition, long millis) throws InterruptedException {
        // Stops as soon as the condition holds or the time is up; the condition is checked before
        // each step, so one that is already true returns without sleeping.
        for (long last = System.currentTimeMillis(), end = last + millis; last < end && !condition.getAsBoolean(); ) {
            Thread.sleep(10);
            long now = System.currentTimeMillis();
            // Moves the looper clock by exactly the real time since the last step, so posted
            // delays fire after the same wall-clock wait; a 10 ms sleep that took 12 ms advances
            // it 12 ms.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - last));
            last = now;
            View screen = running.getWindow().getDecorView();
            // A screen-sized bitmap is made on each step only to draw into; nothing keeps it.
            screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
        }
        // Checked again after the loop so that a timeout returns the final state.
        return condition.getAsBoolean();
    }

    /** Starts MainActivity and runs it until the list is there. */
    static MainActivity start() throws InterruptedException {
        // setup() takes the activity through create, start, resume and visible; the result is
        // stored in running before runUntil needs it.
        running = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(runUntil(() -> list(running).getAdapter() != null, 5000));
        return running;
    }

    static RecyclerView list(MainActivity activity) {
        return activity.findViewById(R.id.main_recycler_view);
    }

    /** Starts the app past its loader and opens the first wallpaper. */
    private static MainActivity openFirstWallpaper() throws InterruptedException {
        MainActivity activity = start();
        // Waits up to 8 s for the loader to go before tapping the first row.
        assertTrue(runUntil(() -> activity.loaderView.getVisibility() == View.GONE, 8000));
        list(activity).getChildAt(0).performClick();
        // Returns only after animSequenceStoped is set, so callers see the single view once its
        // opening animation is done.
        assertTrue(runUntil(() -> activity.animSequenceStoped, 2000));
        return activity;
    }

    private static boolean toastShown(int text) {
        // Only the latest toast is checked, so a later toast with other text hides an earlier
        // match.
        return running.getString(text).equals(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void startFillsTheDatabaseOnceAndListsEveryWallpaperWithItsAdSlots() throws Exception {
        // Taken before start so the loader's timing is measured from launch.
        long started = System.currentTimeMillis();
        MainActivity activity = start();
        RecyclerView.Adapter<?> adapter = list(activity).getAdapter();
        // Six wallpaper rows go in on the first start.
        assertEquals(6, activity.bazaWallpapera.vratiSveWallpaper_e().size());
        assertTrue(FlurryAgent.isSessionActive());
        // Eight items: six wallpapers plus two ad slots at positions 2 and 5, which share one view
        // type that differs from a wallpaper row's.
        assertEquals(8, adapter.getItemCount());
        assertEquals(adapter.getItemViewType(2), adapter.getItemViewType(5));
        assertNotEquals(adapter.getItemViewType(0), adapter.getItemViewType(2));

        // The loader is still shown 5.9 s after launch and is gone within the next 1.5 s, so it
        // stays on screen for about 6 s.
        runUntil(() -> System.currentTimeMillis() - started >= 5900, 7000);
        assertEquals(View.VISIBLE, activity.loaderView.getVisibility());
        assertTrue(runUntil(() -> activity.loaderView.getVisibility() == View.GONE, 1500));
        View row = list(activity).getChildAt(0);
        assertEquals("Red Balloons", ((TextView) row.findViewById(R.id.wallpaper_name)).getText().toString());
        assertEquals("Ana Example", ((TextView) row.findViewById(R.id.wallpaper_author)).getText().toString());

        // A second start on the same database inserts nothing more; the count stays at six.
        start();
        assertEquals(6, running.bazaWallpapera.vratiSveWallpaper_e().size());
    }

    @Test
    public void aWallpaperOpensAndTheHeaderOrBackClosesIt() throws Exception {
        MainActivity activity = openFirstWallpaper();
        assertEquals("Red Balloons", ((TextView) activity.singleWallpaperView.findViewById(R.id.wallpaper_name)).getText().toString());
        // While a wallpaper is open the left header shows the back icon, and it returns to the
        // burger icon once the single view is hidden.
        assertEquals(R.drawable.rt_ico_back, shadowOf(((android.widget.ImageView) activity.findViewById(R.id.left_header_image)).getDrawable()).getCreatedFromResId());
        assertTrue(activity.singleWallpaperBottomCommands.getAnimation().hasStarted());

        activity.findViewById(R.id.left_header_click_zone).performClick();
        // Closing leaves the container INVISIBLE, not GONE.
        assertTrue(runUntil(() -> activity.singleImageContainer.getVisibility() == View.INVISIBLE, 2000));
        assertEquals(R.drawable.ico_burger, shadowOf(((android.widget.ImageView) activity.findViewById(R.id.left_header_image)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void backClosesTheLoaderDrawerAndSingleViewInTurnThenLeaves() throws Exception {
        MainActivity activity = start();
        // Back while the loader is showing does not finish the activity.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertTrue(runUntil(() -> activity.loaderView.getVisibility() == View.GONE, 8000));

        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // With no wallpaper open, the same header tap opens the drawer.
        activity.findViewById(R.id.left_header_click_zone).performClick();
        assertTrue(runUntil(() -> drawer.isDrawerOpen(Gravity.START), 2000));
        activity.onBackPressed();
        assertTrue(runUntil(() -> !drawer.isDrawerVisible(Gravity.START), 2000));

        list(activity).getChildAt(0).performClick();
        // Back is pressed while the wallpaper is still opening; the view is closed by the back
        // press after the animation ends.
        activity.onBackPressed();
        assertTrue(runUntil(() -> activity.animSequenceStoped, 2000));
        activity.onBackPressed();
        assertTrue(runUntil(() -> activity.singleImageContainer.getVisibility() == View.INVISIBLE, 2000));
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        // With nothing left to close, back finishes the activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void setAsWallpaperStartsTheCropperWithTheImagesContentUri() throws Exception {
        MainActivity activity = openFirstWallpaper();
        activity.findViewById(R.id.command_set_as_wallpaper).performClick();
        // With no cropper installed, the first try ends in the problem_setting_wallpaper toast.
        assertTrue(runUntil(() -> toastShown(R.string.problem_setting_wallpaper), 5000));

        // A phone has a wallpaper cropper.
        ComponentName cropper = new ComponentName("com.android.wallpapercropper", "com.android.wallpapercropper.WallpaperCropActivity");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(cropper);
        IntentFilter filter = new IntentFilter(WallpaperManager.ACTION_CROP_AND_SET_WALLPAPER);
        filter.addDataScheme("content");
        // The filter accepts only content data, matching the Uri scheme the app sends.
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(cropper, filter);

        activity.findViewById(R.id.command_set_as_wallpaper).performClick();
        assertTrue(runUntil(() -> shadowOf(activity).peekNextStartedActivityForResult() != null, 5000));
        Intent crop = shadowOf(activity).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CROP_AND_SET_WALLPAPER, crop.getAction());
        assertEquals("content", crop.getData().getScheme());
        // The image is first written to temp_image.jpg in the external cache dir, and the progress
        // dialog is closed by the time the cropper starts.
        assertTrue(new File(activity.getExternalCacheDir(), "temp_image.jpg").length() > 0);
        assertFalse(activity.progress_dialog.isShowing());
    }

    @Test
    public void saveWritesAJpegUnderDcimWithItsMediaStoreRowAndScan() throws Exception {
        MainActivity activity = openFirstWallpaper();
        activity.findViewById(R.id.command_save).performClick();
        assertTrue(runUntil(() -> toastShown(R.string.image_saved_to_gallery), 5000));

        File[] saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Happy Birthday Wallpapers").listFiles();
        // Exactly one file is written to the folder under the public DCIM directory.
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".jpg") && saved[0].length() > 0);
        // The first MediaStore insert records the file's absolute path in DATA, and a media
        // scanner broadcast follows for the same file.
        assertEquals(saved[0].getAbsolutePath(), shadowOf(activity.getContentResolver()).getInsertStatements().get(0).getContentValues().getAsString(MediaStore.Images.Media.DATA));
        Intent scan = shadowOf(activity.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(saved[0]), scan.getData());
    }

    @Test
    public void shareSendsTheImageFileAndABrokenLinkReportsItsProblem() throws Exception {
        MainActivity activity = openFirstWallpaper();
        activity.findViewById(R.id.command_share).performClick();
        assertTrue(runUntil(() -> shadowOf(activity).peekNextStartedActivityForResult() != null, 5000));
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // Share attaches the cached temp_image.jpg as a file Uri in EXTRA_STREAM.
        assertEquals(Uri.fromFile(new File(activity.getExternalCacheDir(), "temp_image.jpg")), share.getParcelableExtra(Intent.EXTRA_STREAM));

        WallpaperRecyclerModel broken = new WallpaperRecyclerModel();
        // Points the bottom commands at an asset that does not exist, so getting the image fails.
        broken.setImageHighResolutionLink("file:///android_asset/missing.png");
        activity.singleWallpaperBottomCommands.setWallpaperObject(broken);
        activity.findViewById(R.id.command_share).performClick();
        assertTrue(runUntil(() -> toastShown(R.string.problem_getting_data), 5000));
        // The failure path also closes the progress dialog.
        assertFalse(activity.progress_dialog.isShowing());
    }

    @Test
    public void drawerItemsStartTheirPages() throws Exception {
        MainActivity activity = start();
        activity.findViewById(R.id.rate_wrapper).performClick();
        // Each click starts one activity, read back in order from the shadow's queue of started
        // activities.
        assertEquals("market://details?id=com.example.happybirthdaywallpapers", shadowOf(activity).getNextStartedActivity().getDataString());

        activity.findViewById(R.id.share_wrapper).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The app link is inside the chooser's EXTRA_INTENT, not in the chooser itself.
        Intent shareApp = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://play.google.com/store/apps/details?id=com.example.happybirthdaywallpapers", shareApp.getStringExtra(Intent.EXTRA_TEXT));

        activity.findViewById(R.id.more_apps_wrapper).performClick();
        Intent moreApps = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.android.vending", moreApps.getPackage());
        assertEquals("https://play.google.com/store/apps/dev?id=Example+Developer", moreApps.getDataString());

        activity.findViewById(R.id.privacy_policy_wrapper).performClick();
        assertEquals("https://privacy.example/privacy-policy", shadowOf(activity).getNextStartedActivity().getDataString());

        // Without a store app, Rate and More apps fall back to a browser.
        shadowOf(activity.getApplication()).checkActivities(true);
        ComponentName browser = new ComponentName("com.example.browser", "com.example.browser.Browser");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("http");
        filter.addDataScheme("https");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(browser, filter);
        activity.findViewById(R.id.rate_wrapper).performClick();
        // The rate fallback uses an http store link, while more apps keeps the https developer
        // page and only drops the package.
        assertEquals("http://play.google.com/store/apps/details?id=com.example.happybirthdaywallpapers", shadowOf(activity).getNextStartedActivity().getDataString());
        activity.findViewById(R.id.more_apps_wrapper).performClick();
        moreApps = shadowOf(activity).getNextStartedActivity();
        assertNull(moreApps.getPackage());
        assertEquals("https://play.google.com/store/apps/dev?id=Example+Developer", moreApps.getDataString());
    }
}
