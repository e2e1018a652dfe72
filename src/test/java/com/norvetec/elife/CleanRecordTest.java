/*
 * Checks a robot's clean record screens end to end. Records are either seeded in the backend or
 * made by a real clean on the robot stub. The list is reached through home and the robot's
 * settings, and the record screen is checked for its map, its save to the media store and its
 * share. Each test sets the robot field before mode() reads it, and the share account that one
 * test sets is cleared after every test.
 */
package com.norvetec.elife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvetec.elife.activity.device.CleanRecordActivity;
import com.norvetec.elife.activity.device.CleanRecordListActivity;
import com.norvetec.elife.activity.device.DeviceSettingActivity;
import com.norvetec.elife.single.Mqtt;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.umeng.socialize.UMShareAPI;

import org.junit.After;
import org.junit.Test;

import java.time.Duration;

import stubs.robot.Robot;

/** A robot's clean records: totals and the paged list, one record's map, saved and shared. */
public class CleanRecordTest extends AppTestBase {
    /**
     * Paired robots are listed under this name, so it finds the home row and is the title the
     * record screen must show.
     */
    private static final String NAME = "Robot vacuum RV-100";
    private Robot robot;

    @After
    public void clearShareAccount() {
        // The authorized account is static, so the one set by the share step would otherwise carry
        // into later tests.
        UMShareAPI.setAuthorizedAccount(null, null, null);
    }

    @Test
    public void listShowsTotalsAndLoadsTheNextPage() throws Exception {
        loginAs(newAccount());
        String mac = "AA:BB:CC:12:03:01";
        robot = pairedRobot(mac);
        String map = robot.currentMap().toString();
        for (int i = 0; i < 11; i++) backend.addCleanRecord(mac, 235, 1500, map); // 23.5 m2 in 25 min each

        // Records are seeded before the screen opens, so its first load already sees all eleven.
        CleanRecordListActivity records = records();
        RecyclerView list = records.findViewById(R.id.recyclerview);
        // The totals and the first page are asked for together and may come back in either order.
        waitFor(() -> list.getAdapter().getItemCount() == 10 && "11".equals(text(records, R.id.tv_times)));
        // The totals cover all 11 records, though only ten rows arrive on the first page: 11 ×
        // 23.5 = 258.5 m2, and 11 × 1500 s = 16500 s = 275 minutes.
        assertEquals("258.5", text(records, R.id.tv_sqare));
        assertEquals("275", text(records, R.id.tv_time));
        assertEquals(records.getString(R.string.CLEAN) + " 23.5㎡ | " + records.getString(R.string.WORK) + " 25",
                ((TextView) row(list, 0).findViewById(R.id.tv_detail)).getText().toString());

        ((SmartRefreshLayout) records.findViewById(R.id.refreshLayout)).autoLoadMore();
        waitFor(() -> {
            // Advancing the main looper's clock on each poll lets the load-more run its delayed
            // steps before the row count is checked.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return list.getAdapter().getItemCount() == 11;
        });
    }

    @Test
    public void recordShowsItsMapAndIsSavedAndShared() throws Exception {
        loginAs(newAccount());
        String mac = "AA:BB:CC:12:03:02";
        robot = pairedRobot(mac);
        CleanRecordListActivity empty = records();
        // Before any clean the list is empty and shows its hint instead of rows.
        waitFor(() -> empty.findViewById(R.id.ll_hint).getVisibility() == View.VISIBLE);

        // The robot cleans the floor and returns to its dock; the backend keeps the record.
        Mqtt.getInstance().sendCmd(mac, 17, null);
        // The record only exists once the clean is over, so the test waits to see mode 3 begin and
        // then end.
        waitFor(() -> mode() == 3);
        waitFor(() -> mode() != 3);
        // A fresh list screen is opened because the first one loaded while there were no records.
        CleanRecordListActivity records = records();
        RecyclerView list = records.findViewById(R.id.recyclerview);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        row(list, 0).performClick();
        CleanRecordActivity record = start(nextStarted(records), CleanRecordActivity.class);
        assertEquals(NAME, text(record, R.id.tv_name));
        // The area must read as a space, a number with at most one decimal, then ㎡, for example "
        // 23.5㎡".
        assertTrue(text(record, R.id.tv_area), text(record, R.id.tv_area).matches(" \\d+(\\.\\d)?㎡"));
        ImageView map = record.findViewById(R.id.iv_map);
        waitFor(() -> map.getDrawable() instanceof BitmapDrawable);
        assertTrue(((BitmapDrawable) map.getDrawable()).getBitmap().getWidth() > 1);

        click(record, R.id.tv_save);
        assertEquals(record.getString(R.string.OPERATE_SUCCESS), lastToast());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                shadowOf(record.getContentResolver()).getInsertStatements().get(0).getUri());

        // With an authorized account set, the share step goes on to hand over its image and
        // thumbnail.
        UMShareAPI.setAuthorizedAccount("wx-uid", "Tester", "");
        click(record, R.id.tv_share);
        waitFor(() -> UMShareAPI.getSharedImage() != null);
        assertNotNull(UMShareAPI.getSharedImage().getBitmap());
        assertNotNull(UMShareAPI.getSharedImage().getThumb());
    }

    // ---- helpers ----

    private int mode() {
        return robot.currentState().getAsJsonObject("stateInfo").get("mode").getAsInt();
    }

    /** The clean records screen from the robot's settings. */
    private static CleanRecordListActivity records() {
        DeviceSettingActivity settings = settings(tapRow(home(NAME), NAME));
        click(settings, R.id.ll_clean);
        return start(nextStarted(settings), CleanRecordListActivity.class);
    }

    private static View row(RecyclerView list, int i) {
        layout(list);
        // Rows come from the laid-out children, so an index past them gives null.
        return list.getChildCount() > i ? list.getChildAt(i) : null;
    }
}
