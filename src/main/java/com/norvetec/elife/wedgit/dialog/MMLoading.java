/*
 * Loading dialog whose view is built entirely in code. The Builder collects the message and the
 * two cancel flags. create() then assembles a dark rounded panel holding a spinner and optional
 * text, puts it in a new dialog and applies the flags. The private constructor means instances
 * come only from create().
 */
package com.norvetec.elife.wedgit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Loading dialog: a spinner with an optional message on a dark rounded panel.
 */
public class MMLoading extends Dialog {

    private MMLoading(Context context) {
        super(context);
    }

    public static class Builder {

        private final Context context;
        private String message;
        private boolean cancelable = true;
        /**
         * Both cancel flags default to true, so the dialog can be dismissed unless the caller
         * turns this off.
         */
        private boolean cancelOutside = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /** Whether back closes the dialog. */
        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /** Whether a touch outside closes the dialog. */
        public Builder setCancelOutside(boolean cancelOutside) {
            this.cancelOutside = cancelOutside;
            return this;
        }

        public MMLoading create() {
            // Density converts design sizes to pixels: at density 2, the padding of 20 becomes 40
            // px and the minimum width of 110 becomes 220 px.
            float dp = context.getResources().getDisplayMetrics().density;
            LinearLayout panel = new LinearLayout(context);
            panel.setOrientation(LinearLayout.VERTICAL);
            panel.setGravity(Gravity.CENTER);
            int pad = (int) (20 * dp);
            panel.setPadding(pad, pad, pad, pad);
            panel.setMinimumWidth((int) (110 * dp));
            GradientDrawable bg = new GradientDrawable();
            // An alpha of 0xCC (204 of 255) makes the panel about 80% opaque black.
            bg.setColor(0xCC000000);
            bg.setCornerRadius(8 * dp);
            panel.setBackground(bg);
            panel.addView(new ProgressBar(context));
            // A null or empty message skips the text view, leaving only the spinner.
            if (!TextUtils.isEmpty(message)) {
                TextView tv = new TextView(context);
                tv.setText(message);
                tv.setTextColor(Color.WHITE);
                tv.setPadding(0, (int) (10 * dp), 0, 0);
                panel.addView(tv);
            }

            MMLoading dialog = new MMLoading(context);
            // The title feature must be requested before setContentView, or Android throws.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(panel);
            // A transparent window background leaves only the rounded panel visible, without the
            // dialog's default frame.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(cancelOutside);
            return dialog;
        }
    }
}
