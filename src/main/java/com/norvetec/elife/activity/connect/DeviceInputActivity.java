/*
 * Serial-code entry screen that looks up a device by code and keeps a history of looked-up codes.
 * initView copies the stored history from Setting into list, which backs the QrCodeAdapter, and
 * tapping a history row fills the input. Next sends the trimmed code as a DEVICE_QRCODE request. A
 * successful response in onNext stores the QrCodeModel in Device, opens ConnectGuideActivity and
 * appends the returned code to the history if it is new, saving the whole list. list is shared by
 * the adapter, the row click listener and onNext.
 */
package com.norvetec.elife.activity.connect;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norvetec.elife.R;
import com.norvetec.elife.adapter.QrCodeAdapter;
import com.norvetec.elife.base.ElActivity;
import com.norvetec.elife.model.QrCodeModel;
import com.norvetec.elife.network.BaseModel;
import com.norvetec.elife.network.HTTPHelper;
import com.norvetec.elife.single.Device;
import com.norvetec.elife.single.Setting;
import com.norvetec.elife.tags.RequestAction;
import com.norvetec.elife.wedgit.TitleBarLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ty.baselibrary.network.IModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备序列号输入界面
 */
public class DeviceInputActivity extends ElActivity {

    @BindView(R.id.titleBar)
    TitleBarLayout titleBar;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.ll_history)
    LinearLayout llHistory;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    /**
     * initListener dereferences adapter, so initView must create it before initListener runs.
     */
    QrCodeAdapter adapter;
    /**
     * A new ArrayList filled from the stored history. Additions are written back as a whole
     * through setQrcodeList.
     */
    private List<String> list;

    @Override
    public void initView() {
        super.initView();
        titleBar.setBackFinish(this);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        list = new ArrayList<>();
        list.addAll(Setting.getInstance().getQrcodeList());
        adapter = new QrCodeAdapter(list);
        // Visibility is set here from the history as loaded, and again when a code is added.
        if (list.size() > 0) {
            llHistory.setVisibility(View.VISIBLE);
        } else {
            llHistory.setVisibility(View.GONE);
        }
        recyclerview.setAdapter(adapter);


    }

    @Override
    public void initListener() {
        super.initListener();
        etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This tests the raw text while onViewClicked tests the trimmed text. For example,
                // two spaces show the active color yet still get the empty-code toast on Next.
                if (s.toString().isEmpty()) {
                    tvNext.setBackgroundResource(R.drawable.shape_round_button_87a8e2);
                } else {
                    tvNext.setBackgroundResource(R.drawable.shape_solid_1355cc);

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // setText fires the text watcher above, so picking a history row also switches
                // Next to the active background.
                etCode.setText(list.get(position));
            }
        });
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_dev_input;
    }

    @OnClick({R.id.tv_next, R.id.iv_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_next:
                // trim drops surrounding spaces, so " ABC " is sent as "ABC".
                code = etCode.getText().toString().trim();
                if (code.isEmpty()) {
                    showShortToast(getString(R.string.INPUT_SEQUENCE_CODE_PLACEHOLDER));
                    return;
                }
                // The response comes back through onNext with DEVICE_QRCODE as its request code.
                HTTPHelper.getInstance().getQrCode(code, RequestAction.DEVICE_QRCODE, this);
                break;
            case R.id.iv_close:
                etCode.setText("");
                break;
        }
    }

    /**
     * Last code submitted; onNext records the code its response answers, not this one.
     */
    private String code;

    @Override
    public void onNext(IModel model, int requestCode) {
        super.onNext(model, requestCode);
        // When handleHttpData returns false, nothing further happens here: no navigation and no
        // history change.
        if (handleHttpData((BaseModel) model)) {
            if (requestCode == RequestAction.DEVICE_QRCODE) {
                // Assumes the DEVICE_QRCODE response is a QrCodeModel.
                QrCodeModel qrCodeModel = (QrCodeModel) model;
                Device.getInstance().setModel(qrCodeModel);
                startActivity(new Intent(this, ConnectGuideActivity.class));
                String qrCode = qrCodeModel.getData().getQrCode();
                // The history key is the code from the response, not the typed text, and
                // duplicates are skipped. For example, with list [A], a response for A changes
                // nothing. A response for B makes [A, B], saves it, refreshes the adapter and
                // shows the history block.
                if (!list.contains(qrCode)) {
                    list.add(qrCode);
                    Setting.getInstance().setQrcodeList(list);
                    adapter.notifyDataSetChanged();
                    llHistory.setVisibility(View.VISIBLE);
                }
            }

        }

    }

    @Override
    public void onError(int requestCode, Throwable e) {
        super.onError(requestCode, e);
    }
}
