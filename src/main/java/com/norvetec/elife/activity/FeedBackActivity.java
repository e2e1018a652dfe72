/*
 * Collects feedback text plus optional photos and posts them. Each photo is picked from the
 * gallery, copied from its content Uri into a cache file and uploaded. The URL the server returns
 * is added to photos, which the grid adapter shows and whose delete button removes entries from
 * it. Submit sends the trimmed text with the URLs joined by commas. A handled reply shows the
 * server's message and closes the screen.
 */
package com.norvetec.elife.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvetec.elife.R;
import com.norvetec.elife.adapter.FeedBackRVAdapter;
import com.norvetec.elife.base.ElActivity;
import com.norvetec.elife.model.StringModel;
import com.norvetec.elife.network.BaseModel;
import com.norvetec.elife.network.HTTPHelper;
import com.norvetec.elife.tags.RequestAction;
import com.norvetec.elife.wedgit.TitleBarLayout;
import com.ty.baselibrary.network.IModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 意见反馈：文字 + 可选图片（相册选取后上传，列表中可删除）
 */
public class FeedBackActivity extends ElActivity implements View.OnClickListener {

    /**
     * Request code matched in onActivityResult to know the result is the gallery pick.
     */
    private static final int REQUEST_PICK = 1;
    /** Image kind sent as upload/image?type= */
    private static final int PHOTO_TYPE = 1;
    /**
     * Request code for photo uploads. onNext tells an upload reply from a feedback reply by this
     * value, so it must differ from RequestAction.UPLOAD_FEEDBACK.
     */
    private static final int UPLOAD_PHOTO = 400003;

    private EditText etContent;
    /** Uploaded photo URLs */
    private final List<String> photos = new ArrayList<>();
    private FeedBackRVAdapter adapter;

    @Override
    protected int initLayout() {
        return R.layout.activity_feedback;
    }

    @Override
    public void initView() {
        super.initView();
        ((TitleBarLayout) $(R.id.titleBar)).setBackFinish(this);
        etContent = $(R.id.et_content);
        RecyclerView rvPhoto = $(R.id.rv_photo);
        // Four photos per row.
        rvPhoto.setLayoutManager(new GridLayoutManager(this, 4));
        adapter = new FeedBackRVAdapter(this, photos);
        rvPhoto.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        super.initListener();
        ((View) $(R.id.iv_add)).setOnClickListener(this);
        ((View) $(R.id.tv_submit)).setOnClickListener(this);
        adapter.setDelListener(new FeedBackRVAdapter.OnDelClickListener() {
            @Override
            public void onDelete(String photo) {
                // Removes by value from the shared list; with duplicate URLs only the first is
                // removed.
                photos.remove(photo);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_add:
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                startActivityForResult(intent, REQUEST_PICK);
                break;
            case R.id.tv_submit:
                String content = etContent.getText().toString().trim();
                if (content.isEmpty()) {
                    showShortToast(getString(R.string.sc_feedback_empty));
                    return;
                }
                HashMap<String, String> map = new HashMap<>();
                map.put("content", content);
                // No photos gives an empty string; two give "url1,url2".
                map.put("imageUrls", TextUtils.join(",", photos));
                HTTPHelper.getInstance().postFeedback(map, RequestAction.UPLOAD_FEEDBACK, this);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, another request, or a result without a Uri is ignored.
        if (requestCode != REQUEST_PICK || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        File file = copyToCache(data.getData());
        if (file == null) {
            showShortToast(getString(R.string.OPERATE_FAIL));
            return;
        }
        // The reply returns to onNext under UPLOAD_PHOTO.
        HTTPHelper.getInstance().uploadPhoto(file, PHOTO_TYPE, UPLOAD_PHOTO, this);
    }

    /**
     * The picked image is a content Uri; the upload needs a file.
     */
    private File copyToCache(Uri uri) {
        // The time in milliseconds keeps names of successive picks apart. The .jpg suffix is fixed
        // whatever the picked format.
        File file = new File(getCacheDir(), "feedback_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            int n;
            // Copies in 8 KB chunks until read returns -1 at the end.
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return file;
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    @Override
    public void onNext(IModel model, int requestCode) {
        BaseModel base = (BaseModel) model;
        // Replies that handleHttpData does not accept stop here.
        if (!handleHttpData(base)) {
            return;
        }
        switch (requestCode) {
            case UPLOAD_PHOTO:
                // For an upload the reply is a StringModel whose data is the photo's URL.
                photos.add(((StringModel) model).getData());
                adapter.notifyDataSetChanged();
                break;
            case RequestAction.UPLOAD_FEEDBACK:
                showShortToast(base.getMsg());
                finish();
                break;
        }
    }
}
