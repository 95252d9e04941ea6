/*
 * A fixed table of seventeen ascending integers in one array; each value's position is its index,
 * so the order must not change.
 */
package app.util;

public final class StyleableIds {
  public static final int[] styleableAttrs = new int[] {
    2130903659,
    2130903660,
    2130903661,
    2130903662,
    2130903663,
    2130903664,
    2130903665,
    2130903666,
    2130903667,
    2130903668,
    2130903669,
    2130903670,
    2130903671,
    2130903672,
    2130903673,
    2130903674,
    2130903675
  };
}
