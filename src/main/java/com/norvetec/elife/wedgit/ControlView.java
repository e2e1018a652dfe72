/*
 * Circular direction pad: on the first touch it vibrates briefly, works out the bearing of the
 * touch from the view's centre, nudges the matching arrow image by changing its margins and tells
 * the listener forward, right or left. Release or cancel puts all arrows back at their rest
 * margins and calls onControlStop. Dragging does not change the direction chosen on the press. The
 * centre comes from the size measured after layout, so both coordinates stay 0 until that posted
 * task has run.
 */
package com.norvetec.elife.wedgit;

import android.content.Context;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.norvetec.elife.R;
import com.norvetec.elife.utils.RotationUtils;
import com.norvetec.elife.utils.ScreenUtils;

public class ControlView extends LinearLayout {
    private int centerX;
    private final static String TAG = "ControlView";
    int width;
    int height;
    private int centerY;
    private ImageView iv_forward;
    private ImageView iv_left;
    private ImageView iv_right;

    public ControlView(Context context) {
        this(context, null);
    }

    public ControlView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.layout_control_view, this);
        initView();
    }

    private void initView() {
        FrameLayout control = findViewById(R.id.frame_control);
        iv_forward = findViewById(R.id.iv_forward);
        iv_left = findViewById(R.id.iv_left);
        iv_right = findViewById(R.id.iv_right);
        // Posted so it runs after the view has been laid out and getWidth and getHeight are
        // non-zero; integer halving means a width of 301 pixels gives centerX 150.
        post(new Runnable() {
            @Override
            public void run() {
                width = getWidth();
                height = getHeight();
                centerX = width / 2;
                centerY = height / 2;
            }
        });
    }

    //记录点击的坐标
    float x;
    float y;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Stored in fields because calculateDirection reads them there instead of taking
        // parameters.
        x = event.getX();
        y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                Vibrator vibrator = (Vibrator) this.getContext().getSystemService(Context.VIBRATOR_SERVICE);
                vibrator.vibrate(100);//震动
                calculateDirection();
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Release, or a parent taking the gesture, always restores the images and calls
                // onControlStop, even when the press landed outside the circle and no direction
                // was sent.
                resetImage();
                if (onControlListener != null){
                    onControlListener.onControlStop();
                }
                break;

        }


        // Returning true for the down event keeps the later move, up and cancel events coming to
        // this view.
        return true;
    }

    /**
     * Rest margins: forward 33dp from the top, left 52dp in and 186dp down, right 186dp down and
     * 50dp from the right edge. The pressed offsets in calculateDirection are measured against
     * these, so change both together.
     */
    private void resetImage() {
        FrameLayout.LayoutParams layoutParamsForward = (FrameLayout.LayoutParams) iv_forward.getLayoutParams();
        layoutParamsForward.setMargins(0, ScreenUtils.dip2px(getContext(), 33), 0, 0);
        iv_forward.setLayoutParams(layoutParamsForward);

        FrameLayout.LayoutParams layoutParamsLeft = (FrameLayout.LayoutParams) iv_left.getLayoutParams();
        layoutParamsLeft.setMargins(ScreenUtils.dip2px(getContext(), 52), ScreenUtils.dip2px(getContext(), 186), 0, 0);
        iv_left.setLayoutParams(layoutParamsLeft);


        FrameLayout.LayoutParams layoutParamsRight = (FrameLayout.LayoutParams) iv_right.getLayoutParams();
        layoutParamsRight.setMargins(0, ScreenUtils.dip2px(getContext(), 186), ScreenUtils.dip2px(getContext(), 50), 0);
        iv_right.setLayoutParams(layoutParamsRight);
    }

    private void calculateDirection() {
        double powX = Math.pow(Math.abs(x - centerX), 2);
        double powY = Math.pow(Math.abs(y - centerY), 2);
        double length = Math.sqrt(powX + powY);
        // The pad's radius is half the width, so a touch farther than centerX from the centre
        // sends nothing and moves no image.
        if (length > centerX) {//在圆圈以外
            return;
        }
        double rotation = RotationUtils.getRotation(centerX, centerY, x, y);
        // Forward takes a 120-degree sector around straight up; right covers 60 up to but not
        // including 180, so a touch straight below the centre (bearing 180) falls to left.
        // Example: centre (150,150) and touch (250,150) give 90, which is right.
        if (rotation >= 0 && rotation < 60 || rotation >= 300 && rotation < 360) {//前
            FrameLayout.LayoutParams layoutParamsForward = (FrameLayout.LayoutParams) iv_forward.getLayoutParams();
            layoutParamsForward.setMargins(0, ScreenUtils.dip2px(getContext(), 20), 0, 0);
            iv_forward.setLayoutParams(layoutParamsForward);
            if (onControlListener != null){
                onControlListener.onForward();
            }
        } else if (rotation >= 60 && rotation < 180) {//右
            FrameLayout.LayoutParams layoutParamsRight = (FrameLayout.LayoutParams) iv_right.getLayoutParams();
            layoutParamsRight.setMargins(0, ScreenUtils.dip2px(getContext(), 192), ScreenUtils.dip2px(getContext(), 40), 0);
            iv_right.setLayoutParams(layoutParamsRight);
            if (onControlListener != null){
                onControlListener.onRight();
            }
        } else {//左
            FrameLayout.LayoutParams layoutParamsLeft = (FrameLayout.LayoutParams) iv_left.getLayoutParams();
            layoutParamsLeft.setMargins(ScreenUtils.dip2px(getContext(), 40), ScreenUtils.dip2px(getContext(), 192), 0, 0);
            iv_left.setLayoutParams(layoutParamsLeft);
            if (onControlListener != null){
                onControlListener.onLeft();
            }
        }

    }

    OnControlListener onControlListener;
    public void setOnControlListener(OnControlListener onControlListener) {
        this.onControlListener = onControlListener;
    }

    public interface OnControlListener{
        void onForward();
        void onRight();
        void onLeft();
        void onControlStop();
    }
    
}
