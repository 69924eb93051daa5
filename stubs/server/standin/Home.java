// Stand-in of a resident's home controller and measuring devices for this project (runs on this machine only):
// while the resident has no live hub connection of its own, answers the domotica and measurement messages sent
// to the resident, from the Store (domotica rows and their Value, the user's BlockedUntil, the readings table).
package standin;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import static standin.Soap.f;

final class Home {
    private final Store db;

    Home(Store db) {
        this.db = db;
    }

    /** The resident's answers to one message "type|sender|sender name|argument|...", each a line for the sender. */
    List<String> answer(String resident, String message) throws JSONException {
        List<String> out = new ArrayList<>();
        String[] m = message.split("\\|");
        synchronized (db) {
            JSONObject u = db.find("users", "EmailAddress", resident);
            if (u == null) return out;
            String from = "|" + f(u, "EmailAddress") + "|" + f(u, "FullName") + "|";
            // the app escapes the quotes of its domotica JSON
            JSONObject arg = m.length > 3 && m[3].startsWith("{") ? new JSONObject(m[3].replace("\\\"", "\"")) : new JSONObject();
            switch (m[0]) {
                case "domotica_set":
                case "domotica_get":
                    for (JSONObject d : db.match("domotica", "UserID", f(u, "UserID"), "NodeID", arg.getString("nodeid"), "InstanceIndex", arg.optString("instance"),
                            "Class", arg.getString("class"), "ClassIndex", arg.getString("classindex"))) {
                        if (m[0].equals("domotica_set")) Store.put(d, "Value", arg.getString("value"));
                        out.add("domotica_info" + from + Store.put(new JSONObject(), "nodeid", f(d, "NodeID"), "class", f(d, "Class"),
                                "classindex", f(d, "ClassIndex"), "value", f(d, "Value"), "unit", f(d, "Unit")));
                    }
                    break;
                case "domotica_block_set":
                    Store.put(u, "BlockedUntil", System.currentTimeMillis() + 1000L * Integer.parseInt(m[3]));
                    break;
                case "domotica_block_get":
                    out.add("domotica_block_info" + from + Math.max(0, (u.optLong("BlockedUntil") - System.currentTimeMillis()) / 1000));
                    break;
                case "oximeter_start":
                case "thermometer_start":
                case "qardio_start":
                    String kind = m[0].replace("_start", "");
                    out.add(kind + "_ready" + from + "{}");
                    for (JSONObject r : db.match("readings", "UserID", f(u, "UserID"), "DeviceID", kind.equals("oximeter") ? "ble_oxi" : kind.equals("thermometer") ? "ble_thermo" : "ble_qardio"))
                        out.add(kind + "_result" + from + f(r, "DeviceData") + "|" + Store.now());
                    break;
                default:
                    break;
            }
        }
        return out;
    }
}
