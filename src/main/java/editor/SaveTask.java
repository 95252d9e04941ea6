/*
 * Draws the stickers onto a mutable copy of the captured photo and compresses the result to a
 * file. The canvas is mapped from editor-view coordinates into photo pixels using the inverse of
 * the source image view's matrix. Selection is cleared first so that no border goes into the file.
 */
package editor;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes the edited picture to imagePath: the photo at its own size, with every sticker drawn
 * where it stands over the photo on screen.
 */
public class SaveTask {
  public final DefaultPhotoEditor editor;
  public final PhotoEditorApi.EditorListener listener;
  public final SaveOptions options;
  public final String imagePath;

  public SaveTask(DefaultPhotoEditor editor, PhotoEditorApi.EditorListener listener, SaveOptions options, String imagePath) {
    this.editor = editor;
    this.listener = listener;
    this.options = options;
    this.imagePath = imagePath;
  }

  public void onBitmapReady(Bitmap bitmap) {
    // The copy is mutable so a Canvas can draw on it; the incoming bitmap is left as it was.
    Bitmap picture = bitmap.copy(Bitmap.Config.ARGB_8888, true);
    Canvas canvas = new Canvas(picture);
    // from the editor view's coordinates to the photo's pixels
    ImageView source = editor.sourceImageView;
    Matrix viewToPhoto = new Matrix();
    source.getImageMatrix().invert(viewToPhoto);
    canvas.concat(viewToPhoto);
    // This translation applies before the inverse matrix: a point in the editor view first becomes
    // relative to the image's content box, and the inverse matrix then turns it into photo pixels.
    canvas.translate(-source.getLeft() - source.getPaddingLeft(), -source.getTop() - source.getPaddingTop());
    // A selected sticker's background shows its border, which would otherwise be saved into the
    // picture.
    editor.selectionHelper.clearSelection();
    for (View sticker : editor.viewState.addedViews) {
      canvas.save();
      // Each sticker is placed at its layout position and then given its own translation, scale
      // and rotation through getMatrix, just as it is drawn on screen.
      canvas.translate(sticker.getLeft(), sticker.getTop());
      canvas.concat(sticker.getMatrix());
      sticker.draw(canvas);
      canvas.restore();
    }
    try (OutputStream out = new FileOutputStream(imagePath)) {
      picture.compress(options.compressFormat, options.quality, out);
    } catch (IOException e) {
      // A failed write is only logged, and the method returns normally.
      Log.e("SaveTask", "Could not save " + imagePath, e);
    }
  }
}
