/*
 * Shows a centered dialog-style popup with a title and a list of ModelSettingBean options, in
 * either single-choice or multi-choice mode. In single mode a tap moves the one selection. In
 * multi mode a tap toggles that row, and an OK bar confirms through OnBtnClickListener. Every tap
 * reports the row position to the optional OnSelectListener after the bean's select flag has
 * changed. Showing the popup dims the activity window, and any dismissal restores full opacity.
 */
package com.norvetec.elife.popup;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvetec.elife.R;
import com.norvetec.elife.adapter.ModelSettingAdapter;
import com.norvetec.elife.bean.ModelSettingBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.List;

public class PopupModeSetting {
    public static int MODE_DEFINED = 1;
    public static int MODE_STRENGTH = 2;
    public static int MODE_WATER = 3;
    public static int MODE_REPET = 0;
    private PopupWindow mPopWindow;
    Activity context;
    OnSelectListener onSelectListener;
    OnBtnClickListener onBtnClickListener;
    List<ModelSettingBean> list;
    /**
     * True for single-choice lists, where taps are mutually exclusive; false turns on the
     * OK/Cancel bar and toggle behaviour.
     */
    boolean isSingle;
    int type;
    String title;

    public PopupModeSetting(Activity context, String title, List<ModelSettingBean> list, boolean isSingle, int type) {
        this.context = context;
        this.list = list;
        this.isSingle = isSingle;
        this.type = type;
        this.title = title;
        init();
    }

    private void init() {
        View inflate = LayoutInflater.from(context).inflate(R.layout.layout_popup_mode_setting, null);
        TextView tvTitle = inflate.findViewById(R.id.tv_title);
        tvTitle.setText(title);
        RelativeLayout rlOk = inflate.findViewById(R.id.rl_ok);
        // In single mode the OK bar is left as the layout defines it and only multi mode forces it
        // visible.
        if (!isSingle) {
            rlOk.setVisibility(View.VISIBLE);
        }

        TextView tvOk = inflate.findViewById(R.id.tv_ok);
        TextView tvCancel = inflate.findViewById(R.id.tv_cancel);
        // mPopWindow is assigned later in init, but these handlers read it only when tapped, after
        // construction has finished.
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // onBtnClickListener is called without a null check, so it must be set before OK
                // can be tapped in multi mode.
                onBtnClickListener.onOk();
                mPopWindow.dismiss();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopWindow.dismiss();
            }
        });

        RecyclerView recyclerView = inflate.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        ModelSettingAdapter adapter = new ModelSettingAdapter(type, list);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {

                // The select flags on the shared list are changed before onSelect fires, so the
                // listener can read the new state straight from the caller's list.
                if (isSingle) {
                    for (ModelSettingBean b : list) {
                        b.setSelect(false);
                    }
                    list.get(position).setSelect(true);
                    adapter.notifyDataSetChanged();
                } else {
                    list.get(position).setSelect(!list.get(position).isSelect());
                    adapter.notifyDataSetChanged();
                }
                if (onSelectListener != null) {
                    onSelectListener.onSelect(position);
                }
            }
        });
        //实例化窗口
        mPopWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        //设置contentView<必须>
        mPopWindow.setContentView(inflate);
        // Restoring alpha here covers every way the popup closes: OK, Cancel, an outside touch,
        // the back key or dismiss().
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(context, 1.0f);
            }
        });
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    public void setOnBtnClickListener(OnBtnClickListener onBtnClickListener) {
        this.onBtnClickListener = onBtnClickListener;
    }

    /**
     * CENTER gravity with zero offsets places the popup in the middle of the screen, and the
     * window is dimmed to half opacity until the dismiss listener resets it.
     */
    public void show(int layoutId) {
        View mMenuView = LayoutInflater.from(context).inflate(layoutId, null);
        mPopWindow.showAtLocation(mMenuView, Gravity.CENTER, 0, 0);
        setBackgroundAlpha(context, 0.5f);

    }

    public void dismiss() {
        mPopWindow.dismiss();
    }

    /**
     * Sets the alpha of the whole activity window, so 0.5 dims everything behind the popup and 1.0
     * restores it.
     */
    public static void setBackgroundAlpha(Activity context, float bgAlpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        context.getWindow().setAttributes(lp);
    }

    public interface OnSelectListener {
        void onSelect(int index);
    }

    public interface OnBtnClickListener {
        void onOk();
    }
}
