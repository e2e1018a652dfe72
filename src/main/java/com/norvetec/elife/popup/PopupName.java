/*
 * Shows a centered popup with one text field that asks for a new name, using a numeric mode given
 * at construction to pick the title and the empty-input toast. The constructor stores the
 * activity, the current name and the mode, then builds the whole view in init, so the popup is
 * ready before show is called. The caller registers an OnSelectListener, calls show to dim the
 * activity window and display the popup, and receives the typed text through onSelect. Every
 * dismissal goes through the dismiss listener, which restores full window brightness.
 */
package com.norvetec.elife.popup;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.norvetec.elife.R;

public class PopupName {
    private PopupWindow mPopWindow;
    OnSelectListener onSelectListener;
    Activity context;
    String name;
    /**
     * Mode 1, 2 or 3 selects the title and toast text. Any other value keeps the layout's default
     * title and shows no toast on empty input.
     */
    int type;
    public PopupName(Activity context, String name, int type) {
        this.context = context;
        this.name = name;
        this.type = type;
        init();
    }
    private void init(){
        View rootView = LayoutInflater.from(context).inflate(R.layout.layout_popup_name,null);
        // The fourth argument makes the popup focusable, so the EditText can receive typing.
        mPopWindow = new PopupWindow(rootView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopWindow.setContentView(rootView);
        TextView tv_ok = rootView.findViewById(R.id.tv_ok);
        TextView tv_title = rootView.findViewById(R.id.tv_title);
        TextView tv_cancel = rootView.findViewById(R.id.tv_cancel);
        ImageView iv_close = rootView.findViewById(R.id.iv_close);
        LinearLayout ll_name = rootView.findViewById(R.id.ll_name);
        EditText et_name = rootView.findViewById(R.id.et_name);
        if (type == 1){
            tv_title.setText(context.getResources().getString(R.string.CHANGE_DEVICE_NAME));
            // The current name is only a hint, so the field opens empty, and OK without typing
            // counts as empty input.
            et_name.setHint(name);
        }else if (type == 2){
            tv_title.setText(context.getResources().getString(R.string.CHANGE_NICKNAME));
            et_name.setHint(name);
        }else if (type == 3){
            tv_title.setText(context.getResources().getString(R.string.CHANGE_MAP_NAME));
            et_name.setHint(name);
        }
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the typed text only; the popup stays open.
                et_name.setText("");
            }
        });
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validation runs only when a listener is set. With none, OK just dismisses
                // whatever was typed.
                if (onSelectListener!=null){
                    String name = et_name.getText().toString();
                    // Empty text shows the mode's toast and returns before dismiss, which keeps
                    // the popup open for another try. Whitespace-only text is not empty and
                    // passes.
                    if (name.isEmpty()){
                        if (type == 1){
                            Toast toast = Toast.makeText(context,context.getResources().getString(R.string.toast_device_name_empty), Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER,0,0);
                            toast.show();
                        }else if (type == 2){
                            Toast toast = Toast.makeText(context,context.getResources().getString(R.string.NICKNAME_CONNOT_EMPTY), Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER,0,0);
                            toast.show();
                        }else if (type == 3){
                            Toast toast = Toast.makeText(context,context.getResources().getString(R.string.toast_map_empty), Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER,0,0);
                            toast.show();
                        }
                        return;
                    }
                    onSelectListener.onSelect(name);
                }
                mPopWindow.dismiss();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
            }
        });
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener(){
            @Override
            public void onDismiss() {
                setBackgroundAlpha(context, 1f); //恢复亮度
            }
        });
    }
    public void setOnSelectListener(OnSelectListener listener){
        this.onSelectListener = listener;
    }


    /**
     * Inflates the given layout only to get a View to pass as parent to showAtLocation. The popup
     * is centered with no offset, and the activity window is dimmed to half alpha until the
     * dismiss listener restores it.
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
        // Reads the window's current attributes, changes only alpha, and writes them back.
        // setAttributes is what makes the new alpha take effect.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }
    public interface OnSelectListener{
        void onSelect(String name);
    }
}
