/*
 * Sends a click on the screen's back view to the activity's onBackPressed, so it runs the same
 * logic as the system back button.
 */
package listener;

import android.view.View;

import dratevan.passportphotomaker.visaidusboothaidphotoapp.indiapassportphotoeditor.Activity.PrintActivity;

/**
 * The screen's back arrow.
 */
public class BackgroundClickListener implements View.OnClickListener {
  public final PrintActivity activity;

  public BackgroundClickListener(PrintActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.onBackPressed();
  }
}
