/*
 * Manages device sharing in two tabs: devices the user shared out and devices shared to the user.
 * Choosing a tab clears the device list and requests that tab's first page of up to 100 devices.
 * Tapping a device swaps the tab bar and device list for a user list in the same screen, and
 * device holds which one is open, so back returns to the list instead of leaving. A delete removes
 * one invited user from my device, or drops a received share. Either reply reloads the tab and
 * shows the device list.
 */
package com.norvetec.elife.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.norvetec.elife.R;
import com.norvetec.elife.adapter.DeviceShareListAdapter;
import com.norvetec.elife.adapter.ShareManagerAdapter;
import com.norvetec.elife.base.ElActivity;
import com.norvetec.elife.model.ShareListModel2;
import com.norvetec.elife.network.BaseModel;
import com.norvetec.elife.network.HTTPHelper;
import com.norvetec.elife.tags.EventAction;
import com.norvetec.elife.tags.RequestAction;
import com.norvetec.elife.wedgit.TitleBarLayout;
import com.ty.baselibrary.eventbus.EventMessage;
import com.ty.baselibrary.network.IModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 共享管理：我分享的设备 / 分享给我的设备。点一台设备列出它的分享关系：
 * 我的分享可逐个删除被分享用户，收到的分享可退出（解除该设备的分享）。
 */
public class ShareListActivity extends ElActivity implements View.OnClickListener {

    /** Devices I shared with others */
    public static final int SHARE_MY = 1;
    /** Devices others shared with me */
    public static final int SHARE_RECEIVE = 2;

    private TitleBarLayout titleBar;
    private TextView tvMy;
    private TextView tvReceive;
    private TextView tvEmpty;
    private View llTab;
    private RecyclerView rvDevice;
    private RecyclerView rvUser;

    /**
     * The open tab; onNext drops list replies that don't match it.
     */
    private int type = SHARE_MY;
    private final List<ShareListModel2.DataBean.ListBean> devices = new ArrayList<>();
    private final List<ShareListModel2.DataBean.ListBean.ShareUserBean> users = new ArrayList<>();
    /**
     * Created once and bound to devices; the user adapter is rebuilt for each device.
     */
    private DeviceShareListAdapter deviceAdapter;
    /** The device whose shares are shown, null while the device list shows */
    private ShareListModel2.DataBean.ListBean device;

    @Override
    protected int initLayout() {
        return R.layout.activity_share_list;
    }

    @Override
    public void initView() {
        super.initView();
        titleBar = $(R.id.titleBar);
        llTab = $(R.id.ll_tab);
        tvMy = $(R.id.tv_my);
        tvReceive = $(R.id.tv_receive);
        tvEmpty = $(R.id.tv_empty);
        rvDevice = $(R.id.rv_device);
        rvUser = $(R.id.rv_user);
        rvDevice.setLayoutManager(new LinearLayoutManager(this));
        rvUser.setLayoutManager(new LinearLayoutManager(this));
        deviceAdapter = new DeviceShareListAdapter(devices);
        rvDevice.setAdapter(deviceAdapter);
    }

    @Override
    public void initListener() {
        super.initListener();
        // Back in the title bar goes through onBackPressed, so it closes the user list first.
        titleBar.setBackClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        tvMy.setOnClickListener(this);
        tvReceive.setOnClickListener(this);
        deviceAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // position indexes devices, the list the adapter was built on.
                showUsers(devices.get(position));
            }
        });
    }

    @Override
    public void initValidata() {
        super.initValidata();
        // Loads the my-shares tab on start.
        selectTab(SHARE_MY);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_my:
                selectTab(SHARE_MY);
                break;
            case R.id.tv_receive:
                selectTab(SHARE_RECEIVE);
                break;
        }
    }

    private void selectTab(int type) {
        this.type = type;
        tvMy.setSelected(type == SHARE_MY);
        tvReceive.setSelected(type == SHARE_RECEIVE);
        // The old tab's devices are cleared at once so they don't show while the new request runs.
        devices.clear();
        deviceAdapter.notifyDataSetChanged();
        getData();
    }

    private void getData() {
        HashMap<String, String> map = new HashMap<>();
        // Only page 1 of size 100 is asked for; more devices than that are not fetched.
        map.put("pageNum", "1");
        map.put("pageSize", "100");
        if (type == SHARE_MY) {
            HTTPHelper.getInstance().getShareMeList(map, RequestAction.DEVICE_SHARE_ME_LIST, this);
        } else {
            HTTPHelper.getInstance().getShareReceiveList(map, RequestAction.DEVICE_SHARE_RECEIVE_LIST, this);
        }
    }

    /**
     * My share: its users; received share: one row for the owner (the row's loginName).
     */
    private void showUsers(ShareListModel2.DataBean.ListBean bean) {
        device = bean;
        users.clear();
        // For my device the rows are its invited users; a null list gives no rows.
        if (type == SHARE_MY) {
            if (bean.getShareUser() != null) {
                users.addAll(bean.getShareUser());
            }
        } else {
            // Only loginName is set on this built row.
            ShareListModel2.DataBean.ListBean.ShareUserBean owner = new ShareListModel2.DataBean.ListBean.ShareUserBean();
            owner.setLoginName(bean.getLoginName());
            users.add(owner);
        }
        // A fresh adapter per device, given the tab type along with the rows.
        ShareManagerAdapter userAdapter = new ShareManagerAdapter(this, type, users);
        userAdapter.setOnDelListener(new ShareManagerAdapter.OnDelListener() {
            @Override
            public void onDel(ShareListModel2.DataBean.ListBean.ShareUserBean item) {
                delete(item);
            }
        });
        rvUser.setAdapter(userAdapter);
        titleBar.setTitle(bean.getDeviceName());
        // Switches to the user list; device stays set until showList(true) runs or back is
        // pressed.
        showList(false);
    }

    private void delete(ShareListModel2.DataBean.ListBean.ShareUserBean item) {
        if (type == SHARE_MY) {
            HashMap<String, String> map = new HashMap<>();
            // My share is removed per user: the device id is sent with the user's loginName as
            // phone.
            map.put("deviceId", device.getDeviceId());
            map.put("phone", item.getLoginName());
            HTTPHelper.getInstance().getShareDel(map, RequestAction.DEVICE_SHARE_DEL, this);
        } else {
            // A received share is dropped by device id alone; the row passed in is not used.
            HTTPHelper.getInstance().getUnbindDeviceShare(device.getDeviceId(), RequestAction.DEVICE_UNBIND_SHARE, this);
        }
    }

    /**
     * true shows the tab bar and device list and clears device; false shows only the user list.
     * The empty text shows only on the device list when there are no devices.
     */
    private void showList(boolean deviceList) {
        if (deviceList) {
            device = null;
            titleBar.setTitle(getString(R.string.la_share_manage));
        }
        llTab.setVisibility(deviceList ? View.VISIBLE : View.GONE);
        rvDevice.setVisibility(deviceList ? View.VISIBLE : View.GONE);
        rvUser.setVisibility(deviceList ? View.GONE : View.VISIBLE);
        tvEmpty.setVisibility(deviceList && devices.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onBackPressed() {
        // While a device's users show, back returns to the device list instead of leaving.
        if (device != null) {
            showList(true);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onNext(IModel model, int requestCode) {
        BaseModel base = (BaseModel) model;
        if (!handleHttpData(base)) {
            return;
        }
        switch (requestCode) {
            case RequestAction.DEVICE_SHARE_ME_LIST:
            case RequestAction.DEVICE_SHARE_RECEIVE_LIST:
                // A reply for the other tab (switched meanwhile) is dropped
                if ((requestCode == RequestAction.DEVICE_SHARE_ME_LIST) != (type == SHARE_MY)) {
                    return;
                }
                ShareListModel2 listModel = (ShareListModel2) model;
                devices.clear();
                // A null data or list leaves the tab empty, which shows the empty text.
                if (listModel.getData() != null && listModel.getData().getList() != null) {
                    devices.addAll(listModel.getData().getList());
                }
                deviceAdapter.notifyDataSetChanged();
                // A reply arriving while a device's users show refreshes the data but leaves the
                // user list on screen.
                if (device == null) {
                    showList(true);
                }
                break;
            case RequestAction.DEVICE_SHARE_DEL:
            case RequestAction.DEVICE_UNBIND_SHARE:
                showShortToast(base.getMsg());
                if (requestCode == RequestAction.DEVICE_UNBIND_SHARE) {
                    // The robot leaves this user's device list
                    sendEvent(new EventMessage(EventAction.REFRESH_DEVICE_LIST, null));
                }
                // After either change the screen goes back to the device list and reloads the open
                // tab.
                showList(true);
                getData();
                break;
        }
    }
}
