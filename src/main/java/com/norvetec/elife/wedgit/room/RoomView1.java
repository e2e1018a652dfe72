/*
 * Draws a map's rooms as filled polygons, lets the user pick rooms by touch, and can draw a line
 * that splits the chosen room. setRoom posts work that turns each room's contour into a screen
 * Path. Each contour is a flat list of x,y pairs stored at ten times map scale. onDraw then fills
 * the paths, rebuilds the hit-test regions and label icons, and reports the icons and the split
 * line's ends through OnRoomCallback. onTouchEvent finds the touched room in the regions from the
 * last draw and changes the select flags on roomList and roomsIcons together by index, so all four
 * lists keep the same room order.
 */
package com.norvetec.elife.wedgit.room;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Region;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.norvetec.elife.R;
import com.norvetec.elife.bean.MapIconBean;
import com.norvetec.elife.model.mqtt.MqMapModel;
import com.norvetec.elife.utils.MapUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * RoomView1 room选择控件
 */
public class RoomView1 extends View {
    private static final String TAG = "RoomView";
    /**
     * Selection modes for chooseMode: CHOOSE_ONE keeps one room, CHOOSE_DOUBLE keeps the last two
     * picked and is the only mode where the split line is finished on lift, CHOOSE_MORE toggles
     * each tapped room, and under CHOOSE_NO touches are swallowed.
     */
    public static int CHOOSE_NO = 0; //不能选取
    public static int CHOOSE_ONE = 1; //单选
    public static int CHOOSE_DOUBLE = 2; //双选
    public static int CHOOSE_MORE = 3; //多选

    String alpha = "#77";
    String alpha0 = "#";

    private Paint mPaint, mPaintLine, mPaintCircle, mPaintCircleWhite; //画笔
    /**
     * Held from the latest onDraw so drawRoom can paint on it; it is only meaningful during that
     * call.
     */
    Canvas canvas;
    String[] paintColorSelected = new String[]{"#FFE15A4A", "#FFEBB25F", "#FF7A95E3", "#FF62B9DA", "#FF99A2FD", "#FF2AD5FF", "#FFBC82F9", "#FFD67453", "#FF8FBFFA", "#FFFFA663", "#FFE4D0A2", "#FF98E1F1", "#FFA4CCF8", "#FFE2D96D", "#FFF4BF6A", "#FF93E0CD"};
    String[] paintColorUnSelected = new String[]{"#FFEDB6B1", "#FFEFD3AA", "#FFB7C5EC", "#FF9DD1E5", "#FFC6CCF9", "#FF8FE5FA", "#FFD7BBF7", "#FFE4B5A4", "#FFC1DAF7", "#FFF9CDAC", "#FFEBE2CB", "#FFC0E5ED", "#FFCBE0F6", "#FFEAE7B1", "#FFF3DAB0", "#FFC3EAE1"};

    /**
     * Null until setRoom's posted work runs; drawRoom returns at once while it is null.
     */
    MqMapModel.ParamBean model;
    /**
     * Both stay zero until setRoom's posted work reads the laid-out size, and onDraw skips drawing
     * while either is zero.
     */
    float viewWidth;
    float viewHeight;
    /**
     * Index into roomList of the most recently picked room, or -1; in double mode roomTemp holds
     * the room picked before it. Both reset whenever the room data or selection zone is replaced.
     */
    int roomNow = -1;
    int roomTemp = -1;
    private boolean isMove;
    /**
     * Screen coordinates of the split line, set on touch down and move, then pushed out to the
     * view's edges on lift in double mode.
     */
    float[] lineStart = new float[2];
    float[] lineEnd = new float[2];
    /**
     * Margins from MapUtils.getBitmapOffset, x then y, kept on each side of the map when scaling
     * it into the view.
     */
    private float[] point0; //偏移量

    /**
     * Room index under the finger at touch down, set back to -1 as soon as the finger moves.
     */
    private int downFlag; //移动路径的起点
    private int upFlag; //移动路径的终点
    private boolean isHuafen;
    /**
     * pathList, regionList and roomsIcons are indexed like roomList: entry i of each describes the
     * same room.
     */
    List<Path> pathList;
    List<Region> regionList;
    List<MapIconBean> roomsIcons; //icon集合
    private List<MqMapModel.ParamBean.MapInfoBean.ContourBean> roomList;
    private Region totalRegion;
    OnRoomCallback onRoomCallback;

    /**
     * When set, selected rooms keep their selected color even under CHOOSE_NO.
     */
    boolean isShowSelect;
    int chooseMode = CHOOSE_NO;
    boolean isIcon; //判断icon
    /**
     * Ends of the split line after clipping to the chosen room, in map units times ten; they keep
     * their last values and are reported on every full draw.
     */
    int[] roomLineStart = new int[2];
    int[] roomLineEnd = new int[2];

    /**
     * Gets the label icons and split line ends after each full draw, and touch down and lift
     * through onMove.
     */
    public interface OnRoomCallback {
        void onRoom(List<MapIconBean> roomLists);

        void onMove(boolean isDown);

        void onRoomLine(int sX, int sY, int eX, int eY);
    }

    /**
     * Switching to CHOOSE_NO redraws so selected rooms fall back to unselected colors unless
     * isShowSelect is on; the select flags themselves stay as they are.
     */
    public void setChooseMode(int chooseMode) {
        this.chooseMode = chooseMode;

        //不能选取设置清除
        if (chooseMode == CHOOSE_NO) {
            if (roomList != null)
                invalidate();
        }
    }

    public int getChooseMode() {
        return chooseMode;
    }

    public RoomView1(Context context) {
        this(context, null);
    }

    public RoomView1(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoomView1(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * The fill paint gets its color per room in drawRoom; the other paints draw the split line as
     * a red dashed stroke and its ends as white dots with a red ring.
     */
    private void initView() {
        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.FILL);

        mPaintLine = new Paint();
        mPaintLine.setStyle(Paint.Style.STROKE);
        mPaintLine.setColor(Color.RED);
        mPaintLine.setPathEffect(new DashPathEffect(new float[]{8, 3}, 0));
        mPaintLine.setStrokeWidth(3);

        mPaintCircle = new Paint();
        mPaintCircle.setStyle(Paint.Style.STROKE);
        mPaintCircle.setColor(Color.RED);
        mPaintCircle.setStrokeWidth(3);

        mPaintCircleWhite = new Paint();
        mPaintCircleWhite.setStyle(Paint.Style.FILL);
        mPaintCircleWhite.setColor(Color.WHITE);
        mPaintCircleWhite.setStrokeWidth(3);
    }

    /**
     * Drawing waits until setRoom's posted work has recorded a non-zero size.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.canvas = canvas;

        if (viewWidth != 0 && viewHeight != 0) {
            drawRoom();
        }
    }

    /**
     * 绘制单个房间
     */
    private void drawRoom() {
        if (model == null)
            return;

        //不添加的话画面会重复绘制
        roomsIcons.clear();
        // Regions are rebuilt on every draw, so hit tests use the paths of the last frame; the
        // lists are cleared in place, so the list from getRoomList stays the same object.
        regionList.clear();

        //region的范围，这是整个画布的范围
        totalRegion = new Region(0, 0, canvas.getWidth(), canvas.getHeight());
        for (int i = 0; i < pathList.size(); i++) {
            MapIconBean mapIconBean = new MapIconBean();

            //只是显示房间，不可选择
            if (isShowSelect) {
                // Colors cycle through sixteen entries, so the room at index 16 reuses the first
                // color pair.
                if (roomList.get(i).isSelect()) {
                    mPaint.setColor(Color.parseColor(paintColorSelected[i % paintColorSelected.length]));
                    mapIconBean.setSelect(true);
                } else {
                    mPaint.setColor(Color.parseColor(paintColorUnSelected[i % paintColorSelected.length]));
                    mapIconBean.setSelect(false);
                }
            } else {
                //房间颜色选中与否
                if (roomList.get(i).isSelect() && chooseMode != CHOOSE_NO) {
                    mPaint.setColor(Color.parseColor(paintColorSelected[i % paintColorSelected.length]));
                    mapIconBean.setSelect(true);
                } else {
                    mPaint.setColor(Color.parseColor(paintColorUnSelected[i % paintColorSelected.length]));
                    mapIconBean.setSelect(false);
                }
            }

            //先绘制路径
            canvas.drawPath(pathList.get(i), mPaint);
            //绘制区域，用于判断事件
            Region r = new Region();
            // Clipped to the whole canvas, so parts of a path outside the view drop out of hit
            // tests and of the label box.
            r.setPath(pathList.get(i), totalRegion);
            regionList.add(r);

            //名字显示在矩形区域中心
            int midX = r.getBounds().left + r.getBounds().width() / 2;
            // Label point is the center of the room's bounding box, e.g. left 100 and width 60
            // give midX 130; for a concave room it can fall outside the room.
            int midY = r.getBounds().top + r.getBounds().height() / 2;

            mapIconBean.setType(4);//房间名称
            mapIconBean.setX(midX);
            mapIconBean.setY(midY);
            mapIconBean.setId(roomList.get(i).getRoomId());

            // 添加到集合中去
            String text;
            // Rooms with an empty name are labeled with the ROOM string followed by the room id.
            if (roomList.get(i).getRoomName().isEmpty()) {
                text = getContext().getResources().getString(R.string.ROOM)
                        + roomList.get(i).getRoomId();
            } else {
                text = roomList.get(i).getRoomName();
            }
            mapIconBean.setName(text);
            roomsIcons.add(mapIconBean);
        }

        //绘制分割线
        if (isHuafen) {
            //1.选择了房间状态下才可分割
            if (roomNow == -1)
                return;

            // Reached only with a chosen room; the return above also skips the onRoom and
            // onRoomLine callbacks for that draw.
            Path pathx = new Path();

            pathx.moveTo(lineStart[0], lineStart[1]);
            pathx.lineTo(lineEnd[0], lineEnd[1]);

            // By default the raw touch points are drawn as they are, as while the finger is still
            // dragging.
            float startX = lineStart[0];
            float startY = lineStart[1];
            float endX = lineEnd[0];
            float endY = lineEnd[1];

            //2.绘制当前选中的分割线
            if (lineStart[0] == 0 || lineEnd[1] == 0) {
                // ACTION_UP in double split mode always leaves lineStart[0] or lineEnd[1] at zero,
                // so this branch handles the finished edge-to-edge line. It widens the line into a
                // thin band offset by 3 pixels and intersects it with the chosen room, and the
                // band's bounds give the part inside the room.
                pathx.lineTo(lineEnd[0] + 3, lineEnd[1] + 3);
                pathx.lineTo(lineStart[0] + 3, lineStart[1] + 3);
                pathx.op(pathList.get(roomNow), Path.Op.INTERSECT);
                Region region = new Region();
                region.setPath(pathx, totalRegion);

                int left = region.getBounds().left;
                int top = region.getBounds().top;
                int right = region.getBounds().right;
                int bottom = region.getBounds().bottom;
                // The drawn segment is a diagonal of those bounds: top-left to bottom-right for a
                // positive slope in screen terms (y grows downward) or a vertical or horizontal
                // line, else bottom-left to top-right. E.g. bounds left 90, top 90, right 170,
                // bottom 170 with slope 1 give (90,90) to (170,170).
                pathx.reset();
                //k大于0；
                if (lineEnd[0] == lineStart[0] ||
                        lineStart[1] == lineEnd[1] ||
                        ((lineEnd[1] - lineStart[1]) / (lineEnd[0] - lineStart[0])) > 0) {

                    startX = left;
                    startY = top;
                    endX = right;
                    endY = bottom;
                } else {
                    startX = left;
                    startY = bottom;
                    endX = right;
                    endY = top;
                }

                pathx.moveTo(startX, startY);
                pathx.lineTo(endX, endY);

                //转换单位
                roomLineStart[0] = x2Map(startX);
                // Clipped ends go back to map units times ten, the scale of the contours, for
                // onRoomLine.
                roomLineStart[1] = y2Map(startY);
                roomLineEnd[0] = x2Map(endX);
                roomLineEnd[1] = y2Map(endY);
            }

            //线段
            canvas.drawPath(pathx, mPaintLine);
            //端点
            canvas.drawCircle(startX, startY, 7f, mPaintCircleWhite);
            // White discs go first and red rings over them, so each end shows as a ringed dot.
            canvas.drawCircle(endX, endY, 7f, mPaintCircleWhite);
            canvas.drawCircle(startX, startY, 7f, mPaintCircle);
            canvas.drawCircle(endX, endY, 7f, mPaintCircle);

        }
        // Called after every full draw, not only after touches, so listeners also see redraws from
        // setRoom.
        if (onRoomCallback != null) {
            onRoomCallback.onRoom(roomsIcons);
            onRoomCallback.onRoomLine(roomLineStart[0], roomLineStart[1], roomLineEnd[0], roomLineEnd[1]);
        }
    }

    /**
     * 设置房间显示数据
     *
     * @param convertObj
     */
    public void setRoom(MqMapModel.ParamBean convertObj, boolean isShow) {
        //异步才可获取view的高度
        if (convertObj == null)
            return;
        // Posted so it runs after layout, when getWidth and getHeight give real sizes; isShow and
        // the model take effect only then, and a null model is ignored with nothing changed.
        post(new Runnable() {
            @Override
            public void run() {
                isShowSelect = isShow;
                model = convertObj;
                viewHeight = getHeight();
                viewWidth = getWidth();

                // Offsets depend on both the view size and the map size, so they are computed only
                // once both are known; map2X and map2Y read them.
                point0 = MapUtils.getBitmapOffset(viewWidth, viewHeight, model.getMapInfo().getWidth(), model.getMapInfo().getHeight());

                roomsIcons = new ArrayList<>();
                regionList = new ArrayList<>();
                pathList = new ArrayList<>();
                roomList = new ArrayList<>();
                // Indexes into the old rooms mean nothing in the new ones.
                roomNow = -1;
                roomTemp = -1;
                // The beans are the model's own objects, so select flags set by this view are seen
                // through the model too.
                roomList.addAll(model.getMapInfo().getContour());

                //选中的房间
                if (isShowSelect) {
                    // In show mode, rooms whose id is in the planning select zone are marked
                    // selected; other rooms keep whatever flag they had.
                    for (MqMapModel.ParamBean.MapInfoBean.ContourBean bean : roomList) {
                        for (Integer integer : model.getPlanningInfo().getSelectZone()) {
                            if (bean.getRoomId() == integer) {
                                bean.setSelect(true); //显示的房间默认选择
                            }
                        }
                    }
                }

                for (int i = 0; i < roomList.size(); i++) {
                    MqMapModel.ParamBean.MapInfoBean.ContourBean bean = roomList.get(i);
                    //region使用必须去首位相接
                    Path pathx = new Path();
                    // Values come in x,y pairs, so the list must have even length; an odd last
                    // value makes get(j + 1) throw.
                    for (int j = 0; j < bean.getRoomContour().size(); j = j + 2) {
                        // Stored values are ten times map units: 1234 becomes 123.4, which with
                        // map width 500, view width 1000 and no offset lands at 246.8 pixels.
                        double x = bean.getRoomContour().get(j) / 10.0;
                        double y = bean.getRoomContour().get(j + 1) / 10.0;

                        float mx = (float) map2X(x);
                        float my = (float) map2Y(y);
                        if (j == 0) {
                            pathx.moveTo(mx, my);
                        } else {
                            pathx.lineTo(mx, my);
                        }
                    }
                    pathx.close();
                    pathList.add(pathx);
                }

                // The redraw builds regions and icons; touches find no room until it has run.
                invalidate();
            }
        });
    }

    /**
     * Live icon list, rebuilt in place on every draw; null before setRoom's posted work runs.
     */
    public List<MapIconBean> getRoomList() {
        return roomsIcons;
    }

    public void setOnRoomCallback(OnRoomCallback onRoomCallback) {
        this.onRoomCallback = onRoomCallback;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returns true even when selection is off, or before setRoom's runnable has made the
        // regions, so the whole gesture is consumed here.
        if (chooseMode == CHOOSE_NO || regionList == null) {
            return true; //不能选择直接不响应
        }
        // Coordinates are cut to whole pixels for the region lookup.
        int px = (int) event.getX();
        int py = (int) event.getY();

        switch (event.getActionMasked()) {
            // Touch down records the room under the finger and, in split mode, the line start and
            // a drag notice to the listener.
            case MotionEvent.ACTION_DOWN:

                //点击的房间
                downFlag = getTouchFlag(px, py);

                if (onRoomCallback != null && isHuafen) {
                    onRoomCallback.onMove(true);
                }

                if (isHuafen) {
                    //画线
                    lineStart[0] = px;
                    lineStart[1] = py;
                }
                break;
            // Any move drops the room found at touch down; in split mode the line end follows the
            // finger and each move redraws.
            case MotionEvent.ACTION_MOVE:
                downFlag = -1;
                if (isHuafen) {
                    lineEnd[0] = px;
                    lineEnd[1] = py;
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                //终点的房间flag
                upFlag = getTouchFlag(px, py);

                // Lift is reported in every mode, while touch down is reported only in split mode.
                if (onRoomCallback != null) {
                    onRoomCallback.onMove(false);
                }

                // Single mode: lifting over a room makes it the only selection; lifting outside
                // every room keeps the current one.
                if (chooseMode == CHOOSE_ONE) {

                    //有效的id，防止单选中点到其它id
                    if (upFlag != -1) {
                        roomNow = upFlag;
                        for (int i = 0; i < roomList.size(); i++) {
                            if (i == roomNow) {
                                setSelect(i, true);
                            } else {
                                setSelect(i, false);
                            }
                        }
                    }

                    Log.d(TAG, "onTouchEvent: now " + roomNow + "  " + roomTemp);
                    invalidate();
                } else if (chooseMode == CHOOSE_MORE) {
                    //多选当get到点时，添加移除选中状态
                    if (upFlag == -1) {
                        // Multi mode: lifting outside every room changes nothing; over a room its
                        // flag flips.
                        return true;
                    }
                    if (roomList.get(upFlag).isSelect()) {
                        setSelect(upFlag, false);
                    } else {
                        setSelect(upFlag, true);
                    }
                    invalidate();
                } else if (chooseMode == CHOOSE_DOUBLE) {

                    // In split mode the line is stretched to the view's edges along its slope so
                    // drawRoom can clip it to the chosen room; the room selection is not changed.
                    if (isHuafen) {
                        //判断直线取点时的位置
                        if (lineEnd[0] == lineStart[0]) {
                            // Vertical line: runs from the bottom edge up to y 0.
                            lineEnd[1] = 0;
                            lineStart[1] = getHeight();
                        } else if (lineStart[1] == lineEnd[1]) {
                            // Horizontal line: runs from x 0 to the right edge.
                            lineStart[0] = 0;
                            lineEnd[0] = getWidth();
                        } else if (((lineEnd[1] - lineStart[1]) / (lineEnd[0] - lineStart[0])) > 0) {

                            // Positive slope: ends move to x 0 and x width. Start (100,100), end
                            // (200,200), width 400 give start (0,0) and end (400,400); dy1 is the
                            // y at the right edge and dy2 the y at the left.
                            float dx1 = 0;
                            float dy1 = (getWidth() - lineStart[0]) / (lineEnd[0] - lineStart[0])
                                    * (lineEnd[1] - lineStart[1]) + lineStart[1];

                            float dx2 = getWidth();
                            float dy2 = 0 - lineStart[0] / (lineEnd[0] - lineStart[0])
                                    * (lineEnd[1] - lineStart[1]) + lineStart[1];

                            lineStart[0] = dx1;
                            lineStart[1] = dy2;
                            lineEnd[0] = dx2;
                            lineEnd[1] = dy1;

                        } else {    //k小于0

                            // Negative slope: start moves to x 0 and end to y 0. Start (100,300),
                            // end (200,200) give slope -1, y 400 at x 0 and x 400 at y 0, so the
                            // line runs (0,400) to (400,0).
                            float dx1 = 0;
                            float dy1 = 0 - lineStart[0] / (lineEnd[0] - lineStart[0])
                                    * (lineEnd[1] - lineStart[1]) + lineStart[1];

                            float dx2 = 0 - lineStart[1] / (lineEnd[1] - lineStart[1])
                                    * (lineEnd[0] - lineStart[0]) + lineStart[0];
                            float dy2 = 0;

                            lineStart[0] = dx1;
                            lineStart[1] = dy1;

                            lineEnd[0] = dx2;
                            lineEnd[1] = dy2;
                        }
                        invalidate();

                    } else {
                        // Double mode without split keeps the last two rooms picked. Tapping A, B,
                        // C leaves C in roomNow and B in roomTemp, dropping A; tapping C again
                        // leaves B alone in roomNow; tapping the roomTemp room just drops it. A
                        // lift outside every room changes nothing.
                        if (upFlag != -1) {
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
                                    setSelect(i, true);
                                } else {
                                    setSelect(i, false);
                                }
                            }
                            Log.d(TAG, "onTouchEvent: now " + roomNow + "  " + roomTemp);
                            invalidate();
                        }
                    }
                }
                break;
        }

        return true;
    }

    /**
     * Keeps the bean flag and icon flag in step; needs a draw since setRoom so roomsIcons has an
     * entry at pos.
     */
    private void setSelect(int pos, boolean isSelect) {
        roomList.get(pos).setSelect(isSelect);
        roomsIcons.get(pos).setSelect(isSelect);
    }

    /**
     * 设置地图缩放产生的选中数据
     *
     * @param selectZone
     */
    public void setSelectZone(List<Integer> selectZone) {
        // The picked-room indexes are cleared even for a null zone, which leaves all flags as they
        // were.
        roomNow = -1;
        roomTemp = -1;

        if (selectZone == null) {
            return;
        }
        // Each room is selected only if its id is in the list; roomList must exist from setRoom's
        // posted work, and nothing is redrawn here, so the flags show and reach roomsIcons on the
        // next draw.
        for (MqMapModel.ParamBean.MapInfoBean.ContourBean bean : roomList) {
            boolean select = false;
            for (Integer integer : selectZone) {
                if (bean.getRoomId() == integer) {
                    select = true; //显示的房间默认选择
                }
            }
            bean.setSelect(select);
        }
    }

    /**
     * 根据触摸房间索引
     *
     * @param px
     * @param py
     * @return
     */
    private int getTouchFlag(int px, int py) {
        // Rooms are tested in list order, so where regions overlap the lowest index wins; -1 means
        // no room.
        for (int i = 0; i < regionList.size(); i++) {
            if (regionList.get(i).contains(px, py)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * x轴转换，result单位为像素
     *
     * @param mapX
     * @return
     */
    public double map2X(double mapX) {
        // Scales a map x into the view between margins of point0[0] on each side: offset 50, view
        // width 1000 and map width 450 take x 225 to 225 / 450 × 900 + 50 = 500.
        double x = point0[0];
        return (mapX / model.getMapInfo().getWidth()) * (viewWidth - 2 * x) + x;
    }

    /**
     * y轴转换
     *
     * @param mapY
     * @return
     */
    public double map2Y(double mapY) {
        // Same scaling on y, with point0[1] as top and bottom margin.
        double y = point0[1];
        return (mapY / model.getMapInfo().getHeight()) * (viewHeight - 2 * y) + y;
    }

    //======================下面自适应比例=========================//

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The sizes carried in both specs are used whatever their mode, so the view takes all the
        // space it is offered.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        int ww = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int hh = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);

        setMeasuredDimension(ww, hh);
    }

    /**
     * Turning split mode off redraws so the line disappears; turning it on shows the line only
     * from the next redraw.
     */
    public void setHuafen(boolean isHuafen) {
        this.isHuafen = isHuafen;
        if (!isHuafen) {
            invalidate();
        }
    }

    /**
     * 像素转换为地图x坐标（放大10倍）
     *
     * @param x
     * @return
     */
    public int x2Map(double x) {
        // Undoes map2X and multiplies by ten; both branches divide by the same width, since x0 is
        // zero in the first. Pixel 500 with offset 50, view width 1000 and map width 450 gives 225
        // map units, returned as 2250.
        double x0 = point0[0];
        double dx = x - x0;
        double result = x0 == 0 ? dx * model.getMapInfo().getWidth() / viewWidth
                : dx * model.getMapInfo().getWidth() / (viewWidth - x0 * 2);
        return (int) (result * 10);
    }

    /**
     * 像素转换为地图y坐标（放大10倍）
     *
     * @param y
     * @return
     */
    public int y2Map(double y) {
        double x0 = point0[0];
        double y0 = point0[1];
        double dy = y - y0;
        //横向无偏移时按纵向偏移计算显示高度
        double showHeight = x0 == 0 ? viewHeight - y0 * 2 : viewHeight;
        // With x0 0, y0 100, view height 1000 and map height 400, pixel 300 gives 200 × 400 / 800
        // = 100 map units, returned as 1000; the int cast cuts toward zero.
        return (int) (dy * model.getMapInfo().getHeight() / showHeight * 10);
    }

}
