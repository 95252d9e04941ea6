// Stand-in for Facebook Audience Network's error (the real SDK can't be had here).
package com.facebook.ads;

public class AdError {
  private final String message;

  public AdError(String message) {
    this.message = message;
  }

  public String getErrorMessage() {
    return message;
  }
}
