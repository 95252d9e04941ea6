// Stand-in for Facebook Audience Network's AdChoices view (the real SDK can't be had here).
package com.facebook.ads;

import android.content.Context;
import android.widget.TextView;

public class AdOptionsView extends TextView {
  public AdOptionsView(Context context, NativeAd nativeAd, NativeAdLayout layout) {
    super(context);
    setText("AdChoices");
  }
}
