// Stand-in for the Google Mobile Ads SDK's ad size (the real SDK can't be had here).
package com.google.android.gms.ads;

public class AdSize {
  public static final AdSize BANNER = new AdSize(50);

  public final int height;

  public AdSize(int height) {
    this.height = height;
  }
}
