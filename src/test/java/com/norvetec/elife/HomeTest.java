/*
 * Tests the home device list on MainActivity. Each test binds robots to a new account, names them
 * through the backend, starts MainActivity and polls with settle() until rows reflect the state
 * the robot stubs report. row() finds a row by its tv_name among the HomeFragment list's children.
 * text() returns null when no row is found, so conditions can be polled before the row exists.
 * Owners and shared users are compared by relogging in. Results are checked on the rows, on the
 * robot stubs, in the backend, and, in one test, through a callback on the app's Mqtt singleton.
 */
package com.norvetec.elife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.norvetec.elife.activity.MainActivity;
import com.norvetec.elife.activity.device.DeviceControlActivity1;
import com.norvetec.elife.activity.device.DeviceOTAActivity;
import com.norvetec.elife.fragment.HomeFragment;
import com.norvetec.elife.model.HomeListModel;
import com.norvetec.elife.single.Mqtt;
import com.norvetec.elife.single.User;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import stubs.robot.Robot;

/** The device list on MainActivity's first page: rows, refresh, start/pause, removal and opening a robot. */
public class HomeTest extends AppTestBase {

    @Test
    public void rowsShowRobotStateAndOfflineOnesDimmed() throws Exception {
        loginAs(newAccount());
        namedRobot("AA:BB:CC:09:01:01", "Kitchen");
        offline(namedRobot("AA:BB:CC:09:01:02", "Garage"));
        MainActivity main = start(MainActivity.class);

        // The row can appear before the robot's state does, so the test waits for the
        // charging-complete text.
        settle(() -> str(R.string.CHARGING_COMPLETE).equals(text(row(main, "Kitchen"), R.id.tv_state)));
        View kitchen = row(main, "Kitchen");
        assertEquals("100%", text(kitchen, R.id.tv_battery));
        assertEquals(1f, kitchen.findViewById(R.id.rl_root).getAlpha(), 0f);
        assertEquals(View.VISIBLE, kitchen.findViewById(R.id.tv_clean).getVisibility());
        View garage = row(main, "Garage");
        assertEquals(str(R.string.OFFLINE), text(garage, R.id.tv_state));
        // An offline row is drawn at half opacity and hides its clean button and battery.
        assertEquals(0.5f, garage.findViewById(R.id.rl_root).getAlpha(), 0f);
        assertEquals(View.GONE, garage.findViewById(R.id.tv_clean).getVisibility());
        assertEquals(View.GONE, garage.findViewById(R.id.tv_battery).getVisibility());
    }

    @Test
    public void emptyListShowsHintAndPullToRefreshBringsNewRobot() throws Exception {
        loginAs(newAccount());
        MainActivity main = start(MainActivity.class);
        settle(() -> main.findViewById(R.id.ll_hint).getVisibility() == View.VISIBLE);

        namedRobot("AA:BB:CC:09:02:01", "Hall");
        ((SmartRefreshLayout) main.findViewById(R.id.refreshLayout)).autoRefresh();
        settle(() -> row(main, "Hall") != null);
        assertEquals(View.GONE, main.findViewById(R.id.ll_hint).getVisibility());
    }

    @Test
    public void startAndPauseFromTheRow() throws Exception {
        loginAs(newAccount());
        Robot robot = robot("AA:BB:CC:09:03:01", "Den", 1000); // cleans long enough to pause it
        MainActivity main = start(MainActivity.class);
        settle(() -> str(R.string.CHARGING_COMPLETE).equals(text(row(main, "Den"), R.id.tv_state)));

        row(main, "Den").findViewById(R.id.tv_clean).performClick();
        settle(() -> str(R.string.CLEANING).equals(text(row(main, "Den"), R.id.tv_state)));
        // While the robot cleans, the row's button offers stop.
        assertEquals(str(R.string.CLEAN_STOP), text(row(main, "Den"), R.id.tv_clean));

        row(main, "Den").findViewById(R.id.tv_clean).performClick();
        settle(() -> str(R.string.PAUSE).equals(text(row(main, "Den"), R.id.tv_state)));
        assertEquals(str(R.string.CLEAN_START), text(row(main, "Den"), R.id.tv_clean));
        // The pause has also reached the robot, whose state is 2.
        assertEquals(2, robot.currentState().getAsJsonObject("stateInfo").get("state").getAsInt());
    }

    @Test
    public void ownerRemovesRobotBySwipingItsRow() throws Exception {
        loginAs(newAccount());
        String mac = "AA:BB:CC:09:04:01";
        namedRobot(mac, "Attic");
        MainActivity main = start(MainActivity.class);
        settle(() -> row(main, "Attic") != null);
        SmartRefreshLayout refresh = main.findViewById(R.id.refreshLayout);
        refresh.autoLoadMore(); // an empty second page
        // The test waits until the load has finished and the layout is idle before swiping.
        settle(() -> refresh.getState() == RefreshState.None);

        confirmRemoval(row(main, "Attic"));
        settle(() -> row(main, "Attic") == null && main.findViewById(R.id.ll_hint).getVisibility() == View.VISIBLE);
        assertNull("unbound on the server", backend.ownerOf(mac));
    }

    @Test
    public void sharedUserLeavesBySwipingAndOwnerKeepsRobot() throws Exception {
        String owner = newAccount();
        loginAs(owner);
        String mac = "AA:BB:CC:09:05:01";
        namedRobot(mac, "Porch");
        String guest = newAccount();
        shareWith(mac, guest);
        relogin(guest);
        MainActivity main = start(MainActivity.class);
        settle(() -> row(main, "Porch") != null);

        confirmRemoval(row(main, "Porch"));
        settle(() -> row(main, "Porch") == null);
        // Leaving only removes the guest's access; the owner still owns the robot.
        assertEquals(owner, backend.ownerOf(mac));
        assertEquals(0, devices().size());
    }

    /** The row's button acts on the state its row shows and on its own robot, also in a row bound before to another. */
    @Test
    public void rowButtonActsOnItsShownStateAndItsOwnRobot() throws Exception {
        loginAs(newAccount());
        String study = "AA:BB:CC:09:09:01", shed = "AA:BB:CC:09:09:02";
        Robot robot = namedRobot(study, "Study");
        offline(namedRobot(shed, "Shed"));
        MainActivity main = start(MainActivity.class);
        settle(() -> str(R.string.CHARGING_COMPLETE).equals(text(row(main, "Study"), R.id.tv_state)));
        List<String> sent = new CopyOnWriteArrayList<>(); // "mac cmd" of each command but the state query
        Mqtt.getInstance().addMqttCallback(new Mqtt.OnMqttCallback() {
            @Override
            public void onConnected(boolean b, String s) {
            }

            @Override
            public void onMessage(String topic, String message) {
                // Only command topics count; other topics carry the app's other traffic.
                if (!topic.startsWith(Mqtt.TOPIC_CMD)) return;
                int cmd = JsonParser.parseString(message).getAsJsonObject().get("cmd").getAsInt();
                // The mac is the rest of the topic after the command prefix, so entries read like
                // "AA:BB:CC:09:09:01 19".
                if (cmd != 16) sent.add(topic.substring(Mqtt.TOPIC_CMD.length()) + " " + cmd);
            }
        });
        // Subscribing the app's client to both robots' command topics lets it hear the commands it
        // sends itself.
        Mqtt.getInstance().subscribe(study, Mqtt.TOPIC_CMD);
        Mqtt.getInstance().subscribe(shed, Mqtt.TOPIC_CMD);

        // Study mops (mode 4) at work: its row offers stop, and stop pauses it. The report is sent
        // again while the robot's own later reply (charging) shows.
        settle(() -> {
            if (str(R.string.CLEAN_STOP).equals(text(row(main, "Study"), R.id.tv_clean))) return true;
            // The test publishes a state report for Study with state 1 and mode 4 on each poll
            // until the row offers stop.
            Mqtt.getInstance().send(Mqtt.TOPIC_STATE + study, "{\"cmd\":16,\"macAddress\":\"" + study
                    + "\",\"param\":{\"batteryLevel\":90,\"stateInfo\":{\"state\":1,\"mode\":4}}}");
            return false;
        });
        row(main, "Study").findViewById(R.id.tv_clean).performClick();
        waitFor(() -> !sent.isEmpty());
        // Stop, acting on that shown state, sends 19 to Study as the first command other than the
        // state query.
        assertEquals(study + " 19", sent.get(0));

        // Shed comes online before its state is known and Study goes off: Shed moves up into Study's row.
        Mqtt.getInstance().send(Mqtt.TOPIC_ONOFF + shed, "{\"cmd\":0,\"macAddress\":\"" + shed
                + "\",\"param\":{\"onLineFlag\":true,\"type\":1}}");
        offline(robot);
        // Shed is now the first child, the row that showed Study before.
        settle(() -> "Shed".equals(text(((RecyclerView) main.findViewById(R.id.recyclerview)).getChildAt(0), R.id.tv_name))
                && str(R.string.OFFLINE).equals(text(row(main, "Study"), R.id.tv_state)));
        row(main, "Shed").findViewById(R.id.tv_clean).performClick();
        waitFor(() -> sent.size() > 1);
        // Shed's button acts on Shed's own state and mac and sends 17, the command that starts a
        // clean in CleanRecordTest.
        assertEquals(shed + " 17", sent.get(1));
    }

    @Test
    public void openingRobotOnlineStartsControlOfflineToasts() throws Exception {
        loginAs(newAccount());
        namedRobot("AA:BB:CC:09:06:01", "Lounge");
        offline(namedRobot("AA:BB:CC:09:06:02", "Cellar"));
        MainActivity main = start(MainActivity.class);
        settle(() -> row(main, "Cellar") != null && row(main, "Lounge") != null);

        row(main, "Cellar").findViewById(R.id.rl_root).performClick();
        assertEquals(str(R.string.DEVICE_OFFLINE), lastToast());
        // Tapping an offline row opens no screen.
        assertNull(shadowOf(main).getNextStartedActivity());

        row(main, "Lounge").findViewById(R.id.rl_root).performClick();
        Intent next = nextStarted(main);
        assertEquals(DeviceControlActivity1.class.getName(), next.getComponent().getClassName());
        // The control screen receives the row's model in the device_bean extra.
        assertEquals("Lounge", ((HomeListModel.DataBean.ListBean)
                next.getSerializableExtra("device_bean")).getDeviceName());
    }

    /** What a row offers differs: the share mark, and an updating robot opens the update screen for its owner only. */
    @Test
    public void updatingRobotOpensUpdateForOwnerOnlyAndSharedRowIsMarked() throws Exception {
        String owner = newAccount();
        loginAs(owner);
        String mac = "AA:BB:CC:09:07:01";
        // A one-hour tick keeps the update at its start for the whole test.
        Robot robot = robot(mac, "Nursery", 3600000); // the update stays at its start for the whole test
        String guest = newAccount();
        shareWith(mac, guest);
        MainActivity main = start(MainActivity.class);
        settle(() -> str(R.string.CHARGING_COMPLETE).equals(text(row(main, "Nursery"), R.id.tv_state)));
        assertEquals(View.GONE, row(main, "Nursery").findViewById(R.id.iv_share).getVisibility());

        Map<String, Object> firmware = new HashMap<>();
        firmware.put("totalVersion", "1.1.0");
        firmware.put("totalVersionNum", 110);
        // OTA command 0 with the target version starts the update, after which the robot reports
        // state 7.
        Mqtt.getInstance().sendCmd(Mqtt.TOPIC_OTA, mac, 0, firmware);
        waitFor(() -> robot.currentState().getAsJsonObject("stateInfo").get("state").getAsInt() == 7);
        // The app hands each message to a thread pool, so a reply to an earlier state request may be shown
        // after the update's: the user pulls the list to refresh it.
        ((SmartRefreshLayout) main.findViewById(R.id.refreshLayout)).autoRefresh();
        settle(() -> str(R.string.UPDATING).equals(text(row(main, "Nursery"), R.id.tv_state)));
        row(main, "Nursery").findViewById(R.id.rl_root).performClick();
        // The owner's tap on an updating row opens the update screen.
        assertEquals(DeviceOTAActivity.class.getName(), nextStarted(main).getComponent().getClassName());

        relogin(guest);
        MainActivity shared = start(MainActivity.class);
        settle(() -> str(R.string.UPDATING).equals(text(row(shared, "Nursery"), R.id.tv_state)));
        // A shared row shows the share mark; the owner's row did not.
        assertEquals(View.VISIBLE, row(shared, "Nursery").findViewById(R.id.iv_share).getVisibility());
        row(shared, "Nursery").findViewById(R.id.rl_root).performClick();
        // The guest gets a toast instead of a screen.
        assertEquals(str(R.string.DEVICE_UPDATING_TIP), lastToast());
        assertNull(shadowOf(shared).getNextStartedActivity());
    }

    @Test
    public void ownerEndingShareDropsRowFromSharedUsersOpenList() throws Exception {
        String owner = newAccount();
        loginAs(owner);
        // The token is kept before relogging in, because the singleton then holds the guest's.
        String ownerToken = User.getInstance().getToken();
        String mac = "AA:BB:CC:09:08:01";
        namedRobot(mac, "Loft");
        String guest = newAccount();
        shareWith(mac, guest);
        String deviceId = devices().get(0).getAsJsonObject().get("deviceId").getAsString();
        relogin(guest);
        MainActivity main = start(MainActivity.class);
        settle(() -> str(R.string.CHARGING_COMPLETE).equals(text(row(main, "Loft"), R.id.tv_state)));

        http("POST", "/mis/share/delete", "{\"deviceId\":\"" + deviceId + "\",\"phone\":\"" + guest + "\"}", ownerToken);
        // The row leaves the guest's open list without a manual refresh.
        settle(() -> row(main, "Loft") == null);
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_hint).getVisibility());
    }

    // ---- helpers ----

    /** As namedRobot(mac, name) with the robot's clock ticking at that pace. */
    private static Robot robot(String mac, String name, long tickMillis) throws Exception {
        // tickMillis is static, so it is restored in finally even if pairing throws, and later
        // robots keep the previous pace.
        long tick = Robot.tickMillis;
        Robot.tickMillis = tickMillis;
        try {
            return namedRobot(mac, name);
        } finally {
            Robot.tickMillis = tick;
        }
    }

    /** A robot bound to the logged-in user under the given name, online; stopped after the test. */
    static Robot namedRobot(String mac, String name) throws Exception {
        Robot r = pairedRobot(mac);
        JsonObject body = new JsonObject();
        body.addProperty("macAddress", mac);
        body.addProperty("deviceName", name);
        // The name is set through the backend using the logged-in user's token.
        http("POST", "/mis/device/update/info", body.toString(), User.getInstance().getToken());
        return r;
    }

    /** Swipes the row open, taps its delete button and confirms the dialog. */
    private static void confirmRemoval(View row) {
        swipeLeft((SwipeMenuLayout) row);
        // A positive horizontal scroll means the swipe revealed the menu.
        assertTrue("menu open", row.getScrollX() > 0);
        row.findViewById(R.id.rl_del).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(str(R.string.DELETE_DEVICE), ((TextView) dialog.findViewById(R.id.tv_alert_title)).getText().toString());
        dialog.findViewById(R.id.btn_alert_ok).performClick();
    }

    static void swipeLeft(ViewGroup row) {
        long t = SystemClock.uptimeMillis();
        // The swipe starts 10 px from the right edge, at mid height.
        float y = row.getHeight() / 2f, x = row.getWidth() - 10;
        row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 5; i++) {
            // Five moves of 60 px, 10 ms apart, carry the finger 300 px left before it lifts.
            row.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x - i * 60, y, 0));
        }
        row.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x - 300, y, 0));
        // Idling the main looper lets the menu finish settling before the caller checks it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The home list's row showing that name, or null. */
    static View row(MainActivity main, String name) {
        View home = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // If more than one HomeFragment is present, the last one's view is searched.
            if (f instanceof HomeFragment) home = f.getView();
        }
        if (home == null) return null;
        RecyclerView list = home.findViewById(R.id.recyclerview);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Matching is on the exact name text, and the first matching child wins.
            if (name.equals(text(row, R.id.tv_name))) return row;
        }
        return null;
    }

    static String text(View parent, int id) {
        // A null parent gives null, so a lookup that finds no row can still be compared by calling
        // equals on a known string.
        return parent == null ? null : ((TextView) parent.findViewById(id)).getText().toString();
    }
}
