/*
 * Shows a small menu above an anchor view offering map, wall and, for the master user only, edit
 * entries. The layout and its click handlers are built in the constructor. Each entry reports a
 * fixed index to the optional listener and then dismisses the popup. showUp reserves a height that
 * depends on whether the edit row and its divider are visible.
 */
package com.norvetec.elife.popup;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.norvetec.elife.R;
import com.norvetec.elife.utils.ScreenUtils;

public class PopupMapSet {
    private PopupWindow mPopWindow;
    Activity context;
    OnSelectListener onSelectListener;
    /**
     * Decides whether the edit row and its divider are shown, and so whether the popup is sized
     * for three rows or two.
     */
    boolean isMaster;

    public PopupMapSet(Activity context, boolean isMaster) {
        this.context = context;
        this.isMaster = isMaster;
        init();
    }

    private void init() {
        //实例化窗口
        View inflate = LayoutInflater.from(context).inflate(R.layout.layout_popup_map, null);
        mPopWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        //设置contentView<必须>
        mPopWindow.setContentView(inflate);

        TextView tvMap = inflate.findViewById(R.id.tv_map);
        TextView tvWall = inflate.findViewById(R.id.tv_wall);
        TextView tvEdit = inflate.findViewById(R.id.tv_edit);
        View line = inflate.findViewById(R.id.line);

        if (isMaster) {
            tvEdit.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
        } else {
            tvEdit.setVisibility(View.GONE);
            line.setVisibility(View.GONE);

        }
        // Index mapping is map → 1, wall → 0, edit → 2. The popup closes after each tap even when
        // no listener is set.
        tvMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onSelectListener != null) {
                    onSelectListener.onSelect(1);
                }
                mPopWindow.dismiss();
            }
        });

        tvWall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onSelectListener != null) {
                    onSelectListener.onSelect(0);
                }
                mPopWindow.dismiss();
            }
        });

        tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onSelectListener != null) {
                    onSelectListener.onSelect(2);
                }
                mPopWindow.dismiss();
            }
        });
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    public void showUp(View view) {
        int y = 0;
        int[] location = new int[2];
        view.getLocationOnScreen(location);

        mPopWindow.setFocusable(true);//使得在PopupWindow展开的状态下，按返回键能够使得PopupWindow消失
        mPopWindow.setOutsideTouchable(true);//点击外部区域使得popupwindow消失
        mPopWindow.setAnimationStyle(R.style.AnimationPopup);

        view.getLocationOnScreen(location);
        int h;
        // 120dp fits the three visible rows in master mode and 80dp fits the two rows otherwise;
        // they must stay in step with the layout so that the popup ends at the anchor.
        if(isMaster){
            h = ScreenUtils.dip2px(context, 120);
        }else {
            h = ScreenUtils.dip2px(context, 80);
        }
        y = location[1]-h;
        // With TOP|RIGHT gravity, x = 30 is measured in pixels from the screen's right edge, and y
        // = anchor top minus h places the popup directly above the anchor.
        mPopWindow.showAtLocation(view, Gravity.TOP | Gravity.RIGHT, 30, y);
        mPopWindow.update();
    }

    public interface OnSelectListener {
        void onSelect(int index);
    }
}
