// Stand-in for Facebook Audience Network's ad type (the real SDK can't be had here).
package com.facebook.ads;

public interface Ad {
}
