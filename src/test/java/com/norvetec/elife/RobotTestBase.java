package com.norvetec.elife;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.norvetec.elife.activity.MainActivity;
import com.norvetec.elife.activity.device.DeviceControlActivity1;
import com.norvetec.elife.single.Mqtt;

import org.junit.After;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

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

    @After
    public void stopRobot() {
        if (robot != null) robot.stop();
        Robot.tickMillis = 100;
    }

    protected static String newMac() {
        int n = macs.incrementAndGet();
        return String.format("AA:BB:CC:11:%02X:%02X", n >> 8 & 0xff, n & 0xff);
    }

    /** A new owner with a new online robot, opened from the device list. */
    protected DeviceControlActivity1 openRobot() throws Exception {
        loginAs(newAccount());
        mac = newMac();
        robot = pairedRobot(mac);
        return openFromList(true);
    }

    /** Taps the first row of the device list; with withMap, waits for the robot's state and live map. */
    protected DeviceControlActivity1 openFromList(boolean withMap) {
        main = start(MainActivity.class);
        RecyclerView list = main.findViewById(R.id.recyclerview);
        waitFor(() -> Mqtt.getInstance().isConnected() && list.getChildCount() > 0
                && list.getChildAt(0).findViewById(R.id.rl_root).getAlpha() == 1f);
        list.getChildAt(0).findViewById(R.id.rl_root).performClick();
        DeviceControlActivity1 control = start(nextStarted(main), DeviceControlActivity1.class);
        if (withMap) {
            waitFor(() -> text(control, R.id.tv_state).length() > 0
                    && control.findViewById(R.id.ll_no_map).getVisibility() == View.GONE);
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

    protected static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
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

    protected static Activity started(Activity from, Class<? extends Activity> cls) {
        return start(nextStarted(from), cls);
    }
}
