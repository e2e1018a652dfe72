package com.norvetec.elife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.norvetec.elife.activity.device.ControlActivity;
import com.norvetec.elife.activity.device.DeviceControlActivity1;
import com.norvetec.elife.activity.device.DeviceSettingActivity;
import com.norvetec.elife.single.Mqtt;
import com.norvetec.elife.wedgit.ControlView;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import stubs.robot.Robot;

/** The robot control screen: what it shows, clean / dock, suction level, remote drive, online state. */
public class ControlTest extends RobotTestBase {

    private static String str(int id) {
        return ElApplication.getInstance().getString(id);
    }

    private static int iconOf(ImageView v) {
        return shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void openShowsRobotStateBadgesAndLiveMap() throws Exception {
        DeviceControlActivity1 a = openRobot();
        assertEquals("Robot vacuum RV-100", text(a, R.id.tv_title));
        assertEquals("100", text(a, R.id.tv_charge));
        assertEquals("0", text(a, R.id.tv_area));
        assertEquals("0", text(a, R.id.tv_time));
        assertEquals(str(R.string.CHARGING_COMPLETE), text(a, R.id.tv_state));
        assertEquals(R.mipmap.icon_fan_2, iconOf(a.findViewById(R.id.iv_level)));
        assertEquals(View.GONE, a.findViewById(R.id.iv_duandian).getVisibility());

        // The live map: 60 x 40 cells drawn 4 px a cell; the dock icon sits on the dock's cell of the
        // fit-centred map (width-bound here, so no side margin).
        Bitmap map = ((BitmapDrawable) ((ImageView) a.findViewById(R.id.iv_map_view)).getDrawable()).getBitmap();
        assertEquals(240, map.getWidth());
        assertEquals(160, map.getHeight());
        assertNotNull(((ImageView) a.findViewById(R.id.iv_route)).getDrawable());
        ViewGroup icons = a.findViewById(R.id.robotLayout);
        View parent = (View) icons.getParent();
        waitFor(() -> icons.getChildCount() >= 3);
        View dock = icons.getChildAt(icons.getChildCount() - 2);
        float cellPx = parent.getWidth() / 60f;
        float top = (parent.getHeight() - 40 * cellPx) / 2;
        assertEquals(44 * cellPx, dock.getX() + dock.getWidth() / 2f, 1);
        assertEquals(top + 35 * cellPx, dock.getY() + dock.getHeight() / 2f, 1);

        // Settings changed on the robot (from another phone) show their badges.
        Mqtt.getInstance().sendCmd(mac, 35, true);
        JsonArray dnd = new JsonArray();
        JsonObject d = new JsonObject();
        d.addProperty("startTime", "2200");
        d.addProperty("endTime", "0700");
        d.addProperty("switchFlag", true);
        dnd.add(d);
        Mqtt.getInstance().sendCmd(mac, 34, dnd);
        waitFor(() -> a.findViewById(R.id.iv_duandian).getVisibility() == View.VISIBLE
                && a.findViewById(R.id.iv_disturb).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, a.findViewById(R.id.iv_yuyue).getVisibility());

        // A clean moves the robot and draws its trace; the header follows the robot's figures.
        clickIn(a.getWindow().getDecorView(), R.id.ll_clean);
        waitFor(() -> str(R.string.CLEANING).equals(text(a, R.id.tv_state))
                && !"0".equals(text(a, R.id.tv_time)));
        assertEquals(robot.currentState().get("cleanTime").getAsString(), text(a, R.id.tv_time));
    }

    @Test
    public void startPauseResumeThenDockAndPauseReturning() throws Exception {
        Robot.tickMillis = 1000; // a slow robot: it stays away from its dock long enough to pause its return
        DeviceControlActivity1 a = openRobot();
        View root = a.getWindow().getDecorView();
        clickIn(root, R.id.ll_clean);
        waitFor(() -> state() == 1 && mode() == 3 && str(R.string.CLEAN_STOP).equals(text(a, R.id.tv_clean)));
        clickIn(root, R.id.ll_clean);
        waitFor(() -> state() == 2 && str(R.string.PAUSE).equals(text(a, R.id.tv_state)));
        assertEquals(str(R.string.CLEAN_START), text(a, R.id.tv_clean));
        clickIn(root, R.id.ll_clean);
        waitFor(() -> state() == 1 && str(R.string.CLEAN_STOP).equals(text(a, R.id.tv_clean)));

        // Far enough from the dock, send it back: while cleaning the app asks first.
        waitFor(() -> robot.currentMap().getAsJsonObject("traceInfo").getAsJsonArray("data").size() > 100);
        clickIn(root, R.id.ll_recharge);
        assertEquals(str(R.string.DEVICE_RECHARGING_TIP), dialogText());
        assertEquals(3, mode());
        confirmDialog();
        waitFor(() -> mode() == 2 && str(R.string.PAUSE).equals(text(a, R.id.tv_recharge)));
        assertEquals(str(R.string.RECHARGING), text(a, R.id.tv_state));
        clickIn(root, R.id.ll_recharge); // returning: no question, it pauses
        waitFor(() -> state() == 2 && str(R.string.RECHARGING_START).equals(text(a, R.id.tv_recharge)));
        assertEquals(2, mode());
    }

    @Test
    public void suctionLevelPickedInPopupIsSetOnRobot() throws Exception {
        DeviceControlActivity1 a = openRobot();
        clickIn(a.getWindow().getDecorView(), R.id.rl_level);
        assertTrue(popup().isShowing());
        RecyclerView levels = popup().getContentView().findViewById(R.id.recyclerview);
        levels.measure(0, 0);
        levels.layout(0, 0, 1000, 2000);
        assertEquals(4, levels.getAdapter().getItemCount()); // RV100: four fan levels
        levels.getChildAt(3).performClick();
        waitFor(() -> robot.currentState().get("fanLevel").getAsInt() == 4
                && iconOf(a.findViewById(R.id.iv_level)) == R.mipmap.icon_fan_4);
        assertFalse(popup().isShowing());
    }

    @Test
    public void remoteControlDrivesWhilePressedAndStopsOnRelease() throws Exception {
        DeviceControlActivity1 a = openRobot();
        a.findViewById(R.id.iv_right).performClick(); // title bar menu
        DeviceSettingActivity settings = (DeviceSettingActivity) started(a, DeviceSettingActivity.class);
        settings.findViewById(R.id.ll_remote).performClick();
        ActivityController<ControlActivity> remote = org.robolectric.Robolectric
                .buildActivity(ControlActivity.class, nextStarted(settings)).setup();
        waitFor(() -> mode() == 5 && state() == 1);

        ControlView pad = remote.get().findViewById(R.id.controlView);
        int[] start = position();
        float cx = pad.getWidth() / 2f, cy = pad.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        int[] at = new int[2];
        pad.getLocationInWindow(at);
        View root = pad.getRootView();
        touch(root, t, android.view.MotionEvent.ACTION_DOWN, at[0] + cx, at[1] + cy - cx / 2); // forward
        waitFor(() -> position()[1] <= start[1] - 30); // moving up, cell by cell
        touch(root, t, android.view.MotionEvent.ACTION_UP, at[0] + cx, at[1] + cy - cx / 2);
        int[] stopped = position();
        Thread.sleep(400); // several ticks of the robot's clock
        assertEquals(stopped[1], position()[1], 10);
        int heading = robot.currentMap().getAsJsonObject("traceInfo").getAsJsonArray("robotPosition").get(2).getAsInt();

        touch(root, t, android.view.MotionEvent.ACTION_DOWN, at[0] + cx - cx / 2, at[1] + cy + cx / 4); // left
        touch(root, t, android.view.MotionEvent.ACTION_UP, at[0] + cx - cx / 2, at[1] + cy + cx / 4);
        waitFor(() -> robot.currentMap().getAsJsonObject("traceInfo").getAsJsonArray("robotPosition").get(2).getAsInt()
                != heading);

        remote.pause().stop().destroy(); // leaving the screen ends manual mode
        waitFor(() -> mode() == 0);
    }

    private int[] position() {
        JsonArray p = robot.currentMap().getAsJsonObject("traceInfo").getAsJsonArray("robotPosition");
        return new int[]{p.get(0).getAsInt(), p.get(1).getAsInt()};
    }

    @Test
    public void offlineBannerAfterTenSecondsGoesWhenBackOnline() throws Exception {
        DeviceControlActivity1 a = openRobot();
        robot.stop();
        RecyclerView list = main.findViewById(R.id.recyclerview);
        waitFor(() -> list.getChildAt(0).findViewById(R.id.rl_root).getAlpha() < 1f); // the app has heard it
        ViewGroup errors = a.findViewById(R.id.rl_error);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        assertEquals(0, errors.getChildCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(1, errors.getChildCount());
        assertEquals(str(R.string.ERROR), text(a, R.id.tv_state));

        robot = Robot.start("tcp://127.0.0.1:" + brokerPort, mac, backend);
        waitFor(() -> errors.getChildCount() == 0);
    }

    @Test
    public void removalByOwnerWhileOpenShowsDialogThenCloses() throws Exception {
        String guest = newAccount();
        com.norvetec.elife.bean.UserBean guestLogin = loginAs(guest);
        String token = loginAs(newAccount()).getData().getToken();
        mac = newMac();
        robot = pairedRobot(mac);
        String deviceId = deviceIdOf(token);
        http("POST", "/mis/share/save", "{\"deviceId\":\"" + deviceId + "\",\"phone\":\"" + guest + "\"}", token);
        com.norvetec.elife.single.User.getInstance().login(guestLogin);
        DeviceControlActivity1 a = openFromList(true);

        http("POST", "/mis/share/delete", "{\"deviceId\":\"" + deviceId + "\",\"phone\":\"" + guest + "\"}", token);
        waitFor(() -> str(R.string.ADMIN_DELETE_DEVICE).equals(dialogText()));
        confirmDialog();
        assertTrue(a.isFinishing());
    }

    private static String deviceIdOf(String token) throws Exception {
        return com.google.gson.JsonParser.parseString(http("POST", "/mis/device/query/list",
                "{\"pageNum\":1,\"pageSize\":50}", token)).getAsJsonObject().getAsJsonObject("data")
                .getAsJsonArray("list").get(0).getAsJsonObject().get("deviceId").getAsString();
    }
}
