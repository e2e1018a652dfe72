/*
 * Final step of a successful connection. It shows the device image, uses the model description as
 * the name hint, and sends a rename request keyed by the device's MAC address. The MAC comes from
 * the device_mac intent extra, read in initView. A completed DEVICE_RENAME request posts
 * REFRESH_DEVICE_LIST and opens MainActivity, and so does the cancel icon. The back key opens
 * MainActivity without posting.
 */
package com.norvetec.elife.activity.connect;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norvetec.elife.R;
import com.norvetec.elife.activity.MainActivity;
import com.norvetec.elife.base.ElActivity;
import com.norvetec.elife.network.HTTPHelper;
import com.norvetec.elife.single.Device;
import com.norvetec.elife.tags.EventAction;
import com.norvetec.elife.tags.RequestAction;
import com.norvetec.elife.wedgit.TitleBarLayout;
import com.bumptech.glide.Glide;
import com.ty.baselibrary.eventbus.EventMessage;

import java.util.HashMap;

public class ConnectSuccessActivity extends ElActivity {


    @BindView(R.id.titleBar)
    TitleBarLayout titleBar;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.tv_ok)
    TextView tvOk;
    @BindView(R.id.iv_close)
    ImageView ivClose;

    @Override
    public void initView() {
        super.initView();
        // The back arrow is hidden; the cancel icon set just below takes its place.
        titleBar.setLeftImageVisible(View.GONE);
        etName.setHint(Device.getInstance().getModel().getData().getDescription());
        Glide.with(this).load(Device.getInstance().getModel().getData().getImageUrl()).into(ivHead);
        titleBar.setRightImage(R.mipmap.icon_cancel);
        titleBar.setRightImgClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            // Unlike the back key, the cancel icon posts REFRESH_DEVICE_LIST before leaving.
            sendEvent(new EventMessage(EventAction.REFRESH_DEVICE_LIST,null));
                startNewActivity(ConnectSuccessActivity.this, MainActivity.class);
            }
        });
        // Without a device_mac extra this is null, and the rename map then carries a null
        // macAddress, which HashMap accepts.
        macAddress = getIntent().getStringExtra("device_mac");
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming back by returning true stops the default back handling from running.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            startNewActivity(ConnectSuccessActivity.this, MainActivity.class);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_connect_success;
    }

    @OnClick({R.id.tv_ok, R.id.iv_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_ok:
                // A blank field falls back to the model description, which is also the hint text.
                // For example, leaving the field untouched renames the device to exactly what the
                // hint showed.
                String deviceName = etName.getText().toString();
                if (deviceName.isEmpty()){
                    deviceName = Device.getInstance().getModel().getData().getDescription();
                }
                HashMap<String, String> maps = new HashMap<>();
                maps.put("macAddress", macAddress);
                maps.put("deviceName", deviceName);

                // DEVICE_RENAME identifies this call in onCompleted.
                HTTPHelper.getInstance().getRename(maps, RequestAction.DEVICE_RENAME,this);
                break;
            case R.id.iv_close:
                // Clearing the field brings the hint back, and a following OK would send the
                // description.
                etName.setText("");
                break;
        }
    }

    /**
     * Set once in initView and read each time OK is tapped.
     */
    private String macAddress;

    @Override
    public void onCompleted(int requestCode) {
        super.onCompleted(requestCode);
        // Other request codes are left to the superclass only.
        if (requestCode == RequestAction.DEVICE_RENAME){
            sendEvent(new EventMessage(EventAction.REFRESH_DEVICE_LIST,null));
            startNewActivity(ConnectSuccessActivity.this, MainActivity.class);
        }
    }

    /**
     * Also bound to tv_ok. The binding calls this empty method before onViewClicked(View), so it
     * adds nothing to the rename flow.
     */
    @OnClick(R.id.tv_ok)
    public void onViewClicked() {
    }
}
