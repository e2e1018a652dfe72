/*
 * Overlays a map view with a charger icon, a robot icon and room name labels, placed in the
 * parent's pixel space. resetView must run first. In a posted pass after layout, it reads the map
 * size, takes the parent as viewGroup and asks MapUtils.getBitmapOffset for margins. map2X and
 * map2Y use those margins to turn map units into pixels, and resetView then places the charger and
 * robot. setScale stores the parent's zoom and counter-scales every icon by 1/zoomScale, so the
 * icons keep their screen size. setRoomList reuses, adds or removes TextViews so their count
 * matches the list.
 */
package com.norvetec.elife.wedgit.map;

import android.content.Context;
import android.graphics.Rect;
import android.text.Layout;
import android.text.TextPaint;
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

public class MapIconsLayout extends FrameLayout {
    private ImageView ivRecharge;
    private ImageView ivRobot;
    /**
     * Current zoom of the map, whose inverse is applied to every icon; it starts at 1 so icons
     * keep their natural size until setScale is called.
     */
    float zoomScale = 1;
    int zoomX;
    int zoomY;
    MapIconBean rechargeXy;
    float mapWidth;
    float mapHeight;
    List<Integer> robotPosition;
    private ViewGroup viewGroup;
    /**
     * Margins from MapUtils.getBitmapOffset, index 0 for x and 1 for y; null until resetView's
     * posted task runs, so map2X and map2Y must not be called before then.
     */
    private float[] offset;
    private List<TextView> roomIconList;
    /**
     * Remembered so that a visibility set before the robot icon exists is applied when resetView
     * creates it.
     */
    int robotVisibility = VISIBLE;
    List<MapIconBean> mapIconBeans;

    public MapIconsLayout(Context context) {
        this(context, null);
    }

    public MapIconsLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapIconsLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflate(context, R.layout.layout_robot, this);
        iconList = new ArrayList<>();
        roomIconList = new ArrayList<>();

    }


    /**
     * x and y are stored, but only the scale is used here: every icon in iconList is rescaled at
     * once.
     */
    public void setScale(float scale, int x, int y) {
        this.zoomScale = scale;
        this.zoomX = x;
        this.zoomY = y;
        setIcons();
    }


    public void resetView(MqMapModel.ParamBean paramBean) {
        // Posted so it runs after layout, when the parent's width and height are known; paramBean
        // is read at that point, not at call time.
        post(new Runnable() {
            @Override
            public void run() {
                mapWidth = paramBean.getMapInfo().getWidth();
                mapHeight = paramBean.getMapInfo().getHeight();
                viewGroup = (ViewGroup) getParent();
                offset = MapUtils.getBitmapOffset(viewGroup.getWidth(), viewGroup.getHeight(), mapWidth, mapHeight);
                setCharge(paramBean.getMapInfo().getChargerPosition());
                setRobot(paramBean.getTraceInfo().getRobotPosition());
                ivRobot.setVisibility(robotVisibility);
            }
        });

    }

    /**
     * Every view that must follow the zoom: the charger, the robot and the room labels. setIcons
     * rescales all of them.
     */
    List<View> iconList;

    private void setCharge(List<Integer> chargerPosition) {
        int width = ScreenUtils.dip2px(getContext(), 14);
        // Created on the first call and reused afterwards; the pivot at its centre keeps the icon
        // centred on its point while scaled.
        if (ivRecharge == null) {
            ivRecharge = new ImageView(getContext());
            ivRecharge.setImageResource(R.mipmap.icon_recharge);
            ivRecharge.setPivotX(width / 2);
            ivRecharge.setPivotY(width / 2);
            LayoutParams lp = new LayoutParams(width, width);
            ivRecharge.setLayoutParams(lp);
            addView(ivRecharge);
            iconList.add(ivRecharge);
        }
        // Raw positions are divided by 10 with integer division, so 1234 becomes 123, before
        // mapping. A null list or an x of -1 parks the icon at -100,-100, off the visible area.
        if (chargerPosition != null && chargerPosition.get(0) != -1) {
            ivRecharge.setX((float) map2X(chargerPosition.get(0) / 10) - width / 2);
            ivRecharge.setY((float) map2Y(chargerPosition.get(1) / 10) - width / 2);
        } else {
            ivRecharge.setX(-100);
            ivRecharge.setY(-100);
        }
        ivRecharge.setScaleX(1 / zoomScale);
        ivRecharge.setScaleY(1 / zoomScale);
    }


    public void setRobot(List<Integer> robotPosition) {
        int width = ScreenUtils.dip2px(getContext(), 38);
        if (ivRobot == null) {
            ivRobot = new ImageView(getContext());
            ivRobot.setImageResource(R.mipmap.icon_robot);
            LayoutParams lp = new LayoutParams(width, width);
            ivRobot.setLayoutParams(lp);
            ivRobot.setPivotX(width / 2);
            ivRobot.setPivotY(width / 2);
            addView(ivRobot);
            iconList.add(ivRobot);
        }
        this.robotPosition = robotPosition;
        // Centres the 38-wide icon on the point, and get(2) holds the heading, which is applied
        // negated. Positions are computed before the -1 check, so map2X runs even when the robot
        // position is missing.
        float x = (float) map2X(robotPosition.get(0) / 10) - width / 2;
        float y = (float) map2Y(robotPosition.get(1) / 10) - width / 2;
        int rotation = robotPosition.get(2);
        ivRobot.setRotation(-rotation);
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

    public void setRobotVisibility(int visibility) {
        if (ivRobot != null) {
            ivRobot.setVisibility(visibility);
        }
        this.robotVisibility = visibility;
    }


    /**
     * Resizes the label pool to roomList.size(), removing from the front when shrinking, then
     * fills label i from bean i. Bean x and y are used directly as pixels, without map2X. Each
     * label's bottom centre sits on its point, and the pivot there keeps it fixed while scaled.
     */
    public void setRoomList(List<MapIconBean> roomList) {
        int size = roomList.size() - roomIconList.size();
        int padding = ScreenUtils.dip2px(getContext(), 8);
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                TextView textView = new TextView(getContext());
                LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                textView.setLayoutParams(lp);
                textView.setTextColor(0xffffffff);
                textView.setTextSize(12);
                textView.setPadding(padding, 0, padding, 0);
                roomIconList.add(textView);
                addView(textView);
                iconList.add(textView);
            }
        } else if (size < 0) {
            for (int i = 0; i < -size; i++) {
                TextView textView = roomIconList.get(0);
                roomIconList.remove(textView);
                iconList.remove(textView);
                this.removeView(textView);
            }
        }
        for (int i = 0; i < roomIconList.size(); i++) {
            TextView textView = roomIconList.get(i);
            MapIconBean mapIconBean = roomList.get(i);
            textView.setText(mapIconBean.getName());
            if (mapIconBean.isSelect()) {
                textView.setBackgroundResource(R.drawable.shape_solid_1355cc);
            } else {
                textView.setBackgroundResource(R.drawable.shape_solid_black_20);
            }

            // Width is the measured text plus padding on both sides; for example, text 60 wide
            // with padding 21 gives width 102. Height comes from the glyph bounds of the text.
            float textViewWidth = Layout.getDesiredWidth(textView.getText(), textView.getPaint());
            int width = (int) (textViewWidth + padding * 2);
            int height = 0;
            Rect bounds = new Rect();
            TextPaint paint = textView.getPaint();
            paint.getTextBounds(textView.getText().toString(), 0, textView.getText().toString().length(), bounds);
            height = bounds.height();
            float x = roomList.get(i).getX() - width / 2.0f;
            float y = roomList.get(i).getY() - height;
            textView.setTranslationX(x);
            textView.setTranslationY(y);
            textView.setPivotX(width / 2.0f);
            textView.setPivotY(height);
            textView.setScaleX(1 / zoomScale);
            textView.setScaleY(1 / zoomScale);
        }
    }

    public void setRoomVisibility(boolean visibility) {
        if (visibility) {
            for (TextView textView : roomIconList) {
                textView.setVisibility(View.VISIBLE);
            }
        } else {
            for (TextView textView : roomIconList) {
                textView.setVisibility(View.GONE);
            }
        }
    }


    public MapIconBean getRechargeXy() {
        return rechargeXy;
    }

    private void setIcons() {
        for (View view : iconList) {
            view.setScaleX(1 / zoomScale);
            view.setScaleY(1 / zoomScale);
        }
    }

    /**
     * Scales x from the range 0 to mapWidth onto the parent's width less both margins, then adds
     * the left margin. With mapWidth 400, width 1080 and offset 40, x = 200 gives 200 / 400 × 1000
     * + 40 = 540.
     */
    public double map2X(double x) {
        double mapX0 = offset[0];
        return x / mapWidth * (viewGroup.getWidth() - 2.0 * mapX0) + mapX0;

    }

    /**
     * Same as map2X on the vertical axis, using offset[1], mapHeight and the parent's height.
     */
    public double map2Y(double y) {
        double mapY0 = offset[1];
        return y / mapHeight * (viewGroup.getHeight() - 2.0 * mapY0) + mapY0;

    }
}
