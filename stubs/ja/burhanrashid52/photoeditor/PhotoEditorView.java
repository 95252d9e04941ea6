// Stand-in for the photo editor library's editor view (no served package has it): the source photo
// view `a` and, over it, the filter renderer `c`, hidden until a filter shows it. Stickers are
// added on top.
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
  public final SourceImageView a;
  public final EditorRenderer c;

  public PhotoEditorView(Context context, AttributeSet attrs) {
    super(context, attrs);
    a = new SourceImageView(context);
    addView(a, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    c = new EditorRenderer(context);
    addView(c, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
  }

  public ImageView getSource() {
    return a;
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
