package campus.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The yiban tab's and the school community's part of the campus server stand-in
 * (stubs/seed/social.json): the school's yiban banners, the user's yiban apps, the latest
 * headlines (their pages' full addresses) and the 易瞄瞄 articles by page; the community's profiles (nicknames are the my tab's
 * "profiles"), posts and their photos, follows, remarks and messages. Follows, remarks and
 * nicknames that the app posts are kept.
 */
public class SocialEndpoints {
    private static final String API = CampusServer.API;

    public static void register(CampusServer server) {
        JsonObject data = server.data();
        server.on(API + "yiban/bannerList", request -> {
            String school = schoolOf(data, server.userId(request));
            JsonArray banners = new JsonArray();
            for (JsonElement banner : data.getAsJsonArray("yibanBanners")) {
                if (school.equals(banner.getAsJsonObject().get("schoolId").getAsString())) banners.add(banner);
            }
            return server.addresses(banners);
        });
        server.on(API + "yiban/appList", request -> {
            String userType = data.getAsJsonObject("socialProfiles").getAsJsonObject(server.userId(request)).get("userType").getAsString();
            JsonArray groups = new JsonArray();
            for (JsonElement g : data.getAsJsonArray("yibanApps")) {
                JsonObject group = g.getAsJsonObject().deepCopy();
                JsonArray apps = new JsonArray();
                for (JsonElement app : group.getAsJsonArray("DATA")) {
                    if (app.getAsJsonObject().getAsJsonArray("userTypes").contains(new JsonPrimitive(userType))) apps.add(app);
                }
                group.add("DATA", apps);
                groups.add(group);
            }
            return server.addresses(groups);
        });
        server.on(API + "yiban/newsList", request -> {
            server.userId(request);
            List<JsonElement> news = new ArrayList<>();
            data.getAsJsonArray("yibanNews").forEach(news::add);
            news.sort(Comparator.comparing((JsonElement n) -> n.getAsJsonObject().get("TIME").getAsString()).reversed());
            JsonArray answer = new JsonArray();
            news.forEach(answer::add);
            return server.addresses(answer);
        });
        server.on(API + "yiban/articleList", request -> {
            server.userId(request);
            int page = Integer.parseInt(request.param("page"));
            int size = Integer.parseInt(request.param("pageSize"));
            JsonArray all = data.getAsJsonArray("yibanArticles");
            JsonArray answer = new JsonArray();
            for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) answer.add(all.get(i));
            return answer;
        });
        server.on(API + "yiban/article", request -> {
            server.userId(request);
            for (JsonElement article : data.getAsJsonArray("yibanArticles")) {
                if (article.getAsJsonObject().get("news_id").getAsString().equals(request.param("newsId"))) return article;
            }
            throw new CampusServer.Failure("1404", "文章不存在或已删除");
        });

        server.on(API + "user/updateNickname", request -> saveNickname(data, server.userId(request), request.param("nickname")));
        server.on("/mobileapi/campus/user/updateNickname", request -> saveNickname(data, server.userId(request), request.param("nickname")));

        server.on(API + "social/config", request -> {
            JsonElement config = data.getAsJsonObject("socialConfig").get(schoolOf(data, server.userId(request)));
            return config == null ? new JsonObject() : config;
        });
        server.on(API + "social/userInfo", request -> userInfo(data, server.userId(request), request.param("userId")));
        server.on(API + "social/photos", request -> {
            server.userId(request);
            JsonArray photos = new JsonArray();
            for (JsonObject post : postsOf(data, request.param("userId"))) {
                for (JsonElement photo : post.getAsJsonArray("photos")) {
                    if (photos.size() < 3) photos.add(photo);
                }
            }
            return photos;
        });
        server.on(API + "social/relation", request -> {
            String me = server.userId(request);
            String target = request.param("targetId");
            JsonObject relation = new JsonObject();
            relation.addProperty("status", status(data, me, target));
            relation.addProperty("noteName", remark(data, me, target));
            return relation;
        });
        server.on(API + "social/follow", request -> {
            String me = server.userId(request);
            String target = profileId(data, request.param("targetId"));
            if (me.equals(target)) throw new CampusServer.Failure("1501", "不能关注自己");
            if (!follows(data, me, target)) {
                JsonObject follow = new JsonObject();
                follow.addProperty("from", me);
                follow.addProperty("to", target);
                data.getAsJsonArray("follows").add(follow);
            }
            return new JsonPrimitive("关注成功");
        });
        server.on(API + "social/unfollow", request -> {
            String me = server.userId(request);
            String target = request.param("targetId");
            JsonArray all = data.getAsJsonArray("follows");
            for (int i = 0; i < all.size(); i++) {
                JsonObject f = all.get(i).getAsJsonObject();
                if (f.get("from").getAsString().equals(me) && f.get("to").getAsString().equals(target)) {
                    all.remove(i);
                    return new JsonPrimitive("已取消关注");
                }
            }
            throw new CampusServer.Failure("1502", "尚未关注该用户");
        });
        server.on(API + "social/noteName", request -> {
            String me = server.userId(request);
            String target = profileId(data, request.param("targetId"));
            String noteName = request.param("noteName");
            if (noteName == null || noteName.trim().isEmpty()) throw new CampusServer.Failure("1503", "备注名不能为空");
            JsonObject remarks = data.getAsJsonObject("remarks");
            if (!remarks.has(me)) remarks.add(me, new JsonObject());
            remarks.getAsJsonObject(me).addProperty(target, noteName.trim());
            return new JsonPrimitive(noteName.trim());
        });
        server.on(API + "social/feed", request -> {
            String me = server.userId(request);
            String school = schoolOf(data, me);
            List<JsonObject> posts = new ArrayList<>();
            for (JsonElement p : data.getAsJsonArray("posts")) {
                JsonObject profile = data.getAsJsonObject("socialProfiles").getAsJsonObject(p.getAsJsonObject().get("userId").getAsString());
                if (school.equals(profile.get("schoolId").getAsString())) posts.add(p.getAsJsonObject());
            }
            return postRows(data, me, posts);
        });
        server.on(API + "social/posts", request -> {
            String me = server.userId(request);
            return postRows(data, me, postsOf(data, profileId(data, request.param("userId"))));
        });
        server.on(API + "social/follows", request -> {
            String me = server.userId(request);
            boolean following = "following".equals(request.param("type"));
            JsonArray rows = new JsonArray();
            for (JsonElement f : data.getAsJsonArray("follows")) {
                JsonObject follow = f.getAsJsonObject();
                String other = following ? follow.get("to").getAsString() : follow.get("from").getAsString();
                if ((following ? follow.get("from") : follow.get("to")).getAsString().equals(me)) {
                    JsonObject user = userInfo(data, me, other);
                    JsonObject row = new JsonObject();
                    row.addProperty("title", shownName(user));
                    row.addProperty("text", user.has("collegeName") ? user.get("collegeName").getAsString()
                            : user.has("department") ? user.get("department").getAsString() : "");
                    row.addProperty("userId", other);
                    row.addProperty("userType", user.get("userType").getAsString());
                    row.addProperty("schoolId", user.get("schoolId").getAsString());
                    rows.add(row);
                }
            }
            return rows;
        });
        server.on(API + "social/messages", request -> {
            String me = server.userId(request);
            JsonArray rows = new JsonArray();
            for (JsonElement f : data.getAsJsonArray("follows")) {
                if (f.getAsJsonObject().get("to").getAsString().equals(me)) {
                    rows.add(message(data, me, f.getAsJsonObject().get("from").getAsString(), "关注了你"));
                }
            }
            for (JsonElement m : data.getAsJsonArray("socialMessages")) {
                JsonObject message = m.getAsJsonObject();
                if (message.get("toUserId").getAsString().equals(me)) {
                    rows.add(message(data, me, message.get("fromUserId").getAsString(), message.get("content").getAsString()));
                }
            }
            return rows;
        });
    }

    /** Whether the user has a phone bound for the community (the my tab's phone status tells it). */
    static boolean hasCirclePhone(JsonObject data, String userId) {
        return data.has("circlePhones") && data.getAsJsonObject("circlePhones").has(userId);
    }

    private static JsonElement saveNickname(JsonObject data, String userId, String nickname) {
        if (nickname == null || nickname.trim().isEmpty() || nickname.trim().length() > 16) throw new CampusServer.Failure("1204", "昵称为1到16个字");
        JsonObject profiles = data.getAsJsonObject("profiles");
        if (!profiles.has(userId)) profiles.add(userId, new JsonObject());
        profiles.getAsJsonObject(userId).addProperty("nickname", nickname.trim());
        return new JsonPrimitive(nickname.trim());
    }

    private static String profileId(JsonObject data, String userId) {
        if (userId == null || !data.getAsJsonObject("socialProfiles").has(userId)) throw new CampusServer.Failure("1404", "用户不存在");
        return userId;
    }

    private static String schoolOf(JsonObject data, String userId) {
        return data.getAsJsonObject("socialProfiles").getAsJsonObject(profileId(data, userId)).get("schoolId").getAsString();
    }

    /** A user's community profile as the asker sees it: the my tab's nickname, the asker's remark. */
    private static JsonObject userInfo(JsonObject data, String asker, String userId) {
        JsonObject user = data.getAsJsonObject("socialProfiles").getAsJsonObject(profileId(data, userId)).deepCopy();
        user.addProperty("userId", userId);
        JsonObject profile = data.getAsJsonObject("profiles").getAsJsonObject(userId);
        if (profile != null && profile.has("nickname")) user.addProperty("nickName", profile.get("nickname").getAsString());
        if (profile != null && profile.has("avatar")) user.addProperty("avatar", profile.get("avatar").getAsString());
        String remark = remark(data, asker, userId);
        if (remark != null) user.addProperty("noteName", remark);
        return user;
    }

    private static String shownName(JsonObject user) {
        if (user.has("noteName")) return user.get("noteName").getAsString();
        if (user.has("nickName") && !user.get("nickName").getAsString().isEmpty()) return user.get("nickName").getAsString();
        return user.get("userName").getAsString();
    }

    private static boolean follows(JsonObject data, String from, String to) {
        for (JsonElement f : data.getAsJsonArray("follows")) {
            JsonObject follow = f.getAsJsonObject();
            if (follow.get("from").getAsString().equals(from) && follow.get("to").getAsString().equals(to)) return true;
        }
        return false;
    }

    /** "3" both follow, "1" the asker follows, "2" the other follows the asker, "-1" neither. */
    private static String status(JsonObject data, String me, String other) {
        boolean mine = follows(data, me, other);
        boolean theirs = follows(data, other, me);
        return mine && theirs ? "3" : mine ? "1" : theirs ? "2" : "-1";
    }

    private static String remark(JsonObject data, String me, String other) {
        JsonObject mine = data.getAsJsonObject("remarks").getAsJsonObject(me);
        return mine == null || !mine.has(other) ? null : mine.get(other).getAsString();
    }

    private static List<JsonObject> postsOf(JsonObject data, String userId) {
        List<JsonObject> posts = new ArrayList<>();
        for (JsonElement p : data.getAsJsonArray("posts")) {
            if (p.getAsJsonObject().get("userId").getAsString().equals(userId)) posts.add(p.getAsJsonObject());
        }
        return posts;
    }

    /** Posts as list rows, newest first: the author's shown name and the text. */
    private static JsonArray postRows(JsonObject data, String me, List<JsonObject> posts) {
        posts.sort(Comparator.comparing((JsonObject p) -> p.get("time").getAsString()).reversed());
        JsonArray rows = new JsonArray();
        for (JsonObject post : posts) {
            JsonObject author = userInfo(data, me, post.get("userId").getAsString());
            JsonObject row = new JsonObject();
            row.addProperty("title", shownName(author) + "  " + post.get("time").getAsString());
            row.addProperty("text", post.get("content").getAsString());
            row.addProperty("userId", post.get("userId").getAsString());
            row.addProperty("userType", author.get("userType").getAsString());
            row.addProperty("schoolId", author.get("schoolId").getAsString());
            rows.add(row);
        }
        return rows;
    }

    private static JsonObject message(JsonObject data, String me, String from, String content) {
        JsonObject user = userInfo(data, me, from);
        JsonObject row = new JsonObject();
        row.addProperty("title", shownName(user));
        row.addProperty("text", content);
        row.addProperty("userId", from);
        row.addProperty("userType", user.get("userType").getAsString());
        row.addProperty("schoolId", user.get("schoolId").getAsString());
        return row;
    }
}
