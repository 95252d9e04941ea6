/*
 * Forwards a click to the print activity's printImage, so the printing itself is decided there and
 * not in this listener.
 */
package listener;

import android.view.View;

import dratevan.passportphotomaker.visaidusboothaidphotoapp.indiapassportphotoeditor.Activity.PrintActivity;

public class PrintClickListener implements View.OnClickListener {
  public final PrintActivity activity;

  public PrintClickListener(PrintActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.printImage();
  }
}
