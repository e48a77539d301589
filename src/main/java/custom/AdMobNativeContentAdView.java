/*
 * Shows one AdMob native content ad. The constructor inflates the shared admob_native_ad layout
 * inside the SDK's ad view. The caller then sets the ad object and calls
 * populateNativeContentAdView, which fills the texts and image, registers them with the SDK view
 * and reports NativeAdLoaded. destroy releases the ad and empties this view.
 */
package custom;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;

import lanbenix.wallpapersnewtemplate.R;

/**
 * An AdMob native content ad: headline, body, first image and call to action in the SDK's
 * NativeContentAdView.
 */
public class AdMobNativeContentAdView extends FrameLayout {

    private final NativeContentAdView nativeContentAdView;
    private NativeContentAd nativeAdObject;
    private AdMobNativeContentInterface adMobNativeContentInterface;

    public AdMobNativeContentAdView(Activity activity) {
        super(activity);
        // The layout goes into the SDK view rather than into this FrameLayout, so that the asset
        // views sit inside the view the ad is registered with.
        nativeContentAdView = new NativeContentAdView(activity);
        inflate(activity, R.layout.admob_native_ad, nativeContentAdView);
        addView(nativeContentAdView);
    }

    public void setAdMobNativeContentInterface(AdMobNativeContentInterface adMobNativeContentInterface) {
        this.adMobNativeContentInterface = adMobNativeContentInterface;
    }

    public void setNativeAdObject(NativeContentAd nativeAdObject) {
        this.nativeAdObject = nativeAdObject;
    }

    /**
     * setNativeAdObject must be called first. The texts are filled by
     * AdMobNativeInstallAdView.ShowText, which works here because both classes use the same layout
     * ids.
     */
    public void populateNativeContentAdView() {
        nativeContentAdView.setHeadlineView(AdMobNativeInstallAdView.ShowText(this, R.id.native_ad_headline, nativeAdObject.getHeadline()));
        nativeContentAdView.setBodyView(AdMobNativeInstallAdView.ShowText(this, R.id.native_ad_body, nativeAdObject.getBody()));
        nativeContentAdView.setCallToActionView(AdMobNativeInstallAdView.ShowText(this, R.id.native_ad_call_to_action, nativeAdObject.getCallToAction()));
        ImageView image = (ImageView) findViewById(R.id.native_ad_image);
        // With no images, the image view keeps what the layout gives it, but it is still
        // registered as the ad's image view.
        if (!nativeAdObject.getImages().isEmpty())
            image.setImageDrawable(nativeAdObject.getImages().get(0).getDrawable());
        nativeContentAdView.setImageView(image);
        nativeContentAdView.setNativeAd(nativeAdObject);

        if (adMobNativeContentInterface != null)
            adMobNativeContentInterface.NativeAdLoaded();
    }

    /**
     * Also works before any ad is set: the ad is destroyed only when one was given, and the views
     * are removed in both cases.
     */
    public void destroy() {
        if (nativeAdObject != null)
            nativeAdObject.destroy();
        removeAllViews();
    }

    public interface AdMobNativeContentInterface {
        public void NativeAdLoaded();
    }
}
