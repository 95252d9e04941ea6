/*
 * Checks one storage permission each time the button is clicked, then either saves through the
 * activity or asks it to show its permission dialog.
 */
package listener;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;

import androidx.core.content.ContextCompat;

import dratevan.passportphotomaker.visaidusboothaidphotoapp.indiapassportphotoeditor.Activity.PrintActivity;

/**
 * Saves the sheet when the storage permission the screen asks for is held, else asks for it.
 */
public class SaveClickListener implements View.OnClickListener {
  public final PrintActivity activity;

  public SaveClickListener(PrintActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    // On API level Q and above the read permission is checked; below it, the write permission.
    String permission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
        ? Manifest.permission.READ_EXTERNAL_STORAGE : Manifest.permission.WRITE_EXTERNAL_STORAGE;
    // Because the check runs on every click, a permission granted or revoked in settings takes
    // effect at once.
    if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
      activity.saveImage();
    } else {
      activity.showStoragePermissionDialog();
    }
  }
}
