/*
 * Moves, scales and turns whatever view it listens to, by changing that view's translation, scale
 * and rotation. Each event is compared with values kept from the one before, so one instance
 * serves one view at a time.
 */
package independenceday.krishnaphotosuit.MyTouch;

import android.view.MotionEvent;
import android.view.View;

/** One finger drags the view; two fingers scale it by their spread and turn it by their twist. */
public class MultiTouchListener implements View.OnTouchListener {
    private float lastX, lastY, lastSpan, lastAngle;
    private int lastCount;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // First and last finger, in the parent's coordinates.
        int last = event.getPointerCount() - 1;
        float[] p = {event.getX(0), event.getY(0), event.getX(last), event.getY(last)};
        // Mapping through the view's own transform keeps the points steady while the view moves,
        // so deltas don't shrink or spin with it.
        view.getMatrix().mapPoints(p);
        float x = (p[0] + p[2]) / 2, y = (p[1] + p[3]) / 2;
        float span = (float) Math.hypot(p[2] - p[0], p[3] - p[1]);
        float angle = (float) Math.toDegrees(Math.atan2(p[3] - p[1], p[2] - p[0]));
        // A finger that comes or goes starts a new gesture.
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && event.getPointerCount() == lastCount) {
            view.setTranslationX(view.getTranslationX() + x - lastX);
            view.setTranslationY(view.getTranslationY() + y - lastY);
            if (last > 0) {
                // Example: fingers 10 apart, then 30 apart, multiply the scale by 3.
                view.setScaleX(view.getScaleX() * span / lastSpan);
                view.setScaleY(view.getScaleY() * span / lastSpan);
                view.setRotation(view.getRotation() + angle - lastAngle);
            }
        }
        lastX = x;
        lastY = y;
        lastSpan = span;
        lastAngle = angle;
        lastCount = event.getPointerCount();
        return true;
    }
}
