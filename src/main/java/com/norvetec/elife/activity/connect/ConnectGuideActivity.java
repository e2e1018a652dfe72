/*
 * Guide step of device connection. It shows the current device model's description, guide text and
 * guide image from the Device singleton. It moves on only once the user ticks a confirmation
 * checkbox and grants fine location. Tapping Next with the box ticked starts a PermissionGen
 * request. The result comes back through onRequestPermissionsResult and goes to the annotated
 * success or failure method, and the success path opens SelectWifiActivity.
 */
package com.norvetec.elife.activity.connect;

import android.Manifest;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norvetec.elife.R;
import com.norvetec.elife.base.ElActivity;
import com.norvetec.elife.single.Device;
import com.norvetec.elife.wedgit.TitleBarLayout;
import com.bumptech.glide.Glide;
import com.ty.baselibrary.utils.Logw;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

public class ConnectGuideActivity extends ElActivity {


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the system result to PermissionGen is what invokes the method annotated with
        // the matching request code; without it neither onLocationGranted nor onLocationDenied
        // runs.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @BindView(R.id.titleBar)
    TitleBarLayout titleBar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.checkbox)
    CheckBox checkbox;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.tv_des)
    TextView tvDes;
    @BindView(R.id.iv_guide)
    ImageView ivGuide;

    @Override
    public void initView() {
        super.initView();
        titleBar.setBackFinish(this);
        // Relies on Device already holding a model with data, which DeviceInputActivity stores
        // before starting this screen; the same getModel().getData() chain is read three times.
        tvName.setText(Device.getInstance().getModel().getData().getDescription());
        tvDes.setText(Device.getInstance().getModel().getData().getGuide());
        Glide.with(this).load(Device.getInstance().getModel().getData().getGuideUrl()).into(ivGuide);
    }

    @Override
    public void initListener() {
        super.initListener();
        checkbox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Unticked gives the 87a8e2 background and ticked the 1355cc one. Only the look
                // changes: the button still takes clicks either way, which is why onViewClicked
                // checks the box again.
                if (!isChecked) {
                    tvNext.setBackgroundResource(R.drawable.shape_round_button_87a8e2);
                } else {
                    tvNext.setBackgroundResource(R.drawable.shape_solid_1355cc);
                }
            }
        });
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_connect_guide;
    }

    @OnClick(R.id.tv_next)
    public void onViewClicked() {

        if (checkbox.isChecked()){
            // Request code 100 must match the annotations on onLocationGranted and onLocationDenied.
            PermissionGen.with(this)
                    .addRequestCode(100)
                    .permissions(
                            Manifest.permission.ACCESS_FINE_LOCATION
                            )
                    .request();

        }else {
            // With the box unticked, only a toast is shown and no permission request is made.
            showShortToast(getResources().getString(R.string.CONFIRM_OPERATION));
        }

    }

    @PermissionSuccess(requestCode = 100)
    public void onLocationGranted(){
        Logw.e("授权","OK");
        startNewActivity(ConnectGuideActivity.this, SelectWifiActivity.class);
    }

    @PermissionFail(requestCode = 100)
    public void onLocationDenied(){
        Logw.e("授权","NULL");
        // A denial leaves the user on this screen. Tapping Next again with the box ticked issues a
        // fresh request with the same code.
        showShortToast(getResources().getString(R.string.toast_no_wifi_permission));

    }
}
