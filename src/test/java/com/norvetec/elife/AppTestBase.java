package com.norvetec.elife;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.norvetec.elife.activity.MainActivity;
import com.norvetec.elife.activity.device.DeviceSettingActivity;
import com.norvetec.elife.bean.CountryBean;
import com.norvetec.elife.bean.UserBean;
import com.norvetec.elife.single.Mqtt;
import com.norvetec.elife.single.Setting;
import com.norvetec.elife.single.User;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import stubs.backend.Backend;
import stubs.broker.Broker;
import stubs.robot.Robot;

/**
 * Starts the backend, the MQTT broker (once per test sandbox, on free ports of 127.0.0.1) and points the
 * app's area setting at them, as a user's run would. Helpers wait for the app's background work by running
 * the main looper. The robots a test starts are stopped after it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static Backend backend;
    protected static int brokerPort;
    private static final AtomicInteger ids = new AtomicInteger();
    private static final List<Robot> robots = new ArrayList<>();

    @Before
    public void startStandIns() throws Exception {
        if (backend == null) {
            backend = new Backend();
            backend.start(0);
            brokerPort = freePort();
            Broker.start(brokerPort);
        }
        Robot.tickMillis = 100;
        CountryBean area = CountryBean.searchById(ElApplication.getInstance(), 2);
        area.setHost("http://127.0.0.1:" + backend.port() + "/");
        area.setMqtt("127.0.0.1");
        area.setPort(brokerPort);
        Setting.getInstance().setAreaBean(area);
        // Each test's app connects its MQTT client for that test's own login: none is left from the last test.
        Mqtt.getInstance().disConnect();
    }

    /** Runs after a subclass's @After (which may close its screens first). */
    @After
    public void stopRobots() {
        for (Robot r : robots) r.stop();
        robots.clear();
    }

    /** A robot started by the test, to be stopped after it. */
    protected static Robot track(Robot r) {
        robots.add(r);
        return r;
    }

    /** Stops the robot now (it goes offline); it is not stopped again after the test. */
    protected static void offline(Robot r) {
        robots.remove(r);
        r.stop();
    }

    protected static int freePort() throws Exception {
        try (ServerSocket s = new ServerSocket(0)) {
            return s.getLocalPort();
        }
    }

    /** A fresh account name (an e-mail address) for each test. */
    protected static String newAccount() {
        return "user" + System.nanoTime() % 1000000 + "_" + ids.incrementAndGet() + "@example.com";
    }

    /** Registers the account on the backend and stores its login in the app, as LoginActivity does. */
    protected static UserBean loginAs(String account) throws Exception {
        backend.addUser(account, "123456");
        return relogin(account);
    }

    /** Logs in an account that already exists, as LoginActivity stores it. */
    protected static UserBean relogin(String account) throws Exception {
        JsonObject body = new JsonObject();
        body.addProperty("email", account);
        body.addProperty("password", sha1("123456"));
        UserBean bean = new Gson().fromJson(http("POST", "/mis/user/login", body.toString(), null), UserBean.class);
        User.getInstance().login(bean);
        return bean;
    }

    /** Binds a new robot to the logged-in user and starts it, online, on the broker (stopped after the test). */
    protected static Robot pairedRobot(String mac) throws Exception {
        JsonObject reply = JsonParser.parseString(http("GET", "/control/config/serial/get/number", null,
                User.getInstance().getToken())).getAsJsonObject();
        String serial = reply.get("data").isJsonObject()
                ? reply.getAsJsonObject("data").get("configSerial").getAsString() : reply.get("data").getAsString();
        backend.bindRobot(serial, mac, "RV100", "1.0.0", 100);
        return track(Robot.start("tcp://127.0.0.1:" + brokerPort, mac, backend));
    }

    /** The logged-in user's devices as the backend lists them. */
    protected static JsonArray devices() throws Exception {
        return JsonParser.parseString(http("POST", "/mis/device/query/list", "{\"pageNum\":1,\"pageSize\":50}",
                User.getInstance().getToken())).getAsJsonObject().getAsJsonObject("data").getAsJsonArray("list");
    }

    /** The logged-in owner shares the robot with another (new) account through the backend. */
    protected static void shareWith(String mac, String account) throws Exception {
        backend.addUser(account, "123456");
        JsonObject body = new JsonObject();
        for (JsonElement d : devices()) {
            if (mac.equals(d.getAsJsonObject().get("macAddress").getAsString())) {
                body.addProperty("deviceId", d.getAsJsonObject().get("deviceId").getAsString());
            }
        }
        body.addProperty("phone", account);
        http("POST", "/mis/share/save", body.toString(), User.getInstance().getToken());
    }

    protected static String http(String method, String path, String body, String token) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + backend.port() + path).openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty("Content-Type", "application/json");
        if (token != null) c.setRequestProperty("token", token);
        if (body != null) {
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return s.hasNext() ? s.next() : "";
        }
    }

    protected static String sha1(String s) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : java.security.MessageDigest.getInstance("SHA-1").digest(s.getBytes(StandardCharsets.UTF_8))) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    /**
     * A STATE_ message of the robot handed to a screen's MQTT callback as Mqtt hands it on: off the main
     * thread, so what the screen posts to the main thread waits for the next idle (after any later message).
     */
    protected static void stateMessage(Mqtt.OnMqttCallback screen, String mac, int cmd, JsonObject param)
            throws InterruptedException {
        JsonObject m = new JsonObject();
        m.addProperty("cmd", cmd);
        m.addProperty("macAddress", mac);
        m.addProperty("timeStamp", System.currentTimeMillis());
        m.add("param", param);
        Thread t = new Thread(() -> screen.onMessage(Mqtt.TOPIC_STATE + mac, m.toString()));
        t.start();
        t.join();
    }

    /** Runs the main looper until the condition holds, as the app's background replies arrive. */
    protected static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 40000;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) return;
                if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
                Thread.sleep(20);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Waits as waitFor does, letting the app's clock run so that layout passes, animations and delayed posts go on. */
    protected static void settle(Callable<Boolean> condition) {
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return condition.call();
        });
    }

    protected static <T extends Activity> T start(Class<T> cls) {
        return start(new Intent(ElApplication.getInstance(), cls), cls);
    }

    protected static <T extends Activity> T start(Intent intent, Class<T> cls) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The name of the activity class the intent starts. */
    protected static String started(Intent intent) {
        return intent.getComponent().getClassName();
    }

    /** The class of the next activity the given one starts, waiting for it. */
    protected static Intent nextStarted(Activity activity) {
        Intent[] found = new Intent[1];
        waitFor(() -> (found[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return found[0];
    }

    protected static void click(Activity activity, int id) {
        View v = activity.findViewById(id);
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static String str(int id) {
        return ElApplication.getInstance().getString(id);
    }

    protected static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /**
     * The device list, once it shows a row with this name and the robot's state in it: from then on the
     * app hears the robot's replies (a screen opened sooner could ask before the app listens).
     */
    protected static MainActivity home(String name) {
        MainActivity main = start(MainActivity.class);
        waitFor(() -> listRow(main, name) != null
                && ((TextView) listRow(main, name).findViewById(R.id.tv_state)).length() > 0);
        return main;
    }

    /** The row of the activity's (first) list that shows this name, or null. */
    protected static View listRow(Activity main, String name) {
        RecyclerView list = main.findViewById(R.id.recyclerview);
        layout(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView tv = list.getChildAt(i).findViewById(R.id.tv_name);
            if (tv != null && name.equals(tv.getText().toString())) return list.getChildAt(i);
        }
        return null;
    }

    protected static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
    }

    /** Taps the robot's row; returns the intent the list starts the control screen with. */
    protected static Intent tapRow(MainActivity main, String name) {
        listRow(main, name).findViewById(R.id.rl_root).performClick();
        return nextStarted(main);
    }

    /** The settings screen as the control screen's menu icon opens it (same device extra). */
    protected static DeviceSettingActivity settings(Intent toControl) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeviceSettingActivity.class);
        intent.putExtra("device_bean", toControl.getSerializableExtra("device_bean"));
        return start(intent, DeviceSettingActivity.class);
    }
}
