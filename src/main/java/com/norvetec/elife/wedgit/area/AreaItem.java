/*
 * Draws one area as a rectangle the user can drag, resize and rotate, with delete, zoom and
 * rotation handles placed in a padding band around the inner rl_area view. The size of the
 * rectangle is set through rl_area's layout params, and its angle through the view's own rotation
 * around its pivot. Dragging the body moves it, dragging the zoom handle resizes it along its
 * rotated axes, and dragging the rotation handle turns it about its centre. Each gesture reports
 * its start and end through onScrollCallback. getInfo returns the four inner corners, rotated by
 * getXYTrue, as the owner stores them.
 */
package com.norvetec.elife.wedgit.area;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.norvetec.elife.R;
import com.norvetec.elife.utils.NumberUtils;
import com.norvetec.elife.utils.RotationUtils;
import com.norvetec.elife.utils.ScreenUtils;
import com.norvetec.elife.wedgit.areapicker.OnScrollCallback;

import java.util.ArrayList;
import java.util.List;

public class AreaItem extends RelativeLayout {
    private static final String TAG = "AreaLayout";

    public AreaItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.layout_area_item, this);
        // Padding gives the band between the outer view and the inner rectangle; every corner sent
        // out or taken in is shifted by it.
        padding = ScreenUtils.dip2px(context, 10);
        initView();
        setLocation();
    }

    public AreaItem(Context context) {
        this(context, null);
    }

    public AreaItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private ImageView iv_delete, iv_zoom, iv_rotation;
    private RelativeLayout rl_red, rl_area,rl_area_bg;
    private int minwidth;
    private int zoomX, zoomY;
    private float zoomScale =1;
    private LayoutParams layoutParams;


    private int padding;

    private void setLocation() {
        // Items created without saved data start at a random offset: NumberUtils.getRandom(100)
        // plus 50 on each axis.
        int x = NumberUtils.getRandom(100) + 50;
        int y = NumberUtils.getRandom(100) + 50;
        setX(x);
        setY(y);

    }

    /**
     * x, y, w and h describe the inner rectangle, so the outer view is pushed back and enlarged by
     * the padding. The pivot is set to the rectangle's centre so the rotation turns it in place.
     * rotationEnd is set as well, so the next rotation gesture continues from this angle.
     */
    public void initLocation(double x,double y,double w,double h,double rotation) {
        setX((float) (x-padding));
        setY((float) (y-padding));
        layoutParams.width = (int) (w+padding*2);
        layoutParams.height = (int)(h+padding*2);
        rl_area.setLayoutParams(layoutParams);
        this.rotation = rotation;
        this.rotationEnd = rotation;
        setPivotX((float) (w / 2+padding));
        setPivotY((float) (h / 2+padding));
        setRotation((float) rotation);
    }

    private void initView() {
        minwidth = ScreenUtils.dip2px(getContext(), 25);

        iv_zoom = findViewById(R.id.iv_zoom);
        rl_area = findViewById(R.id.rl_area);
        iv_delete = findViewById(R.id.iv_delete);
        rl_area_bg = findViewById(R.id.rl_area_bg);
        iv_rotation = findViewById(R.id.iv_rotation);
        rl_red = findViewById(R.id.rl_red);

        // Runs after layout, when the handle widths are known. Each handle's pivot is set to the
        // corner it is anchored to, so counter-scaling leaves it pinned there. The stored scale is
        // then reapplied, because setScale returns early until this has run.
        post(new Runnable() {
            @Override
            public void run() {
                iv_zoom_width = iv_zoom.getWidth();
                iv_delete_width = iv_delete.getWidth();
                iv_rotation_width = iv_rotation.getWidth();
                iv_zoom.setPivotX(iv_zoom_width);
                iv_zoom.setPivotY(iv_zoom_width);
                iv_delete.setPivotX(0);
                iv_delete.setPivotY(0);
                iv_rotation.setPivotX(iv_rotation_width);
                iv_rotation.setPivotY(0);
                setScale(zoomScale);
            }
        });
        // The same params object is changed in place and set back on rl_area by both initLocation
        // and the resize gesture.
        layoutParams = (LayoutParams) rl_area.getLayoutParams();
        iv_zoom.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        startZoomX = event.getRawX();
                        startZoomY = event.getRawY();
                        startWidth = getWidth();
                        startHeight = getHeight();
                        // Saves the rotated top-left corner before resizing; resetXY uses it on
                        // ACTION_UP to keep that corner in place.
                        listXYTrue = getXYTrue(getX(), getY());
                        if (onScrollCallback != null) {
                            onScrollCallback.onScroll(true);
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        double rawX = event.getRawX();
                        double rawY = event.getRawY();
                        diffZoomX = rawX - startZoomX;
                        diffZoomY = rawY - startZoomY;
                        // The length of the finger's move is split along the item's own axes,
                        // using its angle relative to the current rotation, so a rotated item
                        // grows along its width and height rather than along the screen axes.
                        double zdiff = Math.sqrt(diffZoomX * diffZoomX + diffZoomY * diffZoomY);
                        double r1 = RotationUtils.getRotation(startZoomX, startZoomY, rawX, rawY) - 90 - rotation;
                        double zx = zdiff * Math.cos(r1 * Math.PI / 180);
                        double zy = zdiff * Math.sin(r1 * Math.PI / 180);
                        // Screen movement is divided by the parent's zoom to get layout pixels;
                        // both sides are then held to at least 25dp.
                        endWidth = (int) (startWidth + zx / zoomScale);
                        endHeight = (int) (startHeight + zy / zoomScale);
                        if (endWidth < minwidth) {
                            endWidth = minwidth;
                        }
                        if (endHeight < minwidth) {
                            endHeight = minwidth;
                        }
                        layoutParams.width = endWidth;
                        layoutParams.height = endHeight;
                        rl_area.setLayoutParams(layoutParams);

                        Log.d(TAG, "onTouch:   move  " + getX() + "   " + getY());

                        break;
                    case MotionEvent.ACTION_UP:

                        if (onScrollCallback != null) {
                            onScrollCallback.onScroll(false);
                        }
                        // Resizing around the centre pivot shifts the rectangle on screen, so its
                        // position is recomputed once the gesture ends.
                        resetXY();
                        Log.d(TAG, "onTouch:   up  " + getX() + "   " + getY());
                        break;
                }
                return true;
            }
        });
        iv_delete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onDelListener != null) {
                    onDelListener.onDel(AreaItem.this);
                }
            }
        });
        iv_rotation.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        int[] xy = new int[2];
                        FrameLayout parent = (FrameLayout) getParent();
                        parent.getLocationOnScreen(xy);
                        // The pivot point is turned into screen coordinates: the parent's screen
                        // location plus the scaled position inside it. Finger angles are measured
                        // around this point.
                        startCenterX = (int) (xy[0] + (getX() + getPivotX()) * zoomScale);
                        startCenterY = (int) (xy[1] + (getY() + getPivotY()) * zoomScale);
                        startRawX = (int) event.getRawX();
                        startRawY = (int) event.getRawY();
                        rotation0 = RotationUtils.getRotation(startCenterX, startCenterY, startRawX, startRawY);
                        setPivotX(getWidth() / 2);
                        setPivotY(getHeight() / 2);
                        if (onScrollCallback != null) {
                            onScrollCallback.onScroll(true);
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // The angle is the one committed at the end of the last gesture plus how
                        // far the finger has turned around the centre since ACTION_DOWN.
                        rotation = rotationEnd + (RotationUtils.getRotation(startCenterX, startCenterY, event.getRawX(), event.getRawY()) - rotation0);
                        setRotation((float) rotation);
                        Log.d(TAG, "onTouch:   move  " + getX() + "   " + getY());
                        break;
                    case MotionEvent.ACTION_UP:

                        // Commits the angle so the next rotation gesture starts from it.
                        rotationEnd = rotation;
                        if (onScrollCallback != null) {
                            onScrollCallback.onScroll(false);
                        }
                        Log.d(TAG, "onTouch:   up  " + getPivotX() + "   " + getPivotY());
                        break;
                }

                return true;
            }
        });
    }

    public void setGreen() {
        rl_red.setBackgroundResource(R.drawable.shape_area_green);
    }

    /*
     *根据 pivot旋转之后 引起的坐标错乱
     */
    private void resetXY() {
        // Places the resized view so its centre lies half a diagonal from the corner saved on
        // ACTION_DOWN, in the direction given by the current rotation. The pivot is then moved to
        // the new middle, so later rotations stay centred.
        double halfWidth = getWidth() / 2;
        double halfHeight = getHeight() / 2;
        double x_center = listXYTrue.get(0) + halfWidth;
        double y_center = listXYTrue.get(1) + halfHeight;
        double r1 = 90 - (RotationUtils.getRotation(listXYTrue.get(0), listXYTrue.get(1), x_center, y_center) - 90) - rotation;
        double diff = Math.sqrt(halfWidth * halfWidth + halfHeight * halfHeight);
        double zx = diff * Math.sin(r1 * Math.PI / 180);
        double zy = diff * Math.cos(r1 * Math.PI / 180);
        double xt = listXYTrue.get(0) + zx;
        double yt = listXYTrue.get(1) + zy;


        setX((float) (xt - halfWidth));
        setY((float) (yt - halfHeight));

        setPivotX(getWidth() / 2);
        setPivotY(getHeight() / 2);


    }

    private List<Double> listXYTrue;

    /**
     * Returns the point at the same distance from the view's centre as (rx, ry), but along the
     * angle r0 - 90 + rotation, so the result follows the view's current rotation.
     */
    private List<Double> getXYTrue(double rx, double ry) {
        double x_center = getX() + getWidth() / 2;
        double y_center = getY() + getHeight() / 2;
        Log.d(TAG, "getXYTrue:centerx   " + x_center + "  " + y_center);

        double r0 = RotationUtils.getRotation(rx, ry, x_center, y_center);
        double r1 = r0 - 90 + this.rotation;
        Log.d(TAG, "getXYTrue:r1 rotation0   " + r0 + "  " + r1 + "  " + this.rotation);
        double diff = Math.sqrt((x_center - rx) * (x_center - rx) + (y_center - ry) * (y_center - ry));
        double zx = diff * Math.cos(r1 * Math.PI / 180);
        double zy = diff * Math.sin(r1 * Math.PI / 180);
        double xt = x_center - zx;
        double yt = y_center - zy;
        List<Double> linelist = new ArrayList<>();
        linelist.add(xt);
        linelist.add(yt);

        Log.d(TAG, "getXYTrue: " + getX() + "  " + getY() + (linelist.toString()) + "   ");
        return linelist;
    }

    private double rotation0;
    private int startRawX, startRawY;
    private int startCenterX, startCenterY;
    double diffZoomX, diffZoomY;
    double startZoomX, startZoomY;

    int startWidth, startHeight;
    int endWidth, endHeight;
    /**
     * rotation is the angle applied while a gesture runs; rotationEnd is the angle last committed,
     * used as the base for the next rotation drag.
     */
    private double rotation, rotationEnd;
    private float iv_zoom_width, iv_delete_width, iv_rotation_width;
    float startX, startY;
    float traX, traY;
    boolean scrollAble = true;

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Returning false while locked lets the touch go to the views underneath, and no drag
        // begins.
        if (!scrollAble)
            return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                traX = getX();
                traY = getY();
                Log.d(TAG, "onTouchEvent:s " + traX + " " + traY);
                startX = event.getRawX();
                startY = event.getRawY();
                if (onScrollCallback != null) {
                    onScrollCallback.onScroll(true);
                }

                break;
            case MotionEvent.ACTION_MOVE:
                diffX = event.getRawX() - startX;
                diffY = event.getRawY() - startY;
                // Finger movement is divided by the zoom: at zoomScale 2, a 100-pixel drag moves
                // the view 50 units.
                setX(traX + diffX / zoomScale);
                setY(traY + diffY / zoomScale);
                break;
            case MotionEvent.ACTION_UP:
                if (onScrollCallback != null) {
                    onScrollCallback.onScroll(false);
                }
                break;
        }


        return true;
    }

    private float diffX, diffY;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Until a resize sets endWidth or endHeight, the 200dp by 100dp values are passed to
        // super.onMeasure; after that the last resized size is used.
        if (endWidth == 0 && endHeight == 0) {
            super.onMeasure(ScreenUtils.dip2px(getContext(), 200), ScreenUtils.dip2px(getContext(), 100));
        } else {
            super.onMeasure(endWidth, endHeight);
        }
    }

    public void setScale(float scale) {
        this.zoomScale = scale;
        // A zero width means the post runnable has not run yet; the scale is only stored here and
        // applied when that runnable runs.
        if(iv_delete_width==0){
            return;
        }
        // Counter-scaling the handles by 1 / zoomScale keeps them the same size on screen at any
        // zoom.
        iv_delete.setScaleX(1 / zoomScale);
        iv_delete.setScaleY(1 / zoomScale);
        iv_zoom.setScaleX(1 / zoomScale);
        iv_zoom.setScaleY(1 / zoomScale);
        iv_rotation.setScaleX(1 / zoomScale);
        iv_rotation.setScaleY(1 / zoomScale);
    }

    OnScrollCallback onScrollCallback;

    public void setOnAreaCallback(OnScrollCallback onScrollCallback) {
        this.onScrollCallback = onScrollCallback;
    }

    boolean isShow;

    public void showEdit(boolean show) {
        isShow = show;
        if (isShow) {
            iv_delete.setVisibility(VISIBLE);
            iv_zoom.setVisibility(VISIBLE);
            // The rotation handle stays invisible whether handles are shown or hidden; only the
            // delete and zoom handles and the blue frame toggle.
            iv_rotation.setVisibility(INVISIBLE);
            rl_area_bg.setBackgroundResource(R.drawable.shape_area_blue);
        } else {
            rl_area_bg.setBackground(null);
            iv_delete.setVisibility(INVISIBLE);
            iv_zoom.setVisibility(INVISIBLE);
            iv_rotation.setVisibility(INVISIBLE);
        }
    }

    public boolean isShow() {
        return isShow;
    }

    public void setScrollAble(boolean scrollAble) {
        this.scrollAble = scrollAble;
    }

    OnDelListener onDelListener;

    public void setOnDelListener(OnDelListener onDelListener) {
        this.onDelListener = onDelListener;
    }

    public interface OnDelListener {
        void onDel(AreaItem areaItem);
    }

    public List<Double> getInfo() {
        List<Double> infos = new ArrayList<>();
        // The corners of the inner rectangle, with the padding removed, go in the order top-left,
        // top-right, bottom-right, bottom-left, giving eight values as x,y pairs.
        double rx = getX() + padding;
        double ry = getY() + padding;
        infos.addAll(getXYTrue(rx, ry));
        rx = getX() + getWidth()-padding;
        ry = getY() + padding;
        infos.addAll(getXYTrue(rx, ry));
        rx = getX() + getWidth()-padding;
        ry = getY() + getHeight()-padding;
        infos.addAll(getXYTrue(rx, ry));
        rx = getX()+padding;
        ry = getY() + getHeight()-padding;
        infos.addAll(getXYTrue(rx, ry));
        return infos;
    }
}
