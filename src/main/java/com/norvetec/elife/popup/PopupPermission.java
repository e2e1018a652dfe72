/*
 * Shows an agreement popup whose body text carries two tappable links and reports the user's
 * accept or decline choice through OnCallback. Each link opens WebviewActivity with a page address
 * that depends on the language. init runs from the constructor and reads the app locale's language
 * once into a field, which both the span offsets and the link handlers use. Both buttons dismiss
 * before calling back, and the dismiss listener restores the brightness that show lowered.
 */
package com.norvetec.elife.popup;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.norvetec.elife.ElApplication;
import com.norvetec.elife.R;
import com.norvetec.elife.activity.WebviewActivity;

public class PopupPermission {
    private PopupWindow mPopWindow;
    OnCallback onCallback;
    Activity context;
    /**
     * Captured once in init from the application's locale. The link classes read it at click time,
     * so they see the language from construction time.
     */
    private String language;
    public PopupPermission(Activity context) {
        this.context = context;
        init();
    }
    private void init(){
        View rootView = LayoutInflater.from(context).inflate(R.layout.layout_popup_permission,null);
        TextView tv_ok = rootView.findViewById(R.id.tv_ok);
        TextView tv_cancel = rootView.findViewById(R.id.tv_cancel);
        TextView tv_policy = rootView.findViewById(R.id.tv_policy);
        mPopWindow = new PopupWindow(rootView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopWindow.setContentView(rootView);
        mPopWindow.setOutsideTouchable(true);
        // Replaces the focusable flag passed to the constructor, so this popup is shown
        // non-focusable.
        mPopWindow.setFocusable(false);
        //去除点击后背景
        tv_policy.setHighlightColor(context.getResources().getColor(android.R.color.transparent));
        SpannableStringBuilder style = new SpannableStringBuilder(context.getResources().getString(R.string.register_policy_2));
        language =  ElApplication.getInstance().getResources().getConfiguration().locale.getLanguage();
        // Two fixed offset pairs are used: one when the language code ends with "zh", and one
        // shared by every other language.
        if (language.endsWith("zh")){
            // Span bounds are hard character offsets into register_policy_2, so editing that
            // string in any locale means updating these numbers. An end offset past the text
            // length makes setSpan throw.
            style.setSpan(new FirstClick(),11,15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            style.setSpan(new SecondClick(),18,22, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }else {
            style.setSpan(new FirstClick(),34,43, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            style.setSpan(new SecondClick(),48,62, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // LinkMovementMethod routes taps to the ClickableSpans. Without it the links are drawn but
        // do nothing.
        tv_policy.setMovementMethod(LinkMovementMethod.getInstance());
        tv_policy.setText(style);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss runs the dismiss listener, so brightness is restored before the callback
                // runs.
                mPopWindow.dismiss();
                if (onCallback!=null)
                    onCallback.onUnAgree();
            }
        });
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
                if (onCallback!=null)
                    onCallback.onAgree();
            }
        });
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener(){
            @Override
            public void onDismiss() {
                setBackgroundAlpha(context, 1f); //恢复亮度
            }
        });
    }

    /**
     * Opens the user agreement page, choosing the Chinese or English address from the language
     * captured in init.
     */
    private class FirstClick extends ClickableSpan {

        @Override
        public void onClick(View widget) {
            Intent intent = new Intent(context, WebviewActivity.class);
            if (language.endsWith("zh")){
                intent.putExtra("url", "https://admin.vendor.example/security/user_agreement.html");
            }else{
                intent.putExtra("url", "https://admin.vendor.example/security/en/user_agreement.html");
            }

            context.startActivity(intent);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Only the color is set. Because super.updateDrawState is not called, ClickableSpan's
            // default link color and underline are not applied.
            ds.setColor(Color.parseColor("#FF1355CC")); //设置文字颜色
        }
    }
    /**
     * Opens the privacy policy page, with the same language choice and styling as FirstClick.
     */
    private class SecondClick extends ClickableSpan {

        @Override
        public void onClick(View widget) {
            Intent intent = new Intent(context, WebviewActivity.class);
            if (language.endsWith("zh")){
                intent.putExtra("url", "https://admin.vendor.example/security/privacy_policy.html");
            }else {
                intent.putExtra("url", "https://admin.vendor.example/security/en/privacy_policy.html");
            }
            context.startActivity(intent);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(Color.parseColor("#FF1355CC")); //设置文字颜色
        }
    }
    /**
     * Must be set before a button is tapped to receive the choice. With none set, both buttons
     * just dismiss.
     */
    public void setOnCallback(OnCallback newCallback){
        this.onCallback = newCallback;
    }


    /**
     * Centers the popup using a freshly inflated View as the parent argument and dims the activity
     * window to half alpha. Dismissal restores it.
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

    /**
     * onAgree comes from OK and onUnAgree from cancel. Dismissing any other way calls neither.
     */
    public interface OnCallback{
        void onAgree();
        void onUnAgree();
    }
}
