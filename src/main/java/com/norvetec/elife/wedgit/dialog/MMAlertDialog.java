/*
 * Builds and shows a fixed-width alert from the alert_dialog layout, with a title, a message, an
 * optional cancel button and a confirm button. One showDialog takes its texts and both click
 * listeners from the caller. The other picks its texts by one of the DIALOG_ type constants, wires
 * the buttons itself and calls OnConfirmListener on confirm. Both inflate the same layout and hide
 * the title, or the cancel button and its divider, when that text is empty. Both then make the
 * window background transparent, show the dialog and set its width and content view. Both methods
 * are static synchronized, so they share the class lock.
 */
package com.norvetec.elife.wedgit.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvetec.elife.R;
import com.norvetec.elife.utils.ScreenUtils;

public class MMAlertDialog {

    /***  1 弹框类型 ***/
    /**
     * Recharge tip
     **/
    public static final int DIALOG_RECHARGE = 0;
    /**
     * Reset map
     **/
    public static final int DIALOG_RESET_MAP = 1;
    /**
     * Switch mode
     **/
    public static final int DIALOG_CHANGE_MODE = 2;
    /**
     * should clean once
     **/
    public static final int DIALOG_CANEDIT = 3;
    /**
     * No map
     **/
    public static final int DIALOG_NO_MAP = 4;
    /**
     * Save map
     **/
    public static final int DIALOG_SAVE_MAP = 5;
    /**
     * use the map
     **/
    public static final int DIALOG_USE_MAP = 6;
    /**
     * Delete tip
     **/
    public static final int DIALOG_DEL_DEVICE = 7;
    /**
     * Device removed by the admin
     **/
    public static final int DIALOG_UNBIND_DEVICE = 8;
    /**
     * Cancel share with a user
     **/
    public static final int DIALOG_UNSHARE = 9;
    /**
     * The device is offline
     **/
    public static final int DIALOG_OFFLINE = 10;
    /**
     * Are you sure you want to remove the map
     **/
    public static final int DIALOG_DEL_MAP = 11;
    /**
     * Unreceived device
     **/
    public static final int DIALOG_UNRECEIVE = 12;
    /**
     * Reset room
     **/
    public static final int DIALOG_RESET_ROOM = 13;
    /**
     * logout
     **/
    public static final int DIALOG_LOGOUT = 14;
    /**
     * Unbind the third-party account
     **/
    public static final int DIALOG_UNBIND_WX = 15;
    /**
     * ota
     **/
    public static final int DIALOG_OTA = 16;
    /**
     * Prompt to upgrade charging OTA
     **/
    public static final int DIALOG_OTA_RECHARGE = 17;
    /**
     * Upgrading
     **/
    public static final int DIALOG_OTA_ING = 18;

    /**
     * Callback for the type-based showDialog; it runs when the confirm button is pressed, just
     * before the dialog is dismissed.
     */
    public interface OnConfirmListener {
        void onConfirm();
    }

    /**
     * Shows a dialog with texts given by the caller. The buttons do not dismiss it themselves, so
     * each listener receives the dialog and must close it if that is wanted. An empty titleStr or
     * cancelStr hides that view. Returns the dialog, already showing.
     */
    public synchronized static AlertDialog showDialog(final Context context, String titleStr, String contentStr, String cancelStr, String sureStr, boolean canceledOnTouchOutside, final DialogInterface.OnClickListener cancelClick, final DialogInterface.OnClickListener sureClick) {
        final AlertDialog dialogFinal = new AlertDialog.Builder(context).create();
        dialogFinal.setCanceledOnTouchOutside(canceledOnTouchOutside);
        // The same flag drives cancelable, so passing false means neither an outside touch nor the
        // back key closes the dialog; only the buttons' listeners can.
        dialogFinal.setCancelable(canceledOnTouchOutside);
        View v = View.inflate(context, R.layout.alert_dialog, null);
        TextView tvAlertTitle = (TextView) v.findViewById(R.id.tv_alert_title);
        TextView tvAlertContent = (TextView) v.findViewById(R.id.tv_alert_content);
        Button btnAlertCancel = (Button) v.findViewById(R.id.btn_alert_cancel);
        Button btnAlertOk = (Button) v.findViewById(R.id.btn_alert_ok);
        View vAlertLine = v.findViewById(R.id.v_alert_line);

        // TextUtils.isEmpty treats null and a zero-length string alike, so either one hides the
        // title.
        if (TextUtils.isEmpty(titleStr)) {
            tvAlertTitle.setVisibility(View.GONE);
        } else {
            tvAlertTitle.setText(titleStr);
        }


        // A null or empty message becomes blank text, but the message view stays visible either
        // way.
        if (TextUtils.isEmpty(contentStr)) {
            tvAlertContent.setText("");
        } else {
            tvAlertContent.setText(contentStr);
        }

        // With no cancel text the divider is hidden along with the button, leaving the confirm
        // button on its own.
        if (TextUtils.isEmpty(cancelStr)) {
            btnAlertCancel.setVisibility(View.GONE);
            vAlertLine.setVisibility(View.GONE);
        } else {
            btnAlertCancel.setText(cancelStr);
        }
        // Without sureStr the confirm button falls back to a fixed label written in the code
        // rather than a string resource.
        if (TextUtils.isEmpty(sureStr)) {
            btnAlertOk.setText("确定");
        } else {
            btnAlertOk.setText(sureStr);
        }
        // Forwards the click with BUTTON_NEGATIVE, and the confirm button below with
        // BUTTON_POSITIVE, so one shared listener can tell which button fired.
        btnAlertCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancelClick.onClick(dialogFinal, AlertDialog.BUTTON_NEGATIVE);
            }
        });
        btnAlertOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sureClick.onClick(dialogFinal, AlertDialog.BUTTON_POSITIVE);
            }
        });
        Window window = dialogFinal.getWindow();
        // Transparent, so only the inflated layout's own background is drawn and not the default
        // dialog frame.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        dialogFinal.show();
        // Width and content are applied after show(), once the window exists. The width is 290
        // passed through ScreenUtils.dip2px, and the height wraps the content.
        dialogFinal.getWindow().setLayout(ScreenUtils.dip2px(context, 290), LinearLayout.LayoutParams.WRAP_CONTENT);
        dialogFinal.setContentView(v);

        return dialogFinal;
    }

    /**
     * Shows one of the predefined dialogs: type selects the title and message resources, and the
     * cancel and confirm labels come from CANCEL and SURE. Cancel only dismisses; confirm calls
     * onConfirmListener, which may be null, and then dismisses. An unknown type leaves title and
     * message empty, giving a dialog with only the confirm button.
     */
    public synchronized static AlertDialog showDialog(final Context context, int type, final OnConfirmListener onConfirmListener) {
        String title = "";
        String content = "";
        String cancel = context.getResources().getString(R.string.CANCEL);
        String sure = context.getResources().getString(R.string.SURE);
        // Stays true except for DIALOG_UNBIND_DEVICE and DIALOG_OFFLINE, which then can only be
        // closed with the confirm button.
        boolean canceledOnTouchOutside = true;
        switch (type) {
            case DIALOG_RECHARGE:
                title = context.getResources().getString(R.string.RECHARGING_TIP);
                content = context.getResources().getString(R.string.DEVICE_RECHARGING_TIP);
                break;
            case DIALOG_RESET_MAP:
                title = context.getResources().getString(R.string.CLEAN_MAP);
                content = context.getResources().getString(R.string.CLEAR_CURRENT_MAP_TIP);
                break;
            case DIALOG_CHANGE_MODE:
                title = context.getResources().getString(R.string.CHANGE_MODE);
                content = context.getResources().getString(R.string.CHANGE_MODE_TIP);
                break;
            // Clearing cancel gives a one-button dialog; because this type has no title, the check
            // below would drop the cancel button anyway.
            case DIALOG_CANEDIT:
                content = context.getResources().getString(R.string.DEVICE_SHOULD_CLEAN_ONCE);
                cancel = "";
                break;
            case DIALOG_NO_MAP:
                content = context.getResources().getString(R.string.NO_MAP);
                cancel = "";
                break;
            case DIALOG_SAVE_MAP:
                content = context.getResources().getString(R.string.SAVE_MAP_TIP);
                title = context.getResources().getString(R.string.SAVE_MAP);
                break;
            case DIALOG_USE_MAP:
                content = context.getResources().getString(R.string.LOAD_MAP_TIP);
                title = context.getResources().getString(R.string.REUSE_MAP);
                break;
            case DIALOG_DEL_DEVICE:
                title = context.getResources().getString(R.string.DELETE_DEVICE);
                content = context.getResources().getString(R.string.UNBIND_DEVICE_TIP);
                break;
            // No title is set here, so the cancel button is also dropped below.
            case DIALOG_UNBIND_DEVICE:
                content = context.getResources().getString(R.string.ADMIN_DELETE_DEVICE);
                canceledOnTouchOutside = false;
                break;
            case DIALOG_UNSHARE:
                content = context.getResources().getString(R.string.TICK_USER_TIP);
                title = context.getResources().getString(R.string.CANCEL_SHARE);
                break;
            case DIALOG_OFFLINE:
                content = context.getResources().getString(R.string.dialog_msg_offline);
                canceledOnTouchOutside = false;
                break;
            case DIALOG_DEL_MAP:
                content = context.getResources().getString(R.string.DELETE_MAP_TIP);
                title = context.getResources().getString(R.string.DELETE_MAP);
                break;
            case DIALOG_UNRECEIVE:
                content = context.getResources().getString(R.string.DELETE_DEVICE_TIP);
                title = context.getResources().getString(R.string.DELETE_DEVICE);
                break;
            case DIALOG_RESET_ROOM:
                content = context.getResources().getString(R.string.RESET_ROOM_TIP);
                title = context.getResources().getString(R.string.RESET_ROOM);
                break;
            case DIALOG_LOGOUT:
                content = context.getResources().getString(R.string.LOGOUT_TIP);
                title = context.getResources().getString(R.string.LOGOUT);
                break;
            case DIALOG_UNBIND_WX:
                content = context.getResources().getString(R.string.UNBIND_THIRD_PLATFORM);
                title = context.getResources().getString(R.string.UNBIND);
                break;
            case DIALOG_OTA:
                content = context.getResources().getString(R.string.OTA_OFFLINE_TIP);
                title = context.getResources().getString(R.string.OTA);
                break;
            case DIALOG_OTA_RECHARGE:
                content = context.getResources().getString(R.string.UPDATE_TIP_CHARGING);
                break;
            case DIALOG_OTA_ING:
                content = context.getResources().getString(R.string.DEVICE_UPDATING);
                break;

        }
        final AlertDialog dialogFinal = new AlertDialog.Builder(context).create();
        dialogFinal.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialogFinal.setCancelable(canceledOnTouchOutside);
        View v = View.inflate(context, R.layout.alert_dialog, null);
        TextView tvAlertTitle = (TextView) v.findViewById(R.id.tv_alert_title);
        TextView tvAlertContent = (TextView) v.findViewById(R.id.tv_alert_content);
        Button btnAlertCancel = (Button) v.findViewById(R.id.btn_alert_cancel);
        Button btnAlertOk = (Button) v.findViewById(R.id.btn_alert_ok);
        View vAlertLine = v.findViewById(R.id.v_alert_line);

        // A missing title also clears cancel. Every type without a title, for example
        // DIALOG_OFFLINE or DIALOG_OTA_ING, therefore shows only the confirm button, whatever
        // cancel held.
        if (TextUtils.isEmpty(title)) {
            tvAlertTitle.setVisibility(View.GONE);
            cancel = "";
        } else {
            tvAlertTitle.setText(title);
        }

        if (TextUtils.isEmpty(content)) {
            tvAlertContent.setText("");
        } else {
            tvAlertContent.setText(content);
        }

        // The divider goes together with the cancel button, as in the other showDialog.
        if (TextUtils.isEmpty(cancel)) {
            btnAlertCancel.setVisibility(View.GONE);
            vAlertLine.setVisibility(View.GONE);
        } else {
            btnAlertCancel.setText(cancel);
        }
        btnAlertOk.setText(sure);
        btnAlertCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogFinal.dismiss();
            }
        });
        // The listener runs before dismiss, so it still sees the dialog showing; with a null
        // listener this is a plain close button.
        btnAlertOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != onConfirmListener) {
                    onConfirmListener.onConfirm();
                }
                dialogFinal.dismiss();
            }
        });
        Window window = dialogFinal.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        // Same order as the other overload: show first, then set the 290 width and replace the
        // content with the inflated view.
        dialogFinal.show();
        dialogFinal.getWindow().setLayout(ScreenUtils.dip2px(context, 290), LinearLayout.LayoutParams.WRAP_CONTENT);
        dialogFinal.setContentView(v);

        return dialogFinal;
    }

}
