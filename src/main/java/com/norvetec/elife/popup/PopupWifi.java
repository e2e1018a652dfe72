/*
 * Shows a drop-down popup that lists the Wi-Fi scan results with a non-empty SSID and reports the
 * tapped network through OnSelectListener. The constructor builds the whole window and its list at
 * once, and show anchors it below a view. Both the dismiss handler and the row click handler call
 * the listener with no null check, so setOnSelectListener has to be called before the window can
 * close or a row can be tapped. A tap on a network above 4800 MHz is ignored, and the window stays
 * open.
 */
package com.norvetec.elife.popup;

import android.app.Activity;
import android.net.wifi.ScanResult;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvetec.elife.R;
import com.norvetec.elife.adapter.WifiListAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class PopupWifi {

    private PopupWindow mPopWindow;
    Activity context;
    private List<ScanResult> wifiInfos;
    OnSelectListener onSelectListener;

    public PopupWifi(Activity context, List<ScanResult> wifiInfos) {
        this.context = context;
        this.wifiInfos = wifiInfos;
        init();
    }

    private void init() {
        View popView = LayoutInflater.from(context).inflate(R.layout.layout_popup_wifi, null);
        RecyclerView recyclerView = popView.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        // This filtered copy is what the adapter shows and what the click handler indexes, so
        // positions match the rows. For example, a scan of [A, "", B] gives [A, B], and row 1 is
        // B.
        final List<ScanResult> list = new ArrayList<>();
        for (ScanResult result : wifiInfos) {
            String ssid = result.SSID;

            // Networks that report an empty SSID are left out of the list.
            if (!ssid.isEmpty()) {
                list.add(result);
            }
        }

        WifiListAdapter adapter = new WifiListAdapter(list);
        recyclerView.setAdapter(adapter);

        // Passing true makes the window focusable, so a touch outside it or the back key dismisses
        // it, which fires the dismiss listener below.
        mPopWindow = new PopupWindow(popView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, true);
        mPopWindow.setContentView(popView);
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                onSelectListener.onDismiss();
            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {

                // Returning before dismiss keeps the popup open, so tapping such a network does
                // nothing at all.
                if (list.get(position).frequency > 4800) {
                    //设备不支持5ghz以上频段
                    return;
                }

                // Because the window closes here, the listener receives onDismiss as well as
                // onSelect for the same tap.
                mPopWindow.dismiss();
                onSelectListener.onSelect(list.get(position));
            }
        });

    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    public void show(View view) {
        mPopWindow.showAsDropDown(view);
    }

    public interface OnSelectListener {
        void onSelect(ScanResult info);

        void onDismiss();
    }
}
