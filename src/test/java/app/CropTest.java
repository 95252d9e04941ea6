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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CropTest {

  @Before
  public void noInterstitials() {
    Flow.ads("true", "false", "false");
  }

  private static CropImageOptions options(ShadowActivity.IntentForResult request) {
    assertEquals(CropImageActivity.class.getName(), request.intent.getComponent().getClassName());
    assertEquals(203, request.requestCode);
    return request.intent.getBundleExtra("CROP_IMAGE_EXTRA_BUNDLE").getParcelable("CROP_IMAGE_EXTRA_OPTIONS");
  }

  @Test
  public void passportCropKeepsTheSizesRatioThenBrightnessThenNextOpensPrint() throws Exception {
    EditPhotoActivity screen = Flow.open(0, R.id.button_passport, EditPhotoActivity.class);
    ShadowActivity.IntentForResult request = Flow.crop(screen, Activity.RESULT_OK, Flow.image(7200, 200, Color.rgb(100, 100, 100)), null);
    CropImageOptions options = options(request);
    // the cropper opens and asks for the photo's source
    Robolectric.buildActivity(CropImageActivity.class, request.intent).setup();
    Flow.idle();
    assertTrue(ShadowDialog.getLatestDialog().isShowing());
    assertEquals(350, options.aspectRatioX);
    assertEquals(450, options.aspectRatioY);
    assertEquals(350, options.outputRequestWidth);
    assertTrue(options.fixAspectRatio);

    // 7200 px is downsampled by 2
    Bitmap cropped = AppState.getInstance().bitmap;
    assertEquals(3600, cropped.getWidth());
    assertSame(cropped, ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.image_view)).getDrawable()).getBitmap());

    ((SeekBar) screen.findViewById(R.id.seekbar)).setProgress(84);
    ((SeekBar) screen.findViewById(R.id.seekbar)).setProgress(85);
    assertEquals(Color.rgb(101, 101, 101), AppState.getInstance().bitmap.getPixel(5, 5));
    ((SeekBar) screen.findViewById(R.id.seekbar)).setProgress(35);
    assertEquals(Color.rgb(51, 51, 51), AppState.getInstance().bitmap.getPixel(5, 5));

    screen.findViewById(R.id.button_save).performClick();
    Flow.next(screen, PrintActivity.class);
    assertTrue(screen.isFinishing());
  }

  @Test
  public void eachSizeGivesItsRatioOnBothScreens() {
    CropImageOptions square = options(Flow.crop(Flow.open(1, R.id.button_passport, EditPhotoActivity.class), Activity.RESULT_CANCELED, null, null));
    assertEquals(400, square.aspectRatioX);
    assertEquals(400, square.aspectRatioY);
    CropImageOptions edit = options(Flow.crop(Flow.open(0, R.id.button_edit, EditOnlyActivity.class), Activity.RESULT_CANCELED, null, null));
    assertEquals(350, edit.aspectRatioX);
    assertEquals(450, edit.aspectRatioY);
  }

  @Test
  public void smallCropIsKeptWhole() throws Exception {
    EditPhotoActivity screen = Flow.open(0, R.id.button_passport, EditPhotoActivity.class);
    Flow.crop(screen, Activity.RESULT_OK, Flow.image(3510, 20, Color.RED), null);
    assertEquals(3510, AppState.getInstance().bitmap.getWidth());
    assertFalse(screen.isFinishing());
  }

  @Test
  public void cancelledOrFailedCropClosesEitherScreen() {
    Activity[] screens = {
        Flow.open(0, R.id.button_passport, EditPhotoActivity.class),
        Flow.open(0, R.id.button_passport, EditPhotoActivity.class),
        Flow.open(1, R.id.button_edit, EditOnlyActivity.class),
        Flow.open(1, R.id.button_edit, EditOnlyActivity.class)};
    for (int i = 0; i < screens.length; i++) {
      if (i % 2 == 0) {
        Flow.crop(screens[i], Activity.RESULT_CANCELED, null, null);
      } else {
        Flow.crop(screens[i], 204, null, new IllegalStateException("crop failed"));
      }
      assertTrue(screens[i].isFinishing());
    }
  }
}
