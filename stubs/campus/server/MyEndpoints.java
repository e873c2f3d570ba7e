package campus.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;

/**
 * The my tab's endpoints: each user's profile (the seed's "profiles" over the user's record),
 * nickname and contact fields, avatar uploads (served by uuid), phone and email bindings with SMS codes (a code is
 * not sent: it goes into the "smsLog" list of the data, where tests read it), device bindings,
 * logouts, web logins confirmed by fingerprint, and CDJS's device binding through its CAS app.
 */
public class MyEndpoints {
    private static final String API = CampusServer.API;

    public static void register(CampusServer server) {
        JsonObject data = server.data();
        for (String key : new String[]{"profiles", "smsCodes", "avatars", "devices", "webLogins"}) {
            if (!data.has(key)) data.add(key, new JsonObject());
        }
        for (String key : new String[]{"smsLog", "logouts"}) {
            if (!data.has(key)) data.add(key, new JsonArray());
        }

        server.on(API + "user/getUserInfo", request -> {
            String userId = server.userId(request);
            JsonObject info = user(data, userId).deepCopy();
            info.remove("password");
            for (Map.Entry<String, JsonElement> field : profile(data, userId).entrySet()) info.add(field.getKey(), field.getValue());
            return info;
        });
        server.on(API + "user/getChangePasswordUrl", request -> {
            JsonObject school = data.getAsJsonObject("passwordChange").getAsJsonObject(schoolOf(data, server.userId(request)));
            if (school == null) throw new CampusServer.Failure("1201", "学校未开通修改密码");
            return school;
        });
        server.on(API + "user/changePassword", request -> {
            JsonObject user = user(data, server.userId(request));
            if (!user.get("password").getAsString().equals(request.param("oldPassword"))) throw new CampusServer.Failure("1202", "原密码错误");
            String password = request.param("newPassword");
            if (password == null || password.length() < 6) throw new CampusServer.Failure("1203", "新密码至少6位");
            user.addProperty("password", password);
            return new JsonPrimitive("修改成功");
        });
        server.on(API + "user/saveNickname", request -> {
            String nickname = request.param("nickname");
            if (nickname == null || nickname.trim().isEmpty() || nickname.length() > 16) throw new CampusServer.Failure("1204", "昵称为1到16个字");
            profile(data, server.userId(request)).addProperty("nickname", nickname.trim());
            return new JsonPrimitive(nickname.trim());
        });
        server.on(API + "user/saveContent", request -> {
            String field = "QQ号".equals(request.param("title")) ? "bindQq" : "微信号".equals(request.param("title")) ? "bindWechat" : null;
            if (field == null) throw new CampusServer.Failure("1205", "不支持修改：" + request.param("title"));
            profile(data, server.userId(request)).addProperty(field, request.param("content"));
            return new JsonPrimitive(request.param("content"));
        });
        server.on(API + "user/logout", request -> {
            JsonObject logout = new JsonObject();
            logout.addProperty("userId", server.userId(request));
            data.getAsJsonArray("logouts").add(logout);
            return new JsonPrimitive("退出成功");
        });
        server.on(API + "file/uploadAvatar", request -> {
            String userId = server.userId(request);
            String content = request.param("content");
            if (content == null || content.isEmpty()) throw new CampusServer.Failure("1206", "头像文件为空");
            Base64.getDecoder().decode(content);
            String uuid = UUID.nameUUIDFromBytes((userId + ":" + content).getBytes(StandardCharsets.UTF_8)).toString();
            data.getAsJsonObject("avatars").addProperty(uuid, content);
            profile(data, userId).addProperty("avatar", uuid);
            JsonObject answer = new JsonObject();
            answer.addProperty("uuid", uuid);
            return answer;
        });

        server.onFile(API + "file/image?uuid=", uuid -> {
            JsonElement avatar = data.getAsJsonObject("avatars").get(uuid);
            return avatar == null ? null : Base64.getDecoder().decode(avatar.getAsString());
        });

        server.on(API + "account/phoneStatus", request -> {
            String userId = server.userId(request);
            JsonElement rule = data.getAsJsonObject("bindPhoneRule").get(schoolOf(data, userId));
            JsonObject status = new JsonObject();
            status.addProperty("bindPhone", rule == null ? "0" : rule.getAsString());
            status.addProperty("message", true);
            status.addProperty("hasPhone", profile(data, userId).has("bindMobile"));
            status.addProperty("hasSchoolCirclePhone", profile(data, userId).has("bindMobile") || SocialEndpoints.hasCirclePhone(data, userId));
            return status;
        });
        server.on(API + "account/sendCode", request -> sendCode(data, server.userId(request), request.param("phone"), request.param("type")));
        server.on(API + "account/checkCode", request -> {
            checkCode(data, request.param("phone"), request.param("code"));
            return new JsonPrimitive("验证成功");
        });
        server.on(API + "account/bindPhone", request -> bindPhone(data, server.userId(request), request.param("phone")));
        server.on(API + "account/savePhone", request -> bindPhone(data, server.userId(request), request.param("phone")));
        server.on(API + "account/saveEmail", request -> {
            String userId = server.userId(request);
            String email = request.param("email");
            if (email == null || !email.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$")) throw new CampusServer.Failure("1207", "请输入正确的邮箱地址！");
            profile(data, userId).addProperty("email", email);
            JsonObject result = new JsonObject();
            result.addProperty("userId", userId);
            result.addProperty("email", email);
            return result;
        });
        server.on(API + "account/bindDevice", request -> {
            bindDevice(data, server.userId(request), request.param("deviceId"), request.param("deviceInfo"));
            return new JsonPrimitive(true);
        });

        server.on(API + "device/verifyScanLogin", request -> {
            server.userId(request);
            webLogin(data, request.param("browserId"), request.param("buildTime"));
            return new JsonPrimitive("二维码有效");
        });
        server.on(API + "device/fingerLogin", request -> {
            String userId = server.userId(request);
            JsonObject login = webLogin(data, request.param("browserId"), request.param("buildTime"));
            boolean confirmed = "1".equals(request.param("flag"));
            login.addProperty("state", confirmed ? "confirmed" : "declined");
            login.addProperty("userId", userId);
            return new JsonPrimitive(confirmed ? "登录成功" : "已取消登录");
        });
        server.on(API + "device/sendBindCode", request -> {
            casUser(data, request.param("phone"));
            return sendCode(data, null, request.param("phone"), "5");
        });
        server.on(API + "device/verifyBindCode", request -> {
            checkCode(data, request.param("phone"), request.param("code"));
            JsonObject casUser = casUser(data, request.param("phone"));
            JsonObject user = user(data, casUser.get("userId").getAsString()).deepCopy();
            user.remove("password");
            user.addProperty("session_key", CampusServer.sessionKeyOf(user(data, casUser.get("userId").getAsString())));
            for (Map.Entry<String, JsonElement> field : casUser.entrySet()) user.add(field.getKey(), field.getValue());
            return user;
        });
        server.on(API + "cas/bindDevice", request -> {
            boolean known = false;
            for (JsonElement app : data.getAsJsonArray("casApps")) {
                JsonObject a = app.getAsJsonObject();
                known |= a.get("appId").getAsString().equals(request.param("appId")) && a.get("secret").getAsString().equals(request.param("appSecret"));
            }
            if (!known) throw new CampusServer.Failure("1301", "应用认证失败");
            bindDevice(data, request.param("userId"), request.param("deviceId"), request.param("deviceModel"));
            return new JsonPrimitive("绑定成功");
        });
    }

    private static JsonObject user(JsonObject data, String userId) {
        for (JsonElement user : data.getAsJsonArray("users")) {
            if (user.getAsJsonObject().get("userId").getAsString().equals(userId)) return user.getAsJsonObject();
        }
        throw new CampusServer.Failure("1002", "用户不存在");
    }

    private static String schoolOf(JsonObject data, String userId) {
        return user(data, userId).get("schoolId").getAsString();
    }

    private static JsonObject profile(JsonObject data, String userId) {
        JsonObject profiles = data.getAsJsonObject("profiles");
        if (!profiles.has(userId)) profiles.add(userId, new JsonObject());
        return profiles.getAsJsonObject(userId);
    }

    /**
     * Issues a 4-digit code for the phone (logged in "smsLog", as an SMS would carry it), made from
     * the phone and the count of codes sent, so the same steps get the same code again.
     */
    private static JsonElement sendCode(JsonObject data, String userId, String phone, String type) {
        if (phone == null || !phone.matches("1\\d{10}")) throw new CampusServer.Failure("1101", "手机号码格式错误");
        JsonArray log = data.getAsJsonArray("smsLog");
        String code = String.format("%04d", Math.floorMod((phone + ":" + log.size()).hashCode(), 10000));
        JsonObject sms = new JsonObject();
        sms.addProperty("phone", phone);
        sms.addProperty("code", code);
        sms.addProperty("type", type);
        sms.addProperty("userId", userId);
        log.add(sms);
        JsonObject issued = new JsonObject();
        issued.addProperty("code", code);
        issued.addProperty("checked", false);
        data.getAsJsonObject("smsCodes").add(phone, issued);
        return new JsonPrimitive("验证码已发送");
    }

    private static void checkCode(JsonObject data, String phone, String code) {
        JsonObject issued = phone == null ? null : data.getAsJsonObject("smsCodes").getAsJsonObject(phone);
        if (issued == null || code == null || !issued.get("code").getAsString().equals(code)) throw new CampusServer.Failure("1102", "验证码错误");
        issued.addProperty("checked", true);
    }

    /** Binds a phone whose code was checked, once: the code is used up. */
    private static JsonObject bindPhone(JsonObject data, String userId, String phone) {
        JsonObject issued = phone == null ? null : data.getAsJsonObject("smsCodes").getAsJsonObject(phone);
        if (issued == null || !issued.get("checked").getAsBoolean()) throw new CampusServer.Failure("1103", "请先验证手机号码");
        data.getAsJsonObject("smsCodes").remove(phone);
        profile(data, userId).addProperty("bindMobile", phone);
        JsonObject result = new JsonObject();
        result.addProperty("userId", userId);
        result.addProperty("phone", phone);
        return result;
    }

    private static void bindDevice(JsonObject data, String userId, String deviceId, String deviceInfo) {
        if (deviceId == null || deviceId.isEmpty()) throw new CampusServer.Failure("1302", "设备号为空");
        JsonObject device = new JsonObject();
        device.addProperty("deviceId", deviceId);
        device.addProperty("deviceInfo", deviceInfo);
        data.getAsJsonObject("devices").add(userId, device);
    }

    private static JsonObject casUser(JsonObject data, String phone) {
        for (JsonElement user : data.getAsJsonArray("casUsers")) {
            if (user.getAsJsonObject().get("cas_bind_phone").getAsString().equals(phone)) return user.getAsJsonObject();
        }
        throw new CampusServer.Failure("1303", "该手机号未绑定统一身份认证账号");
    }

    /** A web login still waiting for its confirmation, with the time its code was made. */
    private static JsonObject webLogin(JsonObject data, String browserId, String buildTime) {
        JsonObject login = browserId == null ? null : data.getAsJsonObject("webLogins").getAsJsonObject(browserId);
        if (login == null || !login.get("buildTime").getAsString().equals(buildTime) || login.has("state")) {
            throw new CampusServer.Failure("1004", "二维码已失效，请刷新后重试");
        }
        return login;
    }
}
