/*
 * Checks, under Robolectric inside a launched SelectImageActivity, how MaterialCheckBox takes its
 * tint from the theme or from an explicit buttonTint, and how ChipOutlineProvider shapes a chip's
 * outline. The attached helper builds the box from a synthetic attribute set and makes it the
 * activity's content, so it is tinted with that activity's theme. The tests then read the tint
 * list state by state against theme-resolved and fixed colours, and compare the chip outline with
 * the chip drawable's bounds and corner radius.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.core.widget.CompoundButtonCompat;

import app.checkbox.MaterialCheckBox;
import app.chip.ChipOutlineProvider;

import com.google.android.material.chip.Chip;

import dratevan.passportphotomaker.visaidusboothaidphotoapp.indiapassportphotoeditor.Activity.SelectImageActivity;
import dratevan.passportphotomaker.visaidusboothaidphotoapp.indiapassportphotoeditor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ControlsTest {
  private static final int ENABLED = android.R.attr.state_enabled;
  private static final int CHECKED = android.R.attr.state_checked;

  static MaterialCheckBox attached(Activity activity, String buttonTint) {
    // useMaterialThemeColors is always switched on; buttonTint is added only when a string is
    // passed, so passing null leaves the tint entirely to the theme.
    Robolectric.AttributeSetBuilder attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.useMaterialThemeColors, "true");
    if (buttonTint != null) {
      attrs.addAttribute(R.attr.buttonTint, buttonTint);
    }
    MaterialCheckBox box = new MaterialCheckBox(activity, attrs.build());
    // Making the box the content view attaches it to the activity's window, which the first test's
    // name ties the theme tint to.
    activity.setContentView(box);
    return box;
  }

  @Test
  public void themeColoursTintTheBoxOnceAttachedAndCanBeCleared() {
    Activity activity = Robolectric.buildActivity(SelectImageActivity.class).setup().get();
    MaterialCheckBox box = attached(activity, null);
    ColorStateList tint = CompoundButtonCompat.getButtonTintList(box);
    TypedValue activated = new TypedValue();
    // The expected colour is resolved through the box's own context, so it comes from the same
    // theme the box was built with.
    box.getContext().getTheme().resolveAttribute(R.attr.colorControlActivated, activated, true);
    // The 0 argument is only the fallback when no state in the list matches; a checked and enabled
    // box must give colorControlActivated.
    assertEquals(activated.data, tint.getColorForState(new int[]{ENABLED, CHECKED}, 0));
    // on-surface (black) over surface (white) at 0.54, and at 0.38 when disabled
    assertEquals(0xFF757575, tint.getColorForState(new int[]{ENABLED}, 0));
    // Without state_enabled, the checked state and the empty state set must both give the same
    // disabled colour.
    assertEquals(0xFF9E9E9E, tint.getColorForState(new int[]{CHECKED}, 0));
    assertEquals(0xFF9E9E9E, tint.getColorForState(new int[0], 0));

    // Turning theme colours off must remove the tint list altogether, so the getter returns null
    // rather than some default list.
    box.setUseMaterialThemeColors(false);
    assertNull(CompoundButtonCompat.getButtonTintList(box));
  }

  @Test
  public void anExplicitTintIsKept() {
    Activity activity = Robolectric.buildActivity(SelectImageActivity.class).setup().get();
    // An explicit opaque-green tint must survive even though useMaterialThemeColors is on.
    MaterialCheckBox box = attached(activity, "#FF00FF00");
    assertEquals(Color.GREEN, CompoundButtonCompat.getButtonTintList(box).getDefaultColor());
  }

  @Test
  public void aChipIsOutlinedByItsDrawable() {
    Activity activity = Robolectric.buildActivity(SelectImageActivity.class).setup().get();
    Chip chip = new Chip(activity);
    chip.setText("Chip");
    // UNSPECIFIED lets the chip take its natural size; measuring, laying out and drawing it once
    // gives the chip drawable the bounds the outline is compared with.
    chip.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
    chip.layout(0, 0, chip.getMeasuredWidth(), chip.getMeasuredHeight());
    chip.draw(new Canvas(Bitmap.createBitmap(chip.getWidth(), chip.getHeight(), Bitmap.Config.ARGB_8888)));
    Outline outline = new Outline();
    // The provider is called directly on a fresh Outline rather than through the view.
    new ChipOutlineProvider(chip).getOutline(chip, outline);
    Rect rect = new Rect();
    // getRect returns true only for a rectangle or rounded rectangle and then copies its bounds
    // into rect.
    assertTrue(outline.getRect(rect));
    assertEquals(chip.getChipDrawable().getBounds(), rect);
    // The radius is a float, so it is compared within 0.01.
    assertEquals(chip.getChipCornerRadius(), outline.getRadius(), 0.01);
  }
}
