// Stand-in for Facebook Audience Network's native ad (the real SDK can't be had here): every load
// yields a placeholder ad with plain texts, reported on the main thread.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.List;

public class NativeAd implements Ad {
  public NativeAd(Context context, String placementId) {
  }

  public LoadConfig<NativeAdListener> buildLoadAdConfig() {
    return new LoadConfig<>();
  }

  public void loadAd(LoadConfig<NativeAdListener> config) {
    new Handler(Looper.getMainLooper()).post(() -> config.listener.onAdLoaded(this));
  }

  public String getAdvertiserName() {
    return "Sample advertiser";
  }

  public String getAdBodyText() {
    return "Sample ad text";
  }

  public String getAdSocialContext() {
    return "Sample app";
  }

  public boolean hasCallToAction() {
    return true;
  }

  public String getAdCallToAction() {
    return "Install";
  }

  public String getSponsoredTranslation() {
    return "Sponsored";
  }

  public void unregisterView() {
  }

  public void registerViewForInteraction(View view, MediaView mediaView, MediaView iconView, List<View> clickableViews) {
  }
}
