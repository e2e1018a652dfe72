/*
 * Builds a bottom action sheet. Builder inflates alert_dialog_sheet once, and each setter fills or
 * reveals a part of that same view. build then wraps the view in a Dialog stretched to full width
 * and pinned to the bottom edge. The layout's tv_cancel view becomes the dismiss control and can
 * report to a listener, and the caller must still call show on the returned sheet.
 */
package com.norvetec.elife.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvetec.elife.R;
import com.ty.baselibrary.adapter.CommonAdapter;
import com.ty.baselibrary.adapter.ViewHolder;
import com.ty.baselibrary.widget.CustomListView;

import java.util.List;

public class TYDialogSheet {
    private Dialog dialog;

    /**
     * Takes the already filled sheet view, and its context (the one given to Builder) also becomes
     * the Dialog's context. cancelView must be non-null, since a click listener is set on it.
     */
    public TYDialogSheet(View dialogView, View cancelView, Builder.onCancelOnClickListener onCancelOnClickListener) {

        dialog = new Dialog(dialogView.getContext());
        dialog.setContentView(dialogView);
        Window window = dialog.getWindow();
        // Zeroing the decor padding lets the MATCH_PARENT width below reach both screen edges
        // instead of keeping the default window inset.
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        // Keeps the keyboard hidden on open and pans the window, rather than resizing it, when a
        // keyboard does appear.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN|
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;  //设置宽度
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT; //设置高度
        wl.gravity = Gravity.BOTTOM;
        window.setAttributes(wl);
        //设置显示动画
        window.setWindowAnimations(R.style.popwindow_anim_vertical);
        // Dismisses first, then notifies; with a null listener a tap only closes the sheet.
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if(onCancelOnClickListener != null){
                    onCancelOnClickListener.onClickCancel();

                }
            }
        });

    }

    public void show() {
        dialog.show();
    }
    public void dismiss(){
        dialog.dismiss();
    }

    public static class Builder {
        private View dialog;
        /**
         * Set by setTitle or setMessage. It is read when list rows are bound, not when setItems
         * runs, and it decides whether the first row gets the rounded top.
         */
        private boolean hasHeader = false;

        public Builder(Context context) {
            dialog = LayoutInflater.from(context).inflate(R.layout.alert_dialog_sheet, null);

        }

        public Builder setTitle(String title) {

            TextView tv_title = dialog.findViewById(R.id.title);
            tv_title.setText(title);
            tv_title.setVisibility(View.VISIBLE);
            hasHeader = true;
            return this;
        }

        public Builder setMessage(String message) {
            TextView tv_message = dialog.findViewById(R.id.message);
            tv_message.setText(message);
            tv_message.setVisibility(View.VISIBLE);
            hasHeader = true;
            return this;
        }

        /**
         * Adds the caller's view to the ll_content area and hides the cancel row; build still
         * attaches its click handler to that hidden view.
         */
        public Builder setcontentView(View view){
            LinearLayout v = dialog.findViewById(R.id.ll_content);
            v.setVisibility(View.VISIBLE);
            v.addView(view);
            dialog.findViewById(R.id.tv_cancel).setVisibility(View.GONE);
            return this;
        }

        public Builder setCancelButton(String btnTxt) {
            TextView tv_cancel = dialog.findViewById(R.id.tv_cancel);
            tv_cancel.setText(btnTxt);
            return this;
        }

        public Builder setItems(final List<String> items, AdapterView.OnItemClickListener listener) {
            //items
            CommonAdapter<String> adapter = new CommonAdapter<String>(dialog.getContext(), items, R.layout.alert_dialog_sheet_item) {

                @Override
                public void convert(ViewHolder holder, String item, int position) {
                    // Example: with three items and no header, row 0 gets the top drawable, row 2
                    // the bottom one and row 1 plain white. With a header, row 0 turns white. A
                    // single headerless item matches the first branch and gets only the top
                    // drawable.
                    if (position == 0 && !hasHeader) {
                        holder.getConvertView().setBackground(Builder.this.dialog.getContext().getResources().getDrawable(R.drawable.bg_dialog_sheet_top));
                    } else if (position == items.size() - 1) {
                        holder.getConvertView().setBackground(Builder.this.dialog.getContext().getResources().getDrawable(R.drawable.bg_dialog_sheet_bottom));
                    } else {
                        holder.getConvertView().setBackgroundColor(Color.WHITE);
                    }
                    holder.setText(R.id.tv_item, item);
                }
            };

            CustomListView customListView = dialog.findViewById(R.id.clv_items);
            customListView.setAdapter(adapter);
            customListView.setOnItemClickListener(listener);
            return this;
        }


        /**
         * Both overloads reuse the single inflated view and the tv_cancel found in it; this one
         * passes no cancel listener.
         */
        public TYDialogSheet build() {
            TextView tv_cancel = dialog.findViewById(R.id.tv_cancel);
            return new TYDialogSheet(dialog, tv_cancel,null);
        }
        public TYDialogSheet build(onCancelOnClickListener onCancelOnClickListener) {
            TextView tv_cancel = dialog.findViewById(R.id.tv_cancel);
            return new TYDialogSheet(dialog, tv_cancel,onCancelOnClickListener);
        }

        public interface onCancelOnClickListener{
            void onClickCancel();
        }


    }
}
