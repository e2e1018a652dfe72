/*
 * Settings-style row showing an icon and a title taken from XML attributes set on the view.
 */
package com.norvetec.elife.wedgit;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvetec.elife.R;

public class MeItemLayout extends LinearLayout {
    public MeItemLayout(Context context) {
        this(context, null);
    }

    public MeItemLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MeItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init(attrs);
    }

    Context context;
    private void init(AttributeSet attrs) {
        // Index 0 is read as the icon resource and index 1 as the title, so they must match the
        // attribute positions in R.styleable.MeItemLayout. A missing icon falls back to
        // icon_share_manager; a missing title leaves the layout's own text.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MeItemLayout);
        String title = typedArray.getString(1);
        int src = typedArray.getResourceId(0,R.mipmap.icon_share_manager);
        // Recycled as soon as both values are read and before inflating, since nothing later uses
        // it.
        typedArray.recycle();

        View inflate = LayoutInflater.from(context).inflate(R.layout.layout_item_me, this, true);
        ImageView icon = (ImageView) inflate.findViewById(R.id.iv_icon);
        TextView tv = (TextView) inflate.findViewById(R.id.tv_title);
        if (title!=null){
            tv.setText(title);
        }
        icon.setImageResource(src);
    }
}
