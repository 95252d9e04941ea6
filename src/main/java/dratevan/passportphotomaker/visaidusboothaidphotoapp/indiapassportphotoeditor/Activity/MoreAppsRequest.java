package dratevan.passportphotomaker.visaidusboothaidphotoapp.indiapassportphotoeditor.Activity;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

/**
 * Asks the more-apps server for its list; the answer goes to the listener as text.
 */
public class MoreAppsRequest extends StringRequest {
  public MoreAppsRequest(PrintActivity activity, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
    super(method, url, listener, errorListener);
  }
}
