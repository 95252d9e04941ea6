package app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.canhub.cropper.BitmapUtils;
import com.canhub.cropper.CropImage;
import com.canhub.cropper.CropImageActivity;
import com.canhub.cropper.CropImageView;

import dratevan.passportphotomaker.visaidusboothaidphotoapp.indiapassportphotoeditor.Activity.MainActivity;
import dratevan.passportphotomaker.visaidusboothaidphotoapp.indiapassportphotoeditor.Ads.MyPreference;

import java.io.OutputStream;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

/** Walks the app the way a user does: launcher, size, screen, crop. */
final class Flow {
  private Flow() {
  }

  static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** Idles the main looper until the condition holds (work from other threads arrives there). */
  static void await(BooleanSupplier condition) throws InterruptedException {
    for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
      Thread.sleep(25);
      idle();
    }
  }

  /** Switches the ad networks and clears the shared interstitial counters; more apps come from nowhere. */
  static void ads(String primary, String secondary, String tertiary) {
    MyPreference.preferences.edit().putString("primary_ads", primary).putString("secondary_ads", secondary)
        .putString("tertiary_ads", tertiary).putString("moreapps_url", "http://127.0.0.1:9/").commit();
    MyPreference.interstitialCount = 0;
    MyPreference.backPressCount = 0;
  }

  /** Picks the size on the launcher, presses the button and starts the screen it opens. */
  static <T extends Activity> T open(int size, int button, Class<T> screen) {
    MainActivity main = StartTest.launch();
    main.sizeGroup.getChildAt(size).performClick();
    main.findViewById(button).performClick();
    return next(main, screen);
  }

  static <T extends Activity> T next(Activity from, Class<T> screen) {
    Intent intent = shadowOf(from).getNextStartedActivity();
    assertEquals(screen.getName(), intent.getComponent().getClassName());
    T activity = Robolectric.buildActivity(screen, intent).setup().get();
    idle();
    return activity;
  }

  /** A solid image of the given size and colour, stored in MediaStore: a content uri as the gallery gives. */
  static Uri image(int width, int height, int color) throws Exception {
    Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    bitmap.eraseColor(color);
    ContentValues values = new ContentValues();
    values.put(MediaStore.MediaColumns.DISPLAY_NAME, "photo.png");
    values.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
    ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
    Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    try (OutputStream out = resolver.openOutputStream(uri)) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    return uri;
  }

  /** Answers the crop activity the screen started with resultCode and, when given, the cropper's error. */
  static ShadowActivity.IntentForResult crop(Activity screen, int resultCode, Exception error) {
    ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
    shadowOf(screen).getNextStartedActivity();
    Intent data = error == null ? null : new Intent().putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT,
        new CropImage.ActivityResult(null, null, error, new float[8], new Rect(), 0, new Rect(), 1));
    shadowOf(screen).receiveResult(request.intent, resultCode, data);
    idle();
    return request;
  }

  /** Runs the cropper the screen started: picks the photo as its gallery does, crops, and hands its result back. */
  static ShadowActivity.IntentForResult crop(Activity screen, Uri photo) throws InterruptedException {
    ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
    shadowOf(screen).getNextStartedActivity();
    ReflectionHelpers.setStaticField(BitmapUtils.class, "mMaxTextureSize", 4096);
    ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
    CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, request.intent).setup().get();
    ReflectionHelpers.callInstanceMethod(cropper, "onPickImageResult", ReflectionHelpers.ClassParameter.from(Uri.class, photo));
    CropImageView view = ReflectionHelpers.getField(cropper, "cropImageView");
    await(() -> view.getWholeImageRect() != null);
    cropper.cropImage();
    await(cropper::isFinishing);
    shadowOf(screen).receiveResult(request.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
    idle();
    return request;
  }
}
