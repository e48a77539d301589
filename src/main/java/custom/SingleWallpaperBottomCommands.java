/*
 * A row of three command buttons under the opened wallpaper. Every tap goes to the interface
 * together with the wallpaper object set last, so both setters must be called before the first
 * tap. StartAlphaAnim and StopAlphaAnim pulse and reset the whole row at once.
 */
package custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import lanbenix.wallpapersnewtemplate.R;
import models.WallpaperRecyclerModel;

/**
 * The Save, Share and Set as wallpaper buttons under the opened wallpaper.
 */
public class SingleWallpaperBottomCommands extends LinearLayout implements View.OnClickListener {

    /**
     * Length of one fade in milliseconds; a full pulse from 1 down to 0.4 and back takes 1600 ms.
     */
    private static final long ALPHA_ANIM_DURATION = 800;

    private WallpaperRecyclerModel wallpaperObject;
    private SingleWallpaperBottomCommandsInterface singleWallpaperBottomCommandsInterface;

    public SingleWallpaperBottomCommands(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_bottom_commands, this);
        findViewById(R.id.command_save).setOnClickListener(this);
        findViewById(R.id.command_share).setOnClickListener(this);
        findViewById(R.id.command_set_as_wallpaper).setOnClickListener(this);
    }

    public void setWallpaperObject(WallpaperRecyclerModel wallpaperObject) {
        this.wallpaperObject = wallpaperObject;
    }

    public void setSingleWallpaperBottomCommandsInterface(SingleWallpaperBottomCommandsInterface singleWallpaperBottomCommandsInterface) {
        this.singleWallpaperBottomCommandsInterface = singleWallpaperBottomCommandsInterface;
    }

    @Override
    public void onClick(View v) {
        // Any click that is not Save or Share falls through to SetAsWallpaper; only the three
        // buttons register this listener.
        if (v.getId() == R.id.command_save)
            singleWallpaperBottomCommandsInterface.Save(wallpaperObject);
        else if (v.getId() == R.id.command_share)
            singleWallpaperBottomCommandsInterface.Share(wallpaperObject);
        else
            singleWallpaperBottomCommandsInterface.SetAsWallpaper(wallpaperObject);
    }

    /**
     * Pulses the buttons' alpha until StopAlphaAnim.
     */
    public void StartAlphaAnim() {
        Animation pulse = new AlphaAnimation(1f, 0.4f);
        pulse.setDuration(ALPHA_ANIM_DURATION);
        // REVERSE with INFINITE repeats makes the alpha go 1, 0.4, 1, 0.4 and so on, without
        // jumping back to full at the end of each fade.
        pulse.setRepeatMode(Animation.REVERSE);
        pulse.setRepeatCount(Animation.INFINITE);
        startAnimation(pulse);
    }

    /**
     * Removing the animation brings the row straight back to full alpha, with no fade.
     */
    public void StopAlphaAnim() {
        clearAnimation();
    }

    public interface SingleWallpaperBottomCommandsInterface {
        public void Save(WallpaperRecyclerModel itemModel);

        public void Share(WallpaperRecyclerModel itemModel);

        public void SetAsWallpaper(WallpaperRecyclerModel itemModel);
    }
}
