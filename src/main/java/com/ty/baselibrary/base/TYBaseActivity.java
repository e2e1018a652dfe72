/*
 * Base activity that screens extend for shared setup, navigation animations, toasts, notifications
 * and EventBus messaging. In onCreate each instance pushes itself onto the ActivityUtils stack and
 * registers with EventBus, and onDestroy pops it again and unregisters. The start helpers pair
 * startActivity with a slide-in animation. startNewActivityUpWithIntent also marks the intent with
 * the "pushUp" extra, which the new activity reads in onCreate so that finish(Context) slides it
 * out the way it came. One static toast is shared by all instances, so a new message cancels the
 * one on screen.
 */
package com.ty.baselibrary.base;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.fragment.app.FragmentActivity;

import com.ty.baselibrary.R;
import com.ty.baselibrary.eventbus.EventMessage;
import com.ty.baselibrary.utils.ActivityUtils;
import com.ty.baselibrary.utils.Logw;
import com.ty.baselibrary.utils.SharedPreferencesHelper;
import com.ty.baselibrary.utils.StatusBarUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 继承FragmentActivity
 */
public class TYBaseActivity extends FragmentActivity {

    /**
     * Prefix for the lifecycle log lines below.
     */
    private static final String TAG = "[TYBaseActivity]";
    /**
     * Intent extra key that marks an activity opened from the bottom; TYBaseFragment uses the same
     * string.
     */
    private static final String PUSH_UP = "pushUp";
    /** The channel that sendNotification here and in TYBaseFragment posts on. */
    public static final String NOTIFY_CHANNEL = "notice";
    /**
     * Static, so it is shared by every instance of this class, and the last toast shown from any
     * activity can be cancelled by the next.
     */
    private static Toast toast;
    /**
     * Chooses the exit animation in finish(Context); set once in onCreate.
     */
    private boolean isFromBottom = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature has to be requested before any content view is set, so this runs first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // 将Activity放入Activity容器中进行管理
        ActivityUtils.getInstance().pushActivity(this);
        // 注册EventBus
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        // Without the extra this stays false, and finish(Context) slides the screen out to the
        // right.
        isFromBottom = intent.getBooleanExtra(PUSH_UP, false);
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
        EventBus.getDefault().post(msg);
    }

    /**
     * EventBust信息接收处理方法,
     * 本方法需要在Activity或子类重写
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(EventMessage msg) {
    }

    /**
     * 设置状态栏
     */
    public void setStatusBar(int colorId, boolean isLightMode, boolean dec) {
        // With dec the status bar turns translucent and the content draws under it; otherwise the
        // bar gets a solid colour and the layout is padded below it.
        if (dec) {
            StatusBarUtil.applyKitKatTranslucency(this, true, colorId);
            if (isLightMode) {
                StatusBarUtil.StatusBarLightMode(this);
            }
        } else {
            StatusBarUtil.setStatusBarColor(this, colorId);
            if (isLightMode) {
                StatusBarUtil.StatusBarLightMode(this);
            }

            // Only finds a first child once a content view has been set; before that getChildAt(0)
            // returns null and the padding step is skipped.
            ViewGroup mContentView = this.findViewById(Window.ID_ANDROID_CONTENT);
            View mChildView = mContentView.getChildAt(0);
            if (mChildView != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                //注意不是设置contentView的FitsSystemWindows, 而是设置ContentView的第一个子View,预留出系统View的空间.
                mChildView.setFitsSystemWindows(true);
            }
        }
    }

    /**
     * Unchecked cast: T is inferred from the caller's assignment, so a mismatched view type throws
     * ClassCastException there rather than here.
     */
    public <T> T $(int resId){
        return (T) findViewById(resId);
    }

    /**
     * ActivityUtil: 启动新的Activity普通方式
     *
     * @param context : 上下文
     * @param target  : 启动目的Activity
     */
    public void startNewActivityNormal(Context context, Class<?> target) {
        startNewActivity(context, target);
        // overridePendingTransition only takes effect when called right after startActivity, so
        // the order matters.
        overridePendingTransition(R.anim.move_in_from_right, R.anim.move_normal);
    }

    /**
     * ActivityUtil: 启动新的Activity普通方式
     *
     * @param intent : 意图
     */
    public void startNewActivityNormalWithIntent(Intent intent) {
        startActivity(intent);
        overridePendingTransition(R.anim.move_in_from_right, R.anim.move_normal);
    }

    /**
     * ActivityUtil: 启动新的Activity由低向上
     *
     * @param context : 上下文
     * @param target  :启动目的Activity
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
        // The started activity reads this in its onCreate, when it extends this class, and slides
        // out to the bottom on finish(Context).
        intent.putExtra(PUSH_UP, true);
        startActivity(intent);
        overridePendingTransition(R.anim.move_in_from_bottom, R.anim.move_normal);
    }

    /**
     * ActivityUtil: 启动新的Activity
     *
     * @param context : 上下文
     * @param target  : 启动目的Activity
     */
    public void startNewActivity(Context context, Class<?> target) {
        Intent intent = new Intent(context, target);
        this.startActivity(intent);
    }

    /**
     * The transition has to be set straight after finish() to replace the default exit. For
     * example, a screen opened through startNewActivityUp has isFromBottom true and slides down.
     */
    public void finish(Context context) {
        this.finish();
        if (isFromBottom)
            overridePendingTransition(R.anim.move_normal, R.anim.move_out_to_bottom);
        else
            overridePendingTransition(R.anim.move_normal, R.anim.move_out_to_right);

        ActivityUtils.getInstance().popActivity(this);
    }

    /**
     * ToastUtil: 短Toast
     *
     * @param msg: 显示信息
     */
    public void showShortToast(String msg) {

        // Cancelling the visible toast before making a new one lets the latest message show at
        // once instead of waiting in the queue.
        if (toast == null) {
            toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
        } else {
            toast.cancel();
            toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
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
            toast = Toast.makeText(this, msg, Toast.LENGTH_LONG);
        } else {
            toast.cancel();
            toast = Toast.makeText(this, msg, Toast.LENGTH_LONG);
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
        // On versions below Android 8 the channel id is ignored.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, NOTIFY_CHANNEL);
        builder.setSmallIcon(icon);
        builder.setContentTitle(title);
        builder.setContentText(content);
        builder.setTicker(ticker);
        // Uses the device's default sound and vibration.
        builder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);

        // A count of 0 or less leaves the badge number unset.
        if (count > 0) {
            builder.setNumber(count);
        }

        Intent it;
        if (intent != null) {
            it = new Intent(this, intent);
            // With request code 0 and FLAG_UPDATE_CURRENT, later notifications for the same target
            // class reuse one PendingIntent and update it. FLAG_IMMUTABLE is required for
            // PendingIntents from Android 12 on.
            PendingIntent pi = PendingIntent.getActivity(this, 0, it, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            // 点击通知跳转到目标Activity
            builder.setContentIntent(pi);
        }
        NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // From Android 8 the system shows a notification only on a channel that exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists changes nothing important, so this runs
            // before every post rather than once.
            nm.createNotificationChannel(new NotificationChannel(NOTIFY_CHANNEL, getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // The id is always 0, so each notification replaces the previous one from this app,
        // including those sent by TYBaseFragment.
        nm.notify(0, builder.build());
    }

    /**
     * 获取SharedPreferencesHelper
     */
    public SharedPreferencesHelper getSharedPreferencesHelper() {
        // Returns the helper's shared instance for this context.
        return SharedPreferencesHelper.getInstance(this);
    }
    // 生命周期调试

    @Override
    protected void onStart() {
        // The lifecycle overrides only log the class name and then call super.
        Logw.i(TAG, getLocalClassName() + " onStart");
        super.onStart();
    }

    @Override
    protected void onResume() {
        Logw.i(TAG, getLocalClassName() + " onResume");
        super.onResume();
    }

    @Override
    protected void onPause() {
        Logw.i(TAG, getLocalClassName() + " onPause");
        super.onPause();
    }

    @Override
    protected void onStop() {
        Logw.i(TAG, getLocalClassName() + " onStop");
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        Logw.i(TAG, getLocalClassName() + " onDestroy");
        // Popped here as well as in finish(Context), so the stack drops activities the system
        // destroys without going through that method.
        ActivityUtils.getInstance().popActivity(this);
        super.onDestroy();
        // Pairs with the register call in onCreate; a subscriber left registered would keep
        // getting events after it is gone.
        EventBus.getDefault().unregister(this);
    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Logs the key press and leaves handling to super, which returns its result unchanged.
        Logw.d(TAG, "onKeyDown");
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // Logs the back press and then runs super, which finishes the activity.
        Logw.i(TAG, "onBackPressed");
        super.onBackPressed();
    }
}
