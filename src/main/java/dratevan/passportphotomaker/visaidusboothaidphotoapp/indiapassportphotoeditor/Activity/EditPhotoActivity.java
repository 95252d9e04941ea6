/*
 * Opens a fixed-ratio crop screen as soon as it is created, shows the returned crop, and lets a
 * seek bar rescale its colour channels before moving on to PrintActivity. onCreate starts the crop
 * with request code 203. onActivityResult decodes the result through loadBitmap into photoBitmap
 * and AppState.bitmap. Each seek bar change redraws a filtered copy of photoBitmap into
 * AppState.bitmap. Back presses and the save button pass through the same ad gate, driven by
 * static counters in MyPreference. The save path ends in openPrintActivity, which replaces this
 * screen with the print preview.
 */
package dratevan.passportphotomaker.visaidusboothaidphotoapp.indiapassportphotoeditor.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;

import com.applovin.mediation.ads.MaxAdView;
import com.canhub.cropper.CropImage;
import com.canhub.cropper.CropImageActivity;
import com.canhub.cropper.CropImageOptions;
import com.canhub.cropper.CropImageView;

import app.ads.AdHelper;
import app.ads.AppLovinAds;
import app.ads.FacebookAds;

import dratevan.passportphotomaker.visaidusboothaidphotoapp.indiapassportphotoeditor.Ads.MyPreference;
import dratevan.passportphotomaker.visaidusboothaidphotoapp.indiapassportphotoeditor.R;

import model.AppState;

import java.io.IOException;
import java.io.InputStream;

import crop.CropImageHelper;

public class EditPhotoActivity
        extends AppCompatActivity {
    public ImageView imageView;
    public ImageView saveButton;
    /**
     * The unfiltered crop as decoded, and null until the crop result arrives. Every seek bar
     * change filters from this bitmap rather than from the last result, so brightness steps never
     * compound.
     */
    public Bitmap photoBitmap;

    
    /**
     * Decodes in two passes. A bounds-only pass reads the size, then a second pass decodes the
     * pixels, shrinking images whose longest side exceeds 3510 pixels by a power-of-two factor.
     * Returns null when the size can't be read, and lets IOException from opening either stream
     * reach the caller.
     */
    public Bitmap loadBitmap(Uri uri)
            throws IOException {
        InputStream stream = getContentResolver().openInputStream(uri);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.inDither = true;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        // With inJustDecodeBounds set, this only fills outWidth and outHeight, but it still
        // consumes the stream, which is why a fresh stream is opened for the real decode.
        BitmapFactory.decodeStream(stream, null, options);
        if (stream != null) {
            stream.close();
        }

        // BitmapFactory leaves both sizes at -1 when the data can't be decoded as an image, and
        // the method then returns null.
        if (options.outWidth != -1 && options.outHeight != -1) {
            double maxSide = Math.max(options.outHeight, options.outWidth);
            double scale = maxSide > 3510 ? maxSide / 3510 : 1.0;
            BitmapFactory.Options options2 = new BitmapFactory.Options();
            // The sample size is the highest power of two not above the whole-number ratio. A
            // longest side of 8000 gives 8000/3510 ≈ 2.28, floor 2, sample size 2, so the side is
            // decoded at 4000. A side of 12000 gives ≈ 3.42, floor 3, sample size 2. A side of
            // 7000 gives ≈ 1.99, floor 1, so the image is decoded at full size.
            options2.inSampleSize = Integer.highestOneBit((int) Math.floor(scale));
            if (options2.inSampleSize == 0) {
                options2.inSampleSize = 1;
            }

            options2.inDither = true;
            options2.inPreferredConfig = Bitmap.Config.ARGB_8888;
            stream = getContentResolver().openInputStream(uri);
            Bitmap selectedBitmap = BitmapFactory.decodeStream(stream, null, options2);
            if (stream != null) {
                stream.close();
            }

            return selectedBitmap;
        } else {
            return null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 203) {
            // The crop result is read before resultCode is checked because both the success branch
            // and the error branch use it.
            CropImageView.CropResult result = CropImageHelper.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                try {
                    photoBitmap = loadBitmap(result.getUriContent());
                    AppState appState = AppState.getInstance();
                    // PrintActivity builds its sheet from AppState.bitmap, so the unfiltered crop
                    // is stored there first; the seek bar later overwrites it with filtered
                    // copies.
                    appState.bitmap = photoBitmap;
                    imageView.setImageBitmap(photoBitmap);
                    // A decoded crop keeps the activity open. A crop that can't be read or
                    // decoded, a cancelled or failed crop, or any other request code, falls
                    // through to finish().
                    if (photoBitmap != null) {
                        return;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                // 204: the crop failed
                result.getError().printStackTrace();
            }

        }
        finish();
    }


    /**
     * Under the primary ad type, back shows an interstitial only while fewer than the maximum have
     * been shown and the back-press counter has reached the threshold. In that case the
     * interstitial count rises and the counter resets; otherwise back proceeds at once and the
     * counter rises. Under the secondary or tertiary type, every back press loads an interstitial
     * and navigation waits for its onAdClosed callback. The counters are static MyPreference
     * fields that the save button and PrintActivity also update.
     */
    @Override
    public void onBackPressed() {
        if (AdHelper.isAdsEnabled(getApplicationContext())) {
            if (MyPreference.getPrimaryAdType().contains("true")) {
                if (MyPreference.interstitialCount < MyPreference.getMaxInterstitialCount() &&
                        MyPreference.backPressCount >= MyPreference.getBackPressThreshold()) {
                    // Navigation waits for the close callback, but the counters below change as
                    // soon as showInterstitial returns, not when the ad closes.
                    AdHelper.showInterstitial(EditPhotoActivity.this, new AdHelper.AdCallback() {
                        @Override
                        public void onAdClosed() {
                            EditPhotoActivity.super.onBackPressed(); // Call onBackPressed after ad is closed
                        }
                    });
                    MyPreference.interstitialCount++;
                    MyPreference.backPressCount = 0; // Reset the back press counter
                } else {
                    super.onBackPressed();
                    MyPreference.backPressCount++; // Increment the back press counter
                }
            } else if (MyPreference.getSecondaryAdType().equals("true")) {
                FacebookAds.loadInterstitial(EditPhotoActivity.this, new AdHelper.AdCallback() {
                    @Override
                    public void onAdClosed() {
                        EditPhotoActivity.super.onBackPressed(); // Call onBackPressed after ad is closed
                    }
                });
            } else if (MyPreference.getTertiaryAdType().equals("true")) {
                AppLovinAds.loadInterstitial(EditPhotoActivity.this, new AdHelper.AdCallback() {
                    @Override
                    public void onAdClosed() {
                        EditPhotoActivity.super.onBackPressed(); // Call onBackPressed after ad is closed
                    }
                });
            } else {
                // No ads to show, proceed with default behavior
                super.onBackPressed();
            }
        } else {
            // Ads are disabled, proceed with default behavior
            super.onBackPressed();
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_photo);
        if (AdHelper.isAdsEnabled(getApplicationContext())) {

            // Only the first ad type set to "true" gets a banner. The tertiary type loads into
            // R.id.MaxAdView instead of the shared adview container.
            if (MyPreference.getPrimaryAdType().equals("true")) {
                RelativeLayout bannerContainer = findViewById(R.id.adview);
                AdHelper.loadBanner(EditPhotoActivity.this, bannerContainer);
            } else if (MyPreference.getSecondaryAdType().equals("true")) {
                RelativeLayout bannerContainer = findViewById(R.id.adview);
                FacebookAds.loadBanner(EditPhotoActivity.this, bannerContainer);
            } else if (MyPreference.getTertiaryAdType().equals("true")) {
                MaxAdView max = findViewById(R.id.MaxAdView);
                AppLovinAds.loadBanner(max);
            }
        }

       

        imageView = (ImageView) findViewById(R.id.image_view);
        saveButton = (ImageView) findViewById(R.id.button_save);

        // The crop frame is locked to the layout photo's width:height ratio, and the output is
        // requested at exactly that size. For example, a 413×531 photo gives a 413:531 frame and a
        // 413×531 result.
        CropImageOptions options = new CropImageOptions();
        options.guidelines = CropImageView.Guidelines.ON;

        // Assumes AppState.paperLayout has been set before this activity starts; the read fails
        // otherwise.
        int width = AppState.getInstance().paperLayout.photoWidth;
        int height = AppState.getInstance().paperLayout.photoHeight;

        options.outputRequestWidth = width;
        options.outputRequestHeight = height;
        options.outputRequestSizeOptions = CropImageView.RequestSizeOptions.RESIZE_EXACT;
        options.aspectRatioX = width;
        options.aspectRatioY = height;
        options.fixAspectRatio = true;

        // The extras are packed by hand under string keys for CropImageActivity, with a null
        // source and the options built above.
        Intent intent = new Intent();
        intent.setClass(this, CropImageActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("CROP_IMAGE_EXTRA_SOURCE", null);
        bundle.putParcelable("CROP_IMAGE_EXTRA_OPTIONS", options);
        intent.putExtra("CROP_IMAGE_EXTRA_BUNDLE", bundle);

        // Request code 203 must match the check in onActivityResult; any other code falls through
        // to finish() there.
        startActivityForResult(intent, 203);


        // Uses the same ad gate and shared counters as onBackPressed, with openPrintActivity in
        // place of back navigation.
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              
                if (AdHelper.isAdsEnabled(getApplicationContext())) {
                    if (MyPreference.getPrimaryAdType().contains("true")) {
                        if (MyPreference.interstitialCount < MyPreference.getMaxInterstitialCount() &&
                                MyPreference.backPressCount >= MyPreference.getBackPressThreshold()) {
                            AdHelper.showInterstitial(EditPhotoActivity.this,new AdHelper.AdCallback() {
                                @Override
                                public void onAdClosed() {
                                    openPrintActivity();
                                }
                            });
                            MyPreference.interstitialCount++;
                            MyPreference.backPressCount = 0; // Reset the back press counter
                        } else {
                            openPrintActivity();
                            MyPreference.backPressCount++; // Increment the back press counter
                        }
                    } else if (MyPreference.getSecondaryAdType().equals("true")) {
                        FacebookAds.loadInterstitial(EditPhotoActivity.this, new AdHelper.AdCallback() {
                            @Override
                            public void onAdClosed() {
                                openPrintActivity();
                            }
                        });
                    } else if (MyPreference.getTertiaryAdType().equals("true")) {
                        AppLovinAds.loadInterstitial(EditPhotoActivity.this, new AdHelper.AdCallback() {
                            @Override
                            public void onAdClosed() {
                                openPrintActivity();
                            }
                        });
                    } else {
                        // No ads to show, proceed with default behavior
                        openPrintActivity();
                    }
                } else {
                    // Ads are disabled, proceed with default behavior
                    openPrintActivity();
                }
            }
        });

        SeekBar seekBar = (SeekBar) findViewById(R.id.seekbar);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress maps linearly to a channel multiplier: progress 0 gives 0.15 and
                // progress 85 gives 1.0.
                float scale = (progress + 15) / 100.0f;

                // Red, green and blue are each multiplied by scale and then offset by 1 on the
                // 0–255 scale, with alpha left unchanged. At progress 35 the scale is 0.5, so a
                // channel value of 128 becomes 128 × 0.5 + 1 = 65.
                ColorMatrix colorMatrix = new ColorMatrix(new float[]{
                        scale, 0.0f, 0.0f, 0.0f, 1.0f,
                        0.0f, scale, 0.0f, 0.0f, 1.0f,
                        0.0f, 0.0f, scale, 0.0f, 1.0f,
                        0.0f, 0.0f, 0.0f, 1.0f, 0.0f
                });

                // A new bitmap of the same size and config is drawn each time, so photoBitmap
                // stays unfiltered and only AppState.bitmap and the view get the adjusted copy.
                Bitmap bitmap = Bitmap.createBitmap(
                        photoBitmap.getWidth(), photoBitmap.getHeight(), photoBitmap.getConfig()
                );
                Canvas canvas = new Canvas(bitmap);
                Paint paint = new Paint();

                ColorMatrixColorFilter filter = new ColorMatrixColorFilter(colorMatrix);

                paint.setColorFilter(filter);
                canvas.drawBitmap(photoBitmap, 0, 0, paint);

                AppState appState = AppState.getInstance();
                appState.bitmap = bitmap;

                imageView.setImageBitmap(bitmap);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * finish() takes the edit screen off the back stack, so going back from the print preview
     * skips it.
     */
    public void openPrintActivity() {
        Intent intent = new Intent(getApplicationContext(), PrintActivity.class);
        startActivity(intent);
        finish();
    }
}
