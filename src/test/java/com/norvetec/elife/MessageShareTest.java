/*
 * Drives the message and sharing screens end to end against the test backend, each test logging in
 * a fresh account and starting activities with the base class helpers. The first two tests open
 * MessageActivity: device messages are paged, survive a failed load-more and are swipe-deleted
 * while Home's unread badge is watched, and system messages sit on the pager's second page,
 * checked by drawing that page to bitmaps. The last two share a robot from its settings screen and
 * then check both sides of the share list, switching accounts with relogin.
 */
package com.norvetec.elife;

import static com.norvetec.elife.HomeTest.namedRobot;
import static com.norvetec.elife.HomeTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.norvetec.elife.activity.MainActivity;
import com.norvetec.elife.activity.MessageActivity;
import com.norvetec.elife.activity.ShareActivity;
import com.norvetec.elife.activity.ShareListActivity;
import com.norvetec.elife.activity.device.DeviceSettingActivity;
import com.norvetec.elife.fragment.MsgDeviceFragment;
import com.norvetec.elife.fragment.MsgSystemFragment;
import com.norvetec.elife.network.HTTPHelper;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

/** The unread badge and MessageActivity's two pages; sharing a robot and the share list. */
public class MessageShareTest extends AppTestBase {

    @Test
    public void unreadBadgeAndDeviceMessagesPagedAndSwipeDeleted() throws Exception {
        loginAs(newAccount());
        String mac = "AA:BB:CC:09:10:01";
        namedRobot(mac, "Study");
        // Twelve messages are more than one page, so the list first holds 10, newest first, and
        // row 0 shows "Message 12".
        for (int i = 1; i <= 12; i++) backend.addDeviceMessage(mac, "Message " + i);
        MainActivity main = start(MainActivity.class);
        // The badge must show before the messages are opened, so its disappearance at the end
        // proves that reading the list cleared it.
        settle(() -> main.findViewById(R.id.iv_red).getVisibility() == View.VISIBLE);

        click(main, R.id.rl_msg);
        Intent next = nextStarted(main);
        assertEquals(MessageActivity.class.getName(), next.getComponent().getClassName());
        View page = page(start(next, MessageActivity.class), MsgDeviceFragment.class);
        RecyclerView list = page.findViewById(R.id.recyclerview);
        settle(() -> list.getAdapter().getItemCount() == 10);
        assertEquals("Message 12", HomeTest.text(list.getChildAt(0), R.id.tv_title));
        assertEquals("Study", HomeTest.text(list.getChildAt(0), R.id.tv_name));

        // A load-more that fails (nothing listens on the host) leaves page 2 for the next one.
        SmartRefreshLayout refresh = page.findViewById(R.id.refresh);
        // Pointing the client at a free port with nothing listening makes the next load-more fail;
        // the count reaching 12 only after the host is restored shows the failed request did not
        // use up page 2.
        HTTPHelper.getInstance().setHost("http://127.0.0.1:" + freePort() + "/");
        refresh.autoLoadMore();
        // Waiting for both the error toast and the refresh layout back in RefreshState.None
        // ensures the failed load has fully ended before the next one is triggered.
        settle(() -> str(R.string.ERROR_HTTP).equals(lastToast()) && refresh.getState() == RefreshState.None);
        HTTPHelper.getInstance().setHost("http://127.0.0.1:" + backend.port() + "/");
        refresh.autoLoadMore();
        // With the backend's port back, the second load-more fetches the remaining 2 messages: 10
        // + 2 = 12.
        settle(() -> list.getAdapter().getItemCount() == 12);

        // The delete button is reachable only after swiping the row open; deleting the top row
        // (Message 12) leaves 11 rows with Message 11 on top.
        HomeTest.swipeLeft((ViewGroup) list.getChildAt(0));
        list.getChildAt(0).findViewById(R.id.rl_del).performClick();
        settle(() -> "Deleted".equals(lastToast()));
        assertEquals(11, list.getAdapter().getItemCount());
        assertEquals("Message 11", HomeTest.text(list.getChildAt(0), R.id.tv_title));
        // The list was read: Home's badge goes
        settle(() -> main.findViewById(R.id.iv_red).getVisibility() == View.GONE);
    }

    /**
     * Native graphics mode makes View.draw render real pixels, so comparing two bitmaps shows
     * whether anything behind the list is visible.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void systemMessagesOnTheSecondPage() throws Exception {
        loginAs(newAccount());
        MessageActivity messages = start(MessageActivity.class);
        click(messages, R.id.tv_system);
        // Tapping the system tab moves the ViewPager to item 1, its second page.
        assertEquals(1, ((ViewPager) messages.findViewById(R.id.viewpager)).getCurrentItem());
        ViewGroup page = (ViewGroup) page(messages, MsgSystemFragment.class);
        RecyclerView list = page.findViewById(R.id.recyclerview);
        // The list must hold its 2 items and be visible before drawing, otherwise the label behind
        // it could rightly show.
        settle(() -> list.getAdapter().getItemCount() == 2 && list.getVisibility() == View.VISIBLE);
        // The "No messages" label behind the list shows through nowhere: the page looks the same without it.
        Bitmap shown = drawn(page);
        // Child 0 of the page is hidden and the page redrawn; the two bitmaps must match pixel for
        // pixel.
        page.getChildAt(0).setVisibility(View.INVISIBLE);
        assertTrue(shown.sameAs(drawn(page)));
    }

    /**
     * Renders the view into a new ARGB_8888 bitmap of its current size; the view must already be
     * laid out, since Bitmap.createBitmap rejects a zero width or height.
     */
    private static Bitmap drawn(View v) {
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        return b;
    }

    @Test
    public void shareFromDeviceSettingsAndSharedUserSeesRobot() throws Exception {
        loginAs(newAccount());
        namedRobot("AA:BB:CC:09:11:01", "Office");
        MainActivity main = start(MainActivity.class);
        settle(() -> row(main, "Office") != null);
        // Tapping the row opens the control screen, and settings(...) follows it on into
        // DeviceSettingActivity.
        row(main, "Office").findViewById(R.id.rl_root).performClick();
        // The control screen's settings icon opens the settings with the same bean
        DeviceSettingActivity settings = settings(nextStarted(main));
        click(settings, R.id.ll_setting_share);
        ShareActivity share = start(nextStarted(settings), ShareActivity.class);
        assertEquals("Office", text(share, R.id.tv_name));
        // With the phone field still empty, OK only toasts the format error.
        click(share, R.id.tv_ok);
        assertEquals(str(R.string.ERROR_PHONE_FORMAT), lastToast());
        // iv_right opens the share list instead of sharing.
        click(share, R.id.iv_right);
        assertEquals(ShareListActivity.class.getName(), nextStarted(share).getComponent().getClassName());

        type(share, R.id.et_phone, "nobody@example.com");
        click(share, R.id.tv_ok);
        // An account unknown to the backend is rejected: the screen toasts and stays open.
        settle(() -> "No account with this phone number or e-mail".equals(lastToast()));
        assertTrue(!share.isFinishing());

        String guest = newAccount();
        // Only once the guest exists on the backend does sharing succeed, and ShareActivity then
        // finishes itself before the "Shared" toast is checked.
        backend.addUser(guest, "123456");
        type(share, R.id.et_phone, guest);
        click(share, R.id.tv_ok);
        waitFor(share::isFinishing);
        assertEquals("Shared", lastToast());

        relogin(guest);
        MainActivity guestMain = start(MainActivity.class);
        settle(() -> row(guestMain, "Office") != null);
        // The share icon on the guest's row marks the robot as shared with them rather than owned.
        assertEquals(View.VISIBLE, row(guestMain, "Office").findViewById(R.id.iv_share).getVisibility());
    }

    @Test
    public void shareListShowsReceivedAndMySharesAndOwnerDeletesShare() throws Exception {
        String owner = newAccount();
        loginAs(owner);
        String mac = "AA:BB:CC:09:12:01";
        namedRobot(mac, "Garden");
        String guest = newAccount();
        // shareWith creates the share without going through ShareActivity, so only the list
        // screens are exercised here.
        shareWith(mac, guest);

        // The guest opens the list from Me and sees it under received shares
        relogin(guest);
        MainActivity main = start(MainActivity.class);
        click(main, R.id.item_share);
        ShareListActivity received = start(nextStarted(main), ShareListActivity.class);
        // tv_receive switches to received shares; the single row's description is the
        // ACCEPTED_FROM text followed by the owner.
        click(received, R.id.tv_receive);
        RecyclerView devices = received.findViewById(R.id.rv_device);
        settle(() -> devices.getChildCount() == 1);
        assertEquals(str(R.string.ACCEPTED_FROM) + owner, HomeTest.text(devices.getChildAt(0), R.id.tv_des));

        relogin(owner);
        // Started directly for the owner, the list shows the owner's own shares, described as the
        // SHARE_TO text plus the guest.
        ShareListActivity mine = start(ShareListActivity.class);
        RecyclerView myDevices = mine.findViewById(R.id.rv_device);
        settle(() -> myDevices.getChildCount() == 1);
        assertEquals("Garden", HomeTest.text(myDevices.getChildAt(0), R.id.tv_name));
        assertEquals(str(R.string.SHARE_TO) + guest, HomeTest.text(myDevices.getChildAt(0), R.id.tv_des));

        // Tapping a device row loads its users into rv_user; deleting one first asks for
        // confirmation in an AlertDialog.
        myDevices.getChildAt(0).performClick();
        RecyclerView users = mine.findViewById(R.id.rv_user);
        settle(() -> users.getChildCount() == 1);
        assertEquals(str(R.string.SHARE) + guest, HomeTest.text(users.getChildAt(0), R.id.tv_title));
        users.getChildAt(0).findViewById(R.id.iv_delete).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.findViewById(R.id.btn_alert_ok).performClick();
        // tv_empty becomes visible once the only share is gone, leaving no device rows.
        settle(() -> mine.findViewById(R.id.tv_empty).getVisibility() == View.VISIBLE);
        assertEquals("Deleted", lastToast());
        assertEquals(0, myDevices.getChildCount());

        relogin(guest);
        // Checked through the backend's device list for the guest, not through a screen.
        assertTrue("the guest no longer has it", devices().size() == 0);
    }

    /** The view of the pager's fragment of that class. */
    private static View page(MessageActivity activity, Class<? extends Fragment> cls) {
        // Returns the view of the first fragment in the activity's fragment manager that is an
        // instance of cls, failing the test with an AssertionError when none is attached.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) return f.getView();
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }
}
