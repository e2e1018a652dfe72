/*
 * Draws room outlines from a loaded map over the map area, fitting the map into the parent view
 * and filling selected rooms with palette colours. Touches pick rooms in single, two-room or
 * multi-select modes, or, with isHuafen set, draw a dashed split line that is clipped to the
 * current room once the finger lifts. setRoom (posted to the UI thread) fills the parallel path,
 * region and room lists. Each draw then recomputes scale and offset, which touch handling needs to
 * turn screen points into map coordinates. The callback receives the rebuilt room icons and the
 * last split line after every draw.
 */
package com.norvetec.elife.wedgit.room;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.Region;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.norvetec.elife.R;
import com.norvetec.elife.bean.MapIconBean;
import com.norvetec.elife.bean.RoomLiveBean;
import com.norvetec.elife.model.mqtt.MqMapModel;
import com.norvetec.elife.utils.MapUtils;
import com.norvetec.elife.wedgit.map.MapView2;

import java.util.ArrayList;
import java.util.List;

public class RoomView2 extends View {


    /**
     * pathList, regionList, roomList and roomsIcons are parallel: index i in each refers to the
     * same room, and setSelect and getTouchFlag rely on that.
     */
    List<Path> pathList;
    List<Region> regionList;
    MqMapModel.ParamBean model;
    private Paint mPaint;
    private Paint mPaintLine;
    private Paint mPaintCircle;
    private Paint mPaintCircleWhite;
    private static final String TAG="RoomView";
    float mapWidth;
    float mapHeight;
    Canvas canvas;
    boolean isIcon;
    float mWidth;
    float mHeight;
    private float[] offset;
    private float scale;
    private ViewGroup viewGroup;
    private List<MqMapModel.ParamBean.MapInfoBean.ContourBean> roomList;
    private Paint paintFloor;
    /**
     * These placeholders are replaced in initView by two 16-entry palettes.
     */
    String[] paintColorSelected = new String[16];
    String[] paintColorUnSelected = new  String[16];
    /**
     * Cleared and rebuilt on every draw, one icon per room in roomList order, so it is empty until
     * the first draw after setRoom.
     */
    List<MapIconBean> roomsIcons;
    OnRoomCallback onRoomCallback;
    /**
     * In two-room selection roomNow is the latest pick and roomTemp the previous one; roomNow is
     * also the room whose region clips the split line. -1 means none.
     */
    int roomNow = -1;
    int roomTemp = -1;
    boolean isShowSelect;
    private boolean isHuafen;
    /**
     * Split line endpoints in map coordinates, i.e. touch points with the offset removed and
     * divided by scale.
     */
    float[] lineStart = new float[2];
    float[] lineEnd = new float[2];
    /**
     * Slope of the split line, set on finger lift; 99 stands for a vertical line so the steep
     * branch in drawRoom1 is taken.
     */
    private float kLine;
    private int downFlag;
    private int upFlag;
    private boolean isMove;
    int chooseMode = CHOOSE_NO;
    public static int CHOOSE_NO = 0;
    public static int CHOOSE_ONE = 1;
    public static int CHOOSE_DOUBLE = 2;
    public static int CHOOSE_MORE = 3;
    /**
     * Clipped split line endpoints in map units, produced by x2Map/y2Map and kept until the next
     * completed split.
     */
    int[] roomLineStart = new int[2];
    int[] roomLineEnd = new int[2];
    private Region totalRegion;
    private List<Integer> selectZone;
    /**
     * 是否完成划分
     */
    private boolean isHuafenDone;

    public void setChooseMode(int chooseMode) {
        this.chooseMode = chooseMode;

        // Redraws only when switching to CHOOSE_NO with rooms loaded, because drawRoom1 then stops
        // filling selected rooms (unless isShowSelect is set).
        if (chooseMode == CHOOSE_NO && roomList != null){
            invalidate();
        }
    }

    public int getChooseMode() {
        return chooseMode;
    }

    public RoomView2(Context context) {
        this(context,null);
    }

    public RoomView2(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public RoomView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.FILL);
        mPaintLine = new Paint();
        mPaintLine.setStyle(Paint.Style.STROKE);
        //设置画笔的颜色为红色
        mPaintLine.setColor(Color.RED);
        //设置实线长8、间隔3，偏移量为0的虚线
        PathEffect effects = new DashPathEffect(new float[]{8, 3}, 0);
        mPaintLine.setPathEffect(effects);
        mPaintLine.setStrokeWidth(3);

        mPaintCircle = new Paint();
        mPaintCircle.setStyle(Paint.Style.STROKE);
        //设置画笔的颜色为红色
        mPaintCircle.setColor(Color.RED);
        mPaintCircle.setStrokeWidth(3);

        mPaintCircleWhite = new Paint();
        mPaintCircleWhite.setStyle(Paint.Style.FILL);
        //设置画笔的颜色为白色
        mPaintCircleWhite.setColor(Color.WHITE);
        mPaintCircleWhite.setStrokeWidth(3);


        paintFloor = new Paint();
        //设置抗锯齿
        paintFloor.setAntiAlias(true);
        paintFloor.setStyle(Paint.Style.FILL);
        paintFloor.setDither(true);
        paintFloor.setColor(getResources().getColor(R.color.c_float));

        // Selected fill colours are picked by room index modulo 16, so room 17 reuses room 1's
        // colour.
        paintColorSelected = new String[]{"#FFE15A4A", "#FFEBB25F", "#FF7A95E3", "#FF62B9DA", "#FF99A2FD", "#FF2AD5FF", "#FFBC82F9", "#FFD67453", "#FF8FBFFA", "#FFFFA663", "#FFE4D0A2", "#FF98E1F1", "#FFA4CCF8", "#FFE2D96D", "#FFF4BF6A", "#FF93E0CD",

        };

        paintColorUnSelected = new String[]{"#FFEDB6B1", "#FFEFD3AA", "#FFB7C5EC", "#FF9DD1E5", "#FFC6CCF9", "#FF8FE5FA", "#FFD7BBF7", "#FFE4B5A4", "#FFC1DAF7", "#FFF9CDAC", "#FFEBE2CB",
                "#FFC0E5ED", "#FFCBE0F6", "#FFEAE7B1", "#FFF3DAB0", "#FFC3EAE1",};
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Kept in a field because drawRoom1 draws through it instead of taking a parameter.
        this.canvas = canvas;

        // Nothing is drawn until setRoom's posted task has run.
        if (pathList == null) {
            return;
        }

        drawRoom1();
    }

    private void drawRoom1() {

        // Sizes come from the parent, not from this view, so the parent must already be laid out.
        viewGroup = (ViewGroup) getParent();
        mWidth = viewGroup.getWidth();
        mHeight = viewGroup.getHeight();
        roomsIcons.clear();
        // Fits the whole map while keeping its aspect ratio: map 400x200 (ratio 2) in a 1000x800
        // parent (ratio 1.25) takes the width branch, scale = 1000/400 = 2.5, and the map is drawn
        // 1000x500.
        float mapRatio = mapWidth / mapHeight;
        float viewRatio = mWidth / mHeight;
        if (mapRatio >= viewRatio) {
            scale = mWidth / mapWidth;
        } else {
            scale = mHeight / mapHeight;
        }

        offset = MapUtils.getBitmapOffset(mWidth, mHeight, mapWidth, mapHeight);

        // Translate before scale, so a map point p lands on screen at p*scale + offset;
        // onTouchEvent inverts exactly this.
        canvas.translate(offset[0], offset[1]);
        canvas.scale(scale, scale);

        totalRegion = new Region(0, 0, canvas.getWidth(), canvas.getHeight());
        for (int i = 0; i < roomList.size(); i++) {
            MapIconBean mapIconBean = new MapIconBean();


            // With isShowSelect, selectZone is matched against the 1-based room position i+1;
            // otherwise the room's own select flag counts, and only outside CHOOSE_NO. Unselected
            // rooms get a fully transparent fill.
            if (isShowSelect) {
                if (selectZone.contains(i+1)){
                    mPaint.setColor(Color.parseColor(paintColorSelected[i % paintColorSelected.length]));
                    mapIconBean.setSelect(true);
                }else {
                    mPaint.setColor(Color.parseColor("#00000000"));
                    mapIconBean.setSelect(false);
                }
            } else {
                if (roomList.get(i).isSelect() && chooseMode != CHOOSE_NO) {
                    mPaint.setColor(Color.parseColor(paintColorSelected[i % paintColorSelected.length]));
                    mapIconBean.setSelect(true);
                } else {
                    mPaint.setColor(Color.parseColor("#00000000"));
                    mapIconBean.setSelect(false);
                }
            }



            canvas.drawPath(pathList.get(i), mPaint);
            Region region = regionList.get(i);
            // Label position is the centre of the room's bounds mapped to screen by the same
            // transform; the bounds are ints, so the half width truncates: left 100, width 81
            // gives 140, then 140*2.5 + offset[0].
            float textX = (region.getBounds().width() / 2 + region.getBounds().left) * scale+offset[0];
            float textY = (region.getBounds().height() / 2 + region.getBounds().top) * scale+offset[1];
            mapIconBean.setType(4);
            mapIconBean.setX((int) textX);
            mapIconBean.setY((int) textY);
            int roomId = roomList.get(i).getRoomId();
            mapIconBean.setId(roomId);
            String name = roomList.get(i).getRoomName();
            // Rooms without a name are labelled with the ROOM string followed by their id.
            if (name.isEmpty()) {
                name = getContext().getResources().getString(R.string.ROOM) + roomId;
            }
            mapIconBean.setName(name);
            roomsIcons.add(mapIconBean);
        }

        if (isHuafen) {
            // Returns before the callback at the end, so with isHuafen on and no current room no
            // icon update is sent.
            if (roomNow==-1){
                return;
            }
            float xStart = lineStart[0];       //开始点x
            float yStart = lineStart[1];   //开始点y
            float xEnd = lineEnd[0];
            float yEnd = lineEnd[1];
            Log.d(TAG,"drawRoom1 kk: "+kLine);

            Log.d(TAG,"onTouchEvent: huafen 3");
            Path lPath = new Path();
            lPath.moveTo(lineStart[0], lineStart[1]);
            lPath.lineTo(lineEnd[0], lineEnd[1]);

            Log.d(TAG,"onTouchEvent: huafen 4");

            Region region = regionList.get(roomNow);

            // 沿分割线从两端向内查找与房间区域的交点；斜率较大时按 y 扫描
            int left = 0,right = 0,top = 0,bottom = 0;
            // Walks the line from the low side of the room's bounds to find its first point inside
            // the region. Steep lines (|k| > 10) step through rows and solve for x; others step
            // through columns and solve for y, e.g. k = 0.5, start (100,200), column 120 gives y =
            // 0.5*20 + 200 = 210.
            if (kLine>10||kLine<-10){
                for (int i = region.getBounds().top; i < region.getBounds().bottom; i++) {
                    int x = (int) ((i-lineEnd[1])/kLine+lineEnd[0]);
                    if (region.contains(x, i)) {
                        left = x;
                        top = i;
                        break;
                    }
                }
            }else {
                for (int i = region.getBounds().left; i < region.getBounds().right; i++) {
                    int y = (int) (kLine*(i-lineStart[0])+lineStart[1]);
                    if (region.contains(i, y)) {
                        left = i;
                        top = y;
                        break;
                    }
                }
            }



            // Same search from the opposite side of the bounds, giving the far end of the clipped
            // line.
            if (kLine>10||kLine<-10){
                for (int i = region.getBounds().bottom; i > region.getBounds().top; i--) {
                    int x = (int) ((i-lineEnd[1])/kLine+lineEnd[0]);
                    if (region.contains(x, i)) {
                        right = x;
                        bottom = i;
                        break;
                    }
                }
            }else {
                for (int i = region.getBounds().right; i > region.getBounds().left; i--) {
                    int y = (int) (kLine*(i-lineStart[0])+lineStart[1]);
                    if (region.contains(i, y)) {
                        right = i;
                        bottom = y;
                        break;
                    }
                }
            }

            if (isHuafenDone){
                // Coordinates stay 0 when no point of the line lies in the room, and then nothing
                // is drawn and the stored room line is left unchanged; a real hit at coordinate 0
                // is treated the same way.
                if (left!=0&&right!=0&&top!=0&&bottom!=0){
                    float xStart2 = left;       //开始点x
                    float yStart2 = top;   //开始点y
                    float xEnd2 = right;  //结束点x
                    float yEnd2 = bottom;

                    lPath.reset();
                    lPath.moveTo(xStart2, yStart2);
                    lPath.lineTo(xEnd2, yEnd2);
                    canvas.drawPath(lPath, mPaintLine);
                    // White fill first, red outline second, so each endpoint appears as a ringed
                    // white dot.
                    canvas.drawCircle(xStart2, yStart2, 7f, mPaintCircleWhite);
                    canvas.drawCircle(xEnd2, yEnd2, 7f, mPaintCircleWhite);
                    canvas.drawCircle(xStart2, yStart2, 7f, mPaintCircle);
                    canvas.drawCircle(xEnd2, yEnd2, 7f, mPaintCircle);

                    roomLineStart[0] = x2Map(xStart2);
                    roomLineStart[1] = y2Map(yStart2);
                    roomLineEnd[0] = x2Map(xEnd2);
                    roomLineEnd[1] = y2Map(yEnd2);
                }
            }else {
                // While the finger is still down the raw, unclipped line is shown.
                canvas.drawPath(lPath, mPaintLine);
                canvas.drawCircle(xStart, yStart, 7f, mPaintCircleWhite);
                canvas.drawCircle(xEnd, yEnd, 7f, mPaintCircleWhite);
                canvas.drawCircle(xStart, yStart, 7f, mPaintCircle);
                canvas.drawCircle(xEnd, yEnd, 7f, mPaintCircle);
            }

        }

        // Sent on every full draw; the room line is all zeros until a split has been completed.
        if (onRoomCallback != null) {
            onRoomCallback.onRoom(roomsIcons);
            onRoomCallback.onRoomLine(roomLineStart[0],roomLineStart[1],roomLineEnd[0],roomLineEnd[1]);
        }


    }

    public void setRoom(RoomLiveBean roomLiveBean) {

        // Posted so the fields are replaced on the UI thread, between draws, before the redraw is
        // requested.
        post(new Runnable() {
            @Override
            public void run() {

                pathList = roomLiveBean.getPathList();
                regionList = roomLiveBean.getRegionList();
                roomsIcons = new ArrayList<>();
                // Paths are drawn against this multiplied size, so they are expected in the same
                // multiplied units; x2Map/y2Map divide by MULTIPLE again.
                mapWidth = roomLiveBean.getMapWidth() * MapView2.MULTIPLE;
                mapHeight = roomLiveBean.getMapHeight() * MapView2.MULTIPLE;
                roomList = roomLiveBean.getContourBeans();
                selectZone = roomLiveBean.getPlanningInfoBean().getSelectZone();
                invalidate();
            }
        });
    }


    /**
     * Takes effect on the next draw; no redraw is requested here.
     */
    public void setShowSelect(boolean showSelect) {
        isShowSelect = showSelect;
    }

    public List<MapIconBean> getRoomList() {
        return roomsIcons;
    }

    public void setOnRoomCallback(OnRoomCallback onRoomCallback) {
        this.onRoomCallback = onRoomCallback;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // In CHOOSE_NO, and until the rooms are first drawn (offset and scale come from
        // drawRoom1), touches are consumed and ignored.
        if (chooseMode == CHOOSE_NO || offset == null) {
            return true;
        }

        //触摸屏幕时获取按下的坐标
        int curPX = (int) event.getX();
        int curPY = (int) event.getY();

        int action = event.getActionMasked();
        switch (action) {

            case MotionEvent.ACTION_DOWN:
                // Screen to map: (touch - offset) / scale, e.g. x 260 with offset 10 and scale 2.5
                // gives 100.
                downFlag = getTouchFlag((curPX - offset[0]) / scale, (curPY - offset[1]) / scale);

                if (onRoomCallback != null && isHuafen) {
                    onRoomCallback.onMove(true);
                }

                if (isHuafen) {
                    lineStart[0] = (curPX - offset[0]) / scale;
                    lineStart[1] = (curPY - offset[1] )/ scale;
                    // Clearing this makes drawRoom1 show the raw line while dragging.
                    isHuafenDone = false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                /**
                 * 移动途中的代码
                 */
                downFlag = -1;

                if (isHuafen) {
                    lineEnd[0] = (curPX - offset[0]) / scale;
                    lineEnd[1] = (curPY - offset[1] )/ scale;
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                // The room under the lift point decides the selection, even after a drag.
                upFlag = getTouchFlag((curPX - offset[0]) / scale, (curPY - offset[1]) / scale);

                if (onRoomCallback != null) {
                    onRoomCallback.onMove(false);
                }

                if (chooseMode == CHOOSE_ONE) {
                    // A lift outside every room keeps the previous single selection.
                    if (upFlag != -1) {
                        roomNow = upFlag;
                        for (int i = 0; i < roomList.size(); i++) {
                            if (i == roomNow) {
                                setSelect(i,true);
                            } else {
                                setSelect(i,false);
                            }
                        }
                    }
                    Log.d(TAG, "onTouchEvent: now " + roomNow + "  " + roomTemp);
                    invalidate();
                } else if (chooseMode == CHOOSE_MORE) {
                    if (upFlag == -1) {
                        return true;
                    }
                    // Multi-select toggles the tapped room.
                    if (roomList.get(upFlag).isSelect()) {
                        setSelect(upFlag,false);
                    } else {
                        setSelect(upFlag,true);
                    }
                    invalidate();
                } else if (chooseMode == CHOOSE_DOUBLE) {
                    if (isHuafen) {

                        Log.d(TAG,"onTouchEvent: huafen 1");
                        isHuafenDone = true;

                        // The slope is fixed on lift; equal x coordinates would divide by zero, so
                        // 99 marks the line as vertical.
                        if (lineEnd[0] == lineStart[0]){
                            kLine = 99f;
                        }else {
                            kLine = (lineEnd[1]-lineStart[1])/(lineEnd[0]-lineStart[0]);
                        }
                        invalidate();
                    } else {
                        if (upFlag == -1) {
                            return true;
                        }
                        // Two-slot selection: from none, tapping 2 gives now=2; tapping 5 gives
                        // now=5, temp=2; tapping 7 gives now=7, temp=5 and drops 2; tapping 7
                        // again gives now=5, temp=-1; tapping the temp room only clears temp.
                        if (upFlag == roomNow) {
                            roomNow = roomTemp;
                            roomTemp = -1;
                        } else if (upFlag == roomTemp) {
                            roomTemp = -1;
                        } else {
                            roomTemp = roomNow;
                            roomNow = upFlag;
                        }
                        for (int i = 0; i < roomList.size(); i++) {
                            if (i == roomNow || i == roomTemp) {
                                setSelect(i,true);
                            } else {
                                setSelect(i,false);
                            }
                        }
                        Log.d(TAG, "onTouchEvent: now " + roomNow + "  " + roomTemp);
                        invalidate();
                    }

                }

                break;
        }
        return true;
    }

    /**
     * Keeps the room flag and its drawn icon in step; touches are only handled after a draw, so
     * roomsIcons has an entry per room.
     */
    private void setSelect(int i,boolean select) {
        roomList.get(i).setSelect(select);
        roomsIcons.get(i).setSelect(select);
    }

    public void setSelectZone(List<Integer> selectZone) {
        // Both picks are cleared even when the list is null.
        roomNow = -1;
        roomTemp = -1;
        if (selectZone == null) {
            return;
        }
        // A room becomes selected if its id appears anywhere in the list and unselected otherwise;
        // an empty list leaves every flag untouched. Neither a redraw nor the icons are updated
        // here.
        for (MqMapModel.ParamBean.MapInfoBean.ContourBean contourBean : roomList) {
            for (Integer integer : selectZone) {
                if (contourBean.getRoomId() == integer) {
                    contourBean.setSelect(true);
                    break;
                } else {
                    contourBean.setSelect(false);
                }
            }
        }
    }

    /**
     * 判断点击点是否落在某区域
     *
     * @param pX 地图坐标系下的 x
     * @param pY 地图坐标系下的 y
     * @return 命中区域的索引，未命中返回 -1
     */
    private int getTouchFlag(float pX, float pY) {
        // Regions are tested in list order, so where rooms overlap the lowest index wins;
        // coordinates are truncated to ints.
        int flagZone = -1;
        for (int i = 0; i < regionList.size(); i++) {
            Region region = regionList.get(i);
            if (region.contains((int) pX, (int) pY)) {
                flagZone = i;
                break;
            }
        }
        return flagZone;
    }

    public float map2X(float data) {
        // Uses the room width share across the span between the two offsets: data 50 of width 200
        // with mWidth 1000 and offset 100 gives 0.25*800 + 100 = 300. Needs a prior draw for
        // mWidth and offset.
        float percent = data / model.getMapInfo().getWidth();
        return percent * (mWidth - 2 * offset[0]) + offset[0];
    }

    public float map2Y(float data) {
        float percent = data / model.getMapInfo().getHeight();
        return percent * (mHeight - 2 * offset[1]) + offset[1];
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The view takes the full size offered by the parent whatever the measure mode, so
        // wrap_content fills the available space too.
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.EXACTLY);
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.EXACTLY);
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
    }

    public void setHuafen(boolean huafen) {
        isHuafen = huafen;
        // Redraws only when turning the mode off, so the split line disappears; turning it on
        // waits for touches.
        if (!isHuafen){
            invalidate();
        }
    }

    /**
     * onRoom receives the icons after each draw, onMove(true) on touch down in isHuafen mode and
     * onMove(false) on every lift, and onRoomLine the clipped line in map units.
     */
    public interface OnRoomCallback {
        void onRoom(List<MapIconBean> mapIconBeans);
        void onMove(boolean move);
        void onRoomLine(int xStart2, int yStart2, int xEnd2, int yEnd2);
    }


    public int x2Map(float x) {
        // Undoes MULTIPLE, scales by 10 and truncates toward zero.
        return (int) (x / MapView2.MULTIPLE * 10);
    }

    public int y2Map(float y) {
        return (int) (y / MapView2.MULTIPLE * 10);
    }
}
