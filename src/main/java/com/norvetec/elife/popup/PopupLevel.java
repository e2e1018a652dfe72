/*
 * Shows a small anchored popup listing level choices, with exactly one row marked as selected. The
 * constructor marks the starting level on the caller's LevBean list and builds the window and list
 * right away, so showUp only has to position and display it. Taps and setLevel both update the
 * select flags on that same shared list and then refresh the adapter. A tap on a row that is not
 * already selected reports that bean to the optional listener.
 */
package com.norvetec.elife.popup;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvetec.elife.R;
import com.norvetec.elife.adapter.LevelListAdapter;
import com.norvetec.elife.bean.LevBean;
import com.norvetec.elife.utils.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.List;

public class PopupLevel {
    public static int TYPE_WATER = 1;
    public static int TYPE_FAN = 0;
    private PopupWindow mPopWindow;
    private LevelListAdapter adapter;
    private RecyclerView recyclerView;
    Activity context;
    List<LevBean> levBeans;
    /**
     * One-based level: 1 selects the first bean, and 0 or less leaves every bean unselected.
     */
    int level = 0;
    int type = PopupLevel.TYPE_FAN;

    OnSelectListener onSelectListener;

    /**
     * init changes the select flags on the list that is passed in, so the caller sees those
     * changes in its own beans.
     */
    public PopupLevel(Activity context, int level, List<LevBean> levBeans) {
        this.context = context;
        this.level = level;
        this.levBeans = levBeans;
        init();
    }

    private void init() {
        for (LevBean b : levBeans) {
            b.setSelect(false);
        }
        // With level 3 the bean at index 2 is marked; a level larger than the list size throws
        // IndexOutOfBoundsException.
        if (level > 0) {
            levBeans.get(level - 1).setSelect(true);
        }

        //实例化窗口
        View inflate = LayoutInflater.from(context).inflate(R.layout.layout_popup_level, null);
        mPopWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        //设置contentView<必须>
        mPopWindow.setContentView(inflate);
        recyclerView = inflate.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new LevelListAdapter(levBeans);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {

                // Tapping the row that is already selected does nothing, so the listener only
                // fires when the choice changes.
                if (levBeans.get(position).isSelect()) {
                    return;
                }
                for (LevBean b : levBeans) {
                    b.setSelect(false);
                }
                levBeans.get(position).setSelect(true);
                adapter.notifyDataSetChanged();
                if (onSelectListener != null) {
                    onSelectListener.onSelect(levBeans.get(position));
                }
            }
        });

    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    public boolean isShowing() {

        if (mPopWindow != null) {
            return mPopWindow.isShowing();
        } else {
            return false;
        }
    }

    /**
     * Unlike init, a level of 0 or less changes nothing here and keeps the current selection.
     */
    public void setLevel(int level) {
        if (level > 0) {
            for (LevBean b : levBeans) {
                b.setSelect(false);
            }
            levBeans.get(level - 1).setSelect(true);
            adapter.notifyDataSetChanged();
        }

    }

    public void showUp(View view) {
        int x = 0, y = 0;
        int[] location = new int[2];
        view.getLocationOnScreen(location);

        mPopWindow.setFocusable(true);//使得在PopupWindow展开的状态下，按返回键能够使得PopupWindow消失
        mPopWindow.setOutsideTouchable(true);//点击外部区域使得popupwindow消失
        mPopWindow.setAnimationStyle(R.style.AnimationPopup);

        //计算窗口的高度
        view.getLocationOnScreen(location);
        // Estimated popup height is 30dp plus 43dp per row plus 1dp per gap between rows; for 3
        // levels that is 30 + 129 + 2 = 161dp, converted to pixels.
        int h = ScreenUtils.dip2px(context, 30 + levBeans.size() * 43 + (levBeans.size() - 1));
        Log.d("TAG", "showUp: x  " + location[0] + "  y  " + location[1] + " h " + h);
        x = location[0] + ScreenUtils.dip2px(context, 4);
        // With TOP|LEFT gravity the offsets count from the screen's top-left, so the popup starts
        // 4dp right of the anchor and its bottom ends 40dp below the anchor's top edge.
        y = location[1] - h + ScreenUtils.dip2px(context, 40);
        mPopWindow.showAtLocation(view, Gravity.TOP | Gravity.LEFT, x, y);
        mPopWindow.update();
    }

    public void dismiss() {
        if (mPopWindow != null) {
            mPopWindow.dismiss();
        }
    }

    public interface OnSelectListener {
        void onSelect(LevBean b);
    }
}
