/*
 * Stand-in for the vendor's HTTP backend (the API the app calls through network/INetInterface.java) and for
 * its SMS/e-mail service (verification codes are kept in memory, readable with lastCode() and printed).
 * Written from the app's calls: state lives in memory and changes with the requests. Content the server
 * holds (QR catalogue, device types, voice packs, firmware, app version, help, system messages) is read
 * from data.json next to this file. Files it links are served by itself under http://127.0.0.1:<port>/files/.
 * The robot stand-in reports to it through the public methods below or the same operations over
 * POST /robot/{bind,online,firmware,message,record,map}.
 */
package stubs.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.zip.GZIPOutputStream;

public class Backend {

    /** Device event for {@link Listener}: the owner unbound the device. */
    public static final int EVENT_UNBOUND = 0;
    /** Device event for {@link Listener}: the owner removed a share. */
    public static final int EVENT_SHARE_REMOVED = 3;

    /** Told when the server ends a binding, so the robot/broker side can publish ON_OFF_LINE_APP_. */
    public interface Listener {
        void onDeviceEvent(String macAddress, int type, String phone);
    }

    private static final Gson GSON = new Gson();
    private static final String OK = "10000", NO_TOKEN = "10600", UNBOUND = "10900";

    static class Account {
        long id;
        String loginName, phone, email, nickName, headUrl, countryCode;
        transient String password, thirdUuid, token;
    }

    static class Dev {
        long deviceId, bindTime;
        String macAddress, deviceName, qrCode, deviceType, deviceModel, hardwarePlatform, imageUrl, totalVersion;
        int totalVersionNum;
        boolean onLineFlag;
        transient long owner;
    }

    static class Share {
        long id, deviceId, userId;
        String receiveTime;
    }

    static class Msg {
        long id, deviceId;
        String macAddress, deviceName, imageUrl, content, createTime;
        int readFlag, delFlag;
        transient long userId;
    }

    static class MapRec {
        long id, deviceId, createTime;
        String mapId, mapName, appMapUrl, devMapUrl, md5CheckValue;
    }

    /** cleanArea in tenths of m2, cleanLength in seconds (as the robot reports them). */
    static class Rec {
        long id, deviceId;
        String cleanTime, recordUrl;
        int cleanArea, cleanLength;
    }

    static class LoginLog {
        String deviceName, address, ipAddress, time, date;
        transient long userId;
    }

    /** A rejected request: code and msg go into the envelope. */
    static class Fail extends RuntimeException {
        final String code;

        Fail(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private final JsonObject data;
    private final Random random = new Random();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, Long> serials = new HashMap<>();
    private final List<Account> accounts = new ArrayList<>();
    private final List<Dev> devices = new ArrayList<>();
    private final List<Share> shares = new ArrayList<>();
    private final List<Msg> messages = new ArrayList<>();
    private final List<MapRec> maps = new ArrayList<>();
    private final List<Rec> records = new ArrayList<>();
    private final List<LoginLog> logs = new ArrayList<>();
    private final List<JsonObject> feedbacks = new ArrayList<>();
    private final Set<String> grayMacs = new HashSet<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private long nextId = 1;
    private HttpServer server;
    private String base;
    private HttpExchange cur;
    private String msg;
    private Listener listener;

    public Backend() throws IOException {
        InputStream in = Backend.class.getResourceAsStream("data.json");
        byte[] raw = in != null ? readAll(in) : Files.readAllBytes(new File("stubs/server/stubs/backend/data.json").toPath());
        data = JsonParser.parseString(new String(raw, StandardCharsets.UTF_8)).getAsJsonObject();
        // Packages the server offers for download are made once from the content they describe.
        for (JsonElement e : data.getAsJsonArray("firmware")) {
            JsonObject f = e.getAsJsonObject();
            files.put(fwPath(f), ("firmware " + s(f, "qrCode") + " " + s(f, "totalVersion") + "\n").getBytes(StandardCharsets.UTF_8));
        }
        for (JsonElement e : data.getAsJsonArray("voicePacks")) {
            JsonObject a = e.getAsJsonObject();
            files.put("/files/audio/" + s(a, "id") + ".pack", ("voice pack " + s(a, "audioName") + " v" + s(a, "versionNum")).getBytes(StandardCharsets.UTF_8));
            files.put("/files/audio/" + s(a, "id") + ".wav", wav());
        }
        JsonObject app = data.getAsJsonObject("appVersion");
        files.put(apkPath(app), ("app " + s(app, "versionName")).getBytes(StandardCharsets.UTF_8));
    }

    public static void main(String[] args) throws IOException {
        int port = new Backend().start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("Backend stand-in listening on http://127.0.0.1:" + port);
    }

    /** Starts on 127.0.0.1 (port 0 = any free port) and returns the bound port. */
    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
        base = "http://127.0.0.1:" + port();
        return port();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized void setListener(Listener listener) {
        this.listener = listener;
    }

    // ---- what tests and the robot stand-in call -------------------------------------------------

    /** The last verification code sent to a phone number or e-mail address, or null. */
    public synchronized String lastCode(String account) {
        return codes.get(account);
    }

    /** Registers an account directly (plain password; the server keeps its SHA-1 as the app sends it). */
    public synchronized void addUser(String account, String password) {
        Account a = newAccount(account, null);
        a.password = sha1(password);
    }

    /**
     * The robot reports the config serial it was given when paired: the robot is bound to the user who
     * asked for that serial, as "ADMIN". Returns the deviceId.
     */
    public synchronized long bindRobot(String configSerial, String macAddress, String qrCode, String totalVersion, int totalVersionNum) {
        Long uid = serials.get(configSerial);
        if (uid == null) throw new IllegalArgumentException("unknown config serial " + configSerial);
        JsonObject q = qr(qrCode);
        if (q == null) throw new IllegalArgumentException("unknown QR code " + qrCode);
        Dev d = byMac(macAddress);
        if (d != null && d.owner != uid) throw new IllegalStateException(macAddress + " is bound to another account");
        if (d == null) {
            d = new Dev();
            d.deviceId = nextId++;
            d.macAddress = macAddress;
            d.deviceName = s(q, "description");
            d.qrCode = qrCode;
            d.deviceType = s(q, "deviceType");
            d.deviceModel = s(q, "deviceModel");
            d.hardwarePlatform = s(q, "hardwarePlatform");
            d.imageUrl = url("/files/img/" + qrCode + ".png");
            d.bindTime = System.currentTimeMillis();
            d.owner = uid;
            devices.add(d);
        }
        d.totalVersion = totalVersion;
        d.totalVersionNum = totalVersionNum;
        return d.deviceId;
    }

    public synchronized void setOnline(String macAddress, boolean online) {
        Dev d = byMac(macAddress);
        if (d != null) d.onLineFlag = online;
    }

    /** The firmware the robot runs now (after an OTA); device info and lists report it. */
    public synchronized void setFirmware(String macAddress, String totalVersion, int totalVersionNum) {
        Dev d = byMac(macAddress);
        if (d != null) {
            d.totalVersion = totalVersion;
            d.totalVersionNum = totalVersionNum;
        }
    }

    /** A robot event: one unread message for the owner and each user the device is shared with. */
    public synchronized void addDeviceMessage(String macAddress, String content) {
        Dev d = byMac(macAddress);
        if (d == null) return;
        List<Long> users = new ArrayList<>();
        users.add(d.owner);
        for (Share s : shares) if (s.deviceId == d.deviceId) users.add(s.userId);
        for (long u : users) {
            Msg m = new Msg();
            m.id = nextId++;
            m.userId = u;
            m.deviceId = d.deviceId;
            m.macAddress = d.macAddress;
            m.deviceName = d.deviceName;
            m.imageUrl = d.imageUrl;
            m.content = content;
            m.createTime = format("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis());
            messages.add(m);
        }
    }

    /** A finished clean: area in tenths of m2, time in seconds, mapJson = MqMapModel.ParamBean JSON. */
    public synchronized long addCleanRecord(String macAddress, int cleanAreaX10, int cleanTimeSeconds, String mapJson) {
        Dev d = byMac(macAddress);
        if (d == null) throw new IllegalArgumentException(macAddress + " is not bound");
        Rec r = new Rec();
        r.id = nextId++;
        r.deviceId = d.deviceId;
        r.cleanArea = cleanAreaX10;
        r.cleanLength = cleanTimeSeconds;
        r.cleanTime = format("yyyy-MM-dd HH:mm", System.currentTimeMillis());
        String path = "/files/record/" + r.id + ".json";
        files.put(path, mapJson.getBytes(StandardCharsets.UTF_8));
        r.recordUrl = url(path);
        records.add(r);
        return r.id;
    }

    /** The robot saved its map (mapJson = MqMapModel.ParamBean JSON); kept gzipped. Returns the map id. */
    public synchronized long saveMap(String macAddress, String mapJson) {
        Dev d = byMac(macAddress);
        if (d == null) throw new IllegalArgumentException(macAddress + " is not bound");
        MapRec m = new MapRec();
        m.id = nextId++;
        m.mapId = String.valueOf(m.id);
        m.deviceId = d.deviceId;
        int n = 1;
        for (MapRec o : maps) if (o.deviceId == d.deviceId) n++;
        m.mapName = "Map " + n;
        m.createTime = System.currentTimeMillis();
        String path = "/files/map/" + m.id + ".gz";
        byte[] gz = gzip(mapJson);
        files.put(path, gz);
        m.appMapUrl = m.devMapUrl = url(path);
        m.md5CheckValue = hex("MD5", gz);
        maps.add(m);
        return m.id;
    }

    /** Login name of the device's owner, or null when the MAC is not bound. */
    public synchronized String ownerOf(String macAddress) {
        Dev d = byMac(macAddress);
        return d == null ? null : byId(d.owner).loginName;
    }

    /** Feedback received so far (the app's keys plus loginName and createTime). */
    public synchronized List<JsonObject> feedbacks() {
        return new ArrayList<>(feedbacks);
    }

    // ---- HTTP ------------------------------------------------------------------------------------

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] in = readAll(ex.getRequestBody());
        int status = 200;
        byte[] out;
        String type = "application/json;charset=utf-8";
        synchronized (this) {
            if (path.startsWith("/files/")) {
                out = file(path);
                if (out == null) status = 404;
                type = path.endsWith(".png") ? "image/png" : path.endsWith(".html") ? "text/html;charset=utf-8"
                        : path.endsWith(".json") ? type : "application/octet-stream";
            } else {
                JsonObject env = new JsonObject();
                cur = ex;
                msg = "success";
                try {
                    String ct = ex.getRequestHeaders().getFirst("Content-Type");
                    JsonObject b = ct != null && ct.startsWith("multipart/") || in.length == 0 ? new JsonObject()
                            : JsonParser.parseString(new String(in, StandardCharsets.UTF_8)).getAsJsonObject();
                    JsonElement d = GSON.toJsonTree(route(path, b, in, ct));
                    env.addProperty("code", OK);
                    env.addProperty("msg", msg);
                    env.add("data", d);
                } catch (Fail f) {
                    if (f.code == null) status = 404;
                    env.addProperty("code", f.code);
                    env.addProperty("msg", f.getMessage());
                } catch (RuntimeException e) {
                    env.addProperty("code", "10001");
                    env.addProperty("msg", "Bad request: " + e.getMessage());
                }
                out = env.toString().getBytes(StandardCharsets.UTF_8);
            }
        }
        if (out == null) out = new byte[0];
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private Object route(String p, JsonObject b, byte[] raw, String contentType) {
        switch (p) {
            case "/mis/user/send/verification/code": return sendCode(b);
            case "/mis/user/register": return register(b);
            case "/mis/user/forget/password": return resetPassword(b);
            case "/mis/user/login": return login(b);
            case "/mis/third/login": return thirdLogin(b);
            case "/mis/third/register/binding": return thirdBind(b);
            case "/robot/bind": return bindRobot(s(b, "configSerial"), s(b, "macAddress"), s(b, "qrCode"), s(b, "totalVersion"), i(b, "totalVersionNum", 0));
            case "/robot/online": setOnline(s(b, "macAddress"), b.get("onLineFlag").getAsBoolean()); return null;
            case "/robot/firmware": setFirmware(s(b, "macAddress"), s(b, "totalVersion"), i(b, "totalVersionNum", 0)); return null;
            case "/robot/message": addDeviceMessage(s(b, "macAddress"), s(b, "content")); return null;
            case "/robot/record": return addCleanRecord(s(b, "macAddress"), i(b, "cleanArea", 0), i(b, "cleanTime", 0), s(b, "map"));
            case "/robot/map": return saveMap(s(b, "macAddress"), s(b, "map"));
        }
        Account u = user();
        switch (p) {
            case "/mis/user/get/user/info": return userData(u);
            case "/mis/user/update": return updateUser(u, b);
            case "/mis/user/login/out": u.token = null; msg = "Logged out"; return null;
            case "/mis/user/loginLog": return loginLog(u, b);
            case "/mis/device/query/list": return deviceList(u, b);
            case "/mis/device/update/info": return rename(u, b);
            case "/mis/device/type/image/list": return deviceTypes(b);
            case "/control/config/serial/get/number": return configSerial(u);
            case "/mis/share/save": return shareSave(u, b);
            case "/mis/share/query/my/list": return myShares(u, b);
            case "/mis/share/query/my/receive/list": return receivedShares(u, b);
            case "/mis/share/delete": return shareDelete(u, b);
            case "/mis/message/device/list": return deviceMessages(u, b);
            case "/mis/message/sys/list": return page(list(data.getAsJsonArray("sysMessages"), true), b);
            case "/mis/message/device/already/num": return unread(u);
            case "/mis/message/update/device/already": return markRead(u, b);
            case "/mis/message/device/update": return updateMessage(u, b);
            case "/mis/device/query/map/list": return mapList(u, b);
            case "/mis/device/update/map": return renameMap(u, b);
            case "/mis/device/del/map": return deleteMap(u, b);
            case "/mis/clean/record/detail/list": return recordList(u, b);
            case "/mis/message/use/help": return help(b);
            case "/mis/feedback/add": return feedback(u, b);
            case "/upload/image": return upload(raw, contentType);
            case "/mis/app/get/android": return appVersion();
            case "/mis/audio/sysAudio": return voicePacks(b);
            case "/mis/device/update/get/new/package": return firmware(b, false);
            case "/mis/device/update/download/new/package": return firmware(b, true);
        }
        String[] tail = {"/mis/device/get/info/", "/mis/device/clear/binding/", "/mis/qr/code/vendor/",
                "/mis/share/clear/binding/", "/mis/clean/record/sum/"};
        for (String t : tail) {
            if (!p.startsWith(t)) continue;
            String arg = p.substring(t.length());
            switch (t) {
                case "/mis/device/get/info/": return devJson(dev(u, arg), u);
                case "/mis/device/clear/binding/": return unbind(u, arg);
                case "/mis/qr/code/vendor/": return qrJson(arg);
                case "/mis/share/clear/binding/": return leaveShare(u, arg);
                default: return recordSum(u, arg);
            }
        }
        throw new Fail(null, "No such API: " + p);
    }

    // ---- accounts ----------------------------------------------------------------------------------

    private Object sendCode(JsonObject b) {
        String acc = account(b);
        need(acc != null, "10001", "Phone number or e-mail is required");
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(acc, code);
        System.out.println("[backend] verification code for " + acc + ": " + code);
        msg = "Code sent";
        return null;
    }

    private Object register(JsonObject b) {
        String acc = account(b);
        need(acc != null, "10001", "Phone number or e-mail is required");
        need(find(acc) == null, "10003", "This account is already registered");
        checkCode(acc, s(b, "verifyCode"));
        need(s(b, "password") != null, "10001", "Password is required");
        Account a = newAccount(acc, s(b, "countryCode"));
        a.password = s(b, "password").toLowerCase();
        msg = "Registered";
        return session(a, b);
    }

    private Object resetPassword(JsonObject b) {
        String acc = account(b);
        Account a = acc == null ? null : find(acc);
        need(a != null, "10004", "This account is not registered");
        checkCode(acc, s(b, "verifyCode"));
        need(s(b, "password") != null, "10001", "Password is required");
        a.password = s(b, "password").toLowerCase();
        msg = "Password reset";
        return null;
    }

    private Object login(JsonObject b) {
        Account a = s(b, "phone") != null ? find(s(b, "phone")) : null;
        if (a == null && s(b, "email") != null) a = find(s(b, "email"));
        need(a != null, "10004", "This account is not registered");
        need(a.password != null && a.password.equalsIgnoreCase(s(b, "password")), "10005", "Wrong password");
        msg = "Logged in";
        return session(a, b);
    }

    private Object thirdLogin(JsonObject b) {
        String uuid = s(b, "thirdUuid");
        need(uuid != null, "10001", "thirdUuid is required");
        for (Account a : accounts) if (uuid.equals(a.thirdUuid)) return session(a, b);
        throw new Fail(UNBOUND, "This WeChat account is not bound to a phone number yet");
    }

    private Object thirdBind(JsonObject b) {
        String uuid = s(b, "thirdUuid"), phone = s(b, "phone");
        need(uuid != null && phone != null, "10001", "thirdUuid and phone are required");
        checkCode(phone, s(b, "verifyCode"));
        Account a = find(phone);
        if (a == null) a = newAccount(phone, s(b, "countryCode"));
        if (s(b, "nickName") != null) a.nickName = s(b, "nickName");
        if (a.headUrl == null) a.headUrl = s(b, "headUrl");
        a.thirdUuid = uuid;
        msg = "Bound";
        return session(a, b);
    }

    private Object updateUser(Account u, JsonObject b) {
        if (s(b, "nickName") != null) u.nickName = s(b, "nickName");
        if (s(b, "headUrl") != null) u.headUrl = s(b, "headUrl");
        if (s(b, "email") != null) u.email = s(b, "email");
        msg = "Saved";
        return null;
    }

    private Object loginLog(Account u, JsonObject b) {
        List<Object> l = new ArrayList<>();
        for (LoginLog g : logs) if (g.userId == u.id) l.add(0, g);
        return page(l, b);
    }

    /** A new token per login; it replaces the account's previous one, which then answers "10600". */
    private JsonObject session(Account a, JsonObject b) {
        a.token = Long.toHexString(random.nextLong()) + Long.toHexString(System.nanoTime());
        LoginLog g = new LoginLog();
        long now = System.currentTimeMillis();
        g.userId = a.id;
        g.deviceName = s(b, "deviceName");
        String cc = s(b, "countryCode");
        g.address = cc != null && data.getAsJsonObject("areas").has(cc) ? s(data.getAsJsonObject("areas"), cc) : cc;
        g.ipAddress = cur.getRemoteAddress().getAddress().getHostAddress();
        g.date = format("yyyy-MM-dd", now);
        g.time = format("HH:mm:ss", now);
        logs.add(g);
        return userData(a);
    }

    private JsonObject userData(Account a) {
        JsonObject o = GSON.toJsonTree(a).getAsJsonObject();
        o.addProperty("token", a.token);
        return o;
    }

    private Account user() {
        String t = cur.getRequestHeaders().getFirst("token");
        if (t != null) for (Account a : accounts) if (t.equals(a.token)) return a;
        throw new Fail(NO_TOKEN, "Please log in again");
    }

    private Account newAccount(String acc, String countryCode) {
        Account a = new Account();
        a.id = nextId++;
        a.loginName = acc;
        if (acc.contains("@")) a.email = acc; else a.phone = acc;
        a.nickName = acc;
        a.countryCode = countryCode;
        accounts.add(a);
        return a;
    }

    private Account find(String acc) {
        for (Account a : accounts) if (acc.equalsIgnoreCase(a.loginName) || acc.equalsIgnoreCase(a.email)) return a;
        return null;
    }

    private Account byId(long id) {
        for (Account a : accounts) if (a.id == id) return a;
        return null;
    }

    private void checkCode(String acc, String code) {
        need(code != null && code.equals(codes.get(acc)), "10002", "Wrong verification code");
    }

    private static String account(JsonObject b) {
        return s(b, "phone") != null ? s(b, "phone") : s(b, "email");
    }

    // ---- devices and sharing -------------------------------------------------------------------------

    private Object deviceList(Account u, JsonObject b) {
        List<Object> l = new ArrayList<>();
        for (Dev d : devices) if (access(u, d)) l.add(devJson(d, u));
        return page(l, b);
    }

    private JsonObject devJson(Dev d, Account u) {
        JsonObject o = GSON.toJsonTree(d).getAsJsonObject();
        o.addProperty("roleName", d.owner == u.id ? "ADMIN" : "SHARE");
        return o;
    }

    private Object rename(Account u, JsonObject b) {
        Dev d = byMac(s(b, "macAddress"));
        need(d != null && d.owner == u.id, "10006", "Device not found");
        need(s(b, "deviceName") != null && !s(b, "deviceName").trim().isEmpty(), "10001", "Name is required");
        d.deviceName = s(b, "deviceName");
        msg = "Saved";
        return null;
    }

    private Object unbind(Account u, String id) {
        Dev d = owned(u, id);
        devices.remove(d);
        shares.removeIf(s -> s.deviceId == d.deviceId);
        messages.removeIf(m -> m.deviceId == d.deviceId);
        maps.removeIf(m -> m.deviceId == d.deviceId);
        records.removeIf(r -> r.deviceId == d.deviceId);
        grayMacs.remove(d.macAddress);
        event(d.macAddress, EVENT_UNBOUND, u.loginName);
        msg = "Device removed";
        return null;
    }

    private Object configSerial(Account u) {
        String serial = String.format("%012d", Math.abs(random.nextLong()) % 1000000000000L);
        serials.put(serial, u.id);
        return serial;
    }

    private Object deviceTypes(JsonObject b) {
        List<Object> l = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("deviceTypes")) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            o.addProperty("imageUrl", url("/files/img/" + s(o, "deviceModule") + ".png"));
            l.add(o);
        }
        return page(l, b);
    }

    private JsonObject qrJson(String code) {
        JsonObject q = qr(code);
        need(q != null, "10006", "Unknown QR code " + code);
        q = q.deepCopy();
        q.addProperty("imageUrl", url("/files/img/" + code + ".png"));
        q.addProperty("guideUrl", url("/files/img/" + code + "-guide.png"));
        q.addProperty("wifiUrl", url("/files/img/" + code + "-wifi.png"));
        return q;
    }

    private Object shareSave(Account u, JsonObject b) {
        Dev d = owned(u, s(b, "deviceId"));
        String phone = s(b, "phone");
        Account t = phone == null ? null : find(phone);
        need(t != null, "10004", "No account with this phone number or e-mail");
        need(t.id != u.id, "10007", "You cannot share a device with yourself");
        for (Share s : shares) need(s.deviceId != d.deviceId || s.userId != t.id, "10008", "Already shared with this account");
        Share s = new Share();
        s.id = nextId++;
        s.deviceId = d.deviceId;
        s.userId = t.id;
        s.receiveTime = format("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis());
        shares.add(s);
        msg = "Shared";
        return null;
    }

    private Object myShares(Account u, JsonObject b) {
        List<Object> l = new ArrayList<>();
        for (Dev d : devices) {
            if (d.owner != u.id) continue;
            JsonArray users = new JsonArray();
            for (Share s : shares) if (s.deviceId == d.deviceId) users.add(shareJson(s, byId(s.userId)));
            if (users.size() == 0) continue;
            JsonObject o = devJson(d, u);
            o.addProperty("loginName", u.loginName);
            o.add("shareUser", users);
            l.add(o);
        }
        return page(l, b);
    }

    private Object receivedShares(Account u, JsonObject b) {
        List<Object> l = new ArrayList<>();
        for (Share s : shares) {
            if (s.userId != u.id) continue;
            Dev d = byId(devices, s.deviceId);
            JsonObject o = devJson(d, u);
            for (Map.Entry<String, JsonElement> e : shareJson(s, byId(d.owner)).entrySet()) o.add(e.getKey(), e.getValue());
            l.add(o);
        }
        return page(l, b);
    }

    /** The share (id = share id) merged with the other party's public user fields. */
    private JsonObject shareJson(Share s, Account other) {
        JsonObject o = GSON.toJsonTree(other).getAsJsonObject();
        o.addProperty("userId", other.id);
        for (Map.Entry<String, JsonElement> e : GSON.toJsonTree(s).getAsJsonObject().entrySet()) {
            if (!e.getKey().equals("userId")) o.add(e.getKey(), e.getValue());
        }
        return o;
    }

    /** Body {id: share id} or {deviceId, userId | phone}; the owner or the receiver may delete. */
    private Object shareDelete(Account u, JsonObject b) {
        Share found = null;
        for (Share s : shares) {
            Account t = byId(s.userId);
            boolean match = s(b, "id") != null ? s(b, "id").equals(String.valueOf(s.id))
                    : String.valueOf(s.deviceId).equals(s(b, "deviceId")) && (String.valueOf(s.userId).equals(s(b, "userId"))
                    || s(b, "phone") != null && s(b, "phone").equalsIgnoreCase(t.loginName));
            if (match) found = s;
        }
        need(found != null, "10006", "Share not found");
        Dev d = byId(devices, found.deviceId);
        need(d.owner == u.id || found.userId == u.id, "10006", "Share not found");
        shares.remove(found);
        if (d.owner == u.id) event(d.macAddress, EVENT_SHARE_REMOVED, u.loginName);
        msg = "Deleted";
        return null;
    }

    private Object leaveShare(Account u, String deviceId) {
        need(shares.removeIf(s -> String.valueOf(s.deviceId).equals(deviceId) && s.userId == u.id), "10006", "Share not found");
        msg = "Device removed";
        return null;
    }

    // ---- messages ---------------------------------------------------------------------------------

    private Object deviceMessages(Account u, JsonObject b) {
        List<Object> l = new ArrayList<>();
        for (Msg m : messages) if (m.userId == u.id && m.delFlag == 0) l.add(0, m);
        return page(l, b);
    }

    private Object unread(Account u) {
        int n = 0;
        for (Msg m : messages) if (m.userId == u.id && m.delFlag == 0 && m.readFlag == 0) n++;
        return n;
    }

    /** idList: comma-separated message ids; an entry that is not an id (the app sends "id") marks all. */
    private Object markRead(Account u, JsonObject b) {
        Set<String> ids = new HashSet<>();
        boolean all = false;
        for (String t : String.valueOf(s(b, "idList")).split(",")) {
            if (t.trim().matches("\\d+")) ids.add(t.trim()); else all = true;
        }
        for (Msg m : messages) if (m.userId == u.id && (all || ids.contains(String.valueOf(m.id)))) m.readFlag = 1;
        return null;
    }

    private Object updateMessage(Account u, JsonObject b) {
        Msg found = null;
        for (Msg m : messages) if (m.userId == u.id && String.valueOf(m.id).equals(s(b, "id"))) found = m;
        need(found != null, "10006", "Message not found");
        found.delFlag = i(b, "delFlag", found.delFlag);
        msg = found.delFlag == 1 ? "Deleted" : "Saved";
        return null;
    }

    // ---- maps and clean records ---------------------------------------------------------------------

    private Object mapList(Account u, JsonObject b) {
        Dev d = dev(u, s(b, "deviceId"));
        List<Object> l = new ArrayList<>();
        for (MapRec m : maps) if (m.deviceId == d.deviceId) l.add(0, m);
        return page(l, b);
    }

    private MapRec map(Account u, JsonObject b) {
        for (MapRec m : maps) {
            if (String.valueOf(m.id).equals(s(b, "id")) && access(u, byId(devices, m.deviceId))) return m;
        }
        throw new Fail("10006", "Map not found");
    }

    private Object renameMap(Account u, JsonObject b) {
        MapRec m = map(u, b);
        need(s(b, "mapName") != null && !s(b, "mapName").trim().isEmpty(), "10001", "Name is required");
        m.mapName = s(b, "mapName");
        msg = "Saved";
        return null;
    }

    private Object deleteMap(Account u, JsonObject b) {
        MapRec m = map(u, b);
        maps.remove(m);
        files.remove("/files/map/" + m.id + ".gz");
        msg = "Deleted";
        return null;
    }

    private Object recordSum(Account u, String deviceId) {
        Dev d = dev(u, deviceId);
        long area = 0, seconds = 0;
        int n = 0;
        for (Rec r : records) {
            if (r.deviceId != d.deviceId) continue;
            area += r.cleanArea;
            seconds += r.cleanLength;
            n++;
        }
        JsonObject o = new JsonObject();
        o.addProperty("areaUnit", "㎡");
        o.addProperty("cleanArea", area);
        o.addProperty("cleanLength", seconds);
        o.addProperty("cleanNums", n);
        return o;
    }

    private Object recordList(Account u, JsonObject b) {
        Dev d = dev(u, s(b, "deviceId"));
        List<Object> l = new ArrayList<>();
        for (Rec r : records) if (r.deviceId == d.deviceId) l.add(0, r);
        return page(l, b);
    }

    // ---- other content --------------------------------------------------------------------------

    private Object help(JsonObject b) {
        List<Object> l = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("help")) {
            JsonObject o = new JsonObject();
            o.add("id", e.getAsJsonObject().get("id"));
            o.add("question", e.getAsJsonObject().get("question"));
            o.addProperty("linkUrl", url("/files/help/" + s(e.getAsJsonObject(), "id") + ".html"));
            l.add(o);
        }
        return page(l, b);
    }

    private Object feedback(Account u, JsonObject b) {
        need(b.size() > 0, "10001", "Feedback is empty");
        JsonObject f = b.deepCopy();
        f.addProperty("loginName", u.loginName);
        f.addProperty("createTime", System.currentTimeMillis());
        feedbacks.add(f);
        msg = "Thank you for your feedback";
        return null;
    }

    /** Multipart upload (field "file"): stores the file and answers its URL. */
    private Object upload(byte[] raw, String contentType) {
        need(contentType != null && contentType.contains("boundary="), "10001", "Multipart body expected");
        byte[] sep = ("\r\n--" + contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        String text = new String(raw, StandardCharsets.ISO_8859_1);
        int head = text.indexOf("\r\n\r\n");
        need(head > 0, "10001", "Empty upload");
        int end = text.indexOf(new String(sep, StandardCharsets.ISO_8859_1), head);
        String headers = text.substring(0, head);
        int fn = headers.indexOf("filename=\"");
        String name = fn < 0 ? "upload.jpg" : headers.substring(fn + 10, headers.indexOf('"', fn + 10));
        byte[] body = new byte[(end < 0 ? raw.length : end) - head - 4];
        System.arraycopy(raw, head + 4, body, 0, body.length);
        String path = "/files/upload/" + (nextId++) + "-" + name.replaceAll("[^A-Za-z0-9._-]", "_");
        files.put(path, body);
        return url(path);
    }

    private Object appVersion() {
        JsonObject o = data.getAsJsonObject("appVersion").deepCopy();
        o.addProperty("downloadUrl", url(apkPath(o)));
        return o;
    }

    /** Packs for deviceType (or for the qrCode's device type); pageSize defaults to all. */
    private Object voicePacks(JsonObject b) {
        String type = s(b, "deviceType");
        if ((type == null || type.isEmpty()) && qr(s(b, "qrCode")) != null) type = s(qr(s(b, "qrCode")), "deviceType");
        List<Object> l = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("voicePacks")) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            if (type != null && !type.isEmpty() && !type.equals(s(o, "deviceType"))) continue;
            String path = "/files/audio/" + s(o, "id");
            o.addProperty("audioUrl", url(path + ".pack"));
            o.addProperty("md5CheckValue", hex("MD5", files.get(path + ".pack")));
            o.addProperty("auditionUrl", url(path + ".wav"));
            o.addProperty("imageUrl", url("/files/img/voice-" + s(o, "id") + ".png"));
            l.add(o);
        }
        if (!b.has("pageSize")) b.addProperty("pageSize", Math.max(1, l.size()));
        return page(l, b);
    }

    /**
     * The newest package for the qrCode (an empty object when there is none). The gray check admits
     * up to grayNum devices to a gray package; others get the newest normal one.
     */
    private Object firmware(JsonObject b, boolean grayCheck) {
        String qr = s(b, "qrCode"), mac = s(b, "macAddress");
        JsonObject best = null, normal = null;
        for (JsonElement e : data.getAsJsonArray("firmware")) {
            JsonObject f = e.getAsJsonObject();
            if (!f.get("qrCode").getAsString().equals(qr)) continue;
            int v = f.get("totalVersionNum").getAsInt();
            if (best == null || v > best.get("totalVersionNum").getAsInt()) best = f;
            if (!f.get("grayFlag").getAsBoolean() && (normal == null || v > normal.get("totalVersionNum").getAsInt())) normal = f;
        }
        if (grayCheck && best != null && best.get("grayFlag").getAsBoolean() && !grayMacs.contains(mac)) {
            if (mac != null && grayMacs.size() < i(best, "grayNum", 0)) grayMacs.add(mac);
            else best = normal;
        }
        if (best == null) return new JsonObject();
        JsonObject o = best.deepCopy();
        o.addProperty("macAddress", mac);
        o.addProperty("imageUrl", url("/files/img/" + qr + ".png"));
        o.addProperty("updateVersion", s(o, "totalVersion"));
        o.addProperty("updateVersionNum", o.get("totalVersionNum").getAsInt());
        o.addProperty("updateVersionUrl", url(fwPath(best)));
        o.addProperty("updateVersionMd5", hex("MD5", files.get(fwPath(best))));
        return o;
    }

    private byte[] file(String path) {
        if (files.containsKey(path)) return files.get(path);
        if (path.startsWith("/files/img/") && path.endsWith(".png")) return png(path);
        if (path.startsWith("/files/help/") && path.endsWith(".html")) {
            for (JsonElement e : data.getAsJsonArray("help")) {
                JsonObject h = e.getAsJsonObject();
                if (path.equals("/files/help/" + s(h, "id") + ".html")) {
                    return ("<html><head><meta charset=\"utf-8\"></head><body><h3>" + s(h, "question") + "</h3><p>"
                            + s(h, "answer") + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
                }
            }
        }
        return null;
    }

    // ---- helpers ----------------------------------------------------------------------------------

    private static JsonObject page(List<?> all, JsonObject b) {
        int num = Math.max(1, i(b, "pageNum", 1)), size = Math.max(1, i(b, "pageSize", 10));
        JsonArray list = new JsonArray();
        for (int k = (num - 1) * size; k < Math.min(all.size(), num * size); k++) list.add(GSON.toJsonTree(all.get(k)));
        JsonObject o = new JsonObject();
        o.add("list", list);
        o.addProperty("total", all.size());
        o.addProperty("pageNum", num);
        o.addProperty("pageSize", size);
        return o;
    }

    private static List<Object> list(JsonArray a, boolean newestFirst) {
        List<Object> l = new ArrayList<>();
        for (JsonElement e : a) l.add(newestFirst ? 0 : l.size(), e);
        return l;
    }

    private boolean access(Account u, Dev d) {
        if (d == null) return false;
        if (d.owner == u.id) return true;
        for (Share s : shares) if (s.deviceId == d.deviceId && s.userId == u.id) return true;
        return false;
    }

    /** A device the user owns or shares, by deviceId or MAC. */
    private Dev dev(Account u, String key) {
        for (Dev d : devices) {
            if ((String.valueOf(d.deviceId).equals(key) || d.macAddress.equalsIgnoreCase(key)) && access(u, d)) return d;
        }
        throw new Fail("10006", "Device not found");
    }

    private Dev owned(Account u, String key) {
        Dev d = dev(u, key);
        need(d.owner == u.id, "10007", "Only the device's owner can do this");
        return d;
    }

    private Dev byMac(String mac) {
        for (Dev d : devices) if (d.macAddress.equalsIgnoreCase(mac)) return d;
        return null;
    }

    private static Dev byId(List<Dev> l, long id) {
        for (Dev d : l) if (d.deviceId == id) return d;
        return null;
    }

    private JsonObject qr(String code) {
        for (JsonElement e : data.getAsJsonArray("qrCodes")) {
            if (e.getAsJsonObject().get("qrCode").getAsString().equals(code)) return e.getAsJsonObject();
        }
        return null;
    }

    private void event(String mac, int type, String phone) {
        if (listener != null) listener.onDeviceEvent(mac, type, phone);
    }

    private String url(String path) {
        return base + path;
    }

    private static String fwPath(JsonObject f) {
        return "/files/fw/" + s(f, "qrCode") + "-" + s(f, "totalVersionNum") + ".bin";
    }

    private static String apkPath(JsonObject app) {
        return "/files/app/app-" + s(app, "versionName") + ".apk";
    }

    private static void need(boolean ok, String code, String message) {
        if (!ok) throw new Fail(code, message);
    }

    private static String s(JsonObject o, String key) {
        JsonElement e = o.get(key);
        if (e == null || e.isJsonNull()) return null;
        String v = e.isJsonPrimitive() ? e.getAsString() : e.toString();
        return v.isEmpty() ? null : v;
    }

    private static int i(JsonObject o, String key, int def) {
        String v = s(o, key);
        return v == null ? def : (int) Double.parseDouble(v);
    }

    private static String format(String pattern, long time) {
        return new SimpleDateFormat(pattern).format(new Date(time));
    }

    static String sha1(String text) {
        return hex("SHA-1", text.getBytes(StandardCharsets.UTF_8));
    }

    private static String hex(String algorithm, byte[] bytes) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : MessageDigest.getInstance(algorithm).digest(bytes)) sb.append(String.format("%02x", x));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] gzip(String text) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (GZIPOutputStream gz = new GZIPOutputStream(out)) {
                gz.write(text.getBytes(StandardCharsets.UTF_8));
            }
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A 32x32 placeholder image in a colour derived from its name. */
    private static byte[] png(String name) {
        try {
            BufferedImage img = new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB);
            int rgb = new Color(name.hashCode() | 0x404040).getRGB();
            for (int y = 0; y < 32; y++) for (int x = 0; x < 32; x++) img.setRGB(x, y, rgb);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A quarter second of silence as 8 kHz 8-bit mono WAV (voice pack previews). */
    private static byte[] wav() {
        int n = 2000;
        java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(44 + n).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + n).put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII))
                .putInt(16).putShort((short) 1).putShort((short) 1).putInt(8000).putInt(8000).putShort((short) 1)
                .putShort((short) 8).put("data".getBytes(StandardCharsets.US_ASCII)).putInt(n);
        while (b.hasRemaining()) b.put((byte) 128);
        return b.array();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        in.close();
        return out.toByteArray();
    }
}
