/*
 * Shows the catalogue of addable device models as a three-column grid split into sections.
 * initView sets up the grid and adapter over the shared dataList, then getData asks the server for
 * page pageNo. onNext turns the reply into section headers followed by device items and refreshes
 * the adapter. Tapping a device item copies its AP prefix, name, model and image URL into the
 * Device singleton for the later pairing screens, while rows of item type 1 ignore taps.
 */
package com.norvetec.elife.activity.connect;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvetec.elife.R;
import com.norvetec.elife.adapter.AddDevRVAdapter1;
import com.norvetec.elife.base.ElActivity;
import com.norvetec.elife.bean.DeviceMultiBean;
import com.norvetec.elife.bean.DeviceMultiTypeBean;
import com.norvetec.elife.model.DeviceAddListModel;
import com.norvetec.elife.network.BaseModel;
import com.norvetec.elife.network.HTTPHelper;
import com.norvetec.elife.single.Device;
import com.norvetec.elife.tags.RequestAction;
import com.norvetec.elife.wedgit.TitleBarLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ty.baselibrary.network.IModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddDeviceActivity extends ElActivity {
    @Override
    public void initView() {
        super.initView();
        ((TitleBarLayout) $(R.id.titleBar)).setBackFinish(this);
        recyclerview = $(R.id.recyclerview);
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        // Item type 0 takes one of the three columns and every other type spans all three, so
        // devices sit three to a row and any other row fills a whole line. The lookup reads
        // dataList only when layout runs, which is after dataList is assigned below.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (dataList.get(position).getItemType() == 0) {
                    return 1;
                }
                return 3;
            }
        });
        recyclerview.setLayoutManager(manager);
        dataList = new ArrayList<>();
        adapter = new AddDevRVAdapter1(dataList);
        recyclerview.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Rows of type 1 are skipped; any other row is cast to a device entry on the next
                // line, so only device entries may carry a type other than 1.
                if (dataList.get(position).getItemType() == 1) return;
                DeviceAddListModel.DataBean.ListBean item = (DeviceAddListModel.DataBean.ListBean) dataList.get(position);
                Device.getInstance().setApPrefix(item.getApPrefix());
                Device.getInstance().setDeviceName(item.getContent());
                Device.getInstance().setDeviceType(item.getDeviceModule());
                Device.getInstance().setDeviceUrl(item.getImageUrl());

            }
        });
        getData();
    }

    private List<DeviceMultiBean> dataList;
    RecyclerView recyclerview;
    private AddDevRVAdapter1 adapter;
    int pageNo = 1;

    /**
     * Asks for one page of ten entries; the reply comes back through onNext under the
     * CONNECT_ADD_LIST request code.
     */
    private void getData() {
        Map<String, String> params = new HashMap<>();
        params.put("pageNum", "" + pageNo);
        params.put("pageSize", "10");
        HTTPHelper.getInstance().getAddDevList(params, RequestAction.CONNECT_ADD_LIST, this);
    }

    @Override
    public void onNext(IModel iModel, int requestCode) {
        super.onNext(iModel, requestCode);
        if (handleHttpData((BaseModel) iModel)) {
            if (requestCode == RequestAction.CONNECT_ADD_LIST) {
                Log.d(TAG, "onNext: ");
                DeviceAddListModel bean = (DeviceAddListModel) iModel;
                // Only the first page replaces the list; any other page number appends to what is
                // already shown.
                if (pageNo == 1) {
                    dataList.clear();
                }
                // A header is inserted whenever the type DeviceMultiTypeBean derives from an
                // item's remark differs from the previous item's, so grouping follows the server's
                // order: remarks A, A, B give header A, item, item, header B, item.
                String oldType = "";
                for (DeviceAddListModel.DataBean.ListBean item : bean.getData().getList()) {
                    DeviceMultiTypeBean multiTypeBean = new DeviceMultiTypeBean(item.getRemark());
                    if (!oldType.equals(multiTypeBean.getType())) {
                        dataList.add(multiTypeBean);
                    }
                    dataList.add(item);
                    oldType = multiTypeBean.getType();
                }
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 for request 1000 starts the next screen; RESULT_OK and every other
        // code leave this screen as it is.
        if (requestCode == 1000 && resultCode == RESULT_OK) {
        } else if (requestCode == 1000 && resultCode == 1) { //设备类型选择-》输入序列号
            startNewActivity(this, DeviceInputActivity.class);
        }
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_add_device;
    }

}
