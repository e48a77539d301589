/*
 * Creates one NativeAdsModel per entry of EntryData_2.ADMOB_NATIVE_ADVANCED_ADS and routes calls
 * to it by list position. Each model's load and destroy events pass through an anonymous listener.
 * That listener logs them and forwards them to the single NativeAdsManagerInterface, if one is
 * set. Nothing loads until LoadNativeAds is called, and onDestroy tears down every model's ad and
 * timers.
 */
package nativeads;

import EntryData.EntryData_2;

import android.app.Activity;
import android.util.Log;

import java.util.ArrayList;

public class NativeAdsManager {

    /**
     * Delay in milliseconds, 10 * 1000 = 10000, that each model waits after a load request before
     * its refresh check.
     */
    public static final long REFRESH_RATE_FOR_AD = 10 * 1000;
    private final static String LOG_TAG = "NA_MANAGER_LOG_TAG";
    Activity activity;
    boolean logEnabled = false;

    private ArrayList<NativeAdsModel> listOfNativeAds = new ArrayList<>();

    private NativeAdsManagerInterface nativeAdsManagerInterface = null;

    public NativeAdsManager(Activity activity, boolean logEnabled) {
        this.activity = activity;
        this.logEnabled = logEnabled;
        for (NativeAdInitializer nativeAdInitializer : EntryData_2.ADMOB_NATIVE_ADVANCED_ADS) {
            // Models always get logEnabled true here, so their logging does not follow the
            // manager's flag.
            NativeAdsModel nativeAdsModel = new NativeAdsModel(this.activity,
                    nativeAdInitializer.getPositionInList(), true);
            nativeAdsModel.setNativeAdsModelInterface(new NativeAdsModel.NativeAdsModelInterface() {
                @Override
                public void NativeAdsLoaded(int positionInList) {
                    LogToConsole("NativeAd loaded for position--> " + positionInList);
                    // The listener field is read when the event fires, so events fired before
                    // setNativeAdsManagerInterface are only logged.
                    if (nativeAdsManagerInterface != null)
                        nativeAdsManagerInterface.nativeAdLoaded(positionInList);
                }

                @Override
                public void NativeAdDestroyed(int positionInList) {
                    LogToConsole("NativeAd closed for position--> " + positionInList);
                    if (nativeAdsManagerInterface != null)
                        nativeAdsManagerInterface.nativeAdDestroyed(positionInList);
                }
            });
            listOfNativeAds.add(nativeAdsModel);
        }

    }

    public void setNativeAdsManagerInterface(NativeAdsManagerInterface nativeAdsManagerInterface) {
        this.nativeAdsManagerInterface = nativeAdsManagerInterface;
    }

    /**
     * Linear scan: with duplicate positions the first model wins, and an unknown position gives
     * null.
     */
    public NativeAdsModel returnNativeAdModelForPositionInList(int positionInList) {
        for (NativeAdsModel nativeAdsModel : listOfNativeAds) {
            if (positionInList == nativeAdsModel.getPositionInList())
                return nativeAdsModel;
        }
        return null;
    }

    public void onDestroy() {
        for (NativeAdsModel nativeAdsModel : listOfNativeAds) {
            nativeAdsModel.onDestroy();
        }
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void LoadNativeAds() {
        for (NativeAdsModel nativeAdsModel : listOfNativeAds) {
            nativeAdsModel.LoadNativeAd();
        }
    }

    private void LogToConsole(String message) {
        if (logEnabled)
            Log.i(LOG_TAG, message);
    }

    /**
     * An unknown position reports false rather than failing; a known one delegates to the model,
     * which also reports false after its ad times out.
     */
    public boolean isNativeAdForPositionLoaded(int positionInList) {
        for (NativeAdsModel nativeAdsModel : listOfNativeAds) {
            if (positionInList == nativeAdsModel.getPositionInList())
                return nativeAdsModel.isNativeAdLoaded();
        }
        return false;
    }

    public interface NativeAdsManagerInterface {
        public void nativeAdLoaded(int positionInList);
        public void nativeAdDestroyed(int positionInList);
    }
}
