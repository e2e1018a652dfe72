/*
 * Draws a circular progress gauge inside the largest square centred in the view. setPercent clamps
 * the value and requests a redraw. Each onDraw lays out the oval from the current size, then
 * paints a full background ring, a round-capped arc clockwise from the top, and the number in the
 * middle.
 */
package com.norvetec.elife.wedgit.percenview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.norvetec.elife.R;

/**
 * Progress ring: a light full circle, a blue arc from the top for the percent, and the percent
 * written in the middle.
 */
public class PercentView extends View {

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    /**
     * Held in 0..100 once set through setPercent; it starts at 0.
     */
    private int percent;

    public PercentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float dp = getResources().getDisplayMetrics().density;
        int main = ContextCompat.getColor(context, R.color.c_main);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(6 * dp);
        ringPaint.setColor(ContextCompat.getColor(context, R.color.c_E8EFFD));
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(6 * dp);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setColor(main);
        textPaint.setColor(main);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * @param percent 0..100; values outside are clamped
     */
    public void setPercent(int percent) {
        this.percent = Math.max(0, Math.min(100, percent));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        // Insetting the oval by half the stroke keeps the ring's outer edge inside the square. For
        // example, a 6 dp stroke at density 2 is 12 px wide, so the oval is inset 6 px on each
        // side.
        float half = ringPaint.getStrokeWidth() / 2;
        float left = (getWidth() - size) / 2, top = (getHeight() - size) / 2;
        oval.set(left + half, top + half, left + size - half, top + size - half);
        canvas.drawArc(oval, 0, 360, false, ringPaint);
        // -90 degrees is the top of the circle, and the sweep scales linearly: 25% sweeps 90
        // degrees, ending at the right side.
        canvas.drawArc(oval, -90, 360f * percent / 100, false, arcPaint);
        // The text size is a quarter of the square, so the label scales with the view.
        textPaint.setTextSize(size / 4);
        // Uses the same ascent and descent centring as the side bar, placing the text's middle on
        // the view's centre line.
        float y = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(percent + "%", getWidth() / 2f, y, textPaint);
    }
}
