/*
 * Unselects every added sticker, which hides its border, and forgets the selected one; views that
 * are not in addedViews are left alone.
 */
package editor;

import android.view.View;

public class SelectionHelper {
  public final EditorViewState viewState;

  public SelectionHelper(EditorViewState viewState) {
    this.viewState = viewState;
  }

  /**
   * Leaves no sticker selected.
   */
  public void clearSelection() {
    for (View view : viewState.addedViews) {
      view.setSelected(false);
    }
    viewState.selectedView = null;
  }
}
