package com.norvetec.elife;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.norvetec.elife.activity.MainActivity;
import com.norvetec.elife.activity.device.DeviceControlActivity1;
import com.norvetec.elife.bean.UserBean;
import com.norvetec.elife.model.livedata.MapLiveData;
import com.norvetec.elife.single.Mqtt;
import com.norvetec.elife.single.User;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import stubs.robot.Robot;

/**
 * Opens a robot's control screen the way a user does (its row in the device list) on a fixed screen, and
 * offers the touches, popups and dialogs the robot screens need. Native graphics: the map is drawn for real.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public abstract class RobotTestBase extends AppTestBase {
    private static final AtomicInteger macs = new AtomicInteger(0x1100);
    protected Robot robot;
    protected String mac;
    protected MainActivity main;

    private final List<ActivityController<? extends Activity>> screens = new ArrayList<>();

    /** The user leaves every screen (so none keeps listening to the app's MQTT and LiveData); then AppTestBase stops the robot. */
    @After
    public void closeScreens() {
        for (int i = screens.size() - 1; i >= 0; i--) leave(screens.get(i).get());
        Robot.tickMillis = 100;
    }

    /** Starts a screen, kept to be left at the end. */
    protected <T extends Activity> T open(Intent intent, Class<T> cls) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        screens.add(c);
        return c.get();
    }

    protected void leave(Activity a) {
        for (ActivityController<? extends Activity> c : screens) {
            if (c.get() == a && !a.isDestroyed()) c.pause().stop().destroy();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String newMac() {
        int n = macs.incrementAndGet();
        return String.format("AA:BB:CC:11:%02X:%02X", n >> 8 & 0xff, n & 0xff);
    }

    /**
     * A new owner with a new online robot, opened from the device list. The robot's clock ticks every 3 s
     * (a test may set Robot.tickMillis first): each tick of a working robot brings the app a new map, and
     * drawing them under Robolectric on a shared machine is slow.
     */
    protected DeviceControlActivity1 openRobot() throws Exception {
        loginAs(newAccount());
        mac = newMac();
        if (Robot.tickMillis == 100) Robot.tickMillis = 3000;
        robot = pairedRobot(mac);
        return openFromList(true);
    }

    protected String guest, ownerToken, deviceId;

    /** A robot its owner shares with a new account (guest), opened by the guest. */
    protected DeviceControlActivity1 openSharedRobot() throws Exception {
        guest = newAccount();
        UserBean guestLogin = loginAs(guest);
        ownerToken = loginAs(newAccount()).getData().getToken();
        mac = newMac();
        robot = pairedRobot(mac);
        deviceId = devices().get(0).getAsJsonObject().get("deviceId").getAsString(); // the owner's
        http("POST", "/mis/share/save", "{\"deviceId\":\"" + deviceId + "\",\"phone\":\"" + guest + "\"}", ownerToken);
        User.getInstance().login(guestLogin);
        return openFromList(true);
    }

    /** Taps the first row of the device list; with withMap, waits for the robot's state and live map. */
    protected DeviceControlActivity1 openFromList(boolean withMap) {
        main = open(new Intent(ElApplication.getInstance(), MainActivity.class), MainActivity.class);
        RecyclerView list = main.findViewById(R.id.recyclerview);
        waitFor(() -> Mqtt.getInstance().isConnected() && list.getChildCount() > 0
                && list.getChildAt(0).findViewById(R.id.rl_root).getAlpha() == 1f);
        list.getChildAt(0).findViewById(R.id.rl_root).performClick();
        DeviceControlActivity1 control = open(nextStarted(main), DeviceControlActivity1.class);
        if (withMap) { // (the map shown first may still be the last robot's: it stays in MapLiveData)
            waitFor(() -> text(control, R.id.tv_state).length() > 0 && MapLiveData.getInstance().getValue() != null
                    && mac.equals(MapLiveData.getInstance().getValue().getMacAddress()));
        }
        return control;
    }

    protected int state() {
        return robot.currentState().getAsJsonObject("stateInfo").get("state").getAsInt();
    }

    protected int mode() {
        return robot.currentState().getAsJsonObject("stateInfo").get("mode").getAsInt();
    }

    protected JsonObject planning() {
        return robot.currentMap().getAsJsonObject("planningInfo");
    }

    protected static void clickIn(View root, int id) {
        root.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The showing app dialog (MMAlertDialog): its text, then its confirm button. */
    protected static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? ((TextView) d.findViewById(R.id.tv_alert_content)).getText().toString() : null;
    }

    protected static void confirmDialog() {
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_alert_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger put down at a view's local point, moved by (dx, dy) in steps, and lifted; sent through the window. */
    protected static void drag(View view, float x, float y, float dx, float dy) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        View root = view.getRootView();
        float sx = at[0] + x, sy = at[1] + y;
        long t = SystemClock.uptimeMillis();
        touch(root, t, MotionEvent.ACTION_DOWN, sx, sy);
        for (int i = 1; i <= 5; i++) touch(root, t, MotionEvent.ACTION_MOVE, sx + dx * i / 5, sy + dy * i / 5);
        touch(root, t, MotionEvent.ACTION_UP, sx + dx, sy + dy);
        draw(root);
    }

    private static Bitmap screen;

    /**
     * Draws the window as the display would: under Robolectric views are laid out but not drawn by
     * themselves, and the map overlays (RoomView2) work out rooms and lines while drawing.
     */
    protected static void draw(View root) {
        if (screen == null || screen.getWidth() != root.getWidth() || screen.getHeight() != root.getHeight()) {
            screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        }
        shadowOf(Looper.getMainLooper()).idle();
        root.draw(new Canvas(screen));
    }

    protected static void tap(View view, float x, float y) {
        drag(view, x, y, 0, 0);
    }

    protected static void touch(View root, long downTime, int action, float x, float y) {
        MotionEvent e = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
        root.dispatchTouchEvent(e);
        e.recycle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected <T extends Activity> T started(Activity from, Class<T> cls) {
        return open(nextStarted(from), cls);
    }
}
