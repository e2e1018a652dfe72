// Stand-in for a robot vacuum as the app sees it: the pairing socket of its hotspot mode, its MQTT link
// (CMD_/OTA_ in; STATE_, MAP_, OTA_RSP_, ON_OFF_LINE_APP_ out) and a plain model of its state (battery,
// task, fan and water levels, settings, the FloorMap) that the app's commands change. A clean is a sweep
// over the map's cells, CELLS_PER_TICK per tick of the robot's clock.
package stubs.robot;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.stream.JsonReader;

import stubs.backend.Backend;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class Robot {
    /** Length of one tick of the robots' clock; set before starting a robot to speed it up. */
    public static volatile long tickMillis = 1000;
    static final int CELLS_PER_TICK = 40;
    private static final Map<String, Robot> ROBOTS = new ConcurrentHashMap<>();

    private final String mac;
    private final Backend backend;
    private final ScheduledExecutorService exec; // all state is touched on this one thread
    private final FloorMap map = new FloorMap();
    private ServerSocket hotspot;
    private MqttClient client;
    private MqttConnectOptions options;
    private String phone = "", ssid = "HomeWiFi";
    private String totalVersion = "1.0.0";
    private int totalVersionNum = 100;

    private int battery = 100, state = 5, mode = 1, errorCode, fanLevel = 2, waterLevel = 2;
    private int cleanArea, cleanTime, drive;
    private final List<Integer> path = new ArrayList<>();
    private final Set<Integer> covered = new HashSet<>();
    private boolean breakPoint, carpet, saveMapFlag;
    private int volume = 60, audioId = 1, downloadingId;
    private String audioName = "English (female)";
    private JsonArray appointment = new JsonArray(), doNotDisturb = new JsonArray();
    private JsonObject ota;
    private int otaState, otaPercent;
    private String lastState = "";
    private boolean mapChanged;

    private Robot(String mac, Backend backend) {
        this.mac = mac;
        this.backend = backend;
        ROBOTS.put(mac, this);
        backend.setListener(Robot::deviceEvent);
        exec = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread t = new Thread(r, "robot-" + mac);
            t.setDaemon(true);
            return t;
        });
        exec.scheduleWithFixedDelay(this::tick, tickMillis, tickMillis, TimeUnit.MILLISECONDS);
    }

    /** A robot in hotspot mode: waits on 127.0.0.1:port (SocketManager.PORT in a run) for the app's pairing JSON. */
    public static Robot hotspot(int port, String mac, Backend backend) throws IOException {
        Robot r = new Robot(mac, backend);
        r.hotspot = new ServerSocket();
        r.hotspot.setReuseAddress(true);
        r.hotspot.bind(new InetSocketAddress("127.0.0.1", port));
        Thread t = new Thread(r::serveHotspot, "robot-hotspot-" + mac);
        t.setDaemon(true);
        t.start();
        return r;
    }

    /** A robot that is already paired (bound on the backend): joins the broker, e.g. "tcp://127.0.0.1:1883", and goes online. */
    public static Robot start(String brokerUrl, String mac, Backend backend) throws MqttException {
        Robot r = new Robot(mac, backend);
        String owner = backend.ownerOf(mac);
        if (owner != null) r.phone = owner;
        r.connect(brokerUrl, "appuser", "");
        return r;
    }

    public String getMac() {
        return mac;
    }

    /** The STATE_ cmd 16 param as the robot would report it now. */
    public JsonObject currentState() {
        return call(this::stateParam);
    }

    /** The STATE_ cmd 32 param. */
    public JsonObject currentSettings() {
        return call(() -> settingsParam(32));
    }

    /** The MAP_ param (MqMapModel.ParamBean). */
    public JsonObject currentMap() {
        return call(() -> map.toParam().deepCopy());
    }

    /** Makes the robot report an error (state 3), as when it gets stuck. */
    public void setError(int code) {
        exec.execute(() -> {
            path.clear();
            errorCode = code;
            state = 3;
            afterChange();
        });
    }

    /** Goes offline (as when switched off). */
    public void stop() {
        call(() -> {
            try {
                if (hotspot != null) hotspot.close();
                if (client != null) {
                    if (client.isConnected()) offline();
                    client.close(true); // also ends an automatic reconnect under way
                }
            } catch (Exception e) {
                log("stop: " + e);
            }
            return null;
        });
        exec.shutdownNow();
        ROBOTS.remove(mac, this);
    }

    /** The backend ended a binding (type 0 unbound, 3 share removed, by the user phone): told to the app's side. */
    private static void deviceEvent(String mac, int type, String phone) {
        Robot r = ROBOTS.get(mac);
        if (r == null) return;
        r.exec.execute(() -> {
            JsonObject p = new JsonObject();
            p.addProperty("onLineFlag", true);
            p.addProperty("type", type);
            r.publish(Topic.ONOFF, 0, p, phone, 1, false);
        });
    }

    private <T> T call(Callable<T> c) {
        try {
            return exec.submit(c).get();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void log(String s) {
        System.out.println("[robot] " + s);
    }

    // ---- pairing and MQTT link ----

    private void serveHotspot() {
        while (!hotspot.isClosed()) {
            try (Socket s = hotspot.accept()) {
                JsonObject req = JsonParser.parseReader(new JsonReader(
                        new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8))).getAsJsonObject();
                log(mac + " pairing " + req);
                JsonObject reply = new JsonObject();
                reply.addProperty("macAddress", mac);
                s.getOutputStream().write(reply.toString().getBytes(StandardCharsets.UTF_8));
                s.getOutputStream().flush();
                hotspot.close(); // leaves hotspot mode and joins the home network
                exec.execute(() -> pair(req));
            } catch (IOException | RuntimeException e) {
                if (!hotspot.isClosed()) log("hotspot: " + e);
            }
        }
    }

    private void pair(JsonObject req) {
        phone = str(req, "phone");
        ssid = str(req, "ssid");
        try {
            backend.bindRobot(str(req, "configSerial"), mac, str(req, "qrCode"), totalVersion, totalVersionNum);
            connect("tcp://" + str(req, "urlMq") + ":" + str(req, "portMq"), str(req, "userMq"), str(req, "passwordMq"));
        } catch (MqttException | RuntimeException e) {
            log("pairing failed: " + e);
        }
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private void connect(String url, String user, String password) throws MqttException {
        client = new MqttClient(url, "ROBOT_" + mac, new MemoryPersistence());
        options = new MqttConnectOptions();
        options.setUserName(user);
        options.setPassword(password.toCharArray());
        options.setCleanSession(true);
        options.setAutomaticReconnect(true);
        options.setKeepAliveInterval(10);
        options.setWill(Topic.ONOFF + mac, envelope(0, onOff(false), phone), 1, true);
        client.setCallback(new MqttCallbackExtended() {
            @Override
            public void connectComplete(boolean reconnect, String serverURI) {
                exec.execute(Robot.this::online);
            }

            @Override
            public void connectionLost(Throwable cause) {
                log(mac + " connection lost: " + cause);
            }

            @Override
            public void messageArrived(String topic, MqttMessage message) {
                exec.execute(() -> handle(topic, message.getPayload()));
            }

            @Override
            public void deliveryComplete(IMqttDeliveryToken token) {
            }
        });
        client.connect(options);
    }

    private void online() {
        try {
            client.subscribe(new String[]{Topic.CMD + mac, Topic.OTA + mac}, new int[]{1, 1});
        } catch (MqttException e) {
            log("subscribe: " + e);
        }
        backend.setOnline(mac, true);
        publish(Topic.ONOFF, 0, onOff(true), 1, true);
        lastState = "";
        afterChange();
    }

    private void offline() throws MqttException {
        backend.setOnline(mac, false);
        publish(Topic.ONOFF, 0, onOff(false), 1, true);
        client.disconnect();
    }

    private JsonObject onOff(boolean online) {
        JsonObject p = new JsonObject();
        p.addProperty("onLineFlag", online);
        p.addProperty("type", 1);
        return p;
    }

    private byte[] envelope(int cmd, JsonElement param, String phone) {
        JsonObject m = new JsonObject();
        m.addProperty("cmd", cmd);
        m.addProperty("macAddress", mac);
        m.addProperty("phone", phone);
        m.addProperty("protocolVersion", "1.0");
        m.addProperty("timeStamp", System.currentTimeMillis());
        m.add("param", param);
        return m.toString().getBytes(StandardCharsets.UTF_8);
    }

    private void publish(String prefix, int cmd, JsonElement param, int qos, boolean retained) {
        publish(prefix, cmd, param, phone, qos, retained);
    }

    private void publish(String prefix, int cmd, JsonElement param, String phone, int qos, boolean retained) {
        try {
            byte[] b = envelope(cmd, param, phone);
            if (prefix.equals(Topic.MAP)) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                try (GZIPOutputStream gz = new GZIPOutputStream(out)) {
                    gz.write(b);
                }
                b = out.toByteArray();
            }
            if (client != null && client.isConnected()) client.publish(prefix + mac, b, qos, retained);
        } catch (MqttException | IOException e) {
            log("publish " + prefix + mac + ": " + e);
        }
    }

    private void publishState() {
        JsonObject p = stateParam();
        lastState = p.toString();
        publish(Topic.STATE, 16, p, 1, false);
    }

    /** Reports what changed: the state (cmd 16) when it differs from the last report, the map when it changed. */
    private void afterChange() {
        if (!stateParam().toString().equals(lastState)) publishState();
        if (mapChanged) {
            mapChanged = false;
            publish(Topic.MAP, 48, map.toParam(), 0, false);
        }
    }

    private JsonObject stateParam() {
        JsonObject info = new JsonObject();
        info.addProperty("state", state);
        info.addProperty("mode", mode);
        JsonObject p = new JsonObject();
        p.addProperty("batteryLevel", battery);
        p.addProperty("cleanArea", cleanArea);
        p.addProperty("cleanTime", cleanTime);
        p.addProperty("errorCode", errorCode);
        p.addProperty("fanLevel", fanLevel);
        p.addProperty("waterLevel", waterLevel);
        p.add("stateInfo", info);
        return p;
    }

    private JsonObject settingsParam(int operation) {
        JsonObject voice = new JsonObject();
        voice.addProperty("volume", volume);
        voice.addProperty("audioId", audioId);
        voice.addProperty("audioName", audioName);
        voice.addProperty("downloadingId", downloadingId);
        JsonObject p = new JsonObject();
        p.addProperty("operation", operation);
        p.addProperty("result", true);
        p.addProperty("breakPointFlag", breakPoint);
        p.addProperty("carpetPressFlag", carpet);
        p.addProperty("saveMapFlag", saveMapFlag);
        p.add("voice", voice);
        p.add("appointment", appointment);
        p.add("doNotDisturb", doNotDisturb);
        return p;
    }

    private void publishResult(int cmd, boolean ok) {
        JsonObject p = new JsonObject();
        p.addProperty("result", ok);
        publish(Topic.STATE, cmd, p, 1, false);
    }

    // ---- commands ----

    private void handle(String topic, byte[] payload) {
        try {
            JsonObject msg = JsonParser.parseString(new String(payload, StandardCharsets.UTF_8)).getAsJsonObject();
            log(mac + " <- " + topic + " " + msg);
            if (phone.isEmpty()) phone = str(msg, "phone");
            int cmd = msg.get("cmd").getAsInt();
            JsonElement p = msg.has("param") ? msg.get("param") : JsonNull.INSTANCE;
            if (topic.startsWith(Topic.OTA)) {
                ota(cmd, p);
            } else {
                command(cmd, p);
            }
            afterChange();
        } catch (RuntimeException e) {
            log("bad command: " + e);
        }
    }

    private void command(int cmd, JsonElement p) {
        switch (cmd) {
            case 2: {
                JsonObject w = new JsonObject();
                w.addProperty("ssid", ssid);
                w.addProperty("ipAddress", "127.0.0.1");
                w.addProperty("strength", 2);
                publish(Topic.STATE, 2, w, 1, false);
                break;
            }
            case 16:
                publishState();
                break;
            case 17:
                if (state != 1 || !cleaning()) startClean(3, i -> true, 1);
                break;
            case 18:
                goDock();
                break;
            case 19:
                int a = p.getAsInt();
                if (a == 1 && state == 2) state = 1;
                else if (a == 2 && state == 1 && mode != 1) state = 2;
                else if (a == 3) stopTask();
                break;
            case 20:
                manual(p.getAsInt());
                break;
            case 26:
                fanLevel = p.getAsInt();
                break;
            case 27:
                waterLevel = p.getAsInt();
                break;
            case 29:
                log(mac + " says: I am here");
                break;
            case 32:
                publish(Topic.STATE, 32, settingsParam(p.isJsonPrimitive() ? p.getAsInt() : 32), 1, false);
                break;
            case 33:
                appointment = p.getAsJsonArray();
                publish(Topic.STATE, 32, settingsParam(33), 1, false);
                break;
            case 34:
                doNotDisturb = p.getAsJsonArray();
                publish(Topic.STATE, 32, settingsParam(34), 1, false);
                break;
            case 35:
                breakPoint = p.getAsBoolean();
                publish(Topic.STATE, 32, settingsParam(35), 1, false);
                break;
            case 36:
                carpet = p.getAsBoolean();
                publish(Topic.STATE, 32, settingsParam(36), 1, false);
                break;
            case 37:
                voice(p.getAsJsonObject());
                break;
            case 48:
                if (p.isJsonPrimitive() && p.getAsInt() == 53) {
                    JsonObject r = new JsonObject();
                    r.addProperty("result", true);
                    r.add("extend", map.roomInfo(true));
                    publish(Topic.STATE, 53, r, 1, false);
                } else {
                    mapChanged = true;
                }
                break;
            case 49:
                map.forbiddenZone = arr(p, "forbiddenZone");
                map.virtualWall = arr(p, "virtualWall");
                map.updateBlocked();
                mapChanged = true;
                break;
            case 50: {
                JsonArray rects = arr(p, "planningRect");
                map.planningRect = rects;
                int times = rects.size() > 0 ? rects.get(0).getAsJsonArray().get(0).getAsInt() : 1;
                startClean(8, i -> inAny(rects, i), Math.max(1, times));
                break;
            }
            case 51: {
                List<Integer> rooms = new ArrayList<>();
                arr(p, "selectZone").forEach(e -> rooms.add(e.getAsInt()));
                map.selectZone = rooms;
                startClean(7, i -> rooms.contains(map.room[i]), 1);
                break;
            }
            case 52:
                mapFile(p.getAsJsonObject());
                break;
            case 53:
                publishResult(53, editRooms(p.getAsJsonObject()));
                mapChanged = true;
                break;
            default:
                log("unknown cmd " + cmd);
        }
    }

    private static JsonArray arr(JsonElement p, String key) {
        JsonElement e = p.isJsonObject() ? p.getAsJsonObject().get(key) : null;
        return e == null || !e.isJsonArray() ? new JsonArray() : e.getAsJsonArray();
    }

    private boolean inAny(JsonArray rects, int cell) {
        double cx = (cell % map.width + 0.5) * 10, cy = (cell / map.width + 0.5) * 10;
        for (JsonElement r : rects) {
            if (FloorMap.inPolygon(r.getAsJsonArray(), 1, cx, cy)) return true;
        }
        return false;
    }

    private boolean cleaning() {
        return mode >= 3 && mode != 5;
    }

    private void startClean(int newMode, java.util.function.IntPredicate target, int times) {
        if (state == 7) return;
        map.trace = new JsonArray();
        covered.clear();
        cleanArea = 0;
        cleanTime = 0;
        errorCode = 0;
        path.clear();
        path.addAll(map.plan(target, times));
        mode = newMode;
        state = 1;
        mapChanged = true;
    }

    /** A clean ended (done or stopped): the backend gets a record and a message. */
    private void endClean() {
        try {
            if (cleanTime > 0) {
                backend.addCleanRecord(mac, cleanArea, cleanTime, map.toParam().toString());
                backend.addDeviceMessage(mac, "Cleaning finished: " + cleanArea / 10.0 + " m\u00b2 in "
                        + cleanTime / 60 + " min.");
            }
        } catch (RuntimeException e) {
            log("record: " + e);
        }
        path.clear();
        map.planningRect = new JsonArray();
        map.selectZone = new ArrayList<>();
        mapChanged = true;
    }

    private void goDock() {
        if (state == 7) return;
        if (cleaning()) endClean();
        errorCode = 0;
        path.clear();
        path.addAll(map.route(map.pos, map.charger));
        if (map.pos == map.charger) {
            docked();
        } else {
            mode = 2;
            state = 1;
        }
    }

    private void docked() {
        mode = 1;
        state = battery < 100 ? 1 : 5;
        map.heading = 90;
    }

    private void stopTask() {
        if (mode == 1 || state == 7) return;
        if (cleaning()) endClean();
        path.clear();
        drive = 0;
        errorCode = 0;
        mode = 0;
        state = 0;
    }

    private void manual(int a) {
        if (a == 16) {
            if (cleaning()) endClean();
            path.clear();
            mode = 5;
            state = 1;
            drive = 0;
        } else if (a == 17) {
            if (mode == 5) stopTask();
        } else if (mode == 5) {
            drive = a;
            step();
        }
    }

    /** One step of manual driving: 1 forward, 3 turn left, 4 turn right. */
    private void step() {
        if (drive == 3 || drive == 4) {
            map.heading = (map.heading + (drive == 3 ? 90 : 270)) % 360;
        } else if (drive == 1) {
            int dx = (int) Math.round(Math.cos(Math.toRadians(map.heading)));
            int dy = -(int) Math.round(Math.sin(Math.toRadians(map.heading)));
            int next = map.pos + dx + dy * map.width;
            if (next >= 0 && next < map.type.length && !map.blocked[next]) map.moveTo(next);
        }
        mapChanged = true;
    }

    private void voice(JsonObject p) {
        if (p.has("volume")) {
            volume = p.get("volume").getAsInt();
        } else {
            // the pack is fetched first (downloadingId), then used
            int id = p.get("audioId").getAsInt();
            String name = str(p, "audioName");
            downloadingId = id;
            exec.schedule(() -> {
                audioId = id;
                audioName = name;
                downloadingId = 0;
                publish(Topic.STATE, 32, settingsParam(37), 1, false);
            }, 2 * tickMillis, TimeUnit.MILLISECONDS);
        }
        publish(Topic.STATE, 32, settingsParam(37), 1, false);
    }

    /** cmd 52: save the map to the server, reset it, or use one saved earlier. */
    private void mapFile(JsonObject p) {
        boolean ok = true;
        if (p.has("saveMap")) {
            try {
                backend.saveMap(mac, map.toParam().toString());
                saveMapFlag = true;
            } catch (RuntimeException e) {
                ok = false;
            }
        } else if (p.has("resetMap")) {
            stopTask();
            int at = map.pos;
            map.reset();
            map.pos = at;
        } else if (p.has("useMap")) {
            stopTask();
            ok = useMap(p.getAsJsonObject("useMap"));
        }
        publishResult(52, ok);
        mapChanged = true;
    }

    private boolean useMap(JsonObject u) {
        try (InputStream in = new URL(str(u, "url")).openStream()) {
            byte[] file = in.readAllBytes();
            String md5 = str(u, "md5");
            if (!md5.isEmpty()) {
                StringBuilder hex = new StringBuilder();
                for (byte b : MessageDigest.getInstance("MD5").digest(file)) hex.append(String.format("%02x", b));
                if (!hex.toString().equalsIgnoreCase(md5)) return false;
            }
            if (file.length > 1 && file[0] == (byte) 0x1f && file[1] == (byte) 0x8b) {
                file = new GZIPInputStream(new ByteArrayInputStream(file)).readAllBytes();
            }
            JsonObject o = JsonParser.parseString(new String(file, StandardCharsets.UTF_8)).getAsJsonObject();
            map.load(o.has("param") ? o.getAsJsonObject("param") : o);
            if (mode == 1 || mode == 0) docked();
            return true;
        } catch (Exception e) {
            log("useMap: " + e);
            return false;
        }
    }

    /** cmd 53: split, merge, rename, reset rooms or set their properties. */
    private boolean editRooms(JsonObject p) {
        if (p.has("splitRoom")) {
            JsonObject s = p.getAsJsonObject("splitRoom");
            return map.split(s.get("roomId").getAsInt(), s.getAsJsonArray("line"));
        } else if (p.has("combineRoom")) {
            JsonArray c = p.getAsJsonArray("combineRoom");
            return c.size() == 2 && map.combine(c.get(0).getAsInt(), c.get(1).getAsInt());
        } else if (p.has("roomName")) {
            for (JsonElement e : p.getAsJsonArray("roomName")) {
                map.rename(e.getAsJsonObject().get("roomId").getAsInt(), str(e.getAsJsonObject(), "name"));
            }
        } else if (p.has("resetRoom")) {
            map.resetRooms();
        } else if (p.has("roomProperties")) {
            map.setProperties(p.getAsJsonArray("roomProperties"));
        } else {
            return false;
        }
        return true;
    }

    // ---- firmware update (OTA_ in, OTA_RSP_ out) ----

    private void ota(int cmd, JsonElement p) {
        if (cmd == 0) {
            if (mode != 1) { // updates only on the charger
                publishOta(0, 0, 1);
                return;
            }
            ota = p.getAsJsonObject();
            otaState = 1;
            otaPercent = 0;
            state = 7;
            publishOta(otaState, otaPercent, 0);
        } else if (cmd == 1 && otaState != 0) {
            publishOta(otaState, otaPercent, 0);
        }
    }

    private void publishOta(int s, int percent, int error) {
        JsonObject p = new JsonObject();
        p.addProperty("state", s);
        p.addProperty("percent", percent);
        p.addProperty("errorCode", error);
        publish(Topic.OTA_RSP, 1, p, 1, false);
    }

    /** Download then install in steps of 25 %; at 100 % installed the robot restarts with the new version. */
    private void otaTick() {
        otaPercent = Math.min(100, otaPercent + 25);
        publishOta(otaState, otaPercent, 0);
        if (otaPercent < 100) return;
        if (otaState == 1) {
            otaState = 2;
            otaPercent = 0;
            return;
        }
        totalVersion = str(ota, "totalVersion");
        totalVersionNum = ota.get("totalVersionNum").getAsInt();
        backend.setFirmware(mac, totalVersion, totalVersionNum);
        otaState = 0;
        ota = null;
        docked();
        try {
            offline();
            exec.schedule(() -> {
                try {
                    client.connect(options);
                } catch (MqttException e) {
                    log("reconnect: " + e);
                }
            }, tickMillis, TimeUnit.MILLISECONDS);
        } catch (MqttException e) {
            log("restart: " + e);
        }
    }

    // ---- clock ----

    private void tick() {
        try {
            if (state == 7 && ota != null) {
                otaTick();
            } else if (state == 1 && mode == 1) {
                battery = Math.min(100, battery + 5);
                if (battery == 100) state = 5;
            } else if (state == 1 && mode == 5) {
                if (drive != 0) step();
            } else if (state == 1 && (mode == 2 || cleaning())) {
                for (int k = 0; k < CELLS_PER_TICK && !path.isEmpty(); k++) {
                    int c = path.remove(0);
                    map.moveTo(c);
                    if (mode != 2) {
                        covered.add(c);
                        if (c + map.width < map.type.length && map.type[c + map.width] == 1) covered.add(c + map.width);
                    }
                }
                mapChanged = true;
                battery = Math.max(5, battery - 1);
                if (mode != 2) {
                    cleanTime += 60;
                    cleanArea = (int) Math.round(covered.size() * FloorMap.RESOLUTION * FloorMap.RESOLUTION * 10);
                }
                if (path.isEmpty()) {
                    if (mode == 2) {
                        docked();
                    } else {
                        goDock();
                    }
                }
            }
            afterChange();
        } catch (RuntimeException e) {
            log("tick: " + e);
        }
    }

    /** Topic prefixes, as the app's Mqtt names them. */
    static final class Topic {
        static final String STATE = "STATE_", ONOFF = "ON_OFF_LINE_APP_", CMD = "CMD_", OTA = "OTA_",
                OTA_RSP = "OTA_RSP_", MAP = "MAP_";
    }
}
