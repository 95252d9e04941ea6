/*
 * Exercises the edit-only screen once a 300 by 300 white photo has been cropped. It adds stickers
 * through the SelectImageActivity picker, checks where they land and which one is selected, then
 * drags, scales and rotates one with synthetic touch events. It also saves the photo with its
 * stickers under the public Pictures folder and walks the storage-permission request, rationale
 * and denial paths. editor and pick chain the Flow helpers and hand the picker's result back to
 * the screen by hand. touch builds one- or two-pointer MotionEvents, and the main looper is idled
 * after each step so posted work runs before the assertions.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import dratevan.passportphotomaker.visaidusboothaidphotoapp.indiapassportphotoeditor.Activity.EditOnlyActivity;
import dratevan.passportphotomaker.visaidusboothaidphotoapp.indiapassportphotoeditor.Activity.SelectImageActivity;
import dratevan.passportphotomaker.visaidusboothaidphotoapp.indiapassportphotoeditor.R;

import editor.DefaultPhotoEditor;

import java.io.File;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EditOnlyTest {
  /**
   * Both storage permissions are granted, asked for or denied together; the denial test passes one
   * result per entry.
   */
  private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

  @Before
  public void noInterstitials() {
    Flow.ads("true", "false", "false");
  }

  static EditOnlyActivity editor() throws Exception {
    // Size index 1 with a white square photo gives the plain 300-pixel base that the save test
    // measures.
    EditOnlyActivity screen = Flow.open(1, R.id.button_edit, EditOnlyActivity.class);
    Flow.crop(screen, Flow.image(300, 300, Color.WHITE));
    return screen;
  }

  /** Taps add, picks the sticker at position in the picker, and hands the pick back. */
  static Intent pick(EditOnlyActivity screen, int position) {
    screen.findViewById(R.id.button_add).performClick();
    // Idling after the click lets the picker's start be recorded before next reads it.
    Flow.idle();
    SelectImageActivity picker = Flow.next(screen, SelectImageActivity.class);
    // The grid is taken as the first child of the picker's content view and must hold three
    // stickers.
    RecyclerView grid = (RecyclerView) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
    assertEquals(3, grid.getAdapter().getItemCount());
    grid.getChildAt(position).performClick();
    assertTrue(picker.isFinishing());
    Intent picked = shadowOf(picker).getResultIntent();
    // Robolectric does not deliver a finished activity's result by itself, so the picker's code
    // and intent are passed to the screen here.
    shadowOf(screen).receiveResult(new Intent(screen, SelectImageActivity.class), shadowOf(picker).getResultCode(), picked);
    Flow.idle();
    return picked;
  }

  /** Touches the view with one finger at (x0, y0), or two when x1 is given. */
  static void touch(View view, int action, float x0, float y0, float... x1y1) {
    // Any extra arguments make it a two-finger event; only the first two are read, as the second
    // finger's x and y.
    int fingers = x1y1.length == 0 ? 1 : 2;
    MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[fingers];
    MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[fingers];
    for (int i = 0; i < fingers; i++) {
      properties[i] = new MotionEvent.PointerProperties();
      // Pointer ids match their indexes, 0 and 1.
      properties[i].id = i;
      coords[i] = new MotionEvent.PointerCoords();
      coords[i].x = i == 0 ? x0 : x1y1[0];
      coords[i].y = i == 0 ? y0 : x1y1[1];
    }
    // Down time 0 and event time now; the meta state, button state, device, edge flags, source and
    // flags are all 0, with precision 1 on both axes.
    view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, fingers, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
  }

  @Test
  public void twoPickedStickersAreCentredTheLastSelectedAndOneDrags() throws Exception {
    EditOnlyActivity screen = editor();
    // The sticker at position 0 comes back as the image extra stickers/circle_red.png.
    assertEquals("stickers/circle_red.png", pick(screen, 0).getStringExtra("image"));
    pick(screen, 2);
    // Added stickers are read from the editor's view state, in the order they were added.
    List<View> stickers = ((DefaultPhotoEditor) screen.editor).viewState.addedViews;
    assertEquals(2, stickers.size());
    View editorView = screen.findViewById(R.id.photoEditorView);
    for (View sticker : stickers) {
      // Each sticker's centre must be within one pixel of the editor view's centre.
      assertEquals(editorView.getWidth() / 2f, sticker.getLeft() + sticker.getWidth() / 2f, 1);
      assertEquals(editorView.getHeight() / 2f, sticker.getTop() + sticker.getHeight() / 2f, 1);
    }
    // Only the last sticker added is selected.
    assertFalse(stickers.get(0).isSelected());
    assertTrue(stickers.get(1).isSelected());

    View first = stickers.get(0);
    // Dragging one finger from (10, 10) to (40, 30) must translate the sticker by 30 and 20.
    touch(first, MotionEvent.ACTION_DOWN, 10, 10);
    touch(first, MotionEvent.ACTION_MOVE, 40, 30);
    touch(first, MotionEvent.ACTION_UP, 40, 30);
    assertEquals(30, first.getTranslationX(), 0.01);
    assertEquals(20, first.getTranslationY(), 0.01);
    // A drag does not change the selection.
    assertTrue(stickers.get(1).isSelected());
    // A tap with no movement selects the dragged sticker and deselects the other one.
    touch(first, MotionEvent.ACTION_DOWN, 10, 10);
    touch(first, MotionEvent.ACTION_UP, 10, 10);
    assertTrue(first.isSelected());
    assertFalse(stickers.get(1).isSelected());

    // two fingers twice as far apart and turned a quarter: twice the size, 90 degrees on
    touch(first, MotionEvent.ACTION_DOWN, 0, 0);
    // The pointer index 1 is shifted into the action bits, so this reports the second finger going
    // down at (10, 0).
    touch(first, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 0, 0, 10, 0);
    // The second finger moves from (10, 0) to (0, 20): its distance from the first finger goes
    // from 10 to 20, giving scale 2, and its direction turns from the x axis to the y axis, giving
    // 90 degrees.
    touch(first, MotionEvent.ACTION_MOVE, 0, 0, 0, 20);
    assertEquals(2, first.getScaleX(), 0.01);
    assertEquals(90, first.getRotation(), 0.01);
    // The first finger stays at (0, 0), so the earlier translation of 30 is unchanged.
    assertEquals(30, first.getTranslationX(), 0.01);
  }

  @Test
  public void saveWritesThePhotoWithItsStickers() throws Exception {
    EditOnlyActivity screen = editor();
    pick(screen, 1);
    // Permissions are granted before saving, so the save writes at once.
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
    screen.findViewById(R.id.button_save).performClick();
    Flow.idle();
    // The file must land in Pictures, in the app name's folder under Edited, and be the only file
    // there.
    File[] saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
        screen.getString(R.string.app_name) + "/Edited").listFiles();
    assertEquals(1, saved.length);
    Bitmap picture = BitmapFactory.decodeFile(saved[0].getPath());
    assertEquals(300, picture.getWidth());
    assertEquals(Color.WHITE, picture.getPixel(5, 5), 0x030303);
    int middle = picture.getPixel(150, 150);
    // The centre must be strongly blue with little red, so the sticker from position 1 is drawn
    // over the white photo.
    assertTrue(Color.blue(middle) > 200 && Color.red(middle) < 60);
  }

  @Test
  public void saveWithoutPermissionAsksOrExplainsAndADenialSaysSo() throws Exception {
    EditOnlyActivity screen = editor();
    screen.findViewById(R.id.button_save).performClick();
    Flow.idle();
    // Without permission, the first save asks for it with request code 1.
    assertEquals(1, shadowOf(screen).getLastRequestedPermission().requestCode);

    for (String permission : STORAGE) {
      // With rationale flags set, the next save shows an explanation dialog instead of asking
      // directly.
      shadowOf(screen.getPackageManager()).setShouldShowRequestPermissionRationale(permission, true);
    }
    screen.findViewById(R.id.button_save).performClick();
    Flow.idle();
    AlertDialog rationale = (AlertDialog) ShadowDialog.getLatestDialog();
    // The negative button dismisses the dialog without asking.
    rationale.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
    Flow.idle();
    assertFalse(rationale.isShowing());
    screen.findViewById(R.id.button_save).performClick();
    Flow.idle();
    ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    Flow.idle();
    // After the positive button on a fresh explanation, the request covers every storage
    // permission.
    assertEquals(STORAGE.length, shadowOf(screen).getLastRequestedPermission().requestedPermissions.length);

    // A denial of both permissions must show a toast that starts with Permission denied!.
    screen.onRequestPermissionsResult(1, STORAGE, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
    assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Permission denied!"));
  }
}
