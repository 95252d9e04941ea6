/*
 * Builds a printable sheet from the cropped photo in AppState, then lets the user save it to the
 * gallery or send it to the system print service. onCreate scales the photo to the layout's photo
 * size and wraps it in a black frame and a transparent margin. It tiles that cell over a white
 * sheet, upright rows first and any leftover copies in rotated rows below. sheetBitmap is the
 * state that printImage and saveImage share. Saving runs in SaveImageTask, which writes a JPEG off
 * the main thread and then offers view and share actions. When ads are enabled, onCreate also
 * loads a banner and requests a more-apps list over Volley.
 */
package dratevan.passportphotomaker.visaidusboothaidphotoapp.indiapassportphotoeditor.Activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.print.PrintHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.applovin.mediation.ads.MaxAdView;

import listener.CancelSaveListener;
import listener.BackgroundClickListener;
import listener.MoreAppsErrorListener;
import listener.MoreAppsSuccessListener;
import listener.PrintClickListener;
import listener.PrivacyClickListener;
import listener.SaveClickListener;
import listener.ShareFileListener;
import listener.ViewSavedFileListener;

import app.ads.AdHelper;
import app.ads.AppLovinAds;
import app.ads.FacebookAds;

import dratevan.passportphotomaker.visaidusboothaidphotoapp.indiapassportphotoeditor.Ads.MyPreference;
import dratevan.passportphotomaker.visaidusboothaidphotoapp.indiapassportphotoeditor.R;

import adapter.MoreAppsAdapter;
import entity.MoreAppItem;
import model.AppState;
import model.PaperLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.Objects;

@SuppressLint(value = "WrongConstant")
public class PrintActivity
        extends AppCompatActivity {
    public static final int DEFAULT_FLAGS = 0;

    public ImageView previewImage;
    public ImageView backImage;
    public LinearLayout saveButton;
    public LinearLayout printButton;
    /**
     * The finished sheet. It is set in onCreate and read by printImage and saveImage, so both use
     * exactly what the preview shows.
     */
    public Bitmap sheetBitmap;
    /**
     * One tile: the scaled photo inside its black frame and transparent margin. After the upright
     * rows are drawn, it is replaced by its rotated copy.
     */
    public Bitmap framedPhoto;
    public PaperLayout paperLayout;

    /**
     * Reused for three drawings in turn: the black frame, the margin cell and the sheet.
     */
    public Canvas drawingCanvas;
    /**
     * padding and margin are totals that are split evenly between the two sides of a cell, so each
     * side gets half. Both come from the sheet's free width in onCreate.
     */
    public int padding;
    public int margin;
    public RelativeLayout moreapplayout;
    public RecyclerView recyclerViewVertical;
    public MoreAppsAdapter moreAppsAdapterVertical;
    public ArrayList<MoreAppItem> moreAppsList = new ArrayList<MoreAppItem>();


    /**
     * Same gate as the edit screen's back handling, using the same static MyPreference counters,
     * so presses on both screens count toward one threshold.
     */
    @Override
    public void onBackPressed() {
        if (AdHelper.isAdsEnabled(getApplicationContext())) {
            if (MyPreference.getPrimaryAdType().contains("true")) {
                if (MyPreference.interstitialCount < MyPreference.getMaxInterstitialCount() &&
                        MyPreference.backPressCount >= MyPreference.getBackPressThreshold()) {
                    AdHelper.showInterstitial(PrintActivity.this, new AdHelper.AdCallback() {
                        @Override
                        public void onAdClosed() {
                            PrintActivity.super.onBackPressed(); // Call onBackPressed after ad is closed
                        }
                    });
                    MyPreference.interstitialCount++;
                    MyPreference.backPressCount = 0; // Reset the back press counter
                } else {
                    super.onBackPressed();
                    MyPreference.backPressCount++; // Increment the back press counter
                }
            } else if (MyPreference.getSecondaryAdType().equals("true")) {
                FacebookAds.loadInterstitial(PrintActivity.this, new AdHelper.AdCallback() {
                    @Override
                    public void onAdClosed() {
                        PrintActivity.super.onBackPressed(); // Call onBackPressed after ad is closed
                    }
                });
            } else if (MyPreference.getTertiaryAdType().equals("true")) {
                AppLovinAds.loadInterstitial(PrintActivity.this, new AdHelper.AdCallback() {
                    @Override
                    public void onAdClosed() {
                        PrintActivity.super.onBackPressed(); // Call onBackPressed after ad is closed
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
        setContentView(R.layout.activity_print);
        // The more-apps list, privacy link and network request are set up only when ads are
        // enabled; otherwise those fields stay null.
        if (AdHelper.isAdsEnabled(getApplicationContext())) {

            moreapplayout = findViewById(R.id.moreapps);
            recyclerViewVertical = findViewById(R.id.rvVertical);
            recyclerViewVertical.setVisibility(View.VISIBLE);
            recyclerViewVertical.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
            moreAppsAdapterVertical = new MoreAppsAdapter(this, moreAppsList);
            recyclerViewVertical.setAdapter(moreAppsAdapterVertical);
            findViewById(R.id.txtprivacy).setOnClickListener(new PrivacyClickListener(this));
            RequestQueue requestQueue = Volley.newRequestQueue(this);
            // The request URL comes from the "moreapps_url" preference, with a built-in default.
            // The success and error listeners are given this activity.
            String url = MyPreference.preferences.getString("moreapps_url", "https://api.moreapps.example/api/Moreapp?id=1");
            MoreAppsRequest moreAppsRequest = new MoreAppsRequest(this, Request.Method.GET, url, new MoreAppsSuccessListener(this), new MoreAppsErrorListener(this));
            requestQueue.add(moreAppsRequest);
            if (MyPreference.getPrimaryAdType().equals("true")) {
                RelativeLayout bannerContainer = findViewById(R.id.adview);
                AdHelper.loadBanner(PrintActivity.this, bannerContainer);
            } else if (MyPreference.getSecondaryAdType().equals("true")) {
                RelativeLayout bannerContainer = findViewById(R.id.adview);
                FacebookAds.loadBanner(PrintActivity.this, bannerContainer);
            } else if (MyPreference.getTertiaryAdType().equals("true")) {
                MaxAdView max = findViewById(R.id.MaxAdView);
                AppLovinAds.loadBanner(max);
            }
        }
        

        setTitle("Print Preview");

        this.paperLayout = AppState.getInstance().paperLayout;

        this.saveButton = (LinearLayout) findViewById(R.id.button_save);
        this.printButton = (LinearLayout) findViewById(R.id.button_print);


        TextView copiesText = (TextView) findViewById(R.id.text_copies);
        copiesText.setText(String.valueOf(paperLayout.copies));

        TextView paperSizeText = (TextView) findViewById(R.id.text_paper);
        // Shows each paper dimension divided by the layout scale; for example, 1800 and 1200 with
        // scale 300 give "6.0 X 4.0".
        paperSizeText.setText((float) paperLayout.paperWidth / paperLayout.scale +
                " X " +
                ((float) paperLayout.paperHeight / paperLayout.scale)
        );

        this.previewImage = (ImageView) findViewById(R.id.image_view);
        this.backImage = (ImageView) findViewById(R.id.bkimg);

        Bitmap photoBitmap = AppState.getInstance().bitmap;

        int w = 0;
        int h = 0;

        // Orientation 1 keeps the layout's width and height and any other value swaps them;
        // printImage applies the same test to choose portrait or landscape.
        if (paperLayout.orientation == 1) {
            w = paperLayout.paperWidth;
            h = paperLayout.paperHeight;
        } else {
            w = paperLayout.paperHeight;
            h = paperLayout.paperWidth;
        }

        // Only this sheet's width is used here, for the margin calculation below; the sheet is
        // resized and painted white before anything is drawn on it.
        sheetBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // Split the free space between photos into an outer margin and a black frame padding
        float tempMargin = ((float) ((sheetBitmap.getWidth()) - paperLayout.photoWidth * paperLayout.columns) / (paperLayout.columns + 1));
        // tempMargin is the gap left when the photos sit side by side, with equal gaps between
        // them and at both edges. Above 20 pixels the gap is split 80% margin and 20% padding,
        // otherwise evenly. For a 1800-wide sheet with 4 columns of 413-wide photos, (1800 − 1652)
        // / 5 = 29.6, which gives margin 24 and padding 6.
        if (tempMargin > 20) {
            margin = Math.round((80 * tempMargin) / 100);
            padding = Math.round((20 * tempMargin) / 100);
        } else {
            margin = Math.round((50 * tempMargin) / 100);
            padding = Math.round((50 * tempMargin) / 100);
        }
        // The photo is stretched to the layout's photo size without filtering, whatever the aspect
        // ratio of the incoming bitmap.
        Bitmap photoClone = Bitmap.createScaledBitmap(
                photoBitmap,
                paperLayout.photoWidth,
                paperLayout.photoHeight,
                false
        );

        // The frame is padding pixels larger in each dimension and filled black. The photo is
        // drawn at padding/2, which leaves a border of half the padding on each side. With padding
        // 6, a 413×531 photo gets a 3-pixel border in a 419×537 bitmap.
        Bitmap backgroundBitmap = Bitmap.createBitmap(
                photoClone.getWidth() + padding,
                photoClone.getHeight() + padding,
                Bitmap.Config.ARGB_8888
        );

        this.drawingCanvas = new Canvas(backgroundBitmap);
        drawingCanvas.drawColor(Color.BLACK);


        drawingCanvas.drawBitmap(photoClone, padding / 2f, padding / 2f, null);

        // Now you have your outer black framed inner image bitmap


        framedPhoto = Bitmap.createBitmap(
                backgroundBitmap.getWidth() + margin,
                backgroundBitmap.getHeight() + margin,
                Bitmap.Config.ARGB_8888
        );

        // The cell adds margin pixels around the frame. Its pixels start transparent and only the
        // frame is drawn, at margin/2, so half the margin shows on each side.
        this.drawingCanvas = new Canvas(framedPhoto);


        drawingCanvas.drawBitmap(backgroundBitmap, margin / 2f, margin / 2f, null);


        // The sheet keeps its height, but its width becomes exactly columns cells, so the upright
        // rows span it edge to edge. With 443-pixel cells and 4 columns it becomes 1772 wide. The
        // sheet is still blank, so it is painted white right after.
        sheetBitmap = Bitmap.createScaledBitmap(
                sheetBitmap,
                framedPhoto.getWidth() * paperLayout.columns,
                sheetBitmap.getHeight(),
                false
        );
        this.drawingCanvas = new Canvas(sheetBitmap);
        drawingCanvas.drawColor(Color.WHITE);

        int c = paperLayout.copies;
        int r = paperLayout.rows;
        int col = paperLayout.columns;
        int tempWidth;
        int tempHeight = 0;
        int y;
        int x;

        // When the copies do not fill the rows × columns grid, only half the rows are drawn
        // upright, and the rest go to rows of rotated tiles.
        boolean autoPortrait = paperLayout.copies != (paperLayout.columns * paperLayout.rows);

        if (autoPortrait) {
            r = r / 2;
        }

        // draw main part
        while (r-- > 0) {
            tempWidth = 0;
            x = 0;

            while (tempWidth < col) {
                drawingCanvas.drawBitmap(framedPhoto, x, tempHeight, null);

                x += framedPhoto.getWidth();
                tempWidth += 1;
            }

            tempHeight += framedPhoto.getHeight();
        }

        // draw left out copies
        if (autoPortrait) {
            // Rotating by −90 swaps the cell's width and height, so the rotated rows step down by
            // the cell's original width.
            Matrix matrix = new Matrix();
            matrix.postRotate(-90);

            framedPhoto = Bitmap.createBitmap(
                    framedPhoto,
                    0,
                    0,
                    framedPhoto.getWidth(),
                    framedPhoto.getHeight(),
                    matrix,
                    true
            );

            // only half of the rows were drawn above, so c becomes the copies left over
            c -= (paperLayout.rows / 2) * paperLayout.columns;
            // They fill rows of y = half of them, rounded up, until none is left. For example,
            // 4 rows, 3 columns and 10 copies give 2 upright rows of 6 copies, then y = 2, so a
            // 2×2 block completes the 10; 9 copies give a row of 2 and a row of 1.
            y = (c + 1) / 2;

            while (c > 0) {
                tempWidth = 0;
                x = 0;

                // The width test is checked first, so c is decremented only while the row still
                // has room. Once the last copy is drawn, c ends at 0 or -1 and the outer loop
                // stops.
                while (tempWidth < y && c-- > 0) {
                    drawingCanvas.drawBitmap(framedPhoto, x, tempHeight, null);

                    x += framedPhoto.getWidth();
                    tempWidth += 1;
                }

                tempHeight += framedPhoto.getHeight();
            }
        }

        previewImage.setImageBitmap(sheetBitmap);

         // The background, save and print actions are handled by listener classes that receive
         // this activity.
         backImage.setOnClickListener(new BackgroundClickListener(this));
         saveButton.setOnClickListener(new SaveClickListener(this));
         printButton.setOnClickListener(new PrintClickListener(this));


    }


    /**
     * Request code 1 links this request to onRequestPermissionsResult, which expects one result
     * from Q on and two before, matching the permission arrays requested here.
     */
    public final void showStoragePermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("We require your permission to access your storage for saving the file.");
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // Only need to request READ_EXTERNAL_STORAGE
                    ActivityCompat.requestPermissions(PrintActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
                } else {
                    // Request both READ and WRITE_EXTERNAL_STORAGE
                    ActivityCompat.requestPermissions(PrintActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
                }
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // User cancelled the dialog
                dialog.dismiss();
            }
        });
        // Display the dialog
        AlertDialog dialog = builder.create();
        dialog.show();
    }
    /**
     * Sends sheetBitmap to the system print service, scaled to fit the page and titled with the
     * app name. It prints in portrait when the layout orientation is 1 and in landscape otherwise.
     */
    public void printImage() {
        PrintHelper printManager = new PrintHelper(this);
        printManager.setScaleMode(PrintHelper.SCALE_MODE_FIT);
        printManager.setOrientation(paperLayout.orientation == 1 ?
                PrintHelper.ORIENTATION_PORTRAIT : PrintHelper.ORIENTATION_LANDSCAPE);

        printManager.printBitmap(
                getResources().getString(R.string.app_name),
                sheetBitmap
        );
    }

    public interface SaveCallback {

    }

    /**
     * The file name is the current time in milliseconds plus ".jpg". A new task is made for each
     * save, because an AsyncTask instance can be executed only once.
     */
    public final void saveImage() {
        String name = new Date().getTime() + ".jpg";

        new SaveImageTask(name, sheetBitmap, new SaveCallback() {
        }).execute();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only request code 1 is handled. Before Q, two results are expected but only the first,
        // WRITE_EXTERNAL_STORAGE, is checked. Any other outcome, including an empty result array,
        // ends at the denial toast.
        switch (requestCode) {
            case 1:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // Check if the permission has been granted
                    if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        // Permission is granted, save the image
                        Toast.makeText(getApplicationContext(), "Permission granted", Toast.LENGTH_LONG).show();
                        saveImage();
                        return;
                    }
                } else {
                    // Check if the permissions have been granted
                    if (grantResults.length == 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        // Permissions are granted, you can now access the external storage
                        Toast.makeText(getApplicationContext(), "Permission granted", Toast.LENGTH_LONG).show();
                        saveImage();
                        return;
                    }
                }
                Toast.makeText(getApplicationContext(), "Permission denied! We are not able to access your storage", Toast.LENGTH_LONG).show();
                break;
        }
    }

    /**
     * Writes the bitmap as a JPEG at quality 100 off the main thread and returns its URI. The URI
     * is null when the MediaStore insert, the stream setup or the write failed.
     */
    public class SaveImageTask extends AsyncTask {
        public String fileName;
        public Bitmap bitmap;
        /**
         * Set only when saving throws; onPostExecute shows it when the URI is null.
         */
        public String errorMessage;
        public SaveCallback callback;

        @Override
        public Object doInBackground(Object[] params) {
            Uri savedUri = null;
            try {
                OutputStream outputStream;

                // From Q on, the image goes through MediaStore into the Pictures collection.
                // insert can return null, and requireNonNull turns that into an exception that the
                // catch below handles.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    ContentValues contentValues = new ContentValues();
                    contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
                    contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
                    contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);

                    ContentResolver resolver = getContentResolver();
                    savedUri = resolver.insert(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            contentValues
                    );

                    outputStream = resolver.openOutputStream(Objects.requireNonNull(savedUri));
                } else {
                    // Before Q, the file is written straight into the public Pictures directory
                    // and reported as a file URI.
                    File imagesDir = Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_PICTURES
                    );
                    File image = new File(imagesDir.toString(), fileName);

                    outputStream = new FileOutputStream(image);
                    savedUri = Uri.fromFile(image);

                }

                // Any exception from this point or above, in either branch, lands in the catch and
                // clears savedUri.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                Objects.requireNonNull(outputStream);
                outputStream.close();
            } catch (Exception e) {
                this.errorMessage = "Stacktrace";
                e.printStackTrace();
                savedUri = null;
            }

            return savedUri;
        }

        @Override
        public void onPostExecute(Object o) {
            Uri uri = (Uri) o;
            super.onPostExecute(uri);

            // A non-null URI means the write finished; the dialog's View and Share actions both
            // receive it.
            if (uri != null) {
                Toast.makeText(getApplicationContext(), "Saved!", Toast.LENGTH_SHORT).show();

                // Create a dialog
                AlertDialog.Builder dialog = new AlertDialog.Builder(PrintActivity.this);

                // Set the dialog title and message
                dialog.setTitle("File Saved");
                dialog.setMessage("Your file is saved");

                // Set the positive button action
                dialog.setPositiveButton("View", new ViewSavedFileListener(PrintActivity.this,uri));

                // Set the negative button action
                dialog.setNegativeButton("Cancel",new CancelSaveListener(PrintActivity.this));

                // Set the neutral button action
                dialog.setNeutralButton("Share", new ShareFileListener(PrintActivity.this, uri));
                // Show the dialog
                dialog.create().show();



            } else {
                Toast.makeText(getApplicationContext(), this.errorMessage, Toast.LENGTH_SHORT).show();
            }
        }

        /**
         * Stores the inputs for doInBackground; saveImage builds one instance per save.
         */
        public SaveImageTask(String fileName, Bitmap bitmap, SaveCallback callback) {
            this.fileName = fileName;
            this.bitmap = bitmap;
            this.callback = callback;
        }
    }
}
