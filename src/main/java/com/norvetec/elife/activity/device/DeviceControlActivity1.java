/*
 * Screen that monitors and drives one cleaning device over MQTT, with a zoomable map and overlay
 * layers for forbidden zones, virtual walls, cleaning areas and rooms. initView takes the device
 * from MacContext, fetches its level limits over HTTP, registers for MQTT callbacks and asks for
 * map, state and settings. onMessage parses each reply with Gson: map data goes through
 * MapLiveData to the observer in initListener, and state data goes to setDeviceState, which
 * updates labels, level icon, error banners, loading and the control mode. Clicks turn the cached
 * stateCode, modeCode and controlMode into commands sent with sendCmd or Mqtt.sendCmd.
 */
package com.norvetec.elife.activity.device;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.OnClick;

import com.norvetec.elife.R;
import com.norvetec.elife.base.ElActivity;
import com.norvetec.elife.bean.AreaWallBean;
import com.norvetec.elife.bean.LevBean;
import com.norvetec.elife.bean.MapIconBean;
import com.norvetec.elife.bean.MqAreaBean;
import com.norvetec.elife.bean.RoomIdsBean;
import com.norvetec.elife.bean.RoomLiveBean;
import com.norvetec.elife.model.DeviceInfoByQrModel;
import com.norvetec.elife.model.HomeListModel;
import com.norvetec.elife.model.livedata.MapLiveData;
import com.norvetec.elife.model.livedata.RoomLiveData;
import com.norvetec.elife.model.mqtt.MqMapModel;
import com.norvetec.elife.model.mqtt.MqOnOffModel;
import com.norvetec.elife.model.mqtt.MqSettingModel;
import com.norvetec.elife.model.mqtt.MqStateModel;
import com.norvetec.elife.model.mqtt.MqttBaseModel;
import com.norvetec.elife.network.BaseModel;
import com.norvetec.elife.network.HTTPHelper;
import com.norvetec.elife.popup.PopupLevel;
import com.norvetec.elife.popup.PopupMapSet;
import com.norvetec.elife.single.MacContext;
import com.norvetec.elife.single.Mqtt;
import com.norvetec.elife.single.User;
import com.norvetec.elife.tags.CmdTag;
import com.norvetec.elife.tags.ErrorTag;
import com.norvetec.elife.tags.EventAction;
import com.norvetec.elife.tags.LevelTag;
import com.norvetec.elife.tags.RequestAction;
import com.norvetec.elife.tags.StateStr;
import com.norvetec.elife.utils.LevelUtils;
import com.norvetec.elife.utils.MapUtils;
import com.norvetec.elife.wedgit.TitleBarLayout;
import com.norvetec.elife.wedgit.area.AreaGreenLayout;
import com.norvetec.elife.wedgit.area.AreaRedLayout;
import com.norvetec.elife.wedgit.areapicker.OnScrollCallback;
import com.norvetec.elife.wedgit.dialog.MMAlertDialog;
import com.norvetec.elife.wedgit.map.MapIconsLayout;
import com.norvetec.elife.wedgit.room.RoomView1;
import com.norvetec.elife.wedgit.room.RoomView2;
import com.norvetec.elife.wedgit.zoom.ZoomLayout;
import com.google.gson.Gson;
import com.ty.baselibrary.eventbus.EventMessage;
import com.ty.baselibrary.network.IModel;

import java.util.ArrayList;
import java.util.List;

import static com.norvetec.elife.tags.StateTag.*;

/**
 * 设备控制页面
 */
public class DeviceControlActivity1 extends ElActivity implements Mqtt.OnMqttCallback {
    @BindView(R.id.rl_times)
    RelativeLayout rlTimes;
    /**
     * Holds the error banners added by addError. Every state message clears it, and an online
     * message clears it when the last error was the offline code 50.
     */
    @BindView(R.id.rl_error)
    RelativeLayout rlError;
    /**
     * Red overlay for forbidden zones and virtual walls. Its edit mode is switched on from the
     * map-settings popup and off by ll_area_ok or ll_quit.
     */
    @BindView(R.id.area_layout)
    AreaRedLayout areaLayout;
    @BindView(R.id.iv_add_no)
    ImageView ivAddNo;
    @BindView(R.id.ll_area_ok)
    LinearLayout llAreaOk;
    @BindView(R.id.ll_no_map)
    LinearLayout llNoMap;
    @BindView(R.id.iv_map_view)
    ImageView ivMapView;
    @BindView(R.id.ll_quit)
    LinearLayout llQuit;
    @BindView(R.id.iv_add_wall)
    ImageView ivAddWall;
    @BindView(R.id.ll_area)
    LinearLayout llArea;
    /**
     * Pan and zoom here are forwarded to the three overlay layers. It is disabled while a shape or
     * room on an overlay is being dragged.
     */
    @BindView(R.id.zoomlayout)
    ZoomLayout zoomlayout;
    @BindView(R.id.ll_area_right)
    LinearLayout llAreaRight;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.ll_area_room)
    LinearLayout llAreaRoom;
    @BindView(R.id.roomview)
    RoomView2 roomview;
    @BindView(R.id.tv_global)
    TextView tvGlobal;
    @BindView(R.id.tv_room)
    TextView tvRoom;
    @BindView(R.id.tv_control_area)
    TextView tvControlArea;
    @BindView(R.id.ll_area_green)
    LinearLayout llAreaGreen;
    @BindView(R.id.robotLayout)
    MapIconsLayout robotLayout;
    @BindView(R.id.titleBar)
    TitleBarLayout titleBar;
    @BindView(R.id.iv_map)
    ImageView ivMap;
    @BindView(R.id.iv_route)
    ImageView ivRoute;
    /**
     * Green overlay of cleaning rectangles. ll_clean sends them as an area-clean command while in
     * area mode.
     */
    @BindView(R.id.area_green_layout)
    AreaGreenLayout areaGreenLayout;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.rl_level)
    RelativeLayout rlLevel;
    @BindView(R.id.ll_clean)
    LinearLayout llClean;
    @BindView(R.id.ll_recharge)
    LinearLayout llRecharge;
    @BindView(R.id.tv_charge)
    TextView tvCharge;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.tv_clean)
    TextView tvClean;
    @BindView(R.id.tv_recharge)
    TextView tvRecharge;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.tv_times)
    TextView tvTimes;
    @BindView(R.id.iv_level)
    ImageView ivLevel;
    @BindView(R.id.iv_add_green)
    ImageView ivAddGreen;
    @BindView(R.id.iv_yuyue)
    ImageView ivYuyue;
    @BindView(R.id.iv_duandian)
    ImageView ivDuandian;
    @BindView(R.id.iv_disturb)
    ImageView ivDisturb;
    @BindView(R.id.iv_clean)
    ImageView ivClean;
    @BindView(R.id.iv_recharge)
    ImageView ivRecharge;
    @BindView(R.id.rl_root)
    RelativeLayout rlRoot;
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;
    @BindView(R.id.iv_room_plan)
    ImageView ivRoomPlan;

    /**
     * Values for controlMode. Only setControlMode assigns controlMode.
     */
    final static int CONTROL_MODE_ROOM = 0; // 分区模式
    final static int CONTROL_MODE_GLOBAL = 1; // 全局模式
    final static int CONTROL_MODE_AREA = 2; // 区域模式
    int controlMode = CONTROL_MODE_GLOBAL; // 当前控制模式

    // 设备信息
    private int stateCode; // 状态码
    private int modeCode; // 模式码
    /**
     * A 1-based index into levBeans. 0 means no level, and setLevelData then shows the first icon
     * of the current type.
     */
    int level = 0; // 当前风量等级
    /**
     * Switches to water when the state message reports the fan level as FAN_NO.
     */
    int levelType = PopupLevel.TYPE_FAN; // 风量等级类型

    /**
     * Set when opening zone editing paused a working job that was not recharging. ll_area_ok then
     * sends the resume command, and a working state clears it.
     */
    boolean isRedAreaFlag = false; // 红色禁区是否正在设置过程中

    /**
     * Latest popup created by popupLevel(). setLevelData pushes new levels into it while it is
     * showing.
     */
    private PopupLevel popupLevel; // 风量等级选项框

    /**
     * Stays false until a map message with non-zero width and height arrives. It gates zone
     * editing and area mode.
     */
    private boolean hasMap; // 是否有地图
    private boolean hasRoom; // 是否有房间
    /**
     * Taken from each map message's map info. It gates room editing and is passed to the map
     * manager.
     */
    private boolean canEdit; // 是否可以编辑（手机端认为的可编辑）
    /**
     * True only when the device's role name equals "ADMIN" exactly. It is passed to PopupMapSet.
     */
    private boolean isMaster;

    private View viewError; // 错误布局
    private List<LevBean> levBeans;// 风量数据源

    /**
     * Last parsed map message, null until the first one. It is read by drawMapPath, the UI
     * runnables in onMessage and ll_area_ok.
     */
    private MqMapModel mqMapModel;
    /**
     * Created on the first OTA state and reused after that. It is dismissed when a later state is
     * no longer OTA.
     */
    private AlertDialog alertOta;

    /**
     * The device shown. Its MAC address completes every topic name and is the target of every
     * command.
     */
    private HomeListModel.DataBean.ListBean bean;
    /**
     * Last state message. While it is null, clean() and recharge() return without sending.
     */
    private MqStateModel stateModel;
    /**
     * Error code of the newest banner. 50 marks the offline banner.
     */
    int currentError = 0;
    /**
     * Set from the event bus. While true, offline messages do not start the offline countdown.
     */
    private boolean isUnbind; // 是否正在解绑设备
    private AlertDialog alertDialogOff;

    /**
     * Pending 10-second offline countdown. It is replaced on each offline message and cancelled by
     * online messages and onDestroy.
     */
    private CountDownTimer timerOffline;

    /**
     * 初始化视图
     */
    @Override
    public void initView() {
        super.initView();

        titleBar.setBackFinish(this);

        // The device must already be stored in MacContext. Every later use of bean dereferences it
        // without a check.
        bean = MacContext.getInstance().getDevice();
        isMaster = "ADMIN".equals(bean.getRoleName());

        titleBar.setTitle(bean.getDeviceName());

        titleBar.setRightImage(R.mipmap.icon_menu, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The menu icon opens settings for the same device object.
                DeviceSettingActivity.go(DeviceControlActivity1.this,bean);
            }
        });

        // The room view starts read-only. Room selection is enabled only from the tv_room click.
        roomview.setChooseMode(RoomView2.CHOOSE_NO);

        /** 根据二维码获取设备信息 **/
        HTTPHelper.getInstance().getDevInfoByQr(bean.getQrCode(), RequestAction.DEVICE_INFO_BYQR, this);

        // The callback is registered before the subscribe and the requests, so their replies can
        // reach onMessage.
        Mqtt.getInstance().addMqttCallback(this);

        // Only the map topic is subscribed here, and onDestroy drops the same subscription.
        Mqtt.getInstance().subscribe(bean.getMacAddress(), Mqtt.TOPIC_MAP);

        // Three requests are sent. The map reply comes on TOPIC_MAP. The state and settings
        // replies both come on TOPIC_STATE and are told apart by their cmd field.
        sendCmd(CmdTag.CMD_MAP, CmdTag.PARAM_MAP_ALL); // 数据请求
        sendCmd(CmdTag.CMD_STATE, CmdTag.PARAM_STATE_ALL); // 状态请求
        sendCmd(CmdTag.CMD_CONFIG_SETTING, CmdTag.PARAM_SETTING_ALL); // 设置项请求
    }

    // 初始化监听
    @Override
    public void initListener() {
        // The observer is bound to this activity's lifecycle and runs on the main thread for each
        // value onMessage posts. It rebuilds the whole map bitmap and passes the map width and
        // height to both area layers, so their coordinates match the bitmap.
        MapLiveData.getInstance().observe(this, new Observer<MqMapModel>() {
            @Override
            public void onChanged(MqMapModel model) {
                // 创建基础地图Bitmap
                Bitmap bitmap = MapUtils.createMapBitmap(DeviceControlActivity1.this, model, null);
                // 设置位图到地图源上
                ivMapView.setImageBitmap(bitmap);

                areaGreenLayout.setMapInfo(model.getParam().getMapInfo().getWidth(), model.getParam().getMapInfo().getHeight());
                areaLayout.setMapInfo(model.getParam().getMapInfo().getWidth(), model.getParam().getMapInfo().getHeight());

                // Robot, charger and other icons are rebuilt from the same param block.
                robotLayout.resetView(model.getParam());
            }
        });

        // When the room view is not choosing, selection marks appear only in room mode. A view
        // already in a choosing state keeps its marks. The room data is applied in both cases.
        RoomLiveData.getInstance().observe(this, new Observer<RoomLiveBean>() {
            @Override
            public void onChanged(RoomLiveBean bean) {
                Log.d(TAG, "onChanged: 11");
                if (roomview.getChooseMode() == RoomView1.CHOOSE_NO) {
                    // 只读模式，根据不同控制模式决定选择框的隐藏显示
                    if (controlMode == CONTROL_MODE_ROOM) {
                        roomview.setShowSelect(true);
                    } else {
                        roomview.setShowSelect(false);
                    }
                }
                roomview.setRoom(bean);
            }
        });

        // Argument order differs between the layers: robotLayout takes the scale first, while the
        // two area layers take the offsets first.
        zoomlayout.setZoomLayoutGestureListener(new ZoomLayout.ZoomLayoutGestureListener() {
            @Override
            public void onScroll(int xOffset, int yOffset, float scale) {
                robotLayout.setScale(scale, xOffset, yOffset);
                areaLayout.setScale(xOffset, yOffset, scale);
                areaGreenLayout.setScale(xOffset, yOffset, scale);
            }
        });

        // While a red shape moves (isMoving true) the zoom layout is disabled, so the drag edits
        // the shape instead of panning. It is re-enabled when the move ends.
        areaLayout.setOnScrollCallback(new OnScrollCallback() {
            @Override
            public void onScroll(boolean isMoving) {
                zoomlayout.setEnabled(!isMoving);
            }
        });
        areaGreenLayout.setOnScrollCallback(new OnScrollCallback() {
            @Override
            public void onScroll(boolean isMoving) {
                zoomlayout.setEnabled(!isMoving);
            }
        });

        // Room icons from the room view are mirrored into robotLayout. Room line events are
        // ignored.
        roomview.setOnRoomCallback(new RoomView2.OnRoomCallback() {
            @Override
            public void onRoom(List<MapIconBean> mqMapIconBeans) {
                robotLayout.setRoomList(mqMapIconBeans);
            }

            @Override
            public void onRoomLine(int startX, int startY, int endX, int endY) {

            }

            @Override
            public void onMove(boolean moving) {
                zoomlayout.setEnabled(!moving);
            }
        });
    }

    @Override
    public void onNext(IModel model, int tag) {
        // The base class handles the reply first. A false result from handleHttpData stops
        // processing, so the stored limits stay unchanged.
        super.onNext(model, tag);
        if (!handleHttpData((BaseModel) model)) return;

        switch (tag) {
            case RequestAction.DEVICE_INFO_BYQR: // 根据二维码获取设备信息
                Log.d(TAG, "onNext: ");
                DeviceInfoByQrModel infoByQrModel = (DeviceInfoByQrModel) model;
                // Max fan, max water and clean count are written onto the shared device object.
                // setLevelData later reads the first two to size the level list.
                MacContext.getInstance().getDevice().setMaxFan(infoByQrModel.getData().getFanLevel());
                MacContext.getInstance().getDevice().setMaxWater(infoByQrModel.getData().getWaterLevel());
                MacContext.getInstance().getDevice().setMaxTimes(infoByQrModel.getData().getCleanNum());
                break;
        }
    }

    /**
     * 设置控制模式
     */
    public void setControlMode(int controlMode) {
        // Every call resets all three tabs and then highlights one. It also forces the room view
        // back to read-only, so callers that want multi-select must set CHOOSE_MORE after calling
        // this.
        this.controlMode = controlMode;
        roomview.setChooseMode(RoomView2.CHOOSE_NO);

        tvGlobal.setBackground(null);
        tvRoom.setBackground(null);
        tvControlArea.setBackground(null);
        tvGlobal.setTextColor(getResources().getColor(R.color.c_1355cc));
        tvRoom.setTextColor(getResources().getColor(R.color.c_1355cc));
        tvControlArea.setTextColor(getResources().getColor(R.color.c_1355cc));
        // INVISIBLE keeps the green panel's layout space while hiding it. Only the area-mode click
        // paths show it again.
        llAreaGreen.setVisibility(View.INVISIBLE);

        llAreaRoom.setVisibility(View.GONE);
        ivMap.setVisibility(View.GONE);

        switch (controlMode) {
            case CONTROL_MODE_ROOM:
                tvRoom.setBackgroundResource(R.drawable.shape_solid_1355cc);
                tvRoom.setTextColor(Color.WHITE);
                // The room-edit entry appears only for admin devices.
                if (bean.isAdmin()) {
                    llAreaRoom.setVisibility(View.VISIBLE);
                }
                roomview.setVisibility(View.VISIBLE);
                robotLayout.setRoomVisibility(true);
                // Leaving for room mode clears the green rectangles with refreshAreas(null). Area
                // mode leaves them untouched, and its callers turn editing on.
                areaGreenLayout.setEdit(false);
                areaGreenLayout.refreshAreas(null);
                rlLevel.setVisibility(View.GONE);
                break;
            case CONTROL_MODE_GLOBAL:
                tvGlobal.setBackgroundResource(R.drawable.shape_solid_1355cc);
                tvGlobal.setTextColor(Color.WHITE);
                // In global mode the map-settings button returns only when the zone-editing bar is
                // closed. This keeps the two from showing together.
                if (llArea.getVisibility()!=View.VISIBLE){
                    ivMap.setVisibility(View.VISIBLE);
                }
                roomview.setVisibility(View.VISIBLE);
                robotLayout.setRoomVisibility(true);
                areaGreenLayout.setEdit(false);
                areaGreenLayout.refreshAreas(null);
                rlLevel.setVisibility(View.VISIBLE);
                break;
            // Room view hidden here. Any controlMode value other than the three cases only gets
            // the reset above.
            case CONTROL_MODE_AREA:
                tvControlArea.setBackgroundResource(R.drawable.shape_solid_1355cc);
                tvControlArea.setTextColor(Color.WHITE);
                roomview.setVisibility(View.GONE);
                robotLayout.setRoomVisibility(true);
                rlLevel.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * 返回充电站
     */
    private void recharge() {
        if (stateModel == null) return;

        // Example: mode MODE_RECHARGE_BACK with state STATE_WORKING sends pause (CMD_PAUSE_GOON
        // 2). Any other state, or any other mode, sends a fresh recharge command.
        if (modeCode == MODE_RECHARGE_BACK) {
            if (stateCode == STATE_WORKING)
                sendCmd(CmdTag.CMD_PAUSE_GOON, 2);
            else if (stateCode == STATE_PAUSE)
                sendCmd(CmdTag.CMD_RECHARGE, "");
            else {
                sendCmd(CmdTag.CMD_RECHARGE, "");
            }
        } else {
            sendCmd(CmdTag.CMD_RECHARGE, "");
        }
    }

    /**
     * 开始清扫、暂停清扫
     */
    private void clean() {
        if (stateModel == null) return;

        // In the six cleaning modes the button toggles: working sends pause (2), paused sends
        // resume (1), any other state starts a new clean. Outside these modes it always starts a
        // clean.
        if (modeCode == MODE_CLEAN || modeCode == MODE_WHERE || modeCode == MODE_AREA_SELECT || modeCode == MODE_AREA || modeCode == MODE_WALL || modeCode == MODE_FOCUS) {
            if (stateCode == STATE_WORKING) {
                sendCmd(CmdTag.CMD_PAUSE_GOON, 2);
            } else if (stateCode == STATE_PAUSE) {
                sendCmd(CmdTag.CMD_PAUSE_GOON, 1);
            } else
                sendCmd(CmdTag.CMD_CLEAN, "");
        } else {
            sendCmd(CmdTag.CMD_CLEAN, "");
        }
    }

    /**
     * 设置风量模式（风量/水量）
     */
    private void setLevelData() {
        // Rebuilt on every state message. The list length comes from the device maximum that
        // onNext stored.
        levBeans = new ArrayList<>();
        if (levelType == PopupLevel.TYPE_FAN) {
            // 取需要展示的风量数量
            levBeans.addAll(LevelUtils.getLevelList(this, levelType, MacContext.getInstance().getDevice().getMaxFan()));
        } else if (levelType == PopupLevel.TYPE_WATER) {
            levBeans.addAll(LevelUtils.getLevelList(this, levelType, MacContext.getInstance().getDevice().getMaxWater()));
        }
        if (level == 0) {
            if (levelType == PopupLevel.TYPE_FAN) {
                ivLevel.setImageResource(R.mipmap.icon_fan_1);
            } else ivLevel.setImageResource(R.mipmap.icon_water_1);
        } else {
            try {
                // level is 1-based. Example: fan level 3 with 5 entries reads index 2. A reported
                // level 6 with 5 entries makes get(5) throw, and the catch shows the icon at index
                // 4.
                ivLevel.setImageResource(levBeans.get(level - 1).getIconSelect());
            } catch (Exception e) {
                // 有可能切换风量模式后会存在越界崩溃
                ivLevel.setImageResource(levBeans.get(levBeans.size() - 1).getIconSelect());
            }
            // Keeps an open popup's selection in step with the level the device reports.
            if (popupLevel != null && popupLevel.isShowing())
                popupLevel.setLevel(level);
        }
    }

    /**
     * 弹出等级框
     */
    private void popupLevel() {
        // Does nothing until the first state message has built levBeans.
        if (levBeans == null) return;
        popupLevel = new PopupLevel(this, level, levBeans);
        popupLevel.showUp(rlLevel);
        popupLevel.setOnSelectListener(new PopupLevel.OnSelectListener() {
            @Override
            public void onSelect(LevBean bean) {
                // Sends the water or fan command for the current levelType. The displayed level
                // changes only when the next state message arrives.
                if (levelType == PopupLevel.TYPE_WATER) {
                    sendCmd(CmdTag.CMD_WATER, bean.getLev());
                } else
                    sendCmd(CmdTag.CMD_FAN, bean.getLev());
                popupLevel.dismiss();
            }
        });
    }

    private void popupMapset() {
        // Popup indices: 0 edits zones and walls, 2 edits rooms, any other index opens map
        // management.
        PopupMapSet popup = new PopupMapSet(this, isMaster);
        popup.showUp(ivMap);
        popup.setOnSelectListener(new PopupMapSet.OnSelectListener() {
            @Override
            public void onSelect(int index) {
                if (index == 0) { // 编辑禁区和虚拟墙
                    if (!hasMap){ // 没有地图时不能编辑地图
                        dialogNoMap();
                        return;
                    }
                    // A working robot is paused before editing. The flag is not set in
                    // MODE_RECHARGE, so saving will not resume a recharge.
                    if (stateCode == STATE_WORKING) {
                        sendCmd(CmdTag.CMD_PAUSE_GOON, 2);
                        if (modeCode != MODE_RECHARGE) isRedAreaFlag = true;
                    }
                    // Edit mode stops onMessage from overwriting the red shapes with device data
                    // while the user edits.
                    areaLayout.setEdit(true);
                    llArea.setVisibility(View.VISIBLE);
                    llAreaRight.setVisibility(View.VISIBLE);
                    ivMap.setVisibility(View.GONE);
                } else if (index == 2) { // 房间编辑
                    // Room editing needs canEdit from the latest map message. Otherwise an
                    // explanatory dialog is shown.
                    if (!canEdit) {
                        MMAlertDialog.showDialog(DeviceControlActivity1.this, MMAlertDialog.DIALOG_CANEDIT, null);
                    } else {
                        Intent intent = new Intent(DeviceControlActivity1.this, RoomActivity.class);
                        intent.putExtra("bean", bean);
                        startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(DeviceControlActivity1.this, MapManagerActivity.class); // 地图管理
                    // canEdit travels under the extra key "tag".
                    intent.putExtra("tag", canEdit);
                    startActivity(intent);
                }
            }
        });
    }

    private void dialogNoMap() {
        // Shared by the map-settings popup and the area-mode tab when hasMap is false.
        MMAlertDialog.showDialog(DeviceControlActivity1.this, MMAlertDialog.DIALOG_NO_MAP, null);
    }

    private void addError(int error) {
        // A new banner is inflated on each call and appended, so several banners can stack until
        // the next state message clears rlError.
        currentError = error;
        viewError = LayoutInflater.from(this).inflate(R.layout.layout_error,null);
        final View errorView = viewError; // the delete button dismisses its own view, not the newest
        TextView tvError = viewError.findViewById(R.id.tv_error); // 错误文本
        ImageView ivDeleteError = viewError.findViewById(R.id.iv_delete); // 错误关闭按钮
        String errorTip = ErrorTag.getErrorStr(error); // 根据错误码，得到错误文本
        // The state label shows the error string until the next state message rewrites it.
        String stateStr = getResources().getString(R.string.ERROR); // 异常
        tvError.setText(errorTip);
        tvState.setText(stateStr); // 状态区显示异常

        // Dismissal plays the entry animation in reverse: it slides out to 3000 px while alpha
        // drops to 0.5 over 500 ms.
        ivDeleteError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ObjectAnimator animator1 = ObjectAnimator.ofFloat(errorView, "translationX", 0f, 3000);
                ObjectAnimator animator2=ObjectAnimator.ofFloat(errorView,"alpha",1.0f,0.5F);

                AnimatorSet set = new AnimatorSet();
                set.play(animator2).with(animator1);
                set.setDuration(500);
                set.start();

                // The listener is attached after start() but before the 500 ms run ends, so
                // onAnimationEnd still removes the banner.
                animator1.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        rlError.removeView(errorView); // 清空错误布局
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                });

            }
        });

        // Entry animation: the banner slides in from 3000 px to 0 while alpha rises from 0.5 to 1,
        // over 500 ms.
        rlError.addView(viewError);

        ObjectAnimator animator1 = ObjectAnimator.ofFloat(viewError, "translationX", 3000, 0f);
        ObjectAnimator animator2=ObjectAnimator.ofFloat(viewError,"alpha",0.5f,1.0F);

        AnimatorSet set = new AnimatorSet();
        set.play(animator2).with(animator1);
        set.setDuration(500);
        set.start();
    }

    private void sendCmd(int cmd, Object param) {
        // Every command targets this device's MAC address. param is an int, a string or a bean,
        // depending on the command.
        Mqtt.getInstance().sendCmd(bean.getMacAddress(), cmd, param);
    }

    @Override
    protected void onDestroy() {
        // Drops the map subscription made in initView and stops a pending offline countdown before
        // the base teardown.
        Mqtt.getInstance().unSubscribe(bean.getMacAddress(), Mqtt.TOPIC_MAP);
        if (timerOffline != null)
            timerOffline.cancel();
        super.onDestroy();
    }

    @Override
    public void onEventBus(EventMessage eventMessage) {
        super.onEventBus(eventMessage);
        // A rename event's object becomes the new title. An unbind event's object must be a
        // Boolean for the cast.
        if (eventMessage.getTag() == EventAction.DEVICE_RENAME) {
            String deviceName = eventMessage.getObject().toString();
            titleBar.setTitle(deviceName);
        } else if (eventMessage.getTag() == EventAction.UNBIND_DEVICE){
            isUnbind = (boolean) eventMessage.getObject(); // 是否正在解绑
        }
    }

    /**
     * Called on the UI thread for each state message.
     */
    private void setDeviceState(MqStateModel model) { // 获取各个设备状态以及正在执行的任务
        // 充电量
        tvCharge.setText("" + model.getParam().getBatteryLevel());
        // 清扫面积
        tvArea.setText("" + model.getParam().getCleanArea());
        // 清扫时间
        tvTime.setText("" + model.getParam().getCleanTime());
        // 状态码
        stateCode = model.getParam().getStateInfo().getState();
        // 模式码
        modeCode = model.getParam().getStateInfo().getMode();
        // Both buttons return to their idle icon and text first. Only the working branches below
        // switch them to stop or pause, so a stale stop icon never survives a state change.
        ivClean.setImageResource(R.mipmap.icon_control_2);
        ivRecharge.setImageResource(R.mipmap.icon_control_1);
        // 风量等级
        if (model.getParam().getFanLevel() == LevelTag.FAN_NO) {
            levelType = PopupLevel.TYPE_WATER;
            level = model.getParam().getWaterLevel();
        } else {
            levelType = PopupLevel.TYPE_FAN;
            level = model.getParam().getFanLevel();
        }
        setLevelData();
        // 清扫按钮状态
        tvClean.setText(getResources().getString(R.string.CLEAN_START));
        // 回充按钮状态
        tvRecharge.setText(getResources().getString(R.string.RECHARGING_START));
        // 中间状态栏显示
        tvState.setText(StateStr.getStateStr(this, stateCode, modeCode));

        // All banners are dropped, the offline one included. An error state re-adds its own banner
        // below.
        rlError.removeAllViews();


        // 如果存在升级弹框并且状态变为非OTA状态则关闭弹框
        if (alertOta != null && alertOta.isShowing() && stateCode != STATE_OTA) {
            alertOta.dismiss();
        }

        // 状态恢复正常，无需红色禁区加持
        if (stateCode == STATE_WORKING)
            isRedAreaFlag = false;

        // 非定位状态，关闭Loading
        if (stateCode != STATE_RELOADING) hideLoading();

        if (stateCode == STATE_RELOADING) { // 定位中
            if (!isShowLoading())
                showLoading(getResources().getString(R.string.LOCATING), false);
        } else if (stateCode == STATE_ERROR) {// 异常
            // An error state adds a fresh banner and forces global mode.
            addError(model.getParam().getErrorCode());
            setControlMode(CONTROL_MODE_GLOBAL);
        } else if (stateCode == STATE_SLEEPING) {
            setControlMode(CONTROL_MODE_GLOBAL);
        } else if (stateCode == STATE_OTA) { // OTA 升级
            if (alertOta == null) { // 弹出提示框，确认后关闭控制页面
                // Confirming the OTA dialog closes this screen.
                alertOta = MMAlertDialog.showDialog(DeviceControlActivity1.this, MMAlertDialog.DIALOG_OTA_ING, new MMAlertDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        finish();
                    }
                });
            } else if (!alertOta.isShowing())
                alertOta.show();
        } else {
            // 根据模式码，确定当前状态
            switch (modeCode) {
                // Example: MODE_AREA with STATE_WORKING selects the area tab and shows the clean
                // stop icon. Modes not listed leave controlMode as it was.
                case MODE_RECHARGE_BACK: // 回充
                    if (stateCode == STATE_WORKING) {
                        ivRecharge.setImageResource(R.mipmap.icon_stop);
                        tvRecharge.setText(getResources().getString(R.string.PAUSE));
                    }
                    setControlMode(CONTROL_MODE_GLOBAL); // 控制模式设为全局模式
                    break;
                case MODE_CLEAN:
                case MODE_WHERE:
                case MODE_WALL:
                    setControlMode(CONTROL_MODE_GLOBAL);
                    cleanMode();
                    break;
                case MODE_AREA_SELECT: // 分区模式
                    setControlMode(CONTROL_MODE_ROOM);
                    cleanMode();
                    break;
                case MODE_AREA: // 区域模式
                    setControlMode(CONTROL_MODE_AREA);
                    cleanMode();
                    break;
            }
        }
    }

    private void cleanMode() {
        // Only a working state shows stop. Paused or idle keeps the start label set earlier.
        if (stateCode == STATE_WORKING) {
            ivClean.setImageResource(R.mipmap.icon_stop);
            tvClean.setText(getResources().getString(R.string.CLEAN_STOP));
        }
    }

    @Override
    public void onConnected(boolean isReconnect, String serverUri) {
        // After each connect or reconnect, only the full map is requested again.
        sendCmd(CmdTag.CMD_MAP, CmdTag.PARAM_MAP_ALL); // 数据请求
    }

    @Override
    public void onMessage(String topic, String message) {
        // Topic names are the prefix constant followed directly by the MAC address.
        if (topic.equals(Mqtt.TOPIC_MAP + bean.getMacAddress())) {
            Log.d(TAG, "   messageArrived map: " + topic);
            // The message is parsed on the calling thread. The field is replaced before the
            // runnables below read it, so they use the newest map at the time they run.
            mqMapModel = new Gson().fromJson(message, MqMapModel.class);

            // postValue hands the model to the main-thread observer in initListener, which redraws
            // the base bitmap and overlays.
            MapLiveData.getInstance().postValue(mqMapModel);
            // 保存当前地图到缓存，供其他界面使用
            MacContext.getInstance().setMapModel(mqMapModel);

            drawMapPath();

            if (!areaLayout.isEdit())
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        areaLayout.refreshWallsAreas(mqMapModel.getParam().getPlanningInfo());
                    }
                });
            // canEdit, hasMap and hasRoom are updated on the UI thread, where the click handlers
            // read them.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    canEdit = mqMapModel.getParam().getMapInfo().isCanEdit(); // 是否可编辑

                    // The device's rectangles replace the green layer unless the user is editing.
                    // While the device is in MODE_AREA, editing is forced off and the device's
                    // rectangles are shown.
                    if (!areaGreenLayout.isEdit())
                        areaGreenLayout.refreshAreas(mqMapModel.getParam().getPlanningInfo().getPlanningRect());
                    if (modeCode == MODE_AREA) {
                        areaGreenLayout.setEdit(false);
                        areaGreenLayout.refreshAreas(mqMapModel.getParam().getPlanningInfo().getPlanningRect());
                    }
                    if (!areaLayout.isEdit())
                        areaLayout.refreshWallsAreas(mqMapModel.getParam().getPlanningInfo());
                    // 无地图或未定位状态
                    if (mqMapModel.getParam().getMapInfo().getWidth() == 0
                            || mqMapModel.getParam().getMapInfo().getHeight() == 0){
                        llNoMap.setVisibility(View.VISIBLE);
                        hasMap = false;
                        hasRoom = false;
                    } else {
                        llNoMap.setVisibility(View.GONE);
                        hasMap = true;
                        // 判断是否有房间
                        if (mqMapModel.getParam().getRoomInfo() != null) {
                            hasRoom = true;
                        } else hasRoom = false;
                    }
                }
            });
        } else if (topic.equals(Mqtt.TOPIC_STATE + bean.getMacAddress())) {
            // The shared base model is parsed first only to read cmd. The message is then parsed
            // again into the specific model.
            MqttBaseModel baseModel = new Gson().fromJson(message, MqttBaseModel.class); // MQTT共有数据
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (baseModel.getCmd() == CmdTag.CMD_STATE) {
                        stateModel = new Gson().fromJson(message, MqStateModel.class);
                        setDeviceState(stateModel);
                    } else if (baseModel.getCmd() == CmdTag.CMD_CONFIG_SETTING) {
                        MqSettingModel settingModel = new Gson().fromJson(message, MqSettingModel.class);
                        // The breakpoint icon mirrors the resume-after-interruption setting.
                        if (settingModel.getParam().isBreakPointFlag()) { // 断点续扫
                            ivDuandian.setVisibility(View.VISIBLE);
                        } else ivDuandian.setVisibility(View.GONE);

                        // The disturb icon shows if any entry is switched on. A null list or all
                        // entries off hides it.
                        boolean flag = false;
                        if (settingModel.getParam().getDoNotDisturb() != null) {
                            for (MqSettingModel.ParamBean.DisturbBean bean : settingModel.getParam().getDoNotDisturb()) {
                                if (bean.isSwitchFlag()) { // 免打扰任意开启，免打扰显示
                                    flag = true;
                                    break;
                                }
                            }
                            if (flag) { // 有开启的免打扰
                                ivDisturb.setVisibility(View.VISIBLE);
                            } else ivDisturb.setVisibility(View.GONE);
                        } else {
                            ivDisturb.setVisibility(View.GONE);
                        }

                        // flag is reset and reused for the appointment list, with the same rule.
                        flag = false;
                        if (settingModel.getParam().getAppointment() != null) {
                            for (MqSettingModel.ParamBean.AppointmentBean bean : settingModel.getParam().getAppointment()) {
                                if (bean.isSwitchFlag()) { // 有开启的预约,预约显示
                                    flag = true;
                                    break;
                                }
                            }
                            if (flag) { // 有开启的预约
                                ivYuyue.setVisibility(View.VISIBLE);
                            } else ivYuyue.setVisibility(View.GONE);
                        } else ivYuyue.setVisibility(View.GONE);
                    }
                }
            });
        } else if (topic.equals(Mqtt.TOPIC_ONOFF + bean.getMacAddress())) {
            Log.d(TAG, "onMessage: " + message);
            MqOnOffModel mqOnOffModel = new Gson().fromJson(message, MqOnOffModel.class);
            // 非本账号解绑仅提示并关界面
            if (mqOnOffModel.getParam().getType() == 3 && !mqOnOffModel.getPhone().equals(User.getInstance().getUserInfo().getLoginName())) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        MMAlertDialog.showDialog(DeviceControlActivity1.this, MMAlertDialog.DIALOG_UNBIND_DEVICE, new MMAlertDialog.OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                finish();
                            }
                        });
                    }
                });
                return;
            }
            if (!mqOnOffModel.getParam().isOnLineFlag()) { // 离线
                // Offline messages are ignored after destruction and while this account is
                // unbinding.
                if (isDestroyed()) return;
                if (isUnbind) return; // 设备解绑

                Log.d(TAG, "onMessage:  offline");

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The ticks only log. An online message arriving within the 10 s cancels
                        // the timer, so no error is shown. A repeated offline message restarts it.
                        if (timerOffline != null)
                            timerOffline.cancel();
                        timerOffline = new CountDownTimer(10000,1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                Log.d(TAG, "onTick  : "+ millisUntilFinished/1000);
                            }

                            @Override
                            public void onFinish() {
                                // After 10 s without an online message, banner 50 is added.
                                addError(50); // 离线错误码50
                            }
                        };
                        timerOffline.start(); // 倒计时10秒，防止离线瞬间误报
                    }
                });
            } else if (mqOnOffModel.getParam().isOnLineFlag()) { // 设备在线
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (timerOffline != null)
                            timerOffline.cancel(); // 关闭计时器
                        // Only an offline banner (50) clears the banner area. The whole area is
                        // cleared, so any other stacked banners go too.
                        if (currentError == 50) {
                            rlError.removeAllViews(); // 清空错误布局
                        }
                    }
                });

            }
        }
    }

    private void drawMapPath() {
        // The route bitmap is built on the calling thread. A null result keeps the previous route
        // on screen.
        Bitmap bitmap = MapUtils.createPathBitmap(this, mqMapModel);

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (bitmap != null)
                    ivRoute.setImageBitmap(bitmap);
            }
        });
    }

    @OnClick({2131296732, 2131296534, 2131296945, 2131296515, 2131296473, 2131296472, 2131296745, 2131296471,
            2131296598, 2131296562, 2131296899, 2131296880, 2131296600, 2131296571})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_recharge: // 充电、暂停
                // Recharging during area, room or full cleaning asks for confirmation first. Other
                // modes recharge at once.
                if (modeCode == MODE_AREA || modeCode == MODE_AREA_SELECT || modeCode == MODE_CLEAN) {
                    MMAlertDialog.showDialog(DeviceControlActivity1.this, MMAlertDialog.DIALOG_RECHARGE, new MMAlertDialog.OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            recharge();
                        }
                    });
                } else {
                    recharge();
                }
                break;
            case R.id.ll_clean: {
                // In area mode with at least one rectangle, an ongoing area clean toggles through
                // clean(). Otherwise the rectangles are sent and editing closes. Area mode with no
                // rectangles falls through to clean().
                List<List<Integer>> areaList = areaGreenLayout.getAreas();
                if (areaList.size() > 0 && controlMode == CONTROL_MODE_AREA) { // 区域模式
                    if (modeCode == MODE_AREA) { // 区域清扫中，交由clean处理暂停或继续
                        clean();
                    } else {
                        MqAreaBean bean = new MqAreaBean(); // 区域
                        bean.setPlanningRect(areaList);
                        // this.bean is needed because the local bean shadows the device field.
                        Mqtt.getInstance().sendCmd(this.bean.getMacAddress(), CmdTag.CMD_AREA, bean); // 区域清扫

                        areaGreenLayout.setEdit(false);
                        llAreaGreen.setVisibility(View.GONE); // 关闭区域编辑布局
                    }
                } else if (controlMode == CONTROL_MODE_ROOM) { // 房间模式
                    if (modeCode == MODE_AREA_SELECT) {
                        clean();
                    } else {
                        // 发送分区清扫
                        RoomIdsBean bean = new RoomIdsBean();
                        // Example: rooms 1, 2 and 3 with 2 and 3 selected send selectZone [2, 3].
                        // Nothing is sent when no room is selected.
                        List<MapIconBean> rooms = roomview.getRoomList();
                        List<Integer> ids = new ArrayList<>();
                        for (MapIconBean roomBean : rooms) {
                            if (roomBean.isSelect()) ids.add(roomBean.getId());
                        }
                        if (ids.size() > 0) {
                            bean.setSelectZone(ids); // 选中的分区
                            Mqtt.getInstance().sendCmd(this.bean.getMacAddress(), CmdTag.CMD_AREA_SELECT, bean);
                        }
                    }
                } else {
                    clean();
                }
                break;
            }
            case R.id.tv_control_area: // 区域模式
                // Area mode needs a map. During an active cleaning or recharge, a confirmation
                // dialog is shown first, and confirming sends pause with parameter 3 before
                // switching.
                if (!hasMap){ // 无地图时，提醒去建图
                    dialogNoMap();
                    return;
                }
                if (modeCode == MODE_CLEAN || modeCode == MODE_AREA || modeCode == MODE_AREA_SELECT || modeCode == MODE_RECHARGE_BACK) {
                    // 提示是否确认切换，确认后进入区域模式
                    MMAlertDialog.showDialog(this, MMAlertDialog.DIALOG_CHANGE_MODE, new MMAlertDialog.OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            sendCmd(CmdTag.CMD_PAUSE_GOON, 3);
                            setControlMode(CONTROL_MODE_AREA);
                            areaGreenLayout.setEdit(true);
                            llAreaGreen.setVisibility(View.VISIBLE);
                            // Editing starts with one default rectangle when none exist.
                            if (areaGreenLayout.getAreas().size() == 0)
                                areaGreenLayout.addArea(null);
                        }
                    });
                    break;
                }
                setControlMode(CONTROL_MODE_AREA);
                areaGreenLayout.setEdit(true);
                llAreaGreen.setVisibility(View.VISIBLE);
                if (areaGreenLayout.getAreas().size() == 0)
                    areaGreenLayout.addArea(null);

                break;
            case R.id.tv_room: // 房间模式
                // Room mode needs room info from the map. Otherwise the cannot-edit dialog is
                // shown.
                if (!hasRoom){
                    MMAlertDialog.showDialog(this, MMAlertDialog.DIALOG_CANEDIT, null);
                    return;
                }
                if (modeCode == MODE_CLEAN || modeCode == MODE_AREA || modeCode == MODE_AREA_SELECT || modeCode == MODE_RECHARGE_BACK) {
                    MMAlertDialog.showDialog(this, MMAlertDialog.DIALOG_CHANGE_MODE, new MMAlertDialog.OnConfirmListener() {// 提示是否确认进入房间控制(分区)
                        @Override
                        public void onConfirm() {
                            sendCmd(CmdTag.CMD_PAUSE_GOON, 3);
                            setControlMode(CONTROL_MODE_ROOM);
                            // CHOOSE_MORE is set after setControlMode, because that call resets
                            // the room view to read-only.
                            roomview.setChooseMode(RoomView2.CHOOSE_MORE);
                        }
                    });
                    break;
                }
                setControlMode(CONTROL_MODE_ROOM); // 设置为房间控制
                roomview.setChooseMode(RoomView2.CHOOSE_MORE);
                break;
            case R.id.tv_global: // 全局模式
                // Only area or room cleaning asks for confirmation before switching to global
                // mode.
                if (modeCode == MODE_AREA || modeCode == MODE_AREA_SELECT) {
                    MMAlertDialog.showDialog(this, MMAlertDialog.DIALOG_CHANGE_MODE, new MMAlertDialog.OnConfirmListener() {// 提示是否确认切换到全局模式
                        @Override
                        public void onConfirm() {
                            sendCmd(CmdTag.CMD_PAUSE_GOON, 3);
                            setControlMode(CONTROL_MODE_GLOBAL);
                        }
                    });
                    break;
                }
                setControlMode(CONTROL_MODE_GLOBAL);

                break;
            case R.id.rl_level:
                popupLevel();
                break;
            case R.id.ll_area_ok: { // 保存禁区和虚拟墙
                // Entering zone editing required hasMap, which needs a map message, so mqMapModel
                // is set here. Each position list is read as x at index 0 and y at index 1.
                List<Integer> chargeXY = mqMapModel.getParam().getMapInfo().getChargerPosition();
                // A charger or robot inside a red zone or near a wall shows one shared warning and
                // keeps editing open, so nothing is sent.
                if (chargeXY != null && areaLayout.isInArea(chargeXY.get(0),chargeXY.get(1))){ // 充电点在禁区
                    showShortToast(getResources().getString(R.string.RESTRICTED_AREA_WALL_NEAR_CHARING));
                    return;
                }
                if (chargeXY != null && areaLayout.isNearWall(chargeXY.get(0),chargeXY.get(1))){ // 充电点在墙附近
                    showShortToast(getResources().getString(R.string.RESTRICTED_AREA_WALL_NEAR_CHARING));
                    return;
                }

                List<Integer> robotXY = mqMapModel.getParam().getTraceInfo().getRobotPosition();
                if (robotXY != null && areaLayout.isInArea(robotXY.get(0),robotXY.get(1))){ // 机器人在禁区
                    showShortToast(getResources().getString(R.string.RESTRICTED_AREA_WALL_NEAR_CHARING));
                    return;
                }
                if (robotXY != null && areaLayout.isNearWall(robotXY.get(0),robotXY.get(1))){ // 机器人在墙附近
                    showShortToast(getResources().getString(R.string.RESTRICTED_AREA_WALL_NEAR_CHARING));
                    return;
                }

                llArea.setVisibility(View.GONE);
                rlLevel.setVisibility(View.VISIBLE);
                ivMap.setVisibility(View.VISIBLE);

                llAreaRight.setVisibility(View.GONE);
                areaLayout.setEdit(false);
                List<List<Integer>> areas = areaLayout.getAreas();
                List<List<Integer>> walls = areaLayout.getWalls();
                AreaWallBean bean = new AreaWallBean();
                bean.setForbiddenZone(areas);
                bean.setVirtualWall(walls);
                // The forbidden zones and walls are sent together as one bean.
                Mqtt.getInstance().sendCmd(this.bean.getMacAddress(), 49, bean); // 墙和禁区设置
                // Resumes the job that opening the editor paused.
                if (isRedAreaFlag) {
                    sendCmd(CmdTag.CMD_PAUSE_GOON, 1);
                }

                break;
            }
            case R.id.iv_map:
                popupMapset();
                break;
            case R.id.iv_right:
                Intent intent = new Intent(DeviceControlActivity1.this, DeviceSettingActivity.class);
                intent.putExtra("device_bean", bean);
                startActivity(intent);
                break;
            // The cached shapes are restored and editing closes. The map is requested again so the
            // device's own shapes are redrawn.
            case R.id.ll_quit:
                areaLayout.setEdit(false);
                areaLayout.backtoCache();
                llArea.setVisibility(View.GONE);
                rlLevel.setVisibility(View.VISIBLE);
                ivMap.setVisibility(View.VISIBLE);
                llAreaRight.setVisibility(View.GONE);
                sendCmd(CmdTag.CMD_MAP, CmdTag.PARAM_MAP_ALL); // 重新获取数据
                break;
            case R.id.iv_add_wall: // 添加墙
                areaLayout.addWall(null);
                break;
            case R.id.iv_add_no: // 添加禁区
                areaLayout.addArea(null);
                break;
            case R.id.iv_add_green: // 添加清扫区域
                areaGreenLayout.addArea(null);
                break;
            case R.id.rl_times: // 增加区域清扫次数
                // The pass count cycles 1 to 2 to 3 and back to 1. Any other value resets to 1.
                if (areaGreenLayout.getTimes() == 1) {
                    areaGreenLayout.setTimes(2);
                    tvTimes.setText("× 2");
                } else if (areaGreenLayout.getTimes() == 2) {
                    areaGreenLayout.setTimes(3);
                    tvTimes.setText("× 3");
                } else {
                    areaGreenLayout.setTimes(1);
                    tvTimes.setText("× 1");
                }
                break;
            case R.id.iv_room_plan:
                startActivity(new Intent(this, RoomPlanActivity.class));
                break;
        }
    }

    /**
     * The bean goes in the "device_bean" extra. initView reads the device from MacContext instead
     * of this extra.
     */
    public static void go(Context context,HomeListModel.DataBean.ListBean bean) {
        Intent intent = new Intent(context, DeviceControlActivity1.class);
        intent.putExtra("device_bean", bean);
        context.startActivity(intent);
    }

    @Override
    protected int initLayout() {
        // Layout resource that supplies every view bound above.
        return R.layout.activity_device_control1;
    }
}
