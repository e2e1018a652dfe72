/*
 * Lets the user pick Wi-Fi or Bluetooth pairing by highlighting one option and dimming the other,
 * then moves on. The choice lives only in the two views' colors and backgrounds; next opens
 * ChangeWifiActivity whichever option is highlighted.
 */
package com.norvetec.elife.activity.connect;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norvetec.elife.R;
import com.norvetec.elife.base.ElActivity;
import com.norvetec.elife.wedgit.TitleBarLayout;

public class ConfigWayActivity extends ElActivity {

    @BindView(R.id.titleBar)
    TitleBarLayout titleBar;
    @BindView(R.id.tv_wifi)
    TextView tvWifi;
    @BindView(R.id.tv_bt)
    TextView tvBt;
    @BindView(R.id.tv_next)
    TextView tvNext;

    @Override
    public void initView() {
        super.initView();
        titleBar.setBackFinish(this);
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_config_way;
    }

    @OnClick({R.id.tv_wifi, R.id.tv_bt, R.id.tv_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Each branch restyles both options, so after any tap on either one exactly one of
            // them looks selected.
            case R.id.tv_wifi: {
                tvWifi.setTextColor(getResources().getColor(R.color.c_1355cc));
                tvWifi.setBackgroundResource(R.drawable.shape_config_select);
                tvBt.setTextColor(getResources().getColor(R.color.c_91000000));
                tvBt.setBackgroundResource(R.drawable.shape_config_unselect);


            }
            break;
            case R.id.tv_bt: {
                tvBt.setTextColor(getResources().getColor(R.color.c_1355cc));
                tvBt.setBackgroundResource(R.drawable.shape_config_select);
                tvWifi.setTextColor(getResources().getColor(R.color.c_91000000));
                tvWifi.setBackgroundResource(R.drawable.shape_config_unselect);
            }
            break;
            case R.id.tv_next: {
                startActivity(new Intent(this, ChangeWifiActivity.class));
            }
            break;
        }
    }


}
