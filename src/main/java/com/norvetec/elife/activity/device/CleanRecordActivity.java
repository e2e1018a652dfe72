/*
 * Shows one past cleaning run of a device: the device's image and name, the run's area and
 * duration, and the map recorded for that run. initView reads the run and the device from the
 * launching intent, fills the header and asks HTTPHelper for the map JSON. onNext turns the reply
 * into a bitmap for ivMap and hands region data to roomview, whose onRoom callback passes room
 * icons on to robotLayout. The card holding all of this can be saved to the gallery or shared as
 * an image through the Umeng share API.
 */
package com.norvetec.elife.activity.device;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norvetec.elife.R;
import com.norvetec.elife.base.ElActivity;
import com.norvetec.elife.bean.MapIconBean;
import com.norvetec.elife.bean.RoomLiveBean;
import com.norvetec.elife.model.CleanListModel;
import com.norvetec.elife.model.HomeListModel;
import com.norvetec.elife.model.mqtt.MqMapModel;
import com.norvetec.elife.network.HTTPHelper;
import com.norvetec.elife.tags.RequestAction;
import com.norvetec.elife.utils.FileUtils;
import com.norvetec.elife.utils.MapUtils;
import com.norvetec.elife.utils.UShareUtils;
import com.norvetec.elife.wedgit.TitleBarLayout;
import com.norvetec.elife.wedgit.map.MapIconsLayout;
import com.norvetec.elife.wedgit.map.MapView2;
import com.norvetec.elife.wedgit.room.RoomView2;
import com.bumptech.glide.Glide;
import com.ty.baselibrary.network.IModel;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.List;

public class CleanRecordActivity extends ElActivity {

    @BindView(R.id.titleBar)
    TitleBarLayout titleBar;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.iv_map)
    ImageView ivMap;
    @BindView(R.id.roomview)
    RoomView2 roomview;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.cardview)
    CardView cardview;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.tv_share)
    TextView tvShare;
    /**
     * The run being shown, read from the "bean" extra in initView; it must be present, since its
     * getters are called without a null check.
     */
    private CleanListModel.DataBean.ListBean bean;
    /**
     * The device that made the run, read from the "device_bean" extra and also dereferenced
     * without a check.
     */
    private HomeListModel.DataBean.ListBean devBean;
    @BindView(R.id.robotLayout)
    MapIconsLayout robotLayout;

    @Override
    public void initView() {
        super.initView();
        titleBar.setBackFinish(this);
        // Sets roomview to its CHOOSE_NO mode before any room data reaches it from onNext.
        roomview.setChooseMode(RoomView2.CHOOSE_NO);
        bean = (CleanListModel.DataBean.ListBean) getIntent().getSerializableExtra("bean");
        devBean = (HomeListModel.DataBean.ListBean) getIntent().getSerializableExtra("device_bean");
        Glide.with(this).load(devBean.getImageUrl()).into(ivHead);
        tvName.setText(devBean.getDeviceName());
        // Example: a cleanArea of 25 is shown as " 25㎡"; the duration below gets the same leading
        // space but no unit.
        tvArea.setText(" " + bean.getCleanArea() + "㎡");
        tvTime.setText(" " + bean.getCleanLength());
        // The reply comes back to onNext with RECORD_MAP as its request code, which is how that
        // method tells it apart from other replies.
        HTTPHelper.getInstance().getMapJson(bean.getRecordUrl(), RequestAction.RECORD_MAP, this);
        roomview.setOnRoomCallback(new RoomView2.OnRoomCallback() {
            @Override
            public void onRoom(List<MapIconBean> mapIconBeans) {
                // Room icons reported by roomview go straight to robotLayout so the overlay
                // matches the rooms drawn; the line and move callbacks stay empty because nothing
                // on this screen reacts to them.
                robotLayout.setRoomList(mapIconBeans);
            }

            @Override
            public void onRoomLine(int startX, int startY, int endX, int endY) {

            }

            @Override
            public void onMove(boolean moving) {

            }
        });
    }

    @Override
    public void onNext(IModel model, int requestCode) {
        super.onNext(model, requestCode);
        if (requestCode == RequestAction.RECORD_MAP){
            // For RECORD_MAP the model arrives as the map's ParamBean alone, so it is wrapped in a
            // fresh MqMapModel, because createMapBitmap takes the whole model.
            MqMapModel.ParamBean paramBean = (MqMapModel.ParamBean) model;
            MqMapModel map = new MqMapModel();
            map.setParam(paramBean);
            Bitmap mapBitmap = MapUtils.createMapBitmap(this, map, new MapView2.OnMapCallback() {
                @Override
                public void onRegion(RoomLiveBean bean) {
                    // Region data reported while the bitmap is built goes to roomview, so the room
                    // outlines come from the same map as the image.
                    roomview.setRoom(bean);
                }
            });
            ivMap.setImageBitmap(mapBitmap);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding the result lets the Umeng share API finish share flows it started through
        // another app; without it, callbacks for those flows do not arrive.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding fills the @BindView fields and wires the @OnClick handler through
        // CleanRecordActivity_ViewBinding.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.tv_save, R.id.tv_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_save:
                // The saved image is a snapshot of cardview as it is drawn now, so it holds the
                // header, the figures and the map shown on screen.
                Bitmap viewBitmap = UShareUtils.getViewBitmap(cardview);
                FileUtils.saveImageToGallery(this, viewBitmap);
                // The success toast follows the save call directly.
                showShortToast(getString(R.string.OPERATE_SUCCESS));
                break;
            case R.id.tv_share:
                Bitmap viewBit = UShareUtils.getViewBitmap(cardview);
                // The same snapshot serves as both the shared image and its thumbnail.
                UMImage image = new UMImage(this, viewBit);
                image.setThumb(new UMImage(this, viewBit));
                // All four share callbacks are empty, so start, success, error and cancel leave
                // the screen unchanged.
                UShareUtils.sharePic(this, image, new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {

                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {

                    }
                });
                break;
        }
    }
    @Override
    protected int initLayout() {
        return R.layout.activity_clean_record;
    }
}
