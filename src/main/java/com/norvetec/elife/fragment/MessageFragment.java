/*
 * Hosts two message pages in a ViewPager, each with a label above it: device messages at index 0
 * and system messages at index 1. Swiping restyles the labels through the page listener. Tapping a
 * label switches the page and restyles the labels in onClick. The selected label gets size 34 and
 * white text, and the other gets size 16 and the c_A3C4F6 colour.
 */
package com.norvetec.elife.fragment;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.norvetec.elife.R;
import com.norvetec.elife.adapter.ElViewPagerAdapter;
import com.norvetec.elife.base.ElFragment;

import java.util.ArrayList;
import java.util.List;

public class MessageFragment extends ElFragment implements View.OnClickListener {

    TextView tv_device;
    TextView tv_system;
    private ViewPager viewpager;

    @Override
    protected int initLayout() {
        return R.layout.fragment_message;
    }

    @Override
    public void initView() {
        super.initView();
        tv_device = $(R.id.tv_device);
        tv_system = $(R.id.tv_system);
        viewpager = $(R.id.viewpager);
        tv_device.setOnClickListener(this);
        tv_system.setOnClickListener(this);
        // The order of this list fixes the mapping that onPageSelected and onClick rely on: 0 is
        // MsgDeviceFragment and 1 is MsgSystemFragment.
        List<ElFragment> fragments = new ArrayList<>();
        fragments.add(new MsgDeviceFragment());
        fragments.add(new MsgSystemFragment());
        // Uses the child fragment manager because the pages live inside this fragment.
        viewpager.setAdapter(new ElViewPagerAdapter(getChildFragmentManager(), fragments));
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Any index other than 0 is treated as the system page; with two pages, that can
                // only be index 1.
                if (position == 0) {
                    tv_device.setTextSize(34);
                    tv_device.setTextColor(Color.WHITE);
                    tv_system.setTextSize(16);
                    tv_system.setTextColor(getResources().getColor(R.color.c_A3C4F6));
                } else {
                    tv_system.setTextSize(34);
                    tv_system.setTextColor(Color.WHITE);
                    tv_device.setTextSize(16);
                    tv_device.setTextColor(getResources().getColor(R.color.c_A3C4F6));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // setTextSize with one argument uses scaled pixels, so 34 and 16 follow the user's font
        // scale. No style is set until the first tap or page change, so the starting look is
        // whatever the layout gives.
        switch (v.getId()) {
            case R.id.tv_device:
                viewpager.setCurrentItem(0);
                tv_device.setTextSize(34);
                tv_device.setTextColor(Color.WHITE);
                tv_system.setTextSize(16);
                tv_system.setTextColor(getResources().getColor(R.color.c_A3C4F6));
                break;
            case R.id.tv_system:
                viewpager.setCurrentItem(1);
                tv_system.setTextSize(34);
                tv_system.setTextColor(Color.WHITE);
                tv_device.setTextSize(16);
                tv_device.setTextColor(getResources().getColor(R.color.c_A3C4F6));
                break;
        }
    }
}
