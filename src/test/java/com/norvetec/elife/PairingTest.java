/*
 * Walks the add-a-robot flow against the test backend, a broker and a robot stub serving the
 * pairing socket on a hotspot. Before each test a fresh account logs in, the Wi-Fi helper is
 * rebuilt and the phone is put on a home network; joinWifi later switches the shadowed WifiManager
 * to the robot's hotspot with a localhost gateway. The helpers chain the screens: guideFor types a
 * code, toChangeWifi goes through guide, Wi-Fi and pairing-way screens until the serial is loaded,
 * and pairOnHotspot joins the hotspot and waits for progress 40. Tests end on success, failure or
 * an error toast.
 */
package com.norvetec.elife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.net.DhcpInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.norvetec.elife.activity.MainActivity;
import com.norvetec.elife.activity.connect.ChangeWifiActivity;
import com.norvetec.elife.activity.connect.ConfigWayActivity;
import com.norvetec.elife.activity.connect.ConnectActivity;
import com.norvetec.elife.activity.connect.ConnectFailedActivity;
import com.norvetec.elife.activity.connect.ConnectGuideActivity;
import com.norvetec.elife.activity.connect.ConnectSuccessActivity;
import com.norvetec.elife.activity.connect.DeviceInputActivity;
import com.norvetec.elife.activity.connect.QRCodeActivity;
import com.norvetec.elife.activity.connect.SelectWifiActivity;
import com.norvetec.elife.bean.CountryBean;
import com.norvetec.elife.fragment.HomeFragment;
import com.norvetec.elife.network.HTTPHelper;
import com.norvetec.elife.single.Mqtt;
import com.norvetec.elife.single.Setting;
import com.norvetec.elife.single.User;
import com.norvetec.elife.socket.SocketManager;
import com.norvetec.elife.utils.WifiUtils;
import com.norvetec.elife.wedgit.percenview.PercentView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import stubs.broker.Broker;
import stubs.robot.Robot;

/** Adding a robot: scan or type its code, guide, Wi-Fi, the robot's hotspot, pairing socket, online. */
public class PairingTest extends AppTestBase {
    /**
     * Counter behind newMac, static so it keeps counting across tests and each robot gets its own
     * mac.
     */
    private static final AtomicInteger macs = new AtomicInteger();
    private static final int LOCALHOST = 0x0100007F; // 127.0.0.1 as DhcpInfo holds it

    @Before
    public void freshPhone() throws Exception {
        loginAs(newAccount());
        // A fresh app process: the Wi-Fi helper of an earlier test belongs to another run.
        WifiUtils.Instance = null;
        WifiUtils.getInstance(RuntimeEnvironment.getApplication()); // its WifiManager is the one set below
        // Granted up front, so the screens find them already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_FINE_LOCATION);
        // Gateway 0: the home network does not point at localhost, unlike the hotspot joined in
        // pairOnHotspot.
        joinWifi("HomeWiFi", 0);
    }

    private static String newMac() {
        // Formats the counter with two digits: the first call gives AA:BB:CC:10:00:01, the tenth
        // AA:BB:CC:10:00:10.
        return String.format("AA:BB:CC:10:00:%02d", macs.incrementAndGet());
    }

    /** The phone's current Wi-Fi: its SSID and the gateway (DhcpInfo keeps the first octet lowest). */
    private static void joinWifi(String ssid, int gateway) {
        // Connection and DHCP info are both set on the WifiManager the rebuilt WifiUtils holds, so
        // the app reads the new network from it.
        WifiManager wm = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(info).setFrequency(2437);
        shadowOf(wm).setConnectionInfo(info);
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.gateway = gateway;
        shadowOf(wm).setDhcpInfo(dhcp);
    }

    /**
     * Asserts the next started activity is of the given class, then starts it so the flow can go
     * on from there.
     */
    private static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = nextStarted(from);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return start(intent, cls);
    }

    /** Types the code on DeviceInputActivity and waits for the guide. */
    private static ConnectGuideActivity guideFor(String code) {
        DeviceInputActivity input = start(DeviceInputActivity.class);
        type(input, R.id.et_code, code);
        click(input, R.id.tv_next);
        return next(input, ConnectGuideActivity.class);
    }

    /** From the guide over the home Wi-Fi and the pairing way to the hotspot screen, the serial loaded. */
    private static ChangeWifiActivity toChangeWifi(String code) {
        ConnectGuideActivity guide = guideFor(code);
        // The checkbox is ticked before next so the guide lets the flow move on.
        click(guide, R.id.checkbox);
        click(guide, R.id.tv_next);
        SelectWifiActivity wifi = next(guide, SelectWifiActivity.class);
        // The Wi-Fi screen prefills the SSID of the network the phone is on.
        assertEquals("HomeWiFi", text(wifi, R.id.et_ssid));
        type(wifi, R.id.et_pwd, "secret");
        click(wifi, R.id.tv_next);
        ConfigWayActivity way = next(wifi, ConfigWayActivity.class);
        click(way, R.id.tv_next);
        ChangeWifiActivity change = next(way, ChangeWifiActivity.class);
        // The private model field is read by reflection; it is set once the serial has loaded.
        waitFor(() -> ReflectionHelpers.getField(change, "model") != null);
        return change;
    }

    /** Joins the robot's hotspot, taps next and waits for the robot's pairing reply (progress 40). */
    private static ConnectActivity pairOnHotspot(ChangeWifiActivity change) {
        // The SSID ends with the counter of the latest newMac, so newMac must be called first; the
        // gateway is LOCALHOST, where the hotspot stub listens.
        joinWifi("Robot-RV100-" + macs.get(), LOCALHOST);
        click(change, R.id.tv_next);
        ConnectActivity connect = next(change, ConnectActivity.class);
        PercentView percent = connect.findViewById(R.id.percent);
        // Progress comes from PercentView's private percent field, read by reflection.
        waitFor(() -> ReflectionHelpers.<Integer>getField(percent, "percent") >= 40);
        return connect;
    }

    @Test
    public void addByScanningOpensTheGuide() throws Exception {
        MainActivity main = start(MainActivity.class);
        click(main, R.id.iv_add);
        QRCodeActivity scan = next(main, QRCodeActivity.class);
        // The input link shows the can't-scan tip.
        assertEquals(scan.getString(R.string.CANNOT_SCAN_TIP), text(scan, R.id.tv_input));
        Camera cam = ReflectionHelpers.getField(scan, "camera");
        // The camera is the activity's private field; invoking its preview callback hands the
        // frame to the scanner as a live preview would.
        shadowOf(cam).invokePreviewCallback(qrFrame("ZX-9000"));
        // An unknown code only toasts and leaves the scanner open, so a second frame can be fed.
        waitFor(() -> "Unknown QR code ZX-9000".equals(lastToast()));
        shadowOf(cam).invokePreviewCallback(qrFrame("RV200"));
        ConnectGuideActivity guide = next(scan, ConnectGuideActivity.class);
        assertEquals("Robot vacuum and mop RV-200", text(guide, R.id.tv_name));
    }

    @Test
    public void addByTypingTheCodeKeepsItInTheHistory() {
        QRCodeActivity scan = start(QRCodeActivity.class);
        click(scan, R.id.tv_input);
        DeviceInputActivity input = next(scan, DeviceInputActivity.class);
        // With the code empty, next toasts the placeholder text and starts nothing.
        click(input, R.id.tv_next);
        assertEquals(input.getString(R.string.INPUT_SEQUENCE_CODE_PLACEHOLDER), lastToast());
        assertNull(shadowOf(input).getNextStartedActivity());

        // Surrounding spaces are trimmed: " RV100 " is accepted and the history lists RV100.
        type(input, R.id.et_code, " RV100 ");
        click(input, R.id.tv_next);
        ConnectGuideActivity guide = next(input, ConnectGuideActivity.class);
        assertEquals("Robot vacuum RV-100", text(guide, R.id.tv_name));
        DeviceInputActivity again = start(DeviceInputActivity.class);
        assertEquals(View.VISIBLE, again.findViewById(R.id.ll_history).getVisibility());
        assertTrue(rowTexts(again.findViewById(R.id.recyclerview), R.id.tv_code).contains("RV100"));
    }

    @Test
    public void wrongNetworkToastsTheHotspotTip() {
        ChangeWifiActivity change = toChangeWifi("RV100");
        // The phone is still on HomeWiFi, not a robot hotspot, so next toasts the tip and opens
        // nothing.
        click(change, R.id.tv_next);
        assertEquals(change.getString(R.string.PHONE_WIFI_TIP), lastToast());
        assertNull(shadowOf(change).getNextStartedActivity());
    }

    @Test
    public void hotspotWithoutASerialStaysOnTheWifiStep() throws Exception {
        // Only the code is entered through the flow; ChangeWifiActivity is then started directly
        // while the host points at a free port, so its serial request fails.
        guideFor("RV100");
        HTTPHelper.getInstance().setHost("http://127.0.0.1:" + freePort() + "/");
        try {
            ChangeWifiActivity change = start(ChangeWifiActivity.class);
            waitFor(() -> str(R.string.ERROR_HTTP).equals(lastToast()));
            joinWifi("Robot-RV100-0", LOCALHOST);
            click(change, R.id.tv_next);
            // Even on a hotspot SSID, next without a loaded serial toasts connect_code_hint and
            // stays.
            assertEquals(str(R.string.connect_code_hint), lastToast());
            assertNull(shadowOf(change).getNextStartedActivity());
        } finally {
            // Restoring the backend host keeps later tests off the dead port.
            HTTPHelper.getInstance().setHost("http://127.0.0.1:" + backend.port() + "/");
        }
    }

    @Test
    public void robotThatNeverComesOnlineEndsOnFailed() throws Exception {
        start(MainActivity.class);
        // The app's MQTT link is up before pairing starts.
        waitFor(() -> Mqtt.getInstance().isConnected());
        String mac = newMac();
        // The hotspot stub answers the pairing socket with this mac.
        track(Robot.hotspot(SocketManager.PORT, mac, backend));
        ChangeWifiActivity change = toChangeWifi("RV100");
        // The robot is told a broker it cannot reach, so it never goes online.
        CountryBean area = Setting.getInstance().getAreaBean();
        // The stored area's port is replaced with a free one and written back, so the broker
        // handed to the robot is unreachable.
        area.setPort(freePort());
        Setting.getInstance().setAreaBean(area);
        ConnectActivity connect = pairOnHotspot(change);
        // Main-looper time drives the timeout: nothing opens after 117 s, the failed screen after
        // 2 s more, so the limit lies between 117 and 119 s after progress 40.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(117));
        assertNull(shadowOf(connect).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(ConnectFailedActivity.class.getName(), nextStarted(connect).getComponent().getClassName());
        // Bound, but never online: the device list shows it offline.
        MainActivity main = start(MainActivity.class);
        settle(() -> HomeTest.row(main, "Robot vacuum RV-100") != null);
        // tv_state reads OFFLINE for a robot that is bound but never connected.
        assertEquals(str(R.string.OFFLINE), HomeTest.text(HomeTest.row(main, "Robot vacuum RV-100"), R.id.tv_state));
        // Online only after the failure: the list shows it, the ended pairing screen opens nothing.
        track(Robot.start("tcp://127.0.0.1:" + brokerPort, mac, backend));
        // Waits until the row's state is anything but OFFLINE.
        settle(() -> !str(R.string.OFFLINE).equals(HomeTest.text(HomeTest.row(main, "Robot vacuum RV-100"), R.id.tv_state)));
        assertNull(shadowOf(connect).getNextStartedActivity());
    }

    @Test
    public void successNamesTheRobotAndListsIt() throws Exception {
        MainActivity main = start(MainActivity.class);
        waitFor(() -> Mqtt.getInstance().isConnected());
        String mac = newMac();
        track(Robot.hotspot(SocketManager.PORT, mac, backend));
        ConnectActivity connect = pairOnHotspot(toChangeWifi("RV100"));
        // On the hotspot the phone has no internet: its MQTT link drops and comes back.
        assertTrue(Broker.disconnect("APP_" + User.getInstance().getUserInfo().getLoginName()));
        ConnectSuccessActivity success = next(connect, ConnectSuccessActivity.class);
        // The success screen gets the paired robot's mac as its device_mac extra.
        assertEquals(mac, success.getIntent().getStringExtra("device_mac"));

        type(success, R.id.et_name, "Kitchen robot");
        click(success, R.id.tv_ok);
        // Saving the name returns to MainActivity, whose home list then shows the new name.
        assertEquals(MainActivity.class.getName(), nextStarted(success).getComponent().getClassName());
        RecyclerView list = homeList(main);
        waitFor(() -> rowTexts(list, R.id.tv_name).contains("Kitchen robot"));
    }

    /**
     * Finds the HomeFragment among the activity's fragments and returns its RecyclerView, failing
     * the test when none is attached.
     */
    private static RecyclerView homeList(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) return f.getView().findViewById(R.id.recyclerview);
        }
        throw new AssertionError("no home list");
    }

    /** The texts the list's rows show in the given view, after a frame is drawn. */
    private static List<String> rowTexts(RecyclerView list, int id) {
        // Idling 50 ms lets a frame lay out the rows; only attached children are read, not items
        // scrolled out of view.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    /** A 640x480 NV21 preview frame showing the QR code of the text. */
    private static byte[] qrFrame(String text) throws Exception {
        // An NV21 frame of 640*480*3/2 = 460800 bytes: a 307200-byte luma plane followed by
        // interleaved chroma, all first filled with 128.
        int w = 640, h = 480;
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 400, 400);
        byte[] frame = new byte[w * h * 3 / 2];
        java.util.Arrays.fill(frame, (byte) 128);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // The 400x400 code is offset by 120 and 40, which centres it: (640-400)/2 = 120
                // and (480-400)/2 = 40.
                int mx = x - 120, my = y - 40;
                boolean dark = mx >= 0 && my >= 0 && mx < 400 && my < 400 && m.get(mx, my);
                // Only the luma plane is written: dark modules 0, light modules and background
                // 255, while chroma stays at neutral 128.
                frame[y * w + x] = (byte) (dark ? 0 : 255);
            }
        }
        return frame;
    }
}
