package campus.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

/**
 * The directory (contacts tab) of the campus server stand-in, from stubs/seed/contact.json:
 * departments and their people, classes with their counsellor and teachers, frequent contacts
 * per user, whose phone each user shows to whom, and the yellow page's units and phones. A
 * person's phone with hidePhone stays hidden from everyone they have not opened it to.
 */
public class ContactEndpoints {
    private static final String URL = CampusServer.API + "addressBook/";
    private final CampusServer server;
    private final JsonObject data;

    private ContactEndpoints(CampusServer server) {
        this.server = server;
        this.data = server.data();
    }

    public static void register(CampusServer server) {
        ContactEndpoints contacts = new ContactEndpoints(server);
        server.on(URL + "getInitData", contacts::initData);
        server.on(URL + "getDepartmentUsers", contacts::departmentUsers);
        server.on(URL + "getClassUsers", contacts::classUsers);
        server.on(URL + "search", contacts::search);
        server.on(URL + "getDetail", contacts::detail);
        server.on(URL + "updateTopContact", contacts::updateTopContact);
        server.on(URL + "removeTopContact", r -> new JsonPrimitive(contacts.list("topContacts", contacts.server.userId(r)).remove(new JsonPrimitive(contacts.person(r.param("gh")).get("GH").getAsString()))));
        server.on(URL + "openPhoneRole", contacts::openPhoneRole);
        server.on(URL + "closePhoneRole", r -> new JsonPrimitive(contacts.list("phoneRoles", contacts.server.userId(r)).remove(new JsonPrimitive(contacts.person(r.param("gh")).get("GH").getAsString()))));
        server.on(URL + "recordCall", contacts::recordCall);
        server.on(URL + "getYellowPage", contacts::yellowPage);
        server.on(URL + "getYellowPhones", contacts::yellowPhones);
    }

    private JsonArray array(String key) {
        return data.has(key) ? data.getAsJsonArray(key) : new JsonArray();
    }

    /** The user's list under a per-user key (frequent contacts, phone openings), made when absent. */
    private JsonArray list(String key, String userId) {
        if (!data.has(key)) data.add(key, new JsonObject());
        JsonObject perUser = data.getAsJsonObject(key);
        if (!perUser.has(userId)) perUser.add(userId, new JsonArray());
        return perUser.getAsJsonArray(userId);
    }

    private JsonObject find(String key, String idName, String id) {
        for (JsonElement item : array(key)) {
            if (item.getAsJsonObject().get(idName).getAsString().equals(id)) return item.getAsJsonObject();
        }
        return null;
    }

    private JsonObject person(String gh) {
        JsonObject person = gh == null ? null : find("contactPeople", "GH", gh);
        if (person == null) throw new CampusServer.Failure("1101", "未找到该联系人");
        return person;
    }

    private static String text(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    /** The person's mobile number as the viewer may see it. */
    private String mobile(JsonObject person, String viewer) {
        String gh = text(person, "GH");
        boolean hidden = person.has("hidePhone") && person.get("hidePhone").getAsBoolean();
        if (hidden && !gh.equals(viewer) && !list("phoneRoles", gh).contains(new JsonPrimitive(viewer))) return "";
        return text(person, "SJHM");
    }

    private String departmentName(JsonObject person) {
        JsonObject department = find("contactDepartments", "BMDM", text(person, "BMDM"));
        return department == null ? "" : text(department, "BMMC");
    }

    private JsonObject row(JsonObject person, String idName, String viewer) {
        JsonObject row = new JsonObject();
        row.addProperty(idName, text(person, "GH"));
        row.addProperty("XM", text(person, "XM"));
        row.addProperty("BMMC", departmentName(person));
        row.addProperty("SJHM", mobile(person, viewer));
        row.addProperty("searchType", "1".equals(text(person, "userType")) ? "student" : "teacher");
        return row;
    }

    private static JsonObject group(String type, String name, String listName, JsonArray list) {
        JsonObject group = new JsonObject();
        group.addProperty("type", type);
        group.addProperty("name", name);
        if (listName != null) group.add(listName, list);
        return group;
    }

    private static boolean teaches(JsonObject schoolClass, String userId) {
        return text(schoolClass, "counsellor").equals(userId) || schoolClass.getAsJsonArray("teachers").contains(new JsonPrimitive(userId));
    }

    /** The groups of the teacher tab (default) or of the student tab. */
    private JsonElement initData(CampusServer.Request request) {
        String userId = server.userId(request);
        JsonObject me = find("contactPeople", "GH", userId);
        boolean studentTab = "student".equals(request.param("type"));
        String kind = studentTab ? "1" : "2";
        JsonArray groups = new JsonArray();
        JsonArray departments = new JsonArray();
        for (JsonElement department : array("contactDepartments")) {
            String code = text(department.getAsJsonObject(), "BMDM");
            for (JsonElement person : array("contactPeople")) {
                JsonObject p = person.getAsJsonObject();
                if (text(p, "BMDM").equals(code) && text(p, "userType").equals(kind)) {
                    departments.add(department);
                    break;
                }
            }
        }
        groups.add(group("organizationList", studentTab ? "院系" : "部门", "rootOrganization", departments));
        JsonArray classes = new JsonArray();
        if (studentTab) {
            for (JsonElement c : array("contactClasses")) if (teaches(c.getAsJsonObject(), userId)) classes.add(c);
            groups.add(group("classAddressBook", "我的班级", "classAddressBook", classes));
            return groups;
        }
        JsonArray frequent = new JsonArray();
        for (JsonElement gh : list("topContacts", userId)) {
            JsonObject person = find("contactPeople", "GH", gh.getAsString());
            if (person != null) frequent.add(row(person, "SCYHID", userId));
        }
        groups.add(group("topContactList", "常用联系人", "topContactList", frequent));
        if (me != null && "1".equals(text(me, "userType"))) {
            JsonObject myClass = find("contactClasses", "BJID", text(me, "BJID"));
            JsonArray teachers = new JsonArray();
            if (myClass != null) {
                classes.add(myClass);
                for (JsonElement person : array("contactPeople")) {
                    if (teaches(myClass, text(person.getAsJsonObject(), "GH"))) teachers.add(row(person.getAsJsonObject(), "GH", userId));
                }
            }
            groups.add(group("classAddressBook", "我的班级", "classAddressBook", classes));
            groups.add(group("myTeacher", "我的老师", "myTeacher", teachers));
        }
        groups.add(group("yellowPage", "", null, null));
        return groups;
    }

    private JsonElement departmentUsers(CampusServer.Request request) {
        String userId = server.userId(request);
        String kind = "1".equals(request.param("which")) ? "1" : "2";
        JsonArray people = new JsonArray();
        for (JsonElement person : array("contactPeople")) {
            JsonObject p = person.getAsJsonObject();
            if (text(p, "BMDM").equals(request.param("bmdm")) && text(p, "userType").equals(kind)) people.add(row(p, "GH", userId));
        }
        return people;
    }

    private JsonElement classUsers(CampusServer.Request request) {
        String userId = server.userId(request);
        JsonArray people = new JsonArray();
        for (JsonElement person : array("contactPeople")) {
            JsonObject p = person.getAsJsonObject();
            if (text(p, "BJID").equals(request.param("bjid"))) people.add(row(p, "GH", userId));
        }
        return people;
    }

    private JsonElement search(CampusServer.Request request) {
        String userId = server.userId(request);
        String keyword = request.param("keyword") == null ? "" : request.param("keyword").trim();
        if (keyword.isEmpty()) throw new CampusServer.Failure("1104", "请输入姓名或工号");
        JsonArray people = new JsonArray();
        for (JsonElement person : array("contactPeople")) {
            JsonObject p = person.getAsJsonObject();
            if (text(p, "XM").contains(keyword) || text(p, "GH").startsWith(keyword)) people.add(row(p, "GH", userId));
        }
        return people;
    }

    /** A person's detail as the viewer sees it; a search's type must match the person's kind. */
    private JsonElement detail(CampusServer.Request request) {
        String viewer = server.userId(request);
        JsonObject person = person(request.param("gh"));
        String gh = text(person, "GH");
        boolean student = "1".equals(text(person, "userType"));
        String searchType = request.param("searchType");
        if (searchType != null && !searchType.equals(student ? "student" : "teacher")) throw new CampusServer.Failure("1101", "未找到该联系人");
        JsonObject info = new JsonObject();
        for (String field : new String[]{"GH", "userType", "XB", "TX", "BGDH", "SJDH", "DZYJ", "BGDZ", "RZBD_QQ", "RZBD_WX", "ZW", "GW", "CARDNO", "nativePlace"}) {
            info.addProperty(field, text(person, field));
        }
        info.addProperty("BMMC", departmentName(person));
        info.addProperty("SJHM", mobile(person, viewer));
        if (student) {
            info.addProperty("XH", gh);
            info.addProperty("studentSex", text(person, "XB"));
            JsonObject schoolClass = find("contactClasses", "BJID", text(person, "BJID"));
            if (schoolClass != null) {
                info.addProperty("className", text(schoolClass, "BJMC"));
                info.addProperty("professionName", text(schoolClass, "professionName"));
                JsonObject counsellor = find("contactPeople", "GH", text(schoolClass, "counsellor"));
                if (counsellor != null) {
                    info.addProperty("teacherName", text(counsellor, "XM"));
                    info.addProperty("teacherPhone", mobile(counsellor, viewer));
                }
            }
        }
        JsonObject detail = new JsonObject();
        detail.addProperty("name", text(person, "XM"));
        detail.addProperty("type", list("topContacts", viewer).contains(new JsonPrimitive(gh)) ? "1" : "0");
        detail.addProperty("roleType", gh.equals(viewer) ? "0" : list("phoneRoles", viewer).contains(new JsonPrimitive(gh)) ? "2" : "1");
        detail.add("userInfo", info);
        return detail;
    }

    /** flag "1" adds the person to the user's frequent contacts; "0" counts a call to them. */
    private JsonElement updateTopContact(CampusServer.Request request) {
        String userId = server.userId(request);
        JsonPrimitive gh = new JsonPrimitive(text(person(request.param("gh")), "GH"));
        if ("1".equals(request.param("flag"))) {
            JsonArray frequent = list("topContacts", userId);
            if (!frequent.contains(gh)) frequent.add(gh);
        } else {
            if (!data.has("contactCalls")) data.add("contactCalls", new JsonObject());
            JsonObject calls = data.getAsJsonObject("contactCalls");
            String key = userId + "->" + gh.getAsString();
            calls.addProperty(key, calls.has(key) ? calls.get(key).getAsInt() + 1 : 1);
        }
        return new JsonPrimitive(true);
    }

    private JsonElement openPhoneRole(CampusServer.Request request) {
        String userId = server.userId(request);
        JsonPrimitive gh = new JsonPrimitive(text(person(request.param("gh")), "GH"));
        if (gh.getAsString().equals(userId)) throw new CampusServer.Failure("1102", "不能对自己开放");
        JsonArray opened = list("phoneRoles", userId);
        JsonObject answer = new JsonObject();
        if (opened.contains(gh)) {
            answer.addProperty("msg", "已开放权限");
        } else {
            opened.add(gh);
            answer.addProperty("msg", "已对其开放手机号码查看权限");
        }
        return answer;
    }

    private JsonElement recordCall(CampusServer.Request request) {
        JsonObject record = new JsonObject();
        record.addProperty("userId", server.userId(request));
        record.addProperty("gh", text(person(request.param("gh")), "GH"));
        record.addProperty("type", request.param("type"));
        if (!data.has("contactCallRecords")) data.add("contactCallRecords", new JsonArray());
        data.getAsJsonArray("contactCallRecords").add(record);
        return new JsonPrimitive(true);
    }

    private JsonElement yellowPage(CampusServer.Request request) {
        server.userId(request);
        JsonArray units = new JsonArray();
        for (JsonElement unit : array("yellowPages")) {
            JsonObject u = new JsonObject();
            u.addProperty("DM", text(unit.getAsJsonObject(), "DM"));
            u.addProperty("MC", text(unit.getAsJsonObject(), "MC"));
            units.add(u);
        }
        return units;
    }

    private JsonElement yellowPhones(CampusServer.Request request) {
        server.userId(request);
        JsonObject unit = request.param("dm") == null ? null : find("yellowPages", "DM", request.param("dm"));
        if (unit == null) throw new CampusServer.Failure("1103", "该单位不存在");
        JsonObject answer = new JsonObject();
        answer.addProperty("currentDep", text(unit, "MC"));
        answer.add("DepPhoneList", unit.getAsJsonArray("phones"));
        return answer;
    }
}
