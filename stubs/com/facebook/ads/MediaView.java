// Stand-in for Facebook Audience Network's media view (the real SDK can't be had here): a plain
// coloured box.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public class MediaView extends View {
  public MediaView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setBackgroundColor(Color.rgb(0x90, 0xA4, 0xAE));
  }
}
