/*
 * Shows a one-off alert from the dialog_alert layout and hides the title or either button when its
 * text is null or empty. Each call inflates fresh views, builds a new AlertDialog and stores it in
 * one static field. Both button handlers dismiss through that field and then forward the tap to
 * the caller's listener. The cancelable flag governs both the back key and touches outside the
 * dialog.
 */
package com.norvetec.elife.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.norvetec.elife.R;

public class TYDialogAlert {
    /**
     * Overwritten by every showAlertDialog call; the click handlers read it at click time rather
     * than holding their own dialog.
     */
    private static AlertDialog dialog;

    /**
     * @param title                     title可以为null
     * @param btnPositive               若为null ,则不提供确认按钮
     * @param btnNegative               若为null ,则不提供取消按钮
     */
    public static void showAlertDialog(Activity activity,
                                       String title, String message, String btnPositive,
                                       String btnNegative, boolean cancelable,
                                       final AlertDialogBtnClickListener alertDialogBtnClickListener) {
        View contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_alert, null);
        TextView tvTitle = contentView.findViewById(R.id.title);
        TextView tvMessage = contentView.findViewById(R.id.message);
        Button btnPos = contentView.findViewById(R.id.positiveButton);
        Button btnNeg = contentView.findViewById(R.id.negativeButton);

        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
        }
        tvMessage.setText(message);
        // Hiding a button only removes it from view; its handler below is still attached. The
        // listener is invoked with no null check, so pass one whenever a button is shown.
        if (TextUtils.isEmpty(btnPositive)) {
            btnPos.setVisibility(View.GONE);
        } else {
            btnPos.setVisibility(View.VISIBLE);
            btnPos.setText(btnPositive);
        }

        if (TextUtils.isEmpty(btnNegative)) {
            btnNeg.setVisibility(View.GONE);
        } else {
            btnNeg.setVisibility(View.VISIBLE);
            btnNeg.setText(btnNegative);
        }

        btnPos.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Dismisses before the callback, so a listener that opens another alert replaces
                // this field only after this one is closed.
                dialog.dismiss();
                alertDialogBtnClickListener.clickPositive();
            }
        });

        btnNeg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                alertDialogBtnClickListener.clickNegative();
            }
        });
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(contentView);
        builder.setCancelable(cancelable);
        dialog = builder.create();
        // Clears the default window background so only the inflated layout's own drawing appears.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.show();
    }

    public interface AlertDialogBtnClickListener {
        public void clickPositive();

        public void clickNegative();
    }
}
