/*
 * Lists the current device's stored maps and lets the user select, rename or delete one.
 * initValidata fetches the first page of the device's maps over HTTP, using the device id from
 * MacContext. onNext downloads each row's map data and shows the rows only once all of them have
 * arrived. Selecting a map sends an MQTT command after confirmation, and the device's state reply
 * is shown as a success or failure toast. Renaming and deleting go over HTTP, and a successful
 * response reloads the list.
 */
package com.norvetec.elife.activity.device;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.norvetec.elife.R;
import com.norvetec.elife.adapter.MapListAdapter;
import com.norvetec.elife.base.ElActivity;
import com.norvetec.elife.model.MapListModel;
import com.norvetec.elife.model.mqtt.MqMapModel;
import com.norvetec.elife.model.mqtt.MqSettingModel;
import com.norvetec.elife.network.BaseModel;
import com.norvetec.elife.network.HTTPHelper;
import com.norvetec.elife.popup.PopupName;
import com.norvetec.elife.single.MacContext;
import com.norvetec.elife.single.Mqtt;
import com.norvetec.elife.tags.CmdTag;
import com.norvetec.elife.tags.RequestAction;
import com.norvetec.elife.wedgit.TitleBarLayout;
import com.norvetec.elife.wedgit.dialog.MMAlertDialog;
import com.google.gson.Gson;
import com.ty.baselibrary.network.IModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MapListActivity extends ElActivity {
    @BindView(R.id.titleBar)
    TitleBarLayout titleBar;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.ll_hint)
    LinearLayout llHint;
    private MapListAdapter adapter;
    /**
     * The adapter is built on this list, so it is cleared and refilled in place.
     */
    private List<MapListModel.DataBean.ListBean> list;

    @Override
    protected int initLayout() {
        return R.layout.activity_map_list;
    }

    /**
     * Set from the boolean "tag" extra; false when the extra is absent.
     */
    private boolean canEdit;

    @Override
    public void initView() {
        canEdit = getIntent().getBooleanExtra("tag", false);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        list = new ArrayList<>();
        adapter = new MapListAdapter(this, list);
        recyclerview.setAdapter(adapter);

        // The header is inflated without a parent and handed to the adapter as its header row.
        View headView = LayoutInflater.from(this).inflate(R.layout.layout_maplist_head, null);
        adapter.setHeaderView(headView);
        titleBar.setBackFinish(this);

        // Registers this activity for MQTT messages; onMessage passes each one to the base class
        // before handling it.
        Mqtt.getInstance().addMqttCallback(this);
    }

    @Override
    public void initValidata() {
        getdata();
    }

    /**
     * Requests page 1 with a page size of 10, for the device currently held in MacContext. It is
     * also called again after a delete or rename succeeds.
     */
    private void getdata() {
        HashMap<String, String> map = new HashMap<>();
        map.put("deviceId", MacContext.getInstance().getDevice().getDeviceId());
        map.put("pageNum", "1");
        map.put("pageSize", "10");
        HTTPHelper.getInstance().getMapList(map, RequestAction.DEVICE_MAP_LIST, this);
    }

    @Override
    public void onMessage(String topic, String message) {
        super.onMessage(topic, message);
        if (topic.startsWith(Mqtt.TOPIC_STATE)) {
            // A local copy: a later state message must not replace the reply the toast reads.
            final MqSettingModel model = new Gson().fromJson(message, MqSettingModel.class);
            if (model.getCmd() == CmdTag.CMD_MAP_MANAGER) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The toast reads the result flag of the device's reply to the map
                        // command.
                        if (model.getParam().isResult()) {
                            showShortToast(getResources().getString(R.string.OPERATE_SUCCESS));
                        } else {
                            showShortToast(getResources().getString(R.string.OPERATE_FAIL));
                        }
                    }
                });
            }
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        adapter.setOnCheckListener(new MapListAdapter.OnCheckListener() {
            @Override
            public void onSelect(MapListModel.DataBean.ListBean bean) {
                MMAlertDialog.showDialog(MapListActivity.this, MMAlertDialog.DIALOG_USE_MAP, new MMAlertDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // The command's payload nests the map under "useMap": {"useMap": {"mapId":
                        // …, "url": …, "md5": …}}.
                        HashMap<String, Object> param = new HashMap<>();
                        HashMap<String, Object> useMap = new HashMap<>();
                        useMap.put("mapId", bean.getMapId());
                        useMap.put("url", bean.getDevMapUrl());
                        useMap.put("md5", bean.getMd5CheckValue());
                        param.put("useMap", useMap);
                        Mqtt.getInstance().sendCmd(MacContext.getInstance().getDevice().getMacAddress(), CmdTag.CMD_MAP_MANAGER, param);
                    }
                });
            }

            @Override
            public void onRename(MapListModel.DataBean.ListBean bean) {
                // The popup starts from the map's current name.
                PopupName popupName = new PopupName(MapListActivity.this, bean.getMapName(), 3);
                popupName.setOnSelectListener(new PopupName.OnSelectListener() {
                    @Override
                    public void onSelect(String name) {
                        // An empty name sends no request, so the map keeps its old name.
                        if (name.isEmpty()) return;
                        HashMap<String, String> map = new HashMap<>();
                        map.put("id", bean.getId() + "");
                        map.put("mapName", name);
                        HTTPHelper.getInstance().updateMap(map, RequestAction.DEVICE_UPDATE_MAP, MapListActivity.this);
                    }
                });
                popupName.show(R.layout.activity_map_list);
            }

            @Override
            public void onDel(MapListModel.DataBean.ListBean bean) {
                MMAlertDialog.showDialog(MapListActivity.this, MMAlertDialog.DIALOG_DEL_MAP, new MMAlertDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // Deletion happens only after the user confirms, by the row's id; onNext
                        // then reloads the list.
                        HashMap<String, String> map = new HashMap<>();
                        map.put("id", bean.getId() + "");
                        HTTPHelper.getInstance().delMap(map, RequestAction.DEVICE_DEL_MAP, MapListActivity.this);
                    }
                });
            }
        });
    }

    @Override
    public void onNext(IModel iModel, int requestCode) {
        BaseModel model = (BaseModel) iModel;
        if (handleHttpData(model)) {
            if (requestCode == RequestAction.DEVICE_MAP_LIST) {
                Log.d(TAG, "onNext: ");
                MapListModel mapListModel = (MapListModel) iModel;
                List<MapListModel.DataBean.ListBean> rows = mapListModel.getData().getList();
                // An empty result shows the hint and refreshes at once; otherwise the adapter's
                // list takes the rows only once their maps have been downloaded.
                if (rows.size() == 0) {
                    list.clear();
                    llHint.setVisibility(View.VISIBLE);
                    adapter.notifyDataSetChanged();
                } else {
                    llHint.setVisibility(View.GONE);
                    for (MapListModel.DataBean.ListBean bean : rows) {
                        // Each callback stores its map on its own row and then counts the rows
                        // that have one. With 3 rows, the first two callbacks count 1 and 2 and
                        // change nothing; the third counts 3 and swaps the rows in. If any row
                        // never receives a map, these rows are never shown, and the old rows stay
                        // visible meanwhile.
                        HTTPHelper.getInstance().downLoadMap(bean.getAppMapUrl(), new HTTPHelper.OnMapDownCallback() {
                            @Override
                            public void onMap(MqMapModel mqMapModel) {
                                bean.setMapModel(mqMapModel);

                                // refresh only once every map has been downloaded
                                int canShowCount = 0;
                                for (MapListModel.DataBean.ListBean listBean : rows) {
                                    if (listBean.getMapModel() != null) {
                                        canShowCount++;
                                    }
                                }
                                if (canShowCount == rows.size()) {
                                    list.clear();
                                    list.addAll(rows);
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        });
                    }
                }
            } else if (requestCode == RequestAction.DEVICE_DEL_MAP) {
                // A successful delete reloads the list from page 1.
                getdata();
            } else if (requestCode == RequestAction.DEVICE_UPDATE_MAP) {
                // A successful rename reloads the list so the new name shows.
                getdata();
            }
        }
    }
}
