package com.norvetec.elife.wedgit;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvetec.elife.R;

/**
 * A vertical title bar built from a layout, with a back icon, a title, and right-side text and
 * image that are shown on demand.
 */
public class TitleBarLayout extends LinearLayout {
    Context context;


    private TextView tv_title;
    private ImageView iv_back;
    private ImageView iv_right;
    private TextView tv_right;

    public TitleBarLayout(Context context) {
        this(context, null);
    }

    public TitleBarLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        setOrientation(VERTICAL);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TitleBarLayout);
        // Index 1 holds the title and index 0 the right text. getString returns null when an
        // attribute is absent, which the checks below rely on.
        String titileText = typedArray.getString(1);
        String rightText = typedArray.getString(0);
        boolean isBlue = typedArray.getBoolean(2, false);
        typedArray.recycle();
        // Given a root and no attach flag, inflate adds the layout to this view and returns this,
        // so the lookups search the whole bar.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_titilebar, this);
        // This local and this.tv_title refer to the same view.
        TextView tv_title = view.findViewById(R.id.tv_title);
        tv_right = view.findViewById(R.id.tv_right);
        this.tv_title = view.findViewById(R.id.tv_title);
        this.iv_back = view.findViewById(R.id.iv_back);
        this.iv_right = view.findViewById(R.id.iv_right);
        if (titileText != null) {
            tv_title.setText(titileText);
        }
        if (rightText != null) {
            tv_right.setText(rightText);
            tv_right.setVisibility(View.VISIBLE);
        }
        // The blue style swaps the back arrow and the title colour. Otherwise the layout's
        // defaults stay.
        if (isBlue) {
            iv_back.setImageResource(R.mipmap.ic_back_blue);
            tv_title.setTextColor(context.getResources().getColor(R.color.c_main));
        }
    }

    public void setBackClick(OnClickListener listener) {
        iv_back.setOnClickListener(listener);
    }

    /**
     * This replaces any listener set by setBackClick, since only the last one set on iv_back
     * applies.
     */
    public void setBackFinish(final Activity activity) {
        iv_back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
               activity.finish();
            }
        });
    }

    public void setRightClickListener(OnClickListener listener) {
        tv_right.setOnClickListener(listener);
    }
    public void setRightImgClickListener(OnClickListener listener) {
        iv_right.setOnClickListener(listener);
    }

    public void setTitle(String title) {
        tv_title.setText(title);
    }

    /**
     * This also makes the right text visible, so it can appear even without the attribute.
     */
    public void setRightText(String title) {
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setText(title);
    }

    public void setRightImage(int image) {
        iv_right.setVisibility(View.VISIBLE);
        iv_right.setImageResource(image);
    }
    public void setRightImage(int image, OnClickListener listener) {
        iv_right.setVisibility(View.VISIBLE);
        iv_right.setImageResource(image);
        iv_right.setOnClickListener(listener);

    }
    /**
     * visible takes a View visibility constant such as View.VISIBLE or View.GONE.
     */
    public void setLeftImageVisible(int visible){
        iv_back.setVisibility(visible);
    }
}
