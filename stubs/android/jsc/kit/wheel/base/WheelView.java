/*
 * Stand-in for jsc.kit.wheel.base.WheelView (not served here): a plain vertical wheel of items.
 * Five rows show, the middle one is the selection; drag it up or down, or tap a row, to select.
 */
package jsc.kit.wheel.base;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public class WheelView extends View {
    private static final int SHOW_COUNT = 5;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int touchSlop;
    private WheelItem[] items = new WheelItem[0];
    private int selectedIndex;
    private OnSelectedListener listener;
    private float downY;
    private float dragOffset;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        textPaint.setTextAlign(Paint.Align.CENTER);
        setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics()));
    }

    public void setItems(WheelItem[] items) {
        this.items = items == null ? new WheelItem[0] : items;
        selectedIndex = Math.max(0, Math.min(selectedIndex, this.items.length - 1));
        requestLayout();
        invalidate();
    }

    /** Text size in pixels. */
    public void setTextSize(float size) {
        textPaint.setTextSize(size);
        requestLayout();
        invalidate();
    }

    /** Moves the selection; a change is reported to the listener as a user's choice would be. */
    public void setSelectedIndex(int index, boolean smoothScroll) {
        // The smoothScroll flag is ignored and the new row is drawn at once, whereas the library's
        // WheelView scrolls to it when the flag is true.
        if (items.length == 0) return;
        index = Math.max(0, Math.min(index, items.length - 1));
        boolean changed = index != selectedIndex;
        selectedIndex = index;
        invalidate();
        if (changed && listener != null) {
            listener.onSelected(getContext(), selectedIndex);
        }
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setOnSelectedListener(OnSelectedListener listener) {
        this.listener = listener;
    }

    protected float getItemHeight() {
        return textPaint.getTextSize() * 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float textWidth = textPaint.getTextSize() * 2;
        for (WheelItem item : items) {
            textWidth = Math.max(textWidth, textPaint.measureText(item.getShowText()));
        }
        int w = (int) (textWidth + textPaint.getTextSize() * 2) + getPaddingLeft() + getPaddingRight();
        int h = (int) (getItemHeight() * SHOW_COUNT) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float itemHeight = getItemHeight();
        float centerY = getHeight() / 2f;
        float baseline = -(textPaint.ascent() + textPaint.descent()) / 2f;
        int shift = Math.round(dragOffset / itemHeight);
        for (int i = -SHOW_COUNT / 2 - 1; i <= SHOW_COUNT / 2 + 1; i++) {
            int index = selectedIndex - shift + i;
            if (index < 0 || index >= items.length) continue;
            float y = centerY + (i - shift) * itemHeight + dragOffset;
            float distance = Math.abs(y - centerY) / itemHeight;
            textPaint.setColor(distance < 0.5f ? 0xFF333333 : 0xFF999999);
            textPaint.setAlpha((int) (255 * Math.max(0.2f, 1 - distance / (SHOW_COUNT / 2f + 1))));
            canvas.drawText(items[index].getShowText(), getWidth() / 2f, y + baseline, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                dragOffset = 0;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                dragOffset = event.getY() - downY;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                int target;
                if (Math.abs(dragOffset) < touchSlop) {
                    // A tap selects the row under the finger.
                    target = selectedIndex + Math.round((event.getY() - getHeight() / 2f) / getItemHeight());
                } else {
                    target = selectedIndex - Math.round(dragOffset / getItemHeight());
                }
                dragOffset = 0;
                setSelectedIndex(target, false);
                invalidate();
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragOffset = 0;
                invalidate();
                return true;
            default:
                return true;
        }
    }

    public interface OnSelectedListener {
        void onSelected(Context context, int selectedIndex);
    }
}
