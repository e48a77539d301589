/*
 * Holds one AdMob interstitial and keeps a load going while none is ready. The ad listener tracks
 * whether the ad is on screen, starts the next load when it closes and then reports the end.
 * CallInterstitial either shows the ad or reports at once. The activity forwards onResume, which
 * loads, and onBackPressed, which reads the showing flag; onStart, onPause and onStop do nothing.
 */
package helper;

import EntryData.EntryData_2;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Keeps one AdMob interstitial loading and shows it when it is called. Every call ends with
 * InterstitialInvokeFinished: when the shown ad closes, or at once when none is loaded.
 */
public class InterstitialHelper {

    private final static String LOG_TAG = "INTERSTITIAL_LOG_TAG";

    private InterstitialAd interstitialAd;
    private boolean logEnabled;
    /**
     * Set in onAdOpened and cleared in onAdClosed; onBackPressed returns it.
     */
    private boolean interstitialShowing = false;
    private InterstialHelperInterface interstialHelperInterface;

    public InterstitialHelper(Activity activity, boolean logEnabled) {
        this.logEnabled = logEnabled;
        interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdUnitId(EntryData_2.ADMOB_INTERSTITIAL_ID);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                LogToConsole("Interstitial failed to load, error " + errorCode);
            }

            @Override
            public void onAdOpened() {
                interstitialShowing = true;
            }

            @Override
            public void onAdClosed() {
                interstitialShowing = false;
                // The next load starts before the report, so a new ad can be ready by the next
                // call.
                LoadInterstitial();
                InvokeFinished();
            }
        });
        LoadInterstitial();
    }

    public void setInterstialHelperInterface(InterstialHelperInterface interstialHelperInterface) {
        this.interstialHelperInterface = interstialHelperInterface;
    }

    private void LoadInterstitial() {
        // Skips the request while a load is pending or an ad is ready, so calls from the
        // constructor, onResume, CallInterstitial and onAdClosed start at most one load at a time.
        if (!interstitialAd.isLoading() && !interstitialAd.isLoaded())
            interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    private void InvokeFinished() {
        if (interstialHelperInterface != null)
            interstialHelperInterface.InterstitialInvokeFinished();
    }

    /**
     * location is used only in the log messages.
     */
    public void CallInterstitial(Activity activity, String location) {
        if (interstitialAd.isLoaded()) {
            LogToConsole("Shows the interstitial at " + location);
            interstitialAd.show();
        } else {
            LogToConsole("No interstitial loaded at " + location);
            // With no ad ready, the caller gets InterstitialInvokeFinished during this call, so it
            // can go on just as if an ad had closed.
            LoadInterstitial();
            InvokeFinished();
        }
    }

    /**
     * True while the interstitial is shown: the back press is its own.
     */
    public boolean onBackPressed() {
        return interstitialShowing;
    }

    public void onStart() {
    }

    public void onResume() {
        LoadInterstitial();
    }

    public void onPause() {
    }

    public void onStop() {
    }

    /**
     * A close that comes after this reports nothing.
     */
    public void onDestroy() {
        interstialHelperInterface = null;
    }

    private void LogToConsole(String message) {
        if (logEnabled)
            Log.i(LOG_TAG, message);
    }

    public interface InterstialHelperInterface {
        public void InterstitialInvokeFinished();
    }
}
