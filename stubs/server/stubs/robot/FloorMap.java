// Part of the robot stand-in (see Robot.java): the map a robot vacuum keeps of its home. Here a small
// generated flat (60x40 cells, 4 rooms, a charger) with the edits the app makes (rooms, zones, walls),
// the robot's position and its trace, in the shape of the app's MqMapModel.ParamBean.
package stubs.robot;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.IntPredicate;

class FloorMap {
    static final double RESOLUTION = 0.2; // metres per cell

    int width, height;
    int[] type;          // 0 unknown, 1 floor, 2 wall
    int[] room;          // room id 1..n of floor cells
    int[] baseRoom;      // rooms as first mapped (reset room)
    int charger;         // cell index
    int pos, heading;    // robot cell, degrees (0 = +x, 90 = up)
    final List<String> names = new ArrayList<>();
    final List<int[]> props = new ArrayList<>(); // {fanLevel, tankLevel, cleanTimes}
    JsonArray forbiddenZone, virtualWall, planningRect;
    List<Integer> selectZone;
    JsonArray trace = new JsonArray();
    boolean[] blocked;

    FloorMap() {
        reset();
    }

    /** The flat as first mapped: outer walls, two inner walls with doors, rooms 1..4. */
    void reset() {
        width = 60;
        height = 40;
        type = new int[width * height];
        room = new int[width * height];
        for (int y = 2; y <= 37; y++) {
            for (int x = 2; x <= 57; x++) {
                boolean border = x == 2 || x == 57 || y == 2 || y == 37;
                boolean inner = x == 30 || (y == 20 && x < 30) || (y == 14 && x > 30);
                boolean door = (x == 30 && (y >= 8 && y <= 10 || y >= 26 && y <= 28))
                        || (y == 20 && x >= 12 && x <= 14) || (y == 14 && x >= 42 && x <= 44);
                int i = y * width + x;
                if (border || inner && !door) {
                    type[i] = 2;
                } else {
                    type[i] = 1;
                    room[i] = x <= 30 ? (y <= 20 ? 1 : 2) : (y <= 14 ? 3 : 4);
                }
            }
        }
        charger = 35 * width + 44;
        baseRoom = room.clone();
        resetRooms();
        forbiddenZone = new JsonArray();
        virtualWall = new JsonArray();
        planningRect = new JsonArray();
        selectZone = new ArrayList<>();
        trace = new JsonArray();
        pos = charger;
        heading = 90;
        updateBlocked();
    }

    void resetRooms() {
        room = baseRoom.clone();
        names.clear();
        props.clear();
        for (int i = 0, n = roomCount(); i < n; i++) {
            names.add("");
            props.add(new int[]{2, 2, 1});
        }
    }

    int roomCount() {
        int n = 0;
        for (int r : room) n = Math.max(n, r);
        return n;
    }

    /** Cells the robot may enter: floor, outside forbidden zones and away from virtual walls. */
    void updateBlocked() {
        blocked = new boolean[type.length];
        for (int i = 0; i < type.length; i++) {
            double cx = (i % width + 0.5) * 10, cy = (i / width + 0.5) * 10;
            boolean b = type[i] != 1;
            for (JsonElement z : forbiddenZone) b |= inPolygon(z.getAsJsonArray(), 0, cx, cy);
            for (JsonElement w : virtualWall) b |= nearSegment(w.getAsJsonArray(), cx, cy);
            blocked[i] = b && i != charger;
        }
    }

    /** Point (tenths of a cell) inside the polygon given as x,y pairs from index off. */
    static boolean inPolygon(JsonArray p, int off, double x, double y) {
        boolean in = false;
        int n = (p.size() - off) / 2;
        for (int i = 0, j = n - 1; i < n; j = i++) {
            double xi = p.get(off + 2 * i).getAsDouble(), yi = p.get(off + 2 * i + 1).getAsDouble();
            double xj = p.get(off + 2 * j).getAsDouble(), yj = p.get(off + 2 * j + 1).getAsDouble();
            if ((yi > y) != (yj > y) && x < (xj - xi) * (y - yi) / (yj - yi) + xi) in = !in;
        }
        return in;
    }

    static boolean nearSegment(JsonArray w, double x, double y) {
        double x1 = w.get(0).getAsDouble(), y1 = w.get(1).getAsDouble();
        double dx = w.get(2).getAsDouble() - x1, dy = w.get(3).getAsDouble() - y1;
        double len = dx * dx + dy * dy;
        double t = len == 0 ? 0 : Math.max(0, Math.min(1, ((x - x1) * dx + (y - y1) * dy) / len));
        return Math.hypot(x1 + t * dx - x, y1 + t * dy - y) < 7;
    }

    /** Shortest 4-neighbour path from one cell to another (excluding the start); empty if unreachable. */
    List<Integer> route(int from, int to) {
        int[] prev = new int[type.length];
        Arrays.fill(prev, -1);
        prev[from] = from;
        ArrayDeque<Integer> queue = new ArrayDeque<>();
        queue.add(from);
        while (!queue.isEmpty() && prev[to] < 0) {
            int c = queue.poll();
            int x = c % width;
            for (int n : new int[]{x > 0 ? c - 1 : -1, x < width - 1 ? c + 1 : -1, c - width, c + width}) {
                if (n >= 0 && n < type.length && prev[n] < 0 && !blocked[n]) {
                    prev[n] = c;
                    queue.add(n);
                }
            }
        }
        List<Integer> path = new ArrayList<>();
        if (prev[to] < 0) return path;
        for (int c = to; c != from; c = prev[c]) path.add(0, c);
        return path;
    }

    /** A back-and-forth sweep (every other row) over the target cells, times over, from the robot. */
    List<Integer> plan(IntPredicate target, int times) {
        List<Integer> path = new ArrayList<>();
        int cur = pos;
        for (int t = 0; t < times; t++) {
            for (int y = 1, row = 0; y < height; y += 2, row++) {
                for (int k = 0; k < width; k++) {
                    int i = y * width + (row % 2 == 0 ? k : width - 1 - k);
                    if (blocked[i] || !target.test(i)) continue;
                    List<Integer> leg = Math.abs(i - cur) == 1 ? List.of(i) : route(cur, i);
                    if (leg.isEmpty()) continue;
                    path.addAll(leg);
                    cur = i;
                }
            }
        }
        return path;
    }

    /** Robot moves to a cell, drawing its trace. */
    void moveTo(int cell) {
        int dx = cell % width - pos % width, dy = cell / width - pos / width;
        if (dx != 0 || dy != 0) heading = (int) Math.round(Math.toDegrees(Math.atan2(-dy, dx)) + 360) % 360;
        pos = cell;
        trace.add(point(cell));
    }

    JsonArray point(int cell) {
        JsonArray p = new JsonArray();
        p.add((cell % width) * 10 + 5);
        p.add((cell / width) * 10 + 5);
        return p;
    }

    /** Splits a room along a line (tenths of a cell); the part left of the line gets a new id. */
    boolean split(int id, JsonArray line) {
        int n = roomCount();
        if (id < 1 || id > n || n >= 19) return false;
        double x1 = line.get(0).getAsDouble(), y1 = line.get(1).getAsDouble();
        double x2 = line.get(2).getAsDouble(), y2 = line.get(3).getAsDouble();
        List<Integer> side = new ArrayList<>();
        int total = 0;
        for (int i = 0; i < room.length; i++) {
            if (room[i] != id) continue;
            total++;
            double cx = (i % width + 0.5) * 10, cy = (i / width + 0.5) * 10;
            if ((x2 - x1) * (cy - y1) - (y2 - y1) * (cx - x1) > 0) side.add(i);
        }
        if (side.isEmpty() || side.size() == total) return false;
        for (int i : side) room[i] = n + 1;
        names.add("");
        props.add(props.get(id - 1).clone());
        return true;
    }

    /** Merges two neighbouring rooms into the lower id; higher ids move down to stay 1..n. */
    boolean combine(int a, int b) {
        int n = roomCount();
        if (a == b || a < 1 || b < 1 || a > n || b > n) return false;
        boolean touch = false;
        for (int i = 0; i < room.length && !touch; i++) {
            if (room[i] != a) continue;
            for (int d : new int[]{-1, 1, -width, width}) {
                touch |= i + d >= 0 && i + d < room.length && room[i + d] == b;
            }
        }
        if (!touch) return false;
        int keep = Math.min(a, b), gone = Math.max(a, b);
        for (int i = 0; i < room.length; i++) {
            if (room[i] == gone) room[i] = keep;
            else if (room[i] > gone) room[i]--;
        }
        names.remove(gone - 1);
        props.remove(gone - 1);
        return true;
    }

    void rename(int id, String name) {
        if (id >= 1 && id <= names.size()) names.set(id - 1, name == null ? "" : name);
    }

    /** The map in the shape of MqMapModel.ParamBean. */
    JsonObject toParam() {
        JsonObject mapInfo = new JsonObject();
        mapInfo.addProperty("width", width);
        mapInfo.addProperty("height", height);
        mapInfo.addProperty("resolution", RESOLUTION);
        mapInfo.add("origin", ints(0, 0));
        JsonArray data = new JsonArray();
        for (int i = 0; i < type.length; i++) data.add(type[i] | room[i] << 2);
        mapInfo.add("data", data);
        mapInfo.add("chargerPosition", point(charger));
        mapInfo.add("objectPosition", new JsonArray());
        JsonArray contour = new JsonArray();
        for (int id = 1; id <= names.size(); id++) {
            int x0 = width, y0 = height, x1 = 0, y1 = 0;
            for (int i = 0; i < room.length; i++) {
                if (room[i] != id) continue;
                x0 = Math.min(x0, i % width);
                x1 = Math.max(x1, i % width + 1);
                y0 = Math.min(y0, i / width);
                y1 = Math.max(y1, i / width + 1);
            }
            JsonObject c = new JsonObject();
            c.addProperty("roomId", id);
            c.addProperty("roomName", names.get(id - 1));
            c.addProperty("isSelect", selectZone.contains(id));
            JsonArray r = new JsonArray();
            for (int v : new int[]{x0, y0, x1, y0, x1, y1, x0, y1}) r.add(v * 10.0);
            c.add("roomContour", r);
            contour.add(c);
        }
        mapInfo.add("contour", contour);
        mapInfo.addProperty("canEdit", true);

        JsonObject planning = new JsonObject();
        planning.add("forbiddenZone", forbiddenZone);
        planning.add("virtualWall", virtualWall);
        planning.add("planningRect", planningRect);
        JsonArray sel = new JsonArray();
        selectZone.forEach(sel::add);
        planning.add("selectZone", sel);
        planning.add("navigationRoute", new JsonArray());

        JsonObject traceInfo = new JsonObject();
        traceInfo.addProperty("count", trace.size());
        traceInfo.addProperty("type", 0);
        traceInfo.add("data", trace);
        JsonArray robot = point(pos);
        robot.add(heading);
        traceInfo.add("robotPosition", robot);

        JsonObject param = new JsonObject();
        param.addProperty("frameIndex", 0);
        param.add("mapInfo", mapInfo);
        param.add("planningInfo", planning);
        param.add("traceInfo", traceInfo);
        param.add("roomInfo", roomInfo(false));
        return param;
    }

    /** roomInfo of the map, or (withNames) the extend of a STATE_ 53 reply. */
    JsonObject roomInfo(boolean withNames) {
        JsonArray nameList = new JsonArray(), propList = new JsonArray();
        for (int id = 1; id <= names.size(); id++) {
            JsonObject n = new JsonObject();
            n.addProperty("roomId", id);
            n.addProperty("name", names.get(id - 1));
            nameList.add(n);
            int[] p = props.get(id - 1);
            JsonObject o = new JsonObject();
            o.addProperty("roomId", id);
            if (withNames) o.addProperty("name", names.get(id - 1));
            o.addProperty("fanLevel", p[0]);
            o.addProperty("tankLevel", p[1]);
            o.addProperty("cleanTimes", p[2]);
            propList.add(o);
        }
        JsonObject info = new JsonObject();
        info.add("cleanSequence", new JsonArray());
        info.add("roomName", nameList);
        info.add("roomProperties", propList);
        return info;
    }

    /** Loads a map saved earlier (a ParamBean as toParam writes it); the robot sits on the charger. */
    void load(JsonObject param) {
        JsonObject mapInfo = param.getAsJsonObject("mapInfo");
        width = mapInfo.get("width").getAsInt();
        height = mapInfo.get("height").getAsInt();
        JsonArray data = mapInfo.getAsJsonArray("data");
        type = new int[width * height];
        room = new int[width * height];
        for (int i = 0; i < type.length; i++) {
            type[i] = data.get(i).getAsInt() & 3;
            room[i] = data.get(i).getAsInt() >> 2 & 0x3F;
        }
        baseRoom = room.clone();
        JsonArray c = mapInfo.getAsJsonArray("chargerPosition");
        charger = c.get(1).getAsInt() / 10 * width + c.get(0).getAsInt() / 10;
        resetRooms();
        JsonObject info = param.getAsJsonObject("roomInfo");
        if (info != null) {
            for (JsonElement e : info.getAsJsonArray("roomName")) {
                rename(e.getAsJsonObject().get("roomId").getAsInt(), e.getAsJsonObject().get("name").getAsString());
            }
            setProperties(info.getAsJsonArray("roomProperties"));
        }
        JsonObject planning = param.getAsJsonObject("planningInfo");
        forbiddenZone = planning.getAsJsonArray("forbiddenZone");
        virtualWall = planning.getAsJsonArray("virtualWall");
        planningRect = new JsonArray();
        selectZone = new ArrayList<>();
        trace = new JsonArray();
        pos = charger;
        updateBlocked();
    }

    void setProperties(JsonArray list) {
        for (JsonElement e : list) {
            JsonObject o = e.getAsJsonObject();
            int id = o.get("roomId").getAsInt();
            if (id >= 1 && id <= props.size()) {
                props.set(id - 1, new int[]{o.get("fanLevel").getAsInt(), o.get("tankLevel").getAsInt(),
                        o.get("cleanTimes").getAsInt()});
            }
        }
    }

    static JsonArray ints(int... v) {
        JsonArray a = new JsonArray();
        for (int i : v) a.add(i);
        return a;
    }
}
