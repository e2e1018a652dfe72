/*
 * A movable, resizable segment that the user edits on screen and reads back as a start point, an
 * end point and an angle. The segment starts one padding inside the view's top-left corner, and
 * that point is the pivot, so the start point stays fixed while the view rotates. Dragging the
 * body moves the view. Dragging the zoom handle rotates the view and stretches it around the
 * pivot. Finger distances are divided by zoomScale so that they match the container's scale. The
 * scroll callback is told true when a drag starts and false when it ends. getInfo converts the
 * current state back into coordinates.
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
import com.norvetec.elife.utils.RotationUtils;
import com.norvetec.elife.utils.ScreenUtils;
import com.norvetec.elife.wedgit.areapicker.OnScrollCallback;

import java.util.ArrayList;
import java.util.List;

public class WallItem extends RelativeLayout {


    private static final String TAG = "WallItem";
    /**
     * Raw screen position of the finger and the view's translation, both recorded at ACTION_DOWN;
     * moves are measured against them.
     */
    float startX;
    float startY;
    float traX;
    float traY;
    /**
     * Scale applied to this item from outside; finger distances in screen pixels are divided by
     * it, and the handles are scaled by its inverse.
     */
    private float zoomScale = 1;
    private float diffX;
    private float diffY;
    private int minwidth;
    private ImageView iv_zoom;
    private ImageView iv_delete;

    private RelativeLayout rl_area;
    private RelativeLayout rl_area_bg;
    private RelativeLayout.LayoutParams layoutParams;
    float startZoomX; //拖拽涂在手指落下时候的坐标X
    float startZoomY;
    float diffZoomX; //位移差,的X 和 Y
    float diffZoomY;
    int startWidth;
    int startHeight;
    private int zoomX;
    private int zoomY;
    /**
     * Screen position of the pivot, computed when the zoom handle is pressed, used as the centre
     * for angle and length.
     */
    int startCenterX = 0;
    int startCenterY = 0;
    int startRawX = 0;
    int startRawY = 0;
    /**
     * Finger angle around the pivot at touch down; a move subtracts it and adds rotationEnd, so
     * each new drag continues from the last angle.
     */
    private double rotation0;
    /**
     * When false, onTouchEvent stops body drags; the zoom handle's listener does not check it.
     */
    boolean scrollAble = true;
    OnDelListener onDelListener;

    public WallItem(Context context) {
        this(context, null);
    }

    private int padding; // 内边距

    public WallItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private int iv_zoom_width;
    private int iv_delete_width;

    public WallItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.layout_wall_item, this);
        padding = ScreenUtils.dip2px(context, 10);
        initView();
        setLocation();
    }

    public void setLocation() {
        // Math.random() * 100 floored gives 0 to 99, so each offset falls between 50 and 149 px.
        int x = (int) Math.floor(Math.random() * 100) + 50;
        int y = (int) Math.floor(Math.random() * 100) + 50;
        setTranslationX(x);
        setTranslationY(y);
    }

    /**
     * (x, y) is the segment start. The view is shifted back by padding so that the start lands on
     * the pivot at (padding, padding); for example, x=200 with padding 30 gives a translation of
     * 170. The width gets one padding at each end.
     */
    public void initLocation(double x, double y, double width, double rotation) {
        setTranslationX((float) (x - padding));
        setTranslationY((float) (y - padding));
        layoutParams.width = (int) (width + padding + padding);
        rl_area.setLayoutParams(layoutParams);
        setPivotX(padding);
        setPivotY(padding);
        // Setting both angles means the next handle drag continues from this angle instead of
        // jumping back to zero.
        this.rotation = rotation;
        this.rotationEnd = rotation;
        setRotation((float) rotation);
    }

    private void initView() {
        minwidth = ScreenUtils.dip2px(getContext(), 25);
        iv_zoom = findViewById(R.id.iv_zoom);
        rl_area = findViewById(R.id.rl_area);
        iv_delete = findViewById(R.id.iv_delete);
        rl_area_bg = findViewById(R.id.rl_area_bg);


        // Runs after layout, so the handle widths are known. The zoom icon scales around its
        // bottom-right corner and the delete icon around its top-left. setScale is called again
        // because an earlier call returned early while iv_delete_width was still 0.
        post(new Runnable() {
            @Override
            public void run() {
                iv_zoom_width = iv_zoom.getWidth();
                iv_delete_width = iv_delete.getWidth();
                iv_zoom.setPivotX(iv_zoom_width);
                iv_zoom.setPivotY(iv_zoom_width);
                iv_delete.setPivotX(0);
                iv_delete.setPivotY(0);
                setScale(zoomScale);
            }
        });
        layoutParams = (LayoutParams) rl_area.getLayoutParams();
        iv_zoom.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        // Pins the pivot to the segment start, so rotation and stretching stay
                        // anchored there.
                        setPivotX(padding);
                        setPivotY(padding);
                        int[] location = new int[2];
                        ((FrameLayout) getParent()).getLocationOnScreen(location);
                        // The parent's screen origin plus the pivot's local position times the
                        // scale; for example, parent at 0, getX 100, pivot 30 and zoom 2 give 260.
                        startCenterX = (int) (location[0] + (getX() + getPivotX()) * zoomScale);
                        startCenterY = (int) (location[1] + (getY() + getPivotY()) * zoomScale);

                        startRawX = (int) event.getRawX();
                        startRawY = (int) event.getRawY();
                        rotation0 = RotationUtils.getRotation(startCenterX, startCenterY, startRawX, startRawY);
                        if (onScrollCallback != null) {
                            onScrollCallback.onScroll(true);
                        }

                        Log.d(TAG, "onTouchEvent:d " + startCenterX + " " + startCenterY);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // For example, a current angle of 50, rotation0 30 and rotationEnd 10 give
                        // 30.
                        rotation = RotationUtils.getRotation(startCenterX, startCenterY, event.getRawX(), event.getRawY()) - rotation0 + rotationEnd;
                        double a = Math.abs(event.getRawX() - startCenterX);
                        double b = Math.abs(event.getRawY() - startCenterY);
                        // Screen distance from start to finger, converted back to unscaled units.
                        // For example, 150px at zoomScale 1.5 gives 100. Lengths below 25dp are
                        // clamped. As in initLocation, rl_area adds one padding at each end.
                        double width = Math.sqrt(a * a + b * b) / zoomScale;
                        if (width < minwidth) {
                            width = minwidth;
                        }

                        layoutParams.width = (int) (width + padding + padding);
                        rl_area.setLayoutParams(layoutParams);
                        setRotation((float) rotation);
                        Log.d(TAG, "onTouchEvent:m  " + rotation + "   " + getX() + "    " + getY() + "  " + getWidth() + "   " + getHeight());
                        break;
                    case MotionEvent.ACTION_UP:
                        Log.d(TAG, "onTouchEvent:u " + getTop() + " " + getRight() + "   " + getBottom() + "   " + getLeft());
                        // Saves the angle reached, so the next drag builds on it.
                        rotationEnd = rotation;
                        if (onScrollCallback != null) {
                            onScrollCallback.onScroll(false);
                        }
                        break;
                }
                // Consuming every event keeps MOVE and UP coming to the handle and stops the body
                // drag from handling them.
                return true;
            }
        });
        iv_delete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onDelListener != null) {
                    onDelListener.onDel(WallItem.this);
                }
            }
        });
    }

    double rotation = 0;
    double rotationEnd = 0;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false here refuses the DOWN event, so the rest of that gesture does not come
        // back to this view.
        if (!scrollAble) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                traX = getTranslationX();
                traY = getTranslationY();
                startX = event.getRawX();
                startY = event.getRawY();
                if (onScrollCallback != null) {
                    onScrollCallback.onScroll(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                diffX = event.getRawX() - startX;
                diffY = event.getRawY() - startY;
                // For example, a 60px finger move at zoomScale 2 moves the translation by 30.
                setTranslationX(traX + diffX / zoomScale);
                setTranslationY(traY + diffY / zoomScale);
                break;
            case MotionEvent.ACTION_UP:
                traX = getTranslationX();
                traY = getTranslationY();

                if (onScrollCallback != null) {
                    onScrollCallback.onScroll(false);
                }
                break;
        }

        // Returning true on DOWN is what lets MOVE and UP arrive here.
        return true;
    }

    int endWidth;
    int endHeight;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (endWidth == 0 && endHeight == 0) {
            super.onMeasure(ScreenUtils.dip2px(getContext(), 200), ScreenUtils.dip2px(getContext(), 100));
        } else {
            super.onMeasure(endWidth, endHeight);
        }
    }

    /**
     * Stores the scale even before the handles are measured. Once they are measured, the handles
     * are counter-scaled so they keep their on-screen size; zoom 2 gives 0.5.
     */
    public void setScale(float zoomScale) {
        this.zoomScale = zoomScale;
        if (iv_delete_width == 0) {
            return;
        }
        iv_delete.setScaleX(1 / zoomScale);
        iv_delete.setScaleY(1 / this.zoomScale);
        iv_zoom.setScaleX(1 / this.zoomScale);
        iv_zoom.setScaleY(1 / this.zoomScale);
    }

    OnScrollCallback onScrollCallback;

    public void setOnAreaCallback(OnScrollCallback onAreaCallback) {
        this.onScrollCallback = onAreaCallback;
    }

    /**
     * Shows the delete and zoom handles and the blue outline while editing. Otherwise hides them,
     * and INVISIBLE keeps their layout space.
     */
    public void showEdit(boolean showEdit) {
        if (showEdit) {
            iv_delete.setVisibility(VISIBLE);
            iv_zoom.setVisibility(VISIBLE);
            rl_area_bg.setBackgroundResource(R.drawable.shape_area_blue);
        } else {
            rl_area_bg.setBackground(null);
            iv_delete.setVisibility(INVISIBLE);
            iv_zoom.setVisibility(INVISIBLE);
        }
    }

    public void setScrollAble(boolean scrollAble) {
        this.scrollAble = scrollAble;
    }

    public void setOnDelListener(OnDelListener onDelListener) {
        this.onDelListener = onDelListener;
    }

    /**
     * Returns [startX, startY, endX, endY]. The start is the view's position plus padding, and the
     * pivot sits there, so rotation does not move it. The length is getWidth() minus two paddings;
     * for example, getX 170, padding 30 and width 260 give start 200 and length 200.
     */
    public List<Double> getInfo() {
        double left = getX() + padding;
        double top = getY() + padding;
        double right = getX() + (getWidth()) - padding;
        List<Double> doubles = new ArrayList<>();
        doubles.add(left);
        doubles.add(top);
        doubles.addAll(getRotationXy(left,top,Math.abs(right-left)));
        return doubles;
    }

    /**
     * Converts rotation from degrees to radians and steps length along it with cos and sin. Screen
     * y grows downward, so positive angles turn the end point clockwise; at 90 the end is directly
     * below the start.
     */
    public List<Double> getRotationXy(double startX, double startY , double length){
        double endx = startX + length * Math.cos(rotation * Math.PI / 180);
        double endy = startY + length * Math.sin(rotation * Math.PI / 180);
        List<Double> doubles = new ArrayList<>();
        doubles.add(endx);
        doubles.add(endy);
        return doubles;
    }

    /**
     * Called with this item when the delete icon is tapped; what happens to the item is up to the
     * listener.
     */
    public interface OnDelListener {
        void onDel(WallItem wallItem);
    }
}
