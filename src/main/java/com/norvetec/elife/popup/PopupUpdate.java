/*
 * Shows an app-update prompt filled from an UpdateModel's version name and release notes. On
 * confirm, it hands the download address to the appupdate library's DownloadManager. A force flag
 * given at construction hides the cancel button and its divider line and passes false to
 * setOutsideTouchable, so OK is the only button left. Every dismissal restores the activity window
 * brightness, then forwards to an optional external dismiss listener so the caller can react after
 * the popup closes.
 */
package com.norvetec.elife.popup;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.azhon.appupdate.manager.DownloadManager;
import com.norvetec.elife.R;
import com.norvetec.elife.model.UpdateModel;

public class PopupUpdate {
    PopupWindow.OnDismissListener listener;
    private PopupWindow mPopWindow;
    Activity context;
    UpdateModel updateModel;
    boolean isForce;

    public PopupUpdate(Activity context, UpdateModel updateModel, boolean isForce) {
        this.context = context;
        this.updateModel = updateModel;
        this.isForce = isForce;
        init();
    }
    private void init(){
        View rootView = LayoutInflater.from(context).inflate(R.layout.layout_popup_update,null);
        TextView tv_version = rootView.findViewById(R.id.tv_version);
        TextView tv_content = rootView.findViewById(R.id.tv_content);
        TextView tv_ok = rootView.findViewById(R.id.tv_ok);
        TextView tv_cancel = rootView.findViewById(R.id.tv_cancel);
        View line = rootView.findViewById(R.id.line);
        // Reads getData() without a null check. The version gets a "V" prefix, so 1.2.0 shows as
        // V1.2.0.
        tv_version.setText("V"+updateModel.getData().getVersionName());
        tv_content.setText(updateModel.getData().getContent());
        mPopWindow = new PopupWindow(rootView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopWindow.setContentView(rootView);


        //非强制升级可以点外部消失
        mPopWindow.setOutsideTouchable(!isForce);
        // Replaces the focusable true passed to the constructor.
        mPopWindow.setFocusable(false);
        if (isForce){
            tv_cancel.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
            }
        });
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The APK file name is app_name plus ".apk". The popup is dismissed right after
                // download() is called, without waiting for the download to finish.
                DownloadManager.getInstance(context)
                        .setApkName(context.getResources().getString(R.string.app_name)+".apk")
                        .setApkUrl(updateModel.getData().getDownloadUrl())
                        .setSmallIcon(R.mipmap.ic_logo)
                        .download();
                mPopWindow.dismiss();
            }
        });
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener(){
            @Override
            public void onDismiss() {
                setBackgroundAlpha(context, 1f); //恢复亮度
                // The external listener runs after brightness is restored, and only if one was
                // given through setOnDismissListener.
                if (listener!=null)
                    listener.onDismiss();
            }
        });
    }

    /**
     * Stored in a field because the PopupWindow's own dismiss listener is already taken in init.
     * Setting a listener on the PopupWindow directly would replace the brightness restore.
     */
    public void setOnDismissListener(PopupWindow.OnDismissListener listener){
        this.listener = listener;
    }
    /**
     * Centers the popup using a freshly inflated View as the parent argument and dims the window
     * to half alpha. The dismiss listener undoes this.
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
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }
}
