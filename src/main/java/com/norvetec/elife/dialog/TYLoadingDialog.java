/*
 * Wraps one reusable loading AlertDialog with a spinner and an optional caption. show and dismiss
 * both check isShowing, so repeated calls never open a second window.
 */
package com.norvetec.elife.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.norvetec.elife.R;
import com.wang.avi.AVLoadingIndicatorView;

public class TYLoadingDialog {
    AlertDialog dialog;
    AVLoadingIndicatorView avi;
    TextView tv_info;

    public TYLoadingDialog(Activity activity, boolean cancelable) {
        View contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_loading, null);
        avi = contentView.findViewById(R.id.avi);
        tv_info = contentView.findViewById(R.id.tv_info);
        avi.show();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(contentView);
        builder.setCancelable(cancelable);
        dialog = builder.create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCanceledOnTouchOutside(cancelable);
    }

    /**
     * info must be non-null, and an empty string hides the caption. When the dialog is already up,
     * only the caption text changes.
     */
    public void show(String info) {
        if (info.isEmpty()) {
            tv_info.setVisibility(View.GONE);
        } else {
            tv_info.setVisibility(View.VISIBLE);
        }
        tv_info.setText(info);
        if (dialog.isShowing()) return;
        dialog.show();
    }

    public void dismiss() {
        if (dialog.isShowing())
            dialog.dismiss();
    }

}
