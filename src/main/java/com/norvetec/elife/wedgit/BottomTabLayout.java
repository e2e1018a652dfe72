/*
 * Bottom navigation bar built from an inflated layout, with two selectable tabs and a centre add
 * icon. A tap on tab 0 or tab 3 first resets both tabs to their plain icon and colour, then
 * highlights the tapped one and reports its position, so at most one tab looks selected after a
 * tap. The add icon only reports onAddSelect and leaves the highlight as it is.
 */
package com.norvetec.elife.wedgit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvetec.elife.R;

public class BottomTabLayout extends LinearLayout implements View.OnClickListener {
    public BottomTabLayout(Context context) {
        this(context, null);
    }

    public BottomTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init(attrs);
    }

    Context context;
    private ImageView iv0;
    private TextView tv0;

    private ImageView iv3;
    private TextView tv3;
    private ImageView iv1;
    private ImageView iv2;
    private TextView tv1;
    private TextView tv2;
    private ImageView iv_add;
    /**
     * Inflates into this view itself, so the children found here belong to this layout; only the
     * tab 0 and tab 3 rows and the add icon get click handling.
     */
    private void init(AttributeSet attrs) {
        this.setOrientation(VERTICAL);
        View inflate = LayoutInflater.from(context).inflate(R.layout.layout_bottomtab1, this);
        LinearLayout ll_bottom0 = (LinearLayout) inflate.findViewById(R.id.ll_bottom0);
        LinearLayout ll_bottom3 = (LinearLayout) inflate.findViewById(R.id.ll_bottom3);
        iv_add = (ImageView) inflate.findViewById(R.id.iv_add);
        iv0 = (ImageView) inflate.findViewById(R.id.iv_bottom0);
        iv3 = (ImageView) inflate.findViewById(R.id.iv_bottom3);

        tv0 = (TextView) inflate.findViewById(R.id.tv_bottom0);
        tv3 = (TextView) inflate.findViewById(R.id.tv_bottom3);

        ll_bottom0.setOnClickListener(this);
        ll_bottom3.setOnClickListener(this);
        iv_add.setOnClickListener(this);
    }

    public void setOnItemSelectListener(OnItemSelectListener onItemSelectListener) {
        this.onItemSelectListener = onItemSelectListener;
    }

    OnItemSelectListener onItemSelectListener;

    @Override
    public void onClick(View v) {
        // Every branch calls the listener directly, so setOnItemSelectListener has to run before
        // the first tap reaches this view.
        switch (v.getId()) {
            case R.id.iv_add:// 首页中间图标
                onItemSelectListener.onAddSelect();
                break;
            case R.id.ll_bottom0:
                initColor();
                iv0.setImageResource(R.mipmap.icon_bottom00);
                tv0.setTextColor(getResources().getColor(R.color.c_main));
                onItemSelectListener.onItemSelect(0);
                break;
            case R.id.ll_bottom3:
                initColor();
                iv3.setImageResource(R.mipmap.icon_bottom33);
                tv3.setTextColor(getResources().getColor(R.color.c_main));
                onItemSelectListener.onItemSelect(3);
                break;
        }
    }

    /**
     * Puts both tabs back to the unselected icon and colour; onClick runs this before
     * highlighting, so a tab tapped earlier loses its highlight.
     */
    private void initColor() {
        iv0.setImageResource(R.mipmap.icon_bottom0);
        iv3.setImageResource(R.mipmap.icon_bottom3);
        tv0.setTextColor(getResources().getColor(R.color.c_A3C4F6));
        tv3.setTextColor(getResources().getColor(R.color.c_A3C4F6));
    }

    /**
     * The positions passed to onItemSelect are 0 and 3, matching the tab rows, not a running count
     * of tabs.
     */
    public interface OnItemSelectListener {
        void onItemSelect(int pos);

        void onAddSelect();
    }
}
