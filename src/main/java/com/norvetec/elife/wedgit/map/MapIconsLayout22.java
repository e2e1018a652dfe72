/*
 * Overlays a charger icon, a robot icon and room-name labels on a map, turning map positions into
 * pixels inside this layout. resetView reads the map size and this view's size once layout has
 * run, stores the edge offsets in point0, and then places the charger and robot through map2X and
 * map2Y, so those two setters depend on state that resetView sets. setRoomList keeps a pool of
 * TextView labels that matches the beans it is given. Every view added here is also kept in
 * iconList, which setScale walks to counter-scale all icons by 1/zoom.
 */
package com.norvetec.elife.wedgit.map;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.Layout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvetec.elife.R;
import com.norvetec.elife.bean.MapIconBean;
import com.norvetec.elife.model.mqtt.MqMapModel;
import com.norvetec.elife.utils.MapUtils;
import com.norvetec.elife.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class MapIconsLayout22 extends FrameLayout {
    private ImageView icon_robot;
    private ImageView icon_recharge;
    private ImageView ivRecharge;
    private ImageView ivRobot;
    /**
     * Room labels in bean order; each one is also in iconList, so the two lists are always changed
     * together.
     */
    private List<TextView> roomIconList;
    /**
     * Divisor for every icon's scale; the default of 1 leaves icons at their natural size.
     */
    float zoomScale = 1;
    int zoomX;
    int zoomY;
    float mapWidth;
    float mapHeight;
    float viewWidth;
    float viewHeight;
    MapIconBean rechargeXy;

    List<MapIconBean> mapIconBeans;

    public MapIconsLayout22(Context mContext) {
        this(mContext, null);
    }

    public MapIconsLayout22(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapIconsLayout22(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.layout_robot, this);
        iconList = new ArrayList<>();
        roomIconList = new ArrayList<>();
    }


    /**
     * Stores the zoom and rescales every tracked icon to 1/zoom, so zoom 2 gives scale 0.5; x and
     * y are only stored.
     */
    public void setScale(float zoom, int x, int y) {
        zoomScale = zoom;
        zoomX = x;
        zoomY = y;
        setIcons();

    }

    /**
     * Every view this layout adds (charger, robot and room labels), so that setIcons can rescale
     * them all in one pass.
     */
    List<View> iconList;

    public void resetView(MqMapModel.ParamBean param) {
        if (param == null) {
            return;
        }
        // Posted so it runs on the UI thread after pending layout work; getWidth and getHeight
        // return 0 until the view has been laid out.
        post(new Runnable() {
            @Override
            public void run() {
                mapWidth = param.getMapInfo().getWidth();
                mapHeight = param.getMapInfo().getHeight();
                viewHeight = getHeight();
                viewWidth = getWidth();
                // The offsets and sizes must be set before setCharge and setRobot, because both
                // convert positions through map2X and map2Y.
                point0 = MapUtils.getBitmapOffset(viewWidth, viewHeight, mapWidth, mapHeight);
                setCharge(param.getMapInfo().getChargerPosition());
                setRobot(param.getTraceInfo().getRobotPosition());
            }
        });

    }

    /**
     * Creates the 14dp charger icon once, with its pivot at the centre so the 1/zoom scale keeps
     * it centred on the charger's point.
     */
    private void setCharge(List<Integer> chargerPosition) {
        int rechargeSize = ScreenUtils.dip2px(getContext(), 14);
        if (ivRecharge == null) {
            ivRecharge = new ImageView(getContext());
            ivRecharge.setImageResource(R.mipmap.icon_recharge);
            ivRecharge.setPivotX(rechargeSize / 2);
            ivRecharge.setPivotY(rechargeSize / 2);
            LayoutParams params = new LayoutParams(rechargeSize, rechargeSize);
            ivRecharge.setLayoutParams(params);
            addView(ivRecharge);
            iconList.add(ivRecharge);
        }
        // An x of -1 means there is no charger position, so the icon is moved off the top-left
        // corner instead of being removed. Positions are divided by 10 with integer division
        // before conversion, so 1234 becomes 123.
        if (chargerPosition.get(0) == -1) {
            ivRecharge.setX(-100);
            ivRecharge.setY(-100);
        } else {
            // Subtracting half the icon size centres the icon on the converted point.
            ivRecharge.setX((float) (map2X(chargerPosition.get(0) / 10)) - rechargeSize / 2);
            ivRecharge.setY((float) (map2Y(chargerPosition.get(1) / 10)) - rechargeSize / 2);
        }
        ivRecharge.setScaleX(1 / zoomScale);
        ivRecharge.setScaleY(1 / zoomScale);
    }

    List<Integer> robotPosition;
    private float[] point0;
    private int robotVisibility = VISIBLE;

    /**
     * Expects x, y and angle in the list, and needs the offsets and sizes from resetView to be set
     * already. The 38dp robot icon is created once, with the visibility stored by
     * setRobotVisibility.
     */
    public void setRobot(List<Integer> robotPosition) {
        int robotSize = ScreenUtils.dip2px(getContext(), 38);
        if (ivRobot == null) {
            ivRobot = new ImageView(getContext());
            ivRobot.setImageResource(R.mipmap.icon_robot);
            LayoutParams params = new LayoutParams(robotSize, robotSize);
            ivRobot.setLayoutParams(params);
            ivRobot.setPivotX(robotSize / 2);
            ivRobot.setPivotY(robotSize / 2);
            ivRobot.setVisibility(robotVisibility);
            addView(ivRobot);
            iconList.add(ivRobot);
        }
        this.robotPosition = robotPosition;
        // x and y are computed before the -1 check, but they are used only when the position is
        // valid.
        float x = (float) (map2X(robotPosition.get(0) / 10)) - robotSize / 2;
        float y = (float) (map2Y(robotPosition.get(1) / 10)) - robotSize / 2;
        int angle = robotPosition.get(2);
        // setRotation turns clockwise for positive degrees, so negating the value makes a positive
        // angle turn the icon counterclockwise.
        ivRobot.setRotation(-angle);
        ivRobot.setScaleX(1 / zoomScale);
        ivRobot.setScaleY(1 / zoomScale);
        if (robotPosition.get(0) == -1) {
            ivRobot.setX(-100);
            ivRobot.setY(-100);
        } else {
            ivRobot.setX(x);
            ivRobot.setY(y);
        }

    }

    /**
     * Before the first resetView has run, the visibility is kept for setRobot to apply.
     */
    public void setRobotVisibility(int visibility) {
        if (ivRobot != null) {
            ivRobot.setVisibility(visibility);
        }
        this.robotVisibility = visibility;
    }

    /**
     * Grows the label pool by appending, or shrinks it by removing from the front, until it
     * matches the bean count; then it refills each label from the bean at the same index. An empty
     * list removes every label.
     */
    public void setRoomList(List<MapIconBean> mapIconBeans) {
        int roomIconSize = roomIconList.size();
        int add = mapIconBeans.size() - roomIconSize;
        int padding =  ScreenUtils.dip2px(getContext(), 8f);
        TextView tv;
        if (add > 0) {
            for (int i = 0; i < add; i++) {
                tv = new TextView(getContext());
                tv.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                tv.setTextColor(Color.WHITE);
                tv.setTextSize(12);
                tv.setPadding(padding, 0, padding, 0);
                roomIconList.add(tv);
                addView(tv);
                iconList.add(tv);
            }
        } else if (add < 0) {
            for (int i = 0; i < -add; i++) {
                tv = roomIconList.get(0);
                roomIconList.remove(tv);
                iconList.remove(tv);
                removeView(tv);
            }
        }
        for (int index = 0; index < roomIconList.size(); index++) {
            tv = roomIconList.get(index);
            MapIconBean mapIconBean = mapIconBeans.get(index);
            tv.setText(mapIconBean.getName());
            if (mapIconBean.isSelect()) {
                tv.setBackgroundResource(R.drawable.shape_solid_1355cc);
            } else {
                tv.setBackgroundResource(R.drawable.shape_solid_black_20);
            }

            // The width is the measured text width plus the padding on both sides; the height is
            // the tight bounds of the drawn glyphs, not the line height.
            int tvWidth = (int) Layout.getDesiredWidth(tv.getText(), tv.getPaint()) + padding * 2;
            Rect bounds = new Rect();
            tv.getPaint().getTextBounds(tv.getText().toString(), 0, tv.getText().toString().length(), bounds);
            int textHeight = bounds.height();

            // Bean coordinates are used directly as pixels in this layout, without map2X. The
            // label is centred horizontally on the point and sits one text height above it, so
            // bean x 300 with width 72 gives translation 264.
            float x = mapIconBeans.get(index).getX() - tvWidth / 2F;
            float y = mapIconBeans.get(index).getY() - textHeight;
            tv.setTranslationX(x);
            tv.setTranslationY(y);
            // The pivot is the anchor point itself, so the 1/zoom scale shrinks the label towards
            // the bean point.
            tv.setPivotX(tvWidth / 2F);
            tv.setPivotY(textHeight);
            tv.setScaleX(1 / zoomScale);
            tv.setScaleY(1 / zoomScale);
        }

    }

    /**
     * Only labels that exist now are changed; labels created by a later setRoomList start out
     * visible.
     */
    public void setRoomVisibility(boolean visibility) {
        if (visibility) {
            for (TextView textView : roomIconList
            ) {
                textView.setVisibility(VISIBLE);
            }
        } else {
            for (TextView textView :
                    roomIconList) {
                textView.setVisibility(GONE);
            }
        }
    }

    public MapIconBean getRechargeXy() {
        return rechargeXy;
    }

    private void setIcons() {
        for (View icon : iconList
        ) {
            icon.setScaleX(1 / zoomScale);
            icon.setScaleY(1 / zoomScale);
        }
    }

    /**
     * Maps a map coordinate into the view, keeping the point0 offset as a margin on both sides.
     * With mapWidth 200, viewWidth 1000, offset 100 and mapX 50, the result is 50/200*800+100 =
     * 300.
     */
    public double map2X(double mapX) {
        double offset = point0[0];
        return mapX / mapWidth * (viewWidth - (2 * offset)) + offset;
    }

    /**
     * Works like map2X, but on the vertical axis with the second offset.
     */
    public double map2Y(double mapY) {
        double offset = point0[1];
        return mapY / mapHeight * (viewHeight - (2 * offset)) + offset;
    }
}
