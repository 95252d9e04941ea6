// Stand-in for the Google Mobile Ads SDK's banner view (the real SDK can't be had here): a plain
// placeholder view that reports itself loaded on the main thread after loadAd returns.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {
  private AdListener listener;

  public AdView(Context context) {
    super(context);
    setText("Ad");
    setGravity(Gravity.CENTER);
    setTextColor(Color.WHITE);
    setBackgroundColor(Color.rgb(0x6A, 0x1B, 0x9A));
  }

  public void setAdUnitId(String adUnitId) {
    setContentDescription(adUnitId);
  }

  public void setAdSize(AdSize adSize) {
    setMinimumHeight(adSize.height);
  }

  public void setAdListener(AdListener listener) {
    this.listener = listener;
  }

  public void loadAd(AdRequest request) {
    new Handler(Looper.getMainLooper()).post(() -> {
      if (listener != null) {
        listener.onAdLoaded();
      }
    });
  }
}
