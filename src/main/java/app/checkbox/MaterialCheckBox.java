/*
 * A checkbox that applies Material Components theming. The constructor wraps the context with any
 * theme overlay, applies an explicit button tint from XML, and records whether theme colors were
 * requested. When the view is attached to a window with no tint set, it builds a four-state tint
 * list from the theme's activated, surface and on-surface colors. That list is cached in tintList
 * and reused by later calls.
 */
package app.checkbox;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.widget.CompoundButtonCompat;

import com.google.android.material.R;
import com.google.android.material.color.MaterialColors;
import com.google.android.material.internal.ThemeEnforcement;
import com.google.android.material.resources.MaterialResources;
import com.google.android.material.theme.overlay.MaterialThemeOverlay;

public class MaterialCheckBox extends AppCompatCheckBox {

    /**
     * State sets cover enabled or disabled crossed with checked or unchecked; a negative attribute
     * means that state must be absent. Each row's index matches the color at the same index in
     * getMaterialThemeColorsTintList.
     */
    public static final int[][] stateList = {
        new int[] {android.R.attr.state_enabled, android.R.attr.state_checked},
        new int[] {android.R.attr.state_enabled, -android.R.attr.state_checked},
        new int[] {-android.R.attr.state_enabled, android.R.attr.state_checked},
        new int[] {-android.R.attr.state_enabled, -android.R.attr.state_checked}
    };

    @Nullable public ColorStateList tintList;
    public boolean useThemeColors;

    public MaterialCheckBox(Context context, @Nullable AttributeSet attrs) {
        super(
                MaterialThemeOverlay.wrap(
                        context,
                        attrs,
                        R.attr.checkboxStyle,
                        dratevan.passportphotomaker.visaidusboothaidphotoapp.indiapassportphotoeditor.R.style.Widget_MaterialComponents_CompoundButton_CheckBox),
                attrs,
                R.attr.checkboxStyle);
        // Read after super so it is the overlay-wrapped context passed up, which resolves
        // attributes against the overlay theme.
        Context materialContext = getContext();
        TypedArray attributes =
                ThemeEnforcement.obtainStyledAttributes(
                        materialContext,
                        attrs,
                        R.styleable.MaterialCheckBox,
                        R.attr.checkboxStyle,
                        dratevan.passportphotomaker.visaidusboothaidphotoapp.indiapassportphotoeditor.R.style.Widget_MaterialComponents_CompoundButton_CheckBox);
        // Index 0 is the button tint and index 1 is the theme-colors flag, both from
        // R.styleable.MaterialCheckBox.
        if (attributes.hasValue(0)) {
            CompoundButtonCompat.setButtonTintList(this, MaterialResources.getColorStateList(materialContext, attributes, 0));
        }
        useThemeColors = attributes.getBoolean(1, false);
        attributes.recycle();
    }

    /**
     * Built once and then cached, so later theme color changes are not picked up unless tintList
     * is set back to null.
     */
    private ColorStateList getMaterialThemeColorsTintList() {
        if (tintList == null) {
            int[] colorsList = new int[stateList.length];
            int colorPrimary = MaterialColors.getColor(this, R.attr.colorControlActivated);
            int colorSurface = MaterialColors.getColor(this,
                    dratevan.passportphotomaker.visaidusboothaidphotoapp.indiapassportphotoeditor.R.attr.colorSurface);
            int colorOnSurface = MaterialColors.getColor(this,
                    dratevan.passportphotomaker.visaidusboothaidphotoapp.indiapassportphotoeditor.R.attr.colorOnSurface);

            // Each color is blended over the surface at the given alpha. 1f gives the plain
            // activated color for enabled and checked, 0.54f a partly transparent on-surface color
            // for enabled and unchecked, and 0.38f is used for both disabled states.
            colorsList[0] = MaterialColors.layer(colorSurface, colorPrimary, 1f);

            colorsList[1] = MaterialColors.layer(colorSurface, colorOnSurface, 0.54f);

            colorsList[2] = MaterialColors.layer(colorSurface, colorOnSurface, 0.38f);
 
            colorsList[3] = MaterialColors.layer(colorSurface, colorOnSurface, 0.38f);

            tintList = new ColorStateList(stateList, colorsList);
        }
        return tintList;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // An explicit tint, set from XML or from code, wins over the theme colors, because they
        // are only applied when no tint list is set.
        if (useThemeColors && CompoundButtonCompat.getButtonTintList(this) == null) {
            setUseMaterialThemeColors(true);
        }
    }

    public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
        this.useThemeColors = useMaterialThemeColors;
        // Passing false clears the button tint to null rather than restoring any tint set from
        // XML.
        CompoundButtonCompat.setButtonTintList(
                this, useMaterialThemeColors ? getMaterialThemeColorsTintList() : null);
    }
}
