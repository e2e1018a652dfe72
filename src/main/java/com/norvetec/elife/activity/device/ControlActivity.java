/*
 * Lets the user drive a device by hand over MQTT while watching its live map. initView reads the
 * device MAC and sends a CMD_CONTROL value of 16. Each ControlView direction or stop sends its own
 * value, and onDestroy sends 17. Map updates reach the screen through MapLiveData, which redraws
 * the map bitmap and resets the icon layer, and zooming the map rescales that layer to match.
 */
package com.norvetec.elife.activity.device;

import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.lifecycle.Observer;

import butterknife.BindView;

import com.norvetec.elife.R;
import com.norvetec.elife.base.ElActivity;
import com.norvetec.elife.model.livedata.MapLiveData;
import com.norvetec.elife.model.mqtt.MqMapModel;
import com.norvetec.elife.single.Mqtt;
import com.norvetec.elife.tags.CmdTag;
import com.norvetec.elife.utils.MapUtils;
import com.norvetec.elife.wedgit.ControlView;
import com.norvetec.elife.wedgit.TitleBarLayout;
import com.norvetec.elife.wedgit.map.MapIconsLayout;
import com.norvetec.elife.wedgit.zoom.ZoomLayout;

public class ControlActivity extends ElActivity implements ControlView.OnControlListener, Mqtt.OnMqttCallback {

    @BindView(R.id.titleBar)
    TitleBarLayout titleBar;
    @BindView(R.id.iv_map)
    ImageView ivMap;
    @BindView(R.id.robotLayout)
    MapIconsLayout robotLayout;
    @BindView(R.id.zoomlayout)
    ZoomLayout zoomlayout;
    @BindView(R.id.controlView)
    ControlView controlView;

    /**
     * Device MAC from the "device_mac" extra; every command is addressed to it.
     */
    private String mac;
    private MqMapModel mqMapModel;

    @Override
    public void initView() {
        super.initView();
        titleBar.setBackFinish(this);
        mac = getIntent().getStringExtra("device_mac");
        // Registers for MQTT callbacks, but both are empty here; map data reaches this screen
        // through MapLiveData instead.
        Mqtt.getInstance().addMqttCallback(this);
        Mqtt.getInstance().sendCmd(mac, CmdTag.CMD_CONTROL, 16);
    }

    @Override
    public void initListener() {
        super.initListener();
        controlView.setOnControlListener(this);
        zoomlayout.setZoomLayoutGestureListener(new ZoomLayout.ZoomLayoutGestureListener() {
            @Override
            public void onScroll(int x, int y, float scale) {
                // The icon overlay follows the zoom layout's scale and offset so the icons stay
                // over the same map points.
                robotLayout.setScale(scale, x, y);
            }
        });
        // Because it is bound to this activity's lifecycle, the observer gets updates only while
        // the screen is started and is removed when the screen is destroyed.
        MapLiveData.getInstance().observe(this, new Observer<MqMapModel>() {
            @Override
            public void onChanged(MqMapModel model) {
                // No region callback is passed, so only the bitmap is used here.
                Bitmap mapBitmap = MapUtils.createMapBitmap(ControlActivity.this, model, null);
                ivMap.setImageBitmap(mapBitmap);
                robotLayout.resetView(model.getParam());
            }
        });
    }

    /**
     * Forward, left, right and stop send the values 1, 3, 4 and 0.
     */
    @Override
    public void onForward() {
        Mqtt.getInstance().sendCmd(mac, CmdTag.CMD_CONTROL, 1);
    }

    @Override
    public void onLeft() {
        Mqtt.getInstance().sendCmd(mac, CmdTag.CMD_CONTROL, 3);
    }

    @Override
    public void onRight() {
        Mqtt.getInstance().sendCmd(mac, CmdTag.CMD_CONTROL, 4);
    }

    @Override
    public void onControlStop() {
        Mqtt.getInstance().sendCmd(mac, CmdTag.CMD_CONTROL, 0);
    }


    @Override
    public void onConnected(boolean isReconnect, String serverUri) {

    }

    @Override
    public void onMessage(String topic, String message) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Sends 17 after the base teardown, pairing with the 16 sent from initView.
        Mqtt.getInstance().sendCmd(mac, CmdTag.CMD_CONTROL, 17);
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_control;
    }

}
