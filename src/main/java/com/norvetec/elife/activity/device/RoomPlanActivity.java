/*
 * Shows and edits the per-room settings of the device selected in MacContext. initView reads the
 * device's mac and its fan, water and times limits, sets up RoomAdapter over an empty list,
 * registers for MQTT messages and requests the room parameters. The first state message for that
 * mac that carries CMD_AREA_EDIT room data fills the list, with names joined in by roomId. Saving
 * sends the whole list back under CMD_AREA_EDIT and closes the screen.
 */
package com.norvetec.elife.activity.device;

import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norvetec.elife.R;
import com.norvetec.elife.adapter.RoomAdapter;
import com.norvetec.elife.base.ElActivity;
import com.norvetec.elife.model.mqtt.MqStateModel;
import com.norvetec.elife.single.MacContext;
import com.norvetec.elife.single.Mqtt;
import com.norvetec.elife.tags.CmdTag;
import com.norvetec.elife.wedgit.TitleBarLayout;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class RoomPlanActivity extends ElActivity  implements Mqtt.OnMqttCallback {

    @BindView(R.id.titleBar)
    TitleBarLayout titleBar;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.tv_save)
    TextView tvSave;

    /**
     * Filled only by setProperties. This list object is handed to RoomAdapter and is also the one
     * sent on save.
     */
    private List<MqStateModel.ParamBean.ExtendBean.RoomPropertiesBean>listRoomProperty=new ArrayList<>();
    private RoomAdapter adapter;
    private String mac;
    /**
     * Device limits are read once in initView and passed to RoomAdapter.
     */
    int fanNum,waterNum,maxTimes;
    @Override
    public void initView() {
        super.initView();
        titleBar.setBackFinish(this);
        mac= MacContext.getInstance().getDevice().getMacAddress();
        fanNum=MacContext.getInstance().getDevice().getMaxFan();
        waterNum=MacContext.getInstance().getDevice().getMaxWater();
        maxTimes=MacContext.getInstance().getDevice().getMaxTimes();
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        adapter=new RoomAdapter(listRoomProperty,fanNum,waterNum,maxTimes);
        recyclerview.setAdapter(adapter);
        // The callback is registered before the request goes out, so the reply can arrive only
        // after listening has started.
        Mqtt.getInstance().addMqttCallback(this);
        Mqtt.getInstance().sendCmd(mac,CmdTag.CMD_MAP,CmdTag.PARAM_MAP_ROOM_PARAM);
    }

    @Override
    public void onConnected(boolean isReconnect, String serverUri) {

    }

    @Override
    public void onMessage(String messageArrivedTopic, String message) {
        // Only state messages whose topic exactly matches this device's mac are handled.
        if (messageArrivedTopic.equals(Mqtt.TOPIC_STATE + mac)){
            // The empty check runs on the UI thread along with the update, so the first message
            // that fills the list is applied and every later one is skipped.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(listRoomProperty.size()==0){
                        setProperties(message);
                    }
                }
            });
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        // Uses adapter, so initView must have run first. Any check change makes the save button
        // clickable; the type and level values are ignored here.
        adapter.setOnCheckListener(new RoomAdapter.OnCheckListener() {
            @Override
            public void onCheck(int type, int level) {
                tvSave.setClickable(true);
            }
        });
    }

    /**
     * Parses the JSON with Gson. It acts only on a CMD_AREA_EDIT message that has an extend block;
     * any other message leaves the list unchanged, so if the list is still empty the next message
     * is tried.
     */
    private void setProperties(String message){
        MqStateModel model=new Gson().fromJson(message,MqStateModel.class);
        if(model.getCmd()==CmdTag.CMD_AREA_EDIT){
            if(model.getParam().getExtend()!=null){
                // Cleared and refilled in place, so the list given to RoomAdapter is the one that
                // gets updated.
                listRoomProperty.clear();
                for(MqStateModel.ParamBean.ExtendBean.RoomPropertiesBean item:model.getParam().getExtend().getRoomProperties()){
                    // Each room takes the name from the first roomName entry with the same roomId.
                    // For example, with properties for rooms 1 and 2 and a name only for room 2,
                    // room 2 is renamed and room 1 keeps its name; both are added in the order
                    // received.
                    for(MqStateModel.ParamBean.ExtendBean.RoomNameBean nameBean:model.getParam().getExtend().getRoomName()){
                        if(item.getRoomId()==nameBean.getRoomId()){
                            item.setName(nameBean.getName());
                            break;
                        }
                    }
                    listRoomProperty.add(item);
                }
                adapter.notifyDataSetChanged();
            }
        }
    }
    @Override
    protected int initLayout() {
        return R.layout.activity_room_plan;
    }

    @OnClick(R.id.tv_save)
    public void onViewClicked() {
        // This is the inner RoomPropertiesBean, which puts the list under a single roomProperties
        // field. The screen closes right after sending, without waiting for a reply.
        RoomPropertiesBean bean=new RoomPropertiesBean();
        bean.setRoomProperties(listRoomProperty);
        Mqtt.getInstance().sendCmd(mac,CmdTag.CMD_AREA_EDIT,bean);
        finish();
    }
    /**
     * A wrapper that holds the list under the key roomProperties; it is separate from the nested
     * MqStateModel type with the same simple name.
     */
    public class RoomPropertiesBean{

        List<MqStateModel.ParamBean.ExtendBean.RoomPropertiesBean> roomProperties;

        public List<MqStateModel.ParamBean.ExtendBean.RoomPropertiesBean> getRoomProperties() {
            return roomProperties;
        }

        public void setRoomProperties(List<MqStateModel.ParamBean.ExtendBean.RoomPropertiesBean> roomProperties) {
            this.roomProperties = roomProperties;
        }
    }

}
