// Stand-in for Facebook Audience Network's load configuration and its builder (the real SDK can't
// be had here): it carries the listener to the ad's loadAd.
package com.facebook.ads;

public class LoadConfig<L extends AdListener> {
  L listener;

  public LoadConfig<L> withAdListener(L listener) {
    this.listener = listener;
    return this;
  }

  public LoadConfig<L> build() {
    return this;
  }
}
