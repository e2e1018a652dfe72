/*
 * Exercises the robot control screen against a robot stub running on the test broker. openRobot
 * brings up the screen. Taps, hand-built touch gestures and commands sent through the app's Mqtt
 * singleton, as if from another phone, then drive both the screen and the robot. Each outcome is
 * checked on the screen's views and on the robot's own state and map, read through
 * robot.currentState() and currentMap(). Robot.tickMillis is static and is set before openRobot to
 * slow or speed the robot's clock for a test.
 */
package com.norvetec.elife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.norvetec.elife.activity.device.ControlActivity;
import com.norvetec.elife.activity.device.DeviceControlActivity1;
import com.norvetec.elife.activity.device.DeviceSettingActivity;
import com.norvetec.elife.single.Mqtt;
import com.norvetec.elife.wedgit.ControlView;

import org.junit.Test;

import java.time.Duration;
import java.util.Arrays;

import stubs.robot.Robot;

/** The robot control screen: what it shows, clean / dock, suction level, remote drive, online state. */
public class ControlTest extends RobotTestBase {

    /**
     * Compares icons by the resource id the drawable was loaded from, as recorded by Robolectric's
     * shadow.
     */
    private static int iconOf(ImageView v) {
        return shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void openShowsRobotStateBadgesAndLiveMap() throws Exception {
        DeviceControlActivity1 a = openRobot();
        assertEquals("Robot vacuum RV-100", text(a, R.id.tv_title));
        assertEquals("100", text(a, R.id.tv_charge));
        assertEquals("0.0", text(a, R.id.tv_area)); // m2 (the robot reports tenths)
        assertEquals("0", text(a, R.id.tv_time)); // minutes
        assertEquals(str(R.string.CHARGING_COMPLETE), text(a, R.id.tv_state));
        assertEquals(R.mipmap.icon_fan_2, iconOf(a.findViewById(R.id.iv_level)));
        assertEquals(View.GONE, a.findViewById(R.id.iv_duandian).getVisibility());

        // The live map: 60 x 40 cells drawn 4 px a cell; the dock icon sits on the dock's cell of the
        // fit-centred map (width-bound here, so no side margin).
        Bitmap map = ((BitmapDrawable) ((ImageView) a.findViewById(R.id.iv_map_view)).getDrawable()).getBitmap();
        // 60 cells × 4 px gives 240 px wide, and 40 × 4 gives 160 px high.
        assertEquals(240, map.getWidth());
        assertEquals(160, map.getHeight());
        assertNotNull(((ImageView) a.findViewById(R.id.iv_route)).getDrawable());
        ViewGroup icons = a.findViewById(R.id.robotLayout);
        View parent = (View) icons.getParent();
        waitFor(() -> icons.getChildCount() >= 2);
        View dock = icons.getChildAt(0), robotIcon = icons.getChildAt(1);
        // The fit is width-bound, so the map spans the parent's width and one cell is a sixtieth
        // of it; for example, a 1080 px parent gives 18 px a cell.
        float cellPx = parent.getWidth() / 60f;
        // The unused height is split above and below the map; with 18 px cells and a 1000 px
        // parent, the top margin is (1000 − 40 × 18) / 2 = 140 px.
        float top = (parent.getHeight() - 40 * cellPx) / 2;
        // The dock's cell maps to x = 44 × cellPx and y = top + 35 × cellPx, each checked to
        // within 1 px at the icon's centre.
        assertEquals(44 * cellPx, dock.getX() + dock.getWidth() / 2f, 1);
        assertEquals(top + 35 * cellPx, dock.getY() + dock.getHeight() / 2f, 1);
        assertEquals(dock.getX() + dock.getWidth() / 2f, robotIcon.getX() + robotIcon.getWidth() / 2f, 1); // on its dock
        assertEquals(-90f, robotIcon.getRotation(), 0f); // facing up

        // Settings changed on the robot (from another phone) show their badges.
        // (the app hands each message to a thread pool, so replies sent close together may be shown out of order)
        Mqtt.getInstance().sendCmd(mac, 35, true);
        waitFor(() -> a.findViewById(R.id.iv_duandian).getVisibility() == View.VISIBLE);
        JsonArray dnd = new JsonArray();
        JsonObject d = new JsonObject();
        d.addProperty("startTime", "2200");
        d.addProperty("endTime", "0700");
        d.addProperty("switchFlag", true);
        dnd.add(d);
        Mqtt.getInstance().sendCmd(mac, 34, dnd);
        waitFor(() -> a.findViewById(R.id.iv_disturb).getVisibility() == View.VISIBLE);
        // An earlier badge stays after a later message, and the schedule badge stays hidden until
        // command 33 arrives.
        assertEquals(View.VISIBLE, a.findViewById(R.id.iv_duandian).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.iv_yuyue).getVisibility());
        JsonArray schedule = JsonParser.parseString("[{\"startTime\":\"0900\",\"waterLevel\":2,\"fanLevel\":2,"
                + "\"cycle\":31,\"switchFlag\":true}]").getAsJsonArray();
        Mqtt.getInstance().sendCmd(mac, 33, schedule);
        waitFor(() -> a.findViewById(R.id.iv_yuyue).getVisibility() == View.VISIBLE);

        // While it cleans, the header follows the robot's figures.
        clickIn(a.getWindow().getDecorView(), R.id.ll_clean);
        // Both are waited for, because the state text can change before a nonzero time is shown.
        waitFor(() -> str(R.string.CLEANING).equals(text(a, R.id.tv_state)) && !"0".equals(text(a, R.id.tv_time)));
        assertTrue(Double.parseDouble(text(a, R.id.tv_area)) > 0);
        assertTrue(Integer.parseInt(text(a, R.id.tv_charge)) < 100);
    }

    @Test
    public void mapZoomsWithTwoFingersAndPansWhileIconsKeepTheirSize() throws Exception {
        DeviceControlActivity1 a = openRobot();
        View zoom = a.findViewById(R.id.zoomlayout);
        View map = ((ViewGroup) zoom).getChildAt(0);
        ViewGroup icons = a.findViewById(R.id.robotLayout);
        waitFor(() -> icons.getChildCount() >= 2);
        int[] at = new int[2];
        zoom.getLocationInWindow(at);
        // The zoom layout's centre in window coordinates is the centre point for the pinch.
        float cx = at[0] + zoom.getWidth() / 2f, cy = at[1] + zoom.getHeight() / 2f;
        View root = zoom.getRootView();
        long t = SystemClock.uptimeMillis();
        pointers(root, t, MotionEvent.ACTION_DOWN, cx - 300);
        // The second finger's down event carries pointer index 1 in the action's index bits.
        pointers(root, t, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, cx - 300, cx + 300);
        for (int i = 1; i <= 5; i++) {
            // Each step moves both fingers 30 px outward, so after five steps they are at cx − 450
            // and cx + 450.
            pointers(root, t, MotionEvent.ACTION_MOVE, cx - 300 - 30 * i, cx + 300 + 30 * i);
        }
        pointers(root, t, MotionEvent.ACTION_POINTER_UP | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, cx - 450, cx + 450);
        pointers(root, t, MotionEvent.ACTION_UP, cx - 450);
        // Fingers 600 px apart spread to 900 px; the platform's detector starts counting after its slop.
        assertTrue(map.getScaleX() > 1.2f && map.getScaleX() <= 1.5f);
        // The icon layer scales by the inverse of the map's scale; for example, 1.4 gives 0.714,
        // checked within 0.001.
        assertEquals(1 / map.getScaleX(), icons.getChildAt(0).getScaleX(), 0.001f); // the dock icon keeps its size

        // With one finger the map pans, so a 100 px leftward drag sets its translation to about
        // −100.
        drag(zoom, zoom.getWidth() / 2f, zoom.getHeight() / 2f, -100, 0); // one finger pans the zoomed map
        assertEquals(-100f, map.getTranslationX(), 1f);
    }

    /** One touch event with fingers at the given window x (all on the map's centre line). */
    private static void pointers(View root, long downTime, int action, float... xs) {
        int[] at = new int[2];
        View zoom = root.findViewById(R.id.zoomlayout);
        zoom.getLocationInWindow(at);
        // All fingers share the y of the zoom layout's centre in window coordinates, so each call
        // only passes x values.
        float y = at[1] + zoom.getHeight() / 2f;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[xs.length];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xs.length];
        for (int i = 0; i < xs.length; i++) {
            props[i] = new MotionEvent.PointerProperties();
            // Pointer ids follow the array order, which matches the pointer index encoded in the
            // action.
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xs[i];
            coords[i].y = y;
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        // The down time stays that of the gesture's first event, so every event reads as one
        // gesture; the event time is the current time.
        android.view.MotionEvent e = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(),
                action, xs.length, props, coords, 0, 0, 1, 1, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0);
        root.dispatchTouchEvent(e);
        // The event is recycled right after dispatch and must not be kept.
        e.recycle();
        // Idling the main looper runs whatever the touch posted before the next event or
        // assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startPauseResumeThenDockAndPauseReturning() throws Exception {
        Robot.tickMillis = 2000; // a robot away from its dock for two ticks or more on its way back
        DeviceControlActivity1 a = openRobot();
        View root = a.getWindow().getDecorView();
        clickIn(root, R.id.ll_clean);
        // State 1 with mode 3 is taken as cleaning, and the button then offers stop.
        waitFor(() -> state() == 1 && mode() == 3 && str(R.string.CLEAN_STOP).equals(text(a, R.id.tv_clean)));
        clickIn(root, R.id.ll_clean);
        // A second tap pauses the robot: state 2, with the status reading pause.
        waitFor(() -> state() == 2 && str(R.string.PAUSE).equals(text(a, R.id.tv_state)));
        assertEquals(str(R.string.CLEAN_START), text(a, R.id.tv_clean));
        clickIn(root, R.id.ll_clean);
        waitFor(() -> state() == 1 && str(R.string.CLEAN_STOP).equals(text(a, R.id.tv_clean)));

        // Far enough from the dock (45 cells), send it back: while cleaning the app asks first.
        waitFor(() -> Math.abs(position()[0] - 445) + Math.abs(position()[1] - 355) >= 450);
        clickIn(root, R.id.ll_recharge);
        // While the robot cleans, the recharge tap only asks, and the robot stays in mode 3 until
        // the dialog is confirmed.
        assertEquals(str(R.string.DEVICE_RECHARGING_TIP), dialogText());
        assertEquals(3, mode());
        confirmDialog();
        // Once confirmed, the robot is in mode 2 and the recharge button offers pause.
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
        // The popup's list is measured and laid out by hand so that its rows exist as children to
        // click.
        levels.measure(0, 0);
        levels.layout(0, 0, 1000, 2000);
        assertEquals(4, levels.getAdapter().getItemCount()); // RV100: four fan levels
        // Child 3 is the fourth level, so the robot's fanLevel becomes 4 and the badge shows
        // icon_fan_4.
        levels.getChildAt(3).performClick();
        waitFor(() -> robot.currentState().get("fanLevel").getAsInt() == 4
                && iconOf(a.findViewById(R.id.iv_level)) == R.mipmap.icon_fan_4);
        assertFalse(popup().isShowing());
    }

    @Test
    public void remoteControlDrivesWhilePressedAndStopsOnRelease() throws Exception {
        Robot.tickMillis = 500; // a step every half second while a direction is held
        DeviceControlActivity1 a = openRobot();
        a.findViewById(R.id.iv_right).performClick(); // title bar menu
        DeviceSettingActivity settings = started(a, DeviceSettingActivity.class);
        settings.findViewById(R.id.ll_remote).performClick();
        ControlActivity remote = started(settings, ControlActivity.class);
        // Opening the remote screen puts the robot in mode 5 with state 1 before any key is
        // pressed.
        waitFor(() -> mode() == 5 && state() == 1);

        ControlView pad = remote.findViewById(R.id.controlView);
        int[] start = position();
        // The pad's centre is in the pad's own coordinates and is offset by its window location
        // for each press.
        float cx = pad.getWidth() / 2f, cy = pad.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        int[] at = new int[2];
        pad.getLocationInWindow(at);
        View root = pad.getRootView();
        // A point cx / 2 above the centre lands in the forward region.
        touch(root, t, MotionEvent.ACTION_DOWN, at[0] + cx, at[1] + cy - cx / 2); // forward
        // y falls as the robot moves up, and 20 units is two cells.
        waitFor(() -> position()[1] <= start[1] - 20); // moving up, cell by cell
        touch(root, t, MotionEvent.ACTION_UP, at[0] + cx, at[1] + cy - cx / 2);
        Thread.sleep(800); // the stop reaches the robot
        int[] stopped = position();
        Thread.sleep(600); // more than a tick of the robot's clock: it stays put
        assertEquals(stopped[1], position()[1]);
        // Index 2 of robotPosition is the heading, kept to see the left press turn the robot.
        int heading = robot.currentMap().getAsJsonObject("traceInfo").getAsJsonArray("robotPosition").get(2).getAsInt();

        // The press lands left of the centre by cx / 2 and slightly below it, in the left region;
        // a short tap is enough to change the heading.
        touch(root, t, MotionEvent.ACTION_DOWN, at[0] + cx - cx / 2, at[1] + cy + cx / 4); // left
        touch(root, t, MotionEvent.ACTION_UP, at[0] + cx - cx / 2, at[1] + cy + cx / 4);
        waitFor(() -> robot.currentMap().getAsJsonObject("traceInfo").getAsJsonArray("robotPosition").get(2).getAsInt()
                != heading);

        // A press taken over by a parent (cancelled, never lifted) stops the robot too.
        int[] turned = position();
        touch(root, t, MotionEvent.ACTION_DOWN, at[0] + cx, at[1] + cy - cx / 2);
        // The test waits until the forward press has moved the robot before cancelling it.
        waitFor(() -> !Arrays.equals(turned, position()));
        touch(root, t, MotionEvent.ACTION_CANCEL, at[0] + cx, at[1] + cy - cx / 2);
        Thread.sleep(800);
        int[] cancelled = position();
        Thread.sleep(600);
        // After the cancel, the position holds for more than a tick, just as after a release.
        assertTrue(Arrays.equals(cancelled, position()));

        leave(remote); // leaving the screen ends manual mode
        // Mode 0 is reached once the remote screen has been left.
        waitFor(() -> mode() == 0);
    }

    private int[] position() {
        JsonArray p = robot.currentMap().getAsJsonObject("traceInfo").getAsJsonArray("robotPosition");
        // Only x and y are returned; the heading at index 2 is read where it is needed.
        return new int[]{p.get(0).getAsInt(), p.get(1).getAsInt()};
    }

    @Test
    public void offlineBannerAfterTenSecondsGoesWhenBackOnline() throws Exception {
        DeviceControlActivity1 a = openRobot();
        offline(robot);
        RecyclerView list = main.findViewById(R.id.recyclerview);
        // The home row dims once the app has heard the robot go offline, which starts the banner's
        // delay.
        waitFor(() -> list.getChildAt(0).findViewById(R.id.rl_root).getAlpha() < 1f); // the app has heard it
        ViewGroup errors = a.findViewById(R.id.rl_error);
        // The banner must not show within 9 s but must show by 11 s, so its delay lies between the
        // two.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        assertEquals(0, errors.getChildCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(1, errors.getChildCount());
        assertEquals(str(R.string.ERROR), text(a, R.id.tv_state));

        // A new robot stub on the same broker with the same mac brings the robot back online, and
        // the banner must clear.
        robot = track(Robot.start("tcp://127.0.0.1:" + brokerPort, mac, backend));
        waitFor(() -> errors.getChildCount() == 0);
    }

    @Test
    public void removalByOwnerWhileOpenShowsDialogThenCloses() throws Exception {
        DeviceControlActivity1 a = openSharedRobot();
        // The owner, with the owner's token, ends the guest's share through the backend while the
        // guest has the screen open.
        http("POST", "/mis/share/delete", "{\"deviceId\":\"" + deviceId + "\",\"phone\":\"" + guest + "\"}", ownerToken);
        waitFor(() -> str(R.string.ADMIN_DELETE_DEVICE).equals(dialogText()));
        confirmDialog();
        // Confirming the dialog finishes the control screen.
        assertTrue(a.isFinishing());
    }
}
