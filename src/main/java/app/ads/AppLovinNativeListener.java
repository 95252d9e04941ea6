/*
 * Receives native ad load results for one container and shows each loaded ad there. It first
 * destroys the ad stored in AppLovinAds.nativeAd, so only one is held at a time. Load failures and
 * clicks are ignored, which leaves the container as it was.
 */
package app.ads;

import android.view.View;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdView;

public class AppLovinNativeListener extends MaxNativeAdListener {
  public final FrameLayout container;

  public AppLovinNativeListener(FrameLayout container) {
    this.container = container;
  }

  @Override
  public void onNativeAdLoaded(MaxNativeAdView maxNativeAdView, MaxAd maxAd) {
    container.setVisibility(View.VISIBLE);

    if (AppLovinAds.nativeAd != null) {
      AppLovinAds.nativeAdLoader.destroy(AppLovinAds.nativeAd);
    }

    AppLovinAds.nativeAd = maxAd;

    container.removeAllViews();
    container.addView(maxNativeAdView);
  }

  @Override
  public void onNativeAdLoadFailed(String adUnitId, MaxError error) {
  }

  @Override
  public void onNativeAdClicked(MaxAd ad) {
  }
}
