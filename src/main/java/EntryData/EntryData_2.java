package EntryData;

import nativeads.HouseAds.HouseAdsManager.HouseAd;
import nativeads.NativeAdInitializer;

/**
 * The app's settings: ad unit ids, the native ad slots, house ads, analytics and more apps.
 * The ad unit ids are Google's published test ids.
 */
public class EntryData_2 {

    /**
     * One native ad slot each, at its index in the list that already holds the wallpapers and the
     * slots before it.
     */
    public static final NativeAdInitializer[] ADMOB_NATIVE_ADVANCED_ADS = {
            new NativeAdInitializer(2, "ca-app-pub-3940256099942544/2247696110"),
            new NativeAdInitializer(5, "ca-app-pub-3940256099942544/2247696110")
    };

    /**
     * The interstitial ad unit that InterstitialHelper loads, shows, and loads again after each
     * close.
     */
    public static final String ADMOB_INTERSTITIAL_ID = "ca-app-pub-3940256099942544/1033173712";

    /**
     * The maker's own apps, shown in a native ad slot while AdMob has no ad for it.
     */
    public static final HouseAd[] HOUSE_ADS = {
            new HouseAd("Birthday Cards", "com.example.birthdaycards", "file:///android_asset/house_ad_cards.png"),
            new HouseAd("Party Countdown", "com.example.partycountdown", "file:///android_asset/house_ad_countdown.png")
    };

    public static final String FLURRY_KEY = "HAPPY_BIRTHDAY_WALLPAPERS_KEY";

    /**
     * The developer term of the store's more apps page, used until one is fetched from
     * MORE_APPS_TERM_URL (one line of text).
     */
    public static final String MORE_APPS_DEFAULT_TERM = "Example+Developer";
    /**
     * Not final, so it can be changed at run time. MoreAppsHelper uses only the trimmed first line
     * it returns, and a blank line keeps the stored term.
     */
    public static String MORE_APPS_TERM_URL = "http://localhost:8765/more_apps_term.txt";
}
