// Stand-in for Facebook Audience Network's native ad listener (the real SDK can't be had here).
package com.facebook.ads;

public interface NativeAdListener extends AdListener {
  void onMediaDownloaded(Ad ad);
}
