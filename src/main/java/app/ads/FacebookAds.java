/*
 * Loads Facebook Audience Network banner, interstitial and native ads, with unit ids read from
 * MyPreference.preferences and a default string used when a key is missing. The latest ad objects
 * and the interstitial listener live in static fields, and each new request overwrites them.
 * FacebookNativeListener compares nativeAd with the ad it receives, so only the newest native
 * request fills its layout. Banner and interstitial setup print and swallow any exception.
 */
package app.ads;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;

import dratevan.passportphotomaker.visaidusboothaidphotoapp.indiapassportphotoeditor.Ads.MyPreference;

public class FacebookAds {
  public static String tag = "NativeAdActivity";

  public static LinearLayout nativeAdView;
  public static AdView bannerView;
  public static InterstitialAd interstitialAd;
  public static NativeAd nativeAd;
  public static InterstitialAdListener interstitialListener;

  /**
   * The banner view is added to adContainer before loading, but the container only becomes visible
   * when an ad loads; on error it keeps the visibility it had before.
   */
  public static void loadBanner(Context context, RelativeLayout adContainer) {
    try {
      bannerView = new AdView(context, MyPreference.preferences.getString("fabbannner","YOUR_FACEBOOK_BANNER_ID"), AdSize.BANNER_HEIGHT_50);
      adContainer.addView(bannerView);

      AdListener adListener = new AdListener() {
        @Override
        public void onError(Ad ad, AdError adError) {
        }

        @Override
        public void onAdLoaded(Ad ad) {
          adContainer.setVisibility(View.VISIBLE);
        }

        @Override
        public void onAdClicked(Ad ad) {
        }

        @Override
        public void onLoggingImpression(Ad ad) {
        }
      };
      bannerView.loadAd(bannerView.buildLoadAdConfig().withAdListener(adListener).build());
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * callback.onAdClosed runs when loading fails or after the user dismisses the shown ad, so the
   * caller resumes in either case. If setup itself throws, the exception is printed and no
   * callback follows.
   */
  public static void loadInterstitial(Context context, AdHelper.AdCallback callback) {
    try {
      interstitialAd = new InterstitialAd(context, MyPreference.preferences.getString("interid", "YOUR_FACEBOOK_INTERSTITIAL_ID"));
      interstitialListener = new InterstitialAdListener() {
        @Override
        public void onError(Ad ad, AdError adError) {
          callback.onAdClosed();
        }

        @Override
        public void onAdLoaded(Ad ad) {
          // Shown as soon as it loads. The callback then waits for the dismiss.
          interstitialAd.show();
        }

        @Override
        public void onAdClicked(Ad ad) {
        }

        @Override
        public void onLoggingImpression(Ad ad) {
        }

        @Override
        public void onInterstitialDisplayed(Ad ad) {
        }

        @Override
        public void onInterstitialDismissed(Ad ad) {
          callback.onAdClosed();
        }
      };
      interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(interstitialListener).build());
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * The listener fills the ad into adLayout once it loads.
   */
  public static void loadNative(Context context, NativeAdLayout adLayout) {
    // Assigned before loading so the listener's identity check matches this request; a later call
    // replaces it, and this request's load result is then dropped.
    nativeAd = new NativeAd(context, MyPreference.preferences.getString("fabnative", "YOUR_FACEBOOK_NATIVE_ID"));
    nativeAd.loadAd(nativeAd.buildLoadAdConfig().withAdListener(new FacebookNativeListener(adLayout, context)).build());
  }
}
