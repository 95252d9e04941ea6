/*
 * Shared progress bookkeeping: a cancellation flag, a duplicate-free set of progress listeners,
 * and a map from string keys to FeatureHolder values.
 */
package app.util;

import androidx.collection.ArraySet;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import stats.FeatureHolder;

public class ProgressState {

  public interface ProgressListener {
    void onProgress(float progress);
  }

  public boolean cancelled = false;

  public final Set<ProgressListener> listeners = new ArraySet<>();
  public final Map<String, FeatureHolder> tasks = new HashMap<>();
}
