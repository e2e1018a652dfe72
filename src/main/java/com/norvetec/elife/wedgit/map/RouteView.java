/*
 * Draws a robot trace as a white 2-pixel polyline on the same pixel grid as MapView. setPath
 * copies the trace points and invalidates. onDraw then keeps the canvas, and drawPath builds one
 * Path from the points, starting a new stroke after each -1,-1 break.
 */
package com.norvetec.elife.wedgit.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.norvetec.elife.model.mqtt.MqMapModel;

import java.util.ArrayList;
import java.util.List;

public class RouteView extends View {
    //画笔
    private Paint paintPath;
    private float scale;
    private Path path;
    private double mWidth = 100;
    /**
     * Set by onDraw; drawPath draws onto it, so drawPath works only when called from within
     * onDraw.
     */
    Canvas canvas;

    /**
     * Trace points, each expected as an x, y pair; dividing by 10 and multiplying by MULTIPLE puts
     * them on MapView's cell grid.
     */
    List<List<Integer>> pathList = new ArrayList<>();
    public RouteView(Context context) {
        this(context,null);
    }

    public RouteView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RouteView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        paintPath = new Paint();
        paintPath.setAntiAlias(true);
        paintPath.setStyle(Paint.Style.STROKE);
        paintPath.setDither(true);
        paintPath.setColor(Color.WHITE);
        paintPath.setStrokeWidth(2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.canvas = canvas;
        Log.d("drawPath", "drawPath: 开始");
        // Any exception while building or drawing is dropped, and that frame then shows no trace.
        try {
            drawPath();
        } catch (Exception e) {
        }
        Log.d("drawPath", "drawPath: 结束");
    }

    public void drawPath() {
        path = new Path();
        // 遇到 (-1, -1) 时断开路径，下一个点重新起笔
        boolean firstPoint = false;
        for (int index = 0; index < pathList.size(); ++index) {
            // Null entries and entries without exactly two values are skipped, and they do not
            // break the stroke.
            if (pathList.get(index) == null || pathList.get(index).size() != 2) {
                continue;
            }
            if (pathList.get(index).get(0) == -1 && pathList.get(index).get(1) == -1) {
                firstPoint = true;
            } else {
                // Integer division happens before scaling, so 1234 becomes 123 and then 492 pixels
                // when MULTIPLE is 4.
                float x = pathList.get(index).get(0) / 10 * MapView.MULTIPLE;
                float y = pathList.get(index).get(1) / 10 * MapView.MULTIPLE;
                if (firstPoint) {
                    path.moveTo(x, y);
                    firstPoint = false;
                }
                // The very first entry starts the stroke with a moveTo.
                if (index == 0) {
                    path.moveTo(x, y);
                }
                path.lineTo(x, y);
            }
        }
        canvas.drawPath(path, paintPath);
    }

    /**
     * Without trace info, the previous points stay and nothing is redrawn. The outer list belongs
     * to this view, but addAll only copies references, so the point lists are shared with the
     * model.
     */
    public void setPath(MqMapModel model) {
        if (model.getParam().getTraceInfo() == null) {
            return;
        }
        this.pathList.clear();
        this.pathList.addAll(model.getParam().getTraceInfo().getData());
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        mWidth = widthSize;
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(MeasureSpec.makeMeasureSpec((int) mWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.EXACTLY));
    }
}
