/*
 * Drives the my tab of MainActivity through AppDriver, either signed out or signed in as T1001 or
 * 20230001. Each test checks both the screens and what the ServerRule server holds afterwards:
 * profiles, the SMS log and the logouts. The profile helper returns the server's own profile
 * object, so a test can change it before the app loads it, as removing grade does. The tests cover
 * the profile page, avatar upload, phone and email binding, the gesture lock with its freeze, the
 * font grade, file deletion and logout.
 */
package com.pelnevel.android.report.mobile_campus.module.my.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pelnevel.android.lyyd.base.R;
import com.pelnevel.android.lyyd.base.font.FontSizeUtil;
import com.pelnevel.android.lyyd.report.baseapp.core.storage.local.file.FileConstant;
import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.user.UserInfoHolder;
import com.pelnevel.android.report.mobile_campus.AppDriver;
import com.pelnevel.android.report.mobile_campus.ServerRule;
import com.pelnevel.android.report.mobile_campus.commond.jpush.JPushExtraBean;
import com.pelnevel.android.report.mobile_campus.module.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

/** The my tab: the user, the profile, bindings, gesture password, font size, files, logout. */
@RunWith(RobolectricTestRunner.class)
public class MyTabTest {
    @Rule
    public final ServerRule server = new ServerRule();

    /**
     * With a null userId the app starts signed out; otherwise it signs in with password 123456. In
     * both cases the tab is then opened by tapping #layoutMyPage.
     */
    private AppDriver myTab(String userId) {
        AppDriver app = new AppDriver();
        return (userId == null ? app.start() : app.signIn(userId, "123456")).tap("#layoutMyPage");
    }

    /**
     * Gson hands back the object held in the server's data, not a copy, so edits made through it
     * are what the app reads next.
     */
    private JsonObject profile(String userId) {
        return server.get().data().getAsJsonObject("profiles").getAsJsonObject(userId);
    }

    /**
     * Takes the newest SMS entry's code. With an empty log, get(-1) throws, so call this only
     * after a code has been sent.
     */
    private String lastSmsCode() {
        JsonArray log = server.get().data().getAsJsonArray("smsLog");
        return log.get(log.size() - 1).getAsJsonObject().get("code").getAsString();
    }

    @Test
    public void showsTheSignedInUser() {
        String screen = myTab("T1001").screen();
        // The name, the department path and the title must appear as consecutive lines.
        assertTrue(screen, screen.contains("李老师\n行政部门/教务处\n副处长"));
        assertTrue(screen, screen.contains("退出登录"));
    }

    @Test
    public void signedOutTheRowsLeadToSignIn() {
        AppDriver app = myTab(null);
        // Signed out, the logout row is absent and the profile row leads to the sign-in screen
        // instead of the profile.
        assertFalse(app.screen(), app.screen().contains("退出登录"));
        app.tap("#layoutDetail");
        assertTrue(app.screen(), app.screen().startsWith("[LoginActivity]"));
    }

    @Test
    public void theProfileShowsTheTeachersFields() {
        String screen = myTab("T1001").tap("#layoutDetail").screen();
        assertTrue(screen, screen.startsWith("[PersonalDetailActivity]"));
        assertTrue(screen, screen.contains("职务\n副处长") && screen.contains("民族\n汉族") && screen.contains("绑定手机"));
        assertFalse(screen, screen.contains("入学年份"));
    }

    @Test
    public void theProfileLeavesOutAStudentsMissingFields() {
        // The grade is removed before sign-in, so the profile page must leave the 入学年份 row out
        // rather than show it empty.
        profile("20230001").remove("grade");
        String screen = myTab("20230001").tap("#layoutDetail").screen();
        assertTrue(screen, screen.contains("学院\n计算机学院") && screen.contains("班级\n软件2301"));
        assertFalse(screen, screen.contains("入学年份"));
    }

    @Test
    public void changesTheAvatarFromTheAlbum() {
        // allow answers the gallery and then the crop. The server's avatar then holds the uploaded
        // picture's uuid, and the user cache and the image view's tag must both carry it.
        AppDriver app = myTab("T1001").tap("#layoutDetail").tap("#layout").tap("从相册选择").allow(); // the gallery and the crop answer
        Activity profile = app.activity();

        String uuid = profile("T1001").get("avatar").getAsString();
        assertEquals(uuid, UserInfoHolder.getUser().getAvatar());
        ImageView avatar = profile.findViewById(com.pelnevel.android.report.mobile_campus.R.id.personal_info_iv_avatar);
        assertEquals(View.VISIBLE, avatar.getVisibility());
        assertTrue(String.valueOf(avatar.getTag(R.id.image_url)).endsWith("uuid=" + uuid));
        // The server avatar is cleared first, so the camera path must set it again. The check
        // expects the album's uuid, because the camera's photo is the album's first picture.
        profile("T1001").addProperty("avatar", "");
        app.tap("#layout").tap("拍照").allow(); // the camera's photo (the album's first picture) is cropped and uploaded too
        assertEquals(uuid, profile("T1001").get("avatar").getAsString());

        // Back on the my tab, the header image must have been loaded as a bitmap.
        ImageView mine = app.back().activity().findViewById(com.pelnevel.android.report.mobile_campus.R.id.imgUser);
        assertTrue(mine.getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void editsTheNickname() {
        AppDriver app = myTab("T1001").tap("#layoutDetail").tap("昵称");
        assertTrue(app.screen(), app.screen().contains("修改昵称"));
        app.type("edContent", "阿李").tap("保存");
        assertEquals("阿李", profile("T1001").get("nickname").getAsString());
        assertTrue(app.screen(), app.screen().startsWith("[PersonalDetailActivity]") && app.screen().contains("昵称\n阿李"));
    }

    @Test
    public void bindsAPhoneWithAnSmsCode() {
        AppDriver app = myTab("T1001").tap("#layoutDetail").tap("绑定手机").type("edPhone", "13712345678").tap("下一步");
        String screen = app.screen();
        // The countdown starts at 120s and reads 115s after waitMs(5000).
        assertTrue(screen, screen.contains("+86 13712345678") && screen.contains("已发送(120s)"));
        assertTrue(app.waitMs(5000).screen(), app.screen().contains("已发送(115s)"));
        app.type("codeInput", lastSmsCode()).tap("下一步");
        assertEquals("绑定手机成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("13712345678", UserInfoHolder.getUser().getBindMobile());
        assertEquals("13712345678", profile("T1001").get("bindMobile").getAsString());
    }

    @Test
    public void aWrongSmsCodeIsRefused() {
        AppDriver app = myTab("T1001").tap("#layoutDetail").tap("绑定手机").type("edPhone", "13712345678").tap("下一步");
        String code = lastSmsCode();
        // Picks a code that must differ from the one sent: 1111 when the sent code is 0000, and
        // 0000 otherwise.
        app.type("codeInput", code.equals("0000") ? "1111" : "0000").tap("下一步");
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // After the refusal the server profile still has no bindMobile.
        assertFalse(profile("T1001").has("bindMobile"));
    }

    @Test
    public void bindsAnEmailAndRefusesAnInvalidOne() {
        AppDriver app = myTab("T1001").tap("#layoutDetail").tap("绑定邮箱").type("edEmail", "li@demo").tap("提交");
        assertEquals("请输入正确的邮箱地址！", ShadowToast.getTextOfLatestToast());
        // The second try pads the address with spaces, and the stored email must come out trimmed.
        app.waitMs(1000).type("edEmail", " li@demo.edu.cn ").tap("提交");
        assertEquals("绑定邮箱成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("li@demo.edu.cn", profile("T1001").get("email").getAsString());
        assertEquals("li@demo.edu.cn", UserInfoHolder.getUser().getEmail());
    }

    @Test
    public void setsAGesturePasswordThenTheStartAsksForItAWrongOneFreezesAndTheRightOnePasses() {
        // The pattern 1-2-3-6-9 is drawn twice, first to set it and then to confirm it.
        AppDriver app = myTab("T1001").tap("设置").tap("手势密码").gesture(1, 2, 3, 6, 9);
        assertTrue(app.screen(), app.screen().contains("请再次绘制解锁图案"));
        app.gesture(1, 2, 3, 6, 9);
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        assertTrue(app.screen(), app.screen().contains("手势密码\n已设置"));

        // Once a gesture is set, starting the app again opens the verify screen first.
        app.start();
        assertTrue(app.screen(), app.screen().startsWith("[GesturePwdVerifyActivity]\n身份验证"));
        // After four wrong draws one try is left. The fifth wrong draw freezes the screen, showing
        // 60s or 59s depending on whether a second has passed within waitMs(1000).
        for (int i = 0; i < 4; i++) app.gesture(1, 4, 7, 8);
        assertTrue(app.screen(), app.screen().contains("密码错误，还可以再输入1次"));
        app.gesture(1, 4, 7, 8).waitMs(1000);
        assertTrue(app.screen(), app.screen().contains("冻结60s") || app.screen().contains("冻结59s"));
        // While frozen, finish() on the verify screen leaves isFinishing false. Only after 60s and
        // the right pattern does the screen finish, leading to MainActivity.
        Activity screen = app.activity();
        screen.finish();
        assertFalse(screen.isFinishing());
        app.waitMs(60000).gesture(1, 2, 3, 6, 9);
        assertTrue(screen.isFinishing());
        assertTrue(app.screen(), app.screen().startsWith("[MainActivity]"));

        // A start that carries a push extra, as a tapped notification does, must still ask for the
        // gesture.
        JPushExtraBean push = new JPushExtraBean();
        push.TITLE = "停课通知";
        app.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("jpush_extra", push)); // a tapped notification
        assertTrue(app.screen(), app.screen().startsWith("[GesturePwdVerifyActivity]"));
    }

    @Test
    public void savesTheFontGrade() {
        // Dragging the slider to 0.6 of its width selects grade 4, whose font scale after the
        // restart is 1.25.
        AppDriver app = myTab("T1001").tap("设置").tap("字体大小").drag("font_resize_view", 0.6f).tap("保存");
        assertTrue(app.screen(), app.screen().contains("新的字体大小需要重启应用才能生效"));
        app.tap("确定");
        assertEquals(4, FontSizeUtil.getFontGrade());
        assertTrue(app.screen(), app.screen().startsWith("[MainActivity]"));
        assertEquals(1.25f, app.activity().getResources().getConfiguration().fontScale, 0f);
    }

    @Test
    public void theFileManagerDeletesTheCheckedFiles() throws Exception {
        // Two files are written next to AppDriver.DOWNLOADED. Deleting the checked DOWNLOADED and
        // 成绩.xlsx must leave only 通知.docx in the folder, with a toast that counts 2 deleted files.
        File dir = new File(FileConstant.DOWNLOAD_DIR); // the phone's download folder holds AppDriver.DOWNLOADED
        for (String name : Arrays.asList("通知.docx", "成绩.xlsx")) Files.write(new File(dir, name).toPath(), name.getBytes("UTF-8"));
        AppDriver app = myTab("T1001").tap("文件管理");
        assertTrue(app.screen(), app.screen().contains(AppDriver.DOWNLOADED) && app.screen().contains("成绩.xlsx"));
        app.tap("编辑").tap(AppDriver.DOWNLOADED).tap("成绩.xlsx").tap("删除");
        assertEquals("已删除2个文件", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("通知.docx"), Arrays.asList(dir.list()));
        assertFalse(app.screen(), app.screen().contains(AppDriver.DOWNLOADED));
    }

    @Test
    public void logsOutAfterTheConfirm() {
        // Logout asks for a confirmation first. Confirming shows the sign-in screen, clears the
        // session key and records T1001 as the server's first logout.
        AppDriver app = myTab("T1001").tap("退出登录");
        assertTrue(app.screen(), app.screen().contains("确认要退出登录吗？"));
        app.tap("确认");
        assertTrue(app.screen(), app.screen().startsWith("[LoginActivity]"));
        assertNull(UserInfoHolder.getUser().getSession_key());
        assertEquals("T1001", server.get().data().getAsJsonArray("logouts").get(0).getAsJsonObject().get("userId").getAsString());
    }
}
