/*
 * Hosts the home and "me" fragments in a pager that the bottom tab bar drives. On start it
 * refreshes the user info and checks for an app update. The tab bar's add button asks for the
 * camera permission under request code 100, and PermissionGen routes the result to the annotated
 * success or failure method. Event-bus messages handle device unbind and logout. A double press of
 * Back exits the app.
 */
package com.norvetec.elife.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.KeyEvent;

import butterknife.BindView;

import com.norvetec.elife.R;
import com.norvetec.elife.activity.connect.QRCodeActivity;
import com.norvetec.elife.adapter.ElViewPagerAdapter;
import com.norvetec.elife.base.ElActivity;
import com.norvetec.elife.base.ElFragment;
import com.norvetec.elife.fragment.HomeFragment;
import com.norvetec.elife.fragment.MeFragment;
import com.norvetec.elife.model.UpdateModel;
import com.norvetec.elife.network.BaseModel;
import com.norvetec.elife.network.HTTPHelper;
import com.norvetec.elife.popup.PopupUpdate;
import com.norvetec.elife.single.User;
import com.norvetec.elife.tags.EventAction;
import com.norvetec.elife.tags.RequestAction;
import com.norvetec.elife.utils.PackageUtils;
import com.norvetec.elife.wedgit.BottomTabLayout;
import com.norvetec.elife.wedgit.NoScrollViewPager;
import com.norvetec.elife.wedgit.dialog.MMAlertDialog;
import com.ty.baselibrary.eventbus.EventMessage;
import com.ty.baselibrary.network.IModel;
import com.ty.baselibrary.utils.ActivityUtils;
import com.ty.baselibrary.utils.Logw;

import java.util.ArrayList;
import java.util.List;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

public class MainActivity extends ElActivity implements BottomTabLayout.OnItemSelectListener {
    @BindView(R.id.viewpager)
    NoScrollViewPager viewpager;
    @BindView(R.id.bottomtab)
    BottomTabLayout bottomtab;
    private AlertDialog.Builder builder;

    @Override
    public void initView() {
        super.initView();
        List<ElFragment> fragments = new ArrayList<>();
        fragments.add(new HomeFragment());
        fragments.add(new MeFragment());
        // Keeps both fragments alive while switching tabs instead of rebuilding them.
        viewpager.setOffscreenPageLimit(2);
        viewpager.setAdapter(new ElViewPagerAdapter(getSupportFragmentManager(), fragments));
        bottomtab.setOnItemSelectListener(this);
        User.getInstance().refreshUserInfo();
        HTTPHelper.getInstance().checkUpdate(RequestAction.APP_UPDATE, this);
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_main;
    }


    @Override
    public void onItemSelect(int pos) {
        // The pager is switched only from here, from the tab bar's selection.
        viewpager.setCurrentItem(pos);
    }

    @Override
    public void onAddSelect() {

        PermissionGen.with(MainActivity.this).addRequestCode(100).permissions(
                Manifest.permission.CAMERA).
                request();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // PermissionGen matches the request code to the @PermissionSuccess or @PermissionFail
        // method carrying the same code, 100 here.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @PermissionSuccess(requestCode = 100)
    public void onCameraGranted() {
        Logw.e("授权", "OK");
        Intent intent = new Intent(MainActivity.this, QRCodeActivity.class);
        intent.putExtra("tag", getString(R.string.CANNOT_SCAN_TIP));
        intent.putExtra("data", getString(R.string.SCAN_TIP));
        startActivity(intent);


    }

    @PermissionFail(requestCode = 100)
    public void onCameraDenied() {
        Logw.e("授权", "NULL");
        showShortToast(getResources().getString(R.string.toast_camera_permission));



    }

    @Override
    public void onNext(IModel model, int requestCode) {
        super.onNext(model, requestCode);
        if (handleHttpData((BaseModel) model)) {
            switch (requestCode) {
                case RequestAction.APP_UPDATE:
                    UpdateModel updateModel = (UpdateModel) model;
                    int code = PackageUtils.getVersionCode(this);
                    // The popup appears only when the server's version number is greater than the
                    // installed version code. Example: installed 12, server 13 → shown; 12 and 12
                    // → nothing. The force flag is passed on to PopupUpdate.
                    if (updateModel.getData().getVersionNum() > code) {
                        new PopupUpdate(this, updateModel, updateModel.getData().isForceFlag()).show(R.layout.activity_main);
                    }
                    break;
            }
        }
    }

    @Override
    public void onEventBus(EventMessage message) {
        super.onEventBus(message);
        if (message.getTag() == EventAction.MQTT_UNBIND) {
            MMAlertDialog.showDialog(this,MMAlertDialog.DIALOG_UNBIND_DEVICE,new MMAlertDialog.OnConfirmListener() {
                @Override
                public void onConfirm() {

                }
            });

        } else if (message.getTag() == EventAction.USER_LOGOUT) {
            User.getInstance().loginOut();
            startNewActivity(MainActivity.this, LoginActivity.class);
            finish();
        }
    }

    /**
     * Time of the last Back press that showed the exit toast; it starts at 0, so the first press
     * always shows the toast.
     */
    long clickTime;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // A press more than 2000 ms after the last toast shows the toast again and is
            // consumed. A press within 2000 ms pops all activities and then still goes to the
            // default handling. Example: presses 1500 ms apart exit; presses 2500 ms apart only
            // show the toast twice.
            if (System.currentTimeMillis() - clickTime > 2000) {
                showShortToast(getResources().getString(R.string.toast_exit));
                clickTime = System.currentTimeMillis();
                return true;
            } else {
                ActivityUtils.getInstance().popAllActivities();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

}
