/*
 * Shows two message pages, device and system, in a ViewPager with two text tabs above it. Tapping
 * a tab moves the pager, and selecting a page by swiping recolors the tabs. Either way the active
 * tab turns white and the other uses the c_A3C4F6 color, so both paths leave the tabs matching the
 * page.
 */
package com.norvetec.elife.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.norvetec.elife.R;
import com.norvetec.elife.adapter.ElViewPagerAdapter;
import com.norvetec.elife.base.ElActivity;
import com.norvetec.elife.base.ElFragment;
import com.norvetec.elife.fragment.MsgDeviceFragment;
import com.norvetec.elife.fragment.MsgSystemFragment;
import com.norvetec.elife.wedgit.TitleBarLayout;

import java.util.ArrayList;
import java.util.List;

public class MessageActivity extends ElActivity implements View.OnClickListener {
    TextView tv_device;
    TextView tv_system;
    private ViewPager viewpager;

    @Override
    public void initView() {
        ((TitleBarLayout) $(R.id.titleBar)).setBackFinish(this);
        tv_device = $(R.id.tv_device);
        tv_system = $(R.id.tv_system);
        viewpager = $(R.id.viewpager);

        tv_device.setOnClickListener(this);
        tv_system.setOnClickListener(this);

        // List order fixes the page indices: index 0 is the device page and index 1 the system
        // page. Both onPageSelected and onClick rely on this.
        List<ElFragment> list = new ArrayList<>();
        list.add(new MsgDeviceFragment());
        list.add(new MsgSystemFragment());

        viewpager.setAdapter(new ElViewPagerAdapter(getSupportFragmentManager(), list));

        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Any position other than 0 is treated as the system page, which holds because the
                // adapter has exactly two pages.
                if (position == 0) {
                    tv_device.setTextColor(Color.WHITE);
                    tv_system.setTextColor(getResources().getColor(R.color.c_A3C4F6));
                } else {
                    tv_system.setTextColor(Color.WHITE);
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
        // Colors are set here as well as in onPageSelected, so a tap recolors the tabs without
        // depending on the page change callback.
        switch (v.getId()) {
            case R.id.tv_device:
                viewpager.setCurrentItem(0);
                tv_device.setTextColor(Color.WHITE);
                tv_system.setTextColor(getResources().getColor(R.color.c_A3C4F6));
                break;
            case R.id.tv_system:
                viewpager.setCurrentItem(1);
                tv_system.setTextColor(Color.WHITE);
                tv_device.setTextColor(getResources().getColor(R.color.c_A3C4F6));
                break;
        }
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_message;
    }
}
