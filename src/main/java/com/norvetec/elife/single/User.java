package com.norvetec.elife.single;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.norvetec.elife.ElApplication;
import com.norvetec.elife.bean.UserBean;
import com.norvetec.elife.network.HTTPHelper;
import com.norvetec.elife.tags.EventAction;
import com.norvetec.elife.tags.SharedPreferencesTag;
import com.ty.baselibrary.eventbus.EventMessage;
import com.ty.baselibrary.network.IModel;
import com.ty.baselibrary.network.ResultSubscriber;
import com.ty.baselibrary.utils.SharedPreferencesHelper;

import org.greenrobot.eventbus.EventBus;

/**
 * The logged-in user: token and user info, kept as JSON under SharedPreferencesTag.USER_INFO so a
 * login survives a restart.
 */
public class User {

    private static User instance;

    private Context context;
    private UserBean.DataBean userInfo;

    private User() {
    }

    /**
     * Loaded from the preferences once per application start.
     */
    public static synchronized User getInstance() {
        Context app = ElApplication.getInstance();
        if (instance == null || instance.context != app) {
            instance = new User();
            instance.context = app;
            instance.checkLogined();
        }
        return instance;
    }

    /**
     * Reads the stored login again.
     */
    public void checkLogined() {
        String json = SharedPreferencesHelper.getInstance(context).getStringValue(SharedPreferencesTag.USER_INFO, null);
        userInfo = json == null ? null : new Gson().fromJson(json, UserBean.DataBean.class);
    }

    public boolean isLogin() {
        return userInfo != null && !TextUtils.isEmpty(userInfo.getToken());
    }

    /**
     * Stores the user and token of a login, register or third-party login reply.
     */
    public void login(UserBean bean) {
        store(bean.getData());
    }

    public void loginOut() {
        userInfo = null;
        SharedPreferencesHelper.getInstance(context).putStringValue(SharedPreferencesTag.USER_INFO, null);
    }

    private void store(UserBean.DataBean info) {
        userInfo = info;
        SharedPreferencesHelper.getInstance(context).putStringValue(SharedPreferencesTag.USER_INFO, new Gson().toJson(info));
    }

    /**
     * Fetches the user info; a good reply is stored (keeping the token when the reply has none)
     * and EventAction.REFRESH_USER_INFO is posted.
     */
    public void refreshUserInfo() {
        HTTPHelper.getInstance().refreshUserInfo(0, new ResultSubscriber.OnResultListener() {
            @Override
            public void onStart(int requestId) {
            }

            @Override
            public void onCompleted(int requestId) {
            }

            @Override
            public void onNext(IModel model, int requestId) {
                UserBean bean = (UserBean) model;
                if (!"10000".equals(bean.getCode()) || bean.getData() == null || !isLogin()) {
                    return;
                }
                UserBean.DataBean info = bean.getData();
                if (TextUtils.isEmpty(info.getToken())) {
                    info.setToken(userInfo.getToken());
                }
                store(info);
                EventBus.getDefault().post(new EventMessage(EventAction.REFRESH_USER_INFO, null));
            }

            @Override
            public void onError(int requestId, Throwable t) {
            }
        });
    }

    public String getToken() {
        return userInfo == null ? null : userInfo.getToken();
    }

    /**
     * Never null: an empty info when nobody is logged in.
     */
    public UserBean.DataBean getUserInfo() {
        return userInfo == null ? new UserBean.DataBean() : userInfo;
    }

    /**
     * The user's country code, or the chosen area's when the server gave none.
     */
    public String getArea() {
        String code = getUserInfo().getCountryCode();
        return TextUtils.isEmpty(code) ? Setting.getInstance().getAreaBean().getCode() : code;
    }

    public String getNickname() {
        return getUserInfo().getNickName();
    }

    public String getHeadUrl() {
        return getUserInfo().getHeadUrl();
    }
}
