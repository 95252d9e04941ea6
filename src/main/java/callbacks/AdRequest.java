package callbacks;

import android.app.Activity;
import android.content.Intent;

import app.ads.AdHelper;

/**
 * Returns the picked image path to the caller once the interstitial closes.
 */
public class AdRequest implements AdHelper.AdCallback {
  public final Activity activity;
  public final String path;

  public AdRequest(Activity activity, String path) {
    this.activity = activity;
    this.path = path;
  }

  @Override
  public void onAdClosed() {
    Intent intent = new Intent();
    intent.putExtra("image", path);
    activity.setResult(Activity.RESULT_OK, intent);
    activity.finish();
  }
}
