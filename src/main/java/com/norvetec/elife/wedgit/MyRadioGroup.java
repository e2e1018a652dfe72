/*
 * Group of radio buttons built at run time from a list of beans, each button taking its bean's id
 * as view id. Only checks made by a user tap are passed to the listener; check(id) changes the
 * selection without reporting it.
 */
package com.norvetec.elife.wedgit;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.core.content.ContextCompat;

import com.norvetec.elife.R;
import com.norvetec.elife.bean.RadioBean;
import com.norvetec.elife.utils.ScreenUtils;

import java.util.List;

/**
 * 自定义的RadioGroup
 */

public class MyRadioGroup extends LinearLayout {
    public MyRadioGroup(Context context) {
        this(context, null);
    }

    public MyRadioGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyRadioGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private RadioGroup radioGroup;

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_my_radio_group, this);
        radioGroup = (RadioGroup) findViewById(R.id.radio_group1);

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                View radioButton = group.findViewById(checkedId);
                // A button set by check(id) or by the group itself is not pressed, so only a tap
                // made while the finger is down gets through this test.
                boolean isPressed = radioButton.isPressed();
                if (!isPressed) return;
                if (onCheckListener != null){
                    onCheckListener.onCheck(checkedId);
                }
            }
        });
    }

    public void setBtns(List<RadioBean> list) {
        // Buttons are built once; a later call with any list, even a different one, is ignored
        // while the group already has children.
        if (radioGroup.getChildCount() != 0) return;
        int margin = ScreenUtils.dip2px(getContext(), 10);
        int width = ScreenUtils.dip2px(getContext(), 48);
        int height = ScreenUtils.dip2px(getContext(), 24);
        for (RadioBean bean : list) {
            // Inflated with no parent, so the root's XML layout params are dropped; that is why
            // width 48dp, height 24dp and a 10dp left margin are set by hand.
            RadioButton radioBtn = (RadioButton) LayoutInflater.from(getContext()).inflate(R.layout.item_radio_btn, null);
            radioBtn.setText(bean.getName());
            RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(width, height);
            lp.setMargins(margin, 0, 0, 0);
            radioBtn.setLayoutParams(lp);
            radioBtn.setTextColor(ContextCompat.getColorStateList(getContext(), R.color.selector_radion));
            // The bean id becomes the view id that check(id) selects and onCheck reports, so ids
            // should differ within one list.
            radioBtn.setId(bean.getId());
            Log.d("TAG", "setBtns: "+radioBtn.getId());
            radioGroup.addView(radioBtn);
        }
    }

    public void check(int id) {
        radioGroup.check(id);
    }

    public void setOnCheckListener(OnCheckListener onCheckListener) {
        this.onCheckListener = onCheckListener;
    }

    OnCheckListener onCheckListener;
    public interface OnCheckListener {
        void onCheck(int id);
    }

}
