/*
 * Loads and shows Google Mobile Ads banners and interstitials, taking the ad unit ids from the
 * shared preferences in MyPreference, so those preferences must be set before either load runs.
 * showInterstitial loads a fresh interstitial and shows it as soon as it arrives. Dismissal,
 * failure to show and failure to load each run the one callback, so the action waiting behind the
 * ad still goes ahead.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import dratevan.passportphotomaker.visaidusboothaidphotoapp.indiapassportphotoeditor.Ads.MyPreference;

/**
 * The primary ad network (Google Mobile Ads): banners and interstitials.
 */
public class AdHelper {

  /**
   * Runs the action that waited for an interstitial, once the ad flow ends.
   */
  public interface AdCallback {
    void onAdClosed();
  }

  /**
   * Ads are asked for only while a network is connected.
   */
  public static boolean isAdsEnabled(Context context) {
    ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    // getActiveNetworkInfo returns null when no network is active, and that counts as no ads.
    NetworkInfo info = manager.getActiveNetworkInfo();
    return info != null && info.isConnected();
  }

  public static void loadBanner(Activity activity, RelativeLayout adContainer) {
    AdView adView = new AdView(activity);
    // Without a saved id, the placeholder string becomes the unit id.
    adView.setAdUnitId(MyPreference.preferences.getString("admobbanner", "YOUR_ADMOB_BANNER_ID"));
    adView.setAdSize(AdSize.BANNER);
    // The view is added before it loads, but the container is made visible only when an ad
    // arrives, so until then it keeps whatever visibility it had.
    adContainer.addView(adView);
    adView.setAdListener(new AdListener() {
      @Override
      public void onAdLoaded() {
        adContainer.setVisibility(View.VISIBLE);
      }
    });
    adView.loadAd(new AdRequest.Builder().build());
  }

  /**
   * The callback runs when the ad is dismissed, and also when none can be loaded or shown.
   */
  public static void showInterstitial(Activity activity, AdCallback callback) {
    String adUnitId = MyPreference.preferences.getString("admobinterstitial", "YOUR_ADMOB_INTERSTITIAL_ID");
    // Every call loads a new interstitial, so the callback waits at least for one network round
    // trip.
    InterstitialAd.load(activity, adUnitId, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
      @Override
      public void onAdLoaded(InterstitialAd interstitialAd) {
        // The content callback is set before show so that both dismissal and a show failure reach
        // the caller.
        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
          @Override
          public void onAdDismissedFullScreenContent() {
            callback.onAdClosed();
          }

          @Override
          public void onAdFailedToShowFullScreenContent(AdError adError) {
            callback.onAdClosed();
          }
        });
        interstitialAd.show(activity);
      }

      @Override
      public void onAdFailedToLoad(LoadAdError loadAdError) {
        // A load failure also runs the callback, so the waiting action still runs when no ad
        // comes.
        callback.onAdClosed();
      }
    });
  }
}
