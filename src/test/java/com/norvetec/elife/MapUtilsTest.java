/*
 * Checks the MapUtils offset math and the map and trace bitmaps that the room, zone and icon
 * overlays are positioned by. Native graphics mode gives real pixels that getPixel can read back.
 * map() builds an MqMapModel from JSON text with the given width, cell data and trace, a fixed
 * height of 2 and the charger at [15, 5].
 */
package com.norvetec.elife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Region;
import android.widget.FrameLayout;

import com.google.gson.Gson;
import com.norvetec.elife.bean.RoomLiveBean;
import com.norvetec.elife.model.mqtt.MqMapModel;
import com.norvetec.elife.utils.MapUtils;
import com.norvetec.elife.wedgit.area.AreaGreenLayout;
import com.norvetec.elife.wedgit.map.MapView2;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/** The map drawing and fit-centre offsets the map overlays (rooms, zones, icons) rest on. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MapUtilsTest extends AppTestBase {

    /** A 3 x 2 map: wall, room 1, room 1 / floor without room, room 2, wall; and a trace. */
    private static MqMapModel map(int width, String data, String trace) {
        // Width 0 with empty data describes a map that has no cells at all.
        return new Gson().fromJson("{\"cmd\":48,\"param\":{\"mapInfo\":{\"width\":" + width + ",\"height\":2,\"data\":["
                + data + "],\"chargerPosition\":[15,5],\"contour\":[]},\"planningInfo\":{\"forbiddenZone\":[],"
                + "\"virtualWall\":[],\"planningRect\":[],\"selectZone\":[]},\"traceInfo\":{\"robotPosition\":[15,5,0],"
                + "\"data\":[" + trace + "]}}}", MqMapModel.class);
    }

    /**
     * The cells are row-major, so the first three values are the top row of the 3 by 2 map.
     */
    private static final String DATA = "2,5,5,1,9,2";

    @Test
    public void offsetIsExactlyZeroOnTheAxisTheMapFills() {
        // 1080 / 60 = 18 px per cell, so the map is 40 * 18 = 720 tall and (1000 - 720) / 2 = 140
        // is left above it.
        float[] wide = MapUtils.getBitmapOffset(1080, 1000, 60, 40); // width-bound
        assertEquals(0f, wide[0], 0f);
        assertEquals(140f, wide[1], 0.001f);
        // 500 / 40 = 12.5 px per cell, so the map is 60 * 12.5 = 750 wide and (1080 - 750) / 2 =
        // 165 is left at each side.
        float[] tall = MapUtils.getBitmapOffset(1080, 500, 60, 40); // height-bound
        assertEquals(165f, tall[0], 0.001f);
        assertEquals(0f, tall[1], 0f);
        // 1000 / 10 and 300 / 3 both give 100 px per cell, so neither axis has a margin.
        float[] same = MapUtils.getBitmapOffset(1000, 300, 10, 3);
        assertEquals(0f, same[0], 0f);
        assertEquals(0f, same[1], 0f);

        // A zone layer converts both ways through these margins on either kind of screen.
        for (int[] parent : new int[][]{{1080, 1000}, {1080, 500}}) {
            FrameLayout frame = new FrameLayout(ElApplication.getInstance());
            AreaGreenLayout zones = new AreaGreenLayout(ElApplication.getInstance());
            frame.addView(zones);
            frame.layout(0, 0, parent[0], parent[1]);
            zones.setMapInfo(60, 40);
            // Map to pixel and back must return the dock point within one unit on both the
            // width-bound and the height-bound parent.
            assertEquals(445, zones.x2Map(zones.map2X(445)), 1);
            assertEquals(355, zones.y2Map(zones.map2Y(355)), 1);
        }
    }

    @Test
    public void emptyMapGivesNoBitmapAndNoRooms() {
        RoomLiveBean[] rooms = new RoomLiveBean[1];
        // On an empty map the room callback is never called, so rooms[0] stays null.
        assertNull(MapUtils.createMapBitmap(ElApplication.getInstance(), map(0, "", ""), b -> rooms[0] = b));
        assertNull(MapUtils.createPathBitmap(ElApplication.getInstance(), map(0, "", "[5,5]")));
        assertNull(rooms[0]);
    }

    @Test
    public void mapBitmapColoursCellsAndRoomRegionsMatchTheBitmapPixels() {
        RoomLiveBean[] rooms = new RoomLiveBean[1];
        Bitmap b = MapUtils.createMapBitmap(ElApplication.getInstance(), map(3, DATA, ""), r -> rooms[0] = r);
        int m = MapView2.MULTIPLE;
        assertEquals(3 * m, b.getWidth());
        assertEquals(2 * m, b.getHeight());
        int wall = ElApplication.getInstance().getResources().getColor(R.color.c_wall);
        int floor = ElApplication.getInstance().getResources().getColor(R.color.c_float);
        // Each cell is m by m pixels, so each check samples a cell's centre at (column * m + m /
        // 2, row * m + m / 2).
        assertEquals(wall, b.getPixel(m / 2, m / 2));
        assertEquals(Color.parseColor(MapView2.paintColorUnSelected[0]), b.getPixel(m + m / 2, m / 2));
        assertEquals(floor, b.getPixel(m / 2, m + m / 2));
        assertEquals(Color.parseColor(MapView2.paintColorUnSelected[1]), b.getPixel(m + m / 2, m + m / 2));

        // Entry k is room k + 1, in the bitmap's pixels (RoomView2 scales width * MULTIPLE to the screen).
        assertEquals(3f, rooms[0].getMapWidth(), 0f);
        Region room1 = rooms[0].getRegionList().get(0);
        Region room2 = rooms[0].getRegionList().get(1);
        assertTrue(room1.contains(m + m / 2, m / 2));
        assertTrue(room1.contains(2 * m + m / 2, m / 2));
        assertFalse(room1.contains(m / 2, m / 2));
        assertTrue(room2.contains(m + m / 2, m + m / 2));
        assertFalse(room2.contains(2 * m + m / 2, m + m / 2));
    }

    @Test
    public void traceLiftsThePenAtMinusOne() {
        int m = MapView2.MULTIPLE;
        Bitmap b = MapUtils.createPathBitmap(ElApplication.getInstance(),
                map(3, DATA, "[5,5],[25,5],[-1,-1],[5,15],[25,15]"));
        assertEquals(3 * m, b.getWidth());
        // The strokes imply trace points in tenths of a cell: [5,5] to [25,5] crosses the top row
        // at y = m / 2.
        assertTrue(Color.alpha(b.getPixel(m * 3 / 2, m / 2)) > 0);         // first stroke
        assertTrue(Color.alpha(b.getPixel(m * 3 / 2, m + m / 2)) > 0);     // second stroke
        // Without the break, the segment from (25, 5) to (5, 15) would pass through its midpoint
        // (1.5m, m), which stays transparent.
        assertEquals(0, Color.alpha(b.getPixel(m * 3 / 2, m)));            // no line joins them
    }
}
