/*
 * Tests the native-ad slots in MainActivity's list: a house ad that gives way to an AdMob content
 * ad once one is loaded, and NativeAdsModel's retry, expiry and destroy callbacks. No ad network
 * is reached. TestContentAd is handed to the ad view directly, as the load callback would, and
 * Robolectric's paused main looper is advanced to fire the model's timed refreshes. The tests
 * reuse MainActivityTest's start, list and runUntil helpers.
 */
package lanbenix.wallpapersnewtemplate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.dynamic.ObjectWrapper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import custom.AdMobNativeContentAdView;
import nativeads.NativeAdsModel;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /** A content ad as AdMob hands it to onContentAdLoaded. */
    static class TestContentAd extends NativeContentAd {
        /**
         * Set by destroy, so a test can see that a replaced ad was released.
         */
        boolean destroyed;
        @Override public CharSequence getHeadline() { return "Party Supplies"; }
        @Override public List<NativeAd.Image> getImages() { return Collections.emptyList(); }
        @Override public CharSequence getBody() { return "Balloons and candles"; }
        @Override public NativeAd.Image getLogo() { return null; }
        @Override public CharSequence getCallToAction() { return "Shop"; }
        @Override public CharSequence getAdvertiser() { return "Example"; }
        @Override public VideoController getVideoController() { return null; }
        @Override public Bundle getExtras() { return new Bundle(); }
        @Override public NativeAd.AdChoicesInfo getAdChoicesInfo() { return null; }
        @Override public CharSequence getMediationAdapterClassName() { return null; }
        @Override public void destroy() { destroyed = true; }
        @Override protected Object zzjo() { return ObjectWrapper.wrap(this); }
        @Override public void performClick(Bundle bundle) { }
        @Override public boolean recordImpression(Bundle bundle) { return false; }
        @Override public void reportTouchEvent(Bundle bundle) { }
    }

    /**
     * Does what a load would do: gives the view the ad, then fills the view's fields from it.
     */
    private static void loadContentAd(AdMobNativeContentAdView view, TestContentAd ad) {
        view.setNativeAdObject(ad);
        view.populateNativeContentAdView();
    }

    /**
     * Returns the text of a child view at a list position. It gives null while the position has no
     * laid-out view or the view lacks that child, so runUntil can poll it before the slot is on
     * screen.
     */
    private static CharSequence slotText(MainActivity activity, int position, int textId) {
        View slot = MainActivityTest.list(activity).getLayoutManager().findViewByPosition(position);
        TextView text = slot == null ? null : (TextView) slot.findViewById(textId);
        return text == null ? null : text.getText();
    }

    @Test
    public void aSlotShowsItsHouseAdUntilANativeAdLoadsThere() throws Exception {
        MainActivity activity = MainActivityTest.start();
        // Position 2 is an ad slot; MainActivityTest shows it shares its view type with position
        // 5.
        MainActivityTest.list(activity).scrollToPosition(2);
        assertTrue(MainActivityTest.runUntil(() -> "Birthday Cards".equals(slotText(activity, 2, R.id.house_ad_name)), 3000));
        // Kept so the test can check, after the native ad loads, that the manager hands out a
        // different view for position 2.
        ViewGroup houseAd = (ViewGroup) activity.houseAdsManager.ReturnHouseAdViewForPosition(2);

        NativeAdsModel model = activity.nativeAdsManager.returnNativeAdModelForPositionInList(2);
        loadContentAd(model.getAdMobNativeContentAdView(), new TestContentAd());
        assertTrue(MainActivityTest.runUntil(() -> "Party Supplies".equals(slotText(activity, 2, R.id.native_ad_headline)), 3000));
        assertNotSame(houseAd, activity.houseAdsManager.ReturnHouseAdViewForPosition(2));
    }

    @Test
    public void aModelRetriesAfterAFailureReloadsWhenStaleAndReportsItsDestroy() throws Exception {
        MainActivity activity = MainActivityTest.start();
        // Position 3 is not an ad slot, so the manager has no model for it and reports no ad
        // loaded.
        assertNull(activity.nativeAdsManager.returnNativeAdModelForPositionInList(3));
        assertFalse(activity.nativeAdsManager.isNativeAdForPositionLoaded(3));

        // A position without an ad unit id sends no request to AdMob, which never answers here.
        final List<String> events = new ArrayList<>();
        NativeAdsModel model = new NativeAdsModel(activity, 3, false);
        model.setNativeAdsModelInterface(new NativeAdsModel.NativeAdsModelInterface() {
            @Override public void NativeAdsLoaded(int positionInList) { events.add("loaded " + positionInList); }
            @Override public void NativeAdDestroyed(int positionInList) { events.add("destroyed " + positionInList); }
        });
        model.LoadNativeAd();
        // Kept to show that the refresh builds a new view instead of reusing the failed one.
        AdMobNativeContentAdView failed = model.getAdMobNativeContentAdView();
        // What onAdFailedToLoad does: the slot is cleared, and the refresh 10 s later asks again.
        model.setLoadedNativeAdType(null);
        // Advancing the paused main looper by 10 s runs the posted refresh.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertNotSame(failed, model.getAdMobNativeContentAdView());

        TestContentAd ad = new TestContentAd();
        loadContentAd(model.getAdMobNativeContentAdView(), ad);
        // Once a content ad is in its view, the model hands that same view to the adapter.
        assertSame(model.getAdMobNativeContentAdView(), model.returnViewForInflatingInAdapter());
        // At 58 minutes the ad still counts as loaded.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(58));
        assertTrue(model.isNativeAdLoaded());
        // Stale after 59 minutes: the timeout runs a refresh tick, which replaces the ad.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        assertFalse(model.isNativeAdLoaded());
        // The ad replaced by the refresh was destroyed.
        assertTrue(ad.destroyed);

        model.onDestroy();
        // After onDestroy the model has no view to give the adapter.
        assertNull(model.returnViewForInflatingInAdapter());
        // The whole callback log is compared in order, so one extra or missing report from the
        // failure, the load, the stale refresh or onDestroy fails the test.
        assertEquals(List.of("destroyed 3", "destroyed 3", "destroyed 3", "loaded 3", "destroyed 3", "destroyed 3"), events);
    }
}
