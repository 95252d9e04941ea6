/*
 * Robolectric tests of how each ad network behaves across the app's screens. Each test first sets
 * the ad flags through Flow.ads, then drives the start, passport, print and sticker screens with
 * the Flow helpers. They check that the ad views show, that the next screen opens only after an
 * interstitial ends, and how MyPreference's static interstitial and back-press counters move.
 * Because the counters are static, tests set them themselves wherever a result depends on them.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ads.AppLovinAds;
import app.ads.FacebookAds;

import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdView;

import dratevan.passportphotomaker.visaidusboothaidphotoapp.indiapassportphotoeditor.Activity.EditOnlyActivity;
import dratevan.passportphotomaker.visaidusboothaidphotoapp.indiapassportphotoeditor.Activity.EditPhotoActivity;
import dratevan.passportphotomaker.visaidusboothaidphotoapp.indiapassportphotoeditor.Activity.MainActivity;
import dratevan.passportphotomaker.visaidusboothaidphotoapp.indiapassportphotoeditor.Activity.PrintActivity;
import dratevan.passportphotomaker.visaidusboothaidphotoapp.indiapassportphotoeditor.Activity.SelectImageActivity;
import dratevan.passportphotomaker.visaidusboothaidphotoapp.indiapassportphotoeditor.Ads.MyPreference;
import dratevan.passportphotomaker.visaidusboothaidphotoapp.indiapassportphotoeditor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * Robolectric runs the tests on the JVM with shadowed Android classes, which lets shadowOf inspect
 * started activities and change the network state.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

  /** The passport screen with a cropped photo, its banner loaded. */
  static EditPhotoActivity cropped() throws Exception {
    EditPhotoActivity screen = Flow.open(0, R.id.button_passport, EditPhotoActivity.class);
    Flow.crop(screen, Flow.image(70, 90, Color.GRAY));
    return screen;
  }

  /** Presses Next: nothing opens until the interstitial has closed. */
  static PrintActivity nextAfterAd(EditPhotoActivity screen) {
    screen.findViewById(R.id.button_save).performClick();
    // Checked straight after the click, before queued work runs, so a screen started here would
    // not have waited for the ad.
    assertNull(shadowOf(screen).peekNextStartedActivity());
    // Flow.idle runs the queued work, and only after it is the print screen expected.
    Flow.idle();
    return Flow.next(screen, PrintActivity.class);
  }

  @Test
  public void primaryShowsAnInterstitialOnlyBelowMaxAndFromTheThreshold() throws Exception {
    Flow.ads("true", "false", "false");
    EditPhotoActivity screen = cropped();
    // The banner view is visible once the passport screen has loaded its ad.
    assertEquals(View.VISIBLE, screen.findViewById(R.id.adview).getVisibility());

    // This first Next opens the print screen without waiting and brings the press count to 1.
    screen.findViewById(R.id.button_save).performClick();
    PrintActivity print = Flow.next(screen, PrintActivity.class);
    assertEquals(1, MyPreference.backPressCount);
    // The print screen's back view counts as a second press and finishes the screen.
    print.findViewById(R.id.bkimg).performClick();
    assertTrue(print.isFinishing());
    assertEquals(2, MyPreference.backPressCount);

    // With the count now at 2, the threshold's default, Next waits for an interstitial; showing it
    // adds one to interstitialCount and resets the press count to 0.
    nextAfterAd(cropped());
    assertEquals(1, MyPreference.interstitialCount);
    assertEquals(0, MyPreference.backPressCount);

    // With the interstitial count at its maximum, a back press at count 5 shows no ad: the screen
    // finishes at once and the press count still rises, to 6.
    MyPreference.interstitialCount = MyPreference.getMaxInterstitialCount();
    MyPreference.backPressCount = 5;
    EditPhotoActivity last = cropped();
    last.onBackPressed();
    assertTrue(last.isFinishing());
    assertEquals(6, MyPreference.backPressCount);
  }

  @Test
  public void secondaryFacebookBannerInterstitialsAndNativeAd() throws Exception {
    Flow.ads("false", "true", "false");
    MainActivity main = StartTest.launch();
    // With the primary network off and the secondary on, the start screen fills the Facebook
    // native ad, whose title and body show that ad's advertiser name and body text.
    assertEquals(View.VISIBLE, main.findViewById(R.id.native_ad_container).getVisibility());
    assertEquals(FacebookAds.nativeAd.getAdvertiserName(), ((TextView) main.findViewById(R.id.native_ad_title)).getText().toString());
    assertEquals(FacebookAds.nativeAd.getAdBodyText(), ((TextView) main.findViewById(R.id.native_ad_body)).getText().toString());

    EditPhotoActivity screen = cropped();
    assertEquals(View.VISIBLE, screen.findViewById(R.id.adview).getVisibility());
    screen.findViewById(R.id.button_save).performClick();
    // A click on the interstitial must not count as closing it, so nothing opens until the
    // dismissal that comes with idle.
    FacebookAds.interstitialListener.onAdClicked(FacebookAds.interstitialAd);
    assertNull(shadowOf(screen).peekNextStartedActivity());
    Flow.idle();
    Flow.next(screen, PrintActivity.class);
    assertNull("one dismiss, one print screen", shadowOf(screen).peekNextStartedActivity());

    EditOnlyActivity editor = Flow.open(1, R.id.button_edit, EditOnlyActivity.class);
    Flow.crop(editor, Flow.image(50, 50, Color.GRAY));
    // Adding a sticker also waits for an interstitial; the picker opens only after idle.
    editor.findViewById(R.id.button_add).performClick();
    Flow.idle();
    SelectImageActivity picker = Flow.next(editor, SelectImageActivity.class);
    RecyclerView grid = (RecyclerView) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
    // The picked path comes back only after the picker's own interstitial closes, which is why the
    // picker is still open until idle.
    grid.getChildAt(1).performClick();
    assertFalse(picker.isFinishing());
    Flow.idle();
    assertTrue(picker.isFinishing());
    // The returned path keeps the stickers/ prefix SelectImageActivity adds, and it travels under
    // the extra "image" that AdRequest sets.
    assertEquals("stickers/square_blue.png", shadowOf(picker).getResultIntent().getStringExtra("image"));
  }

  @Test
  public void tertiaryAppLovinBannerInterstitialAndNativeAd() throws Exception {
    Flow.ads("false", "false", "true");
    MainActivity main = StartTest.launch();
    ViewGroup container = main.findViewById(R.id.applovin_native_container);
    assertEquals(View.VISIBLE, container.getVisibility());
    // The AppLovin native ad arrives as a MaxNativeAdView, the first child of its container.
    assertTrue(container.getChildAt(0) instanceof MaxNativeAdView);

    EditPhotoActivity screen = cropped();
    // This screen's AppLovin banner lives in its own view, apart from the primary adview.
    assertEquals(View.VISIBLE, screen.findViewById(R.id.MaxAdView).getVisibility());
    // The back press waits for an interstitial; the listener is read by reflection to fire a
    // click, which must not finish the screen.
    screen.onBackPressed();
    ((MaxAdListener) ReflectionHelpers.getField(AppLovinAds.interstitialAd, "listener")).onAdClicked(AppLovinAds.interstitialAd);
    assertFalse(screen.isFinishing());
    // Only after idle, once the ad has closed, does the back press finish the screen.
    Flow.idle();
    assertTrue(screen.isFinishing());
  }

  @Test
  public void withoutANetworkNoAdIsAskedForAndActionsRunAtOnce() throws Exception {
    Flow.ads("true", "true", "true");
    ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
    // A null active network is what AdHelper.isAdsEnabled reads as no network.
    shadowOf(connectivity).setActiveNetworkInfo(null);
    // The press count starts well past the threshold, yet Next still opens the print screen at
    // once.
    MyPreference.backPressCount = 5;
    EditPhotoActivity screen = cropped();
    assertEquals(View.GONE, screen.findViewById(R.id.adview).getVisibility());
    screen.findViewById(R.id.button_save).performClick();
    PrintActivity print = Flow.next(screen, PrintActivity.class);
    assertEquals(View.GONE, print.findViewById(R.id.adview).getVisibility());
    // The count stays at 5, so without a network the press is not counted.
    assertEquals(5, MyPreference.backPressCount);
  }
}
