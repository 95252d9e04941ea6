/*
 * Drives the passport and edit-only screens through the cropper with the Flow helpers, then checks
 * the options each crop request carries, the size of the crop kept in AppState, the brightness
 * seek bar, downsampling in loadBitmap, and how both screens react to a cancelled or failed crop.
 * Each test opens a screen from the launcher with a size index and a button. It then either runs
 * the real CropImageActivity on a MediaStore image or answers the request directly with a result
 * code. AppState is a shared singleton, so each assertion reads whatever the latest crop stored
 * there.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.canhub.cropper.CropImageActivity;
import com.canhub.cropper.CropImageOptions;

import dratevan.passportphotomaker.visaidusboothaidphotoapp.indiapassportphotoeditor.Activity.EditOnlyActivity;
import dratevan.passportphotomaker.visaidusboothaidphotoapp.indiapassportphotoeditor.Activity.EditPhotoActivity;
import dratevan.passportphotomaker.visaidusboothaidphotoapp.indiapassportphotoeditor.Activity.PrintActivity;
import dratevan.passportphotomaker.visaidusboothaidphotoapp.indiapassportphotoeditor.R;

import model.AppState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class CropTest {

  @Before
  public void noInterstitials() {
    // Runs before every test so each one starts with the same ad settings and cleared counters.
    Flow.ads("true", "false", "false");
  }

  /**
   * Checks that the request starts CropImageActivity with request code 203, then unwraps the
   * options from the nested bundle extra.
   */
  private static CropImageOptions options(ShadowActivity.IntentForResult request) {
    assertEquals(CropImageActivity.class.getName(), request.intent.getComponent().getClassName());
    assertEquals(203, request.requestCode);
    return request.intent.getBundleExtra("CROP_IMAGE_EXTRA_BUNDLE").getParcelable("CROP_IMAGE_EXTRA_OPTIONS");
  }

  @Test
  public void eachSizesCropComesBackAtThePhotoSizeThenBrightnessThenNextOpensPrint() throws Exception {
    // Size index 1 turns a 1600 by 1200 photo into a 400 by 400 square.
    EditPhotoActivity square = Flow.open(1, R.id.button_passport, EditPhotoActivity.class);
    Flow.crop(square, Flow.image(1600, 1200, Color.GRAY));
    assertEquals(400, AppState.getInstance().bitmap.getWidth());
    assertEquals(400, AppState.getInstance().bitmap.getHeight());

    EditPhotoActivity screen = Flow.open(0, R.id.button_passport, EditPhotoActivity.class);
    // Size index 0 asks for a fixed 350:450 ratio, and the crop comes back at exactly 350 by 450.
    CropImageOptions options = options(Flow.crop(screen, Flow.image(1600, 1200, Color.rgb(100, 100, 100))));
    assertEquals(350, options.aspectRatioX);
    assertEquals(450, options.aspectRatioY);
    assertTrue(options.fixAspectRatio);
    Bitmap cropped = AppState.getInstance().bitmap;
    assertEquals(350, cropped.getWidth());
    assertEquals(450, cropped.getHeight());
    // assertSame checks identity: the image view shows the very bitmap held in AppState.
    assertSame(cropped, ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.image_view)).getDrawable()).getBitmap());
    // A successful crop leaves the screen open.
    assertFalse(screen.isFinishing());

    ((SeekBar) screen.findViewById(R.id.seekbar)).setProgress(84);
    ((SeekBar) screen.findViewById(R.id.seekbar)).setProgress(85);
    // The photo is grey 100. The asserted pixels fit an offset of progress minus 84 applied to the
    // original crop: 85 gives 101 and 35 gives 51, not 52, so a new position does not stack on the
    // previous one.
    assertEquals(Color.rgb(101, 101, 101), AppState.getInstance().bitmap.getPixel(5, 5));
    ((SeekBar) screen.findViewById(R.id.seekbar)).setProgress(35);
    assertEquals(Color.rgb(51, 51, 51), AppState.getInstance().bitmap.getPixel(5, 5));

    // Saving must start PrintActivity and finish the edit screen.
    screen.findViewById(R.id.button_save).performClick();
    Flow.next(screen, PrintActivity.class);
    assertTrue(screen.isFinishing());
  }

  @Test
  public void largeImagesAreDownsampledByAPowerOfTwoAndSmallOnesKeptWhole() throws Exception {
    EditPhotoActivity screen = Flow.open(0, R.id.button_passport, EditPhotoActivity.class);
    // A 7200-wide image comes back halved to 3600, while a 3510-wide one keeps its full width.
    assertEquals(3600, screen.loadBitmap(Flow.image(7200, 200, Color.RED)).getWidth());
    assertEquals(3510, screen.loadBitmap(Flow.image(3510, 20, Color.RED)).getWidth());
  }

  @Test
  public void eachSizeGivesItsRatioOnBothScreens() {
    // A cancelled crop still leaves the request readable, so the ratio is checked without running
    // the cropper.
    CropImageOptions square = options(Flow.crop(Flow.open(1, R.id.button_passport, EditPhotoActivity.class), Activity.RESULT_CANCELED, null));
    assertEquals(400, square.aspectRatioX);
    assertEquals(400, square.aspectRatioY);
    // The edit-only screen gives the same 350:450 ratio for size index 0.
    CropImageOptions edit = options(Flow.crop(Flow.open(0, R.id.button_edit, EditOnlyActivity.class), Activity.RESULT_CANCELED, null));
    assertEquals(350, edit.aspectRatioX);
    assertEquals(450, edit.aspectRatioY);
  }

  @Test
  public void cancelledOrFailedCropClosesEitherScreen() {
    // Two screens of each kind, so each kind gets one cancelled and one failed crop.
    Activity[] screens = {
        Flow.open(0, R.id.button_passport, EditPhotoActivity.class),
        Flow.open(0, R.id.button_passport, EditPhotoActivity.class),
        Flow.open(1, R.id.button_edit, EditOnlyActivity.class),
        Flow.open(1, R.id.button_edit, EditOnlyActivity.class)};
    for (int i = 0; i < screens.length; i++) {
      // Even indexes are cancelled; odd ones get result code 204 with an error carried in the
      // result intent.
      if (i % 2 == 0) {
        Flow.crop(screens[i], Activity.RESULT_CANCELED, null);
      } else {
        Flow.crop(screens[i], 204, new IllegalStateException("crop failed"));
      }
      // Either way, every screen must close.
      assertTrue(screens[i].isFinishing());
    }
  }
}
