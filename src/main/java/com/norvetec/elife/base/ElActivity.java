/*
 * Base activity that sets a transparent status bar, shows the subclass layout, binds views and
 * then runs a fixed four-step init. It checks server responses through handleHttpData and keeps
 * one loading dialog in mmLoading. It also applies the stored app language to the base context and
 * removes itself as a Mqtt callback when destroyed. The network and MQTT callbacks are empty
 * defaults for subclasses to override, except onError, which shows a generic toast.
 */
package com.norvetec.elife.base;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import butterknife.ButterKnife;

import com.norvetec.elife.R;
import com.norvetec.elife.activity.LoginActivity;
import com.norvetec.elife.network.BaseModel;
import com.norvetec.elife.single.Mqtt;
import com.norvetec.elife.single.Setting;
import com.norvetec.elife.single.User;
import com.norvetec.elife.utils.LanguageUtil;
import com.norvetec.elife.wedgit.dialog.MMLoading;
import com.ty.baselibrary.base.TYBaseActivity;
import com.ty.baselibrary.network.IModel;
import com.ty.baselibrary.network.ResultSubscriber;
import com.ty.baselibrary.utils.StatusBarUtil;

/**
 * activity基类
 */
public abstract class ElActivity extends TYBaseActivity implements ResultSubscriber.OnResultListener, Mqtt.OnMqttCallback {
    protected String TAG = "[" + getClass().getSimpleName() + "]";
    /**
     * Null until showLoading is first called, and replaced by a new dialog on each later call.
     */
    private MMLoading mmLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 透明状态栏
        StatusBarUtil.transparencyBar(this);
        setContentView(initLayout());
        // Binding must come after setContentView because it looks up views in the layout that was
        // just set. init then runs with the bound views ready.
        ButterKnife.bind(this);
        init();
    }

    /**
     * 处理网络返回结果
     *
     * @param baseModel 返回基类
     * @return true 表示返回正常，false表示异常
     */
    protected boolean handleHttpData(BaseModel baseModel) {
        // Only code "10000" counts as success. "10600" logs the user out and opens LoginActivity,
        // and any other code shows the server message as a toast. Both failure paths return false.
        if ("10000".equals(baseModel.getCode())) {
            return true;
        } else if ("10600".equals(baseModel.getCode())) { // 退出登陆并跳转登陆页
            User.getInstance().loginOut();
            startNewActivity(ElActivity.this, LoginActivity.class);
        } else {
            showShortToast(baseModel.getMsg());
        }
        return false;
    }

    /**
     * 显示加载框
     *
     * @param msg        加载信息
     * @param cancelable 是否可取消
     */
    protected void showLoading(String msg, boolean cancelable) {
        if (mmLoading == null) {
            mmLoading = new MMLoading.Builder(ElActivity.this)
                    .setMessage(msg)
                    .setCancelable(cancelable)
                    .setCancelOutside(cancelable)
                    .create();
        } else {
            // The old dialog is dismissed before a new one is built. A changed message or
            // cancelable flag then takes effect, and the field never leaves an earlier dialog
            // showing.
            mmLoading.dismiss();
            mmLoading = new MMLoading.Builder(ElActivity.this)
                    .setMessage(msg)
                    .setCancelable(cancelable)
                    .setCancelOutside(cancelable)
                    .create();
        }
        mmLoading.show();
    }

    /**
     * 隐藏加载框
     */
    protected void hideLoading() {
        if (mmLoading != null && mmLoading.isShowing()) {
            mmLoading.dismiss();
        }
    }


    /**
     * 是否正在显示加载框
     *
     * @return true 表示正在显示
     */
    public boolean isShowLoading() {
        return mmLoading == null ? false : mmLoading.isShowing();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Mqtt.getInstance().removeMqttCallback(this);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Below Android O the context is used as it is. From O on, it is wrapped by LanguageUtil
        // with the language stored in Setting, which happens before onCreate runs.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            super.attachBaseContext(newBase);
        } else {
            String locale = Setting.getInstance().getLanguage();
            super.attachBaseContext(LanguageUtil.initAppLanguage(newBase, locale));
        }
    }

    protected abstract int initLayout();

    /**
     * Called once from onCreate after binding. The four steps always run in this fixed order, so
     * each step can rely on what the earlier ones set up.
     */
    public void init() {
        initView();
        initAdapter();
        initListener();
        initValidata();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onStart(int requestId) {

    }

    @Override
    public void onCompleted(int requestId) {

    }

    @Override
    public void onNext(IModel iModel, int requestId) {

    }

    @Override
    public void onError(int requestId, Throwable t) {
        showShortToast(getString(R.string.ERROR_HTTP));
    }

    @Override
    public void onConnected(boolean isReconnect, String serverUri) {

    }

    @Override
    public void onMessage(String topic, String msg) {

    }
}
