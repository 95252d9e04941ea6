/*
 * Turns raw touch events on a sticker into view transforms. Drag deltas are added to the
 * translation, and a two-finger gesture sets scale and rotation relative to their values when the
 * second finger landed. A short tap with no pinch makes the view the only selected sticker. The
 * fields carry positions and starting values from one event of a gesture to the next, and
 * ACTION_DOWN resets them.
 */
package editor;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * One finger drags a sticker, two fingers scale and rotate it (when pinch scaling is on), and a
 * tap selects it.
 */
public class StickerTouchListener implements View.OnTouchListener {
  public final boolean pinchScalable;
  public final EditorViewState viewState;

  /**
   * Raw screen coordinates are used so the drag stays correct while the view moves under the
   * finger.
   */
  private float lastX, lastY, downX, downY;
  /**
   * Captured when the second finger lands; scale and rotation during the pinch are worked out from
   * these, not added up step by step.
   */
  private float startDistance, startAngle, startScale, startRotation;
  /**
   * Set once a second finger touches, so the gesture's final ACTION_UP is not taken as a tap.
   */
  private boolean pinched;

  public StickerTouchListener(View deleteView, ViewGroup parentView, ImageView sourceImageView, boolean pinchScalable, PhotoEditorApi.EditorListener listener, EditorViewState viewState) {
    this.pinchScalable = pinchScalable;
    this.viewState = viewState;
  }

  @Override
  public boolean onTouch(View view, MotionEvent event) {
    switch (event.getActionMasked()) {
      case MotionEvent.ACTION_DOWN:
        downX = lastX = event.getRawX();
        downY = lastY = event.getRawY();
        pinched = false;
        break;
      case MotionEvent.ACTION_POINTER_DOWN:
        pinched = true;
        startDistance = distance(event);
        startAngle = angle(event);
        startScale = view.getScaleX();
        startRotation = view.getRotation();
        break;
      case MotionEvent.ACTION_POINTER_UP:
        // the finger left on the sticker takes over the drag from where it is
        lastX = Float.NaN;
        break;
      case MotionEvent.ACTION_MOVE:
        if (event.getPointerCount() > 1) {
          // A zero start distance, when both fingers landed on one point, would divide by zero, so
          // scaling waits for the next pinch. Example: fingers 100 px apart at scale 1, now 150
          // apart, give scale 1.5.
          if (pinchScalable && startDistance > 0) {
            float scale = startScale * distance(event) / startDistance;
            view.setScaleX(scale);
            view.setScaleY(scale);
            // Rotation adds the change in the fingers' angle: fingers turned from 0 to 30 degrees
            // on a sticker at 10 give 40.
            view.setRotation(startRotation + angle(event) - startAngle);
          }
        } else {
          if (Float.isNaN(lastX)) {
            lastX = event.getRawX();
            lastY = event.getRawY();
          }
          view.setTranslationX(view.getTranslationX() + event.getRawX() - lastX);
          view.setTranslationY(view.getTranslationY() + event.getRawY() - lastY);
          lastX = event.getRawX();
          lastY = event.getRawY();
        }
        break;
      case MotionEvent.ACTION_UP:
        int slop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
        // A tap means no second finger touched and the finger lifted within the touch slop of
        // where it went down.
        if (!pinched && Math.hypot(event.getRawX() - downX, event.getRawY() - downY) < slop) {
          // A new helper on the shared state unselects every other sticker before this one is
          // marked.
          new SelectionHelper(viewState).clearSelection();
          view.setSelected(true);
          viewState.selectedView = view;
        }
        break;
      default:
        break;
    }
    // Consuming every event, ACTION_DOWN included, keeps the rest of the gesture coming to this
    // view.
    return true;
  }

  private static float distance(MotionEvent event) {
    // Only pointers 0 and 1 are used; any further fingers are ignored.
    return (float) Math.hypot(event.getX(1) - event.getX(0), event.getY(1) - event.getY(0));
  }

  private static float angle(MotionEvent event) {
    return (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
  }
}
