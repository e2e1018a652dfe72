/*
 * Opens a robot's control screen through the RobotTestBase helpers, then drives the zone, room,
 * no-go and wall editors with clicks, taps and drags. Each test checks both the on-screen layers
 * and the planning JSON the robot receives, read through planning(). waitFor polls until the
 * robot's reported mode or the screen changes. Screen distances use a cell size of the map
 * parent's width divided by 60, with the 40-cell height centred vertically; the drag tests show
 * that one cell equals 10 map units.
 */
package com.norvetec.elife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.norvetec.elife.activity.device.DeviceControlActivity1;
import com.norvetec.elife.bean.MapIconBean;
import com.norvetec.elife.wedgit.area.AreaGreenLayout;
import com.norvetec.elife.wedgit.area.AreaItem;
import com.norvetec.elife.wedgit.area.AreaRedLayout;
import com.norvetec.elife.wedgit.area.WallItem;
import com.norvetec.elife.wedgit.room.RoomView2;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Cleaning zones and rooms picked on the map, and the no-go zones and virtual walls drawn on it. */
public class MapEditTest extends RobotTestBase {

    /**
     * Gives a List<Integer> so that equals can compare the sent arrays directly with the lists the
     * layers return; getAsInt throws on an element that is not a number.
     */
    private static List<Integer> ints(JsonArray a) {
        List<Integer> l = new ArrayList<>();
        a.forEach(e -> l.add(e.getAsInt()));
        return l;
    }

    @Test
    public void zoneCleaningWithUpToTenZonesAndThreePasses() throws Exception {
        DeviceControlActivity1 a = openRobot();
        View root = a.getWindow().getDecorView();
        clickIn(root, R.id.tv_control_area);
        AreaGreenLayout zones = a.findViewById(R.id.area_green_layout);
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_area_green).getVisibility());
        assertEquals(1, zones.getAreas().size()); // the editor starts with one zone
        // Starting from one zone, nine clicks reach ten and the tenth click is refused, which
        // shows the limit toast.
        for (int i = 0; i < 10; i++) clickIn(root, R.id.iv_add_green);
        assertEquals(10, zones.getAreas().size());
        assertEquals(str(R.string.COUNT_LIMIT), lastToast());
        clickIn(root, R.id.rl_times);
        clickIn(root, R.id.rl_times);
        assertEquals("× 3", text(a, R.id.tv_times));
        List<List<Integer>> drawn = zones.getAreas();

        clickIn(root, R.id.ll_clean);
        // The clean command is taken as sent once the robot reports mode 8, and only then does
        // planning() hold the zones.
        waitFor(() -> mode() == 8);
        JsonArray sent = planning().getAsJsonArray("planningRect");
        assertEquals(10, sent.size());
        assertEquals(drawn.get(9), ints(sent.get(9).getAsJsonArray()));
        // The first value of the first zone list equals the three passes chosen on the counter.
        assertEquals(3, drawn.get(0).get(0).intValue());
        waitFor(() -> str(R.string.CLEAN_STOP).equals(text(a, R.id.tv_clean)));
    }

    @Test
    public void mapEditorsNeedAMapFirst() throws Exception {
        // A robot bound and listed online whose map never comes (it has not mapped its home yet).
        String token = loginAs(newAccount()).getData().getToken();
        mac = newMac();
        com.google.gson.JsonElement data = JsonParser.parseString(http("GET", "/control/config/serial/get/number",
                null, token)).getAsJsonObject().get("data");
        // The serial endpoint's data field may be an object with configSerial or a bare string, so
        // both shapes are read.
        String serial = data.isJsonObject() ? data.getAsJsonObject().get("configSerial").getAsString() : data.getAsString();
        backend.bindRobot(serial, mac, "RV100", "1.0.0", 100);
        backend.setOnline(mac, true); // its online report; the robot itself never answers
        DeviceControlActivity1 a = openFromList(false);
        View root = a.getWindow().getDecorView();

        clickIn(root, R.id.tv_control_area);
        assertEquals(str(R.string.NO_MAP), dialogText());
        confirmDialog();
        // After the no-map dialog is confirmed, the zone panel is still not shown.
        assertEquals(View.INVISIBLE, a.findViewById(R.id.ll_area_green).getVisibility());

        clickIn(root, R.id.iv_map);
        clickIn(popup().getContentView(), R.id.tv_wall);
        assertEquals(str(R.string.NO_MAP), dialogText());
        confirmDialog();
        assertEquals(View.GONE, a.findViewById(R.id.ll_area).getVisibility());

        clickIn(root, R.id.tv_room);
        assertEquals(str(R.string.DEVICE_SHOULD_CLEAN_ONCE), dialogText());
        // The room view is left outside any picking mode when the robot has no rooms yet.
        assertEquals(RoomView2.CHOOSE_NO, ((RoomView2) a.findViewById(R.id.roomview)).getChooseMode());
    }

    @Test
    public void roomCleaningSendsThePickedRoomsAndNothingWithoutOne() throws Exception {
        DeviceControlActivity1 a = openRobot();
        View root = a.getWindow().getDecorView();
        RoomView2 rooms = a.findViewById(R.id.roomview);
        clickIn(root, R.id.tv_room);
        assertEquals(RoomView2.CHOOSE_MORE, rooms.getChooseMode());
        // Drawing the root on each poll lets the room view render and fill its room list until
        // four rooms are known.
        waitFor(() -> {
            draw(root);
            return rooms.getRoomList() != null && rooms.getRoomList().size() == 4;
        });

        clickIn(root, R.id.ll_clean); // no room picked
        // The 300 ms pause gives any command time to arrive; mode still 1 and state still 5 show
        // that no clean was started.
        Thread.sleep(300);
        assertEquals(1, mode());
        assertEquals(5, state());

        tapRoom(rooms, 1);
        tapRoom(rooms, 3);
        tapRoom(rooms, 4);
        tapRoom(rooms, 4); // a second tap drops it again
        clickIn(root, R.id.ll_clean);
        waitFor(() -> mode() == 7);
        // Only the rooms with an odd number of taps remain, in the order they were picked, so 1
        // and 3 are sent and 4 is dropped.
        assertEquals("[1,3]", planning().getAsJsonArray("selectZone").toString());
        waitFor(() -> str(R.string.CLEAN_STOP).equals(text(a, R.id.tv_clean)));
    }

    /** Taps the room's label point on the map (its centre). */
    static void tapRoom(RoomView2 rooms, int id) {
        // Matches on the room id, not the list position, and fails the test if the map has no such
        // room.
        for (MapIconBean icon : rooms.getRoomList()) {
            if (icon.getId() == id) {
                tap(rooms, icon.getX(), icon.getY());
                return;
            }
        }
        throw new AssertionError("no room " + id);
    }

    private void openNoGoEditor(DeviceControlActivity1 a) {
        clickIn(a.getWindow().getDecorView(), R.id.iv_map);
        clickIn(popup().getContentView(), R.id.tv_wall);
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_area).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.iv_map).getVisibility());
    }

    /**
     * Counts only AreaItem children, so walls or other views among the layer's children are
     * skipped; n++ == k picks the k-th zone, zero based.
     */
    private static AreaItem zone(AreaRedLayout layer, int k) {
        int n = 0;
        for (int i = 0; i < layer.getChildCount(); i++) {
            if (layer.getChildAt(i) instanceof AreaItem && n++ == k) return (AreaItem) layer.getChildAt(i);
        }
        throw new AssertionError("no zone " + k);
    }

    @Test
    public void noGoZoneAndWallAddedMovedAndSaved() throws Exception {
        DeviceControlActivity1 a = openRobot();
        View root = a.getWindow().getDecorView();
        AreaRedLayout layer = a.findViewById(R.id.area_layout);
        openNoGoEditor(a);
        clickIn(root, R.id.iv_add_no);
        List<Integer> before = layer.getAreas().get(0);
        AreaItem item = zone(layer, 0);
        // For example, a 1080 px wide parent gives 18 px per cell.
        float cellPx = ((View) layer.getParent()).getWidth() / 60f;
        drag(item, item.getWidth() / 2f, item.getHeight() / 2f, 5 * cellPx, 2 * cellPx); // 5 cells right, 2 down
        List<Integer> moved = layer.getAreas().get(0);
        // A five-cell drag right and two down should add 50 to x and 20 to y in map units, within
        // 2 for pixel rounding.
        assertEquals(before.get(0) + 50, moved.get(0), 2);
        assertEquals(before.get(1) + 20, moved.get(1), 2);
        clickIn(root, R.id.iv_add_wall);

        clickIn(root, R.id.ll_area_ok);
        // Waiting for the wall in the sent plan ensures the save has arrived before the moved zone
        // is compared exactly.
        waitFor(() -> planning().getAsJsonArray("virtualWall").size() == 1);
        assertEquals(moved, ints(planning().getAsJsonArray("forbiddenZone").get(0).getAsJsonArray()));
        assertEquals(View.GONE, a.findViewById(R.id.ll_area).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.iv_map).getVisibility());
    }

    @Test
    public void wallPulledDownBesideTheDockEndsUnderTheFingerAndIsRefused() throws Exception {
        DeviceControlActivity1 a = openRobot();
        View root = a.getWindow().getDecorView();
        AreaRedLayout layer = a.findViewById(R.id.area_layout);
        openNoGoEditor(a);
        clickIn(root, R.id.iv_add_wall);
        WallItem wall = (WallItem) layer.getChildAt(layer.getChildCount() - 1);
        View parent = (View) layer.getParent();
        // top is the empty band above the centred 40-cell map: on a 1080 by 1000 parent, (1000 -
        // 40 * 18) / 2 = 140 px.
        float cellPx = parent.getWidth() / 60f, top = (parent.getHeight() - 40 * cellPx) / 2;
        // Its end handle pulled straight down by 8 cells; then the wall, held at its middle, moved to
        // start at cell (46, 30), 1.5 cells right of the dock (44.5, 35.5), and run past it.
        List<Double> at = wall.getInfo();
        View handle = wall.findViewById(R.id.iv_zoom);
        drag(handle, handle.getWidth() / 2f, handle.getHeight() / 2f,
                (float) (at.get(0) - at.get(2)), (float) (at.get(1) + 8 * cellPx - at.get(3)));
        at = wall.getInfo();
        float midX = (float) (at.get(0) + at.get(2)) / 2, midY = (float) (at.get(1) + at.get(3)) / 2;
        // Held at its middle, the whole wall shifts so that its start lands on cell (46, 30) and
        // its end on (46, 38), which gives the 460, 300, 460, 380 below.
        drag(layer, midX, midY, 46 * cellPx - at.get(0).floatValue(), top + 30 * cellPx - at.get(1).floatValue());
        List<Integer> drawn = layer.getWalls().get(0);
        List<Integer> want = Arrays.asList(460, 300, 460, 380);
        for (int i = 0; i < 4; i++) assertEquals(want.get(i), drawn.get(i), 3);

        clickIn(root, R.id.ll_area_ok);
        // The wall at x 46 spans y 30 to 38 and so passes 1.5 cells beside the dock at y 35.5;
        // saving is refused and the editor stays open.
        assertEquals(str(R.string.RESTRICTED_AREA_WALL_NEAR_CHARING), lastToast());
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_area).getVisibility());
    }

    @Test
    public void noGoZoneOverTheDockIsRefusedAndQuitRestoresTheSavedOnes() throws Exception {
        DeviceControlActivity1 a = openRobot();
        View root = a.getWindow().getDecorView();
        AreaRedLayout layer = a.findViewById(R.id.area_layout);
        openNoGoEditor(a);
        clickIn(root, R.id.iv_add_no);
        AreaItem drawn = zone(layer, 0);
        clickIn(root, R.id.ll_area_ok);
        waitFor(() -> planning().getAsJsonArray("forbiddenZone").size() == 1);
        List<Integer> saved = ints(planning().getAsJsonArray("forbiddenZone").get(0).getAsJsonArray());
        // Compared by identity: the layer rebuilds its zone views from the new map, so the old
        // view object is replaced.
        waitFor(() -> zone(layer, 0) != drawn); // redrawn from the robot's new map

        // Moved over the dock (where the robot also is): saving is refused and the editor stays open.
        openNoGoEditor(a);
        AreaItem item = zone(layer, 0);
        View parent = (View) layer.getParent();
        float cellPx = parent.getWidth() / 60f;
        // Converts the dock's cell position (44.5, 35.5) into pixels on the parent, adding the top
        // band to y.
        float dockX = 44.5f * cellPx, dockY = (parent.getHeight() - 40 * cellPx) / 2 + 35.5f * cellPx;
        // Each offset is the dock point minus the zone's current centre, so the drag ends with the
        // zone centred on the dock.
        drag(item, item.getWidth() / 2f, item.getHeight() / 2f,
                dockX - (item.getX() + item.getWidth() / 2f), dockY - (item.getY() + item.getHeight() / 2f));
        // isInArea takes map units, so 445, 355 is the dock cell times ten.
        assertTrue(layer.isInArea(445, 355));
        clickIn(root, R.id.ll_area_ok);
        assertEquals(str(R.string.RESTRICTED_AREA_WALL_NEAR_CHARING), lastToast());
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_area).getVisibility());

        // Quit discards the refused move, and the layer shows the saved zone again, within 2 units
        // for each of its eight values.
        clickIn(root, R.id.ll_quit);
        assertEquals(View.GONE, a.findViewById(R.id.ll_area).getVisibility());
        assertEquals(1, layer.getAreas().size());
        List<Integer> shown = layer.getAreas().get(0);
        for (int i = 0; i < 8; i++) assertEquals(saved.get(i), shown.get(i), 2);
        // The sent plan is unchanged, so the refused save sent nothing.
        assertEquals(saved, ints(planning().getAsJsonArray("forbiddenZone").get(0).getAsJsonArray()));
    }
}
