/*
 * Dismisses the permission rationale dialog and does nothing more; the activity it is given is not
 * kept.
 */
package dialog;

import android.app.Activity;
import android.content.DialogInterface;

public class RationaleCancelListener implements DialogInterface.OnClickListener {
  public RationaleCancelListener(Activity activity) {
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }
}
