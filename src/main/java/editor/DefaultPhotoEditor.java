/*
 * Sets up one photo editor around a PhotoEditorView. The sticker layer and the selection helper
 * share one EditorViewState, so stickers added through one are seen and cleared by the other. The
 * source image view is taken from the editor view once, when the editor is built.
 */
package editor;

import android.widget.ImageView;

import ja.burhanrashid52.photoeditor.PhotoEditorView;

public class DefaultPhotoEditor implements PhotoEditorApi {
  public final PhotoEditorView photoEditorView;
  public final ImageView sourceImageView;
  public final EditorViewState viewState = new EditorViewState();
  public final StickerLayer stickerLayer;
  public final SelectionHelper selectionHelper;

  public DefaultPhotoEditor(EditorBuilder builder) {
    photoEditorView = builder.photoEditorView;
    sourceImageView = photoEditorView.getSource();
    stickerLayer = new StickerLayer(photoEditorView, viewState);
    selectionHelper = new SelectionHelper(viewState);
  }
}
