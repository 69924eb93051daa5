// Stand-in of the organisation's server for this project (runs on this machine only): the SOAP 1.2 web
// service /EEWebService.asmx. Dispatches on the Body element's name, which the action must name too; every answer is computed from the Store.
package standin;

import org.json.JSONArray;
import org.json.JSONObject;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;

final class Soap {
    private static final String[] USER_COLUMNS = ("UserID EmailAddress FullName Address Phone FMGNumber IPcam IPcamType IPcamUser IPcamPassword IconOfUser"
            + " AllowVideoAuto AllowIPcam MobilePhone ExternalPhoneNumber OfficePhone TypeID UserRoles KeyAlarmCode SwiftNumber Instructions NFCtagID BuildingID UID").split(" ");
    private final Server server;
    private final Store db;

    Soap(Server server) {
        this.server = server;
        this.db = server.store;
    }

    /** Answers one POST; headers are keyed in lower case. A failure is answered with a SOAP Fault. */
    Server.Reply handle(Map<String, String> headers, byte[] body) {
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            Node soapBody = factory.newDocumentBuilder().parse(new ByteArrayInputStream(body)).getElementsByTagNameNS("*", "Body").item(0);
            List<Element> call = elements(soapBody);
            if (call.isEmpty()) throw new IllegalArgumentException("Empty SOAP Body");
            String op = call.get(0).getLocalName();
            // SOAP 1.2 carries the action in the Content-Type; like the service, it must name the Body's operation
            Matcher action = Pattern.compile("action=\"([^\"]*)\"").matcher(v(headers, "content-type"));
            if (action.find() && !action.group(1).equals("http://tempuri.org/" + op))
                throw new IllegalArgumentException("Server did not recognize the value of HTTP Header SOAPAction: " + action.group(1));
            Map<String, String> p = new HashMap<>();
            for (Element e : elements(call.get(0))) p.put(e.getLocalName(), e.getTextContent());
            Object result;
            synchronized (db) {
                result = call(op, headers, p);
            }
            return xml(200, "<" + op + "Response xmlns=\"http://tempuri.org/\">" + result(op + "Result", result) + "</" + op + "Response>");
        } catch (Exception e) {
            String code = e instanceof IllegalArgumentException ? "soap:Sender" : "soap:Receiver";
            return xml(500, "<soap:Fault><soap:Code><soap:Value>" + code + "</soap:Value></soap:Code><soap:Reason><soap:Text xml:lang=\"en\">"
                    + esc(e.getMessage() != null ? e.getMessage() : e.toString()) + "</soap:Text></soap:Reason></soap:Fault>");
        }
    }

    private Object call(String op, Map<String, String> h, Map<String, String> p) throws Exception {
        if (op.equals("Authenticate")) return authenticate(v(h, "username"), v(h, "userpassword"), v(h, "base64binpassword"));
        if (op.equals("SSOSettingsGet")) return db.match("sso", "SSOSystem", v(p, "SSOSystem"));
        JSONObject me = db.user(v(h, "userid"));
        if (me == null) throw new IllegalArgumentException("Unknown or missing UserID header");
        switch (op) {
            case "BuildingsGet": return buildings(me);
            case "UsersList": return users(db.match("users", "UserID", v(p, "ID"), "EmailAddress", v(p, "UserName")), v(p, "BuildingID"), "", null);
            case "ContactsList": return users(db.table("users"), "", v(p, "strFind"), v(p, "strCategoryID"));
            case "ContactCategoriesList": return db.table("contactgroups");
            case "ServicesListGet": return services(v(p, "varID"), v(p, "varUserID"), v(p, "varLangID"));
            case "ServiceOrdersGet":
            case "ServiceOrdersList": return orders(p);
            case "ServiceOrdersV4Set": return saveOrder(p, me);
            case "ServiceOrdersStatusSet": return setStatus(v(p, "varID"), v(p, "varStatus"), v(p, "varResponsibleID"));
            case "ServiceOrderStatusDurationGet": return duration(v(p, "ServiceOrderID"), v(p, "Status"));
            case "ServiceOrdersNotesGet": return notes(v(p, "ID"), v(p, "UserID"), v(p, "ServiceOrderID"));
            case "ServiceOrdersNotesSetV2": return saveNote(p, me);
            case "ServicesParamsGet": return params(v(p, "varServiceID"), v(p, "varServiceOrderID"), v(p, "varParamID"));
            case "ServicesParamsSet": return saveParam(p, me);
            case "RequestsList": return requests(v(p, "Receiver"), v(p, "UserName"), v(p, "Request"));
            case "RequestsDel": return dropRequests(v(p, "varRequest"), "", "remove_request");
            case "NFCTagGet": return tagOwner(v(p, "varNFCtagID"));
            case "NFCTagSet": return setTag(v(p, "varNFCtagID"), v(p, "varUserID"));
            case "UsersExpertMacAddressSet": return setMac(v(p, "OwnerUserID"), v(p, "MacAddress"));
            case "UsersExpertPasswordSet": return setPassword(me, v(p, "OldPassword"), v(p, "NewPassword"));
            case "BuildingsDisableAlarmsExpert_Set": return disableAlarms(v(p, "BuildingID"), v(p, "ActionValue"));
            case "IpCamList": return db.match("ipcams", "UserName", v(p, "UserName"), "IPAddress", v(p, "IPAddress"), "IPcamType", v(p, "IPcamType"));
            case "DomoticaList": return db.match("domotica", "UserID", v(p, "forUserID"), "DeviceType", v(p, "DeviceType"), "BuildingID", v(p, "BuildingID"));
            case "PillsGet": return db.match("pills", "UserID", v(p, "forUserID"));
            case "LinksGet": return db.match("links", "ID", v(p, "LinkID"));
            case "BLEDataSet": return saveBle(p);
            case "getBlueThermData": return new JSONArray(db.match("ble", "ServiceOrderID", v(p, "ServiceOrderID"))).toString();
            default: throw new IllegalArgumentException("Unknown operation " + op);
        }
    }

    private String authenticate(String name, String password, String base64) {
        JSONObject u = name.isEmpty() ? null : db.find("users", "EmailAddress", name);
        String secret = u == null ? null : u.optString("Password");
        boolean ok = secret != null && (base64.isEmpty() ? password.equals(secret)
                : base64.equals(Base64.getEncoder().encodeToString(secret.getBytes(StandardCharsets.UTF_8))));
        if (!ok) return "{\"result\":\"false\"}";
        return Store.put(Store.copy(db.settings), "result", "true", "roles", f(u, "UserRoles"), "useruid", f(u, "UID"), "userid", f(u, "UserID"),
                "userfullname", f(u, "FullName"), "sipuser", f(u, "SipUser"), "sippassword", f(u, "SipPassword"), "sipnumber", f(u, "SipNumber"),
                "langid", u.optString("LangID", db.settings.optString("langid")), "setupsignalrip", "localhost:" + server.port,
                "buildingid", f(u, "BuildingID"), "buildings", db.path(f(u, "BuildingID"), "ID", ","), "extphone", f(u, "ExternalPhoneNumber")).toString();
    }

    private List<JSONObject> buildings(JSONObject me) {
        List<JSONObject> out = new ArrayList<>();
        for (String id : db.visible(me)) {
            List<String> below = db.subtree(id);
            below.remove(0);
            out.add(Store.put(Store.copy(db.find("buildings", "ID", id)), "AllowAllBuildings", f(me, "AllowAllBuildings"), "Childs", String.join(",", below)));
        }
        return out;
    }

    /** User rows; with a group (contacts, "" for all) TypeID is the contact's first contact group, "" when none. */
    private List<JSONObject> users(List<JSONObject> from, String building, String find, String group) {
        List<String> in = building.isEmpty() ? null : db.subtree(building);
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject u : from) {
            if (in != null && !in.contains(f(u, "BuildingID"))) continue;
            if (!(f(u, "FullName") + " " + f(u, "EmailAddress")).toLowerCase(Locale.ROOT).contains(find.toLowerCase(Locale.ROOT))) continue;
            List<String> groups = Arrays.asList(f(u, "Groups").split(","));
            if (group != null && !group.isEmpty() && !groups.contains(group)) continue;
            JSONObject row = new JSONObject();
            for (String c : USER_COLUMNS) Store.put(row, c, f(u, c));
            if (group != null) Store.put(row, "TypeID", groups.get(0));
            out.add(Store.put(row, "UserUID", f(u, "UID")));
        }
        return out;
    }

    private List<JSONObject> services(String id, String userId, String langId) {
        JSONObject u = db.user(userId);
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject s : db.match("services", "ID", id, "LangID", langId))
            if (u == null || f(s, "UserTypeID").isEmpty() || f(s, "UserTypeID").equals(f(u, "TypeID"))) out.add(s);
        return out;
    }

    private List<JSONObject> orders(Map<String, String> p) throws Exception {
        List<JSONObject> out = new ArrayList<>();
        String all = v(p, "varAllForUserID"), status = v(p, "varStatus"), building = v(p, "varBuildingID"), viewer = v(p, "varViewerUserID");
        for (JSONObject o : db.match("orders", "ID", v(p, "varID"), "UserID", v(p, "varUserID"), "CrUserID", v(p, "varCrUserID"), "IntResponsibleID", v(p, "varResUserID"))) {
            String home = f(db.user(f(o, "UserID")), "BuildingID");
            if (!status.isEmpty() && !Arrays.asList(status.split(",")).contains(f(o, "Status"))) continue;
            if (!all.isEmpty() && !all.equals(f(o, "UserID")) && !all.equals(f(o, "IntResponsibleID")) && !all.equals(f(o, "CrUserID"))) continue;
            if (!building.isEmpty() && !db.subtree(building).contains(home)) continue;
            if (!viewer.isEmpty() && !db.visible(db.user(viewer)).contains(home)) continue;
            if (!v(p, "varByDate").isEmpty()) {
                Date from = new SimpleDateFormat("yyyy-M-d", Locale.ROOT).parse(v(p, "varByDate")), start = Store.time(f(o, "StartTimeStr"));
                int days = v(p, "varDaysNum").matches("\\d+") ? Math.max(1, Integer.parseInt(v(p, "varDaysNum"))) : 1;
                if (start == null || start.before(from) || start.getTime() >= from.getTime() + days * 86400000L) continue;
            }
            JSONObject u = db.user(f(o, "UserID")), s = db.find("services", "ID", f(o, "ServiceID"));
            out.add(Store.put(Store.copy(o), "SrvName", f(s, "Name"), "AlarmRel", f(s, "AlarmRel"), "SendRequest", o.optString("SendRequest", f(s, "SendRequest")),
                    "StatusName", f(db.find("statuses", "ID", f(o, "Status")), "Name"), "UserFullName", f(u, "FullName"), "UserName", f(u, "EmailAddress"),
                    "GSM", f(u, "MobilePhone"), "UserAddress", f(u, "Address"), "CrFullName", f(db.user(f(o, "CrUserID")), "FullName"),
                    "ResFullName", f(db.user(f(o, "IntResponsibleID")), "FullName"), "CountReportNotes", String.valueOf(db.match("notes", "ServiceOrderID", f(o, "ID")).size()),
                    "hasActions", db.match("params", "ServiceID", f(o, "ServiceID")).isEmpty() ? "0" : "1"));
        }
        out.sort(Comparator.comparing(o -> f(o, "StartTimeStr")));
        return out;
    }

    /** Creates or updates an order; saved from a request (varRequest), the order's requests are taken. Answers its request line, or ERROR|reason. */
    private String saveOrder(Map<String, String> p, JSONObject me) {
        String id = v(p, "varID"), seen = v(p, "varUpdateDate");
        JSONObject o = id.isEmpty() ? new JSONObject() : db.find("orders", "ID", id);
        if (o == null) return "ERROR|Service order " + id + " does not exist";
        if (!id.isEmpty() && !seen.isEmpty() && !seen.equals(f(o, "UpdateDateStr"))) return "ERROR|Service order " + id + " was changed by someone else";
        if (db.find("services", "ID", v(p, "varServiceID")) == null || db.user(v(p, "varUserID")) == null) return "ERROR|Unknown service or user";
        for (Map.Entry<String, String> e : p.entrySet()) {
            String k = e.getKey().startsWith("var") ? e.getKey().substring(3) : "";
            if (k.equals("Descr")) k = "Memo";
            if (k.equals("StartTime") || k.equals("EndTime")) k += "Str";
            if (!k.isEmpty() && !k.equals("ID") && !k.equals("UpdateDate") && !k.equals("Status")) Store.put(o, k, e.getValue());
        }
        if (f(o, "CrUserID").isEmpty()) Store.put(o, "CrUserID", f(me, "UserID"));
        if (id.isEmpty()) {
            db.table("orders").add(Store.put(o, "ID", db.nextId("orders"), "Processed", "0"));
        }
        db.setStatus(o, v(p, "varStatus"));
        if (!v(p, "varRequest").isEmpty()) dropRequests(v(p, "varRequest"), f(o, "ID"), "accept_request");
        return db.requestLine(o, db.nextId("requests"));
    }

    private String setStatus(String id, String status, String responsible) {
        JSONObject o = db.find("orders", "ID", id);
        if (o == null) return "false";
        if (!responsible.isEmpty()) Store.put(o, "IntResponsibleID", responsible);
        db.setStatus(o, status);
        return "true";
    }

    /** Minutes the order has spent in the status so far. */
    private String duration(String id, String status) {
        if (db.find("orders", "ID", id) == null) throw new IllegalArgumentException("Unknown service order " + id);
        List<JSONObject> log = db.match("statuslog", "ServiceOrderID", id);
        long ms = 0;
        for (int i = 0; i < log.size(); i++) {
            if (!f(log.get(i), "Status").equals(status)) continue;
            Date end = i + 1 < log.size() ? Store.time(f(log.get(i + 1), "Time")) : new Date();
            ms += end.getTime() - Store.time(f(log.get(i), "Time")).getTime();
        }
        return String.valueOf(ms / 60000);
    }

    private List<JSONObject> notes(String id, String userId, String orderId) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject n : db.match("notes", "ID", id, "UserID", userId, "ServiceOrderID", orderId))
            out.add(Store.put(Store.copy(n), "FullUserName", f(db.user(f(n, "UserID")), "FullName")));
        return out;
    }

    private String saveNote(Map<String, String> p, JSONObject me) {
        String id = v(p, "varID");
        JSONObject n = id.isEmpty() ? null : db.find("notes", "ID", id);
        if (!id.isEmpty() && n == null) throw new IllegalArgumentException("Unknown note " + id);
        if (n == null) {
            if (db.find("orders", "ID", v(p, "varServiceOrderID")) == null) throw new IllegalArgumentException("Unknown service order");
            db.table("notes").add(n = Store.put(new JSONObject(), "ID", db.nextId("notes"), "ServiceOrderID", v(p, "varServiceOrderID"), "CrTimeStr", Store.now()));
        }
        Store.put(n, "UserID", v(p, "varUserID").isEmpty() ? f(me, "UserID") : v(p, "varUserID"), "ReportNote", v(p, "varReportNote"), "NoteTypeID", v(p, "varNoteTypeID"));
        return f(n, "ID");
    }

    /** The parameters of a service, with the values set on the order when one is given. */
    private List<JSONObject> params(String serviceId, String orderId, String paramId) {
        JSONObject o = orderId.isEmpty() ? null : db.find("orders", "ID", orderId);
        String service = !serviceId.isEmpty() ? serviceId : f(o, "ServiceID");
        List<JSONObject> out = new ArrayList<>();
        if (service.isEmpty()) return out;
        for (JSONObject def : db.match("params", "ServiceID", service, "ParamID", paramId)) {
            JSONObject row = Store.copy(def), val = o == null ? null : value(f(o, "ID"), f(def, "ParamID"));
            if (o != null) Store.put(row, "ServiceOrderID", f(o, "ID"), "UserID", f(o, "UserID"), "UserFullName", f(db.user(f(o, "UserID")), "FullName"));
            if (val != null) Store.put(row, "ID", f(val, "ID"), "Value", f(val, "Value"), "ValueLabel", f(val, "ValueLabel"), "CrDate", f(val, "CrDate"),
                    "CrUserID", f(val, "CrUserID"), "CrUserFullName", f(db.user(f(val, "CrUserID")), "FullName"), "IotValue", f(val, "IotValue"));
            out.add(row);
        }
        return out;
    }

    /** Sets or clears a value; answers the status the order moves to: 2 (done) when every required value is set, else 6 (in progress) from 1. */
    private String saveParam(Map<String, String> p, JSONObject me) throws Exception {
        JSONObject def = db.find("params", "ParamID", v(p, "varParamID")), o = db.find("orders", "ID", v(p, "varServiceOrderID"));
        if (def == null || o == null) throw new IllegalArgumentException("Unknown parameter or service order");
        String value = !v(p, "varValueStr").isEmpty() ? v(p, "varValueStr") : !v(p, "varValueNum").isEmpty() ? v(p, "varValueNum") : v(p, "varValueDate");
        JSONObject val = value(f(o, "ID"), f(def, "ParamID"));
        if (value.isEmpty()) {
            db.table("paramvalues").remove(val);
        } else {
            if (val == null) db.table("paramvalues").add(val = Store.put(new JSONObject(), "ID", db.nextId("paramvalues"), "ParamID", f(def, "ParamID"), "ServiceOrderID", f(o, "ID")));
            String label = v(p, "varValueLabel");
            JSONArray list = new JSONArray(f(def, "ValueList").isEmpty() ? "[]" : f(def, "ValueList"));
            for (int i = 0; i < list.length() && label.isEmpty(); i++)
                if (list.getJSONObject(i).optString("value").equals(value)) label = list.getJSONObject(i).optString("label");
            Store.put(val, "Value", value, "ValueLabel", label, "CrDate", Store.now(), "CrUserID", f(me, "UserID"));
        }
        boolean done = true;
        for (JSONObject d : db.match("params", "ServiceID", f(def, "ServiceID")))
            if (f(d, "IsRequired").equals("1") && value(f(o, "ID"), f(d, "ParamID")) == null) done = false;
        return done ? "2" : f(o, "Status").equals("1") ? "6" : f(o, "Status");
    }

    private JSONObject value(String orderId, String paramId) {
        List<JSONObject> l = db.match("paramvalues", "ServiceOrderID", orderId, "ParamID", paramId);
        return l.isEmpty() ? null : l.get(0);
    }

    private List<JSONObject> requests(String receiver, String userName, String text) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject r : db.match("requests", "Receiver", receiver)) {
            String line = db.line(r);
            String[] fields = line.split("\\|");
            if (!userName.isEmpty() && (fields.length < 2 || !fields[1].equalsIgnoreCase(userName))) continue;
            if (!line.contains(text)) continue;
            // CrTime with seven fraction digits, as the service gives it (WebServices.RequestsList)
            String time = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'0000'Z", Locale.ROOT).format(Store.time(f(r, "CrTime")));
            out.add(Store.put(new JSONObject(), "Request", line, "CrTime", time));
        }
        return out;
    }

    /** Removes the requests with this id or line, or of this service order; sends "type|line" to every support user, the caller too. Answers how many. */
    private String dropRequests(String request, String orderId, String type) {
        int n = 0;
        for (Iterator<JSONObject> it = db.table("requests").iterator(); it.hasNext(); ) {
            JSONObject r = it.next();
            String line = db.line(r);
            String[] fields = line.split("\\|");
            if (f(r, "ID").equals(request) || line.equals(request) || (!orderId.isEmpty() && fields.length > 6 && fields[6].equals(orderId))) {
                it.remove();
                server.toRole("spt", null, type + "|" + line);
                n++;
            }
        }
        return String.valueOf(n);
    }

    /** Who a tag belongs to: an open order (status 1, 5 or 6) carrying it, else a user; empty when unknown. */
    private String tagOwner(String tag) {
        if (tag.isEmpty()) return "";
        JSONObject o = null;
        for (JSONObject x : db.match("orders", "NFCtagID", tag)) if (f(x, "Status").matches("[156]")) o = x;
        JSONObject u = o != null ? db.user(f(o, "UserID")) : db.find("users", "NFCtagID", tag);
        if (u == null) return "";
        JSONObject b = db.find("buildings", "ID", f(u, "BuildingID"));
        return Store.put(new JSONObject(), "serviceorderid", f(o, "ID"), "userid", f(u, "UserID"), "buildingid", f(u, "BuildingID"),
                "buildingname", f(b, "Title"), "buildingarmed", f(b, "Armed")).toString();
    }

    /** 0 assigned, -1 the user has another tag, else the id of the user owning the tag. */
    private String setTag(String tag, String userId) {
        JSONObject u = db.user(userId), owner = db.find("users", "NFCtagID", tag);
        if (u == null || tag.isEmpty()) throw new IllegalArgumentException("Unknown user or empty tag");
        if (owner != null && owner != u) return f(owner, "UserID");
        if (!f(u, "NFCtagID").isEmpty() && !f(u, "NFCtagID").equalsIgnoreCase(tag)) return "-1";
        Store.put(u, "NFCtagID", tag);
        return "0";
    }

    /** 0 assigned, 1 taken by another user, 2 the user has it already. */
    private String setMac(String userId, String mac) {
        JSONObject u = db.user(userId);
        if (u == null || mac.isEmpty()) throw new IllegalArgumentException("Unknown user or empty MAC address");
        if (f(u, "MacAddress").equalsIgnoreCase(mac)) return "2";
        if (db.find("users", "MacAddress", mac) != null) return "1";
        Store.put(u, "MacAddress", mac);
        return "0";
    }

    private String setPassword(JSONObject me, String oldPassword, String newPassword) {
        if (!f(me, "Password").equals(oldPassword) || newPassword.isEmpty()) return "1";
        Store.put(me, "Password", newPassword);
        return "0";
    }

    /** ActionValue 1 disarms the building, anything else arms it; answers the new armed state. */
    private String disableAlarms(String buildingId, String action) {
        JSONObject b = db.find("buildings", "ID", buildingId);
        if (b == null) throw new IllegalArgumentException("Unknown building " + buildingId);
        Store.put(b, "Armed", action.equals("1") ? "0" : "1");
        return f(b, "Armed");
    }

    /** Keeps a reading whose value (a number, or JSON with "value") is not zero; answers the value. */
    private String saveBle(Map<String, String> p) {
        String data = v(p, "DeviceData").trim();
        double value;
        try {
            value = data.startsWith("{") ? new JSONObject(data).getDouble("value") : Double.parseDouble(data);
        } catch (Exception e) {
            value = 0;
        }
        if (value != 0) db.table("ble").add(Store.put(new JSONObject(), "UserUID", v(p, "UserUID"), "DeviceID", v(p, "DeviceID"),
                "DeviceData", data, "ServiceOrderID", v(p, "ServiceOrderID"), "CrTime", Store.now()));
        return String.format(Locale.ROOT, "%.4f", value);
    }

    @SuppressWarnings("unchecked")
    private static String result(String tag, Object result) {
        if (!(result instanceof List)) {
            String s = result.toString();
            return s.isEmpty() ? "<" + tag + " />" : "<" + tag + ">" + esc(s) + "</" + tag + ">";
        }
        // A .NET DataSet diffgram comes after an xs:schema element and gives each Table row
        // diffgr:id and msdata:rowOrder attributes. This stub sends neither, and it leaves out a
        // column whose value is an empty string, where a DataSet writes an empty element and omits
        // only nulls.
        StringBuilder x = new StringBuilder("<" + tag + "><diffgr:diffgram xmlns:diffgr=\"urn:schemas-microsoft-com:xml-diffgram-v1\">");
        List<JSONObject> rows = (List<JSONObject>) result;
        if (!rows.isEmpty()) x.append("<NewDataSet xmlns=\"\">");
        for (JSONObject row : rows) {
            x.append("<Table>");
            for (Iterator<String> it = row.keys(); it.hasNext(); ) {
                String c = it.next();
                if (!row.optString(c).isEmpty()) x.append('<').append(c).append('>').append(esc(row.optString(c))).append("</").append(c).append('>');
            }
            x.append("</Table>");
        }
        if (!rows.isEmpty()) x.append("</NewDataSet>");
        return x.append("</diffgr:diffgram></").append(tag).append('>').toString();
    }

    private static Server.Reply xml(int code, String body) {
        return new Server.Reply(code, "application/soap+xml; charset=utf-8", ("<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                + "<soap:Envelope xmlns:soap=\"http://www.w3.org/2003/05/soap-envelope\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\""
                + " xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\"><soap:Body>" + body + "</soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8));
    }

    private static List<Element> elements(Node parent) {
        List<Element> out = new ArrayList<>();
        for (Node c = parent == null ? null : parent.getFirstChild(); c != null; c = c.getNextSibling()) if (c instanceof Element) out.add((Element) c);
        return out;
    }

    static String v(Map<String, String> m, String key) {
        String s = m.get(key);
        return s == null ? "" : s;
    }

    static String f(JSONObject row, String column) {
        return row == null ? "" : row.optString(column);
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
