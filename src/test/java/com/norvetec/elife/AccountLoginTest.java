/*
 * Robolectric tests that drive the account screens through the helpers inherited from AppTestBase.
 * Each test starts activities, types and clicks, waits for replies from the backend, and then
 * checks toasts, the next started intent, and the User and Setting singletons. Each test uses
 * fresh accounts from newAccount so that no users are shared. Tests that change process-wide
 * state, such as host, language, locale or the authorized WeChat account, put it back in finally
 * blocks so later tests start from the defaults.
 */
package com.norvetec.elife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.norvetec.elife.activity.AreaSelectActivity;
import com.norvetec.elife.activity.BindPhoneActivity;
import com.norvetec.elife.activity.HelpActivity;
import com.norvetec.elife.activity.LanguageActivity;
import com.norvetec.elife.activity.LanguageAndAreaActivity;
import com.norvetec.elife.activity.LoginActivity;
import com.norvetec.elife.activity.MainActivity;
import com.norvetec.elife.activity.RegisterActivity;
import com.norvetec.elife.bean.CountryBean;
import com.norvetec.elife.bean.UserBean;
import com.norvetec.elife.network.HTTPHelper;
import com.norvetec.elife.receiver.JPushReceiver;
import com.norvetec.elife.single.Setting;
import com.norvetec.elife.single.User;
import com.norvetec.elife.utils.TimeCounter;
import com.umeng.socialize.UMShareAPI;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import cn.jpush.android.api.NotificationMessage;
import retrofit2.Retrofit;

/** Account jobs before and around login: checks, login, register, reset, area, language, WeChat, forced logout. */
public class AccountLoginTest extends AppTestBase {

    /**
     * Waits until the backend has recorded a code for this account and the success toast is
     * showing; callers then read that code through backend.lastCode.
     */
    private static void requestCode(RegisterActivity screen, String account) {
        type(screen, R.id.et_phone, account);
        click(screen, R.id.tv_yzm);
        waitFor(() -> backend.lastCode(account) != null && screen.getString(R.string.SEND_SUCCESS).equals(lastToast()));
    }

    /** The code button's countdown, started again while it runs, counts down once to zero and stops there. */
    @Test
    public void countdownStartedAgainEndsAtZero() {
        // The first count emits 2 after one second. Starting again restarts from 3 instead of
        // running a second timer, which gives 2, 1, 0. The ten-second idle proves nothing follows
        // zero, so the list must be exactly [2, 2, 1, 0].
        List<Integer> counts = new ArrayList<>();
        TimeCounter.Default.count(3, counts::add);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TimeCounter.Default.count(3, counts::add);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(Arrays.asList(2, 2, 1, 0), counts);
    }

    @Test
    public void loginChecksToast() {
        LoginActivity login = start(LoginActivity.class);
        // The checks run in order: phone format first, then empty password, then password length.
        // A five-character password is still rejected for its length.
        click(login, R.id.btn_login);
        assertEquals(login.getString(R.string.ERROR_PHONE_FORMAT), lastToast());
        type(login, R.id.et_phone, newAccount());
        click(login, R.id.btn_login);
        assertEquals(login.getString(R.string.ERROR_PASSWORD_EMPTY), lastToast());
        type(login, R.id.et_pwd, "12345");
        click(login, R.id.btn_login);
        assertEquals(login.getString(R.string.ERROR_PASSWORD_LENGTH), lastToast());
    }

    @Test
    public void policyLinksCoverTheirNames() {
        LoginActivity login = start(LoginActivity.class);
        Spanned policy = (Spanned) ((TextView) login.findViewById(R.id.tv_policy)).getText();
        List<String> links = new ArrayList<>();
        for (ClickableSpan link : policy.getSpans(0, policy.length(), ClickableSpan.class)) {
            links.add(policy.subSequence(policy.getSpanStart(link), policy.getSpanEnd(link)).toString());
        }
        // Each clickable span must cover exactly its name, and in this order.
        assertEquals(Arrays.asList("User Agreement", "Privacy Policy"), links);
    }

    @Test
    public void loginWithPasswordOpensMain() {
        String account = newAccount();
        backend.addUser(account, "secret1");
        LoginActivity login = start(LoginActivity.class);
        ((CheckBox) login.findViewById(R.id.cb_register)).setChecked(true);
        type(login, R.id.et_phone, account);
        type(login, R.id.et_pwd, "secret2");
        click(login, R.id.btn_login);
        // The backend's message is shown as a toast after the asynchronous reply, hence the wait
        // before the second attempt.
        waitFor(() -> "Wrong password".equals(lastToast()));

        type(login, R.id.et_pwd, "secret1");
        click(login, R.id.btn_login);
        assertEquals(MainActivity.class.getName(), started(nextStarted(login)));
        // A successful login finishes the login screen and stores the user.
        assertTrue(login.isFinishing());
        assertEquals(account, User.getInstance().getUserInfo().getLoginName());
    }

    @Test
    public void registerWithCodeOpensMain() {
        String account = newAccount();
        RegisterActivity register = start(RegisterActivity.class);
        requestCode(register, account);
        type(register, R.id.et_yzm, backend.lastCode(account));
        type(register, R.id.et_pwd, "secret1");
        click(register, R.id.btn_register);
        // With code and password filled but the agreement unticked, registration stops at the
        // protocol toast.
        assertEquals(register.getString(R.string.ERROR_PROTOCOL_AND_PRIVACY), lastToast());

        ((CheckBox) register.findViewById(R.id.cb_register)).setChecked(true);
        click(register, R.id.btn_register);
        assertEquals(MainActivity.class.getName(), started(nextStarted(register)));
        assertEquals(account, User.getInstance().getUserInfo().getLoginName());
    }

    @Test
    public void forgottenPasswordResetsThenLoginTakesTheNewOne() {
        String account = newAccount();
        backend.addUser(account, "oldpass1");
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.tv_foget);
        // The forgot-password link opens RegisterActivity in reset mode, which the title confirms.
        RegisterActivity reset = start(nextStarted(login), RegisterActivity.class);
        assertEquals(reset.getString(R.string.RESET_PASSWORD), text(reset, R.id.tv_title));
        requestCode(reset, account);
        type(reset, R.id.et_pwd, "newpass1");
        click(reset, R.id.btn_register);
        // A missing code is caught before any request is made.
        assertEquals(reset.getString(R.string.ERROR_CODE_EMPTY), lastToast());

        type(reset, R.id.et_yzm, backend.lastCode(account));
        click(reset, R.id.btn_register);
        // The reset screen closes itself on success; the login screen is still open below it and
        // is reused next.
        waitFor(reset::isFinishing);
        assertEquals(reset.getString(R.string.RESET_SUCCESS), lastToast());

        ((CheckBox) login.findViewById(R.id.cb_register)).setChecked(true);
        type(login, R.id.et_phone, account);
        type(login, R.id.et_pwd, "newpass1");
        click(login, R.id.btn_login);
        assertEquals(MainActivity.class.getName(), started(nextStarted(login)));
    }

    @Test
    public void chosenAreaChangesHostAndLoginShowsIt() {
        LoginActivity login = start(LoginActivity.class);
        // China is the area shown before any choice.
        assertEquals("China", text(login, R.id.tv_country));
        click(login, R.id.tv_country);
        AreaSelectActivity area = start(nextStarted(login), AreaSelectActivity.class);
        ListView list = area.findViewById(R.id.lv_area);
        // The shown entries, sorted by pinyin: 美国 (meiguo) before 中国 (zhongguo).
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("USA", ((CountryBean) list.getAdapter().getItem(0)).getName());
        // The search matches the shown name as well as the pinyin.
        type(area, R.id.et_search, "us");
        assertEquals(1, list.getAdapter().getCount());
        type(area, R.id.et_search, "");

        // The side bar's letter Z jumps to 中国.
        View bar = area.findViewById(R.id.sb_index);
        // Places the touch in the middle of the last of 26 equal bands of the side bar; for
        // example, a height of 520 gives y = 510, which falls in band 25.
        float y = bar.getHeight() * 25.5f / 26;
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, y, 0));
        // Idling the main looper runs the selection the side bar posts.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getSelectedItemPosition());

        // The pinyin "mei" also filters down to USA, which becomes row 0 and is clicked.
        type(area, R.id.et_search, "mei");
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(null, 0, 0);
        assertEquals("+001", text(area, R.id.tv_code));
        click(area, R.id.tv_save);
        // Saving an area requires the agreement box, just as login does.
        assertEquals(area.getString(R.string.ERROR_PROTOCOL_AND_PRIVACY), lastToast());

        ((CheckBox) area.findViewById(R.id.checkbox)).setChecked(true);
        try {
            click(area, R.id.tv_save);
            assertTrue(area.isFinishing());
            CountryBean chosen = Setting.getInstance().getAreaBean();
            assertEquals("+001", chosen.getCode());
            // The private retrofit field is read to prove the HTTP helper was rebuilt on the
            // chosen area's host.
            Retrofit retrofit = ReflectionHelpers.getField(HTTPHelper.getInstance(), "retrofit");
            assertEquals(chosen.getHost() + "/", retrofit.baseUrl().toString());
            assertEquals("USA", text(login, R.id.tv_country));
            // For this area the phone field asks for an email.
            assertEquals(login.getString(R.string.INPUT_EMAIL), ((EditText) login.findViewById(R.id.et_phone)).getHint());
        } finally {
            // The host is pointed back at the local backend port so later tests still reach it.
            HTTPHelper.getInstance().setHost("http://127.0.0.1:" + backend.port() + "/");
        }
    }

    @Test
    public void switchingLanguageRestartsTheAppInIt() throws Exception {
        loginAs(newAccount());
        // 简体中文, English, then 简体中文 again: each choice takes at once, in the screens and the app context.
        int[] rows = {R.id.ll_language_0, R.id.ll_language_1, R.id.ll_language_0};
        // Each row holds the stored language code, the main screen's first tab label and the
        // string la_common, as expected after that choice.
        String[][] expected = {{"zh", "首页", "通用"}, {"en", "Home", "General"}, {"zh", "首页", "通用"}};
        Locale before = Locale.getDefault();
        try {
            for (int i = 0; i < rows.length; i++) {
                LanguageAndAreaActivity settings = start(LanguageAndAreaActivity.class);
                click(settings, R.id.ll_language);
                LanguageActivity language = start(nextStarted(settings), LanguageActivity.class);
                click(language, rows[i]);
                if (i == 0) {
                    // Tapping a row alone does not apply the choice; the settings screen still
                    // shows English until the choice is saved.
                    assertEquals("English", text(settings, R.id.tv_language));
                    click(language, R.id.tv_save);
                    assertEquals(language.getString(R.string.ERROR_PROTOCOL_AND_PRIVACY), lastToast());
                }
                ((CheckBox) language.findViewById(R.id.checkbox)).setChecked(true);
                click(language, R.id.tv_save);
                // Saving finishes the settings screen and starts MainActivity as the restart.
                assertTrue(settings.isFinishing());
                Intent restart = nextStarted(language);
                assertEquals(MainActivity.class.getName(), started(restart));
                assertEquals(expected[i][0], Setting.getInstance().getLanguage());
                MainActivity main = start(restart, MainActivity.class);
                assertEquals(expected[i][1], text(main, R.id.tv_bottom0));
                assertEquals(expected[i][2], main.getString(R.string.la_common));
                // str reads through the application context, so this checks that the app context
                // switched too, not only the new activity.
                assertEquals(expected[i][2], str(R.string.la_common));
            }
        } finally {
            // The language, the HTTP helper's header language and the JVM default locale are all
            // restored for the tests that follow.
            Setting.getInstance().setLanguage(RuntimeEnvironment.getApplication(), "en");
            HTTPHelper.getInstance().setLanguage("en");
            Locale.setDefault(before);
        }
    }

    @Test
    public void weChatLoginBindsAPhoneThenOpensMain() {
        String uid = "wx" + System.nanoTime();
        // "138" followed by eight zero-padded digits from the clock gives an 11-digit phone number
        // that is unlikely to repeat between runs.
        String phone = String.format("138%08d", System.nanoTime() % 100000000);
        // The fake WeChat account's avatar URL points at the local backend.
        UMShareAPI.setAuthorizedAccount(uid, "Wx User", "http://127.0.0.1:" + backend.port() + "/files/img/wx.png");
        try {
            LoginActivity login = start(LoginActivity.class);
            click(login, R.id.iv_wx);
            Intent bindIntent = nextStarted(login);
            // A WeChat uid with no bound phone leads to the phone-binding screen instead of the
            // main screen.
            assertEquals(BindPhoneActivity.class.getName(), started(bindIntent));
            BindPhoneActivity bind = start(bindIntent, BindPhoneActivity.class);
            type(bind, R.id.et_phone, phone);
            click(bind, R.id.tv_yzm);
            waitFor(() -> backend.lastCode(phone) != null);
            click(bind, R.id.btn_login);
            assertEquals(bind.getString(R.string.ERROR_CODE_EMPTY), lastToast());

            type(bind, R.id.et_yzm, backend.lastCode(phone));
            click(bind, R.id.btn_login);
            assertEquals(MainActivity.class.getName(), started(nextStarted(bind)));
            assertEquals(phone, User.getInstance().getUserInfo().getLoginName());
            // After binding, the login name is the phone number, while the nickname comes from the
            // WeChat account.
            assertEquals("Wx User", User.getInstance().getNickname());
        } finally {
            // The fake authorization is cleared so that other tests see no WeChat account.
            UMShareAPI.setAuthorizedAccount(null, null, null);
        }
    }

    @Test
    public void staleTokenLeadsToLogin() throws Exception {
        String account = newAccount();
        loginAs(account);
        // Logging in elsewhere replaces the token this app holds.
        JsonObject body = new JsonObject();
        body.addProperty("email", account);
        body.addProperty("password", sha1("123456"));
        http("POST", "/mis/user/login", body.toString(), null);

        HelpActivity help = start(HelpActivity.class);
        // Starting HelpActivity with the stale token ends in LoginActivity and clears the login
        // state.
        assertEquals(LoginActivity.class.getName(), started(nextStarted(help)));
        assertFalse(User.getInstance().isLogin());
    }

    @Test
    public void pushType7LeadsToLogin() throws Exception {
        loginAs(newAccount());
        MainActivity main = start(MainActivity.class);
        // The extras hold a "params" field that is itself a JSON string carrying type 7, hence the
        // double escaping.
        new JPushReceiver().onNotifyMessageArrived(main, new NotificationMessage("{\"params\":\"{\\\"type\\\":7}\"}"));
        // The receiver's follow-up work is posted, so the looper is idled before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoginActivity.class.getName(), started(nextStarted(main)));
        assertTrue(main.isFinishing());
        assertFalse(User.getInstance().isLogin());
        // A type-7 in-app message tapped: the receiver's context is the application, no activity.
        new JPushReceiver().onInAppMessageClick(RuntimeEnvironment.getApplication(),
                new NotificationMessage("{\"params\":\"{\\\"type\\\":7}\"}"));
        // With only the application as context, the login screen is started through the
        // application.
        assertEquals(LoginActivity.class.getName(), started(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()));
    }

    @Test
    public void pushWithoutParamsIsIgnored() {
        Application app = RuntimeEnvironment.getApplication();
        // Null extras, empty extras and extras without params must not throw or start any
        // activity, through either receiver entry point.
        for (String extras : new String[]{null, "", "{}"}) {
            new JPushReceiver().onNotifyMessageArrived(app, new NotificationMessage(extras));
            new JPushReceiver().onInAppMessageClick(app, new NotificationMessage(extras));
        }
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void doubleBackOnMainExits() throws Exception {
        loginAs(newAccount());
        MainActivity main = start(MainActivity.class);
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back press is consumed and only shows the exit toast; a second press finishes
        // the main screen.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertFalse(main.isFinishing());
        assertEquals(main.getString(R.string.toast_exit), lastToast());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
    }

    @Test
    public void storedLoginAndAreaSurviveARestart() throws Exception {
        UserBean me = loginAs(newAccount());
        CountryBean usa = CountryBean.searchById(ElApplication.getInstance(), 3);
        // USA keeps the current host so that the restarted app still talks to the local backend.
        usa.setHost(Setting.getInstance().getAreaBean().getHost());
        Setting.getInstance().setAreaBean(usa);

        // A new process: the app's objects are made again, the stored preferences remain.
        Application old = RuntimeEnvironment.getApplication();
        // A new ElApplication attached to the old base context reads the same preference files,
        // and its onCreate rebuilds the singletons from them.
        ElApplication app = new ElApplication();
        ReflectionHelpers.callInstanceMethod(Application.class, app, "attach",
                ClassParameter.from(Context.class, old.getBaseContext()));
        app.onCreate();

        assertTrue(User.getInstance().isLogin());
        assertEquals(me.getData().getToken(), User.getInstance().getToken());
        // Both the area code and the stored host must come back from preferences after the
        // restart.
        assertEquals("+001", Setting.getInstance().getAreaBean().getCode());
        assertEquals(usa.getHost(), Setting.getInstance().getAreaBean().getHost());
        LoginActivity login = start(LoginActivity.class);
        assertEquals("USA", text(login, R.id.tv_country));
    }
}
