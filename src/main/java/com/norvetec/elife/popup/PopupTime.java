/*
 * Shows a centered popup with two wheels, hours 00–23 on the left and minutes 00–59 on the right,
 * and reports the chosen time as two two-digit strings. The hour and minute fields hold the
 * current choice. They start at "00", can be seeded from a start time, and are overwritten by the
 * wheels' selection callbacks. OK sends the fields to OnSelectListener and dismisses. Cancel only
 * dismisses, and the dismiss listener restores the window brightness that show lowered.
 */
package com.norvetec.elife.popup;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.norvetec.elife.R;
import com.norvetec.elife.utils.ScreenUtils;

import jsc.kit.wheel.base.WheelItem;
import jsc.kit.wheel.base.WheelItemView;
import jsc.kit.wheel.base.WheelView;

public class PopupTime {
    private PopupWindow mPopWindow;
    OnSelectListener onSelectListener;
    Activity context;
    private TextView tv_title;
    /**
     * Kept zero-padded to two characters and sent as-is on OK, so a wheel the user never moves
     * returns its starting value.
     */
    String hour = "00";
    String minute = "00";
    /**
     * Applied to the wheels only once, in init. The two-argument constructor sets these before
     * init, so the wheels open at the start time.
     */
    private int hourIndex=0;
    private int minIndex=0;
    public PopupTime(Activity context){
        this.context = context;
        init();
    }
    public PopupTime(Activity context,String time){
        this.context = context;
        setStartTime(time);
        init();
    }
    /**
     * Expects hour then minute as the first four digits. For example, "0930" gives hour "09" at
     * index 9 and minute "30" at index 30. Null or empty keeps 00:00. A shorter string makes
     * substring throw, and non-digits make parseInt throw. Called after construction, it changes
     * the values sent on OK but does not move the wheels.
     */
    public void setStartTime(String time){
        if(!(time==null || time.isEmpty())) {

            hour = time.substring(0,2);
            hourIndex = Integer.parseInt(hour);
            minute = time.substring(2,4);
            minIndex = Integer.parseInt(minute);

        }
    }

    private void init(){
        View rootView = LayoutInflater.from(context).inflate(R.layout.layout_popup_time,null);
        mPopWindow = new PopupWindow(rootView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopWindow.setContentView(rootView);
        WheelItemView wheel_view_left = rootView.findViewById(R.id.wheel_view_left);
        WheelItemView wheel_view_right = rootView.findViewById(R.id.wheel_view_right);
        tv_title = rootView.findViewById(R.id.tv_title);
        TextView tv_ok = rootView.findViewById(R.id.tv_ok);
        TextView tv_cancel = rootView.findViewById(R.id.tv_cancel);
        wheel_view_left.setMaskLineColor( context.getResources().getColor(R.color.c_E8EFFD));
        wheel_view_right.setMaskLineColor( context.getResources().getColor(R.color.c_E8EFFD));
        wheel_view_left.setTextSize(ScreenUtils.dip2px(context, 24f));
        wheel_view_right.setTextSize(ScreenUtils.dip2px(context, 24f));
        //小时
        WheelItem[] hourItems = new WheelItem[24];
        for (int i = 0; i < 24; i++) {
            String label = "";
            // Pads single digits, so 5 becomes "05" and 12 stays "12". Item i is built from i, so
            // a wheel index equals its hour value.
            if (i > 9) {
                label = i + "";
            } else {
                label = "0" + i;
            }
            hourItems[i] = new WheelItem(label);
        }
        wheel_view_left.setItems(hourItems);
        wheel_view_left.setSelectedIndex(hourIndex,false);
        //分钟
        WheelItem[] minuteItems = new WheelItem[60];
        for(int i = 0; i < 60; i++) {
            String label = i<10?("0"+i):(i+"");
            minuteItems[i] = new WheelItem(label) ;
        }
        wheel_view_right.setItems(minuteItems);
        wheel_view_right.setSelectedIndex(minIndex,false);
        wheel_view_left.setOnSelectedListener(new WheelView.OnSelectedListener() {
            @Override
            public void onSelected(Context context, int selected) {
                if (selected < 10) {
                    PopupTime.this.hour = "0" + selected;
                }else {
                    PopupTime.this.hour = selected+"";
                }
            }
        });
        wheel_view_right.setOnSelectedListener(new WheelView.OnSelectedListener() {
            @Override
            public void onSelected(Context context, int selected) {
                if (selected < 10) {
                    PopupTime.this.minute = "0" + selected;
                }else {
                    PopupTime.this.minute = selected+"";
                }
            }
        });
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSelectListener!=null){
                    // Sends whatever the fields hold right now: the wheel choice, or the start
                    // value for a wheel that was never moved.
                    onSelectListener.onSelect(PopupTime.this.hour,PopupTime.this.minute);
                }
                mPopWindow.dismiss();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
            }
        });
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener(){
            @Override
            public void onDismiss() {
                setBackgroundAlpha(context, 1f); //恢复亮度
            }
        });
    }
    public void setOnSelectListener(OnSelectListener listener){
        this.onSelectListener = listener;
    }


    /**
     * tv_title is assigned in init, which both constructors run, so after construction this
     * replaces the layout's title.
     */
    public void setTitle(String title){
        if (tv_title!=null)
            tv_title.setText(title);
    }
    /**
     * Centers the popup using a freshly inflated View as the parent argument and dims the window
     * to half alpha until dismissal.
     */
    public void show(final int layoutId){
        View rootview = LayoutInflater.from(context).inflate(layoutId,null);
        mPopWindow.showAtLocation(rootview,Gravity.CENTER, 0, 0);
        setBackgroundAlpha(context, 0.5f); //设置屏幕透明度
    }

    /**
     * 设置弹窗交互背景透明度
     * @param alpha 0.0-1.0
     */
    public static void setBackgroundAlpha(Activity activity, float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }
    public interface OnSelectListener{
        void onSelect(String hour,String minute);
    }
}
