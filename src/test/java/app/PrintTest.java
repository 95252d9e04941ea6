/*
 * Follows a red 70 by 90 photo from the launcher through crop and save to the print screen, then
 * checks the sheet it lays out. It also covers the orientation of print jobs, saving the sheet
 * with view and share offers, the denial toast, the privacy link and back arrow, and the more-apps
 * list served by a local HTTP server. print builds the screen for a size index, and tiles reads
 * the photo tiles back from the sheet bitmap by colour. RecordingPrintManager replaces
 * PrintManager.print in one test and keeps each job's attributes in a static list, which that test
 * clears first.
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
import android.net.Uri;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintJob;
import android.print.PrintManager;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;

import dratevan.passportphotomaker.visaidusboothaidphotoapp.indiapassportphotoeditor.Activity.EditPhotoActivity;
import dratevan.passportphotomaker.visaidusboothaidphotoapp.indiapassportphotoeditor.Activity.PrintActivity;
import dratevan.passportphotomaker.visaidusboothaidphotoapp.indiapassportphotoeditor.Ads.MyPreference;
import dratevan.passportphotomaker.visaidusboothaidphotoapp.indiapassportphotoeditor.R;

import model.AppState;
import model.PaperLayout;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PrintTest {

  @Before
  public void noInterstitials() {
    // Runs before every test so each one starts with the same ad settings and cleared counters.
    Flow.ads("true", "false", "false");
  }

  /** From the launcher through the crop of a red photo to the print screen. */
  static PrintActivity print(int size) throws Exception {
    // The size index picks the crop, and the cropped bitmap kept in AppState is what print lays
    // out on the sheet.
    EditPhotoActivity edit = Flow.open(size, R.id.button_passport, EditPhotoActivity.class);
    Flow.crop(edit, Flow.image(70, 90, Color.RED));
    edit.findViewById(R.id.button_save).performClick();
    return Flow.next(edit, PrintActivity.class);
  }

  /** Widths of the cropped photo's tiles on the sheet, row by row: a tile is counted at its top-left pixel. */
  static String tiles(Bitmap sheet) {
    // Any sheet pixel exactly equal to the cropped photo's top-left pixel counts as photo, so the
    // tiles must match that colour exactly.
    int photo = AppState.getInstance().bitmap.getPixel(0, 0);
    StringBuilder widths = new StringBuilder();
    int w = sheet.getWidth();
    int[] pixels = new int[w * sheet.getHeight()];
    sheet.getPixels(pixels, 0, w, 0, 0, w, sheet.getHeight());
    for (int i = 0; i < pixels.length; i++) {
      // i % w is the column and i - w the pixel above. A tile starts where a photo pixel has no
      // photo pixel to its left (or sits in column 0) and none above (or sits in row 0).
      if (pixels[i] == photo && (i % w == 0 || pixels[i - 1] != photo) && (i < w || pixels[i - w] != photo)) {
        int run = 0;
        // The run counts rightwards and stops at the end of the row, so it measures the width of
        // the tile's top edge; a 350-wide tile gives 350.
        while (i % w + run < w && pixels[i + run] == photo) {
          run++;
        }
        widths.append(run).append(' ');
      }
    }
    // trim drops the trailing space; a sheet with no tiles gives an empty string.
    return widths.toString().trim();
  }

  @Test
  public void tenCopiesFillTwoRowsThenARotatedBlock() throws Exception {
    PrintActivity screen = print(0);
    // Ten copies give six 350-wide tiles in two rows of three, then four rotated tiles 450 wide.
    assertEquals("350 350 350 350 350 350 450 450 450 450", tiles(screen.sheetBitmap));
    // The sheet width is three tiles plus 38 pixels for each of them: 3 × 388 = 1164.
    assertEquals(3 * (350 + 38), screen.sheetBitmap.getWidth());
    // The labels must show the copy count and the paper size.
    assertEquals("10", ((TextView) screen.findViewById(R.id.text_copies)).getText().toString());
    assertEquals("4.0 X 6.0", ((TextView) screen.findViewById(R.id.text_paper)).getText().toString());
  }

  @Test
  public void copiesLeftOverFromTheGridAllGoInTheRotatedRows() throws Exception {
    EditPhotoActivity edit = Flow.open(0, R.id.button_passport, EditPhotoActivity.class);
    ((PaperLayout) AppState.getInstance().paperLayout).copies = 9;
    Flow.crop(edit, Flow.image(70, 90, Color.RED));
    edit.findViewById(R.id.button_save).performClick();
    assertEquals("350 350 350 350 350 350 450 450 450", tiles(Flow.next(edit, PrintActivity.class).sheetBitmap));
  }

  @Test
  public void fullGridOnALandscapeSheet() throws Exception {
    PrintActivity screen = print(1);
    // Size index 1 gives a single row of two 400-wide tiles on a sheet 800 high.
    assertEquals("400 400", tiles(screen.sheetBitmap));
    assertEquals(800, screen.sheetBitmap.getHeight());
    assertEquals("4.0 X 6.0", ((TextView) screen.findViewById(R.id.text_paper)).getText().toString());
  }

  /** Records the jobs handed to the print service. */
  @Implements(PrintManager.class)
  public static class RecordingPrintManager {
    /**
     * The list is static, so it outlives each print call and is read after both jobs.
     */
    static final List<PrintAttributes> JOBS = new ArrayList<>();

    @Implementation
    protected PrintJob print(String name, PrintDocumentAdapter adapter, PrintAttributes attributes) {
      // Only the attributes are kept; the shadow returns no job.
      JOBS.add(attributes);
      return null;
    }
  }

  @Test
  @Config(shadows = RecordingPrintManager.class)
  public void printFollowsTheLayoutsOrientation() throws Exception {
    // Clearing first means index 0 holds the size-0 job and index 1 the size-1 job.
    RecordingPrintManager.JOBS.clear();
    print(0).findViewById(R.id.button_print).performClick();
    print(1).findViewById(R.id.button_print).performClick();
    // Size index 0 prints on portrait media and size index 1 on landscape.
    assertTrue(RecordingPrintManager.JOBS.get(0).getMediaSize().isPortrait());
    assertFalse(RecordingPrintManager.JOBS.get(1).getMediaSize().isPortrait());
  }

  @Test
  public void saveAsksThenWritesTheSheetAndOffersViewAndShare() throws Exception {
    PrintActivity screen = print(0);
    screen.findViewById(R.id.button_save).performClick();
    AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
    // Confirming the first dialog leads to a permission request with code 1.
    ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    Flow.idle();
    assertEquals(1, shadowOf(screen).getLastRequestedPermission().requestCode);

    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
    // The result is reported directly, as the system would after the grant.
    screen.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
    // The saved dialog appears only after work that reaches the main looper later, so the test
    // waits until the latest dialog is no longer the first one.
    Flow.await(() -> ShadowDialog.getLatestDialog() != ask);
    AlertDialog saved = (AlertDialog) ShadowDialog.getLatestDialog();
    saved.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    Flow.idle();
    // The positive button opens the saved sheet, and its content uri must decode to the sheet
    // bitmap's size.
    Intent view = shadowOf(screen).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, view.getAction());
    Uri uri = view.getData();
    Bitmap jpeg = BitmapFactory.decodeStream(screen.getContentResolver().openInputStream(uri));
    assertEquals(screen.sheetBitmap.getWidth(), jpeg.getWidth());
    assertEquals(screen.sheetBitmap.getHeight(), jpeg.getHeight());
    saved.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
    Flow.idle();
    // The neutral button shares: the started intent wraps another one whose stream is the same
    // uri.
    Intent share = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(uri, share.getParcelableExtra(Intent.EXTRA_STREAM));
  }

  @Test
  public void deniedSaveSaysSo() throws Exception {
    PrintActivity screen = print(1);
    // The permission result is reported without any click, and a denial still shows the toast.
    screen.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
    assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Permission denied!"));
  }

  @Test
  public void privacyOpensThePolicyAndTheArrowLeaves() throws Exception {
    PrintActivity screen = print(1);
    screen.findViewById(R.id.txtprivacy).performClick();
    // The privacy link opens the policy URL string, and the back arrow finishes the screen.
    assertEquals(screen.getString(R.string.privacy_policy_url), shadowOf(screen).getNextStartedActivity().getDataString());
    screen.findViewById(R.id.bkimg).performClick();
    assertTrue(screen.isFinishing());
  }

  @Test
  public void moreAppsFromTheServerOrHiddenWithout() throws Exception {
    // Port 0 lets the system pick a free port, and every path gets the contents of
    // stubs/moreapps.json.
    HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    byte[] answer = Files.readAllBytes(Paths.get("stubs", "moreapps.json"));
    server.createContext("/", exchange -> {
      exchange.sendResponseHeaders(200, answer.length);
      exchange.getResponseBody().write(answer);
      exchange.close();
    });
    server.start();
    String address = "http://127.0.0.1:" + server.getAddress().getPort() + "/moreapps.json";
    // The more-apps URL must point at the server before the screen opens.
    MyPreference.preferences.edit().putString("moreapps_url", address).commit();
    PrintActivity screen = print(0);
    // The list fills in later, so the test waits until it is non-empty and only then stops the
    // server.
    Flow.await(() -> !screen.moreAppsList.isEmpty());
    server.stop(0);
    RecyclerView list = screen.findViewById(R.id.rvVertical);
    Flow.idle();
    // The list's first row must show the first entry's name.
    assertEquals(screen.moreAppsList.get(0).name, ((TextView) list.getChildAt(0)).getText().toString());

    // The server is stopped, so this screen's request to the same address fails and the more-apps
    // section must end up hidden.
    PrintActivity offline = print(0);
    Flow.await(() -> offline.moreapplayout.getVisibility() == View.GONE);
    assertEquals(View.GONE, offline.moreapplayout.getVisibility());
  }
}
