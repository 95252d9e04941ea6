/*
 * Starts a view intent with the saved uri as its data, typed as any image, so the system offers
 * the apps that can show images.
 */
package listener;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the saved sheet in an image viewer.
 */
public class ViewSavedFileListener implements DialogInterface.OnClickListener {
  public final Activity activity;
  public final Uri uri;

  public ViewSavedFileListener(Activity activity, Uri uri) {
    this.activity = activity;
    this.uri = uri;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    Intent intent = new Intent(Intent.ACTION_VIEW);
    intent.setDataAndType(uri, "image/*");
    // Gives the opened app temporary read access to the uri for this intent.
    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    activity.startActivity(intent);
  }
}
