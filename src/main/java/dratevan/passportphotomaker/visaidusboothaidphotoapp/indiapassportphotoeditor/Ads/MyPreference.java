/*
 * Gives static access to the ad settings in the app's shared preferences, plus two static counters
 * for interstitials shown and back presses. preferences is null until the application sets it, so
 * no getter may run before then.
 */
package dratevan.passportphotomaker.visaidusboothaidphotoapp.indiapassportphotoeditor.Ads;

import android.content.SharedPreferences;

/**
 * Ad settings read from preferences, and the interstitial counters every screen shares.
 */
public class MyPreference {
  public static SharedPreferences preferences;

  /**
   * Being static, the counts are shared by every screen and last only as long as the process; they
   * are never written to preferences.
   */
  public static int interstitialCount = 0;
  public static int backPressCount = 0;

  public static String getPrimaryAdType() {
    return preferences.getString("primary_ads", "true");
  }

  public static String getSecondaryAdType() {
    return preferences.getString("secondary_ads", "false");
  }

  public static String getTertiaryAdType() {
    return preferences.getString("tertiary_ads", "false");
  }

  public static int getMaxInterstitialCount() {
    return preferences.getInt("max_interstitial", 3);
  }

  public static int getBackPressThreshold() {
    return preferences.getInt("interstitial_interval", 2);
  }
}
