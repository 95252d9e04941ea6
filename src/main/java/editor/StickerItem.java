/*
 * Builds a sticker view: an ImageView inside a padded frame whose background shows a colored
 * stroke only in the selected state, so changing the selection alone turns the border on and off.
 * The frame carries the touch listener, so drags and pinches move the frame and the image inside
 * it together.
 */
package editor;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import ja.burhanrashid52.photoeditor.PhotoEditorView;

/**
 * One sticker: its image in a frame that shows a border while selected. A new sticker starts
 * selected.
 */
public class StickerItem {
  public final View rootView;
  public final ImageView imageView;

  public StickerItem(PhotoEditorView photoEditorView, StickerTouchListener touchListener, EditorViewState viewState, StickerLayer stickerLayer) {
    Context context = photoEditorView.getContext();
    GradientDrawable border = new GradientDrawable();
    // Stroke width and padding are raw pixels; the 8-pixel padding keeps the 4-pixel border clear
    // of the image.
    border.setStroke(4, Color.rgb(0xFF, 0xC1, 0x07));
    StateListDrawable background = new StateListDrawable();
    background.addState(new int[]{android.R.attr.state_selected}, border);
    FrameLayout frame = new FrameLayout(context);
    frame.setPadding(8, 8, 8, 8);
    frame.setBackground(background);
    imageView = new ImageView(context);
    frame.addView(imageView);
    frame.setSelected(true);
    frame.setOnTouchListener(touchListener);
    rootView = frame;
  }
}
