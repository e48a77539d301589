/*
 * Owns the views and timers for one position's ad. LoadNativeAd tears down any previous ad,
 * creates fresh install and content views, starts an AdLoader with the position's ID, and
 * schedules a refresh check on refreshHandler. The views' NativeAdLoaded callbacks record the ad
 * type and start the 59 minute invalidation timer. setLoadedNativeAdType is the one place that
 * notifies the listener. Both Handlers are built with no Looper argument, so the object must be
 * created on a thread that has one, such as the main thread.
 */
package nativeads;

import EntryData.EntryData_2;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;

import custom.AdMobNativeContentAdView;
import custom.AdMobNativeInstallAdView;

/**
 * Loads one AdMob native ad, either install or content, for a single list position. It reloads on
 * a 10 second timer until an ad is shown, and again once the ad goes stale after 59 minutes.
 */
public class NativeAdsModel {

    private final static String LOG_TAG = "NA_MODEL_LOG_TAG";
    /**
     * 59 * 60 * 1000 = 3,540,000 ms between an ad being shown and it being treated as stale.
     */
    long timeForAdmobInvalidation = 59 * 60 * 1000; // 59 min

    /**
     * Set only by the invalidation timer and cleared by StopInvalidationHandler; while true,
     * isNativeAdLoaded reports false even with a type recorded.
     */
    boolean admobTimedOut = false;
    Handler handlerForAdmobInvalidation = new Handler();
    Runnable runnableForAdmobInvalidation = new Runnable() {
        @Override
        public void run() {
            // Sets the flag, so isNativeAdLoaded reports false, and runs a refresh tick, which
            // reloads the ad.
            admobTimedOut = true;
            refreshHandler.post(refreshRunnable);
        }
    };
    private Activity activity;
    private AdMobNativeInstallAdView adMobNativeInstallAdView;
    private AdMobNativeContentAdView adMobNativeContentAdView;
    /**
     * Null means no ad is shown; a type is set only from the views' NativeAdLoaded callbacks.
     */
    private NativeAdType loadedNativeAdType = null;
    private int positionInList;
    private boolean logEnabled = false;
    private Handler refreshHandler = new Handler();
    private Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            // The timer is only posted again by LoadNativeAd. Once an ad is loaded and fresh, the
            // refresh chain stops here until the 59 minute timeout runs it.
            if (!isNativeAdLoaded() || admobTimedOut)
                LoadNativeAd();
        }
    };
    private NativeAdsModelInterface nativeAdsModelInterface;

    public NativeAdsModel(Activity activity, int positionInList, boolean logEnabled) {
        this.activity = activity;
        this.positionInList = positionInList;
        this.logEnabled = logEnabled;
    }

    /**
     * Clears any pending timeout first so only one is queued at a time; this also resets
     * admobTimedOut.
     */
    private void StartInvalidationHandler() {
        StopInvalidationHandler();
        handlerForAdmobInvalidation.postDelayed(runnableForAdmobInvalidation, timeForAdmobInvalidation);
    }

    /**
     * Swallows any exception from removeCallbacks; because admobTimedOut is cleared here, every
     * stop makes a recorded ad count as loaded again.
     */
    private void StopInvalidationHandler() {
        admobTimedOut = false;
        try {
            handlerForAdmobInvalidation.removeCallbacks(runnableForAdmobInvalidation);
        } catch (Exception ignored) {

        }
    }

    public NativeAdType getLoadedNativeAdType() {
        return loadedNativeAdType;
    }

    /**
     * A non-null type notifies NativeAdsLoaded; null stops the invalidation timer and notifies
     * NativeAdDestroyed. With no listener set, neither happens, so a null type does not stop the
     * timer.
     */
    public void setLoadedNativeAdType(NativeAdType loadedNativeAdType) {
        this.loadedNativeAdType = loadedNativeAdType;

        if (nativeAdsModelInterface != null)
            if (this.loadedNativeAdType != null)
                nativeAdsModelInterface.NativeAdsLoaded(getPositionInList());
            else {
                StopInvalidationHandler();
                nativeAdsModelInterface.NativeAdDestroyed(getPositionInList());
            }
    }

    public void setNativeAdsModelInterface(NativeAdsModelInterface nativeAdsModelInterface) {
        this.nativeAdsModelInterface = nativeAdsModelInterface;
    }

    /**
     * Returns the view matching the recorded type, or null when no ad is recorded, so callers must
     * handle null.
     */
    public View returnViewForInflatingInAdapter() {
        if (getLoadedNativeAdType() == NativeAdType.INSTALL_AD) {
            LogToConsole("----************---------------------> vraca da je ucitan install ad");
            return adMobNativeInstallAdView;
        } else if (getLoadedNativeAdType() == NativeAdType.CONTENT_AD) {
            LogToConsole("----************---------------------> vraca da je ucitan content ad");
            return adMobNativeContentAdView;
        }
        return null;
    }

    public AdMobNativeInstallAdView getAdMobNativeInstallAdView() {
        return adMobNativeInstallAdView;
    }

    public void setAdMobNativeInstallAdView(AdMobNativeInstallAdView adMobNativeInstallAdView) {
        this.adMobNativeInstallAdView = adMobNativeInstallAdView;
    }

    public AdMobNativeContentAdView getAdMobNativeContentAdView() {
        return adMobNativeContentAdView;
    }

    public void setAdMobNativeContentAdView(AdMobNativeContentAdView adMobNativeContentAdView) {
        this.adMobNativeContentAdView = adMobNativeContentAdView;
    }

    /**
     * Example: type CONTENT_AD with admobTimedOut true gives false, which lets the refresh
     * runnable reload.
     */
    public boolean isNativeAdLoaded() {
        return getLoadedNativeAdType() != null && !admobTimedOut;
    }

    public int getPositionInList() {
        return positionInList;
    }

    /**
     * Each call replaces both view fields; LoadNativeAd destroys the old ones first.
     */
    private void LoadAdMobNative() {
        adMobNativeInstallAdView = new AdMobNativeInstallAdView(activity);
        adMobNativeInstallAdView.setAdMobNativeInstallInterface(new AdMobNativeInstallAdView.AdMobNativeInstallInterface() {
            @Override
            public void NativeAdLoaded() {
                setLoadedNativeAdType(NativeAdType.INSTALL_AD);
                StartInvalidationHandler();
            }
        });

        adMobNativeContentAdView = new AdMobNativeContentAdView(activity);
        adMobNativeContentAdView.setAdMobNativeContentInterface(new AdMobNativeContentAdView.AdMobNativeContentInterface() {
            @Override
            public void NativeAdLoaded() {
                setLoadedNativeAdType(NativeAdType.CONTENT_AD);
                StartInvalidationHandler();
            }
        });
        // The first initializer with this position supplies the ID. If none matches, no request is
        // sent, yet the refresh check queued by LoadNativeAd still retries every 10 seconds.
        String adMobNativeAd_ID = null;
        for (NativeAdInitializer nativeAdInitializer : EntryData_2.ADMOB_NATIVE_ADVANCED_ADS) {
            if (nativeAdInitializer.getPositionInList() == getPositionInList()) {
                adMobNativeAd_ID = nativeAdInitializer.getNativeAD_ID();
                break;
            }
        }

        if (adMobNativeAd_ID != null) {
            LogToConsole("Ucitava native za poziciju--> " + getPositionInList() +
                    " za ad_id " + adMobNativeAd_ID);
            AdLoader.Builder builder = new AdLoader.Builder(activity, adMobNativeAd_ID);
            builder.forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
                @Override
                public void onAppInstallAdLoaded(NativeAppInstallAd nativeAppInstallAd) {

                    // When a listener is set, clearing the type first reports the old ad as
                    // destroyed and stops the timer; the type is set again only through the view's
                    // NativeAdLoaded callback.
                    setLoadedNativeAdType(null);

                    LogToConsole("----************---------------------> ucitan install ad iz callback-a");

                    // The field may have been set to null by onDestroy before the response
                    // arrives.
                    if (adMobNativeInstallAdView != null) {
                        adMobNativeInstallAdView.setNativeAdObject(nativeAppInstallAd);
                        adMobNativeInstallAdView.populateNativeInstallAdView();
                    }

                }
            });

            builder.forContentAd(new NativeContentAd.OnContentAdLoadedListener() {
                @Override
                public void onContentAdLoaded(NativeContentAd nativeContentAd) {
                    setLoadedNativeAdType(null);

                    LogToConsole("----************---------------------> ucitan content ad iz callback-a");

                    if (adMobNativeContentAdView != null) {
                        adMobNativeContentAdView.setNativeAdObject(nativeContentAd);
                        adMobNativeContentAdView.populateNativeContentAdView();
                    }
                }
            });

            // Video creatives start muted.
            VideoOptions videoOptions = new VideoOptions.Builder()
                    .setStartMuted(true)
                    .build();

            NativeAdOptions adOptions
                    = new NativeAdOptions.Builder()
                    .setVideoOptions(videoOptions)
                    .build();

            builder.withNativeAdOptions(adOptions);

            AdLoader adLoader = builder.withAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    LogToConsole("AdLoader onAdFailedToLoad for position--> " + getPositionInList());
                    // Only clears the type; the retry comes from the refresh check already queued
                    // by LoadNativeAd.
                    setLoadedNativeAdType(null);
                }

                @Override
                public void onAdClosed() {
                    LogToConsole("AdLoader onAdClosedfor position--> " + getPositionInList());
                    super.onAdClosed();
                }

                @Override
                public void onAdLeftApplication() {
                    LogToConsole("AdLoader onAdLeftApplication for position--> " + getPositionInList());
                    super.onAdLeftApplication();
                    // After the user leaves the app through the ad, a fresh ad is requested for
                    // this position.
                    LoadNativeAd();
                }

                @Override
                public void onAdOpened() {
                    LogToConsole("AdLoader onAdOpened for position--> " + getPositionInList());
                    super.onAdOpened();
                }

                @Override
                public void onAdLoaded() {
                    LogToConsole("AdLoader onAdLoaded for position--> " + getPositionInList());
                    super.onAdLoaded();
                }


            }).build();

            AdRequest adRequest =
                    new AdRequest.Builder().build();
            adLoader.loadAd(adRequest);

            // Cancels a pending timeout and resets admobTimedOut, since the previous ad is already
            // destroyed and the new one starts its own timer when it loads.
            StopInvalidationHandler();
        }
    }

    /**
     * Public entry for loading and reloading. The refresh check is posted after the request, so 10
     * seconds later it reloads unless an ad is recorded and fresh. Example: request at t=0 and
     * nothing loads, so t=10 s reloads, t=20 s reloads, and so on.
     */
    public void LoadNativeAd() {
        destroyNativeAd();

        LoadAdMobNative();

        LogToConsole("LoadNative ad called for position---> " + getPositionInList());

        refreshHandler.postDelayed(refreshRunnable, NativeAdsManager.REFRESH_RATE_FOR_AD);
    }

    /**
     * Removes the queued refresh check so a reload cannot post it twice; each view is destroyed
     * and its field nulled.
     */
    private void destroyNativeAd() {
        setLoadedNativeAdType(null);
        refreshHandler.removeCallbacks(refreshRunnable);
        destroyAdmobNativeInstallAd();
        destroyAdmobNativeContentAd();
    }

    private void destroyAdmobNativeInstallAd() {
        if (getAdMobNativeInstallAdView() != null) {
            getAdMobNativeInstallAdView().destroy();
        }
        setAdMobNativeInstallAdView(null);
    }

    private void destroyAdmobNativeContentAd() {
        if (getAdMobNativeContentAdView() != null) {
            getAdMobNativeContentAdView().destroy();
        }
        setAdMobNativeContentAdView(null);
    }

    /**
     * Stops the timer directly because destroyNativeAd stops it only through
     * setLoadedNativeAdType, and only when a listener is set; the refresh check is also removed.
     */
    public void onDestroy() {
        StopInvalidationHandler();
        destroyNativeAd();
    }

    private void LogToConsole(String message) {
        if (logEnabled)
            Log.i(LOG_TAG, message);
    }

    /**
     * Receives load and destroy events keyed by list position; NativeAdsManager forwards them to
     * its own listener.
     */
    public interface NativeAdsModelInterface {
        public void NativeAdsLoaded(int positionInList);

        public void NativeAdDestroyed(int positionInList);
    }

    /**
     * INSTALL_AD selects the install view, CONTENT_AD the content view.
     */
    public enum NativeAdType {INSTALL_AD, CONTENT_AD}
}
