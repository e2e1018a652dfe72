/*
 * Base fragment that inflates the subclass layout, binds views with ButterKnife once the view
 * exists, then runs the same four-step init as the activity base. It uses the same response checks
 * and single loading dialog logic as the activity base. getContext() or getActivity() serves as
 * the context.
 */
package com.norvetec.elife.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.norvetec.elife.R;
import com.norvetec.elife.activity.LoginActivity;
import com.norvetec.elife.network.BaseModel;
import com.norvetec.elife.single.User;
import com.norvetec.elife.wedgit.dialog.MMLoading;
import com.ty.baselibrary.base.TYBaseFragment;
import com.ty.baselibrary.network.IModel;
import com.ty.baselibrary.network.ResultSubscriber;

public class ElFragment extends TYBaseFragment implements ResultSubscriber.OnResultListener {
    protected String TAG = "[" + getClass().getSimpleName() + "]";

    private MMLoading mmLoading;

    /**
     * 处理网络返回结果
     *
     * @param baseModel 返回基类
     * @return true 表示返回正常，false表示异常
     */
    protected boolean handleHttpData(BaseModel baseModel) {
        // Only "10000" is success. "10600" logs the user out and opens LoginActivity from
        // getContext(), and other codes show the server message as a toast. Both failures return
        // false.
        if ("10000".equals(baseModel.getCode())) {
            return true;
        } else if ("10600".equals(baseModel.getCode())) { // 退出登陆并跳转登陆页
            User.getInstance().loginOut();
            startNewActivity(getContext(), LoginActivity.class);
        } else {
            showShortToast(baseModel.getMsg());
        }
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initLayout returns 0 unless overridden, so each subclass has to supply a layout. The
        // view is inflated with no parent, and container is not used here.
        return inflater.inflate(initLayout(), null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding happens here, on the view returned by onCreateView. init runs only after the
        // views are bound.
        ButterKnife.bind(this, view);
        init();
    }

    /**
     * 显示加载框
     *
     * @param msg        加载信息
     * @param cancelable 是否可取消
     */
    protected void showLoading(String msg, boolean cancelable) {
        if (mmLoading == null) {
            mmLoading = new MMLoading.Builder(getActivity())
                    .setMessage(msg)
                    .setCancelable(cancelable)
                    .setCancelOutside(cancelable)
                    .create();
        } else {
            // Dismissing first keeps a single dialog per fragment. The new dialog is built from
            // getActivity(), which is null while the fragment is detached, so call this only while
            // attached.
            mmLoading.dismiss();
            mmLoading = new MMLoading.Builder(getActivity())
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

    protected int initLayout() {
        return 0;
    }

    public void init() {
        initView();
        initAdapter();
        initListener();
        initValidata();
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
}
