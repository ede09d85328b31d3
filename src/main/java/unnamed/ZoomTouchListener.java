/*
 * Keeps gesture state between touch events: the last raw finger position for dragging, and the
 * finger spacing and view scale captured when a second finger lands for pinching. Drags add
 * raw-coordinate deltas to the view's translation, and pinches set both scales to startScale times
 * the ratio of current to starting spacing. It always returns true, so the view keeps receiving
 * the rest of the gesture.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

// One finger drags the touched view; two fingers pinch to scale it.
public class ZoomTouchListener implements View.OnTouchListener {
    /**
     * NaN means there is no drag anchor, so the next single-finger move only records a position
     * and does not move the view.
     */
    private float lastX = Float.NaN;
    private float lastY;
    private float startSpacing;
    private float startScale;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
                startSpacing = spacing(event);
                startScale = view.getScaleX();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger left on the view takes over the drag from where it is now.
                lastX = Float.NaN;
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() > 1) {
                    // A starting spacing of zero, with both fingers on the same point, is skipped
                    // so there is no division by zero.
                    if (startSpacing > 0) {
                        // For example, fingers that start 100 px apart at scale 1 and move to 50
                        // px apart give a scale of 0.5.
                        float scale = startScale * spacing(event) / startSpacing;
                        view.setScaleX(scale);
                        view.setScaleY(scale);
                    }
                    break;
                }
                if (!Float.isNaN(lastX)) {
                    // Raw screen coordinates are used because getX is measured relative to the
                    // view, which this code itself moves.
                    view.setTranslationX(view.getTranslationX() + event.getRawX() - lastX);
                    view.setTranslationY(view.getTranslationY() + event.getRawY() - lastY);
                }
                lastX = event.getRawX();
                lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_DOWN:
                lastX = event.getRawX();
                lastY = event.getRawY();
                break;
            default:
                break;
        }
        return true;
    }

    private static float spacing(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }
}
