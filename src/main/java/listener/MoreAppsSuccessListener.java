package listener;

import android.view.View;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import entity.MoreAppItem;

import dratevan.passportphotomaker.visaidusboothaidphotoapp.indiapassportphotoeditor.Activity.PrintActivity;

/**
 * Fills the more-apps list from the server's answer: a JSON array of objects with "name" and
 * "link". An answer that is not such an array hides the list.
 */
public class MoreAppsSuccessListener implements Response.Listener<String> {
  public final PrintActivity activity;

  public MoreAppsSuccessListener(PrintActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onResponse(String response) {
    try {
      JSONArray apps = new JSONArray(response);
      activity.moreAppsList.clear();
      for (int i = 0; i < apps.length(); i++) {
        JSONObject app = apps.getJSONObject(i);
        activity.moreAppsList.add(new MoreAppItem(app.getString("name"), app.getString("link")));
      }
      activity.moreAppsAdapterVertical.notifyDataSetChanged();
    } catch (JSONException e) {
      activity.moreapplayout.setVisibility(View.GONE);
    }
  }
}
