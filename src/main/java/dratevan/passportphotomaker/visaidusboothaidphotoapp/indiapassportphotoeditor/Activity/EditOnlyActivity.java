/*
 * Lets the user crop a photo to the current paper layout's aspect ratio, add stickers picked on
 * another screen, and save the result as a JPEG. onCreate opens the crop screen at once with
 * request code 203. onActivityResult decodes the cropped image at reduced size, stores it in the
 * shared AppState and shows it, or closes the activity if that fails. The add button, save button
 * and back press each pass through the same ad gate, sharing the static counters in MyPreference.
 * Saving first makes sure storage permission is held, through a rationale dialog or a system
 * request answered in onRequestPermissionsResult, and then hands a bitmap to a save task.
 */
package dratevan.passportphotomaker.visaidusboothaidphotoapp.indiapassportphotoeditor.Activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.activity.ComponentActivity;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.canhub.cropper.CropImage;
import com.canhub.cropper.CropImageActivity;
import com.canhub.cropper.CropImageOptions;
import com.canhub.cropper.CropImageView;
import com.safedk.android.utils.Logger;

import dratevan.passportphotomaker.visaidusboothaidphotoapp.indiapassportphotoeditor.Ads.MyPreference;
import dratevan.passportphotomaker.visaidusboothaidphotoapp.indiapassportphotoeditor.R;

import editor.DefaultPhotoEditor;
import editor.EditorRenderer;
import editor.PhotoEditorApi;
import editor.SaveCallback;
import editor.SaveOptions;
import editor.SaveTask;
import editor.StickerItem;
import editor.StickerLayer;
import editor.StickerTouchListener;

import ja.burhanrashid52.photoeditor.PhotoEditorView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.Objects;

import app.ads.AdHelper;
import app.ads.AppLovinAds;
import app.ads.FacebookAds;

import crop.CropImageHelper;

import dialog.RationaleCancelListener;
import dialog.RationaleOkListener;

import model.AppState;

public class EditOnlyActivity extends AppCompatActivity {

    /**
     * Holds the displayed photo; onCreate finds it in the layout, passes it to the editor builder
     * and sets the decoded crop on its source view.
     */
    public PhotoEditorView photoEditorView;
    public ImageView saveButton,addButton;
    /**
     * The last decoded crop, also stored in AppState; it stays null when decoding fails, and
     * onActivityResult then closes the activity.
     */
    public Bitmap bitmap;
    /**
     * Built in onCreate over photoEditorView. onActivityResult and saveImage cast it to
     * DefaultPhotoEditor to reach its internals, so any other PhotoEditorApi implementation would
     * throw ClassCastException there.
     */
    public PhotoEditorApi editor;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_only);
        // Only the first provider whose flag equals "true" gets a banner, checked in the order
        // primary, secondary, tertiary.
        if (AdHelper.isAdsEnabled(getApplicationContext())) {
            if (MyPreference.getPrimaryAdType().equals("true")) {
                AdHelper.loadBanner(EditOnlyActivity.this, findViewById(R.id.adview));
            } else if (MyPreference.getSecondaryAdType().equals("true")) {
                FacebookAds.loadBanner(EditOnlyActivity.this, findViewById(R.id.adview));
            } else if (MyPreference.getTertiaryAdType().equals("true")) {
                AppLovinAds.loadBanner(findViewById(R.id.MaxAdView));
            }
        }
        photoEditorView = findViewById(R.id.photoEditorView);
        addButton = findViewById(R.id.button_add);
        saveButton = findViewById(R.id.button_save);

        // The crop frame is locked to the paper layout's photo width and height read from
        // AppState, so that layout must already be set when this activity is created.
        CropImageOptions options = new CropImageOptions();
        options.guidelines = CropImageView.Guidelines.ON;
        options.aspectRatioX = AppState.getInstance().paperLayout.photoWidth;
        options.aspectRatioY = AppState.getInstance().paperLayout.photoHeight;
        options.fixAspectRatio = true;

        // crop screen with no preset source image
        Intent cropIntent = new Intent();
        cropIntent.setClass(EditOnlyActivity.this, CropImageActivity.class);
        Bundle cropBundle = new Bundle();
        cropBundle.putParcelable("CROP_IMAGE_EXTRA_SOURCE", null);
        cropBundle.putParcelable("CROP_IMAGE_EXTRA_OPTIONS", options);
        cropIntent.putExtra("CROP_IMAGE_EXTRA_BUNDLE", cropBundle);
        // Request code 203 is matched in onActivityResult. The result is delivered only after
        // onCreate returns, so the editor built below exists by the time the crop comes back.
        startActivityForResultLogged(EditOnlyActivity.this,cropIntent, 203);
        PhotoEditorApi.EditorBuilder editorBuilder = new PhotoEditorApi.EditorBuilder(this, photoEditorView);
        editor = new DefaultPhotoEditor(editorBuilder);

        // Every branch ends in checkPermissionAndSave. For the secondary and tertiary providers
        // the call sits inside onAdClosed, so saving waits until that provider invokes the
        // callback, and those branches leave both counters unchanged.
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AdHelper.isAdsEnabled(getApplicationContext())) {
                    // The primary flag is tested with contains, while the secondary and tertiary
                    // flags are tested with equals.
                    if (MyPreference.getPrimaryAdType().contains("true")) {
                        // An interstitial is shown only while interstitialCount is below its max and
                        // backPressCount has reached its threshold. Showing one increments the first
                        // and resets the second to 0, and skipping it increments the second.
                        if (MyPreference.interstitialCount < MyPreference.getMaxInterstitialCount() && MyPreference.backPressCount >= MyPreference.getBackPressThreshold()) {
                            // The counters change as soon as showInterstitial is called, not when
                            // the ad closes. With a max of 3 and a threshold of 2, starting at
                            // 0/0: the first tap skips the ad (back becomes 1), the second also
                            // skips (back becomes 2), and the third shows one (interstitial
                            // becomes 1, back becomes 0).
                            AdHelper.showInterstitial(EditOnlyActivity.this, new AdHelper.AdCallback() {
                                @Override
                                public void onAdClosed() {
                                    checkPermissionAndSave(EditOnlyActivity.this);
                                    Log.d("TAG", "The interstitial ad wasn't ready yet.");
                                }
                            });
                            MyPreference.interstitialCount++;
                            MyPreference.backPressCount = 0;
                        } else {
                            checkPermissionAndSave(EditOnlyActivity.this);
                            Log.d("TAG", "The interstitial ad wasn't ready yet.");
                            MyPreference.backPressCount++;
                        }
                    } else if (MyPreference.getSecondaryAdType().equals("true")) {
                        FacebookAds.loadInterstitial(EditOnlyActivity.this, new AdHelper.AdCallback() {
                            @Override
                            public void onAdClosed() {

                                checkPermissionAndSave(EditOnlyActivity.this);
                                Log.d("TAG", "The interstitial ad wasn't ready yet.");
                            }
                        });
                    } else if (MyPreference.getTertiaryAdType().equals("true")) {
                        AppLovinAds.loadInterstitial(EditOnlyActivity.this, new AdHelper.AdCallback() {

                            @Override
                            public void onAdClosed() {

                                checkPermissionAndSave(EditOnlyActivity.this);
                                Log.d("TAG", "The interstitial ad wasn't ready yet.");
                            }
                        });
                    } else {
                        checkPermissionAndSave(EditOnlyActivity.this);
                        Log.d("TAG", "The interstitial ad wasn't ready yet.");
                    }
                } else {

                    checkPermissionAndSave(EditOnlyActivity.this);
                    Log.d("TAG", "The interstitial ad wasn't ready yet.");
                }
            }
        });

        // Runs the same ad gate as the save button, with opening the sticker picker as the action.
        // Because the counters are static, taps on save, add and back all advance the same
        // backPressCount.
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AdHelper.isAdsEnabled(getApplicationContext())) {
                    if (MyPreference.getPrimaryAdType().contains("true")) {
                        if (MyPreference.interstitialCount < MyPreference.getMaxInterstitialCount() && MyPreference.backPressCount >= MyPreference.getBackPressThreshold()) {
                            AdHelper.showInterstitial(EditOnlyActivity.this, new AdHelper.AdCallback() {
                                @Override
                                public void onAdClosed() {
                                    openSelectImage(EditOnlyActivity.this);
                                    Log.d("TAG", "The interstitial ad wasn't ready yet.");
                                }
                            });
                            MyPreference.interstitialCount++;
                            MyPreference.backPressCount = 0;
                        } else {
                            openSelectImage(EditOnlyActivity.this);
                            Log.d("TAG", "The interstitial ad wasn't ready yet.");
                            MyPreference.backPressCount++;
                        }
                    } else if (MyPreference.getSecondaryAdType().equals("true")) {
                        FacebookAds.loadInterstitial(EditOnlyActivity.this, new AdHelper.AdCallback() {
                            @Override
                            public void onAdClosed() {

                                openSelectImage(EditOnlyActivity.this);
                                Log.d("TAG", "The interstitial ad wasn't ready yet.");
                            }
                        });
                    } else if (MyPreference.getTertiaryAdType().equals("true")) {
                        AppLovinAds.loadInterstitial(EditOnlyActivity.this, new AdHelper.AdCallback() {
                            @Override
                            public void onAdClosed() {

                                openSelectImage(EditOnlyActivity.this);
                                Log.d("TAG", "The interstitial ad wasn't ready yet.");
                            }
                        });
                    } else {
                        openSelectImage(EditOnlyActivity.this);
                        Log.d("TAG", "The interstitial ad wasn't ready yet.");
                    }
                } else {

                    openSelectImage(EditOnlyActivity.this);
                    Log.d("TAG", "The interstitial ad wasn't ready yet.");
                }
            }
        });

    }

    /**
     * Decodes in two passes. The first reads only the image bounds; the second decodes pixels with
     * a power-of-two inSampleSize taken from the longer side divided by 3510. For 8000x6000 the
     * ratio is about 2.28, it floors to 2, and the image decodes at 4000x3000. For 12000 px the
     * ratio is about 3.42, it floors to 3, highestOneBit gives 2, and the side becomes 6000. Sides
     * of 3510 or less keep a sample size of 1. Returns null when the bounds can't be read, and a
     * failure to open the URI is thrown as an IOException.
     */
    public Bitmap decodeSampledBitmap(Uri selectedImg) throws IOException {

        BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
        bitmapOptions.inJustDecodeBounds = true;
        bitmapOptions.inDither = true;
        bitmapOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;

        InputStream inputStream = this.getContentResolver().openInputStream(selectedImg);
        // With inJustDecodeBounds set, this call fills only outWidth and outHeight and returns no
        // bitmap.
        BitmapFactory.decodeStream(inputStream, null, bitmapOptions);
        if (inputStream != null)
            inputStream.close();
        // Find the correct scale value. It should be the power of 2.
        if (bitmapOptions.outWidth != -1 && bitmapOptions.outHeight != -1) {
            final int originalSize = Math.max(bitmapOptions.outHeight, bitmapOptions.outWidth);

            double inSampleSize = 1d;
            inSampleSize =
                    originalSize > 3510 ? originalSize / 3510d : inSampleSize;
            // A fresh Options object drops inJustDecodeBounds, so the second pass really returns
            // pixels.
            bitmapOptions = new BitmapFactory.Options();
            int sampleSize = Integer.highestOneBit((int) Math.floor(inSampleSize));
            bitmapOptions.inSampleSize = sampleSize == 0 ? 1 : sampleSize;
            bitmapOptions.inDither = true; //optional
            bitmapOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;//optional
            // The stream is reopened because the bounds pass has already consumed the first one.
            inputStream = getContentResolver().openInputStream(selectedImg);
            Bitmap resizedBitmap = BitmapFactory.decodeStream(inputStream, null, bitmapOptions);
            if (inputStream != null)
                inputStream.close();
            return resizedBitmap;
        }

        return null;
    }

    /**
     * Logs a fixed message, then starts the intent for a result; a null intent is logged and
     * otherwise ignored. The result returns to onActivityResult under the given request code.
     */
    public static void startActivityForResultLogged(ComponentActivity componentActivity, Intent intent, int requestCode) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/activity/ComponentActivity;->startActivityForResult(Landroid/content/Intent;I)V");
        if (intent == null) {
            return;
        }
        componentActivity.startActivityForResult(intent, requestCode);
    }

    /**
     * Code 203 is the crop, code 17 is the sticker picker, and a result for any other request code
     * closes the activity.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 203) {
            // The result is read before resultCode is checked because the error branch below needs
            // it too.
            CropImageView.CropResult result = CropImageHelper.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                try {
                    bitmap = decodeSampledBitmap(result.getUriContent());
                    AppState.getInstance().bitmap = bitmap;
                    photoEditorView.getSource().setImageBitmap(bitmap);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // A crop that can't be read or decoded leaves no photo to edit either.
                if (bitmap == null) {
                    finish();
                }
            } else {
                // 204: crop failed
                if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                    result.getError().printStackTrace();
                }
                // A cancelled crop also lands here, so backing out of the crop screen closes this
                // activity as well.
                finish();
            }
        }
        else if (requestCode == 17) {


            // Only RESULT_OK adds a sticker; a cancelled picker leaves the editor unchanged.
            if (resultCode == RESULT_OK) {
                Bitmap image = null;
                try {
                    // The "image" extra is opened as an asset path, and try-with-resources closes
                    // the stream even if decoding fails.
                    try (InputStream in = getAssets().open(data.getStringExtra("image"))) {
                        image = BitmapFactory.decodeStream(in);
                    }
                } catch (IOException e) {
                    // the sticker is added without an image
                }
                // add the chosen image as a sticker centred on the editor
                DefaultPhotoEditor editorImpl = (DefaultPhotoEditor) editor;
                // The sticker is assembled by hand from the editor's own view, source image view,
                // view state and sticker layer rather than through PhotoEditorApi.
                StickerTouchListener touchListener = new StickerTouchListener(null, editorImpl.photoEditorView, editorImpl.sourceImageView, true, null, editorImpl.viewState);
                StickerItem sticker = new StickerItem(editorImpl.photoEditorView, touchListener, editorImpl.viewState, editorImpl.stickerLayer);
                sticker.imageView.setImageBitmap(image);
                // The previous selection is cleared before the new sticker's root view becomes
                // viewState.selectedView.
                editorImpl.selectionHelper.clearSelection();
                StickerLayer stickerLayer = editorImpl.stickerLayer;
                View stickerView = sticker.rootView;
                // Wrap-content sizing lets the sticker take the size of its bitmap inside the
                // layer.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                stickerLayer.parentView.addView(stickerView, params);
                stickerLayer.viewState.addedViews.add(stickerView);
                editorImpl.viewState.selectedView = sticker.rootView;
            }
        }
        else {
            finish();
        }
    }

    /**
     * Takes one of three paths. If write permission is held, it saves at once. If a rationale is
     * due for both the write and read permissions, it shows a dialog. Otherwise it asks the system
     * with request code 1. The method is static and takes the activity as a parameter, and the ad
     * callbacks call it that way.
     */
    public static void checkPermissionAndSave(EditOnlyActivity editOnlyActivity) {
        // Fails with NullPointerException at once rather than partway through the permission
        // calls.
        Objects.requireNonNull(editOnlyActivity);
        if (ContextCompat.checkSelfPermission(editOnlyActivity, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            // The dialog appears only when both permissions call for a rationale; if only one
            // does, the code falls through to the system request.
            if (ActivityCompat.shouldShowRequestPermissionRationale(editOnlyActivity, "android.permission.WRITE_EXTERNAL_STORAGE") && ActivityCompat.shouldShowRequestPermissionRationale(editOnlyActivity, "android.permission.READ_EXTERNAL_STORAGE")) {
                AlertDialog.Builder builder = new AlertDialog.Builder(editOnlyActivity);
                builder.setMessage("We require your permission to access your storage for saving the file.");
                builder.setPositiveButton("Ok", new RationaleOkListener(editOnlyActivity));
                builder.setNegativeButton("Cancel", new RationaleCancelListener(editOnlyActivity));
                builder.create().show();
                return;
            }
            // Request code 1 is matched in onRequestPermissionsResult, which calls saveImage when
            // the request is granted.
            ActivityCompat.requestPermissions(editOnlyActivity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"}, 1);
            return;
        }
        editOnlyActivity.saveImage();
    }

    /**
     * Starts the sticker picker with request code 17; onActivityResult turns its chosen asset into
     * a sticker.
     */
    public static void openSelectImage(EditOnlyActivity editOnlyActivity) {
        Objects.requireNonNull(editOnlyActivity);
        Intent intent = new Intent(editOnlyActivity.getApplicationContext(), SelectImageActivity.class);
        startActivityForResultLogged(editOnlyActivity,intent, 17);
    }

    /**
     * Same ad gate as the buttons. When an ad is shown or loaded, leaving the screen waits for
     * onAdClosed; otherwise back handling runs at once.
     */
    @Override
    public void onBackPressed() {
        if (AdHelper.isAdsEnabled(getApplicationContext()))
        {
            if (MyPreference.getPrimaryAdType().contains("true")) {
                if (MyPreference.interstitialCount < MyPreference.getMaxInterstitialCount() && MyPreference.backPressCount >= MyPreference.getBackPressThreshold()) {
                    AdHelper.showInterstitial(EditOnlyActivity.this, new AdHelper.AdCallback() {
                        @Override
                        public void onAdClosed() {
                            // EditOnlyActivity.super calls the inherited back handling from inside
                            // the anonymous class, skipping this override so the ad gate does not
                            // run a second time.
                            EditOnlyActivity.super.onBackPressed();
                        }
                    });
                    MyPreference.interstitialCount++;
                    MyPreference.backPressCount = 0;
                } else {
                    super.onBackPressed();
                    MyPreference.backPressCount++;
                }
            }
            else if (MyPreference.getSecondaryAdType().equals("true")) {
                FacebookAds.loadInterstitial(this, new AdHelper.AdCallback() {
                    @Override
                    public void onAdClosed() {
                        EditOnlyActivity.super.onBackPressed();
                    }
                });
            }else if (MyPreference.getTertiaryAdType().equals("true")) {
                AppLovinAds.loadInterstitial(this, new AdHelper.AdCallback() {
                    @Override
                    public void onAdClosed() {
                        EditOnlyActivity.super.onBackPressed();
                    }
                });
            }else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            // Needs exactly two results with the first (write) granted; the read result is not
            // checked. An empty array from a cancelled request gets the denial toast, and
            // [GRANTED, DENIED] still saves.
            if (grantResults.length != 2 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(getApplicationContext(), "Permission denied! We are not able to access your storage", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(getApplicationContext(), "Permission granted", Toast.LENGTH_LONG).show();
                saveImage();
            }
        }
    }

    /**
     * Builds the path Pictures/<app_name>/Edited/<epoch millis>.jpg under public external storage
     * and creates the directory if needed, ignoring the result of mkdirs. Writing happens only
     * when write permission is held; without it the method returns silently. Either branch below
     * ends with a bitmap reaching the SaveTask bound to that path.
     */
    public void saveImage() {
        // The name is the current time in milliseconds, so a time of 1234 ms gives 1234.jpg, and
        // two saves in the same millisecond share a name.
        String fileName = new Date().getTime() + ".jpg";
        String dirPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + File.separator + getResources().getString(R.string.app_name);
        File file = new File(dirPath, "Edited");
        if (!file.exists()) {
            file.mkdirs();
        }
        if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
            String imagePath = dirPath + File.separator + "Edited" + File.separator + fileName;
            // The anonymous listener overrides nothing, so this method itself reports nothing
            // about how the save turns out.
            PhotoEditorApi.EditorListener listener = new PhotoEditorApi.EditorListener() {
            };
            DefaultPhotoEditor editorImpl = (DefaultPhotoEditor) editor;
            SaveOptions saveOptions = new SaveOptions(new SaveOptions.Builder(), null);
            Log.d("PhotoEditor", "Image Path: " + imagePath);
            PhotoEditorView editorView = editorImpl.photoEditorView;
            SaveTask saveTask = new SaveTask(editorImpl, listener, saveOptions, imagePath);
            // with a visible filter view the bitmap is taken on the next render
            if (editorView.filterRenderer.getVisibility() == View.VISIBLE) {
                EditorRenderer renderer = editorView.filterRenderer;
                // The callback is installed before captureRequested is raised and a render is
                // requested, so it is in place when that render runs.
                renderer.renderCallback = new SaveCallback(editorView, saveTask);
                renderer.captureRequested = true;
                renderer.requestRender();
            } else {
                // Otherwise the bitmap is read from the source image at once and passed straight
                // to the save task.
                saveTask.onBitmapReady(editorView.sourceImage.getBitmap());
            }
        }
    }
}
