// Stand-in for the photo editor library's editor view (no served package has it): the source photo
// view `sourceImage` and, over it, the filter renderer `filterRenderer`, hidden until a filter shows
// it. Stickers are added on top.
package ja.burhanrashid52.photoeditor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import editor.EditorRenderer;

public class PhotoEditorView extends RelativeLayout {
  public final SourceImageView sourceImage;
  public final EditorRenderer filterRenderer;

  public PhotoEditorView(Context context, AttributeSet attrs) {
    super(context, attrs);
    sourceImage = new SourceImageView(context);
    addView(sourceImage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    filterRenderer = new EditorRenderer(context);
    addView(filterRenderer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
  }

  public ImageView getSource() {
    return sourceImage;
  }

  public static class SourceImageView extends ImageView {
    public SourceImageView(Context context) {
      super(context);
    }

    public Bitmap getBitmap() {
      Drawable drawable = getDrawable();
      return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
    }
  }
}
