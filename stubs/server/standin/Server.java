// Stand-in of the organisation's server for this project (runs on this machine only). One HTTPS port on
// 127.0.0.1 serves the SOAP web service (Soap), the plain endpoints the app calls, and the real-time hub
// (classic SignalR 1.4 over WebSocket) that the app's FMS service connects to. Data: Store. It starts the
// stand-in cameras of the seed (ipcams rows at address {camera}) and answers for the residents' devices (Home).
package standin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.*;
import java.net.InetAddress;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.*;
import java.util.concurrent.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocket;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;
import static standin.Soap.f;
import static standin.Soap.v;

public final class Server {
    private static final Map<Integer, Server> RUNNING = new HashMap<>();
    private static final char[] PASSWORD = "changeit".toCharArray();
    /** Seconds; the server sends a keep-alive frame every KEEP_ALIVE_TIMEOUT / 4. */
    static final int KEEP_ALIVE_TIMEOUT = 20;
    public final int port;
    public final Store store;
    /** Every hub call the clients made, as "Method|arg|arg", in arrival order. */
    public final List<String> received = Collections.synchronizedList(new ArrayList<String>());
    /** The stand-in cameras of the seed's ipcams rows, in their order. */
    public final List<Camera> cameras = new ArrayList<>();
    private final Soap soap;
    private final Home home;
    private final SSLServerSocket listener;
    private final Map<String, Conn> conns = new ConcurrentHashMap<>();
    private final Set<Socket> sockets = ConcurrentHashMap.newKeySet();
    private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(r -> daemon(r, "standin-timer"));

    /** Starts the server on the port (0: any free port, see {@link #port}), or returns the one already running there. */
    public static synchronized Server start(int port) {
        Server s = RUNNING.get(port);
        if (s == null) {
            try {
                s = new Server(port);
            } catch (Exception e) {
                throw new IllegalStateException("Stand-in server cannot start on port " + port + ": " + e, e);
            }
            RUNNING.put(port, s);
        }
        return s;
    }

    public static void main(String[] args) throws InterruptedException {
        Server s = start(Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("standin.port", "8443")));
        System.out.println("Stand-in server listening on https://localhost:" + s.port + " (127.0.0.1 only)");
        for (Camera c : s.cameras) System.out.println("Stand-in camera on http://localhost:" + c.port);
        Thread.sleep(Long.MAX_VALUE);
    }

    private Server(int port) throws Exception {
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("standin.keystore", "target/standin.p12"))) {
            keys.load(in, PASSWORD);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, PASSWORD);
        SSLContext tls = SSLContext.getInstance("TLS", "SunJSSE");
        tls.init(kmf.getKeyManagers(), null, null);
        listener = (SSLServerSocket) tls.getServerSocketFactory().createServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        this.port = listener.getLocalPort();
        String seed = new String(Files.readAllBytes(Paths.get(System.getProperty("standin.seed", "stubs/server/seed.json"))), UTF_8);
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.ROOT).format(new java.util.Date());
        store = new Store(seed.replace("{server}", "localhost:" + this.port).replace("{today}", today));
        for (JSONObject row : store.match("ipcams", "IPAddress", "{camera}")) {
            Camera c = new Camera(f(row, "IPcamType"), f(row, "IPcamUser"), f(row, "IPcamPassword"));
            cameras.add(c);
            Store.put(row, "IPAddress", "localhost:" + c.port);
        }
        soap = new Soap(this);
        home = new Home(store);
        daemon(this::accept, "standin-" + this.port).start();
        timer.scheduleAtFixedRate(() -> {
            for (Conn c : conns.values()) c.text("{}");
        }, KEEP_ALIVE_TIMEOUT / 4, KEEP_ALIVE_TIMEOUT / 4, TimeUnit.SECONDS);
    }

    public void stop() {
        synchronized (Server.class) {
            RUNNING.values().remove(this);
        }
        timer.shutdownNow();
        for (Camera c : cameras) c.stop();
        close(listener);
        for (Socket s : sockets) close(s);
    }

    /** Calls a hub method on every live connection of the user; false when the user is not connected. */
    public boolean send(String userUid, String method, String... args) {
        boolean sent = false;
        for (Conn c : conns.values()) {
            if (c.uid.equals(userUid) && c.out != null) {
                c.hub(method, args);
                sent = true;
            }
        }
        return sent;
    }

    /** The connected users as eventOnlineList carries them: [{"id":UserID,"r":role,"b":BuildingID}]. */
    public String onlineList() {
        JSONArray a = new JSONArray();
        for (Conn c : conns.values()) if (c.out != null) a.put(c.presence());
        return a.toString();
    }

    private void accept() {
        while (!listener.isClosed()) {
            try {
                Socket s = listener.accept();
                sockets.add(s);
                daemon(() -> serve(s), "standin-connection").start();
            } catch (IOException e) {
                // closed by stop()
            }
        }
    }

    /** HTTP/1.1 with keep-alive; a WebSocket upgrade hands the socket to the hub. */
    private void serve(Socket s) {
        try {
            InputStream in = new BufferedInputStream(s.getInputStream());
            OutputStream out = s.getOutputStream();
            for (String line; (line = readLine(in)) != null; ) {
                if (line.isEmpty()) continue;
                String[] request = line.split(" ");
                Map<String, String> h = new HashMap<>();
                for (String l = readLine(in); l != null && !l.isEmpty(); l = readLine(in)) {
                    int colon = l.indexOf(':');
                    if (colon > 0) h.put(l.substring(0, colon).trim().toLowerCase(Locale.ROOT), l.substring(colon + 1).trim());
                }
                int mark = request[1].indexOf('?');
                String path = (mark < 0 ? request[1] : request[1].substring(0, mark)).toLowerCase(Locale.ROOT);
                Map<String, String> q = query(mark < 0 ? "" : request[1].substring(mark + 1));
                // A WebSocket upgrade is the only way in to /signalr/connect; ASP.NET SignalR also
                // accepts server-sent events and long polling, which here end in a 404.
                if ("websocket".equalsIgnoreCase(h.get("upgrade"))) {
                    webSocket(s, in, out, path, q, h);
                    return;
                }
                byte[] body = body(in, h);
                Reply r;
                try {
                    r = route(path, q, h, body);
                } catch (Exception e) {
                    r = text(500, e.toString());
                }
                out.write(("HTTP/1.1 " + r.code + (r.code == 200 ? " OK" : " Error") + "\r\nContent-Type: " + r.type
                        + "\r\nContent-Length: " + r.body.length + "\r\n\r\n").getBytes(ISO_8859_1));
                out.write(r.body);
                out.flush();
                if ("close".equalsIgnoreCase(h.get("connection"))) return;
            }
        } catch (Exception e) {
            // the client went away or sent something that is not HTTP
        } finally {
            close(s);
            sockets.remove(s);
        }
    }

    private Reply route(String path, Map<String, String> q, Map<String, String> h, byte[] body) throws Exception {
        switch (path) {
            case "/eewebservice.asmx": return soap.handle(h, body);
            case "/eewebservice.asmx/getuserbuildingsname": synchronized (store) {
                JSONObject u = store.user(v(q, "UserID"));
                return u == null ? text(404, "Unknown user") : text(200, store.path(f(u, "BuildingID"), "Title", v(q, "Delimiter")));
            }
            case "/signalrclient.asmx/servicetypealarmnoteset": return alarm(q);
            case "/eadmin/emm/registerdeviceauth": return registerDevice(q);
            case "/eadmin/emm/getpolicylist": synchronized (store) {
                return json(Store.put(new JSONObject(), "value", new JSONArray(store.table("policies"))));
            }
            case "/eadmin/emm/gettokenauth": return enrollmentToken(q);
            case "/admin/esupport/upload.aspx": return upload(q, h, body);
            case "/admin/esupport/image.aspx": return image(q);
            case "/signalr/negotiate": return negotiate(q);
            case "/signalr/start": {
                Conn c = conns.get(v(q, "connectionToken"));
                if (c == null) return text(404, "Unknown connection");
                // the client drops hub calls until it has read this answer
                timer.schedule(() -> c.hub("eventOnlineList", onlineList()), 1, TimeUnit.SECONDS);
                return json(Store.put(new JSONObject(), "Response", "started"));
            }
            case "/signalr/abort": {
                Conn c = conns.remove(v(q, "connectionToken"));
                if (c != null && c.socket != null) close(c.socket);
                return text(200, "");
            }
            // ASP.NET SignalR also answers /signalr/ping, /signalr/poll and /signalr/send; those
            // paths, like any unknown one, get this 404.
            default: return text(404, "Not found: " + path);
        }
    }

    private JSONObject login(String userName, String password) {
        JSONObject u = store.find("users", "EmailAddress", userName);
        return u != null && !userName.isEmpty() && f(u, "Password").equals(password) ? u : null;
    }

    /** A device alarm: opens a service order for the user and sends its request to the support users. */
    private Reply alarm(Map<String, String> q) {
        String line, id;
        synchronized (store) {
            JSONObject u = store.find("users", "EmailAddress", v(q, "UserName")), s = store.find("services", "ID", v(q, "ServiceTypeID"));
            if (u == null || v(q, "AuthorizationKey").isEmpty() || !f(u, "UID").equals(v(q, "AuthorizationKey"))) return text(403, "Not authorised");
            if (s == null) return text(404, "Unknown service type");
            id = store.nextId("orders");
            JSONObject o = Store.put(new JSONObject(), "ID", id, "UserID", f(u, "UserID"), "ServiceID", f(s, "ID"), "Memo", v(q, "Note"),
                    "StartTimeStr", Store.now(), "EndTimeStr", Store.now(), "CrUserID", f(u, "UserID"), "Processed", "0");
            store.table("orders").add(o);
            store.setStatus(o, "1");
            line = store.requestLine(o, store.nextId("requests"));
            store.addRequest(line, "spt");
        }
        toRole("spt", null, line);
        return text(200, id);
    }

    private Reply registerDevice(Map<String, String> q) {
        synchronized (store) {
            String serial = v(q, "DeviceSN");
            JSONObject by = login(v(q, "UserName"), v(q, "Password")), u = store.user(v(q, "UserID")), d = store.find("devices", "DeviceSN", serial);
            if (by == null) return json(answer(1, "Wrong user name or password"));
            if (u == null || serial.isEmpty()) return json(answer(3, "Unknown user or device"));
            if (d != null && !f(d, "UserID").equals(f(u, "UserID"))) return json(answer(2, "The device belongs to another user"));
            if (d == null) store.table("devices").add(Store.put(new JSONObject(), "DeviceSN", serial, "UserID", f(u, "UserID"),
                    "AppName", v(q, "AppName"), "RegisteredBy", f(by, "UserID")));
            return json(answer(0, ""));
        }
    }

    private Reply enrollmentToken(Map<String, String> q) {
        synchronized (store) {
            JSONObject by = login(v(q, "UserName"), v(q, "Password")), policy = store.find("policies", "PolicyID", v(q, "PolicyID"));
            if (by == null) return json(answer(1, "Wrong user name or password"));
            if (policy == null) return json(answer(2, "Unknown policy " + v(q, "PolicyID")));
            String token = UUID.randomUUID().toString();
            store.table("tokens").add(Store.put(new JSONObject(), "Token", token, "PolicyID", f(policy, "PolicyID"), "UserID", f(by, "UserID"), "CrTime", Store.now()));
            JSONObject qr = Store.put(new JSONObject(), "android.app.extra.PROVISIONING_ADMIN_EXTRAS_BUNDLE",
                    Store.put(new JSONObject(), "com.google.android.apps.work.clouddpc.EXTRA_ENROLLMENT_TOKEN", token));
            return json(Store.put(answer(0, ""), "value", Store.put(new JSONObject(),
                    "GoogleURL", "https://localhost:" + port + "/admin/esupport/image.aspx?qr=" + token, "QRCode", qr.toString())));
        }
    }

    /** Keeps the file of a multipart/form-data POST under its file name. */
    private Reply upload(Map<String, String> q, Map<String, String> h, byte[] body) {
        synchronized (store) {
            if (login(v(q, "username"), v(q, "password")) == null) return text(403, "Not authorised");
        }
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(v(h, "content-type"));
        String all = new String(body, ISO_8859_1);
        Matcher name = Pattern.compile("filename=\"([^\"]*)\"").matcher(all);
        if (!boundary.find() || !name.find()) return text(400, "A multipart/form-data file is expected");
        int start = all.indexOf("\r\n\r\n", name.end()) + 4, end = all.indexOf("\r\n--" + boundary.group(1), start);
        if (start < 4 || end < 0) return text(400, "Incomplete multipart body");
        synchronized (store) {
            store.files.put(name.group(1), all.substring(start, end).getBytes(ISO_8859_1));
        }
        return text(200, name.group(1));
    }

    /** An uploaded file, or a picture (one colour from the name) of a user, service, order's service or enrolment token. */
    private Reply image(Map<String, String> q) throws IOException {
        String name;
        synchronized (store) {
            if (!v(q, "param").isEmpty()) {
                byte[] file = store.files.get(v(q, "param"));
                return file == null ? text(404, "No such file") : new Reply(200, "image/jpeg", file);
            }
            name = !v(q, "userid").isEmpty() ? f(store.user(v(q, "userid")), "FullName")
                    : !v(q, "email").isEmpty() ? f(store.find("users", "EmailAddress", v(q, "email")), "FullName")
                    : !v(q, "srvid").isEmpty() ? f(store.find("services", "ID", v(q, "srvid")), "Name")
                    : !v(q, "srvordid").isEmpty() ? f(store.find("services", "ID", f(store.find("orders", "ID", v(q, "srvordid")), "ServiceID")), "Name")
                    : f(store.find("tokens", "Token", v(q, "qr")), "Token");
        }
        return name.isEmpty() ? text(404, "No such picture") : new Reply(200, "image/png", png(name.hashCode() & 0xFFFFFF));
    }

    private Reply negotiate(Map<String, String> q) {
        // The token is a bare random UUID looked up in conns, whereas ASP.NET SignalR issues a
        // protected token built from the connection id and the user name.
        Conn c = new Conn(UUID.randomUUID().toString(), q);
        if (c.user == null) return text(403, "Unknown UserUID");
        conns.put(c.token, c);
        return json(Store.put(new JSONObject(), "Url", "/signalr", "ConnectionToken", c.token, "ConnectionId", c.id,
                "KeepAliveTimeout", KEEP_ALIVE_TIMEOUT, "DisconnectTimeout", 30, "ConnectionTimeout", 110, "TryWebSockets", true,
                "ProtocolVersion", "1.4", "TransportConnectTimeout", 5, "LongPollDelay", 0));
    }

    /** RFC 6455 server side of /signalr/connect and /signalr/reconnect. */
    private void webSocket(Socket s, InputStream in, OutputStream out, String path, Map<String, String> q, Map<String, String> h) throws Exception {
        boolean reconnect = path.equals("/signalr/reconnect");
        String token = v(q, "connectionToken");
        Conn c = conns.get(token);
        if (c == null && reconnect && (c = new Conn(token, q)).user != null) conns.put(token, c); // a token outlives a restart of this server
        if (c == null || c.user == null || !(reconnect || path.equals("/signalr/connect"))) {
            out.write("HTTP/1.1 404 Not Found\r\nContent-Length: 0\r\n\r\n".getBytes(ISO_8859_1));
            return;
        }
        byte[] sha1 = MessageDigest.getInstance("SHA-1").digest((v(h, "sec-websocket-key") + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").getBytes(ISO_8859_1));
        out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\nSec-WebSocket-Accept: "
                + Base64.getEncoder().encodeToString(sha1) + "\r\n\r\n").getBytes(ISO_8859_1));
        out.flush();
        c.open(s, out);
        // A reconnect gets the online list, not the hub calls missed meanwhile: ASP.NET SignalR
        // replays those from its buffer by the client's messageId, while here hub() drops any call
        // made to a connection without a socket.
        if (reconnect) c.hub("eventOnlineList", onlineList());
        else c.text("{\"C\":\"s-0," + c.seq + "\",\"S\":1,\"M\":[]}");
        for (Conn o : conns.values()) if (o != c) o.hub("eventUserOnline", c.presence().toString());
        try {
            DataInputStream d = new DataInputStream(in);
            ByteArrayOutputStream message = new ByteArrayOutputStream();
            for (int b0; (b0 = d.read()) >= 0; ) {
                int b1 = d.readUnsignedByte();
                long n = b1 & 127;
                if (n == 126) n = d.readUnsignedShort();
                else if (n == 127) n = d.readLong();
                byte[] mask = new byte[4], data = new byte[(int) n];
                if ((b1 & 128) != 0) d.readFully(mask);
                d.readFully(data);
                for (int i = 0; i < data.length; i++) data[i] ^= mask[i & 3];
                int op = b0 & 15;
                if (op == 8) {
                    c.frame(8, data);
                    break;
                } else if (op == 9) {
                    c.frame(10, data);
                } else if (op == 0 || op == 1) {
                    message.write(data);
                    if ((b0 & 128) != 0) {
                        invoke(c, new String(message.toByteArray(), UTF_8));
                        message.reset();
                    }
                }
            }
        } finally {
            if (c.detach(s)) {
                JSONObject gone = Store.put(new JSONObject(), "id", f(c.user, "UserID"), "r", c.role);
                for (Conn o : conns.values()) o.hub("eventUserOffline", gone.toString());
            }
        }
    }

    /** A client's hub call {"H","M","A":[...],"I"}: recorded, answered with its I, and relayed where it is addressed (a resident
     *  without a live connection answers through Home). */
    private void invoke(Conn c, String text) {
        try {
            JSONObject m = new JSONObject(text);
            JSONArray a = m.optJSONArray("A");
            String[] args = new String[a == null ? 0 : a.length()];
            for (int i = 0; i < args.length; i++) args[i] = a.getString(i);
            String method = m.getString("M");
            received.add(method + (args.length == 0 ? "" : "|" + String.join("|", args)));
            if (m.has("I")) c.text(Store.put(new JSONObject(), "I", m.getString("I")).toString());
            if (method.equals("SendMessage") && args.length == 2) {
                boolean live = false;
                for (Conn o : conns.values()) {
                    if (o.out != null && f(o.user, "EmailAddress").equalsIgnoreCase(args[0])) {
                        o.hub("ReceiveMessage", args[1]);
                        live = true;
                    }
                }
                if (!live) for (String line : home.answer(args[0], args[1])) c.hub("ReceiveMessage", line);
            } else if (method.equals("SendService") && args.length == 1) {
                synchronized (store) {
                    store.addRequest(args[0], "spt");
                }
                toRole("spt", c.user, args[0]);
            } else if (method.equals("UpdateService") && args.length == 5) {
                toRole(args[1], c.user, args[0] + String.join("|", Arrays.copyOfRange(args, 2, 5)));
            }
        } catch (JSONException | NumberFormatException e) {
            c.hub("ErrorMessage", "Bad hub call: " + e.getMessage());
        }
    }

    /** A line (ReceiveMessageRole) to every connected user of the role but its sender (a user row, or null). */
    void toRole(String role, JSONObject from, String line) {
        for (Conn o : conns.values())
            if (o.user != from && Arrays.asList(f(o.user, "UserRoles").split(",")).contains(role)) o.hub("ReceiveMessageRole", line);
    }

    /** One negotiated hub connection; live while it has a WebSocket. */
    private final class Conn {
        final String token, id = UUID.randomUUID().toString(), uid, role;
        final JSONObject user;
        volatile Socket socket;
        volatile OutputStream out;
        long seq;

        Conn(String token, Map<String, String> q) {
            this.token = token;
            this.uid = v(q, "UserUID");
            this.role = q.containsKey("Role") ? q.get("Role") : "spt";
            synchronized (store) {
                user = uid.isEmpty() ? null : store.find("users", "UID", uid);
            }
        }

        JSONObject presence() {
            return Store.put(new JSONObject(), "id", f(user, "UserID"), "r", role, "b", f(user, "BuildingID"));
        }

        synchronized void open(Socket s, OutputStream o) {
            if (socket != null && socket != s) Server.close(socket);
            socket = s;
            out = o;
        }

        synchronized boolean detach(Socket s) {
            if (socket != s) return false;
            socket = null;
            out = null;
            return true;
        }

        synchronized void hub(String method, String... args) {
            JSONObject call = Store.put(new JSONObject(), "H", store.settings.optString("setupsignalrhub"), "M", method, "A", new JSONArray(Arrays.asList(args)));
            text(Store.put(new JSONObject(), "C", "d-" + (++seq), "M", new JSONArray().put(call)).toString());
        }

        void text(String s) {
            frame(1, s.getBytes(UTF_8));
        }

        /** One unmasked final frame; nothing when the connection has no WebSocket. */
        synchronized void frame(int op, byte[] data) {
            if (out == null) return;
            try {
                ByteArrayOutputStream f = new ByteArrayOutputStream();
                f.write(0x80 | op);
                if (data.length < 126) {
                    f.write(data.length);
                } else if (data.length < 65536) {
                    f.write(126);
                    f.write(data.length >> 8);
                    f.write(data.length);
                } else {
                    f.write(127);
                    new DataOutputStream(f).writeLong(data.length);
                }
                f.write(data);
                out.write(f.toByteArray());
                out.flush();
            } catch (IOException e) {
                if (socket != null) Server.close(socket);
            }
        }
    }

    static final class Reply {
        final int code;
        final String type;
        final byte[] body;

        Reply(int code, String type, byte[] body) {
            this.code = code;
            this.type = type;
            this.body = body;
        }
    }

    private static Reply text(int code, String s) {
        return new Reply(code, "text/plain; charset=utf-8", s.getBytes(UTF_8));
    }

    private static Reply json(JSONObject o) {
        return new Reply(200, "application/json; charset=utf-8", o.toString().getBytes(UTF_8));
    }

    private static JSONObject answer(int code, String message) {
        return Store.put(new JSONObject(), "code", code, "message", message);
    }

    /** A 64x64 PNG of one RGB colour. */
    private static byte[] png(int rgb) throws IOException {
        ByteArrayOutputStream pixels = new ByteArrayOutputStream(), png = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(pixels)) {
            for (int y = 0; y < 64; y++) {
                z.write(0);
                for (int x = 0; x < 64; x++) z.write(new byte[]{(byte) (rgb >> 16), (byte) (rgb >> 8), (byte) rgb});
            }
        }
        png.write(new byte[]{(byte) 137, 'P', 'N', 'G', 13, 10, 26, 10});
        chunk(png, "IHDR", new byte[]{0, 0, 0, 64, 0, 0, 0, 64, 8, 2, 0, 0, 0});
        chunk(png, "IDAT", pixels.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream png, String type, byte[] data) throws IOException {
        DataOutputStream d = new DataOutputStream(png);
        CRC32 crc = new CRC32();
        crc.update(type.getBytes(ISO_8859_1));
        crc.update(data);
        d.writeInt(data.length);
        d.write(type.getBytes(ISO_8859_1));
        d.write(data);
        d.writeInt((int) crc.getValue());
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        for (int c; (c = in.read()) != '\n'; ) {
            if (c < 0) return b.size() == 0 ? null : new String(b.toByteArray(), ISO_8859_1);
            if (c != '\r') b.write(c);
        }
        return new String(b.toByteArray(), ISO_8859_1);
    }

    /**
     * Only Content-Length bodies are read; a chunked body, which HTTP/1.1 servers must accept, is
     * taken as the next request line, fails there and closes the connection.
     */
    private static byte[] body(InputStream in, Map<String, String> h) throws IOException {
        byte[] b = new byte[Integer.parseInt(h.containsKey("content-length") ? h.get("content-length") : "0")];
        new DataInputStream(in).readFully(b);
        return b;
    }

    private static Map<String, String> query(String s) throws UnsupportedEncodingException {
        Map<String, String> m = new HashMap<>();
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            if (!pair.isEmpty()) m.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return m;
    }

    private static Thread daemon(Runnable r, String name) {
        Thread t = new Thread(r, name);
        t.setDaemon(true);
        return t;
    }

    private static void close(Closeable c) {
        try {
            c.close();
        } catch (IOException e) {
            // already closed
        }
    }
}
