/*
 * Shows a list of apps in a RecyclerView, one plain TextView row each holding the app's name, and
 * a tap on a row starts a view intent for that app's link. The adapter keeps the caller's list
 * reference and reads it on every bind and count, so whoever changes the list must notify the
 * adapter.
 */
package adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import entity.MoreAppItem;

/**
 * A row per app with its name; a tap opens its link.
 */
public class MoreAppsAdapter extends RecyclerView.Adapter<MoreAppsAdapter.AppViewHolder> {
  public final Context context;
  public final List<MoreAppItem> apps;

  public MoreAppsAdapter(Context context, List<MoreAppItem> apps) {
    this.context = context;
    this.apps = apps;
  }

  @Override
  public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // Rows are built in code, with no layout inflated; the padding is in raw pixels and the text
    // size in scaled points.
    TextView row = new TextView(context);
    row.setPadding(24, 24, 24, 24);
    row.setTextSize(16);
    return new AppViewHolder(row);
  }

  @Override
  public void onBindViewHolder(AppViewHolder holder, int position) {
    MoreAppItem app = apps.get(position);
    holder.name.setText(app.name);
    // The listener is set again on every bind, so a recycled row opens the link of the app it
    // shows now and not the one it showed before.
    holder.name.setOnClickListener(v -> context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(app.link))));
  }

  @Override
  public int getItemCount() {
    return apps.size();
  }

  public static class AppViewHolder extends RecyclerView.ViewHolder {
    public final TextView name;

    public AppViewHolder(TextView name) {
      super(name);
      this.name = name;
    }
  }
}
