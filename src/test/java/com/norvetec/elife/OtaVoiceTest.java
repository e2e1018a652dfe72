/*
 * Tests the firmware update and voice screens reached from a robot's settings, against the test
 * backend, a broker and robot stubs. Each test logs in, pairs or binds a robot, then walks the
 * settings screen into DeviceOTAActivity or a voice activity; the ota helper returns only after
 * the screen has both the backend's version answer and the robot's state, via stateRoundTrip.
 * Voice tests inject MQTT messages with stateMessage to check that a state report without a voice
 * part does not undo what a settings reply showed. The gray-release test binds robots through the
 * backend and unbinds the admitted one in finally.
 */
package com.norvetec.elife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.norvetec.elife.activity.device.DeviceOTAActivity;
import com.norvetec.elife.activity.device.DeviceSettingActivity;
import com.norvetec.elife.activity.device.DeviceVoiceActivity;
import com.norvetec.elife.activity.device.DeviceVoiceOrdinaryActivity;
import com.norvetec.elife.adapter.AudioListAdapter;
import com.norvetec.elife.model.AudioListModel;
import com.norvetec.elife.single.Mqtt;
import com.norvetec.elife.single.User;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import stubs.robot.Robot;

/** Firmware update (owner) and voice settings (owner and shared user) from a robot's settings. */
public class OtaVoiceTest extends AppTestBase {
    /**
     * The names the home list shows for the two models, used to find a robot's row.
     */
    private static final String RV100 = "Robot vacuum RV-100", RV200 = "Robot vacuum and mop RV-200";

    @Test
    public void ownerUpdatesFirmwareOnTheDockUntilTheRobotComesBackWithIt() throws Exception {
        loginAs(newAccount());
        String mac = "AA:BB:CC:12:01:01";
        Robot robot = pairedRobot(mac); // 1.0.0 on its dock; the backend offers 1.1.0
        DeviceOTAActivity ota = ota(mac, RV100);
        // The paired robot starts at 1.0.0 and the backend offers 1.1.0, which the two labels
        // show.
        assertEquals(ota.getString(R.string.CURRENT_VERSION) + ": 1.0.0", text(ota, R.id.tv_now));
        assertEquals(ota.getString(R.string.LASTEST_VERSION) + ": 1.1.0", text(ota, R.id.tv_new));

        click(ota, R.id.tv_update);
        confirm("The device goes offline while it updates. Update now?");
        SeekBar progress = ota.findViewById(R.id.seekbar);
        // Installation has begun once the state label starts with the expected prefix and the seek
        // bar has moved past 0.
        waitFor(() -> text(ota, R.id.tv_state).startsWith("正在安装") && progress.getProgress() > 0);
        // When it ends, ll_new replaces ll_state and tv_version reports 1.1.0.
        waitFor(() -> ota.findViewById(R.id.ll_new).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, ota.findViewById(R.id.ll_state).getVisibility());
        assertEquals(ota.getString(R.string.CURRENT_VERSION) + ": 1.1.0", text(ota, R.id.tv_version));
        // The robot restarts with the new firmware and reports it to the backend.
        waitFor(() -> device().get("totalVersionNum").getAsInt() == 110);
        // Back from the update, the robot reports any state but 7, the state the gray-release test
        // waits for once an update starts.
        waitFor(() -> robot.currentState().getAsJsonObject("stateInfo").get("state").getAsInt() != 7);
    }

    @Test
    public void updateOffTheDockAsksToChargeFirst() throws Exception {
        loginAs(newAccount());
        String mac = "AA:BB:CC:12:01:02";
        Robot robot = pairedRobot(mac);
        Mqtt.getInstance().start(ElApplication.getInstance());
        waitFor(() -> Mqtt.getInstance().isConnected());
        Mqtt.getInstance().sendCmd(mac, 20, 16); // the user drives it off the dock by remote control
        // Waiting for mode 5 ensures the robot has left the dock before the firmware screen loads.
        waitFor(() -> robot.currentState().getAsJsonObject("stateInfo").get("mode").getAsInt() == 5);

        DeviceOTAActivity ota = ota(mac, RV100);
        click(ota, R.id.tv_update);
        // Off the dock, tapping update shows the charging tip instead of the offline confirmation
        // the other tests see.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(ota.getString(R.string.UPDATE_TIP_CHARGING),
                ((TextView) dialog.findViewById(R.id.tv_alert_content)).getText().toString());
        dialog.findViewById(R.id.btn_alert_ok).performClick();
        // So the checks below cannot pass merely because a command sent by OK is still in flight.
        stateRoundTrip(mac); // anything sent to the robot before has had its answer
        // The screen stays on its update panel with no progress or failure shown and the robot's
        // mode is unchanged, so OK only closed the tip.
        assertEquals(View.VISIBLE, ota.findViewById(R.id.ll_update).getVisibility());
        assertEquals(View.GONE, ota.findViewById(R.id.ll_state).getVisibility());
        assertEquals(View.GONE, ota.findViewById(R.id.ll_failed).getVisibility());
        assertEquals(5, robot.currentState().getAsJsonObject("stateInfo").get("mode").getAsInt());
    }

    @Test
    public void grayReleaseGoesOnlyToTheRobotsItAdmits() throws Exception {
        // The gray package 2.2.0 admits one robot; a second one is told the trial is over.
        String first = "AA:BB:CC:12:01:03", second = "AA:BB:CC:12:01:04";
        loginAs(newAccount());
        Robot admitted = rv200(first);
        // Token and device id belong to the first account and are taken now, because loginAs below
        // replaces the logged-in user and the finally block needs them to unbind.
        String token = User.getInstance().getToken();
        String deviceId = device().get("deviceId").getAsString();
        try {
            DeviceOTAActivity ota = ota(first, RV200);
            assertEquals(ota.getString(R.string.LASTEST_VERSION) + ": 2.2.0", text(ota, R.id.tv_new));
            click(ota, R.id.tv_update);
            confirm(ota.getString(R.string.OTA_OFFLINE_TIP));
            // The admitted robot enters state 7 once the update is confirmed.
            waitFor(() -> admitted.currentState().getAsJsonObject("stateInfo").get("state").getAsInt() == 7);

            // The first account's MQTT session is dropped before the second account logs in.
            Mqtt.getInstance().disConnect();
            loginAs(newAccount());
            Robot refused = rv200(second);
            DeviceOTAActivity other = ota(second, RV200);
            click(other, R.id.tv_update);
            confirm(other.getString(R.string.OTA_OFFLINE_TIP));
            // The second robot is refused: the screen toasts OTA_GRAY_OVER, keeps its update
            // panel, and its robot is not in state 7.
            waitFor(() -> other.getString(R.string.OTA_GRAY_OVER).equals(lastToast()));
            assertEquals(View.VISIBLE, other.findViewById(R.id.ll_update).getVisibility());
            assertNotEquals(7, refused.currentState().getAsJsonObject("stateInfo").get("state").getAsInt());
        } finally {
            // Unbinding frees the robot's place in the gray release for later runs.
            http("GET", "/mis/device/clear/binding/" + deviceId, null, token);
        }
    }

    @Test
    public void ownerSetsVolumeUsesAndPreviewsVoicePacks() throws Exception {
        loginAs(newAccount());
        String mac = "AA:BB:CC:12:01:05";
        Robot robot = pairedRobot(mac);
        // tapRow opens the robot's control screen from the home list, and settings(...) follows it
        // into the settings.
        DeviceSettingActivity settings = settings(tapRow(home(RV100), RV100));
        click(settings, R.id.ll_setting_voice);
        DeviceVoiceActivity voice = start(nextStarted(settings), DeviceVoiceActivity.class);
        RecyclerView list = voice.findViewById(R.id.recyclerview);
        // Two voice packs: the robot's own is marked USING, the other USE, and the volume label
        // shows 60%.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("60%", text(voice, R.id.tv_vol));
        assertEquals(voice.getString(R.string.USING), packText(list, 0, R.id.tv_use)); // the robot's pack
        assertEquals(voice.getString(R.string.USE), packText(list, 1, R.id.tv_use));

        // A state report (cmd 16, no voice part) comes in after the settings reply (0x20): before the
        // screen shows that reply, then before its list reloads.
        List<AudioListModel.DataBean.ListBean> packs = ((AudioListAdapter) list.getAdapter()).getData();
        // The bean shown now is kept; a reload fills the list with new objects, so an identity
        // change at index 0 means the list was fetched again.
        AudioListModel.DataBean.ListBean shown = packs.get(0);
        // A settings reply followed at once by a state report, both delivered before the screen
        // has handled the first.
        stateMessage(voice, mac, 0x20, robot.currentSettings());
        stateMessage(voice, mac, 16, robot.currentState());
        // The wait ends when the list has reloaded after the settings reply.
        waitFor(() -> packs.get(0) != shown);
        AudioListModel.DataBean.ListBean reloaded = packs.get(0);
        JsonObject reply = robot.currentSettings(), report = robot.currentState();
        synchronized (backend) { // the list's reply comes after the state report
            stateMessage(voice, mac, 0x20, reply);
            shadowOf(Looper.getMainLooper()).idle(); // the volume is shown and the list asked for
            stateMessage(voice, mac, 16, report);
        }
        // After the second reload a report without voice data must not have reset the volume or
        // the in-use pack.
        waitFor(() -> packs.get(0) != reloaded);
        assertEquals("60%", text(voice, R.id.tv_vol));
        assertEquals(1, packs.get(0).getUseMode()); // still marked in use

        // Volume: dragging the slider sends the level when the thumb is let go.
        SeekBar bar = voice.findViewById(R.id.seekbar);
        // The listener is taken from the shadow and called by hand, so start and stop of a drag
        // bracket the progress change as a real touch would.
        SeekBar.OnSeekBarChangeListener drag = shadowOf(bar).getOnSeekBarChangeListener();
        drag.onStartTrackingTouch(bar);
        bar.setProgress(35);
        // The level goes out only when tracking stops; the label already reads 35% and the robot's
        // settings reach 35 soon after.
        drag.onStopTrackingTouch(bar);
        assertEquals("35%", text(voice, R.id.tv_vol));
        waitFor(() -> robot.currentSettings().getAsJsonObject("voice").get("volume").getAsInt() == 35);

        // Use the second pack: the robot downloads it, then uses it.
        pack(list, 1).findViewById(R.id.tv_use).performClick();
        // The robot switches to pack 2 only after downloading it; then the list marks the second
        // row USING and the first USE.
        waitFor(() -> robot.currentSettings().getAsJsonObject("voice").get("audioId").getAsInt() == 2);
        waitFor(() -> voice.getString(R.string.USING).equals(packText(list, 1, R.id.tv_use)));
        assertEquals("Chinese (male)", robot.currentSettings().getAsJsonObject("voice").get("audioName").getAsString());
        assertEquals(voice.getString(R.string.USE), packText(list, 0, R.id.tv_use));

        // Preview the first pack: it plays to the end, then its button shows play again.
        AudioListModel.DataBean.ListBean first = ((AudioListAdapter) list.getAdapter()).getData().get(0);
        // Registers the preview URL with Robolectric's MediaPlayer as 250 ms long with no
        // preparation delay, so it completes after 250 ms of looper time.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(first.getAuditionUrl()), new ShadowMediaPlayer.MediaInfo(250, 0));
        pack(list, 0).findViewById(R.id.iv_status).performClick();
        assertEquals(AudioListModel.STATUS_PLAYING, first.getStatus());
        // At 100 ms the 250 ms clip still plays; 500 ms later, 600 ms in all, completion has set
        // the status back to paused.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(AudioListModel.STATUS_PLAYING, first.getStatus());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(AudioListModel.STATUS_PAUSE, first.getStatus());
    }

    @Test
    public void sharedUserSeesVolumeAndPackOnly() throws Exception {
        String owner = newAccount(), guest = newAccount();
        loginAs(owner);
        String mac = "AA:BB:CC:12:01:06";
        Robot robot = pairedRobot(mac);
        shareWith(mac, guest);
        relogin(guest);

        DeviceSettingActivity settings = settings(tapRow(home(RV100), RV100));
        click(settings, R.id.ll_setting_voice);
        Intent next = nextStarted(settings);
        assertEquals(DeviceVoiceOrdinaryActivity.class.getName(), next.getComponent().getClassName());
        DeviceVoiceOrdinaryActivity voice = start(next, DeviceVoiceOrdinaryActivity.class);
        waitFor(() -> !text(voice, R.id.tv_voice).isEmpty() && text(voice, R.id.tv_voice).startsWith("English"));
        assertEquals("60%", text(voice, R.id.tv_vol));
        assertEquals("English (female)", text(voice, R.id.tv_voice));

        // A state report (cmd 16, no voice part) right after a settings reply, before the labels show it.
        stateMessage(voice, mac, 0x20, robot.currentSettings());
        stateMessage(voice, mac, 16, robot.currentState());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("60%", text(voice, R.id.tv_vol));
        assertEquals("English (female)", text(voice, R.id.tv_voice));
    }

    // ---- helpers ----

    /** An RV-200 running 2.1.0, bound to the logged-in user and online. */
    private static Robot rv200(String mac) throws Exception {
        // Asks the backend, with the current user's token, for a serial number, binds that serial
        // and mac as model RV200 at version 2.1.0 (numeric 210), then starts a robot stub on the
        // broker.
        String serial = JsonParser.parseString(http("GET", "/control/config/serial/get/number", null,
                User.getInstance().getToken())).getAsJsonObject().get("data").getAsString();
        backend.bindRobot(serial, mac, "RV200", "2.1.0", 210);
        return track(Robot.start("tcp://127.0.0.1:" + brokerPort, mac, backend));
    }

    /** The firmware screen from the robot's settings, once it has the backend's answer and the robot's state. */
    private static DeviceOTAActivity ota(String mac, String name) {
        DeviceSettingActivity settings = settings(tapRow(home(name), name));
        click(settings, R.id.ll_update);
        DeviceOTAActivity ota = start(nextStarted(settings), DeviceOTAActivity.class);
        // A visible ll_update means the backend's version answer has arrived; the round trip then
        // makes sure the robot's state has too.
        waitFor(() -> ota.findViewById(R.id.ll_update).getVisibility() == View.VISIBLE);
        stateRoundTrip(mac);
        return ota;
    }

    /** Asks the robot for its state and waits until the app's screens have had the answer. */
    private static void stateRoundTrip(String mac) {
        // Atomic because the callback sets it on the MQTT thread while waitFor reads it on the
        // test thread.
        AtomicBoolean seen = new AtomicBoolean();
        Mqtt.OnMqttCallback watch = new Mqtt.OnMqttCallback() {
            @Override
            public void onConnected(boolean b, String s) {
            }

            @Override
            public void onMessage(String topic, String message) {
                // Only state messages for this mac whose JSON text contains cmd 16 count, the
                // shape of the answer to the query below.
                if (topic.equals(Mqtt.TOPIC_STATE + mac) && message.contains("\"cmd\":16")) seen.set(true);
            }
        };
        Mqtt.getInstance().addMqttCallback(watch);
        // The callback is added before the query goes out, so the answer cannot arrive unheard.
        Mqtt.getInstance().sendCmd(mac, 16, 16);
        waitFor(seen::get);
        // Removing it afterwards keeps it from reacting to later messages.
        Mqtt.getInstance().removeMqttCallback(watch);
    }

    private static View pack(RecyclerView list, int i) {
        // Lays the list out first so getChildAt reflects the adapter's current data.
        layout(list);
        return list.getChildAt(i);
    }

    private static String packText(RecyclerView list, int i, int id) {
        return ((TextView) pack(list, i).findViewById(id)).getText().toString();
    }

    /**
     * Checks that the latest AlertDialog shows exactly this text, then presses its OK button.
     */
    private static void confirm(String content) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(content, ((TextView) dialog.findViewById(R.id.tv_alert_content)).getText().toString());
        dialog.findViewById(R.id.btn_alert_ok).performClick();
    }

    /** The logged-in user's (only) device as the backend reports it. */
    private static JsonObject device() throws Exception {
        // Takes the first entry of the backend's device list, so the user must have at least one
        // device.
        return devices().get(0).getAsJsonObject();
    }
}
