/*
 * Shows the settings screen for one device, taken from the launching Intent, and routes each row
 * to its action: opening a sub-screen, sending an MQTT command, renaming or unbinding. The
 * device's role decides which rows are visible, which voice screen opens and which unbind request
 * is made. Rename and unbind go out through HTTPHelper with this activity as callback, and their
 * results come back to onNext or onError keyed by the RequestAction id. Those handlers update the
 * label, notify other screens through event messages and, after an unbind, return to MainActivity.
 */
package com.norvetec.elife.activity.device;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norvetec.elife.R;
import com.norvetec.elife.activity.HelpActivity;
import com.norvetec.elife.activity.MainActivity;
import com.norvetec.elife.activity.ShareActivity;
import com.norvetec.elife.base.ElActivity;
import com.norvetec.elife.model.HomeListModel;
import com.norvetec.elife.network.BaseModel;
import com.norvetec.elife.network.HTTPHelper;
import com.norvetec.elife.popup.PopupName;
import com.norvetec.elife.single.Device;
import com.norvetec.elife.single.Mqtt;
import com.norvetec.elife.tags.CmdTag;
import com.norvetec.elife.tags.EventAction;
import com.norvetec.elife.tags.RequestAction;
import com.norvetec.elife.wedgit.TitleBarLayout;
import com.norvetec.elife.wedgit.dialog.MMAlertDialog;
import com.ty.baselibrary.eventbus.EventMessage;
import com.ty.baselibrary.network.IModel;

import java.util.HashMap;

public class DeviceSettingActivity extends ElActivity {


    @BindView(R.id.titleBar)
    TitleBarLayout titleBar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.ll_name)
    LinearLayout llName;
    @BindView(R.id.view_line0)
    View viewLine0;
    @BindView(R.id.ll_setting_voice)
    LinearLayout llSettingVoice;
    @BindView(R.id.ll_setting_mode)
    LinearLayout llSettingMode;
    @BindView(R.id.view_line1)
    View viewLine1;
    @BindView(R.id.ll_setting_share)
    LinearLayout llSettingShare;
    @BindView(R.id.view_line2)
    View viewLine2;
    @BindView(R.id.tv_update)
    TextView tvUpdate;
    @BindView(R.id.ll_update)
    LinearLayout llUpdate;
    @BindView(R.id.view_line3)
    View viewLine3;
    @BindView(R.id.ll_remote)
    LinearLayout llRemote;
    @BindView(R.id.ll_clean)
    LinearLayout llClean;
    @BindView(R.id.ll_setting_info)
    LinearLayout llSettingInfo;
    @BindView(R.id.ll_location)
    LinearLayout llLocation;
    @BindView(R.id.btn_unbind)
    TextView btnUnbind;
    @BindView(R.id.ll_help)
    LinearLayout llHelp;
    /**
     * Reused by most click cases for the next screen to start; no other code reads it between
     * clicks.
     */
    private Intent intent;
    /**
     * The device this screen works on, read once in initView; every action below uses its MAC
     * address, id or role.
     */
    private HomeListModel.DataBean.ListBean bean;
    /**
     * The name chosen in the rename popup, kept so that onNext can show and broadcast it once the
     * server confirms; each new choice overwrites it.
     */
    String rename;

    @Override
    protected int initLayout() {
        return R.layout.activity_device_setting;
    }

    @Override
    public void initView() {
        titleBar.setBackFinish(this);
        // The activity must be started with a serializable "device_bean" extra, as go does;
        // without it bean is null and the next line throws.
        bean = (HomeListModel.DataBean.ListBean) getIntent().getSerializableExtra("device_bean");
        tvName.setText(bean.getDeviceName());

        // Any role other than admin hides renaming, sharing, update and remote control together
        // with their separator lines, so only an admin can click those rows.
        if (!Device.ROLE_ADMIN.equals(bean.getRoleName())) {
            llName.setVisibility(View.GONE);
            llSettingShare.setVisibility(View.GONE);
            llUpdate.setVisibility(View.GONE);
            llRemote.setVisibility(View.GONE);
            viewLine0.setVisibility(View.GONE);
            viewLine1.setVisibility(View.GONE);
            viewLine2.setVisibility(View.GONE);
            viewLine3.setVisibility(View.GONE);
        }
    }


    private void showRename() {
        //名字输入框
        PopupName popupName = new PopupName(this, tvName.getText().toString(), 1);
        popupName.setOnSelectListener(new PopupName.OnSelectListener() {
            @Override
            public void onSelect(String rename) {
                DeviceSettingActivity.this.rename = rename;
                HashMap<String, String> map = new HashMap<>();
                map.put("macAddress", bean.getMacAddress());
                map.put("deviceName", rename);
                // The label changes only later, in onNext, so a failed request leaves the old name
                // on screen.
                HTTPHelper.getInstance().getRename(map, RequestAction.DEVICE_RENAME, DeviceSettingActivity.this);
            }
        });
        popupName.show(R.layout.activity_device_setting);
    }


    @Override
    public void onNext(IModel model, int id) {
        BaseModel baseModel = (BaseModel) model;
        // handleHttpData decides whether the response counts as success; when it returns false, no
        // branch runs.
        if (handleHttpData(baseModel)) {
            if (id == RequestAction.DEVICE_UNBIND) {//解绑
                showShortToast(baseModel.getMsg());
                // Both unbind outcomes drop the MQTT subscription for this MAC, ask the device
                // list to reload and go back to MainActivity, finishing this screen so that back
                // does not return to the removed device.
                Mqtt.getInstance().unSubscribeMac(bean.getMacAddress());
                sendEvent(new EventMessage(EventAction.REFRESH_DEVICE_LIST, null));
                startNewActivity(this, MainActivity.class);
                finish();
            } else if (id == RequestAction.DEVICE_UNBIND_SHARE) {//取消分享
                showShortToast(baseModel.getMsg());
                Mqtt.getInstance().unSubscribeMac(bean.getMacAddress());
                sendEvent(new EventMessage(EventAction.REFRESH_DEVICE_LIST, null));
                startNewActivity(this, MainActivity.class);
                finish();
            } else if (id == RequestAction.DEVICE_RENAME) {
                tvName.setText(rename);
                showShortToast(baseModel.getMsg());
                // Two events: one carries the new name to listeners, the other asks the list to
                // reload.
                sendEvent(new EventMessage(EventAction.DEVICE_RENAME, rename));
                sendEvent(new EventMessage(EventAction.REFRESH_DEVICE_LIST, null));
            }
        }
    }


    /**
     * The preferred way to open this screen, since it supplies the extra that initView reads.
     */
    public static void go(Context context, HomeListModel.DataBean.ListBean bean) {
        Intent intent = new Intent(context, DeviceSettingActivity.class);
        intent.putExtra("device_bean", bean);
        context.startActivity(intent);
    }


    @OnClick({R.id.btn_unbind, R.id.ll_name, R.id.ll_location,
        R.id.ll_setting_share, R.id.ll_update, R.id.ll_remote, R.id.ll_clean, R.id.ll_setting_info,
        R.id.ll_setting_mode, R.id.ll_setting_voice, R.id.ll_help})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_setting_mode:
                intent = new Intent(this, DeviceModeActivity.class);
                intent.putExtra("device_bean", bean);
                startActivity(intent);
                break;
            case R.id.ll_setting_voice:
                // Admins get DeviceVoiceActivity and other roles get DeviceVoiceOrdinaryActivity;
                // both receive the same bean.
                if (Device.ROLE_ADMIN.equals(bean.getRoleName())) {
                    intent = new Intent(this, DeviceVoiceActivity.class);
                } else {
                    intent = new Intent(this, DeviceVoiceOrdinaryActivity.class);
                }
                intent.putExtra("device_bean", bean);
                startActivity(intent);
                break;
            case R.id.ll_setting_info:
                intent = new Intent(this, DeviceInfoActivity.class);
                intent.putExtra("device_bean", bean);
                startActivity(intent);
                break;
            case R.id.ll_name:
                showRename();
                break;
            case R.id.ll_location:
                // Sends a command straight to the device over MQTT with no payload; no HTTP
                // response comes back to onNext for it.
                Mqtt.getInstance().sendCmd(bean.getMacAddress(), CmdTag.CMD_LOCATION, null);
                break;

            case R.id.ll_setting_share:
                intent = new Intent(this, ShareActivity.class);
                intent.putExtra("device_bean", bean);
                startActivity(intent);
                break;
            case R.id.ll_update:
                intent = new Intent(this, DeviceOTAActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_remote: {
                // Unlike the other cases, this passes only the MAC address, under "device_mac",
                // and uses a local Intent rather than the field.
                Intent intent = new Intent(this, ControlActivity.class);
                intent.putExtra("device_mac", bean.getMacAddress());
                startActivity(intent);
                break;
            }
            case R.id.ll_clean:
                // 清扫记录
                intent = new Intent(this, CleanRecordListActivity.class);
                intent.putExtra("device_bean", bean);
                startActivity(intent);
                break;

            case R.id.ll_help:
                startNewActivity(this, HelpActivity.class);
                break;

            case R.id.btn_unbind:
                MMAlertDialog.showDialog(this, MMAlertDialog.DIALOG_DEL_DEVICE, new MMAlertDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // UNBIND_DEVICE is sent with true before the request, and onError sends it
                        // again with false if the request fails, so listeners can pair the two.
                        sendEvent(new EventMessage(EventAction.UNBIND_DEVICE, true));
                        if (Device.ROLE_ADMIN.equals(bean.getRoleName())) {
                            // Admins unbind the device itself, while other roles only remove their
                            // share; each request id selects its own branch in onNext.
                            HTTPHelper.getInstance().getUnbindDevice(bean.getDeviceId(), RequestAction.DEVICE_UNBIND, DeviceSettingActivity.this);
                        } else {
                            HTTPHelper.getInstance().getUnbindDeviceShare(bean.getDeviceId(), RequestAction.DEVICE_UNBIND_SHARE, DeviceSettingActivity.this);
                        }

                    }
                });
                break;
        }
    }

    @Override
    public void onError(int id, Throwable ex) {
        // The base handler runs first; only the two unbind ids add the false event, so a failed
        // rename gets no extra handling here.
        super.onError(id, ex);
        if (id == RequestAction.DEVICE_UNBIND_SHARE || id == RequestAction.DEVICE_UNBIND) {
            sendEvent(new EventMessage(EventAction.UNBIND_DEVICE, false));
        }
    }
}
