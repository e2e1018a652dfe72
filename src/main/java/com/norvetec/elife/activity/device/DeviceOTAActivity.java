/*
 * Checks for and runs a firmware update of the device held in MacContext. initView shows the
 * current version, subscribes to the device's OTA response topic and requests its full state,
 * while initValidata fetches update info over HTTP; onNext then shows either the up-to-date panel
 * or the update panel. Tapping update is only allowed when the reported mode is recharge, and
 * confirming either asks the server for a gray update first or calls goUpdate directly. goUpdate
 * sends the OTA command and starts a five-minute timeout. Progress messages drive setOTAState, and
 * success, reached at install 100% or when the device comes back online with the target version
 * number, is broadcast as REFRESH_OTA.
 */
package com.norvetec.elife.activity.device;

import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norvetec.elife.R;
import com.norvetec.elife.base.ElActivity;
import com.norvetec.elife.model.DeviceInfoModel;
import com.norvetec.elife.model.DeviceUpdateModel;
import com.norvetec.elife.model.HomeListModel;
import com.norvetec.elife.model.mqtt.MqOTAModel;
import com.norvetec.elife.model.mqtt.MqOnOffModel;
import com.norvetec.elife.model.mqtt.MqStateModel;
import com.norvetec.elife.model.mqtt.MqttBaseModel;
import com.norvetec.elife.network.BaseModel;
import com.norvetec.elife.network.HTTPHelper;
import com.norvetec.elife.single.MacContext;
import com.norvetec.elife.single.Mqtt;
import com.norvetec.elife.tags.CmdTag;
import com.norvetec.elife.tags.EventAction;
import com.norvetec.elife.tags.RequestAction;
import com.norvetec.elife.tags.StateTag;
import com.norvetec.elife.wedgit.TitleBarLayout;
import com.norvetec.elife.wedgit.dialog.MMAlertDialog;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.ty.baselibrary.eventbus.EventMessage;
import com.ty.baselibrary.network.IModel;

public class DeviceOTAActivity extends ElActivity implements Mqtt.OnMqttCallback {


    @BindView(R.id.titleBar)
    TitleBarLayout titleBar;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.tv_now)
    TextView tvNow;
    @BindView(R.id.tv_new)
    TextView tvNew;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_update)
    TextView tvUpdate;

    @BindView(R.id.ll_update)
    LinearLayout llUpdate;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.seekbar)
    SeekBar seekbar;
    @BindView(R.id.ll_state)
    LinearLayout llState;
    @BindView(R.id.tv_failed)
    TextView tvFailed;
    @BindView(R.id.tv_update_again)
    TextView tvUpdateAgain;
    @BindView(R.id.ll_failed)
    LinearLayout llFailed;
    @BindView(R.id.ll_new)
    LinearLayout llNew;
    /**
     * Taken from MacContext rather than the intent; updateSuccess writes the new version into the
     * MacContext device.
     */
    private HomeListModel.DataBean.ListBean bean;
    /**
     * Latest HTTP answer, either from the update check or from the gray check, which replaces it.
     * goUpdate sends its data and updateSuccess reads the target version from it; it stays null
     * until the first reply.
     */
    private DeviceUpdateModel updateModel;

    private MqStateModel stateModel;
    private MqOTAModel mqOTAModel;

    /**
     * Both come from the most recent CMD_STATE message; modeCode stays 0 until one arrives and
     * gates the update button against MODE_RECHARGE.
     */
    private int stateCode ;//状态
    private int modeCode ;

    /**
     * Timeout for a running update; it is cancelled on success, on failure, before a restart and
     * in onDestroy.
     */
    private CountDownTimer timer;


    @Override
    public void initView() {
        titleBar.setBackFinish(this);
        bean = MacContext.getInstance().getDevice();
        Glide.with(this).load(bean.getImageUrl()).into(ivHead);

        tvNow.setText(getResources().getString(R.string.CURRENT_VERSION)+": " + bean.getTotalVersion());
        tvVersion.setText(getResources().getString(R.string.CURRENT_VERSION)+": " + bean.getTotalVersion());


        Mqtt.getInstance().addMqttCallback(this);
        // The OTA progress messages match on TOPIC_OTA_RSP plus this mac address in onMessage.
        Mqtt.getInstance().subscribe(bean.getMacAddress(), Mqtt.TOPIC_OTA_RSP);
        // Requests the full state so that modeCode is known before the user taps update.
        Mqtt.getInstance().sendCmd(bean.getMacAddress(), CmdTag.CMD_STATE, CmdTag.PARAM_STATE_ALL);
    }

    @Override
    public void initValidata() {
        getData();
    }

    private void getData() {
        HTTPHelper.getInstance().getDeviceUpdate(bean.getQrCode(), bean.getMacAddress(), RequestAction.DEVICE_UPDATE, this);
    }

    @Override
    public void onNext(IModel model, int id) {
        // Stops here when handleHttpData rejects the response.
        if (!super.handleHttpData((BaseModel) model)) {
            return;
        }
        if (id == RequestAction.DEVICE_UPDATE) {
            updateModel = (DeviceUpdateModel) model;
            if (updateModel.getData() != null) {
                // A target version number of 0 is treated as nothing to offer: only the up-to-date
                // panel is shown, and the version and content texts stay unset.
                if (updateModel.getData().getTotalVersionNum() == 0) {
                    llNew.setVisibility(View.VISIBLE);
                    return;
                } else {
                    String newVersion = updateModel.getData().getTotalVersion();
                    tvNew.setText(getResources().getString(R.string.LASTEST_VERSION) +": " + newVersion);
                    tvContent.setText(updateModel.getData().getContent());
                    // Numeric comparison, e.g. server 12 vs device 11 shows the update panel and
                    // the hint, while 11 vs 11 shows the up-to-date panel.
                    if (updateModel.getData().getTotalVersionNum() <= bean.getTotalVersionNum()) {
                        llNew.setVisibility(View.VISIBLE);
                        tvHint.setVisibility(View.INVISIBLE);
                    } else {
                        llUpdate.setVisibility(View.VISIBLE);
                        tvHint.setVisibility(View.VISIBLE);
                    }
                }
            }
        }else if(id == RequestAction.DEVICE_OTA_GRAY){
            Log.d(TAG, "onNext: ");
            // The gray reply replaces updateModel, so goUpdate sends the gray target and the later
            // success checks compare against it.
            updateModel = (DeviceUpdateModel) model;
            if (updateModel.getData().getTotalVersionNum() <= bean.getTotalVersionNum()) {
                showShortToast(getResources().getString(R.string.OTA_GRAY_OVER));
            } else {
                goUpdate();
            }
        }else if(id == RequestAction.DEVICE_INFO){
            DeviceInfoModel infoModel = (DeviceInfoModel) model;
            // After the device comes back online, success is judged by its reported version number
            // matching the target from the last check, if that check offered a newer version.
            if (updateModel != null && updateModel.getData() != null
                    && updateModel.getData().getTotalVersionNum() > bean.getTotalVersionNum()
                    && infoModel.getData().getTotalVersionNum() == updateModel.getData().getTotalVersionNum()) {
                updateSuccess();
            }
        }


    }

    @Override
    public void onConnected(boolean isReconnect, String serverUri) {

    }

    @Override
    public void onMessage(String topic, String data) {
        MqttBaseModel model = new Gson().fromJson(data, MqttBaseModel.class);
        // The exact topic match limits this branch to this device's state; the message is parsed a
        // second time as MqStateModel to reach the state and mode.
        if (topic.equals(Mqtt.TOPIC_STATE+bean.getMacAddress()) && model.getCmd() == CmdTag.CMD_STATE) {
            stateModel = new Gson().fromJson(data, MqStateModel.class);
            stateCode = stateModel.getParam().getStateInfo().getState();
            modeCode = stateModel.getParam().getStateInfo().getMode();
            // If the device reports it is already updating, a command with code 1 and an empty
            // parameter goes to the OTA topic, unlike the code 0 plus update data that goUpdate
            // sends.
            if (stateCode == StateTag.STATE_OTA) {
                Mqtt.getInstance().sendCmd(Mqtt.TOPIC_OTA, bean.getMacAddress(), 1, "");
            }
        }else if (topic.equals(Mqtt.TOPIC_OTA_RSP + bean.getMacAddress())) {
            Log.d(TAG, "onMessage mq ota : " );
            // Parsing happens on the callback thread; only the view changes are posted to the UI
            // thread.
            mqOTAModel = new Gson().fromJson(data, MqOTAModel.class);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setOTAState(mqOTAModel);
                }
            });

        }else if (topic.startsWith(Mqtt.TOPIC_ONOFF)) {
            MqOnOffModel onOffModel = new Gson().fromJson(data, MqOnOffModel.class);
            if (onOffModel.getMacAddress().equals(bean.getMacAddress())) {
                if (onOffModel.getParam().isOnLineFlag()) {
                    HTTPHelper.getInstance().getDeviceInfo(bean.getDeviceId(), RequestAction.DEVICE_INFO, this);
                }
            }
        }
    }

    /**
     * A non-zero errorCode means failure. Otherwise the progress is shown, with state 1 labelled
     * as downloading and state 2 as installing, e.g. state 2 at percent 100 calls updateSuccess.
     * Any other state only moves the seek bar.
     */
    private void setOTAState(MqOTAModel model) {
        int percent = model.getParam().getPercent();//当前进度
        int errCode = model.getParam().getErrorCode();
        int state = model.getParam().getState();
        if (errCode == 0) {
            tvHint.setText(getResources().getString(R.string.UPDATE_TIP));
            seekbar.setProgress(percent);
            llState.setVisibility(View.VISIBLE);
            llUpdate.setVisibility(View.GONE);
            llFailed.setVisibility(View.GONE);


            if (state == 1) {
                tvState.setText("正在下载" + percent + "%");
                // The failure text is set ahead of time so the failed panel is ready if a later
                // message or the timeout reports failure.
                tvFailed.setText(getResources().getString(R.string.UPDATE_FAIL));
            } else if (state == 2) {
                tvState.setText("正在安装" + percent + "%");
                tvFailed.setText(getResources().getString(R.string.UPDATE_FAIL));
                if (percent ==100){
                    updateSuccess();
                }
            }
        }else{
            updateFail();
        }

    }

    /**
     * Swaps the progress panel for the failed panel, which has the retry button, and stops the
     * timeout so it cannot fire again.
     */
    private void updateFail() {
        tvHint.setText(getResources().getString(R.string.UPDATE_TIP_CHARGING_AND_POWER));
        llState.setVisibility(View.GONE);
        llFailed.setVisibility(View.VISIBLE);
        if (timer!=null){
            timer.cancel();
        }
    }

    /**
     * Requires updateModel with data. Copies the target version into the shared MacContext device
     * so other screens see it, tags the data with the device's mac address and posts it as a
     * REFRESH_OTA event.
     */
    private void updateSuccess() {
        tvHint.setText(getResources().getString(R.string.UPDATE_TIP_CHARGING_AND_POWER));
        llState.setVisibility(View.GONE);
        llNew.setVisibility(View.VISIBLE);
        MacContext.getInstance().getDevice().setTotalVersion(updateModel.getData().getTotalVersion());
        MacContext.getInstance().getDevice().setTotalVersionNum(updateModel.getData().getTotalVersionNum());
        tvVersion.setText(getResources().getString(R.string.CURRENT_VERSION) + ": " + updateModel.getData().getTotalVersion());

        updateModel.getData().setMacAddress(MacContext.getInstance().getDevice().getMacAddress());
        sendEvent(new EventMessage(EventAction.REFRESH_OTA, updateModel.getData()));
        if (timer!=null){
            timer.cancel();
        }
    }


    @OnClick({R.id.tv_update, R.id.tv_update_again})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_update:
            case R.id.tv_update_again:
                // Outside recharge mode the dialog only informs the user, and its confirm does
                // nothing.
                if (modeCode != StateTag.MODE_RECHARGE) {
                    MMAlertDialog.showDialog(this, MMAlertDialog.DIALOG_OTA_RECHARGE, new MMAlertDialog.OnConfirmListener() {
                        @Override
                        public void onConfirm() {

                        }
                    });
                } else {
                    MMAlertDialog.showDialog(this, MMAlertDialog.DIALOG_OTA, new MMAlertDialog.OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            // With the gray flag set, the server is asked first and the
                            // DEVICE_OTA_GRAY branch of onNext decides whether to call goUpdate.
                            if(updateModel!=null&&updateModel.getData().isGrayFlag()) {
                                HTTPHelper.getInstance().getGrayUpdate(bean.getDeviceId(),bean.getMacAddress(),bean.getQrCode(),RequestAction.DEVICE_OTA_GRAY,DeviceOTAActivity.this);
                            }else{//如果无灰度开关直接升级
                                goUpdate();
                            }
                        }
                    });
                }
                break;

        }
    }



    /**
     * Resets the progress to 0 and shows the progress panel before sending, so the UI no longer
     * shows old results while the first message is pending.
     */
    private void goUpdate() {
        seekbar.setProgress(0);
        llState.setVisibility(View.VISIBLE);
        llUpdate.setVisibility(View.GONE);
        llFailed.setVisibility(View.GONE);

        // Code 0 with the update data starts the device's update; progress then arrives on the OTA
        // response topic.
        Mqtt.getInstance().sendCmd(Mqtt.TOPIC_OTA, bean.getMacAddress(), 0, updateModel.getData());

        // Cancelling first keeps only one timeout running when update is tapped again.
        if (timer != null) {
            timer.cancel();
        }
        //超时时间5分钟，到时视为升级失败
        timer = new CountDownTimer(300 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                Log.d(TAG, "onTick: dd "+millisUntilFinished/1000);
            }

            @Override
            public void onFinish() {
                tvFailed.setText(getResources().getString(R.string.UPDATE_FAIL));
                updateFail();
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here keeps onFinish from touching the views after the activity is gone.
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_device_upadte;
    }
}
