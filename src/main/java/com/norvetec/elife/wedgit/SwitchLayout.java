/*
 * A tappable on/off switch whose starting state comes from index 0 of the SwitchLayout attributes,
 * default off, and whose image always mirrors isOn. A tap flips the state, swaps the image and
 * then tells the listener, if any; setSwitch changes state and image but does not notify.
 */
package com.norvetec.elife.wedgit;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.norvetec.elife.R;

public class SwitchLayout extends LinearLayout {

    private boolean isOn;
    Context context;
    /**
     * Set after construction; while it is null, taps only toggle the state and image.
     */
    OnSwitchListener listener;
    private ImageView iv_switch;

    public SwitchLayout(Context context) {
        this(context, null);
    }

    public SwitchLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SwitchLayout);
        isOn = typedArray.getBoolean(0, false);
        typedArray.recycle();
        // With attachToRoot true the layout is added to this view, so iv_switch is found in this
        // view's own tree.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_item_switch, this, true);
        iv_switch = view.findViewById(R.id.iv_switch);
        if (isOn) {
            iv_switch.setImageResource(R.mipmap.icon_switch_on);
        } else {
            iv_switch.setImageResource(R.mipmap.icon_switch_off);
        }
        iv_switch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener gets the new state, so a tap while on reports false.
                if (isOn) {
                    isOn = false;
                    iv_switch.setImageResource(R.mipmap.icon_switch_off);
                    if (listener != null) {
                        listener.onSwitch(false);
                    }
                } else {
                    isOn = true;
                    iv_switch.setImageResource(R.mipmap.icon_switch_on);
                    if (listener != null) {
                        listener.onSwitch(true);
                    }
                }
            }
        });
    }

    /**
     * Syncs the switch to outside state without firing onSwitch, so a listener may call this
     * without triggering itself.
     */
    public void setSwitch(boolean isOpen) {
        isOn = isOpen;
        if (isOn) {
            iv_switch.setImageResource(R.mipmap.icon_switch_on);
        } else {
            iv_switch.setImageResource(R.mipmap.icon_switch_off);
        }
    }

    public boolean isOn() {
        return isOn;
    }

    public void setOnSwitchListener(OnSwitchListener listener) {
        this.listener = listener;
    }

    public interface OnSwitchListener {
        void onSwitch(boolean isOn);
    }
}
