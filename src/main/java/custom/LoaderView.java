package custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import lanbenix.wallpapersnewtemplate.R;

/**
 * The full-screen loader over the app while it starts: the app's name and a spinner.
 */
public class LoaderView extends LinearLayout {

    public LoaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundResource(R.color.header);
        // Takes the taps so that nothing under the loader can be used.
        setClickable(true);
        inflate(context, R.layout.view_loader, this);
    }

    /**
     * GONE rather than INVISIBLE, so a hidden loader takes no space and no taps.
     */
    public void ShowLoader(boolean show) {
        setVisibility(show ? VISIBLE : GONE);
    }
}
