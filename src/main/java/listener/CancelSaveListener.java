/*
 * Only dismisses the dialog it is attached to; the activity argument is not kept.
 */
package listener;

import android.app.Activity;
import android.content.DialogInterface;

public class CancelSaveListener implements DialogInterface.OnClickListener {
  public CancelSaveListener(Activity activity) {
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }
}
