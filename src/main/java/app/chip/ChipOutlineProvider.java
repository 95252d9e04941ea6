/*
 * Supplies a view outline taken from the chip's ChipDrawable, so elevation shadows and clipping
 * follow the chip's shape. With no drawable the outline gets zero alpha, which casts no shadow.
 * getOutline needs API 21, the level that added view outlines.
 */
package app.chip;

import android.annotation.TargetApi;
import android.graphics.Outline;
import android.os.Build;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.annotation.NonNull;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipDrawable;

public class ChipOutlineProvider extends ViewOutlineProvider {
  public final Chip chip;

  public ChipOutlineProvider(Chip chip) {
    this.chip = chip;
  }

  @Override
  @TargetApi(value = Build.VERSION_CODES.LOLLIPOP)
  public void getOutline(View view, @NonNull Outline outline) {
    ChipDrawable delegate = (ChipDrawable) this.chip.getChipDrawable();
    if (delegate != null) {
      delegate.getOutline(outline);
    } else {
      outline.setAlpha(0.0f);
    }
  }
}
