/*
 * Shows a device's cleaning appointments received over MQTT and lets an admin open
 * DeviceOrderSettingActivity to edit one or add one. initView reads the device from the intent,
 * registers this activity for MQTT messages and requests the device's settings. onMessage then
 * refills the shared list from the reply and refreshes the adapter and the empty hint. Toggling an
 * item's switch in the adapter sends the whole list back with CMD_BOOK_CLEAN. initView must run
 * before initListener, because the switch listener is set on the adapter created in initView.
 */
package com.norvetec.elife.activity.device;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norvetec.elife.R;
import com.norvetec.elife.adapter.OrderListAdapter;
import com.norvetec.elife.base.ElActivity;
import com.norvetec.elife.model.HomeListModel;
import com.norvetec.elife.model.mqtt.MqSettingModel;
import com.norvetec.elife.model.mqtt.MqttBaseModel;
import com.norvetec.elife.single.Device;
import com.norvetec.elife.single.Mqtt;
import com.norvetec.elife.tags.CmdTag;
import com.norvetec.elife.wedgit.TitleBarLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;

import java.util.ArrayList;

public class DeviceOrderActivity extends ElActivity {

    @BindView(R.id.titleBar)
    TitleBarLayout titleBar;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    /**
     * The adapter and both intents to the setting screen use this one list instance, so refilling
     * it in onMessage changes what the adapter shows.
     */
    ArrayList<MqSettingModel.ParamBean.AppointmentBean> list;
    @BindView(R.id.iv_add)
    ImageView ivAdd;
    @BindView(R.id.ll_hint)
    LinearLayout llHint;

    private OrderListAdapter adapter;

    private HomeListModel.DataBean.ListBean bean;
    private MqSettingModel mqSettingModel;

    @Override
    protected int initLayout() {
        return R.layout.activity_device_order;
    }

    @Override
    public void initView() {
        // The caller must supply "device_bean"; every later step dereferences bean, starting with
        // the role check.
        bean = (HomeListModel.DataBean.ListBean) getIntent().getSerializableExtra("device_bean");

        titleBar.setBackFinish(this);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        list = new ArrayList<>();
        // The adapter gets the admin flag, and only admins get the visible add button and the item
        // taps below; for other roles neither is enabled in this class.
        adapter = new OrderListAdapter(Device.ROLE_ADMIN.equals(bean.getRoleName()), list);
        recyclerview.setAdapter(adapter);
        if (Device.ROLE_ADMIN.equals(bean.getRoleName())) {
            ivAdd.setVisibility(View.VISIBLE);
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                    Intent intent = new Intent(DeviceOrderActivity.this, DeviceOrderSettingActivity.class);
                    // The setting screen receives the whole list plus the tapped index, edits that
                    // entry in its copy and sends the full list itself.
                    intent.putExtra("data", list);
                    intent.putExtra("tag", position);
                    startActivity(intent);
                }
            });
        }
        // The callback is registered before the request goes out, so the reply to it reaches
        // onMessage.
        Mqtt.getInstance().addMqttCallback(this);
        Mqtt.getInstance().sendCmd(bean.getMacAddress(), CmdTag.CMD_CONFIG_SETTING, 34);
    }

    @Override
    public void onMessage(String topic, String message) {
        super.onMessage(topic, message);
        // Only state topics are parsed. The cmd field is read first through the base model, and
        // the full settings model is parsed only for a config-setting reply.
        if (!topic.startsWith(Mqtt.TOPIC_STATE)) {
            return;
        }
        Gson gson = new Gson();
        MqttBaseModel baseModel = gson.fromJson(message, MqttBaseModel.class);
        if (baseModel.getCmd() == CmdTag.CMD_CONFIG_SETTING) {
            // The list, the adapter notification and the visibility change all run inside
            // runOnUiThread, so the views are touched on the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mqSettingModel = gson.fromJson(message, MqSettingModel.class);
                    list.clear();
                    list.addAll(mqSettingModel.getParam().getAppointment());
                    adapter.notifyDataSetChanged();
                    // An empty appointment list shows the hint view, and any entries hide it
                    // again.
                    if (list.size() == 0) {
                        llHint.setVisibility(View.VISIBLE);
                    } else {
                        llHint.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        adapter.setOnSwitchListener(new OrderListAdapter.OnSwitchListener() {
            @Override
            public void onSwitch() {
                // The device is sent the complete current list, not just the toggled item.
                Mqtt.getInstance().sendCmd(bean.getMacAddress(), CmdTag.CMD_BOOK_CLEAN, list);
            }
        });
    }

    @OnClick(R.id.iv_add)
    public void onViewClicked() {
        // Adding passes the device address and the current list but no "tag", so the setting
        // screen reads its -1 default and treats the entry as new.
        Intent intent = new Intent(DeviceOrderActivity.this, DeviceOrderSettingActivity.class);
        intent.putExtra("device_mac", bean.getMacAddress());
        intent.putExtra("data", list);
        startActivity(intent);
    }
}
