/*
 * Runs the launch screen, which shows a permission popup on first run or goes straight on when the
 * stored guide flag is set. goMain then checks whether the installed version changed, and if so
 * shows a swipeable welcome pager whose three-flag indicator row follows the selected page. It
 * then starts logging, push, share and crash-reporting SDKs and routes to the main or login
 * screen, on a pager click or after a delay. The shared handler lets onDestroy cancel that delayed
 * route.
 */
package com.norvetec.elife.activity;

import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;

import com.norvetec.elife.R;
import com.norvetec.elife.adapter.LaunchItemRVAdapter;
import com.norvetec.elife.adapter.WelcomeVPAdapter;
import com.norvetec.elife.base.ElActivity;
import com.norvetec.elife.popup.PopupPermission;
import com.norvetec.elife.single.Setting;
import com.norvetec.elife.single.User;
import com.norvetec.elife.utils.LanguageUtil;
import com.norvetec.elife.utils.PackageUtils;
import com.tencent.bugly.crashreport.CrashReport;
import com.ty.baselibrary.utils.Logw;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;

import java.util.ArrayList;
import java.util.List;

import kr.co.namee.permissiongen.PermissionGen;

public class LaunchActivity extends ElActivity {
    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.rv_item)
    RecyclerView rvItem;

    /**
     * One flag per indicator cell, with only the selected pager page set to true; starts as [true,
     * false, false].
     */
    private List<Boolean> items;
    private LaunchItemRVAdapter launchItemRVAdapter;
    /**
     * Installed version code, stored in Setting by checkWelcome so the pager appears once per
     * version.
     */
    private int versionCode;
    /**
     * Set by goMain before goAppDelay reads it; true means the pager click, not the timer, moves
     * on.
     */
    private boolean isShowWelcome;
    /**
     * Created during construction on the main thread, so the delayed goApp also runs there.
     */
    private final Handler handler = new Handler();

    @Override
    protected int initLayout() {
        return R.layout.activity_launch;
    }

    @Override
    public void initView() {
        super.initView();
        WelcomeVPAdapter welcomeVPAdapter = new WelcomeVPAdapter(this);
        viewpager.setAdapter(welcomeVPAdapter);
        welcomeVPAdapter.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping any welcome page leaves the launch screen.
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
                // Clears every flag and then sets the chosen one, e.g. swiping to page 1 turns
                // [true, false, false] into [false, true, false].
                for (int i = 0; i < items.size(); i ++) {
                    items.set(i, false);
                }
                items.set(position, true);
                launchItemRVAdapter.notifyDataSetChanged();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Read once here; storing true in onAgree later does not change this captured value, so
        // onAgree calls goMain itself.
        boolean isShowGuide = getSharedPreferencesHelper().getBooleanValue("is_guide", false);
        // Posted to the logo view so it runs after the current setup finishes and the view
        // hierarchy exists for the popup.
        ivLogo.post(new Runnable() {
            @Override
            public void run() {
                if (isShowGuide) {
                    goMain();
                } else {
                    PopupPermission popupPermission = new PopupPermission(LaunchActivity.this);
                    popupPermission.show(R.layout.activity_launch);
                    popupPermission.setOnCallback(new PopupPermission.OnCallback() {
                        @Override
                        public void onAgree() {
                            // Persisting the flag makes later launches skip the popup.
                            getSharedPreferencesHelper().putBooleanValue("is_guide", true);
                            goMain();
                        }

                        @Override
                        public void onUnAgree() {
                            // Declining closes the screen before any SDK starts or any route is
                            // taken.
                            finish();
                        }
                    });
                }
            }
        });
    }

    /**
     * Returns true only when the installed version code differs from the stored one, then stores
     * it so the next launch returns false; e.g. stored 5 and installed 6 shows the pager and saves
     * 6.
     */
    private boolean checkWelcome() {
        versionCode = PackageUtils.getVersionCode(this);
        int versionCodePreference = Setting.getInstance().getVersionCode();
        if (versionCode != versionCodePreference) {
            viewpager.setVisibility(View.VISIBLE);
            rvItem.setVisibility(View.VISIBLE);
            Setting.getInstance().setVersionCode(versionCode);
            return true;
        }
        viewpager.setVisibility(View.GONE);
        rvItem.setVisibility(View.GONE);
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards results so PermissionGen can deliver them to its annotated handlers.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    private void goMain() {
        // The SDKs start either way. When the pager is shown, goApp runs from its click listener
        // instead of the timer.
        isShowWelcome = checkWelcome();
        goAppDelay();
    }

    private void goAppDelay() {
        // Only below Android 8.0 is the saved language applied to the application context here.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            LanguageUtil.initAppLanguage(getApplicationContext(), Setting.getInstance().getLanguage());
        }
        Logw.init(this);
        //极光推送
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);
        Log.d("TAG", "onCreate: " + JPushInterface.getRegistrationID(this));
        //友盟分享
        UMConfigure.setLogEnabled(true);
        UMConfigure.init(this , "YOUR_UMENG_APP_KEY"
                , "elife", UMConfigure.DEVICE_TYPE_PHONE, "");
        PlatformConfig.setWeixin("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");
        //腾讯Bugly
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        // After 1500 ms goApp runs on the main thread, unless the screen is closed first.
        if (!isShowWelcome) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    goApp();
                }
            }, 1500);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending goApp so it cannot start another screen after this one is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    private void goApp() {
        // checkLogined runs first so isLogin is read after it.
        User.getInstance().checkLogined();
        if (User.getInstance().isLogin()) {
            User.getInstance().refreshUserInfo();
            startNewActivity(this, MainActivity.class);
        } else {
            startNewActivity(this, LoginActivity.class);
        }
        // Finishing removes the launch screen, so Back from the next screen does not return here.
        finish();
    }

}
