/*
 * A FrameLayout that zooms its first child between 1x and 4x with a pinch and pans it with one
 * finger. onInterceptTouchEvent takes the gesture away from the child's views once a second finger
 * lands or the finger moves past the touch slop. From then on, onTouchEvent feeds the scale
 * detector and turns finger movement into translation. Both handlers share the scale and the last
 * and down pointer positions. apply is the one place that writes scale and translation to the
 * child, clamps the pan and notifies the listener.
 */
package com.norvetec.elife.wedgit.zoom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * A FrameLayout whose single child is zoomed with two fingers and panned with one. Taps are not
 * intercepted, so they still reach the child's views; while disabled nothing is intercepted.
 */
public class ZoomLayout extends FrameLayout {
    /**
     * Scale 1 is the lower bound, so the child can never be shown smaller than its laid-out size,
     * and panning then has no room at all.
     */
    private static final float MIN_SCALE = 1f;
    private static final float MAX_SCALE = 4f;

    private final ScaleGestureDetector scaleDetector;
    private final int touchSlop;
    private ZoomLayoutGestureListener zoomLayoutGestureListener;
    /**
     * The current zoom, kept in [MIN_SCALE, MAX_SCALE]; apply copies it to the child rather than
     * reading the child's scale back.
     */
    private float scale = 1f;
    /**
     * lastX/lastY are the previous pointer position, used for pan deltas; downX/downY are where
     * the gesture began, used for the slop distance.
     */
    private float lastX, lastY, downX, downY;
    private boolean dragging;

    public ZoomLayout(Context context) {
        this(context, null);
    }

    public ZoomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The factor multiplies the running scale and is then clamped; for example, 3.5 ×
                // 1.5 = 5.25 becomes 4.
                scale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale * detector.getScaleFactor()));
                // The current translation is applied again because the allowed pan range depends
                // on the scale; zooming out pulls an offset that is now too large back inside the
                // edges.
                apply(getChild().getTranslationX(), getChild().getTranslationY());
                return true;
            }
        });
    }

    public void setZoomLayoutGestureListener(ZoomLayoutGestureListener listener) {
        this.zoomLayoutGestureListener = listener;
    }

    private View getChild() {
        return getChildAt(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Without a child, getChild would return null, so nothing is intercepted or handled.
        if (!isEnabled() || getChildCount() == 0) {
            return false;
        }
        switch (ev.getActionMasked()) {
            // The down position is recorded here, while the event still goes to the child, so the
            // slop test and the first pan delta have a start point.
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = lastY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // When interception starts, the framework does not pass this event on to
                // onTouchEvent, so the detector must see the second finger here or it would miss
                // the start of the pinch.
                scaleDetector.onTouchEvent(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                // For example, with a slop of 8 px, a move of (6, 6) gives about 8.49 px and the
                // pan takes over; a tap that stays within the slop never does.
                dragging = Math.hypot(ev.getX() - downX, ev.getY() - downY) > touchSlop;
                return dragging;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled() || getChildCount() == 0) {
            return false;
        }
        // The detector sees every event before the switch, so isInProgress below reflects the
        // current event.
        scaleDetector.onTouchEvent(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = ev.getX();
                lastY = ev.getY();
                // Returning true on down keeps the rest of the gesture coming here when no child
                // view consumed it.
                return true;
            case MotionEvent.ACTION_MOVE:
                // Panning is skipped while two fingers are down or a pinch is running, so a zoom
                // does not also shift the picture.
                if (ev.getPointerCount() == 1 && !scaleDetector.isInProgress()) {
                    // New offset = old offset + finger delta. For example, translation 10 with x
                    // going from 100 to 130 gives 40, which apply then clamps.
                    apply(getChild().getTranslationX() + ev.getX() - lastX, getChild().getTranslationY() + ev.getY() - lastY);
                }
                // The last position is updated even when no pan happened, so the first
                // single-finger move after a pinch does not jump.
                lastX = ev.getX();
                lastY = ev.getY();
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                // The remaining finger continues the pan from where it is.
                int index = ev.getActionIndex() == 0 ? 1 : 0;
                lastX = ev.getX(index);
                lastY = ev.getY(index);
                return true;
        }
        return true;
    }

    /**
     * Keeps the zoomed child covering this layout (no pan beyond its edges) and reports the change.
     */
    private void apply(float tx, float ty) {
        View child = getChild();
        // The pivot sits at the child's centre, so it grows equally on every side; the pan limits
        // below rely on that symmetry.
        child.setPivotX(child.getWidth() / 2f);
        child.setPivotY(child.getHeight() / 2f);
        child.setScaleX(scale);
        child.setScaleY(scale);
        // The overhang on each side is half the extra width. For example, width 1000 at scale 2
        // gives maxX = 500, so translations in ±500 keep both edges covered; at scale 1 the limit
        // is 0 and there is no pan.
        float maxX = child.getWidth() * (scale - 1) / 2;
        float maxY = child.getHeight() * (scale - 1) / 2;
        child.setTranslationX(Math.max(-maxX, Math.min(maxX, tx)));
        child.setTranslationY(Math.max(-maxY, Math.min(maxY, ty)));
        if (zoomLayoutGestureListener != null) {
            // The listener gets the clamped translation truncated to whole pixels, together with
            // the current scale.
            zoomLayoutGestureListener.onScroll((int) child.getTranslationX(), (int) child.getTranslationY(), scale);
        }
    }

    public interface ZoomLayoutGestureListener {
        void onScroll(int xOffset, int yOffset, float scale);
    }
}
