/*
 * Passes a rendered bitmap straight on to its SaveTask; the editor view it holds is stored but
 * never read here.
 */
package editor;

import android.graphics.Bitmap;

import ja.burhanrashid52.photoeditor.PhotoEditorView;

/**
 * Hands the renderer's captured frame to the save task.
 */
public class SaveCallback {
  public final PhotoEditorView editorView;
  public final SaveTask saveTask;

  public SaveCallback(PhotoEditorView editorView, SaveTask saveTask) {
    this.editorView = editorView;
    this.saveTask = saveTask;
  }

  public void onBitmapReady(Bitmap bitmap) {
    saveTask.onBitmapReady(bitmap);
  }
}
