/*
 * Binds the main list from the caller's own list (the reference is kept, not copied), picking a
 * row type for each item. A wallpaper row is filled by SingleWallpaperView.ShowWallpaper with the
 * low resolution image. An ad slot is an empty container that gets its ad view at bind time from
 * the NativeAdsManager or the HouseAdsManager. Both managers are reached through the click
 * interface, so setWallaperClickInterface must be called before the first row is bound.
 */
package adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import custom.SingleWallpaperView;
import lanbenix.wallpapersnewtemplate.R;
import models.NativeAdTypeRecyclerModel;
import models.RecyclerItemModel;
import models.WallpaperRecyclerModel;
import nativeads.HouseAds.HouseAdsManager;
import nativeads.NativeAdsManager;

/**
 * The main list: a wallpaper row for each WallpaperRecyclerModel, and an ad slot for each
 * NativeAdTypeRecyclerModel that shows the native ad of its position, or a house ad while none
 * is loaded.
 */
public class MainRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type values that getItemViewType returns and onCreateViewHolder reads; they only need
     * to differ from each other.
     */
    private static final int TYPE_WALLPAPER = 0;
    private static final int TYPE_NATIVE_AD = 1;

    private ArrayList<RecyclerItemModel> listOfItems;
    private WallaperClickInterface wallaperClickInterface;

    public MainRecyclerAdapter(ArrayList<RecyclerItemModel> listOfItems) {
        this.listOfItems = listOfItems;
    }

    public void setWallaperClickInterface(WallaperClickInterface wallaperClickInterface) {
        this.wallaperClickInterface = wallaperClickInterface;
    }

    @Override
    public int getItemViewType(int position) {
        // Any item that is not a NativeAdTypeRecyclerModel counts as a wallpaper, and
        // onBindViewHolder then casts it to WallpaperRecyclerModel.
        return listOfItems.get(position) instanceof NativeAdTypeRecyclerModel ? TYPE_NATIVE_AD : TYPE_WALLPAPER;
    }

    @Override
    public int getItemCount() {
        return listOfItems.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_NATIVE_AD ? R.layout.row_ad_slot : R.layout.row_wallpaper;
        // An anonymous ViewHolder that keeps no view references, so each bind looks its views up
        // again under itemView.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false)) {};
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_NATIVE_AD) {
            NativeAdsManager nativeAdsManager = wallaperClickInterface.ReturnNativeAdsManager();
            View adView;
            // The adapter position is the key for both managers, so a slot asks for the same ad on
            // every bind. For example, the item at position 2 gets the native ad loaded for
            // position 2, or else the house ad marked for position 2.
            if (nativeAdsManager.isNativeAdForPositionLoaded(position))
                adView = nativeAdsManager.returnNativeAdModelForPositionInList(position).returnViewForInflatingInAdapter();
            else
                adView = wallaperClickInterface.ReturnHouseAdmanager().ReturnHouseAdViewForPosition(position);

            ViewGroup slot = (ViewGroup) holder.itemView;
            // Drops the ad that a recycled slot showed for another position before the new one is
            // added.
            slot.removeAllViews();
            // A view bound before may still sit in another row that the list recycled.
            if (adView.getParent() != null)
                ((ViewGroup) adView.getParent()).removeView(adView);
            slot.addView(adView);
            return;
        }

        final WallpaperRecyclerModel item = (WallpaperRecyclerModel) listOfItems.get(position);
        SingleWallpaperView.ShowWallpaper(holder.itemView, item, item.getImageLowResolutionLink(), wallaperClickInterface);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int[] locationOnScreen = new int[2];
                // Only index 1, the row's Y coordinate on screen, is passed on as the starting
                // position of the opened wallpaper.
                v.getLocationOnScreen(locationOnScreen);
                wallaperClickInterface.ImageWallaperClicked(item, locationOnScreen[1]);
            }
        });
    }

    /**
     * Extends SingleWallpaperViewInterface so that the same object gets the author, licence and
     * set-as-wallpaper taps of every row.
     */
    public interface WallaperClickInterface extends SingleWallpaperView.SingleWallpaperViewInterface {
        public void ImageWallaperClicked(WallpaperRecyclerModel itemModel, float initialYPosition);

        public NativeAdsManager ReturnNativeAdsManager();

        public HouseAdsManager ReturnHouseAdmanager();
    }
}
