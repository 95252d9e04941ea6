/*
 * Builds a send intent for the saved image's uri with an any-image MIME type and wraps it in a
 * chooser, so the user picks the receiving app every time.
 */
package listener;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Shares the saved sheet through the app the user picks.
 */
public class ShareFileListener implements DialogInterface.OnClickListener {
  public final Activity activity;
  public final Uri uri;

  public ShareFileListener(Activity activity, Uri uri) {
    this.activity = activity;
    this.uri = uri;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    Intent intent = new Intent(Intent.ACTION_SEND);
    intent.setType("image/*");
    intent.putExtra(Intent.EXTRA_STREAM, uri);
    // The read grant lets the chosen app open a content uri it has no permission of its own to
    // read.
    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    activity.startActivity(Intent.createChooser(intent, "Share"));
  }
}
