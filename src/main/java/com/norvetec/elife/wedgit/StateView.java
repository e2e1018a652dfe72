/*
 * Draws a centred gauge: a filled disc, two thin rings, a dot that circles the middle ring, three
 * short thick arcs on that ring and three long ones on an outer ring. Both paints take one colour
 * resource, and mPaint2's stroke width changes within onDraw. Only the dot depends on second,
 * which doAnimation raises by one degree per step before invalidating. The attach and detach
 * callbacks resume or clear those posts through the shared handler.
 */
package com.norvetec.elife.wedgit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.norvetec.elife.R;

public class StateView extends View {

    private Paint mPaint, mPaint2;
    /**
     * Dot angle in degrees; it grows without wrapping, which sin and cos tolerate.
     */
    private float second;
    /**
     * Radii in raw pixels from the view centre.
     */
    private int r1 = 200, r2 = 220, r3 = 250, r4 = 300;

    public StateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();

    }

    public StateView(Context context) {
        this(context, null);
    }

    public StateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setDither(true);
        mPaint.setColor(getResources().getColor(R.color.c_float));

        mPaint2 = new Paint();
        mPaint2.setAntiAlias(true);
        mPaint2.setStyle(Paint.Style.STROKE);
        mPaint2.setDither(true);
        mPaint2.setColor(getResources().getColor(R.color.c_float));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int x = getWidth() / 2;
        int y = getHeight() / 2;

        canvas.drawCircle(x, y, r1, mPaint);
        mPaint2.setStrokeWidth(5);
        canvas.drawCircle(x, y, r2, mPaint2);
        mPaint2.setStrokeWidth(5);
        canvas.drawCircle(x, y, r3, mPaint2);

        // Here angle 0 is straight up and grows clockwise, so with second at 0 the dot sits at x +
        // 250·sin 30° = x + 125 and y − 250·cos 30° ≈ y − 216.5.
        float second1 = this.second + 30;

        float cx = (float) (x + r3 * Math.sin(second1 * Math.PI / 180)); // 三角函数确定圆周点的横坐标

        float cy = (float) (y - r3 * Math.cos(second1 * Math.PI / 180)); // 三角函数确定圆周点的纵坐标
        canvas.drawCircle(cx, cy, 10, mPaint);
        mPaint2.setStrokeWidth(20);

        // Canvas arcs put 0 degrees at the right and sweep clockwise, so these 30-degree arcs
        // start at right, bottom and left, unlike the dot's top-based angle.
        RectF rectF = new RectF(x-r3, y-r3, x+r3, y+r3);
        Path path=new  Path();
        path.arcTo(rectF,0,30);
        canvas.drawPath(path, mPaint2);
        Path path2=new  Path();
        path2.arcTo(rectF,90,30);
        canvas.drawPath(path2 , mPaint2);
        Path path3=new  Path();
        path3.arcTo(rectF,180,30);
        canvas.drawPath(path3 , mPaint2);

        mPaint2.setStrokeWidth(20);

        // Arcs of 90 degrees from 0, 110 and 230 leave gaps of 20, 30 and 40 degrees between them.
        RectF ovalLarge = new RectF(x-r4, y-r4, x+r4, y+r4);
        Path pathLarge=new  Path();
        pathLarge.arcTo(ovalLarge,0,90);
        canvas.drawPath(pathLarge, mPaint2);
        Path pathLarge2=new  Path();
        pathLarge2.arcTo(ovalLarge,110,90);
        canvas.drawPath(pathLarge2 , mPaint2);
        Path pathLarge3=new  Path();
        pathLarge3.arcTo(ovalLarge,230,90);
        canvas.drawPath(pathLarge3 , mPaint2);

    }

    private final Handler handler = new Handler();
    private boolean animating;

    /**
     * Each run adds one degree every 40 ms, about 25 steps a second, then reposts itself, so every
     * call starts its own chain. A detach stops the chains, and an attach starts one again.
     */
    public void doAnimation() {
        animating = true;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                second++;
                invalidate();
                doAnimation();
            }
        }, 40);

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (animating) {
            // Clearing first keeps a single chain when doAnimation ran before the view was
            // attached.
            handler.removeCallbacksAndMessages(null);
            doAnimation();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));

    }
}
