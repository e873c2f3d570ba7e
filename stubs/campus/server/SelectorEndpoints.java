package campus.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The person selectors' endpoints, from the seed's selectorDepartments (a tree through "parent";
 * TYPE "2" is a class of students), selectorPeople (each in one department) and selectorTags.
 * selector/*: the whole tree and the quick tags (base/selector). navigation/*: the server-driven
 * selector (base/view, through SchoolApi): one level at a time, its counts computed from the ids
 * the app sends.
 */
public class SelectorEndpoints {
    private static final String NAV = CampusServer.API + "navigation/";
    private static final String ROOT = "-1";

    private final CampusServer server;

    private SelectorEndpoints(CampusServer server) {
        this.server = server;
    }

    public static void register(CampusServer server) {
        SelectorEndpoints e = new SelectorEndpoints(server);
        server.on(CampusServer.API + "selector/getDepartmentTree", e::departmentTree);
        server.on(CampusServer.API + "selector/getFastSelectTag", e::tags);
        server.on(NAV + "getFastSelect", e::tags);
        server.on(NAV + "mainSelect", r -> e.level(r, ROOT, new LinkedHashSet<>()));
        server.on(NAV + "getNextInfo", r -> e.level(r, r.param("code"), ids(r.param("userIds"))));
        server.on(NAV + "clickFastSelectTab", e::quickSelect);
        server.on(NAV + "clickCheck", r -> strings(e.usersUnder(e.code(r, r.param("code")))));
        server.on(NAV + "clickAllCheck", r -> {
            String code = e.code(r, r.param("code"));
            return e.level(r, code, new LinkedHashSet<>(e.usersUnder(code)));
        });
        server.on(NAV + "getUserInfo", r -> e.users(r, ids(r.param("users")), null));
        server.on(NAV + "secondSearchUser", r -> e.users(r, ids(r.param("userIds")), keyword(r)));
        server.on(NAV + "searchAllUser", r -> {
            JsonObject found = new JsonObject();
            found.add("user", e.users(r, e.allUserIds(), keyword(r)));
            return found;
        });
    }

    private JsonArray departments() {
        return server.data().getAsJsonArray("selectorDepartments");
    }

    private JsonArray people() {
        return server.data().getAsJsonArray("selectorPeople");
    }

    private static String str(JsonObject o, String key) {
        JsonElement v = o.get(key);
        return v == null || v.isJsonNull() ? null : v.getAsString();
    }

    private static Set<String> ids(String joined) {
        Set<String> ids = new LinkedHashSet<>();
        if (joined != null && !joined.trim().isEmpty()) ids.addAll(Arrays.asList(joined.split(",")));
        return ids;
    }

    private static String keyword(CampusServer.Request r) {
        String key = r.param("keyword");
        if (key == null || key.trim().isEmpty()) throw new CampusServer.Failure("1201", "关键字不能为空");
        return key.trim();
    }

    private static JsonArray strings(List<String> values) {
        JsonArray array = new JsonArray();
        for (String v : values) array.add(v);
        return array;
    }

    private JsonObject department(String code) {
        for (JsonElement d : departments()) {
            JsonObject o = d.getAsJsonObject();
            if (code == null ? str(o, "parent") == null : code.equals(str(o, "BMDM"))) return o;
        }
        throw new CampusServer.Failure("1202", "部门不存在：" + code);
    }

    /** The code of a department the request names ("-1" or none: the root); the user must be signed in. */
    private String code(CampusServer.Request r, String code) {
        server.userId(r);
        return str(department(code == null || code.isEmpty() || ROOT.equals(code) ? null : code), "BMDM");
    }

    private List<JsonObject> children(String code) {
        List<JsonObject> children = new ArrayList<>();
        for (JsonElement d : departments()) {
            if (code.equals(str(d.getAsJsonObject(), "parent"))) children.add(d.getAsJsonObject());
        }
        return children;
    }

    private List<JsonObject> staff(String code) {
        List<JsonObject> staff = new ArrayList<>();
        for (JsonElement p : people()) {
            if (code.equals(str(p.getAsJsonObject(), "BMDM"))) staff.add(p.getAsJsonObject());
        }
        return staff;
    }

    /** The ids of every user under the department, its sub-departments' too. */
    private List<String> usersUnder(String code) {
        List<String> ids = new ArrayList<>();
        for (JsonObject p : staff(code)) ids.add(str(p, "USERID"));
        for (JsonObject child : children(code)) ids.addAll(usersUnder(str(child, "BMDM")));
        return ids;
    }

    private List<String> allUserIds() {
        return usersUnder(str(department(null), "BMDM"));
    }

    /** The whole tree from the root: BMDM, BMMC, TYPE, CHILD, STAFF. */
    private JsonElement departmentTree(CampusServer.Request r) {
        server.userId(r);
        return tree(department(null));
    }

    private JsonObject tree(JsonObject department) {
        String code = str(department, "BMDM");
        JsonObject node = new JsonObject();
        node.addProperty("BMDM", code);
        node.addProperty("BMMC", str(department, "BMMC"));
        node.addProperty("TYPE", str(department, "TYPE"));
        JsonArray child = new JsonArray();
        for (JsonObject c : children(code)) child.add(tree(c));
        node.add("CHILD", child);
        JsonArray staff = new JsonArray();
        for (JsonObject p : staff(code)) {
            JsonObject user = new JsonObject();
            user.addProperty("USERID", str(p, "USERID"));
            user.addProperty("USERNAME", str(p, "USERNAME"));
            staff.add(user);
        }
        node.add("STAFF", staff);
        return node;
    }

    /** The quick tags; "my_department" becomes the code of the user's unit under the school. */
    private JsonElement tags(CampusServer.Request r) {
        String mine = myUnit(server.userId(r));
        JsonArray tags = new JsonArray();
        for (JsonElement t : server.data().getAsJsonArray("selectorTags")) {
            JsonObject tag = t.getAsJsonObject().deepCopy();
            if ("my_department".equals(str(tag, "code"))) {
                if (mine == null) continue;
                tag.addProperty("code", mine);
            }
            tags.add(tag);
        }
        return tags;
    }

    private String myUnit(String userId) {
        for (JsonElement p : people()) {
            if (!userId.equals(str(p.getAsJsonObject(), "USERID"))) continue;
            JsonObject d = department(str(p.getAsJsonObject(), "BMDM"));
            while (str(d, "parent") != null && str(department(str(d, "parent")), "parent") != null) d = department(str(d, "parent"));
            return str(d, "BMDM");
        }
        return null;
    }

    private boolean isStudent(JsonObject person) {
        return "2".equals(str(department(str(person, "BMDM")), "TYPE"));
    }

    /** A tag's level and the ids it chooses: the teachers or the students of the school, or a department's users. */
    private JsonElement quickSelect(CampusServer.Request r) {
        String code = r.param("code");
        if ("role_teacher".equals(code) || "role_student".equals(code)) {
            Set<String> chosen = new LinkedHashSet<>();
            for (JsonElement p : people()) {
                if (isStudent(p.getAsJsonObject()) == "role_student".equals(code)) chosen.add(str(p.getAsJsonObject(), "USERID"));
            }
            return level(r, ROOT, chosen);
        }
        String department = code(r, code);
        return level(r, department, new LinkedHashSet<>(usersUnder(department)));
    }

    /** One level: the path to it, its departments (select: how many of their users are chosen), its users, the chosen ids. */
    private JsonObject level(CampusServer.Request r, String code, Set<String> chosen) {
        String current = code(r, code);
        JsonObject info = new JsonObject();
        List<JsonObject> path = new ArrayList<>();
        for (JsonObject d = department(current); d != null; d = str(d, "parent") == null ? null : department(str(d, "parent"))) {
            JsonObject step = new JsonObject();
            step.addProperty("BMDM", str(d, "BMDM"));
            step.addProperty("BMMC", str(d, "BMMC"));
            path.add(0, step);
        }
        JsonArray way = new JsonArray();
        for (JsonObject step : path) way.add(step);
        info.add("way", way);
        JsonArray departments = new JsonArray();
        for (JsonObject child : children(current)) {
            List<String> under = usersUnder(str(child, "BMDM"));
            int select = 0;
            for (String id : under) if (chosen.contains(id)) select++;
            JsonObject d = new JsonObject();
            d.addProperty("BMDM", str(child, "BMDM"));
            d.addProperty("BMMC", str(child, "BMMC"));
            d.addProperty("select", select);
            d.addProperty("total", under.size());
            departments.add(d);
        }
        info.add("department", departments);
        JsonArray users = new JsonArray();
        for (JsonObject p : staff(current)) {
            JsonObject u = new JsonObject();
            u.addProperty("USERID", str(p, "USERID"));
            u.addProperty("USERNAME", str(p, "USERNAME"));
            u.add("select", new JsonPrimitive(chosen.contains(str(p, "USERID"))));
            users.add(u);
        }
        info.add("user", users);
        info.add("selected", strings(new ArrayList<>(chosen)));
        return info;
    }

    /** The users among the ids, in the seed's order, whose name or id holds the keyword (all when it is null). */
    private JsonArray users(CampusServer.Request r, Iterable<String> ids, String keyword) {
        server.userId(r);
        Set<String> wanted = new LinkedHashSet<>();
        for (String id : ids) wanted.add(id);
        JsonArray found = new JsonArray();
        for (JsonElement p : people()) {
            JsonObject o = p.getAsJsonObject();
            if (!wanted.contains(str(o, "USERID"))) continue;
            if (keyword != null && !str(o, "USERNAME").contains(keyword) && !str(o, "USERID").contains(keyword)) continue;
            JsonObject u = new JsonObject();
            u.addProperty("USERID", str(o, "USERID"));
            u.addProperty("USERNAME", str(o, "USERNAME"));
            u.addProperty("BMMC", str(department(str(o, "BMDM")), "BMMC"));
            found.add(u);
        }
        return found;
    }
}
