/*
 * Drives a robot's control screen through the room editor, the room-preference screen and the map
 * manager, and checks each change both in the robot's own map data (contour, roomProperties,
 * planningInfo) and in the views and toasts. Each test starts from a new owner's or guest's robot
 * opened through RobotTestBase, makes its edits with real taps, drags and dialog confirmations,
 * and then polls with waitFor until the robot and the screen agree. Room overlays are redrawn
 * inside those polls because RoomView2 works out its rooms only while drawing. The map test also
 * holds a lock on backend around starting the map list and around each layout pass.
 */
package com.norvetec.elife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.norvetec.elife.activity.device.DeviceControlActivity1;
import com.norvetec.elife.activity.device.MapListActivity;
import com.norvetec.elife.activity.device.MapManagerActivity;
import com.norvetec.elife.activity.device.RoomActivity;
import com.norvetec.elife.activity.device.RoomPlanActivity;
import com.norvetec.elife.bean.MapIconBean;
import com.norvetec.elife.single.Mqtt;
import com.norvetec.elife.wedgit.MyRadioGroup;
import com.norvetec.elife.wedgit.room.RoomView2;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Room editing (owner only), per-room preferences, and saving, resetting and reusing maps. */
public class RoomEditTest extends RobotTestBase {

    /**
     * Read fresh from the robot on each call, so a waitFor sees the robot's latest rooms; its size
     * is the room count the robot holds (4 at first, 5 after the split).
     */
    private JsonArray contour() {
        return robot.currentMap().getAsJsonObject("mapInfo").getAsJsonArray("contour");
    }

    /**
     * Draws the whole window before each check, because the room list is filled only while
     * RoomView2 draws; it stays null until the first draw, hence the null test.
     */
    private static void waitForRooms(RoomView2 rooms, int n) {
        waitFor(() -> {
            draw(rooms.getRootView());
            return rooms.getRoomList() != null && rooms.getRoomList().size() == n;
        });
    }

    /**
     * Linear search by room id; null when no room has that id yet, which the reset check treats as
     * not yet drawn.
     */
    private static String roomName(RoomView2 rooms, int id) {
        for (MapIconBean icon : rooms.getRoomList()) if (icon.getId() == id) return icon.getName();
        return null;
    }

    /** Map settings popup entry (tv_wall, tv_map, tv_edit) from the control screen. */
    private <T extends Activity> T fromMapMenu(DeviceControlActivity1 a, int entry, Class<T> cls) {
        // clickIn idles the main looper, so the popup is showing before popup() reads it.
        clickIn(a.getWindow().getDecorView(), R.id.iv_map);
        clickIn(popup().getContentView(), entry);
        // Opens the screen the control screen launched last, and registers it so it is left after
        // the test.
        return started(a, cls);
    }

    @Test
    public void ownerSplitsMergesRenamesAndResetsRooms() throws Exception {
        DeviceControlActivity1 a = openRobot();
        RoomActivity r = fromMapMenu(a, R.id.tv_edit, RoomActivity.class);
        View root = r.getWindow().getDecorView();
        RoomView2 rooms = r.findViewById(R.id.roomview);
        // The test relies on a tap at this point changing nothing, so the first split still starts
        // with only room 1 selected.
        tap(rooms, rooms.getWidth() / 2f, rooms.getHeight() / 2f); // before the rooms are drawn: ignored
        waitForRooms(rooms, 4);

        // Split room 1 (top left) with a line drawn down through it.
        MapEditTest.tapRoom(rooms, 1);
        // With exactly one room selected, the ll_huafen action is enabled; the merge check below
        // shows it turns off again once two rooms are selected.
        assertTrue(r.findViewById(R.id.ll_huafen).isEnabled());
        clickIn(root, R.id.ll_huafen);
        assertEquals(View.VISIBLE, r.findViewById(R.id.ll_submit).getVisibility());
        MapIconBean one = rooms.getRoomList().get(0);
        // The drag starts 200 px above room 1's icon point and moves 400 px straight down in five
        // steps, so the line crosses the room from top to bottom.
        drag(rooms, one.getX(), one.getY() - 200, 0, 400);
        clickIn(root, R.id.ll_ok);
        // The robot's contour grows from 4 to 5 entries; the toast tells that the reply came back
        // as a success.
        waitFor(() -> contour().size() == 5 && str(R.string.OPERATE_SUCCESS).equals(lastToast()));
        waitForRooms(rooms, 5);

        // Merge the two halves back.
        MapEditTest.tapRoom(rooms, 1);
        // Selecting a second room enables ll_hebing and disables ll_huafen, as the two assertions
        // check.
        MapEditTest.tapRoom(rooms, 5);
        assertTrue(r.findViewById(R.id.ll_hebing).isEnabled());
        assertFalse(r.findViewById(R.id.ll_huafen).isEnabled());
        clickIn(root, R.id.ll_hebing);
        // The merge is done once the robot is back to 4 rooms, then the view must redraw to 4 as
        // well.
        waitFor(() -> contour().size() == 4);
        waitForRooms(rooms, 4);

        // Rename room 2: an empty name is refused.
        MapEditTest.tapRoom(rooms, 2);
        clickIn(root, R.id.rl_rename);
        // The popup's content view is kept; the refused confirm leaves the same popup showing, so
        // the same EditText is filled next.
        View name = popup().getContentView();
        clickIn(name, R.id.tv_ok);
        // Confirming with et_name still empty only shows this toast: nothing is sent, and the
        // popup stays open.
        assertEquals(str(R.string.ROOM_NAME_CANNOT_EMPTY), lastToast());
        assertTrue(popup().isShowing());
        ((EditText) name.findViewById(R.id.et_name)).setText("Study");
        clickIn(name, R.id.tv_ok);
        // Contour entry 1 carries room 2 here; the robot's copy is checked first, then what the
        // view shows after a draw.
        waitFor(() -> "Study".equals(contour().get(1).getAsJsonObject().get("roomName").getAsString()));
        waitFor(() -> {
            draw(root);
            return "Study".equals(roomName(rooms, 2));
        });

        // Reset: the rooms as first mapped, names cleared.
        clickIn(root, R.id.rl_reset);
        // Reset only asks first; nothing reaches the robot until the dialog is confirmed.
        assertEquals(str(R.string.RESET_ROOM_TIP), dialogText());
        confirmDialog();
        // After a reset the robot stores an empty string as the name, not a missing field.
        waitFor(() -> "".equals(contour().get(1).getAsJsonObject().get("roomName").getAsString()));
        waitFor(() -> {
            draw(root);
            // Null means the room is not drawn yet, so a shown name is required and it must no
            // longer be the one set above.
            return roomName(rooms, 2) != null && !"Study".equals(roomName(rooms, 2));
        });
    }

    @Test
    public void sharedUserGetsNoRoomEditing() throws Exception {
        // The test acts as the guest, because openSharedRobot logs the guest in before opening the
        // robot.
        DeviceControlActivity1 a = openSharedRobot();

        clickIn(a.getWindow().getDecorView(), R.id.iv_map);
        // For the guest, the map popup hides its tv_edit entry.
        assertEquals(View.GONE, popup().getContentView().findViewById(R.id.tv_edit).getVisibility());
        popup().dismiss();
        clickIn(a.getWindow().getDecorView(), R.id.tv_room);
        // For the guest, the room area stays GONE, whereas for the owner it turns VISIBLE.
        assertEquals(View.GONE, a.findViewById(R.id.ll_area_room).getVisibility());
    }

    @Test
    public void roomPreferencesAreSavedToTheRobot() throws Exception {
        DeviceControlActivity1 a = openRobot();
        clickIn(a.getWindow().getDecorView(), R.id.tv_room);
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_area_room).getVisibility());
        clickIn(a.getWindow().getDecorView(), R.id.iv_room_plan);
        RoomPlanActivity plan = started(a, RoomPlanActivity.class);
        RecyclerView list = plan.findViewById(R.id.recyclerview);
        // One row per room (four rooms); a child count above zero means the list is laid out, so
        // getChildAt(0) exists.
        waitFor(() -> list.getAdapter().getItemCount() == 4 && list.getChildCount() > 0);
        View row = list.getChildAt(0);
        MyRadioGroup fan = row.findViewById(R.id.radio_group_fan);
        MyRadioGroup water = row.findViewById(R.id.radio_group_water);
        MyRadioGroup times = row.findViewById(R.id.radio_group_times);
        assertEquals(2, ((android.widget.RadioGroup) times.findViewById(R.id.radio_group1)).getChildCount()); // RV100: x1, x2
        // Buttons are looked up by their ids 4, 3 and 2, and then reach the robot as fanLevel 4,
        // tankLevel 3 and cleanTimes 2.
        tapCentre(fan.findViewById(4));
        tapCentre(water.findViewById(3));
        tapCentre(times.findViewById(2));
        clickIn(plan.getWindow().getDecorView(), R.id.tv_save);
        // Saving closes the screen at once, before the robot has the values; hence the wait below.
        assertTrue(plan.isFinishing());
        // fanLevel is polled as the sign that the save arrived, and the other two values are read
        // after it.
        waitFor(() -> robot.currentMap().getAsJsonObject("roomInfo").getAsJsonArray("roomProperties").get(0)
                .getAsJsonObject().get("fanLevel").getAsInt() == 4);
        JsonObject p = robot.currentMap().getAsJsonObject("roomInfo").getAsJsonArray("roomProperties").get(0).getAsJsonObject();
        assertEquals(3, p.get("tankLevel").getAsInt());
        assertEquals(2, p.get("cleanTimes").getAsInt());
        JsonObject other = robot.currentMap().getAsJsonObject("roomInfo").getAsJsonArray("roomProperties").get(1).getAsJsonObject();
        // The second room keeps fanLevel 2, so the save changes only the room of the first row.
        assertEquals(2, other.get("fanLevel").getAsInt());
    }

    private static void tapCentre(View v) {
        // Taps at the view's centre through the window, as a finger would, rather than calling
        // performClick.
        tap(v, v.getWidth() / 2f, v.getHeight() / 2f);
    }

    @Test
    public void mapSavedResetThenRenamedReusedAndDeleted() throws Exception {
        DeviceControlActivity1 a = openRobot();
        // The robot keeps a no-go zone (set earlier) in the map that gets saved.
        JsonObject zones = JsonParser.parseString("{\"forbiddenZone\":[[100,100,200,100,200,200,100,200]],"
                + "\"virtualWall\":[]}").getAsJsonObject();
        // Puts the zones on the robot over MQTT the way the app does, and then waits until the
        // robot reports one forbidden zone.
        Mqtt.getInstance().sendCmd(mac, 49, zones);
        waitFor(() -> planning().getAsJsonArray("forbiddenZone").size() == 1);

        MapManagerActivity manager = fromMapMenu(a, R.id.tv_map, MapManagerActivity.class);
        // A drawable in iv_map_view shows that the current map image has loaded.
        assertNotNull(((ImageView) manager.findViewById(R.id.iv_map_view)).getDrawable()); // the current map
        for (int saved = 0; saved < 2; saved++) { // two saved maps
            // Clears earlier toasts so the wait matches this save's success, not the previous one.
            ShadowToast.reset();
            clickIn(manager.getWindow().getDecorView(), R.id.tv_save);
            assertEquals(str(R.string.SAVE_MAP_TIP), dialogText());
            confirmDialog();
            waitFor(() -> str(R.string.OPERATE_SUCCESS).equals(lastToast()));
        }
        clickIn(manager.getWindow().getDecorView(), R.id.tv_reset);
        assertEquals(str(R.string.CLEAR_CURRENT_MAP_TIP), dialogText());
        confirmDialog();
        // Confirming the reset closes the manager, and the robot drops the forbidden zone.
        assertTrue(manager.isFinishing());
        waitFor(() -> planning().getAsJsonArray("forbiddenZone").size() == 0);

        manager = fromMapMenu(a, R.id.tv_map, MapManagerActivity.class);
        // tv_right opens the list of saved maps.
        clickIn(manager.getWindow().getDecorView(), R.id.tv_right);
        MapListActivity maps;
        synchronized (backend) { // the server answers after the list's first frame, as over a real network
            maps = started(manager, MapListActivity.class);
        }
        RecyclerView list = maps.findViewById(R.id.recyclerview);
        waitFor(() -> {
            synchronized (backend) { // a layout pass after the list's reply, before the map files are served
                shadowOf(Looper.getMainLooper()).idle();
                list.requestLayout();
                layout(list);
            }
            return list.getChildCount() == 3; // header + the two saved maps
        });

        // Child 0 is the header, so child 1 is the first saved map.
        clickIn(list.getChildAt(1), R.id.ll_rename);
        ((EditText) popup().getContentView().findViewById(R.id.et_name)).setText("Flat");
        clickIn(popup().getContentView(), R.id.tv_ok);
        waitFor(() -> list.getChildCount() == 3
                && "Flat".equals(((TextView) list.getChildAt(1).findViewById(R.id.tv_name)).getText().toString()));

        clickIn(list.getChildAt(1), R.id.tv_ok); // use this map
        assertEquals(str(R.string.LOAD_MAP_TIP), dialogText());
        confirmDialog();
        // The loaded map was saved while the zone existed, so loading it takes the robot from 0
        // zones back to 1.
        waitFor(() -> planning().getAsJsonArray("forbiddenZone").size() == 1
                && str(R.string.OPERATE_SUCCESS).equals(lastToast()));
        // A state report right after the reply, before its toast shows: the toast still tells the reply's result.
        ShadowToast.reset();
        // The result message and a state message are delivered to the list screen directly, in
        // this order; idling then lets the toast show.
        stateMessage(maps, mac, 0x34, JsonParser.parseString("{\"result\":true}").getAsJsonObject());
        stateMessage(maps, mac, 16, robot.currentState());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(str(R.string.OPERATE_SUCCESS), lastToast());

        // Deleting takes the list from 3 children to 2: the header and the one map left.
        clickIn(list.getChildAt(1), R.id.ll_del);
        assertEquals(str(R.string.DELETE_MAP_TIP), dialogText());
        confirmDialog();
        waitFor(() -> list.getChildCount() == 2);
    }
}
