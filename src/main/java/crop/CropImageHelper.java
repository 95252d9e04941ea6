package crop;

import android.content.Intent;

import com.canhub.cropper.CropImage;

public class CropImageHelper {
  /**
   * The result the crop activity put in its reply, or null when there is none.
   */
  public static CropImage.ActivityResult getActivityResult(Intent data) {
    return data == null ? null : data.getParcelableExtra(CropImage.CROP_IMAGE_EXTRA_RESULT);
  }
}
