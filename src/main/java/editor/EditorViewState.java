package editor;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The stickers added to the editor, in the order they were added, and the selected one.
 */
public class EditorViewState {
  public final List<View> addedViews = new ArrayList<>();
  public View selectedView;
}
