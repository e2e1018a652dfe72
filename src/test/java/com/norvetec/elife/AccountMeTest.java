/*
 * Drives the Me tab and each screen it leads to under Robolectric, against the backend that
 * AppTestBase runs, checking what each screen shows, which activity it starts next and what
 * reaches the backend. Most tests log in a fresh account with loginAs, build a screen with start,
 * tap views, and wait on background replies with waitFor or settle before asserting. pullUntil
 * repeats a refresh or load-more until the expected state appears. login posts straight to the
 * backend to check a password or add login records. Tests share the static backend and the User
 * singleton, so each uses its own new account.
 */
package com.norvetec.elife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.norvetec.elife.activity.AboutActivity;
import com.norvetec.elife.activity.AccountActivity;
import com.norvetec.elife.activity.ChangePwdActivity;
import com.norvetec.elife.activity.ChangePwdVerifyActivity;
import com.norvetec.elife.activity.CommonActivity;
import com.norvetec.elife.activity.FeedBackActivity;
import com.norvetec.elife.activity.HelpActivity;
import com.norvetec.elife.activity.HelpDetailActivity;
import com.norvetec.elife.activity.LanguageAndAreaActivity;
import com.norvetec.elife.activity.LoginActivity;
import com.norvetec.elife.activity.LoginRecordActivity;
import com.norvetec.elife.activity.MainActivity;
import com.norvetec.elife.activity.PolicyActivity;
import com.norvetec.elife.activity.ShareListActivity;
import com.norvetec.elife.activity.WebviewActivity;
import com.norvetec.elife.bean.UserBean;
import com.norvetec.elife.fragment.MeFragment;
import com.norvetec.elife.network.HTTPHelper;
import com.norvetec.elife.service.DownLoadService;
import com.norvetec.elife.single.User;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ty.baselibrary.utils.SharedPreferencesHelper;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

/** The Me tab and the screens it opens: account, password, login records, policy, help, feedback, about, update. */
public class AccountMeTest extends AppTestBase {

    /**
     * Pulls the list until done, pulling again whenever it is idle: the first page's own reply, arriving
     * late, may call off a pull that has only just begun.
     */
    private static void pullUntil(SmartRefreshLayout layout, Runnable pull, Callable<Boolean> done) {
        // settle advances the clock 50 ms per round. A pull starts only when the layout is idle
        // and the goal is not yet met, so a pull that is still running is never restarted. If a
        // late first-page reply cancels a load-more, the state drops back to None and the next
        // round pulls again.
        settle(() -> {
            if (layout.getState() == RefreshState.None && !done.call()) pull.run();
            return done.call();
        });
    }

    /**
     * getChildAt counts only attached child views, not adapter positions, so the row must already
     * be laid out on screen.
     */
    private static String rowText(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    /**
     * Sends the same body as relogin, but returns the raw reply and leaves the User singleton
     * untouched. loginRecordsArePaged relies on each call adding one login record.
     */
    private static String login(String account, String password) throws Exception {
        JsonObject body = new JsonObject();
        body.addProperty("email", account);
        body.addProperty("password", sha1(password));
        return http("POST", "/mis/user/login", body.toString(), null);
    }

    @Test
    public void meTabShowsProfileAndEachRowOpensItsScreen() throws Exception {
        String account = newAccount();
        loginAs(account);
        MainActivity main = start(MainActivity.class);
        // The Me tab's fragment is only looked up after its bottom tab has been clicked.
        click(main, R.id.ll_bottom3);
        View me = null;
        // If there are several MeFragment instances, the last one wins; if there are none, me
        // stays null and the next assert fails.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MeFragment) me = f.getView();
        }
        assertNotNull(me);
        assertEquals(account, ((TextView) me.findViewById(R.id.tv_name)).getText().toString());
        assertEquals(account, ((TextView) me.findViewById(R.id.tv_account_text)).getText().toString());

        // rows and screens are parallel arrays: a row added here needs its activity class at the
        // same index.
        int[] rows = {R.id.rl_top, R.id.item_share, R.id.item_comm, R.id.item_language, R.id.item_about,
                R.id.item_help, R.id.item_feedback, R.id.item_policy};
        Class<?>[] screens = {AccountActivity.class, ShareListActivity.class, CommonActivity.class,
                LanguageAndAreaActivity.class, AboutActivity.class, HelpActivity.class, FeedBackActivity.class,
                PolicyActivity.class};
        for (int i = 0; i < rows.length; i++) {
            me.findViewById(rows[i]).performClick();
            // nextStarted takes the intent off the shadow, so each pass checks only the start
            // caused by its own click. The Me view stays usable because started activities are
            // never built.
            assertEquals(screens[i].getName(), started(nextStarted(main)));
        }
    }

    @Test
    public void accountScreenRenamesAndOpensLoginRecords() throws Exception {
        String account = newAccount();
        loginAs(account);
        AccountActivity screen = start(AccountActivity.class);
        assertEquals(account, text(screen, R.id.tv_nickname));
        assertEquals(account, text(screen, R.id.tv_login_name));

        click(screen, R.id.ll_nickname);
        // The latest popup is the nickname editor opened by the row. Confirming it with an empty
        // field gives a toast instead of a rename.
        View popup = popup().getContentView();
        popup.findViewById(R.id.tv_ok).performClick();
        assertEquals(screen.getString(R.string.NICKNAME_CONNOT_EMPTY), lastToast());
        ((EditText) popup.findViewById(R.id.et_name)).setText("Neo");
        popup.findViewById(R.id.tv_ok).performClick();
        // The rename goes through the backend in the background, so the label is polled before the
        // singleton is checked.
        waitFor(() -> "Neo".equals(text(screen, R.id.tv_nickname)));
        assertEquals("Neo", User.getInstance().getNickname());

        click(screen, R.id.ll_login_record);
        assertEquals(LoginRecordActivity.class.getName(), started(nextStarted(screen)));
    }

    @Test
    public void logoutLeadsToLogin() throws Exception {
        UserBean me = loginAs(newAccount());
        AccountActivity screen = start(AccountActivity.class);
        click(screen, R.id.tv_logout);
        // Logging out asks for confirmation first; the dialog's OK button goes on to the login
        // screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_alert_ok).performClick();
        assertEquals(LoginActivity.class.getName(), started(nextStarted(screen)));
        assertTrue(screen.isFinishing());
        assertFalse(User.getInstance().isLogin());
        // Polls the user-info endpoint with the old token until the reply contains the quoted
        // code, since the backend side of logout finishes off the main thread.
        waitFor(() -> http("GET", "/mis/user/get/user/info", null, me.getData().getToken()).contains("\"10600\""));
    }

    @Test
    public void changePasswordWithCodeLogsOut() throws Exception {
        String account = newAccount();
        loginAs(account);
        LoginRecordActivity records = start(LoginRecordActivity.class);
        // The password change is reached from the login-record screen, and each step is built from
        // the intent the previous one started.
        click(records, R.id.tv_pwd);
        ChangePwdActivity change = start(nextStarted(records), ChangePwdActivity.class);
        assertEquals(account, text(change, R.id.tv_phone));
        click(change, R.id.cardview);
        ChangePwdVerifyActivity verify = start(nextStarted(change), ChangePwdVerifyActivity.class);
        click(verify, R.id.tv_yzm);
        // Tapping the code button makes the backend issue a code. The test reads that code back
        // from the backend instead of typing a guess.
        waitFor(() -> backend.lastCode(account) != null);
        type(verify, R.id.et_pwd, "newpass1");
        click(verify, R.id.btn_register);
        // A new password with no code is refused with a toast before any request is made.
        assertEquals(verify.getString(R.string.ERROR_CODE_EMPTY), lastToast());

        type(verify, R.id.et_yzm, backend.lastCode(account));
        click(verify, R.id.btn_register);
        assertEquals(LoginActivity.class.getName(), started(nextStarted(verify)));
        assertFalse(User.getInstance().isLogin());
        // The new password is checked by a direct login that bypasses the app.
        assertTrue(login(account, "newpass1").contains("\"10000\""));
    }

    @Test
    public void loginRecordsArePaged() throws Exception {
        String account = newAccount();
        loginAs(account);
        String reply = null;
        // loginAs already logged in once, so these 11 logins make 12 records: 10 on the first page
        // and 2 after one load-more.
        for (int i = 0; i < 11; i++) {
            reply = login(account, "123456");
        }
        // The newest reply is stored so that the app asks with the token from the last login.
        User.getInstance().login(new Gson().fromJson(reply, UserBean.class));

        LoginRecordActivity records = start(LoginRecordActivity.class);
        RecyclerView list = records.findViewById(R.id.recyclerview);
        // Waits both for the first page of 10 in the adapter and for laid-out rows, since rowText
        // reads child views.
        settle(() -> list.getAdapter().getItemCount() == 10 && list.getChildCount() > 0);
        assertEquals("IP: 127.0.0.1", rowText(list, 0, R.id.tv_ip));
        SmartRefreshLayout refresh = records.findViewById(R.id.refresh);
        // Page two adds the remaining 2 records, giving 10 + 2 = 12.
        pullUntil(refresh, refresh::autoLoadMore, () -> list.getAdapter().getItemCount() == 12);
    }

    @Test
    public void policyRowOpensItsPage() {
        PolicyActivity policy = start(PolicyActivity.class);
        click(policy, R.id.ll_yinsi);
        Intent intent = nextStarted(policy);
        assertEquals(WebviewActivity.class.getName(), started(intent));
        // The page address travels as the "url" extra, and the WebView must load exactly that
        // string.
        String url = intent.getStringExtra("url");
        assertTrue(url.contains("privacy_policy"));
        WebviewActivity page = start(intent, WebviewActivity.class);
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void helpListOpensAnEntry() throws Exception {
        loginAs(newAccount());
        HelpActivity help = start(HelpActivity.class);
        RecyclerView list = help.findViewById(R.id.recyclerview);
        // The backend lists three help entries, and all three fit on screen as children.
        settle(() -> list.getChildCount() == 3);
        assertEquals("The robot cannot connect to Wi-Fi", rowText(list, 0, R.id.tv_title));
        // The second row (index 1) must open the detail page whose HTML file ends in 2.
        list.getChildAt(1).performClick();

        HelpDetailActivity detail = start(nextStarted(help), HelpDetailActivity.class);
        assertEquals("How do I share a robot?", text(detail, R.id.tv_title1));
        String url = shadowOf((WebView) detail.findViewById(R.id.webView)).getLastLoadedUrl();
        assertTrue(url, url.endsWith("/files/help/2.html"));
    }

    /** A request that fails (nothing listens on the host) still ends the spinner; a failed load-more keeps its page. */
    @Test
    public void failedRequestStillEndsTheRefresh() throws Exception {
        loginAs(newAccount());
        HelpActivity help = start(HelpActivity.class);
        SmartRefreshLayout refresh = help.findViewById(R.id.refreshLayout);
        settle(() -> ((RecyclerView) help.findViewById(R.id.recyclerview)).getChildCount() == 3);
        // freePort closes its socket before returning, so nothing listens on that port and every
        // request through the shared HTTPHelper fails.
        HTTPHelper.getInstance().setHost("http://127.0.0.1:" + freePort() + "/");
        try {
            pullUntil(refresh, refresh::autoRefresh, () -> help.getString(R.string.ERROR_HTTP).equals(lastToast()));
            // The spinner must return to None after the error, or the next pullUntil would never
            // start a pull.
            settle(() -> refresh.getState() == RefreshState.None);
            // A failed load-more leaves page 2 to be asked for again.
            ShadowToast.reset();
            pullUntil(refresh, refresh::autoLoadMore, () -> help.getString(R.string.ERROR_HTTP).equals(lastToast()));
            settle(() -> refresh.getState() == RefreshState.None);
            // pageNo is read by reflection: after a failed load-more it stays at 1, so page 2 is
            // asked for again.
            assertEquals(1, (int) ReflectionHelpers.<Integer>getField(help, "pageNo"));
        } finally {
            // HTTPHelper is a singleton shared by later tests, so its host is set back to the
            // backend even if an assert above fails.
            HTTPHelper.getInstance().setHost("http://127.0.0.1:" + backend.port() + "/");
        }
    }

    @Test
    public void feedbackWithAPhotoIsSent() throws Exception {
        String account = newAccount();
        loginAs(account);
        FeedBackActivity feedback = start(FeedBackActivity.class);
        click(feedback, R.id.tv_submit);
        // Submitting with no text is refused with a toast.
        assertEquals(feedback.getString(R.string.sc_feedback_empty), lastToast());

        RecyclerView photos = feedback.findViewById(R.id.rv_photo);
        for (int i = 0; i < 2; i++) {
            click(feedback, R.id.iv_add);
            // Each add button click starts a pick intent; the test answers it itself with a small
            // file in the cache dir.
            Intent pick = shadowOf(feedback).getNextStartedActivity();
            assertEquals(Intent.ACTION_PICK, pick.getAction());
            File file = new File(feedback.getCacheDir(), "picked" + i + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) i});
            }
            shadowOf(feedback).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
            // count is a final copy of i + 1 for the lambda: 1 after the first pick, 2 after the
            // second.
            int count = i + 1;
            settle(() -> photos.getChildCount() == count);
        }
        // Deleting the first of two photos leaves one, so one upload URL is expected.
        photos.getChildAt(0).findViewById(R.id.iv_delete).performClick();
        settle(() -> photos.getChildCount() == 1);

        type(feedback, R.id.et_content, "The map turns upside down");
        click(feedback, R.id.tv_submit);
        waitFor(feedback::isFinishing);
        // The backend keeps every feedback from the shared run, so the one sent is found by this
        // test's login name.
        JsonObject sent = backend.feedbacks().stream()
                .filter(f -> account.equals(f.get("loginName").getAsString())).findFirst().get();
        assertEquals("The map turns upside down", sent.get("content").getAsString());
        String urls = sent.get("imageUrls").getAsString();
        // Several image URLs would be joined by commas; a single upload path means the deleted
        // photo was not sent.
        assertTrue(urls, urls.contains("/files/upload/") && !urls.contains(","));
    }

    @Test
    public void aboutShowsTheAppVersion() {
        AboutActivity about = start(AboutActivity.class);
        assertEquals("V1.0.0", text(about, R.id.tv_version));
    }

    @Test
    public void commonSettingsShowsItsTitle() {
        CommonActivity common = start(CommonActivity.class);
        assertEquals(common.getString(R.string.la_common),
                ((TextView) common.findViewById(R.id.titleBar).findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void newerAppVersionOffersTheDownload() throws Exception {
        loginAs(newAccount());
        MainActivity main = start(MainActivity.class);
        // Starting the main screen checks the backend, which offers V2.0.0, so an update popup
        // appears without any click.
        settle(() -> popup() != null && popup().isShowing());
        View content = popup().getContentView();
        assertEquals("V2.0.0", ((TextView) content.findViewById(R.id.tv_version)).getText().toString());
        // Confirming closes the popup and hands exactly one request to the system DownloadManager.
        content.findViewById(R.id.tv_ok).performClick();
        assertFalse(popup().isShowing());

        DownloadManager system = (DownloadManager) main.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(system).getRequestCount());
        DownloadManager.Request request = null;
        // The request id is not known, so ids 0 to 9 are tried until the shadow returns the one
        // request.
        for (long id = 0; request == null && id < 10; id++) {
            request = shadowOf(system).getRequest(id);
        }
        assertTrue(shadowOf(request).getUri().toString().startsWith("http://127.0.0.1:" + backend.port() + "/files/"));
    }
    /** The system shows a notification only on a channel that exists: from a screen and from a tab. */
    @Test
    public void notificationsArePostedOnAnExistingChannel() throws Exception {
        loginAs(newAccount());
        MainActivity main = start(MainActivity.class);
        NotificationManager nm = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        // The first notification comes from the activity; the Me fragment then posts under id 0
        // with no target class.
        main.sendNotification(MainActivity.class, "New", "Title", "Text", R.mipmap.ic_launcher, 1);
        assertNotNull(channelOf(nm));
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MeFragment) ((MeFragment) f).sendNotification(null, "New", "Again", "Text", R.mipmap.ic_launcher, 0);
        }
        // The shadow keeps notification 0 from the fragment's call, whose title is "Again".
        assertEquals("Again", shadowOf(nm).getNotification(0).extras.getString(Notification.EXTRA_TITLE));
        assertNotNull(channelOf(nm));
    }

    private static NotificationChannel channelOf(NotificationManager nm) {
        String id = shadowOf(nm).getNotification(0).getChannelId();
        // The result is null both when the notification has no channel id and when no channel by
        // that id was created.
        return id == null ? null : nm.getNotificationChannel(id);
    }

    @Test
    public void downloadedApkOpensInTheInstallerWithReadAccess() {
        Intent start = new Intent().putExtra(DownLoadService.DOWNLOAD_URL, "http://127.0.0.1:" + backend.port() + "/files/app.apk");
        // Creating and starting the service with the URL extra enqueues the download and stores
        // its id under DOWNLOAD_ID.
        DownLoadService service = Robolectric.buildService(DownLoadService.class, start).create().startCommand(0, 1).get();
        // The -1 default is only returned if the service stored no id.
        long id = SharedPreferencesHelper.getInstance(service).getLongValue("DOWNLOAD_ID", -1);
        service.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        // The completion broadcast is handled only when the main looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        Intent install = shadowOf(service.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The installer must get read permission on the file's URI, or it could not open the
        // downloaded APK.
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }
}
