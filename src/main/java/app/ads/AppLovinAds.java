/*
 * Loads AppLovin MAX banner, interstitial and native ads, reading each ad unit id from
 * MyPreference.preferences with a fallback string when the key is absent. Banner and interstitial
 * loading run inside try blocks, so any exception is printed and swallowed; native loading is not
 * wrapped. The interstitial and the native loader are held in static fields, so each new request
 * replaces the previous one. AppLovinNativeListener reads nativeAd and nativeAdLoader from here to
 * swap the native ad it displays.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;

import dratevan.passportphotomaker.visaidusboothaidphotoapp.indiapassportphotoeditor.Ads.MyPreference;

public class AppLovinAds {

  public static MaxInterstitialAd interstitialAd;
  public static MaxAd nativeAd;

  public static MaxNativeAdLoader nativeAdLoader;

  /**
   * adView is expected to stay hidden until an ad arrives; the listener makes it visible once a
   * load completes.
   */
  public static void loadBanner(MaxAdView adView) {
    try {
      adView.setPlacement(MyPreference.preferences.getString("applovinbannner", "YOUR_APPLOVIN_BANNER_ID"));
      adView.loadAd();

      adView.setListener(new MaxAdViewAdListener() {
        @Override
        public void onAdDisplayed(MaxAd maxAd) {
        }

        @Override
        public void onAdHidden(MaxAd maxAd) {
        }

        @Override
        public void onAdClicked(MaxAd maxAd) {
        }

        @Override
        public void onAdLoadFailed(String s, MaxError maxError) {
          adView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
        }

        @Override
        public void onAdLoaded(MaxAd maxAd) {
          adView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onAdCollapsed(MaxAd ad) {

        }

        @Override
        public void onAdExpanded(MaxAd ad) {

        }
      });
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
  /**
   * Requests an interstitial, shows it once it is ready, and reports through callback.onAdClosed.
   * context must be an Activity: otherwise the cast throws, the catch prints it, and callback is
   * never called.
   */
  public static void loadInterstitial(Context context, AdHelper.AdCallback callback) {
    try {
      // A fresh ad object overwrites the static field on each call, and the listener reads that
      // field, so it acts on whichever request was made last.
      interstitialAd = new MaxInterstitialAd(MyPreference.preferences.getString("applovinintertial","YOUR_APPLOVIN_INTERSTITIAL_ID"), (Activity) context);
      interstitialAd.loadAd();
      interstitialAd.setListener(new MaxAdListener() {
        @Override
        public void onAdLoaded(MaxAd ad) {
          if (interstitialAd.isReady()) {
            interstitialAd.showAd();
          }
        }

        @Override
        public void onAdLoadFailed(String s, MaxError maxError) {
          // The callback runs once the ad flow ends: on load failure, hide or display
          // failure. A load that succeeds but is never ready does not call it.
          callback.onAdClosed();
        }

        @Override
        public void onAdDisplayed(MaxAd maxAd) {
        }

        @Override
        public void onAdHidden(MaxAd maxAd) {
          callback.onAdClosed();
        }

        @Override
        public void onAdClicked(MaxAd maxAd) {
        }

        @Override
        public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
          callback.onAdClosed();
        }
      });
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * The listener shows the ad in container once it loads.
   */
  public static void loadNative(Context context, FrameLayout container) {
    // The static loader is replaced on every call; the listener uses it to destroy the previously
    // stored ad before it shows the new one.
    nativeAdLoader = new MaxNativeAdLoader(MyPreference.preferences.getString("applovinnative", "YOUR_APPLOVIN_NATIVE_ID"), context);
    nativeAdLoader.setNativeAdListener(new AppLovinNativeListener(container));
    nativeAdLoader.loadAd();
  }
}
