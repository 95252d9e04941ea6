/*
 * Starts a view intent for the address in the privacy_policy_url string resource and lets the
 * system pick the app that handles it. The address can change in resources without touching this
 * code.
 */
package listener;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import dratevan.passportphotomaker.visaidusboothaidphotoapp.indiapassportphotoeditor.R;

/**
 * Opens the privacy policy in a browser.
 */
public class PrivacyClickListener implements View.OnClickListener {
  public final Activity activity;

  public PrivacyClickListener(Activity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.privacy_policy_url))));
  }
}
