/*
 * Base fragment with the same helpers as TYBaseActivity: navigation animations, centred toasts,
 * notifications and an EventBus subscriber. Every helper that starts activities, shows toasts or
 * posts notifications goes through getActivity(), so it works only while the fragment is attached
 * to its host. The fragment registers with EventBus in onCreate and unregisters in onDestroy.
 * Notifications reuse the activity's channel id and the fixed id 0, and toasts go through a static
 * field of this class that is separate from the activity's.
 */
package com.ty.baselibrary.base;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.fragment.app.Fragment;

import com.ty.baselibrary.R;
import com.ty.baselibrary.eventbus.EventMessage;
import com.ty.baselibrary.utils.Logw;
import com.ty.baselibrary.utils.SharedPreferencesHelper;
import com.ty.baselibrary.utils.StatusBarUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 继承Fragment
 */
public class TYBaseFragment extends Fragment {

    /**
     * Same key that TYBaseActivity reads in onCreate, so an activity started through
     * startNewActivityUpWithIntent here slides out to the bottom when it finishes.
     */
    private static final String PUSH_UP = "pushUp";
    /**
     * Only used as the prefix for the lifecycle log lines.
     */
    private static String TAG = "[TYBaseFragment]";
    /**
     * Static and shared by every fragment of this class, but separate from TYBaseActivity's toast,
     * so the two do not cancel each other.
     */
    private static Toast toast;

    /**
     * Logs and returns super's result. With no layout id passed to the Fragment constructor that
     * result is null, so a subclass has to supply its view.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logw.i(TAG, "onCreateView");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logw.i(TAG, "onCreate");
        // Registered from onCreate until onDestroy, so events still arrive between onDestroyView
        // and onDestroy, when getView() is null.
        EventBus.getDefault().register(this);
    }

    /***********
     * 初始化View
     **********/
    public void initView() {
    }

    /**
     * 初始化数据
     */
    public void initValidata() {
    }

    /**
     * 初始化监听器
     */
    public void initListener() {
    }

    /**
     * 初始化适配器
     */
    public void initAdapter() {
    }

    /**
     * 创建一个EventBus消息
     */
    public void sendEvent(EventMessage msg) {
        // Goes to every registered subscriber, including activities and other fragments.
        EventBus.getDefault().post(msg);
    }

    /**
     * Only logs; the view is already in place at this point.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logw.i(TAG, "onViewCreated");
    }

    /**
     * EventBust信息接收处理方法,
     * 本方法需要在Fragment或子类重写
     *
     * @param msg 消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(EventMessage msg) {
    }

    /**
     * 设置状态栏
     */
    public void setStatusBar(int colorId, boolean isLightMode) {
        // Unlike the activity version there is no translucent option: the bar always gets a solid
        // colour and the host's first content child is padded.
        StatusBarUtil.setStatusBarColor(getActivity(), colorId);
        if (isLightMode) {
            StatusBarUtil.StatusBarLightMode(getActivity());
        }

        // Looks up the host activity's content root, not this fragment's view.
        ViewGroup mContentView = getActivity().findViewById(Window.ID_ANDROID_CONTENT);
        View mChildView = mContentView.getChildAt(0);
        if (mChildView != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            //注意不是设置contentView的FitsSystemWindows, 而是设置ContentView的第一个子View,预留出系统View的空间.
            mChildView.setFitsSystemWindows(true);
        }
    }

    public <T> T $(int resId) {
        // getView() is null before onCreateView returns a view and after onDestroyView, and then
        // this throws NullPointerException.
        return (T) getView().findViewById(resId);
    }

    /**
     * ActivityUtil: 启动新的Activity普通方式
     *
     * @param context : 上下文
     * @param target  : 启动目的Activity
     */
    public void startNewActivityNormal(Context context, Class<?> target) {
        // The context builds the intent, but the host activity starts it and receives the
        // animation.
        startNewActivity(context, target);
        getActivity().overridePendingTransition(R.anim.move_in_from_right, R.anim.move_normal);
    }

    /**
     * ActivityUtil: 启动新的Activity普通方式
     *
     * @param intent : 意图
     */
    public void startNewActivityNormalWithIntent(Intent intent) {
        // The transition is set on the host right after startActivity so that it replaces the
        // default animation.
        getActivity().startActivity(intent);
        getActivity().overridePendingTransition(R.anim.move_in_from_right, R.anim.move_normal);
    }

    /**
     * ActivityUtil: 启动新的Activity由低向上
     *
     * @param context: 上下文
     * @param target:  启动目的Activity
     */
    public void startNewActivityUp(Context context, Class<?> target) {
        Intent intent = new Intent(context, target);
        startNewActivityUpWithIntent(intent);
    }

    /**
     * ActivityUtil: 启动新的Activity由低向上
     *
     * @param intent : 意图
     */
    public void startNewActivityUpWithIntent(Intent intent) {
        // Marks the intent so that the target, when it is a TYBaseActivity, slides out to the
        // bottom on finish(Context).
        intent.putExtra(PUSH_UP, true);
        getActivity().startActivity(intent);
        getActivity().overridePendingTransition(R.anim.move_in_from_bottom, R.anim.move_normal);
    }

    /**
     * ActivityUtil: 启动新的Activity
     *
     * @param context : 上下文
     * @param target  : 启动目的Activity
     */
    public void startNewActivity(Context context, Class<?> target) {
        Intent intent = new Intent(context, target);
        // Started with no transition override, so the system default animation plays.
        getActivity().startActivity(intent);
    }

    /**
     * ToastUtil: 短Toast
     *
     * @param msg: 显示信息
     */
    public void showShortToast(String msg) {

        // Cancels the toast on screen so that the new text shows at once.
        if (toast == null) {
            toast = Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT);
        } else {
            toast.cancel();
            toast = Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT);
        }

        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();

    }

    /**
     * ToastUtil: 长Toast
     *
     * @param msg: 显示信息
     */
    public void showLongToast(String msg) {

        if (toast == null) {
            // getContext() gives the host activity here, so this toast works the same as the short
            // one.
            toast = Toast.makeText(getContext(), msg, Toast.LENGTH_LONG);
        } else {
            toast.cancel();
            toast = Toast.makeText(getContext(), msg, Toast.LENGTH_LONG);
        }

        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * 发送Notification
     * @param intent  : 启动的目标Activity，可以为null不跳转
     * @param ticker  : 提示信息
     * @param title   : 标题
     * @param content : 消息内容
     * @param icon    : 消息图标
     * @param count   : 消息计数，0为不显示
     */
    public void sendNotification(Class<?> intent, String ticker, String title, String content, int icon, int count) {
        // Reuses the channel id that TYBaseActivity creates, so both classes post on one channel.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(getActivity(), TYBaseActivity.NOTIFY_CHANNEL);
        builder.setSmallIcon(icon);
        builder.setContentTitle(title);
        builder.setContentText(content);
        builder.setTicker(ticker);
        builder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);

        // A count of 0 or less leaves the badge number unset.
        if (count > 0) {
            builder.setNumber(count);
        }

        if (intent != null) {
            Intent it = new Intent(getActivity(), intent);
            // Request code 0 matches the activity version, so notifications that open the same
            // class share one PendingIntent and are updated by it.
            PendingIntent pi = PendingIntent.getActivity(getActivity(), 0, it, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            // 点击通知跳转到目标Activity
            builder.setContentIntent(pi);
        }
        // Needs an attached host, because the service comes from getActivity().
        NotificationManager nm = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
        // From Android 8 the system shows a notification only on a channel that exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating the channel again with the same id does no harm, so it runs on every call.
            nm.createNotificationChannel(new NotificationChannel(TYBaseActivity.NOTIFY_CHANNEL, getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // Fixed id 0, so this replaces any notification from this app that is still shown, whether
        // posted here or by the activity.
        nm.notify(0, builder.build());
    }

    /**
     * 获取SharedPreferencesHelper
     */
    public SharedPreferencesHelper getSharedPreferencesHelper() {
        // Backed by the host activity, so it needs an attached fragment.
        return SharedPreferencesHelper.getInstance(getActivity());
    }

    // 生命周期调试函数

    @Override
    public void onAttach(Activity activity) {
        // The onAttach(Activity) variant; it only logs before calling super.
        Logw.i(TAG, "onAttach");
        super.onAttach(activity);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Only logs; the fragment is not recreated here.
        Logw.i(TAG, "onConfigurationChanged");
        super.onConfigurationChanged(newConfig);
    }

    /**
     * The lifecycle overrides from here on only call super and do not log.
     */
    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters after super, matching the register call in onCreate, so a destroyed fragment
        // stops receiving events.
        EventBus.getDefault().unregister(this);
    }

    /**
     * After this runs, getView() returns null and $() can no longer be used.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
