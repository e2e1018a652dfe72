/*
 * Draws a grid map on the canvas as one filled square per cell, with floor and wall cells in two
 * colours taken from resources. setMap stores the model and invalidates the view. The next onDraw
 * keeps the canvas, and drawMap walks the cell data and then calls the icon callback.
 */
package com.norvetec.elife.wedgit.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.norvetec.elife.R;
import com.norvetec.elife.bean.MapIconBean;
import com.norvetec.elife.model.mqtt.MqMapModel;
import com.ty.baselibrary.utils.Logw;

import java.util.ArrayList;
import java.util.List;

public class MapView extends View {

    /**
     * Pixel side of one grid cell; RouteView also uses it to scale trace points onto the same
     * grid.
     */
    public static int MULTIPLE = 4;
    /**
     * Valid only during onDraw; drawMap draws onto it, so drawMap works only when called from
     * there.
     */
    private Canvas canvas;
    private Paint paintFloor;
    private int mWidth;
    private Paint paintWall;
    private double mapWidth = 100;
    private double mapHeight = 100;
    MqMapModel model;

    OnMapIconCallback onMapIconCallback;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.canvas = canvas;
        drawMap();
    }

    private void initView() {
        paintFloor = new Paint();
        paintFloor.setAntiAlias(true);
        paintFloor.setStyle(Paint.Style.FILL);
        paintFloor.setDither(true);
        paintFloor.setColor(getResources().getColor(R.color.c_float));

        paintWall = new Paint();
        paintWall.setAntiAlias(true);
        paintWall.setStyle(Paint.Style.FILL);
        paintWall.setDither(true);
        paintWall.setColor(getResources().getColor(R.color.c_wall));
    }

    private void drawMap() {
        try {
            // With no model nothing is drawn, and the view stays blank.
            if (model == null) {
                return;
            }
            // The sizes are read on every draw, so a new model takes effect at the next onDraw.
            mapWidth = model.getParam().getMapInfo().getWidth();
            mapHeight = model.getParam().getMapInfo().getHeight();
            Log.d("drawMap", "drawMap: 开始");
            int type;//地图点类型
            ArrayList<MapIconBean> roomTextBeans = new ArrayList<>();
            // Each entry is one cell in row-major order. With width 100, index 250 gives column 50
            // and row 2, which is drawn from 200,8 to 204,12 when MULTIPLE is 4.
            for (int index = 0; index < model.getParam().getMapInfo().getData().size(); ++index) {
                int data = model.getParam().getMapInfo().getData().get(index);

//                x和y为点在栅格地图中的列和行
                int x = (int) (index % mapWidth);
                int y = (int) (index / mapWidth);
                type = data & 0x03;//地图点的类型 1 地板 2 墙壁
                // Cell types 0 and 3 draw nothing.
                if (type == 1) {
//                    地板
                    canvas.drawRect(x * MULTIPLE, y * MULTIPLE, x * MULTIPLE + MULTIPLE, y * MULTIPLE + MULTIPLE, paintFloor);

                } else if (type == 2) {
//                    墙壁
                    canvas.drawRect(x * MULTIPLE, y * MULTIPLE, x * MULTIPLE + MULTIPLE, y * MULTIPLE + MULTIPLE, paintWall);
                }
            }
            if (onMapIconCallback != null) {
                onMapIconCallback.onMapIcon(roomTextBeans);
            }
            Log.d("drawMap", "drawMap: 结束");
        } catch (Exception e) {
            // Any exception stops the draw and is only logged; the cells drawn before it stay on
            // the canvas.
            Logw.e("MapView", "地图绘制异常");
        }
    }

    /**
     * Only stores the model and invalidates; the actual drawing happens in the next onDraw on the
     * UI thread.
     */
    public void setMap(MqMapModel model) {
        this.model = model;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        mWidth = widthSize;
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(MeasureSpec.makeMeasureSpec(mWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.EXACTLY));
    }

    /**
     * Called at the end of each draw that finishes without an exception.
     */
    public interface OnMapIconCallback {
        void onMapIcon(List<MapIconBean> roomTextBeans);
    }
}
