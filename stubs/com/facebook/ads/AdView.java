// Stand-in for Facebook Audience Network's banner view (the real SDK can't be had here): a plain
// placeholder view that reports itself loaded on the main thread after loadAd returns.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView implements Ad {
  public AdView(Context context, String placementId, AdSize adSize) {
    super(context);
    setText("Ad");
    setGravity(Gravity.CENTER);
    setTextColor(Color.WHITE);
    setBackgroundColor(Color.rgb(0x15, 0x65, 0xC0));
    setMinimumHeight(50);
  }

  public LoadConfig<AdListener> buildLoadAdConfig() {
    return new LoadConfig<>();
  }

  public void loadAd(LoadConfig<AdListener> config) {
    new Handler(Looper.getMainLooper()).post(() -> config.listener.onAdLoaded(this));
  }
}
