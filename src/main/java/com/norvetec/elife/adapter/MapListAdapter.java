/*
 * Binds each saved map to a card that shows its creation time, name, a rendered map bitmap and
 * room overlays, with rename, delete and select actions. For each row, MapUtils renders the map
 * model into a bitmap, and region data it reports through the map callback goes to the RoomView2.
 * The room view in turn reports its room icons to the MapIconsLayout drawn over it. Taps go to the
 * one OnCheckListener that the host registers through setOnCheckListener.
 */
package com.norvetec.elife.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvetec.elife.R;
import com.norvetec.elife.bean.MapIconBean;
import com.norvetec.elife.bean.RoomLiveBean;
import com.norvetec.elife.model.MapListModel;
import com.norvetec.elife.utils.DateUtils;
import com.norvetec.elife.utils.MapUtils;
import com.norvetec.elife.wedgit.map.MapIconsLayout;
import com.norvetec.elife.wedgit.map.MapView2;
import com.norvetec.elife.wedgit.room.RoomView2;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class MapListAdapter extends BaseQuickAdapter<MapListModel.DataBean.ListBean, BaseViewHolder> {
    /**
     * Kept as an Activity because MapUtils.createMapBitmap receives it as the context while
     * drawing each row's map.
     */
    Activity context;
    public MapListAdapter(Activity context,List<MapListModel.DataBean.ListBean> data) {
        super(R.layout.item_map_list, data);
        this.context=context;
    }


    @Override
    protected void convert(BaseViewHolder helper, MapListModel.DataBean.ListBean item) {
        // The time is formatted only on API 24 and later; on older versions this method does not
        // set the time text. The stamp is converted to a string before DateUtils receives it.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N){
            helper.setText(R.id.tv_time, DateUtils.stampToDate(""+item.getCreateTime()));
        }

        LinearLayout ll_rename = helper.getView(R.id.ll_rename);
        LinearLayout ll_del = helper.getView(R.id.ll_del);
        TextView tv_ok = helper.getView(R.id.tv_ok);
        TextView tv_name = helper.getView(R.id.tv_name);
        ImageView iv_map = helper.getView(R.id.iv_map);
        tv_name.setText(item.getMapName());
        RoomView2 roomView =helper.getView(R.id.roomview);
        roomView.setChooseMode(RoomView2.CHOOSE_NO);
         MapIconsLayout mapIconsLayout = helper.getView(R.id.mapIconsLayout);

        // A new bitmap is built from the row's own map model on every bind, including when a
        // recycled row is rebound, and reported regions go to this row's room view.
        Bitmap bitmap = MapUtils.createMapBitmap(context,item.getMapModel(),new MapView2.OnMapCallback(){
            @Override
            public void onRegion(RoomLiveBean roomLiveBean) {
                roomView.setRoom(roomLiveBean);
            }
        });
        iv_map.setImageBitmap(bitmap);
        ll_rename.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at tap time, so it may be registered after rows are bound;
                // with none set, taps do nothing.
                if(onCheckListener!=null){
                    onCheckListener.onRename(item);
                }
            }
        });

      ll_del.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
              if(onCheckListener!=null){
                  onCheckListener.onDel(item);
              }
          }
      });
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onCheckListener!=null){
                    onCheckListener.onSelect(item);
                }
            }
        });
        // Icons are reset from the map parameters before the room callback is installed; each room
        // list that the room view reports afterwards replaces the layout's rooms and keeps the
        // robot marker hidden.
        mapIconsLayout.resetView(item.getMapModel().getParam());
        roomView.setOnRoomCallback(new RoomView2.OnRoomCallback() {
            @Override
            public void onRoom(List<MapIconBean> list) {
                mapIconsLayout.setRoomList(list);
                mapIconsLayout.setRobotVisibility(View.GONE);
            }

            @Override
            public void onRoomLine(int xStart, int yStart, int xEnd, int yEnd) {

            }

            @Override
            public void onMove(boolean move) {

            }
        });

    }

    OnCheckListener onCheckListener;
    public void setOnCheckListener(OnCheckListener onCheckListener) {
        this.onCheckListener = onCheckListener;
    }
    public interface OnCheckListener{
        void onRename(MapListModel.DataBean.ListBean item);
        void onDel(MapListModel.DataBean.ListBean item);
        void onSelect(MapListModel.DataBean.ListBean item);
    }

}
