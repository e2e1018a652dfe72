/*
 * Drives the launch screens under Robolectric, idling the main looper after each start or click so
 * that posted work such as showing the popup or switching pages runs before the checks. The
 * AppTestBase helpers start, popup and nextStarted find the activity, the current popup and the
 * intent an activity launched. In the last test, the consent accepted and the login stored during
 * the first start decide where the second start of the same launcher goes.
 */
package com.norvetec.elife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.PopupWindow;

import androidx.viewpager.widget.ViewPager;

import com.norvetec.elife.activity.LaunchActivity;
import com.norvetec.elife.activity.LaunchActivity1;
import com.norvetec.elife.activity.LoginActivity;
import com.norvetec.elife.activity.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

/** First launch: consent popup, welcome pages, then Login; later launches skip the popup. Also the older launcher. */
public class LaunchTest extends AppTestBase {

    @Test
    public void firstLaunchShowsConsentThenWelcomeThenLogin() {
        LaunchActivity1 launch = start(LaunchActivity1.class);
        // The consent popup can only be found and showing once the looper has run the tasks posted
        // during start.
        ShadowLooper.idleMainLooper();
        PopupWindow popup = popup();
        assertNotNull(popup);
        assertTrue(popup.isShowing());

        popup.getContentView().findViewById(R.id.tv_ok).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, launch.findViewById(R.id.viewpager).getVisibility());

        // The last welcome page's go button leads on to the login screen.
        ViewPager pager = launch.findViewById(R.id.viewpager);
        // Index 2 is treated as the last welcome page, and idling lets the pager settle on it
        // before its go button is clicked.
        pager.setCurrentItem(2);
        ShadowLooper.idleMainLooper();
        pager.findViewById(R.id.tv_go).performClick();
        // Checking isFinishing as well shows the launcher closes itself after starting Login, so
        // Back does not return to it.
        assertEquals(LoginActivity.class.getName(), nextStarted(launch).getComponent().getClassName());
        assertTrue(launch.isFinishing());
    }

    @Test
    public void olderLauncherStartsTheSdksWhileTheWelcomePagesShow() {
        LaunchActivity launch = start(LaunchActivity.class);
        ShadowLooper.idleMainLooper();
        popup().getContentView().findViewById(R.id.tv_ok).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, launch.findViewById(R.id.viewpager).getVisibility());
        // The push SDK's init gives this install its registration id.
        assertTrue(launch.getSharedPreferences("jpush_stand_in", 0).contains("registration_id"));
    }

    @Test
    public void declineClosesTheApp() {
        LaunchActivity1 launch = start(LaunchActivity1.class);
        ShadowLooper.idleMainLooper();
        // No idle is needed here because the finish is already requested inside the click.
        popup().getContentView().findViewById(R.id.tv_cancel).performClick();
        assertTrue(launch.isFinishing());
    }

    @Test
    public void laterLaunchWithStoredLoginGoesToMain() throws Exception {
        LaunchActivity1 first = start(LaunchActivity1.class);
        ShadowLooper.idleMainLooper();
        popup().getContentView().findViewById(R.id.tv_ok).performClick();
        // Dismissing this popup keeps it from being found still showing by the popup() check after
        // the second start.
        popup().dismiss();
        loginAs(newAccount());

        LaunchActivity1 again = start(LaunchActivity1.class);
        // Advancing the paused main looper by two seconds lets any task delayed up to that long
        // run before the next screen is read.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue("no consent popup on a later launch", popup() == null || !popup().isShowing());
        assertEquals(MainActivity.class.getName(), nextStarted(again).getComponent().getClassName());
    }
}
