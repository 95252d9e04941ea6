/*
 * Handles a failed more-apps request by hiding the activity's moreapplayout. The error itself is
 * never inspected, so every kind of failure has the same effect.
 */
package listener;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import dratevan.passportphotomaker.visaidusboothaidphotoapp.indiapassportphotoeditor.Activity.PrintActivity;

/**
 * With no answer from the more-apps server, the list is hidden.
 */
public class MoreAppsErrorListener implements Response.ErrorListener {
  public final PrintActivity activity;

  public MoreAppsErrorListener(PrintActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onErrorResponse(VolleyError error) {
    activity.moreapplayout.setVisibility(View.GONE);
  }
}
