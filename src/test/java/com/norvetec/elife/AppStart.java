/*
 * Walks the app by hand from first launch to the device list, against the backend and broker that
 * AppTestBase starts, and saves a numbered PNG of each screen reached. start registers an account,
 * logs in over HTTP for a token, asks for a serial, binds a robot under it and starts the robot on
 * the broker. It then drives LaunchActivity1 through the consent popup, welcome pages and login
 * screen. next builds whichever activity the last screen started, and show draws the window, plus
 * any showing popup, into a file.
 */
package com.norvetec.elife;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.PopupWindow;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.norvetec.elife.activity.LaunchActivity1;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import stubs.robot.Robot;

/**
 * The start (README): the stand-ins run on 127.0.0.1, the area setting points the app at them, and the
 * launcher runs as on a first start. Each screen reached is printed and saved as a PNG in target/screens/.
 * A demo account (demo@example.com / 123456) owns one online robot. Not part of the test suite.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class AppStart extends AppTestBase {
    /**
     * Counts saved screens; it is incremented before use, so the first file is prefixed 01.
     */
    private int shot;

    @Test
    public void start() throws Exception {
        backend.addUser("demo@example.com", "123456");
        JsonObject login = new JsonObject();
        login.addProperty("email", "demo@example.com");
        login.addProperty("password", sha1("123456"));
        String token = JsonParser.parseString(http("POST", "/mis/user/login", login.toString(), null))
                .getAsJsonObject().getAsJsonObject("data").get("token").getAsString();
        // The serial is read as a plain string from data; pairedRobot in the base class also
        // accepts an object there.
        String serial = JsonParser.parseString(http("GET", "/control/config/serial/get/number", null, token))
                .getAsJsonObject().get("data").getAsString();
        backend.bindRobot(serial, "AA:BB:CC:00:00:01", "RV100", "1.0.0", 100);
        // The robot is not passed to track, so stopRobots leaves it running after the run.
        Robot.start("tcp://127.0.0.1:" + brokerPort, "AA:BB:CC:00:00:01", backend);
        System.out.println("Backend http://127.0.0.1:" + backend.port() + ", MQTT broker 127.0.0.1:" + brokerPort);

        Activity launch = Robolectric.buildActivity(LaunchActivity1.class).setup().get();
        waitFor(() -> popup() != null && popup().isShowing());
        show(launch, "consent popup");
        popup().getContentView().findViewById(R.id.tv_ok).performClick();
        // Always true: the main looper is idled once, so the screen settles before it is drawn.
        waitFor(() -> true);
        show(launch, "welcome pages");
        ViewPager pager = launch.findViewById(R.id.viewpager);
        // The go button is on the third welcome page (index 2), so the pager must be moved there
        // before the view is found.
        pager.setCurrentItem(2);
        waitFor(() -> true);
        pager.findViewById(R.id.tv_go).performClick();
        Activity loginScreen = next(launch);
        show(loginScreen, "log in");

        type(loginScreen, R.id.et_phone, "demo@example.com");
        type(loginScreen, R.id.et_pwd, "123456");
        ((android.widget.CheckBox) loginScreen.findViewById(R.id.cb_register)).setChecked(true);
        click(loginScreen, R.id.btn_login);
        Activity main = next(loginScreen);
        // waitFor idles the looper once and then the condition pauses 100 ms, so the device list's
        // replies have time to arrive before the shot.
        waitFor(() -> { Thread.sleep(100); return true; });
        show(main, "device list");
    }

    private Activity next(Activity from) {
        Intent intent = nextStarted(from);
        try {
            // The activity class is looked up by name from the intent; a missing class becomes an
            // AssertionError.
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Prints the showing activity and saves the screen (with a showing popup drawn over it) as a PNG. */
    private void show(Activity activity, String what) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // The @Config qualifiers give a 360x640 dp screen at xxhdpi, so the decor and bitmap are
        // 1080x1920 pixels.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        PopupWindow popup = popup();
        if (popup != null && popup.isShowing()) {
            View content = popup.getContentView();
            // The popup's content is measured and laid out separately, at most the screen's size,
            // because it is not part of the decor view.
            content.measure(View.MeasureSpec.makeMeasureSpec(decor.getWidth(), View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(decor.getHeight(), View.MeasureSpec.AT_MOST));
            content.layout(0, 0, content.getMeasuredWidth(), content.getMeasuredHeight());
            canvas.drawColor(0x80000000);
            // Centres the popup: for example, content 900 pixels wide on 1080 is shifted (1080 -
            // 900) / 2 = 90 pixels.
            canvas.translate((decor.getWidth() - content.getWidth()) / 2f, (decor.getHeight() - content.getHeight()) / 2f);
            content.draw(canvas);
        }
        File dir = new File("target/screens");
        dir.mkdirs();
        // Names come out as, for example, 01-LaunchActivity1.png; numbering keeps the files in
        // call order.
        File file = new File(dir, String.format("%02d-%s.png", ++shot, activity.getClass().getSimpleName()));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Showing: " + activity.getClass().getName() + " (" + what + ") -> " + file);
    }
}
