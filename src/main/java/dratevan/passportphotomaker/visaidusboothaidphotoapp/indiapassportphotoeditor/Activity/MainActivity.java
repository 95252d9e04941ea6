/*
 * Builds the start screen: it reads the photo sizes from a JSON asset, adds a radio button for
 * each one in file order, and checks the first. Each of the two buttons stores the checked size in
 * the shared AppState and starts its own editing screen. On a connected network with the primary
 * ad network off, a native ad from the secondary network, or else the tertiary one, is loaded into
 * its container.
 */
package dratevan.passportphotomaker.visaidusboothaidphotoapp.indiapassportphotoeditor.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import app.ads.AdHelper;
import app.ads.AppLovinAds;
import app.ads.FacebookAds;

import dratevan.passportphotomaker.visaidusboothaidphotoapp.indiapassportphotoeditor.Ads.MyPreference;
import dratevan.passportphotomaker.visaidusboothaidphotoapp.indiapassportphotoeditor.R;

import model.AppState;
import model.PaperLayout;

/**
 * The start: pick a photo size from assets/photo_sizes.json, then make a passport sheet or only
 * edit a photo.
 */
public class MainActivity extends AppCompatActivity {
  /**
   * Kept in step with the radio buttons: the button at child index i stands for sizes.get(i), and
   * open relies on that.
   */
  public final List<PaperLayout> sizes = new ArrayList<>();
  public RadioGroup sizeGroup;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_main);
    sizeGroup = findViewById(R.id.size_group);
    for (PaperLayout size : readSizes()) {
      RadioButton button = new RadioButton(this);
      button.setText(size.name);
      sizeGroup.addView(button);
      sizes.add(size);
    }
    // Checking the first child means a size is already selected before either button can be
    // pressed.
    sizeGroup.check(sizeGroup.getChildAt(0).getId());
    findViewById(R.id.button_passport).setOnClickListener(v -> open(EditPhotoActivity.class));
    findViewById(R.id.button_edit).setOnClickListener(v -> open(EditOnlyActivity.class));

    // the primary network has no native ad
    if (AdHelper.isAdsEnabled(getApplicationContext()) && !MyPreference.getPrimaryAdType().equals("true")) {
      // The flags are compared as the text "true". Secondary is tried before tertiary, so when
      // both are on, only the Facebook native ad loads.
      if (MyPreference.getSecondaryAdType().equals("true")) {
        FacebookAds.loadNative(this, findViewById(R.id.native_ad_container));
      } else if (MyPreference.getTertiaryAdType().equals("true")) {
        AppLovinAds.loadNative(this, findViewById(R.id.applovin_native_container));
      }
    }
  }

  public void open(Class<?> screen) {
    // The checked button's id is turned back into its child index, which is its position in sizes.
    int checked = sizeGroup.indexOfChild(findViewById(sizeGroup.getCheckedRadioButtonId()));
    // The choice is handed on through the AppState singleton rather than the intent, so the opened
    // screen must read it from there.
    AppState.getInstance().paperLayout = sizes.get(checked);
    startActivity(new Intent(this, screen));
  }

  public List<PaperLayout> readSizes() {
    List<PaperLayout> list = new ArrayList<>();
    try (InputStream in = getAssets().open("photo_sizes.json")) {
      // The \A delimiter makes next() return the whole stream as one token, so the full file is
      // parsed as a single JSON array.
      JSONArray array = new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
      for (int i = 0; i < array.length(); i++) {
        JSONObject item = array.getJSONObject(i);
        // Every key is required: getString and getInt throw JSONException on a missing key, and
        // that ends the whole read.
        PaperLayout size = new PaperLayout();
        size.name = item.getString("name");
        size.photoWidth = item.getInt("photoWidth");
        size.photoHeight = item.getInt("photoHeight");
        size.paperWidth = item.getInt("paperWidth");
        size.paperHeight = item.getInt("paperHeight");
        size.scale = item.getInt("scale");
        size.copies = item.getInt("copies");
        size.rows = item.getInt("rows");
        size.columns = item.getInt("columns");
        size.orientation = item.getInt("orientation");
        list.add(size);
      }
    } catch (IOException | JSONException e) {
      // A missing or malformed asset stops the screen outright instead of leaving an empty list.
      throw new IllegalStateException("photo_sizes.json can't be read", e);
    }
    return list;
  }
}
