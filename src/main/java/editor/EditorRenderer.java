package editor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;

/**
 * Shows the photo through a filter, over the source image; hidden until a filter is shown. A
 * render with a capture requested hands what it draws to renderCallback.
 */
public class EditorRenderer extends ImageView {
  public SaveCallback renderCallback;
  public boolean captureRequested;

  public EditorRenderer(Context context) {
    super(context);
    setVisibility(View.GONE);
  }

  public void requestRender() {
    invalidate();
    if (captureRequested && renderCallback != null) {
      captureRequested = false;
      Bitmap frame = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
      draw(new Canvas(frame));
      renderCallback.onBitmapReady(frame);
    }
  }
}
