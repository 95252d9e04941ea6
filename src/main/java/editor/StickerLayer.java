package editor;

import android.view.ViewGroup;

/**
 * Where stickers are added: the editor view, above the source photo.
 */
public class StickerLayer {
  public final ViewGroup parentView;
  public final EditorViewState viewState;

  public StickerLayer(ViewGroup parentView, EditorViewState viewState) {
    this.parentView = parentView;
    this.viewState = viewState;
  }
}
