/*
 * Builds the on-screen native ad once a load finishes. It inflates a fixed layout into the target
 * NativeAdLayout and fills the title, body, social context, sponsored label and call-to-action
 * from the ad. It then adds the ad choices control and registers the views so the SDK can track
 * clicks and impressions. The other callbacks only write log lines under FacebookAds.tag.
 */
package app.ads;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;

import dratevan.passportphotomaker.visaidusboothaidphotoapp.indiapassportphotoeditor.R;

import java.util.ArrayList;

public class FacebookNativeListener implements NativeAdListener {
  public final NativeAdLayout adLayout;
  public final Context context;

  public FacebookNativeListener(NativeAdLayout adLayout, Context context) {
    this.adLayout = adLayout;
    this.context = context;
  }

  @Override
  public void onMediaDownloaded(Ad ad) {
    Log.e(FacebookAds.tag, "Native ad finished downloading all assets.");
  }

  @Override
  public void onError(Ad ad, AdError adError) {
    Log.e(FacebookAds.tag, "Native ad failed to load: " + adError.getErrorMessage());
  }

  @Override
  public void onAdLoaded(Ad ad) {
    // Drops results for any ad other than the one FacebookAds.loadNative last started, so an
    // earlier request that finishes late cannot fill the layout.
    if (FacebookAds.nativeAd == null || FacebookAds.nativeAd != ad) {
      return;
    }

    adLayout.setVisibility(View.VISIBLE);

    NativeAd nativeAd = FacebookAds.nativeAd;
    NativeAdLayout nativeAdLayout = adLayout;
    // Clears any earlier view registration of this ad before the new view is registered below.
    nativeAd.unregisterView();

    // Inflating against nativeAdLayout without attaching gives the root layout params generated by
    // that parent, and addView then attaches it once; the root is also kept in
    // FacebookAds.nativeAdView.
    nativeAdLayout.addView(FacebookAds.nativeAdView = (LinearLayout) LayoutInflater.from(context)
      .inflate(R.layout.fan_native_ad_layout, nativeAdLayout, false));

    LinearLayout adChoicesContainer = (LinearLayout) FacebookAds.nativeAdView.findViewById(R.id.ad_choices_container);
    AdOptionsView adOptionsView = new AdOptionsView(context, nativeAd, nativeAdLayout);
    // Emptied first so the ad choices control is the container's only child.
    adChoicesContainer.removeAllViews();
    adChoicesContainer.addView(adOptionsView, 0);

    MediaView nativeAdIcon = (MediaView) FacebookAds.nativeAdView.findViewById(R.id.native_ad_icon);
    TextView nativeAdTitle = (TextView) FacebookAds.nativeAdView.findViewById(R.id.native_ad_title);
    MediaView nativeAdMedia = (MediaView) FacebookAds.nativeAdView.findViewById(R.id.native_ad_media);
    TextView nativeAdSocialContext = (TextView) FacebookAds.nativeAdView.findViewById(R.id.native_ad_social_context);
    TextView nativeAdBody = (TextView) FacebookAds.nativeAdView.findViewById(R.id.native_ad_body);
    TextView sponsoredLabel = (TextView) FacebookAds.nativeAdView.findViewById(R.id.native_ad_sponsored_label);
    Button nativeAdCallToAction = (Button) FacebookAds.nativeAdView.findViewById(R.id.native_ad_call_to_action);

    nativeAdTitle.setText(nativeAd.getAdvertiserName());
    nativeAdBody.setText(nativeAd.getAdBodyText());
    nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
    // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no call to
    // action.
    nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
    nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
    sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

    // Only the title and the call-to-action button are passed as clickable; the media and icon
    // views go to registerViewForInteraction as separate arguments.
    ArrayList<View> clickableViews = new ArrayList<View>();
    clickableViews.add(nativeAdTitle);
    clickableViews.add(nativeAdCallToAction);

    nativeAd.registerViewForInteraction(FacebookAds.nativeAdView, nativeAdMedia, nativeAdIcon, clickableViews);
    Log.d(FacebookAds.tag, "Native ad is loaded and ready to be displayed!");
  }

  @Override
  public void onAdClicked(Ad ad) {
    Log.d(FacebookAds.tag, "Native ad clicked!");
  }

  @Override
  public void onLoggingImpression(Ad ad) {
    Log.d(FacebookAds.tag, "Native ad impression logged!");
  }
}
