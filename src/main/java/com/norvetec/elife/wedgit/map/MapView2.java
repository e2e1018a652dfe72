/*
 * Draws a grid map whose floor cells are grouped and coloured by room id, and publishes each
 * room's outline and pixel region. setMap stores the param and listener and then invalidates.
 * onDraw keeps the canvas, and drawMap rebuilds the room paths, fills them, clips each one into a
 * Region and drops room 0. It then hands the rooms in a RoomLiveBean to the listener, or to
 * RoomLiveData's shared instance when no listener is set. This publishing happens on every redraw,
 * not once per setMap.
 */
package com.norvetec.elife.wedgit.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Region;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.norvetec.elife.R;
import com.norvetec.elife.bean.MapIconBean;
import com.norvetec.elife.bean.RoomLiveBean;
import com.norvetec.elife.model.livedata.RoomLiveData;
import com.norvetec.elife.model.mqtt.MqMapModel;
import com.ty.baselibrary.utils.Logw;

import java.util.ArrayList;
import java.util.List;

public class MapView2 extends View {

    String TAG = "MapView2";
    private List<Path> pathList;
    private Canvas canvas;
    public static int MULTIPLE = 4;
    private Paint paintFloor;
    private int mWidth;
    private Paint paintWall;
    private float mapWidth = 100;
    private int mHeight;
    /**
     * Fill colours for rooms 1 and up, picked by (id - 1) % 16.
     */
    public static String[] paintColorUnSelected = {"#FFEDB6B1", "#FFEFD3AA", "#FFB7C5EC", "#FF9DD1E5", "#FFC6CCF9", "#FF8FE5FA", "#FFD7BBF7", "#FFE4B5A4",
            "#FFC1DAF7", "#FFF9CDAC", "#FFEBE2CB", "#FFC0E5ED", "#FFCBE0F6", "#FFEAE7B1", "#FFF3DAB0", "#FFC3EAE1"};
    private float mapHeight = 100;

    /**
     * Regions from the last draw, with each index matching the path at the same index in pathList.
     */
    private List<Region> regionList;

    MqMapModel.ParamBean model;
    /**
     * When setMap sets it, it receives the rooms from each draw instead of RoomLiveData.
     */
    OnMapCallback onMapCallback;

    OnMapIconCallback onMapIconCallback;
    private Region totalRegion;

    public MapView2(Context context) {
        this(context, null);
    }

    public MapView2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView2(Context context, AttributeSet attrs, int defStyleAttr) {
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

        pathList = new ArrayList<>();
        regionList = new ArrayList<>();
    }

    private void drawMap() {
        try {
            if (model == null) {
                return;
            }
            mapWidth = model.getMapInfo().getWidth();
            mapHeight = model.getMapInfo().getHeight();
            // The bounds that every room Region is clipped to: the whole canvas.
            totalRegion = new Region(0, 0, canvas.getWidth(), canvas.getHeight());
            // Every draw fills 20 new paths, one for each room id 0 to 19, and new regions: a
            // redraw must not add to the last ones, which went out with the last bean.
            pathList = new ArrayList<>();
            regionList = new ArrayList<>();
            for (int i = 0; i < 20; i++) {
                pathList.add(new Path());
            }
            Log.d("drawMap", "drawMap: 开始");
            int type;//地图点类型
            int roomId;//房间Id
            ArrayList<MapIconBean> roomTextBeans = new ArrayList<>();
            for (int index = 0; index < model.getMapInfo().getData().size(); ++index) {
                int data = model.getMapInfo().getData().get(index);

//                x和y为点在栅格地图中的列和行
                int x = (int) (index % mapWidth);
                int y = (int) (index / mapWidth);
                type = data & 0x03;//地图点的类型 1 地板 2 墙壁
                // Bits 2 to 7 allow ids 0 to 63, but a draw creates only 20 paths. An id of 20 or
                // more throws, and the catch ends the draw.
                roomId = (data >> 2) & 0x3F;//第2至7位为房间id
                // For example, data 21 gives type 21 & 3 = 1 and room (21 >> 2) & 63 = 5, so the
                // cell joins path 5.
                if (type == 1) {
//                    地板，按房间加入对应路径
                    pathList.get(roomId).moveTo(x * MULTIPLE, y * MULTIPLE);
                    pathList.get(roomId).lineTo(x * MULTIPLE + MULTIPLE, y * MULTIPLE);
                    pathList.get(roomId).lineTo(x * MULTIPLE + MULTIPLE, y * MULTIPLE + MULTIPLE);
                    pathList.get(roomId).lineTo(x * MULTIPLE, y * MULTIPLE + MULTIPLE);

                } else if (type == 2) {
//                    墙壁
                    canvas.drawRect(x * MULTIPLE, y * MULTIPLE, x * MULTIPLE + MULTIPLE, y * MULTIPLE + MULTIPLE, paintWall);
                }
            }
            // Room 0 uses the plain floor colour, and rooms 1 to 19 cycle through the 16 colours,
            // so room 17 reuses the first one: (17 - 1) % 16 = 0.
            for (int i = 0; i < pathList.size(); i++) {
                if (i == 0) {
                    paintFloor.setColor(getResources().getColor(R.color.c_float));
                } else {
                    paintFloor.setColor(Color.parseColor(paintColorUnSelected[(i - 1) % 16]));
                }
                pathList.get(i).close();
                canvas.drawPath(pathList.get(i), paintFloor);
                // setPath turns the filled path into the set of pixels it covers, clipped to the
                // canvas.
                Region region = new Region();
                region.setPath(pathList.get(i), totalRegion);
                regionList.add(region);
                Log.d(TAG, "drawMap: addregion" + i + " " + region.getBounds());
            }
            if (onMapIconCallback != null) {
                onMapIconCallback.onMapIcon(roomTextBeans);
            }
            Log.d("drawMap", "drawMap: 结束");
            // Dropping index 0 from both lists leaves room id k at index k - 1, so the bean holds
            // rooms 1 to 19 only.
            pathList.remove(0);
            regionList.remove(0);
            // The bean also carries the map size in grid units, plus the contour and planning info
            // from the same param.
            RoomLiveBean roomLiveBean = new RoomLiveBean(pathList, regionList);
            roomLiveBean.setMapWidth(mapWidth);
            roomLiveBean.setMapHeight(mapHeight);
            roomLiveBean.setContourBeans(model.getMapInfo().getContour());
            roomLiveBean.setPlanningInfoBean(model.getPlanningInfo());
            // With no listener the bean is posted to RoomLiveData's shared instance; otherwise
            // only the listener receives it.
            if (onMapCallback == null) {
                RoomLiveData.getInstance().postValue(roomLiveBean);
            } else {
                onMapCallback.onRegion(roomLiveBean);
            }
        } catch (Exception e) {
            // Publishing is the last step, so a failed draw publishes nothing.
            Logw.e("MapView", "地图绘制异常");
        }
    }

    /**
     * Must run before drawing; each draw starts its own paths and regions. mWidth and mHeight are
     * the grid size times MULTIPLE.
     */
    public void setMap(MqMapModel model, OnMapCallback onMapCallback) {
        this.onMapCallback = onMapCallback;
        this.model = model.getParam();
        mWidth = (int) (model.getParam().getMapInfo().getWidth() * MULTIPLE);
        mHeight = (int) (model.getParam().getMapInfo().getHeight() * MULTIPLE);
        invalidate();
    }

    /**
     * Receives the rooms from each draw that finishes without an exception.
     */
    public interface OnMapCallback {
        void onRegion(RoomLiveBean roomLiveBean);
    }

    public interface OnMapIconCallback {
        void onMapIcon(List<MapIconBean> roomTextBeans);
    }
}
