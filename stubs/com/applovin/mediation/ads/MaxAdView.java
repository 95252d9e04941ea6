// Stand-in for AppLovin MAX's banner view (the real SDK can't be had here): a plain placeholder view
// that reports itself loaded on the main thread after loadAd returns.
package com.applovin.mediation.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;

public class MaxAdView extends TextView implements MaxAd {
  private MaxAdViewAdListener listener;

  public MaxAdView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setText("Ad");
    setGravity(Gravity.CENTER);
    setTextColor(Color.WHITE);
    setBackgroundColor(Color.rgb(0x00, 0x69, 0x5C));
  }

  public void setPlacement(String placement) {
    setContentDescription(placement);
  }

  public void setListener(MaxAdViewAdListener listener) {
    this.listener = listener;
  }

  public void loadAd() {
    new Handler(Looper.getMainLooper()).post(() -> {
      if (listener != null) {
        listener.onAdLoaded(this);
      }
    });
  }
}
