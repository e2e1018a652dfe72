/*
 * Stand-in for jsc.kit.wheel.base.WheelItemView (not served here): the wheel as layouts place it,
 * with two mask lines framing the selected row.
 */
package jsc.kit.wheel.base;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

public class WheelItemView extends WheelView {
    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WheelItemView(Context context) {
        this(context, null);
    }

    public WheelItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maskPaint.setColor(0xFFDDDDDD);
        maskPaint.setStrokeWidth(Math.max(1f, getResources().getDisplayMetrics().density));
    }

    public void setMaskLineColor(int color) {
        maskPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = getItemHeight() / 2f;
        float centerY = getHeight() / 2f;
        canvas.drawLine(0, centerY - half, getWidth(), centerY - half, maskPaint);
        canvas.drawLine(0, centerY + half, getWidth(), centerY + half, maskPaint);
        super.onDraw(canvas);
    }
}
