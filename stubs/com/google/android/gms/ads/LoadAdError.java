// Stand-in for the Google Mobile Ads SDK's load error (the real SDK can't be had here).
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
}
