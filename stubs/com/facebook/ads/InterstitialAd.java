// Stand-in for Facebook Audience Network's interstitial (the real SDK can't be had here): every load
// yields a placeholder ad; show() reports it displayed, then dismissed, on the main thread.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {
  private InterstitialAdListener listener;

  public InterstitialAd(Context context, String placementId) {
  }

  public LoadConfig<InterstitialAdListener> buildLoadAdConfig() {
    return new LoadConfig<>();
  }

  public void loadAd(LoadConfig<InterstitialAdListener> config) {
    listener = config.listener;
    new Handler(Looper.getMainLooper()).post(() -> listener.onAdLoaded(this));
  }

  public void show() {
    new Handler(Looper.getMainLooper()).post(() -> {
      listener.onInterstitialDisplayed(this);
      listener.onInterstitialDismissed(this);
    });
  }
}
