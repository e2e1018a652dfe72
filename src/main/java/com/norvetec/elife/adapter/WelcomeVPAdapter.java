/*
 * Supplies the three fixed pages of a welcome ViewPager, inflating one layout per position and
 * forwarding clicks on the last page's go button to a listener set through setClickListener. Each
 * page view is its own key: it is added to the container when created, matched by identity and
 * removed when destroyed.
 */
package com.norvetec.elife.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.norvetec.elife.R;

public class WelcomeVPAdapter extends PagerAdapter {

    Context context;
    public  WelcomeVPAdapter(Context context){
        this.context=context;
    }
    
    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        View view=null;
        if(position==0){
            view= LayoutInflater.from(context).inflate(R.layout.layout_welcome0,null,false);
        }else if(position==1){
            view= LayoutInflater.from(context).inflate(R.layout.layout_welcome1,null,false);
        }else{
            view= LayoutInflater.from(context).inflate(R.layout.layout_welcome2,null,false);
            TextView tv_go = view.findViewById(R.id.tv_go);
            tv_go.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at tap time; with none set, the go button does nothing.
                    if(onClickListener!=null){
                        onClickListener.onClick(v);
                    }
                }
            });
        }

        container.addView(view);
        
        return view;
    }

    View.OnClickListener onClickListener;
    public void setClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
      container.removeView((View) object);
    }

    /**
     * Titles are only the position as text: "0", "1" or "2".
     */
    @Override
    public CharSequence getPageTitle(int position) { return position+""; }

    @Override
    public int getCount() {
        return 3;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view==o;
    }
}
