/*
 * Shows one wallpaper in the view_wallpaper layout. The static ShowWallpaper fills any root that
 * holds that layout: this view uses it with the high resolution image, and MainAdapter list rows
 * use it with the low resolution one. setWallpaperObject passes ShowWallpaper an interface that
 * forwards each tap to the field. Because of that, the listener may be set before or after the
 * wallpaper, as long as it is set before a tap.
 */
package custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import lanbenix.wallpapersnewtemplate.MainActivity;
import lanbenix.wallpapersnewtemplate.R;
import models.WallpaperRecyclerModel;

/**
 * The opened wallpaper: its high resolution image, name, author and licence.
 */
public class SingleWallpaperView extends LinearLayout {

    /**
     * This field is read at tap time by the forwarding interface in setWallpaperObject, not when
     * the wallpaper is set.
     */
    private SingleWallpaperViewInterface singleWallpaperViewInterface;

    public SingleWallpaperView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.view_wallpaper, this);
    }

    public void setWallpaperObject(WallpaperRecyclerModel wallpaperObject) {
        // The anonymous interface reads singleWallpaperViewInterface on each tap, so a later call
        // to setSingleWallpaperViewInterface also applies to a wallpaper already shown.
        ShowWallpaper(this, wallpaperObject, wallpaperObject.getImageHighResolutionLink(), new SingleWallpaperViewInterface() {
            @Override
            public void SetAsWallaperClicked(WallpaperRecyclerModel selectedItem) {
                singleWallpaperViewInterface.SetAsWallaperClicked(selectedItem);
            }

            @Override
            public void AuthorClicked(WallpaperRecyclerModel wallpaperRecyclerModel) {
                singleWallpaperViewInterface.AuthorClicked(wallpaperRecyclerModel);
            }

            @Override
            public void LicenceClicked(WallpaperRecyclerModel wallpaperRecyclerModel) {
                singleWallpaperViewInterface.LicenceClicked(wallpaperRecyclerModel);
            }
        });
    }

    public void setSingleWallpaperViewInterface(SingleWallpaperViewInterface singleWallpaperViewInterface) {
        this.singleWallpaperViewInterface = singleWallpaperViewInterface;
    }

    /**
     * Fills the views of layout view_wallpaper under root with the wallpaper and the image at
     * imageLink; its author, licence and set-as-wallpaper controls call the interface.
     */
    public static void ShowWallpaper(View root, final WallpaperRecyclerModel item, String imageLink,
                                     final SingleWallpaperViewInterface clickInterface) {
        // Picasso loads the image through MainActivity's shared instance, so the image appears
        // when the load finishes, after this method has returned.
        MainActivity.picasso.load(imageLink).into((ImageView) root.findViewById(R.id.wallpaper_image));
        ((TextView) root.findViewById(R.id.wallpaper_name)).setText(item.getImageName());
        ((TextView) root.findViewById(R.id.wallpaper_author)).setText(item.getImageAuthor());
        ((TextView) root.findViewById(R.id.wallpaper_licence)).setText(item.getLicenceName());

        // One listener serves all three controls and tells them apart by view id; any id other
        // than author or licence counts as set-as-wallpaper.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.wallpaper_author)
                    clickInterface.AuthorClicked(item);
                else if (v.getId() == R.id.wallpaper_licence)
                    clickInterface.LicenceClicked(item);
                else
                    clickInterface.SetAsWallaperClicked(item);
            }
        };
        // The listeners are set again on every call, which replaces those of an earlier item when
        // a recycled row reuses the root.
        root.findViewById(R.id.wallpaper_author).setOnClickListener(onClickListener);
        root.findViewById(R.id.wallpaper_licence).setOnClickListener(onClickListener);
        root.findViewById(R.id.wallpaper_set_as_wallpaper).setOnClickListener(onClickListener);
    }

    public interface SingleWallpaperViewInterface {
        public void SetAsWallaperClicked(WallpaperRecyclerModel selectedItem);

        public void AuthorClicked(WallpaperRecyclerModel wallpaperRecyclerModel);

        public void LicenceClicked(WallpaperRecyclerModel wallpaperRecyclerModel);
    }
}
