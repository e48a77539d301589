package nativeads.HouseAds;

import EntryData.EntryData_2;

import android.app.Activity;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Callback;

import helper.Utils;
import lanbenix.wallpapersnewtemplate.MainActivity;
import lanbenix.wallpapersnewtemplate.R;

/**
 * The maker's own ads (EntryData_2.HOUSE_ADS), shown in native ad slots that have no AdMob ad.
 * The adapter marks a house ad for a slot when it asks for its view; a native ad that loads
 * frees the slot again.
 */
public class HouseAdsManager {

    private Activity activity;
    /**
     * Maps a position to the house ad view shown there, so a slot that binds again gets the same
     * ad and the same view.
     */
    private SparseArray<View> markedAds = new SparseArray<>();
    private int nextHouseAd = 0;
    private HouseAdsManagerInterface houseAdsManagerInterface;

    public HouseAdsManager(Activity activity) {
        this.activity = activity;
    }

    public void setHouseAdsManagerInterface(HouseAdsManagerInterface houseAdsManagerInterface) {
        this.houseAdsManagerInterface = houseAdsManagerInterface;
    }

    /**
     * The house ad view marked for this position; the next house ad is marked for it when none
     * is. loadedStateChanged fires once the ad's icon is ready to show.
     */
    public View ReturnHouseAdViewForPosition(int positionInList) {
        View adView = markedAds.get(positionInList);
        if (adView == null) {
            // With two house ads, new slots get ads 0, 1, 0, 1 in turn. HOUSE_ADS must not be
            // empty, or the modulo divides by zero.
            final HouseAd houseAd = EntryData_2.HOUSE_ADS[nextHouseAd++ % EntryData_2.HOUSE_ADS.length];
            // Inflated with no parent, because the adapter adds it to the slot.
            adView = activity.getLayoutInflater().inflate(R.layout.house_ad, null);
            ((TextView) adView.findViewById(R.id.house_ad_name)).setText(houseAd.name);
            adView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utils.OpenUrl(activity, "https://play.google.com/store/apps/details?id=" + houseAd.storePackage);
                }
            });
            // A loaded icon tells the listener so the list can bind again. A failed load leaves
            // the ad without an icon and reports nothing.
            MainActivity.picasso.load(houseAd.iconLink).into((ImageView) adView.findViewById(R.id.house_ad_icon), new Callback() {
                @Override
                public void onSuccess() {
                    if (houseAdsManagerInterface != null)
                        houseAdsManagerInterface.loadedStateChanged();
                }

                @Override
                public void onError() {
                }
            });
            markedAds.put(positionInList, adView);
        }
        return adView;
    }

    /**
     * The next request for this position marks a new house ad, the next one in turn.
     */
    public void UnMarkAdForPosition(int positionInList) {
        markedAds.remove(positionInList);
    }

    public interface HouseAdsManagerInterface {
        public void loadedStateChanged();
    }

    /**
     * The fields are package-private, so only this package reads them.
     */
    public static class HouseAd {
        final String name;
        final String storePackage;
        final String iconLink;

        public HouseAd(String name, String storePackage, String iconLink) {
            this.name = name;
            this.storePackage = storePackage;
            this.iconLink = iconLink;
        }
    }
}
