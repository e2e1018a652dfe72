/*
 * Shows the map of the device held in MacContext and lets the user reset or save it over MQTT. On
 * start it registers as an MQTT callback and asks the device for all of its settings. After that,
 * the map image and the room overlay redraw whenever MapLiveData or RoomLiveData change, and the
 * room icons that RoomView2 reports are passed to MapIconsLayout. Reset and save each send a
 * CMD_MAP_MANAGER command to the device. The device's replies on its state topic for that command
 * become success or failure toasts.
 */
package com.norvetec.elife.activity.device;

import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.OnClick;

import com.norvetec.elife.R;
import com.norvetec.elife.base.ElActivity;
import com.norvetec.elife.bean.MapIconBean;
import com.norvetec.elife.bean.RoomLiveBean;
import com.norvetec.elife.model.livedata.MapLiveData;
import com.norvetec.elife.model.livedata.RoomLiveData;
import com.norvetec.elife.model.mqtt.MqMapModel;
import com.norvetec.elife.model.mqtt.MqSettingModel;
import com.norvetec.elife.single.MacContext;
import com.norvetec.elife.single.Mqtt;
import com.norvetec.elife.tags.CmdTag;
import com.norvetec.elife.utils.MapUtils;
import com.norvetec.elife.wedgit.TitleBarLayout;
import com.norvetec.elife.wedgit.dialog.MMAlertDialog;
import com.norvetec.elife.wedgit.map.MapIconsLayout;
import com.norvetec.elife.wedgit.map.MapLayout;
import com.norvetec.elife.wedgit.room.RoomView2;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MapManagerActivity extends ElActivity implements Mqtt.OnMqttCallback {
    @BindView(R.id.titleBar)
    TitleBarLayout titleBar;
    @BindView(R.id.tv_reset)
    TextView tvReset;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.maplayout)
    MapLayout maplayout;
    @BindView(R.id.roomview)
    RoomView2 roomview;
    @BindView(R.id.robotLayout)
    MapIconsLayout robotLayout;
    @BindView(R.id.ll_no_map)
    LinearLayout llNoMap;
    @BindView(R.id.iv_map_view)
    ImageView ivMapView;
    /**
     * Decides whether save is allowed and whether MapListActivity opens in edit mode; it is read
     * once from the "tag" extra in initView.
     */
    boolean canEdit;

    @Override
    protected int initLayout() {
        return R.layout.activity_map_manager;
    }

    @Override
    public void initView() {
        titleBar.setBackFinish(this);
        // Without a "tag" extra, editing stays off, so tapping save only shows the DIALOG_CANEDIT
        // notice and sends nothing.
        canEdit = getIntent().getBooleanExtra("tag", false);
        // Registering here routes incoming MQTT messages to onMessage, where the replies to reset
        // and save are turned into toasts.
        Mqtt.getInstance().addMqttCallback(this);
        // request the device's settings
        Mqtt.getInstance().sendCmd(MacContext.getInstance().getDevice().getMacAddress(), CmdTag.CMD_CONFIG_SETTING, CmdTag.PARAM_SETTING_ALL);
    }

    @Override
    public void initListener() {
        super.initListener();
        titleBar.setRightClickListener(v -> {
            Intent intent = new Intent(this, MapListActivity.class);
            // Passes the same edit flag on, so the map list follows this screen's permission.
            intent.putExtra("tag", canEdit);
            startActivity(intent);

        });
        MapLiveData.getInstance().observe(this, new Observer<MqMapModel>() {
            @Override
            public void onChanged(MqMapModel mqMapModel) {
                // Each new map model replaces the whole image with a freshly built bitmap rather
                // than patching the previous one.
                Bitmap bitmap = MapUtils.createMapBitmap(MapManagerActivity.this, mqMapModel, null);
                ivMapView.setImageBitmap(bitmap);
                robotLayout.resetView(mqMapModel.getParam());
                // Icons are laid out again from the new model, but the robot marker is hidden
                // again after every update.
                robotLayout.setRobotVisibility(View.INVISIBLE);
            }
        });
        RoomLiveData.getInstance().observe(this, new Observer<RoomLiveBean>() {
            @Override
            public void onChanged(RoomLiveBean bean) {
                Log.d(TAG, "onChanged: 11");
                roomview.setRoom(bean);
            }
        });

        roomview.setOnRoomCallback(new RoomView2.OnRoomCallback() {
            @Override
            public void onRoom(List<MapIconBean> list) {
                // The room view reports its room icons here, and they are copied to the icon layer
                // so the labels follow room changes.
                robotLayout.setRoomList(list);
            }

            // Move and line events from the room view are not used on this screen.
            @Override
            public void onMove(boolean moving) {

            }

            @Override
            public void onRoomLine(int lineX1, int lineY1, int lineX2, int lineY2) {

            }
        });
    }

    /**
     * Sends a payload with saveMap set to true under CMD_MAP_MANAGER to the current device; the
     * result arrives later through onMessage.
     */
    private void saveMap() {
        Map map = new HashMap();
        map.put("saveMap", true);
        Mqtt.getInstance().sendCmd(MacContext.getInstance().getDevice().getMacAddress(), CmdTag.CMD_MAP_MANAGER, map);
    }

    @OnClick({R.id.tv_reset, R.id.tv_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_reset:

                MMAlertDialog.showDialog(this, MMAlertDialog.DIALOG_RESET_MAP, new MMAlertDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        Map map = new HashMap();
                        map.put("resetMap", true);
                        Mqtt.getInstance().sendCmd(MacContext.getInstance().getDevice().getMacAddress(), CmdTag.CMD_MAP_MANAGER, map);
                        // The screen closes as soon as the reset is sent and does not wait for the
                        // device's reply.
                        MapManagerActivity.this.finish();
                    }
                });
                break;
            case R.id.tv_save:
                if (canEdit) {//能编辑
                    MMAlertDialog.showDialog(this, MMAlertDialog.DIALOG_SAVE_MAP, new MMAlertDialog.OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            saveMap();

                        }
                    });
                } else {
                    // Without edit permission the dialog only informs the user, and confirming
                    // does nothing.
                    MMAlertDialog.showDialog(this, MMAlertDialog.DIALOG_CANEDIT, new MMAlertDialog.OnConfirmListener() {
                        @Override
                        public void onConfirm() {

                        }
                    });
                }
                break;
        }
    }

    @Override
    public void onMessage(String topic, String message) {
        // Only messages on this device's state topic, which is TOPIC_STATE followed by its MAC
        // address, are handled; all other topics are ignored.
        if (topic.equals(Mqtt.TOPIC_STATE + MacContext.getInstance().getDevice().getMacAddress())) {
            Log.d(TAG, "onMessage: ");
            MqSettingModel model = new Gson().fromJson(message, MqSettingModel.class);
            // Replies carrying any other command are parsed but produce no toast.
            if (model.getCmd() == CmdTag.CMD_MAP_MANAGER) {
                // The toast is posted with runOnUiThread, so it runs on the main thread whichever
                // thread delivers the MQTT message.
                runOnUiThread(() -> {
                    if (model.getParam().isResult()) {
                        showShortToast(getResources().getString(R.string.OPERATE_SUCCESS));
                    } else {
                        showShortToast(getResources().getString(R.string.OPERATE_FAIL));
                    }
                });
            }
        }

    }

    @Override
    public void onConnected(boolean isReconnect, String serverUri) {

    }

}
