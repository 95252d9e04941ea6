/*
 * Lists image assets by path in a RecyclerView and returns the tapped path to the
 * SelectImageActivity passed in as listener. Each bind decodes its asset into a bitmap on the
 * calling thread. Depending on the ad flags in MyPreference, a tap may first go through an
 * interstitial ad. The primary network is rate-limited by counters in MyPreference, while the
 * secondary and tertiary networks load an ad on every tap. When ads are off or no flag matches,
 * the activity finishes at once with the path in its result.
 */
package app.image;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdHelper;
import app.ads.AppLovinAds;
import app.ads.FacebookAds;

import callbacks.AdRequest;

import dratevan.passportphotomaker.visaidusboothaidphotoapp.indiapassportphotoeditor.Activity.SelectImageActivity;
import dratevan.passportphotomaker.visaidusboothaidphotoapp.indiapassportphotoeditor.Ads.MyPreference;
import dratevan.passportphotomaker.visaidusboothaidphotoapp.indiapassportphotoeditor.R;

import java.io.IOException;
import java.io.InputStream;

public class ImageAdapter extends RecyclerView.Adapter{
    public Context context;
    /**
     * Asset-relative names opened through AssetManager; getItemCount reports their count, so an
     * empty array shows no items.
     */
    public String[] paths;
    public OnImageSelectedListener listener;

    public ImageAdapter(Context context, String[] paths, OnImageSelectedListener listener) {
        this.context = context;
        this.paths = paths;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ImageAdapter.ImageViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.card_image,parent,false)
        );
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ImageViewHolder myHolder=(ImageViewHolder) holder;
        Bitmap bitmap = null;
        AssetManager assets = context.getAssets();
        String path = this.paths[position];

        // try-with-resources closes the stream. decodeStream returns null for data it cannot
        // decode, which also clears the image.
        try (InputStream inputStream = assets.open(path)) {
            bitmap = BitmapFactory.decodeStream(inputStream);
        } catch (IOException e) {
            // an unreadable asset leaves the image empty
        }

        myHolder.imageView.setImageBitmap(bitmap);
        Log.e("ImageAdapter","image loaded");
    }
    @Override
    public int getItemCount() {
        return paths.length;
    }


    public class ImageViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public ImageViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.image_view);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is cast to SelectImageActivity, so it must be that activity for
                    // the ad and result calls below to work.
                    OnImageSelectedListener selectedListener = listener;
                    String path = paths[getAdapterPosition()];
                    SelectImageActivity activity = (SelectImageActivity) selectedListener;
                    Intent intent;
                    if (AdHelper.isAdsEnabled(activity.getApplicationContext())) {
                        // The primary flag is matched as a substring, while the secondary and
                        // tertiary flags below must equal "true" exactly; the first match wins and
                        // returns.
                        if (MyPreference.getPrimaryAdType().contains("true")) {
                            int clicks;
                            // show an ad only below the limit and after enough clicks since the last one
                            if (MyPreference.interstitialCount < MyPreference.getMaxInterstitialCount()
                                    && MyPreference.backPressCount >= MyPreference.getBackPressThreshold()) {
                                // The activity and path are handed to AdRequest, and the activity
                                // is not finished on this path.
                                AdHelper.showInterstitial(activity, new AdRequest(activity, path));
                                MyPreference.interstitialCount++;
                                clicks = 0;
                            } else {
                                Intent resultIntent = new Intent();
                                resultIntent.putExtra("image", path);
                                // The caller reads the path from the "image" extra.
                                activity.setResult(Activity.RESULT_OK, resultIntent);
                                activity.finish();
                                clicks = MyPreference.backPressCount + 1;
                            }
                            // Example with a threshold of 2 and the interstitial limit not yet
                            // reached: at counts 0 and 1 the tap finishes directly and the count
                            // becomes 1, then 2. At 2 the ad branch runs and the count drops to 0.
                            // Once interstitialCount reaches the limit, every tap takes the direct
                            // path and the count keeps rising.
                            MyPreference.backPressCount = clicks;
                            return;
                        }
                        if (MyPreference.getSecondaryAdType().equals("true")) {
                            // The secondary and tertiary networks start a new load on every tap
                            // with no counters. The same AdRequest kind serves as their callback,
                            // and the activity is not finished here.
                            FacebookAds.loadInterstitial(activity, new AdRequest(activity, path));
                            return;
                        }
                        if (MyPreference.getTertiaryAdType().equals("true")) {
                            AppLovinAds.loadInterstitial(activity, new AdRequest(activity, path));
                            return;
                        }
                        intent = new Intent();
                    } else {
                        intent = new Intent();
                    }
                    intent.putExtra("image", path);
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                }
            });
        }
    }
    public interface OnImageSelectedListener {
    }
}
