/*
 * Checks the robot settings screen. Each test logs in a new account, pairs a robot with its own
 * mac and opens DeviceSettingActivity from the home list. It then checks the result on the
 * settings screen, on other open screens and in the backend. Owners and shared users see different
 * rows and get different unbind outcomes. commandsTo listens on the broker with a separate MQTT
 * client to capture what the app publishes to the robot, and confirmDialog checks a dialog's title
 * before confirming it.
 */
package com.norvetec.elife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.norvetec.elife.activity.HelpActivity;
import com.norvetec.elife.activity.MainActivity;
import com.norvetec.elife.activity.device.DeviceControlActivity1;
import com.norvetec.elife.activity.device.DeviceInfoActivity;
import com.norvetec.elife.activity.device.DeviceSettingActivity;
import com.norvetec.elife.single.Mqtt;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** A robot's settings screen: rename, unbind / leave, locate, device info and help. */
public class DeviceSettingTest extends AppTestBase {
    /**
     * Paired robots are listed under this name, so it is used to find their home row.
     */
    private static final String NAME = "Robot vacuum RV-100";

    @Test
    public void ownerRenamesRobotAndListAndControlScreenShowTheName() throws Exception {
        loginAs(newAccount());
        pairedRobot("AA:BB:CC:12:00:01");
        MainActivity main = home(NAME);
        DeviceControlActivity1 control = start(tapRow(main, NAME), DeviceControlActivity1.class);
        click(control, R.id.iv_right); // the title bar's menu icon
        DeviceSettingActivity settings = start(nextStarted(control), DeviceSettingActivity.class);

        click(settings, R.id.ll_name);
        PopupWindow popup = popup();
        // An empty name is refused with a toast, and the popup stays open for another try.
        popup.getContentView().findViewById(R.id.tv_ok).performClick();
        assertEquals(settings.getString(R.string.toast_device_name_empty), lastToast());
        assertTrue(popup.isShowing());

        ((EditText) popup.getContentView().findViewById(R.id.et_name)).setText("Kitchen robot");
        popup.getContentView().findViewById(R.id.tv_ok).performClick();
        // The new name must reach the settings screen, the home list, the open control screen's
        // title and the backend's device list.
        waitFor(() -> "Kitchen robot".equals(text(settings, R.id.tv_name)));
        waitFor(() -> listRow(main, "Kitchen robot") != null);
        assertEquals("Kitchen robot", ((TextView) control.findViewById(R.id.titleBar).findViewById(R.id.tv_title)).getText().toString());
        assertEquals("Kitchen robot", devices().get(0).getAsJsonObject().get("deviceName").getAsString());
    }

    @Test
    public void ownerUnbindsRobotAndReturnsToAnEmptyList() throws Exception {
        loginAs(newAccount());
        String mac = "AA:BB:CC:12:00:02";
        pairedRobot(mac);
        MainActivity main = home(NAME);
        DeviceSettingActivity settings = settings(tapRow(main, NAME));

        click(settings, R.id.btn_unbind);
        confirmDialog(settings.getString(R.string.DELETE_DEVICE));
        // Unbinding starts MainActivity and finishes the settings screen.
        assertEquals(MainActivity.class.getName(), nextStarted(settings).getComponent().getClassName());
        assertTrue(settings.isFinishing());
        waitFor(() -> main.findViewById(R.id.ll_hint).getVisibility() == View.VISIBLE);
        assertNull(listRow(main, NAME));
        // The backend then has no owner for the mac.
        assertNull(backend.ownerOf(mac));
    }

    @Test
    public void sharedUserLeavesRobotWhichStaysWithItsOwner() throws Exception {
        String owner = newAccount(), guest = newAccount();
        loginAs(owner);
        String mac = "AA:BB:CC:12:00:03";
        pairedRobot(mac);
        shareWith(mac, guest);
        relogin(guest);

        MainActivity main = home(NAME);
        DeviceSettingActivity settings = settings(tapRow(main, NAME));
        // A shared user can't rename, share, update or drive the robot.
        assertEquals(View.GONE, settings.findViewById(R.id.ll_name).getVisibility());
        assertEquals(View.GONE, settings.findViewById(R.id.ll_update).getVisibility());

        click(settings, R.id.btn_unbind);
        confirmDialog(settings.getString(R.string.DELETE_DEVICE));
        assertEquals(MainActivity.class.getName(), nextStarted(settings).getComponent().getClassName());
        waitFor(() -> main.findViewById(R.id.ll_hint).getVisibility() == View.VISIBLE);
        // The guest's device list is empty, while the owner keeps the robot.
        assertEquals(0, devices().size());
        assertEquals(owner, backend.ownerOf(mac));
    }

    @Test
    public void locateSendsCommand29ToTheRobot() throws Exception {
        loginAs(newAccount());
        String mac = "AA:BB:CC:12:00:04";
        pairedRobot(mac);
        DeviceSettingActivity settings = settings(tapRow(home(NAME), NAME));
        // The list is copy-on-write because the MQTT callback thread adds to it while the test
        // thread streams it.
        List<JsonObject> commands = new CopyOnWriteArrayList<>();
        MqttClient listener = commandsTo(mac, commands);
        try {
            click(settings, R.id.ll_location);
            // Only command 29 counts; anything else the app sends to the robot is ignored.
            waitFor(() -> commands.stream().anyMatch(c -> c.get("cmd").getAsInt() == 29));
        } finally {
            // The listener is disconnected and closed even if the wait fails, so no client is left
            // on the broker.
            listener.disconnect();
            listener.close();
        }
    }

    @Test
    public void deviceInfoShowsBackendDataAndTheRobotsWifi() throws Exception {
        loginAs(newAccount());
        String mac = "AA:BB:CC:12:00:05";
        pairedRobot(mac);
        DeviceSettingActivity settings = settings(tapRow(home(NAME), NAME));
        click(settings, R.id.ll_setting_info);
        DeviceInfoActivity info = start(nextStarted(settings), DeviceInfoActivity.class);

        // The test waits until tv_info_4 has text, which it then expects to be the robot's IP.
        waitFor(() -> !text(info, R.id.tv_info_4).isEmpty());
        assertEquals("RV-100", text(info, R.id.tv_info_0));
        assertEquals("ARM Cortex-A7", text(info, R.id.tv_info_1));
        assertEquals(mac, text(info, R.id.tv_info_5));
        assertEquals("RV100", text(info, R.id.tv_info_7));
        // tv_info_6 must read as a four-digit year, month and day, then hours, minutes and
        // seconds.
        assertTrue(text(info, R.id.tv_info_6), text(info, R.id.tv_info_6).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        // The Wi-Fi name, IP and signal strength come from the robot; the fields above come from
        // the backend.
        assertEquals("HomeWiFi", text(info, R.id.tv_info_2));
        assertEquals("127.0.0.1", text(info, R.id.tv_info_4));
        assertEquals(info.getString(R.string.STRONG), text(info, R.id.tv_info_3));
    }

    @Test
    public void helpListsTheBackendsQuestions() throws Exception {
        loginAs(newAccount());
        pairedRobot("AA:BB:CC:12:00:06");
        DeviceSettingActivity settings = settings(tapRow(home(NAME), NAME));
        click(settings, R.id.ll_help);
        HelpActivity help = start(nextStarted(settings), HelpActivity.class);
        RecyclerView list = help.findViewById(R.id.recyclerview);
        // The backend serves three questions, and the list is laid out so its first row can be
        // read.
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        layout(list);
        assertEquals("The robot cannot connect to Wi-Fi",
                ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
    }

    // ---- helpers ----

    private static void confirmDialog(String title) {
        // The latest AlertDialog is taken, so this must run right after the tap that opened the
        // dialog.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The title must match, so a wrong dialog fails here instead of being confirmed.
        assertEquals(title, ((TextView) dialog.findViewById(R.id.tv_alert_title)).getText().toString());
        dialog.findViewById(R.id.btn_alert_ok).performClick();
    }

    /** Listens on the broker for what the app sends the robot. */
    private static MqttClient commandsTo(String mac, List<JsonObject> into) throws Exception {
        // A unique client id matters because an MQTT broker disconnects an existing client when
        // another connects with the same id.
        MqttClient c = new MqttClient("tcp://127.0.0.1:" + brokerPort, "TEST_" + System.nanoTime(), new MemoryPersistence());
        c.connect();
        // The listener subscribes at QoS 1 to the robot's command topic, and each payload is
        // parsed as UTF-8 JSON into an object.
        c.subscribe(Mqtt.TOPIC_CMD + mac, 1, (t, m) ->
                into.add(JsonParser.parseString(new String(m.getPayload(), StandardCharsets.UTF_8)).getAsJsonObject()));
        return c;
    }
}
