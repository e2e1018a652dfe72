/*
 * Shows a centered popup for entering a room name. A three-column grid of preset labels fills the
 * text field when one is tapped, and the final non-empty text is returned through
 * OnSelectListener. Selection state lives in the RadioBean list: id is 1 for the tapped item and 0
 * for all others, and RoomNameAdapter redraws from that list. OK validates before dismissing,
 * while cancel and any other dismissal only restore the activity window's brightness.
 */
package com.norvetec.elife.popup;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvetec.elife.R;
import com.norvetec.elife.adapter.RoomNameAdapter;
import com.norvetec.elife.bean.RadioBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class PopupRoomName {
    private PopupWindow mPopWindow;
    OnSelectListener onSelectListener;
    Activity context;

    public PopupRoomName(Activity context) {
        this.context = context;
        init();
    }

    private void init(){
        View rootView = LayoutInflater.from(context).inflate(R.layout.layout_popup_room_name,null);
        mPopWindow = new PopupWindow(rootView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopWindow.setContentView(rootView);
        TextView tv_ok = rootView.findViewById(R.id.tv_ok);
        TextView tv_title = rootView.findViewById(R.id.tv_title);
        TextView tv_cancel = rootView.findViewById(R.id.tv_cancel);
        LinearLayout ll_name = rootView.findViewById(R.id.ll_name);
        EditText et_name = rootView.findViewById(R.id.et_name);

        RecyclerView recyclerview = rootView.findViewById(R.id.recyclerview);
        // Three columns, so the thirteen presets below fill four full rows plus one item on a
        // fifth row.
        recyclerview.setLayoutManager(new GridLayoutManager(context,3));
        // Every preset starts with id 0, so none is marked when the popup opens.
        List<RadioBean> list = new ArrayList<>();
        list.add(new RadioBean("阳台",0));
        list.add(new RadioBean("主卧",0));
        list.add(new RadioBean("次卧",0));
        list.add(new RadioBean("餐厅",0));
        list.add(new RadioBean("客卧",0));
        list.add(new RadioBean("厨房",0));
        list.add(new RadioBean("衣帽间",0));
        list.add(new RadioBean("卫生间",0));
        list.add(new RadioBean("书房",0));
        list.add(new RadioBean("儿童房",0));
        list.add(new RadioBean("玄关",0));
        list.add(new RadioBean("储物间",0));
        list.add(new RadioBean("办公区",0));
        RoomNameAdapter adapter = new RoomNameAdapter(list);
        recyclerview.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                et_name.setText(list.get(position).getName());
                for (RadioBean radioBean:list){
                    radioBean.setId(0);
                }
                list.get(position).setId(1);
                adapter.notifyDataSetChanged();
            }
        });
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = et_name.getText().toString();
                // Here the empty check runs whether or not a listener is set. Empty text shows a
                // toast and keeps the popup open, while whitespace-only text passes.
                if (name.isEmpty()){
                    Toast.makeText(context,context.getResources().getString(R.string.ROOM_NAME_CANNOT_EMPTY), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (onSelectListener!=null){
                    onSelectListener.onSelect(name);
                }
                mPopWindow.dismiss();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
            }
        });
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener(){
            @Override
            public void onDismiss() {
                setBackgroundAlpha(context, 1f); //恢复亮度
            }
        });
    }
    public void setOnSelectListener(OnSelectListener listener){
        this.onSelectListener = listener;
    }

    /**
     * Delegates to the PopupWindow; it is true from show until any dismissal.
     */
    public boolean isShowing(){
        return mPopWindow.isShowing();
    }

    /**
     * Centers the popup using a freshly inflated View as the parent argument and dims the window
     * to half alpha until dismissal.
     */
    public void show(final int layoutId){
        View rootview = LayoutInflater.from(context).inflate(layoutId,null);
        mPopWindow.showAtLocation(rootview,Gravity.CENTER, 0, 0);
        setBackgroundAlpha(context, 0.5f); //设置屏幕透明度
    }

    /**
     * 设置弹窗交互背景透明度
     * @param alpha 0.0-1.0
     */
    public static void setBackgroundAlpha(Activity activity, float alpha) {
        // Writes alpha back through setAttributes, which is needed for the change to take effect.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }
    public interface OnSelectListener{
        void onSelect(String name);
    }
}
