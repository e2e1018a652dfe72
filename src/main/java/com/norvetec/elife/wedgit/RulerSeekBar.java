/*
 * Seek bar that draws a ruler of dots and a label for each level over the standard track. setList
 * sets the maximum to the number of levels, so progress runs from 0 to that size and each progress
 * above 0 has a dot with its label below. Dots before the thumb use the main colour and dots after
 * it a light colour; the dot under the thumb and the one at 0 are not drawn.
 */
package com.norvetec.elife.wedgit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.norvetec.elife.R;
import com.norvetec.elife.bean.LevBean;
import com.norvetec.elife.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class RulerSeekBar extends AppCompatSeekBar {
    private static final String TAG = "RulerSeekBar";
    private Paint mCPaint,mCPaint1;
    private int mRadius = 5;
    private int thumbWidth = 0;

    private Paint paintText;
    private int textMargin = 0;


    public RulerSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public RulerSeekBar(Context context) {
        this(context, null);
    }

    public RulerSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init() {
        mCPaint = new Paint();
        mCPaint.setColor(getResources().getColor(R.color.c_main));
        mCPaint.setAntiAlias(true);

        mCPaint1 = new Paint();
        mCPaint1.setColor(getResources().getColor(R.color.c_E8EFFD));
        mCPaint1.setAntiAlias(true);


        //半径默认3
        mRadius = ScreenUtils.dip2px(getContext(), 3);

        paintText = new Paint();
        paintText.setAntiAlias(true);
        paintText.setColor(getResources().getColor(R.color.c_main_50));
        paintText.setTextSize(ScreenUtils.dip2px(getContext(), 10));
        textMargin = ScreenUtils.dip2px(getContext(), 20);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Keeps the track drawn through the thumb instead of split around it.
            setSplitTrack(false);
        }
    }

    List<LevBean> list = new ArrayList<>();

    public void setList(List<LevBean> list) {
        this.list = list;
        setMax(list.size());
        invalidate();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            //获取滑块宽度，用来初始化第一个小圆点位置
            thumbWidth = this.getThumb().getBounds().width();
        }
        // Dots start half a thumb width in from the left padding, and the usable width leaves out
        // one whole thumb. Example: width 400, padding 20 each side, thumb 40 and four levels give
        // step (400-40-40)/4 = 80, so dot 1 sits at 120.
        int offset = 0;

        offset = thumbWidth / 2;
        //小圆点的垂直位置
        int centerY = getHeight() / 2;
        //相邻小圆点的间距 (an empty list gives max 0, and then no dot or label uses step)
        int step = (getWidth() - getPaddingLeft() - getPaddingRight() - thumbWidth) / Math.max(getMax(), 1);

        //绘制小圆点
        for (int i = 0; i < this.getProgress(); i++) {
            // Passed dots, 1 up to progress minus 1, in the main colour; with progress 2 in the
            // example only dot 1 at 120 is drawn.
            if (i != 0 && i != getProgress()) {
                canvas.drawCircle(i * step + getPaddingLeft() + offset, centerY, mRadius, mCPaint);
            }
        }
        // Dots after the thumb, progress+1 up to max, in the light colour; the dot for max is
        // pinned to the right padding edge instead of computed from step, so with the example and
        // progress 2 it draws 280 and 380.
        for (int i = 0; i < this.getMax() + 1; i++) {
            if (i != 0 && i > getProgress()){
                if (i == getMax()) {
                    canvas.drawCircle(this.getWidth() - this.getPaddingRight(), centerY, mRadius, mCPaint1);
                } else {
                    canvas.drawCircle(i * step + getPaddingLeft() + offset, centerY, mRadius, mCPaint1);
                }
            }
        }

        // Label i sits under dot i+1, the same shift LevControlView uses between list index and
        // progress; each is centred on its x and drawn 20dp below the dot line.
        if (list != null){
            for (int i = 0; i < list.size(); i++) {
                int x;
                // The last label goes under the last dot, pinned to the right padding edge.
                if (i + 1 == getMax()) {
                    x=this.getWidth() - getPaddingRight();
                } else {
                    x=(i+1) * step + getPaddingLeft() + offset;
                }
                String s = list.get(i).getLevName();
                float halfWidth = paintText.measureText(s) / 2;
                canvas.drawText(s, x - halfWidth, textMargin+centerY,paintText);
            }
        }
    }


}
