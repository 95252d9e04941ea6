package editor;

import android.content.Context;

import ja.burhanrashid52.photoeditor.PhotoEditorView;

/**
 * A photo editor over a PhotoEditorView: stickers on top of the source photo.
 */
public interface PhotoEditorApi {

  class EditorBuilder {
    public final Context context;
    public final PhotoEditorView photoEditorView;

    public EditorBuilder(Context context, PhotoEditorView photoEditorView) {
      this.context = context;
      this.photoEditorView = photoEditorView;
    }
  }

  interface EditorListener {
  }
}
