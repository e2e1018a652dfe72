/*
 * Lets the user edit the rooms on one device's map: pick one or two rooms, split one room by
 * drawing a line, merge two rooms, rename one, or reset all rooms. The device comes from the
 * "bean" intent extra, and every edit is sent as a CMD_AREA_EDIT MQTT command to its MAC address.
 * RoomView2 reports selections and drawn lines through its callback; these fill room1, room2 and
 * the line fields, and setEdit then switches the buttons on or off. The map redraws from LiveData
 * except while a split or a rename is open. Each device reply shows a toast and clears the
 * selection.
 */
package com.norvetec.elife.activity.device;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.util.Log;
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
import com.norvetec.elife.bean.MapIconBean;
import com.norvetec.elife.bean.RoomLiveBean;
import com.norvetec.elife.bean.SplitBean;
import com.norvetec.elife.model.HomeListModel;
import com.norvetec.elife.model.livedata.MapLiveData;
import com.norvetec.elife.model.livedata.RoomLiveData;
import com.norvetec.elife.model.mqtt.MqMapModel;
import com.norvetec.elife.model.mqtt.MqStateModel;
import com.norvetec.elife.popup.PopupRoomName;
import com.norvetec.elife.single.Mqtt;
import com.norvetec.elife.tags.CmdTag;
import com.norvetec.elife.utils.MapUtils;
import com.norvetec.elife.wedgit.TitleBarLayout;
import com.norvetec.elife.wedgit.dialog.MMAlertDialog;
import com.norvetec.elife.wedgit.map.MapIconsLayout;
import com.norvetec.elife.wedgit.room.RoomView2;
import com.norvetec.elife.wedgit.zoom.ZoomLayout;
import com.google.gson.Gson;
import com.ty.baselibrary.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public class RoomActivity extends ElActivity implements Mqtt.OnMqttCallback {

    @BindView(R.id.titleBar)
    TitleBarLayout titleBar;
    @BindView(R.id.ll_huafen)
    LinearLayout llHuafen;
    @BindView(R.id.ll_hebing)
    LinearLayout llHebing;
    @BindView(R.id.rl_reset)
    RelativeLayout rlReset;
    @BindView(R.id.roomview)
    RoomView2 roomview;
    @BindView(R.id.mapIconsLayout)
    MapIconsLayout mapIconsLayout;
    @BindView(R.id.iv_map_view)
    ImageView ivMapView;
    @BindView(R.id.iv_huafen)
    ImageView ivHuafen;
    @BindView(R.id.iv_hebing)
    ImageView ivHebing;
    @BindView(R.id.ll_ok)
    LinearLayout llOk;
    @BindView(R.id.ll_quit)
    LinearLayout llQuit;
    @BindView(R.id.ll_submit)
    LinearLayout llSubmit;
    @BindView(R.id.iv_room_name)
    ImageView ivRoomName;
    @BindView(R.id.rl_rename)
    RelativeLayout rlRename;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.zoomlayout)
    ZoomLayout zoomlayout;
    private MqMapModel mqMapModel1;
    /**
     * Ids of the first and second selected rooms, or -1 when there is none; both are rebuilt from
     * scratch on every onRoom callback.
     */
    private int room1 = -1;
    private int room2 = -1;
    /**
     * Kept in a field so the map observer can tell whether a rename popup is open.
     */
    private PopupRoomName popupRoomName;
    boolean isHuafen;//是否是划分模式
    /**
     * Device list entry from the intent; its MAC address is used to send every command and to
     * match the incoming state topic.
     */
    private HomeListModel.DataBean.ListBean bean;
    private AlertDialog.Builder builder;

    @Override
    protected int initLayout() {
        return R.layout.activity_room;
    }

    @Override
    public void initView() {
        super.initView();
        StatusBarUtil.StatusBarLightMode(this);
        titleBar.setBackFinish(this);
        bean = (HomeListModel.DataBean.ListBean) getIntent().getSerializableExtra("bean");
        // All three edit actions start disabled until the room view reports a selection.
        llHuafen.setEnabled(false);
        llHebing.setEnabled(false);
        rlRename.setEnabled(false);
        roomview.setChooseMode(RoomView2.CHOOSE_DOUBLE);
        Mqtt.getInstance().addMqttCallback(this);
    }

    @Override
    public void initListener() {
        super.initListener();
        zoomlayout.setZoomLayoutGestureListener(new ZoomLayout.ZoomLayoutGestureListener() {
            @Override
            public void onScroll(int xOffset, int yOffset, float scale) {
                // Passes the zoom scale and scroll offsets to the icon layer so the icons stay
                // aligned with the zoomed map.
                mapIconsLayout.setScale(scale, xOffset, yOffset);
            }
        });
        // While the submit bar is visible (split mode) or the rename popup is open, updates are
        // dropped rather than queued, so the map redraws only at the next change after editing
        // ends.
        MapLiveData.getInstance().observe(this, new Observer<MqMapModel>() {
            @Override
            public void onChanged(MqMapModel mqMapModel) {
                //页面正在编辑，不更新
                if (llSubmit.getVisibility() == View.VISIBLE || (popupRoomName != null && popupRoomName.isShowing()))
                    return;
                //创建地图
                Bitmap bitmap = MapUtils.createMapBitmap(RoomActivity.this, mqMapModel, null);
                ivMapView.setImageBitmap(bitmap);
                //设置标签
                mapIconsLayout.resetView(mqMapModel.getParam());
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
                // The icons are refreshed first, and then the selection is worked out again from
                // the icons' select flags in list order.
                mapIconsLayout.setRoomList(list);
                room1 = -1;
                room2 = -1;
                // The first selected icon fills room1 and each later one overwrites room2; for
                // example, selected ids 3, 7 and 9 give room1 = 3 and room2 = 9.
                for (MapIconBean iconBean : list) {
                    if (iconBean.isSelect()) {
                        if (room1 == -1) {
                            room1 = iconBean.getId();
                        } else {
                            room2 = iconBean.getId();
                        }
                    }
                }
                setEdit(room1, room2);
            }

            @Override
            public void onMove(boolean isMove) {
                //移动时，滑动布局不可用
                zoomlayout.setEnabled(!isMove);
            }

            @Override
            public void onRoomLine(int startX, int startY, int endX, int endY) {
                Log.d(TAG, "onRoomLine: " + startX + "," + startY + "    " + endX + "," + endY);
                // Keeps only the most recent line; the confirm button sends these four values as
                // the split line.
                lineX1 = startX;
                lineY1 = startY;
                lineX2 = endX;
                lineY2 = endY;
            }
        });
    }

    /**
     * Turns the selection into button states: with two rooms only merge is enabled, with one room
     * split and rename are enabled, and with none all three are disabled. Each disabled button
     * gets its _0 icon. For example, room1 = 4 and room2 = -1 enables split and rename.
     */
    private void setEdit(int room1, int room2) {
        if (room1 != -1 && room2 != -1) {
            //两个房间被选中
            ivHuafen.setImageResource(R.mipmap.ic_huafen_0);
            ivHebing.setImageResource(R.mipmap.ic_hebing);
            llHuafen.setEnabled(false);
            llHebing.setEnabled(true);
            ivRoomName.setImageResource(R.mipmap.ic_room_name_0);
            rlRename.setEnabled(false);
        } else if (room1 != -1 && room2 == -1) {
            ivHuafen.setImageResource(R.mipmap.ic_huafen);
            ivHebing.setImageResource(R.mipmap.ic_hebing_0);
            llHuafen.setEnabled(true);
            llHebing.setEnabled(false);
            ivRoomName.setImageResource(R.mipmap.ic_room_name);
            rlRename.setEnabled(true);
        } else {
            ivHuafen.setImageResource(R.mipmap.ic_huafen_0);
            ivHebing.setImageResource(R.mipmap.ic_hebing_0);
            ivRoomName.setImageResource(R.mipmap.ic_room_name_0);
            rlRename.setEnabled(false);
            llHuafen.setEnabled(false);
            llHebing.setEnabled(false);
        }

    }

    /**
     * End points of the split line as reported by onRoomLine; they stay -1 until a line is drawn.
     */
    int lineX1 = -1;
    int lineY1 = -1;
    int lineX2 = -1;
    int lineY2 = -1;
    int type = 1;//0 :划分   1：合并，合并

    @Override
    public void onMessage(String topic, String message) {
        if (topic.equals(Mqtt.TOPIC_STATE + bean.getMacAddress())) {
            MqStateModel stateModel = new Gson().fromJson(message, MqStateModel.class);
            // Only CMD_AREA_EDIT replies are acted on; that command carries every split, merge,
            // rename and reset sent from this screen.
            if (CmdTag.CMD_AREA_EDIT == stateModel.getCmd()) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (stateModel.getParam().isResult()) {
                            showShortToast(getResources().getString(R.string.OPERATE_SUCCESS));
                        } else {
                            showShortToast(getResources().getString(R.string.OPERATE_FAIL));
                        }
                        // The selection is cleared after every reply, whether it succeeded or
                        // failed, so the next edit starts from a fresh choice of rooms.
                        roomview.setSelectZone(new ArrayList<>());
                    }
                });
            }
        }

    }

    @OnClick({R.id.ll_huafen, R.id.ll_hebing, R.id.rl_reset, R.id.rl_rename, R.id.ll_ok, R.id.ll_quit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_huafen:
                // A split is refused once the map already has 16 or more contours: with 15 the
                // screen enters split mode, and with 16 it shows COUNT_LIMIT and returns without
                // changing mode.
                if (MapLiveData.getInstance().getValue().getParam().getMapInfo().getContour().size() >= 16) {
                    showShortToast(getResources().getString(R.string.COUNT_LIMIT));//新增户型分区数量超过限制
                    return;
                }
                type = 0;
                roomview.setHuafen(true);
                // Showing the submit bar also pauses the map updates in the observer above until
                // the split is confirmed or cancelled.
                llSubmit.setVisibility(View.VISIBLE);
                tvHint.setText(getResources().getString(R.string.ROOM_DEVIDE_TIP));
                break;
            case R.id.ll_hebing:
                // A merge is sent only when both room1 and room2 are set, with the two ids listed
                // in selection order; otherwise the tap does nothing.
                type = 1;
                //合并房间
                if (room1 == -1 || room2 == -1) {
                    //未选择房间

                } else {
                    // This local bean hides the device field of the same name, which is why the
                    // MAC address is read through this.bean.
                    HebingBean bean = new HebingBean();
                    List<Integer> list = new ArrayList<>();
                    list.add(room1);
                    list.add(room2);
                    bean.setCombineRoom(list);
                    Mqtt.getInstance().sendCmd(this.bean.getMacAddress(), CmdTag.CMD_AREA_EDIT, bean);
                }

                break;
            case R.id.rl_reset://重置房间
                // Reset asks for confirmation first and then sends resetRoom set to true; the
                // result comes back through onMessage.
                MMAlertDialog.showDialog(this, MMAlertDialog.DIALOG_RESET_ROOM, new MMAlertDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        ResetBean resetBean = new ResetBean();
                        resetBean.setResetRoom(true);
                        Mqtt.getInstance().sendCmd(bean.getMacAddress(), CmdTag.CMD_AREA_EDIT, resetBean);
                    }
                });
                break;
            case R.id.rl_rename://重命名
                if (room1 == -1) return;//如果房间未被选定，无效。
                //打开弹框
                popupRoomName = new PopupRoomName(this);
                popupRoomName.setOnSelectListener(new PopupRoomName.OnSelectListener() {
                    @Override
                    public void onSelect(String name) {
                        NameBean bean = new NameBean();
                        List<NameBean.RoomNameBean> list = new ArrayList<>();
                        // room1 is read when a name is chosen, not when the popup opened, so the
                        // rename goes to whatever room is selected at that moment.
                        list.add(new NameBean.RoomNameBean(room1, name));
                        bean.setRoomName(list);
                        Mqtt.getInstance().sendCmd(RoomActivity.this.bean.getMacAddress(), CmdTag.CMD_AREA_EDIT, bean);
                    }
                });
                popupRoomName.show(R.layout.activity_room);
                break;
            case R.id.ll_ok://确定
                // Sends a split of room1 along [lineX1, lineY1, lineX2, lineY2], then leaves split
                // mode and restores the selection hint.
                SplitBean bean = new SplitBean();
                SplitBean.RoomBean roomBean = new SplitBean.RoomBean();
                roomBean.setRoomId(room1);
                List<Integer> line = new ArrayList<>();
                line.add(lineX1);
                line.add(lineY1);
                line.add(lineX2);
                line.add(lineY2);
                roomBean.setLine(line);
                bean.setSplitRoom(roomBean);
                Mqtt.getInstance().sendCmd(this.bean.getMacAddress(), CmdTag.CMD_AREA_EDIT, bean);
                llSubmit.setVisibility(View.GONE);
                roomview.setHuafen(false);
                tvHint.setText(getResources().getString(R.string.SELECT_1_TO_2_ROOM));
                break;
            case R.id.ll_quit:
                // Leaves split mode without sending anything; execution then falls into default,
                // which only breaks.
                llSubmit.setVisibility(View.GONE);
                roomview.setHuafen(false);
                tvHint.setText(getResources().getString(R.string.SELECT_1_TO_2_ROOM));
            default:
                break;
        }
    }

    /**
     * 合并房间
     */
    class HebingBean {
        /**
         * The two room ids to merge, in selection order.
         */
        List<Integer> combineRoom;

        public List<Integer> getCombineRoom() {
            return combineRoom;
        }

        public void setCombineRoom(List<Integer> combineRoom) {
            this.combineRoom = combineRoom;
        }
    }

    /**
     * 重命名房间
     */
    static class NameBean {
        /**
         * A list of rooms to rename, each with its new name; this screen always puts exactly one
         * entry in it.
         */
        List<RoomNameBean> roomName;

        public List<RoomNameBean> getRoomName() {
            return roomName;
        }

        public void setRoomName(List<RoomNameBean> roomName) {
            this.roomName = roomName;
        }

        /**
         * Pairs a room id with the new name chosen for that room.
         */
        public static class RoomNameBean {
            int roomId;
            String name;

            public RoomNameBean(int roomId, String name) {
                this.roomId = roomId;
                this.name = name;
            }

            public int getRoomId() {
                return roomId;
            }

            public void setRoomId(int roomId) {
                this.roomId = roomId;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }

    }

    /**
     * Payload for the reset-rooms command; it carries a single flag that this screen always sets
     * to true.
     */
    class ResetBean {
        boolean resetRoom;

        public boolean isResetRoom() {
            return resetRoom;
        }

        public void setResetRoom(boolean resetRoom) {
            this.resetRoom = resetRoom;
        }
    }

    @Override
    public void onConnected(boolean isReconnect, String serverUri) {

    }
}
