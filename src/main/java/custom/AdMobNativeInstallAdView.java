/*
 * Shows one AdMob native app install ad in the same way as the content ad view. The layout goes
 * inside the SDK's ad view, and populateNativeInstallAdView fills the headline, body, icon and
 * call to action, registers them and reports NativeAdLoaded. ShowText is the shared helper that
 * both native ad views use to fill a text view and hand it back for registering.
 */
package custom;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;

import lanbenix.wallpapersnewtemplate.R;

/**
 * An AdMob native app install ad: headline, body, icon and call to action in the SDK's
 * NativeAppInstallAdView.
 */
public class AdMobNativeInstallAdView extends FrameLayout {

    private final NativeAppInstallAdView nativeAppInstallAdView;
    private NativeAppInstallAd nativeAdObject;
    private AdMobNativeInstallInterface adMobNativeInstallInterface;

    public AdMobNativeInstallAdView(Activity activity) {
        super(activity);
        nativeAppInstallAdView = new NativeAppInstallAdView(activity);
        // This is the same admob_native_ad layout as the content ad; its native_ad_image view
        // holds the app icon here.
        inflate(activity, R.layout.admob_native_ad, nativeAppInstallAdView);
        addView(nativeAppInstallAdView);
    }

    public void setAdMobNativeInstallInterface(AdMobNativeInstallInterface adMobNativeInstallInterface) {
        this.adMobNativeInstallInterface = adMobNativeInstallInterface;
    }

    public void setNativeAdObject(NativeAppInstallAd nativeAdObject) {
        this.nativeAdObject = nativeAdObject;
    }

    public void populateNativeInstallAdView() {
        nativeAppInstallAdView.setHeadlineView(ShowText(this, R.id.native_ad_headline, nativeAdObject.getHeadline()));
        nativeAppInstallAdView.setBodyView(ShowText(this, R.id.native_ad_body, nativeAdObject.getBody()));
        nativeAppInstallAdView.setCallToActionView(ShowText(this, R.id.native_ad_call_to_action, nativeAdObject.getCallToAction()));
        ImageView icon = (ImageView) findViewById(R.id.native_ad_image);
        // With no icon, the image view keeps the layout's own content, but it is still registered
        // as the icon view.
        if (nativeAdObject.getIcon() != null)
            icon.setImageDrawable(nativeAdObject.getIcon().getDrawable());
        nativeAppInstallAdView.setIconView(icon);
        nativeAppInstallAdView.setNativeAd(nativeAdObject);

        if (adMobNativeInstallInterface != null)
            adMobNativeInstallInterface.NativeAdLoaded();
    }

    /**
     * Sets the text of the TextView with this id under root, and returns it.
     */
    static View ShowText(View root, int id, CharSequence text) {
        // root must hold a TextView with this id; the view is returned so that it can be passed
        // straight to the SDK's set...View calls.
        TextView textView = (TextView) root.findViewById(id);
        textView.setText(text);
        return textView;
    }

    /**
     * Destroys the ad only when one was set, then removes the ad views from this layout.
     */
    public void destroy() {
        if (nativeAdObject != null)
            nativeAdObject.destroy();
        removeAllViews();
    }

    public interface AdMobNativeInstallInterface {
        public void NativeAdLoaded();
    }
}
