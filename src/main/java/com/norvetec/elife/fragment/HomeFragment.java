/*
 * Shows the devices on the home tab, paged from the HTTP API and kept live over MQTT. initView
 * wires the adapter, paging and the MQTT callback, then loads page 1. onNext merges each page into
 * datalist, sorts it and, when connected, subscribes to every device and asks for its state. MQTT
 * messages are replayed on the UI thread to update online flags, battery and state, or to reload
 * the list after an unbind. pageNo is the shared paging cursor: refresh and reloads reset it to 1,
 * load-more raises it, and a failed load-more steps it back.
 */
package com.norvetec.elife.fragment;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norvetec.elife.R;
import com.norvetec.elife.activity.MessageActivity;
import com.norvetec.elife.activity.device.DeviceControlActivity1;
import com.norvetec.elife.activity.device.DeviceOTAActivity;
import com.norvetec.elife.adapter.HomeListAdapter;
import com.norvetec.elife.base.ElFragment;
import com.norvetec.elife.model.DeviceUpdateModel;
import com.norvetec.elife.model.HomeListModel;
import com.norvetec.elife.model.ReadModel;
import com.norvetec.elife.model.mqtt.MqOnOffModel;
import com.norvetec.elife.model.mqtt.MqStateModel;
import com.norvetec.elife.model.mqtt.MqttBaseModel;
import com.norvetec.elife.network.BaseModel;
import com.norvetec.elife.network.HTTPHelper;
import com.norvetec.elife.single.Device;
import com.norvetec.elife.single.MacContext;
import com.norvetec.elife.single.Mqtt;
import com.norvetec.elife.single.Setting;
import com.norvetec.elife.single.User;
import com.norvetec.elife.tags.CmdTag;
import com.norvetec.elife.tags.EventAction;
import com.norvetec.elife.tags.RequestAction;
import com.norvetec.elife.tags.StateTag;
import com.norvetec.elife.wedgit.dialog.MMAlertDialog;
import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.ty.baselibrary.eventbus.EventMessage;
import com.ty.baselibrary.network.IModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeFragment extends ElFragment implements Mqtt.OnMqttCallback {


    @BindView(R.id.ll_hint)
    LinearLayout llHint;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ll_device)
    LinearLayout llDevice;
    @BindView(R.id.rl_msg)
    RelativeLayout rlMsg;
    @BindView(R.id.rl_root)
    RelativeLayout rlRoot;
    @BindView(R.id.iv_red)
    ImageView ivRed;
    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    /**
     * The same list instance is handed to the adapter, so it must be changed in place (clear,
     * addAll, sort) and never reassigned.
     */
    private List<HomeListModel.DataBean.ListBean> datalist;
    private HomeListAdapter adapter;
    /**
     * Page last requested. It is raised before a load-more request is sent and lowered again if
     * that request fails.
     */
    int pageNo = 1;
    /**
     * Held for runOnUiThread in onMessage, which replays MQTT callbacks on the UI thread.
     */
    private Activity activity;

    @Override
    protected int initLayout() {
        return R.layout.fragment_home;
    }

    @Override
    public void initView() {
        super.initView();
        activity = getActivity();
        recyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        datalist = new ArrayList<>();
        adapter = new HomeListAdapter(getContext(), datalist);
        recyclerview.setAdapter(adapter);
        // Picks the slogan image by the app language setting; any value other than "zh" gets the
        // second image.
        if ("zh".equals(Setting.getInstance().getLanguage())) {
            ivLogo.setImageResource(R.mipmap.icon_slogan);
        } else {
            ivLogo.setImageResource(R.mipmap.ic_slogan);
        }

        adapter.setOnDelListener(new HomeListAdapter.OnDelListener() {
            @Override
            public void onDel(HomeListModel.DataBean.ListBean bean) {

                MMAlertDialog.showDialog(getContext(), MMAlertDialog.DIALOG_DEL_DEVICE, new MMAlertDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm() {

                        // Admins unbind the device itself, and other roles drop only their share.
                        // Both results reach onNext, which reloads from page 1.
                        if (Device.ROLE_ADMIN.equals(bean.getRoleName())) {
                            HTTPHelper.getInstance().getUnbindDevice(bean.getDeviceId(), RequestAction.DEVICE_UNBIND, HomeFragment.this);

                        } else {
                            HTTPHelper.getInstance().getUnbindDeviceShare(bean.getDeviceId(), RequestAction.DEVICE_UNBIND_SHARE, HomeFragment.this);

                        }
                    }
                });
            }

            @Override
            public void onClick(HomeListModel.DataBean.ListBean bean) {
                // Stored before the online check, so even a tap on an offline device changes the
                // current device.
                MacContext.getInstance().setDevice(bean);
                if (!bean.getOnLineFlag()) {

                    showShortToast(getResources().getString(R.string.DEVICE_OFFLINE));
                    return;
                }

                // State 7: the device is being updated
                if (bean.getStateType() != null && bean.getStateType().getState() == StateTag.STATE_OTA) {
                    // getRoleName is dereferenced directly here, so a row in OTA state needs a
                    // non-null role. The OTA screen gets no extras; the device was stored in
                    // MacContext above.
                    if (bean.getRoleName().equals(Device.ROLE_ADMIN)) {
                        Intent intent = new Intent(getContext(), DeviceOTAActivity.class);
                        startActivity(intent);
                    } else {
                        showShortToast(getResources().getString(R.string.DEVICE_UPDATING_TIP));
                    }
                } else {
                    DeviceControlActivity1.go(getActivity(), bean);
                }

            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Example: from page 2, a pull-up asks for page 3; if that fails, onNext or
                // onError sets pageNo back to 2.
                pageNo++;
                getData();
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageNo = 1;
                getData();
            }
        });
        // The callback is registered even when start is only now called, so onConnected later
        // subscribes to whatever datalist holds by then.
        if (!Mqtt.getInstance().isConnected()) {
            Mqtt.getInstance().start(getContext());
        }
        Mqtt.getInstance().addMqttCallback(this);

        getData();
    }

    /**
     * Requests page pageNo at 50 devices per page; the result arrives in onNext as HOME_LIST.
     */
    public void getData() {
        Map<String, String> params = new HashMap<>();

        params.put("pageNum", pageNo + "");
        params.put("pageSize", "50");
        HTTPHelper.getInstance().getHomeDevList(params, RequestAction.HOME_LIST, this);
    }

    @Override
    public void onCompleted(int cmd) {
        // Called for every cmd, so stopping both indicators covers a refresh and a load-more
        // alike.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    /**
     * Asks every listed device for its full state, and replies come back through onMessage on the
     * state topic. Does nothing while disconnected.
     */
    private void getState() {
        if (Mqtt.getInstance().isConnected()) {
            for (HomeListModel.DataBean.ListBean bean : datalist
            ) {
                Mqtt.getInstance().sendCmd(bean.getMacAddress(), CmdTag.CMD_STATE, CmdTag.PARAM_STATE_ALL);
            }
        }
    }

    @Override
    public void onEventBus(EventMessage message) {
        if (message.getTag() == EventAction.REFRESH_DEVICE_LIST) {
            Log.d(TAG, "onEventBus: 刷新数据");
            pageNo = 1;
            getData();
        } else if (message.getTag() == EventAction.REFRESH_MSG) {

            getDevMsgList();
        } else if (message.getTag() == EventAction.REFRESH_OTA) {
            // REFRESH_OTA must carry a DeviceUpdateModel.DataBean; its version fields are copied
            // onto each row with the same MAC address.
            DeviceUpdateModel.DataBean bean = (DeviceUpdateModel.DataBean) message.getObject();
            for (HomeListModel.DataBean.ListBean device : datalist
            ) {
                if (bean.getMacAddress().equals(device.getMacAddress())) {
                    device.setTotalVersionNum(bean.getTotalVersionNum());
                    device.setTotalVersion(bean.getTotalVersion());
                }
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Refreshes the unread count each time the tab becomes visible.
        if (isVisibleToUser) {
            getDevMsgList();
        }
    }

    private void getDevMsgList() {
        HTTPHelper.getInstance().getReadList(RequestAction.MSG_DEV_NUM, this);
    }

    @OnClick(R.id.rl_msg)
    public void onViewClicked() {
        startNewActivity(getContext(), MessageActivity.class);
    }

    @Override
    public void onNext(IModel model, int cmd) {

        // handleHttpData decides success; on failure only a HOME_LIST load-more is rolled back.
        if (handleHttpData((BaseModel) model)) {
            if (cmd == RequestAction.HOME_LIST) {
                HomeListModel listModel = (HomeListModel) model;
                // Page 1 replaces the list, later pages append, and the whole list is re-sorted.
                if (pageNo == 1)
                    datalist.clear();
                datalist.addAll(listModel.getData().getList());
                Collections.sort(datalist);
                // Battery -1 marks "unknown" on the page's new devices until an MQTT state reply fills
                // it in.
                for (HomeListModel.DataBean.ListBean device : listModel.getData().getList()
                ) {
                    device.setBattery(-1);
                }
                // ll_hint shows only when no device is left after the merge.
                if (datalist.size() == 0) {
                    llHint.setVisibility(View.VISIBLE);
                } else {
                    llHint.setVisibility(View.GONE);
                }
                adapter.notifyDataSetChanged();
                // Subscribes and asks for state only when already connected. Otherwise onConnected
                // does both once the connection comes up.
                if (Mqtt.getInstance().isConnected()) {
                    for (HomeListModel.DataBean.ListBean device : datalist
                    ) {
                        Mqtt.getInstance().subscribeMac(device.getMacAddress());
                    }
                    getState();
                }
            } else if (cmd == RequestAction.MSG_DEV_NUM) {

                ReadModel readModel = (ReadModel) model;
                // ivRed shows only for an unread count above zero.
                if (readModel.getData() > 0) {
                    ivRed.setVisibility(View.VISIBLE);
                } else {
                    ivRed.setVisibility(View.GONE);
                }
            }  else if (cmd == RequestAction.DEVICE_UNBIND_SHARE ||
                    cmd == RequestAction.DEVICE_UNBIND) {
                // A successful unbind reloads from page 1, so the removed device drops out of the
                // list.
                pageNo = 1;
                getData();
            }
        } else if (cmd == RequestAction.HOME_LIST && pageNo > 1) {
            // A failed load-more gives its page back, so the next one asks for it again.
            pageNo--;
        }
    }

    @Override
    public void onError(int cmd, Throwable t) {
        super.onError(cmd, t);
        // Errors delivered here roll back a load-more page the same way a failed response does in
        // onNext.
        if (cmd == RequestAction.HOME_LIST && pageNo > 1) {
            pageNo--;
        }
    }

    @Override
    public void onConnected(boolean isReconnect, String serverUri) {
        // Only the first connection subscribes each device; a reconnect just asks for state again.
        // With an empty datalist nothing is sent.
        if (!isReconnect) {
            Log.d(TAG, "onConnected: 初次订阅 ");
            for (HomeListModel.DataBean.ListBean device : datalist
            ) {
                Mqtt.getInstance().subscribeMac(device.getMacAddress());
            }
        }

        getState();
    }

    @Override
    public void onMessage(final String topic, final String message) {
        // Every branch below touches datalist or the adapter, so the work is moved to the UI
        // thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (topic.startsWith(Mqtt.TOPIC_ONOFF)) {
                    Gson gson = new Gson();
                    MqOnOffModel model = gson.fromJson(message,MqOnOffModel.class);
                    // Type 3 from a different login name reloads from page 1 and stops listening
                    // to that device. Type 0 (unbind) does the same.
                    if (model.getParam().getType() == 3 && !model.getPhone().equals(User.getInstance().getUserInfo().getLoginName())){
                        //分享
                        Mqtt.getInstance().unSubscribeMac(model.getMacAddress());
                        pageNo = 1;
                        getData();
                    } else if (model.getParam().getType() == 0){
                        //解绑
                        Mqtt.getInstance().unSubscribeMac(model.getMacAddress());
                        pageNo = 1;
                        getData();
                    } else if (datalist != null && datalist.size() !=0){
                        for (int i = 0; i < datalist.size(); i++) {
                            HomeListModel.DataBean.ListBean device = datalist.get(i);
                            if (device.getMacAddress().equals(model.getMacAddress())){
                                device.setOnLineFlag(model.getParam().isOnLineFlag());
                                if (model.getParam().isOnLineFlag()){
                                    Mqtt.getInstance().sendCmd(device.getMacAddress(), CmdTag.CMD_STATE, CmdTag.PARAM_STATE_ALL);
                                }
                            }
                        }
                        Collections.sort(datalist);
                        adapter.notifyDataSetChanged();
                    }
                } else if (topic.startsWith(Mqtt.TOPIC_STATE)) {
                    Gson gson = new Gson();
                    MqttBaseModel baseModel = gson.fromJson(message,MqttBaseModel.class);
                    // The state topic also carries other commands, so only a CMD_STATE reply is
                    // parsed further. Its battery and state then replace the -1 placeholder set in
                    // onNext.
                    if (baseModel.getCmd() != CmdTag.CMD_STATE){
                        return;
                    }

                    MqStateModel model = gson.fromJson(message,  MqStateModel.class);

                    for (HomeListModel.DataBean.ListBean device : datalist
                    ) {

                        if (device.getMacAddress().equals(model.getMacAddress())) {
                            device.setBattery(model.getParam().getBatteryLevel());
                            device.setStateType(model.getParam().getStateInfo());
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });

    }
}
