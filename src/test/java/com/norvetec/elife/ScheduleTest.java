/*
 * Checks that the robot's mode screen and schedule screens send their settings to the robot: the
 * breakpoint and do-not-disturb switches, and a cleaning appointment that is added, edited,
 * switched off and deleted. Each test logs in a new account and pairs a robot with its own MAC,
 * then reaches the mode screen through the home list and the device settings. Each change is
 * checked on the robot through currentSettings() and on the screen, polled with waitFor. The
 * helpers lay out RecyclerViews themselves before reading their rows, and drive popups by setting
 * wheel indexes and clicking rows.
 */
package com.norvetec.elife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.norvetec.elife.activity.device.DeviceModeActivity;
import com.norvetec.elife.activity.device.DeviceOrderActivity;
import com.norvetec.elife.activity.device.DeviceOrderSettingActivity;
import com.norvetec.elife.activity.device.DeviceSettingActivity;
import com.norvetec.elife.wedgit.SwitchLayout;

import org.junit.Test;

import jsc.kit.wheel.base.WheelView;
import stubs.robot.Robot;

/** Breakpoint resume, do-not-disturb and cleaning schedules, as the robot keeps them. */
public class ScheduleTest extends AppTestBase {
    /**
     * The label mode() uses to find the paired robot's row in the home list.
     */
    private static final String NAME = "Robot vacuum RV-100";
    private Robot robot;

    @Test
    public void breakpointAndDoNotDisturbReachTheRobot() throws Exception {
        loginAs(newAccount());
        // Each test pairs a robot with its own MAC address.
        robot = pairedRobot("AA:BB:CC:12:02:01");
        DeviceModeActivity mode = mode();

        // This tap overload clicks the iv_switch inside the SwitchLayout.
        tap(mode, R.id.switch_duandian);
        waitFor(() -> robot.currentSettings().get("breakPointFlag").getAsBoolean());
        // The screen's label is checked after the robot's flag, as it changes once the robot has
        // stored it.
        waitFor(() -> mode.getString(R.string.ON).equals(text(mode, R.id.tv_duandian1)));

        // Do-not-disturb needs its times first.
        tap(mode, R.id.switch_disturb);
        // Without start and end times the switch is refused with a toast and stays off.
        assertEquals(mode.getString(R.string.SET_TIME_FIRST), lastToast());
        assertFalse(((SwitchLayout) mode.findViewById(R.id.switch_disturb)).isOn());

        click(mode, R.id.rl_start);
        // The wheel indexes equal the values: 22 and 30 show as "22:30", while the robot stores
        // "2230".
        pickTime(22, 30);
        click(mode, R.id.rl_end);
        // Hours and minutes are padded to two digits: 7 and 0 show as "07:00" and are stored as
        // "0700".
        pickTime(7, 0);
        assertEquals("22:30", text(mode, R.id.tv_start));
        assertEquals("07:00", text(mode, R.id.tv_stop));
        tap(mode, R.id.switch_disturb);
        // Done once the robot holds exactly one do-not-disturb entry and that entry is switched
        // on.
        waitFor(() -> robot.currentSettings().getAsJsonArray("doNotDisturb").size() == 1
                && dnd().get("switchFlag").getAsBoolean());
        assertEquals("2230", dnd().get("startTime").getAsString());
        assertEquals("0700", dnd().get("endTime").getAsString());
    }

    @Test
    public void schedulesAreAddedEditedSwitchedAndDeleted() throws Exception {
        loginAs(newAccount());
        robot = pairedRobot("AA:BB:CC:12:02:02");
        DeviceModeActivity mode = mode();
        click(mode, R.id.rl_order);
        DeviceOrderActivity orders = start(nextStarted(mode), DeviceOrderActivity.class);
        RecyclerView list = orders.findViewById(R.id.recyclerview);
        // ll_hint showing means the robot has no appointments yet.
        waitFor(() -> orders.findViewById(R.id.ll_hint).getVisibility() == View.VISIBLE);

        // Add: saving without a time is refused.
        click(orders, R.id.iv_add);
        DeviceOrderSettingActivity add = start(nextStarted(orders), DeviceOrderSettingActivity.class);
        // Confirming before a time is picked is refused with this toast, and no screen change
        // follows.
        click(add, R.id.tv_ok);
        assertEquals(add.getString(R.string.PRESET_NOT_COMPLETE), lastToast());
        click(add, R.id.rl_time);
        pickTime(8, 30);
        click(add, R.id.rl_repet);
        chooseRow(2); // workdays
        click(add, R.id.rl_fan);
        // Popup rows count from zero, and row i means level i + 1 here: row 2 gives fanLevel 3,
        // row 1 gives waterLevel 2.
        chooseRow(2); // fan level 3
        click(add, R.id.rl_water);
        chooseRow(1); // water level 2
        assertEquals(add.getString(R.string.WORKDAY), text(add, R.id.tv_repet));
        click(add, R.id.tv_ok);
        waitFor(() -> robot.currentSettings().getAsJsonArray("appointment").size() == 1);
        JsonObject a = appointment();
        assertEquals("0830", a.get("startTime").getAsString());
        assertEquals(31, a.get("cycle").getAsInt());
        assertEquals(3, a.get("fanLevel").getAsInt());
        assertEquals(2, a.get("waterLevel").getAsInt());
        // A new appointment reaches the robot already switched on.
        assertEquals(true, a.get("switchFlag").getAsBoolean());
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("08:30", rowText(list, R.id.tv_time));

        // Edit the time.
        DeviceOrderSettingActivity edit = openRow(orders, list);
        click(edit, R.id.rl_time);
        pickTime(9, 15);
        click(edit, R.id.tv_ok);
        // The robot stores the new time as "0915", and the list shows "09:15" once it refreshes.
        waitFor(() -> "0915".equals(appointment().get("startTime").getAsString()));
        waitFor(() -> "09:15".equals(rowText(list, R.id.tv_time)));

        // Switch it off from the list.
        row(list).findViewById(R.id.switch_time).findViewById(R.id.iv_switch).performClick();
        // The list's own switch turns the appointment off on the robot, without opening the
        // setting screen.
        waitFor(() -> !appointment().get("switchFlag").getAsBoolean());

        // Delete it.
        DeviceOrderSettingActivity del = openRow(orders, list);
        // On an existing appointment's setting screen, tv_right deletes it.
        click(del, R.id.tv_right);
        waitFor(() -> robot.currentSettings().getAsJsonArray("appointment").size() == 0);
        // With no appointments left, the empty hint shows again.
        waitFor(() -> orders.findViewById(R.id.ll_hint).getVisibility() == View.VISIBLE);
    }

    // ---- helpers ----

    /** The robot's mode screen, from its settings, once the robot's settings have arrived. */
    private static DeviceModeActivity mode() {
        DeviceSettingActivity settings = settings(tapRow(home(NAME), NAME));
        click(settings, R.id.ll_setting_mode);
        return start(nextStarted(settings), DeviceModeActivity.class);
    }

    private static View row(RecyclerView list) {
        // Lays out the list first, because its children exist only after layout; returns null when
        // the list is empty.
        layout(list);
        return list.getChildCount() > 0 ? list.getChildAt(0) : null;
    }

    private static String rowText(RecyclerView list, int id) {
        View row = row(list);
        // Returns "" for an empty list, so polls can compare it before any row exists.
        return row == null ? "" : ((TextView) row.findViewById(id)).getText().toString();
    }

    private static DeviceOrderSettingActivity openRow(DeviceOrderActivity orders, RecyclerView list) {
        // Opens the first (and, in these tests, only) appointment for editing.
        row(list).performClick();
        return start(nextStarted(orders), DeviceOrderSettingActivity.class);
    }

    private static void tap(Activity activity, int switchId) {
        activity.findViewById(switchId).findViewById(R.id.iv_switch).performClick();
        // Idles the main looper so the click's handling, including any request to the robot, runs
        // before the caller checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Turns the time popup's wheels and confirms. */
    private static void pickTime(int hour, int minute) {
        // The two wheels are set by index, which matches the hour and minute here.
        View content = popup().getContentView();
        ((WheelView) content.findViewById(R.id.wheel_view_left)).setSelectedIndex(hour, false);
        ((WheelView) content.findViewById(R.id.wheel_view_right)).setSelectedIndex(minute, false);
        content.findViewById(R.id.tv_ok).performClick();
    }

    /** Taps a row of the showing choice popup. */
    private static void chooseRow(int i) {
        RecyclerView rows = popup().getContentView().findViewById(R.id.recyclerview);
        // Called only to lay out the popup's list, so that child i exists before the click.
        row(rows);
        rows.getChildAt(i).performClick();
    }

    private JsonObject dnd() {
        JsonArray l = robot.currentSettings().getAsJsonArray("doNotDisturb");
        // Only the first entry is read; the test expects exactly one.
        return l.get(0).getAsJsonObject();
    }

    private JsonObject appointment() {
        // The first appointment; the test keeps at most one, and it must exist when this is
        // called.
        return robot.currentSettings().getAsJsonArray("appointment").get(0).getAsJsonObject();
    }
}
