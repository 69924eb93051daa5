// Stand-in of the organisation's server for this project (runs on this machine only): the data behind
// its answers, held in memory. Loaded from stubs/server/seed.json (system property standin.seed); each
// table is a list of JSON rows whose fields are named like the columns the app reads.
package standin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class Store {
    static final String TIME = "yyyy-MM-dd HH:mm:ss";
    /** Values sent back at login (version limits, hub name, SIP address...); tests may change them. */
    public final JSONObject settings;
    /** Files received by upload.aspx, by file name. */
    public final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, List<JSONObject>> tables = new HashMap<>();

    Store(String seed) throws JSONException {
        JSONObject root = new JSONObject(seed);
        settings = root.getJSONObject("settings");
        for (Iterator<String> it = root.keys(); it.hasNext(); ) {
            String name = it.next();
            JSONArray rows = root.optJSONArray(name);
            if (rows == null) continue;
            List<JSONObject> list = new ArrayList<>();
            for (int i = 0; i < rows.length(); i++) list.add(rows.getJSONObject(i));
            tables.put(name, list);
        }
    }

    /** The rows of a table (users, buildings, services, orders, notes, requests...), live. */
    public synchronized List<JSONObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    public synchronized JSONObject find(String table, String column, String value) {
        for (JSONObject row : table(table)) if (row.optString(column).equalsIgnoreCase(value)) return row;
        return null;
    }

    /** Rows whose columns equal the given values; an empty value does not filter. Pairs: column, value. */
    public synchronized List<JSONObject> match(String table, String... pairs) {
        List<JSONObject> out = new ArrayList<>();
        rows:
        for (JSONObject row : table(table)) {
            for (int i = 0; i < pairs.length; i += 2)
                if (!pairs[i + 1].isEmpty() && !row.optString(pairs[i]).equalsIgnoreCase(pairs[i + 1])) continue rows;
            out.add(row);
        }
        return out;
    }

    public JSONObject user(String userId) {
        return find("users", "UserID", userId);
    }

    synchronized String nextId(String table) {
        long max = 0;
        for (JSONObject row : table(table)) max = Math.max(max, row.optLong("ID"));
        return String.valueOf(max + 1);
    }

    /** The building and all buildings below it. */
    synchronized List<String> subtree(String buildingId) {
        List<String> ids = new ArrayList<>();
        if (find("buildings", "ID", buildingId) != null) ids.add(buildingId);
        for (int i = 0; i < ids.size(); i++)
            for (JSONObject b : table("buildings")) if (b.optString("Parent").equals(ids.get(i))) ids.add(b.optString("ID"));
        return ids;
    }

    /** Buildings a user may see: all of them with AllowAllBuildings, else the own building and those below. */
    synchronized List<String> visible(JSONObject user) {
        if (user == null) return new ArrayList<>();
        if (user.optString("AllowAllBuildings").equals("1")) {
            List<String> all = new ArrayList<>();
            for (JSONObject b : table("buildings")) all.add(b.optString("ID"));
            return all;
        }
        return subtree(user.optString("BuildingID"));
    }

    /** One column of the buildings from the top down to the given one, joined. */
    synchronized String path(String buildingId, String column, String delimiter) {
        String out = "";
        for (JSONObject b = find("buildings", "ID", buildingId); b != null; b = b.optString("Parent").isEmpty() ? null : find("buildings", "ID", b.optString("Parent")))
            out = out.isEmpty() ? b.optString(column) : b.optString(column) + delimiter + out;
        return out;
    }

    /** The real-time request line of a service order (fields as FMSRequestHelper reads them). */
    synchronized String requestLine(JSONObject order, String requestId) {
        JSONObject u = user(order.optString("UserID")), s = find("services", "ID", order.optString("ServiceID"));
        String[] f = new String[28];
        Arrays.fill(f, "");
        f[0] = "service";
        f[1] = u == null ? "" : u.optString("EmailAddress");
        f[2] = u == null ? "" : u.optString("FullName");
        f[4] = "online";
        f[5] = s == null ? "" : s.optString("AlarmRel");
        f[6] = order.optString("ID");
        f[7] = s == null ? "" : s.optString("Name");
        f[14] = order.optString("Device");
        f[15] = order.optString("ParkNumber");
        f[22] = requestId;
        f[23] = s == null ? "" : s.optString("KeepRequestOnAccept", "0");
        f[25] = u == null ? "" : u.optString("BuildingID");
        f[27] = order.optString("UpdateDateStr");
        return String.join("|", f);
    }

    /** The line of a stored request: as it was sent, or built from its service order. */
    synchronized String line(JSONObject request) {
        if (!request.optString("Request").isEmpty()) return request.optString("Request");
        JSONObject order = find("orders", "ID", request.optString("ServiceOrderID"));
        return order == null ? "" : requestLine(order, request.optString("ID"));
    }

    /** Keeps a request line for the receiver (a role or a user name); its id is field 22 when free. */
    synchronized void addRequest(String line, String receiver) {
        String[] f = line.split("\\|");
        String id = f.length > 22 && f[22].matches("\\d+") && find("requests", "ID", f[22]) == null ? f[22] : nextId("requests");
        table("requests").add(put(new JSONObject(), "ID", id, "Request", line, "Receiver", receiver, "CrTime", now()));
    }

    /** Records a status change of a service order, for the time spent in each status. */
    synchronized void setStatus(JSONObject order, String status) {
        if (status.isEmpty()) status = order.optString("Status");
        if (!order.optString("Status").equals(status))
            table("statuslog").add(put(new JSONObject(), "ServiceOrderID", order.optString("ID"), "Status", status, "Time", now()));
        put(order, "Status", status, "UpdateDateStr", now());
    }

    static String now() {
        return new SimpleDateFormat(TIME, Locale.ROOT).format(new Date());
    }

    static Date time(String s) {
        try {
            return new SimpleDateFormat(TIME, Locale.ROOT).parse(s);
        } catch (ParseException e) {
            return null;
        }
    }

    static JSONObject put(JSONObject o, Object... pairs) {
        try {
            for (int i = 0; i < pairs.length; i += 2) o.put((String) pairs[i], pairs[i + 1]);
            return o;
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    static JSONObject copy(JSONObject o) {
        try {
            return new JSONObject(o.toString());
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
