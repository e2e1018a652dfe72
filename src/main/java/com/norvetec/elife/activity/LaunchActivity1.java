/*
 * Launch screen. After its first layout pass it either starts straight away, or first shows an
 * agreement popup if the agreement has never been accepted. Accepting saves the flag and starts
 * the same way; declining closes the app screen without setting up any SDK. Starting means setting
 * up the SDKs and then calling goMain. goMain compares the installed version code with the saved
 * one. On a mismatch it shows the welcome pager and waits for the pager's click listener;
 * otherwise it moves on after 1.5 seconds. goApp then opens MainActivity or LoginActivity
 * depending on the login state and closes this screen.
 */
package com.norvetec.elife.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.norvetec.elife.R;
import com.norvetec.elife.adapter.LaunchItemRVAdapter;
import com.norvetec.elife.adapter.WelcomeVPAdapter;
import com.norvetec.elife.popup.PopupPermission;
import com.norvetec.elife.single.Setting;
import com.norvetec.elife.single.User;
import com.norvetec.elife.utils.LanguageUtil;
import com.norvetec.elife.utils.PackageUtils;
import com.tencent.bugly.crashreport.CrashReport;
import com.ty.baselibrary.utils.Logw;
import com.ty.baselibrary.utils.SharedPreferencesHelper;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;

import java.util.ArrayList;
import java.util.List;

public class LaunchActivity1 extends AppCompatActivity {
    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.rv_item)
    RecyclerView rvItem;

    /**
     * Installed version code, read in checkWelcome.
     */
    private int versionCode;//当前版本号
    /**
     * True while the welcome pages are shown. In that case the app moves on only through the
     * welcome adapter's click listener, not after a delay.
     */
    private boolean isShowWelcome;
    /**
     * Bound to the thread that creates the activity. It holds the delayed goApp call so onDestroy
     * can cancel it.
     */
    private final Handler handler = new Handler();

    private LaunchItemRVAdapter launchItemRVAdapter;
    /**
     * Page indicator flags, one per dot. The first dot starts selected.
     */
    private List<Boolean> items;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_launch);
        ButterKnife.bind(this);

        WelcomeVPAdapter welcomeVPAdapter = new WelcomeVPAdapter(this);
        viewpager.setAdapter(welcomeVPAdapter);
        // The welcome pager's click listener leads straight into the app, skipping the delay.
        welcomeVPAdapter.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goApp();
            }
        });

        rvItem.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        items = new ArrayList<>();
        items.add(true);
        items.add(false);
        items.add(false);
        launchItemRVAdapter = new LaunchItemRVAdapter(items);
        rvItem.setAdapter(launchItemRVAdapter);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Every flag is cleared and then only the selected page is set. For example,
                // selecting page 1 gives false, true, false.
                for (int i = 0; i < items.size(); i++) {
                    items.set(i, false);
                }
                items.set(position, true);
                launchItemRVAdapter.notifyDataSetChanged();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Reads 0 when the agreement has never been accepted, since 0 is the default for a missing
        // key.
        int isShowGuide = SharedPreferencesHelper.getInstance(LaunchActivity1.this).getIntValue("is_guide_int",0);

        // Deferred until the logo view has been laid out, after onCreate has returned.
        ivLogo.post(new Runnable() {
            @Override
            public void run() {
                if(isShowGuide != 0){
                    initSDK();
                    goMain();
                }else {
                    //显示协议，同意才初始化sdk
                    PopupPermission popupPermission = new PopupPermission(LaunchActivity1.this);
                    popupPermission.show(R.layout.activity_launch);
                    popupPermission.setOnCallback(new PopupPermission.OnCallback() {

                        @Override
                        public void onAgree() {
                            // The flag is saved before the SDKs are set up, so later launches skip
                            // the popup.
                            SharedPreferencesHelper
                                .getInstance(LaunchActivity1.this ).putIntValue("is_guide_int",1);
                            initSDK();
                            goMain();
                        }

                        @Override
                        public void onUnAgree() {
                            // Declining closes the screen without setting up any SDK or moving on.
                            finish();
                        }
                    });
                }
            }
        });
    }

    /**
     * Returns true when the welcome pages should be shown. For example, an installed code of 12
     * with a saved code of 11 shows the pages and saves 12 at once. The code is saved when the
     * pages appear, not when the user leaves them.
     */
    private boolean checkWelcome() {
        versionCode = PackageUtils.getVersionCode(this);
        int lastVersionCode = Setting.getInstance().getVersionCode();
        if (versionCode != lastVersionCode) {
            viewpager.setVisibility(View.VISIBLE);
            rvItem.setVisibility(View.VISIBLE);
            Setting.getInstance().setVersionCode(versionCode);
            return true;
        } else {
            viewpager.setVisibility(View.GONE);
            rvItem.setVisibility(View.GONE);
            return false;
        }
    }

    private void goMain() {
        // A false result means the pager is hidden, so the only way forward is the delayed goApp.
        isShowWelcome = checkWelcome();
        if (!isShowWelcome) {
            goAppDelay();
        }
    }

    private void initSDK() {
        // The language is applied first, before the logging, push, analytics, share and
        // crash-report SDKs are set up.
        initLanguage();
        //初始化日志
        Logw.init(LaunchActivity1.this);

        // 极光推送
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);
        String registrationID = JPushInterface.getRegistrationID(this);
        Log.d("TAG", "onCreate: "+registrationID);
        // 友盟初始化
        UMConfigure.setLogEnabled(true);
        UMConfigure.init(LaunchActivity1.this, "YOUR_UMENG_APPKEY", "elife", UMConfigure.DEVICE_TYPE_PHONE, "");//接入自己的APPkey
        PlatformConfig.setWeixin("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");

        // Bug管理初始化
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);

    }

    private void goAppDelay() {
        // Waits 1500 ms on the launch screen before goApp. onDestroy cancels the wait if the
        // screen closes first.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                goApp();
            }
        }, 1500);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closing the launch screen within the delay opens nothing after it.
        handler.removeCallbacksAndMessages(null);
    }

    private void goApp() {
        // The login state is checked again before it is read. A logged-in user's profile refresh
        // is started before MainActivity opens.
        User.getInstance().checkLogined();
        if (User.getInstance().isLogin()) {
            User.getInstance().refreshUserInfo();
            startActivity(new Intent(this, MainActivity.class));
        } else {
            startActivity(new Intent(this, LoginActivity.class));
        }
        // Finishing here keeps the back key from returning to the launch screen.
        finish();
    }

    private void initLanguage() {
        // The stored language is applied through LanguageUtil only below Android 8.0 (API 26).
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            LanguageUtil.initAppLanguage(getApplicationContext(), Setting.getInstance().getLanguage());
        }
    }
}
