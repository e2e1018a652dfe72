/*
 * Level picker that wraps a RulerSeekBar and reports the chosen level to a listener. Nothing is
 * inflated in the constructor; setLevs builds the view on its first call, so setCurrent must come
 * after it. Progress 0 is kept free: progress p stands for list entry p-1, and the bar's max
 * equals the list size.
 */
package com.norvetec.elife.wedgit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.norvetec.elife.R;
import com.norvetec.elife.bean.LevBean;

import java.util.List;

public class LevControlView extends LinearLayout {
    public LevControlView(Context context) {
        this(context, null);
    }

    public LevControlView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LevControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    Context context;
    private RulerSeekBar seekBar;
    private void init(){
        View inflate = LayoutInflater.from(context).inflate(R.layout.layout_lev_control, this,true);
        seekBar = inflate.findViewById(R.id.seekbar);
        seekBar.setList(list);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        // A move to 0 is pushed back to 1, which fires this callback again and
                        // selects the first level. With three levels, progress 2 selects
                        // list.get(1).
                        if (progress == 0) {
                            seekBar.setProgress(1);
                        } else {
                            // fromUser is not checked, so a progress change made by setCurrent
                            // also reaches onSelect.
                            if (onSelectListener != null) {
                                onSelectListener.onSelect(list.get(progress-1));
                            }
                        }

           }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    List<LevBean> list;
    public void setLevs(List<LevBean> list) {
        this.list = list;
        // Inflated once; a later call only hands the new levels to the same seek bar.
        if (seekBar == null) {
            init();
        } else {
            seekBar.setList(list);
        }
    }

    /**
     * Shifts the zero-based level index by one to match the reserved progress 0; index 2 sets
     * progress 3.
     */
    public void setCurrent(int index){
        seekBar.setProgress(index+1);
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    OnSelectListener onSelectListener;

    public interface OnSelectListener{
        void onSelect(LevBean levBean);
    }
}
