package dialog;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;

/**
 * Asks again for both storage permissions, with the request code the screen saves on.
 */
public class RationaleOkListener implements DialogInterface.OnClickListener {
  public final Activity activity;

  public RationaleOkListener(Activity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    ActivityCompat.requestPermissions(activity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"}, 1);
  }
}
