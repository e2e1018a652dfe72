/*
 * Screen for sharing one device with another account. The device comes in the "device_bean" extra
 * and is shown with its image and name, and the user types a phone number to share with. Butter
 * Knife binds the fields and routes the close and OK clicks to onViewClicked. OK sends the device
 * ID and the trimmed phone to the share endpoint; a successful reply shows the server's message
 * and closes the screen. The title bar's right icon opens ShareListActivity.
 */
package com.norvetec.elife.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norvetec.elife.R;
import com.norvetec.elife.base.ElActivity;
import com.norvetec.elife.model.HomeListModel;
import com.norvetec.elife.network.BaseModel;
import com.norvetec.elife.network.HTTPHelper;
import com.norvetec.elife.tags.RequestAction;
import com.norvetec.elife.wedgit.TitleBarLayout;
import com.bumptech.glide.Glide;
import com.ty.baselibrary.network.IModel;

import java.util.HashMap;

/**
 * 分享设备
 */
public class ShareActivity extends ElActivity {

  @BindView(R.id.titleBar)
  TitleBarLayout titleBar;
  @BindView(R.id.iv_head)
  ImageView ivHead;
  @BindView(R.id.tv_name)
  TextView tvName;
  @BindView(R.id.et_phone)
  EditText etPhone;
  @BindView(R.id.iv_close)
  ImageView ivClose;
  @BindView(R.id.tv_ok)
  TextView tvOk;
  private HomeListModel.DataBean.ListBean bean;

  @Override
  protected int initLayout() {
    return R.layout.activity_device_share;
  }

  @Override
  public void initView() {
    titleBar.setBackFinish(this);
    titleBar.setRightImage(R.mipmap.icon_share);
  }

  @Override
  public void initValidata() {
    // The extra must be present, because getData later reads the device ID from bean.
    bean = (HomeListModel.DataBean.ListBean) getIntent().getSerializableExtra("device_bean");
    Glide.with(this).load(bean.getImageUrl()).into(ivHead);
    tvName.setText(bean.getDeviceName());
  }

  @Override
  public void initListener() {
    super.initListener();
    titleBar.setRightImgClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        Intent intent = new Intent(ShareActivity.this, ShareListActivity.class);
        startActivity(intent);
      }
    });
  }

  private void getData(String phone) {
    HashMap<String, String> map = new HashMap<>();
    map.put("deviceId", bean.getDeviceId());
    map.put("phone", phone);
    HTTPHelper.getInstance().getShareSave(map, RequestAction.DEVICE_SHARE, this);
  }

  @Override
  public void onNext(IModel model, int requestCode) {
    BaseModel base = (BaseModel) model;
    if (handleHttpData(base)) {
      if (requestCode == RequestAction.DEVICE_SHARE) {
        // The toast text comes from the server reply rather than from a local string.
        showShortToast(base.getMsg());
        finish();
      }
    }
  }

  @OnClick({R.id.iv_close, R.id.tv_ok})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.iv_close:
        etPhone.setText("");
        break;
      case R.id.tv_ok:
        // The input is trimmed, so an entry of only spaces counts as empty and is rejected.
        String phone = etPhone.getText().toString().trim();
        if (phone.isEmpty()) {
          showShortToast(getResources().getString(R.string.ERROR_PHONE_FORMAT));
          return;
        }
        getData(phone);
        break;
    }
  }
}
