// Stand-in for Facebook Audience Network's banner size (the real SDK can't be had here).
package com.facebook.ads;

public enum AdSize {
  BANNER_HEIGHT_50
}
