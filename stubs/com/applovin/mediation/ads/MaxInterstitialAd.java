// Stand-in for AppLovin MAX's interstitial (the real SDK can't be had here): every load yields a
// placeholder ad; showAd() reports it displayed, then hidden, on the main thread.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;

public class MaxInterstitialAd implements MaxAd {
  private MaxAdListener listener;
  private boolean ready;

  public MaxInterstitialAd(String adUnitId, Activity activity) {
  }

  public void setListener(MaxAdListener listener) {
    this.listener = listener;
  }

  public void loadAd() {
    new Handler(Looper.getMainLooper()).post(() -> {
      ready = true;
      listener.onAdLoaded(this);
    });
  }

  public boolean isReady() {
    return ready;
  }

  public void showAd() {
    ready = false;
    new Handler(Looper.getMainLooper()).post(() -> {
      listener.onAdDisplayed(this);
      listener.onAdHidden(this);
    });
  }
}
