/*
 * Launches the app through the launcher intent the package manager resolves for it, instead of
 * naming MainActivity. It then runs until the loader is gone, plus one more second, prints the
 * wallpaper names among the list's laid-out children and saves the drawn window as a PNG. It
 * reuses MainActivityTest.runUntil, so MainActivityTest.running is set before that first call.
 */
package lanbenix.wallpapersnewtemplate;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as a phone would (the README's start command): the manifest's launcher intent,
 * run until the loader is gone; prints the wallpapers the list shows and writes target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
public class Start {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The launcher component must be MainActivity or a subclass of it; asSubclass throws
        // ClassCastException otherwise.
        Class<? extends MainActivity> launched = Class.forName(launcher.getComponent().getClassName()).asSubclass(MainActivity.class);
        final MainActivity activity = Robolectric.buildActivity(launched, launcher).setup().get();
        MainActivityTest.running = activity;
        // The result is ignored: after 10 s the run goes on even if the loader is still shown.
        MainActivityTest.runUntil(() -> activity.loaderView.getVisibility() == View.GONE, 10000);
        // A condition that never holds just runs the looper and draws for one more second.
        MainActivityTest.runUntil(() -> false, 1000);

        ViewGroup list = activity.findViewById(R.id.main_recycler_view);
        // Children without a wallpaper_name view are skipped.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.wallpaper_name);
            if (name != null)
                System.out.println("Wallpaper: " + name.getText());
        }

        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory; FileOutputStream throws
        // FileNotFoundException if target does not exist there.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/screen.png");
    }
}
