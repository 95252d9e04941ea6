// Stand-in for AppLovin MAX's native ad view (the real SDK can't be had here): a plain placeholder.
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class MaxNativeAdView extends TextView {
  public MaxNativeAdView(Context context) {
    super(context);
    setText("Sponsored");
    setGravity(Gravity.CENTER);
    setMinHeight(120);
    setBackgroundColor(Color.rgb(0xFF, 0xF3, 0xE0));
  }
}
