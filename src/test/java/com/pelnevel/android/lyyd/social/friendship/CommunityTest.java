/*
 * Tests the school community: the feed with its toolbar menu, and a user's profile with follow,
 * remark, unfollow, and the phone and nickname prompts that can come before a follow. Screens are
 * opened either by tapping from the home page or through IntentUtil.routeIntent with a Bundle of
 * extras; profile fills in the target user for the user-detail route. The menu helper taps a row
 * of the toolbar's popup by its title. After each step the tests read the screen text and the
 * server's follows and profiles data.
 */
package com.pelnevel.android.lyyd.social.friendship;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.orhanobut.hawk.Hawk;
import com.pelnevel.android.lyyd.base.route.RouteConstants;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.IntentUtil;
import com.pelnevel.android.report.mobile_campus.AppDriver;
import com.pelnevel.android.report.mobile_campus.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** The school community: the feed and its menu; a user's profile with follow, unfollow and remark. */
@RunWith(RobolectricTestRunner.class)
public class CommunityTest {
    @Rule
    public final ServerRule server = new ServerRule();

    private AppDriver open(String userId, String route, Bundle extras) {
        AppDriver app = new AppDriver().signIn(userId, "123456");
        // Signs in first, since the routed screens read the signed-in user.
        return app.start(IntentUtil.routeIntent(RuntimeEnvironment.getApplication(), route, extras));
    }

    private AppDriver profile(String userId, String targetId) {
        Bundle extras = new Bundle();
        extras.putString("targetId", targetId);
        // Every profile opened here uses target user type "1" in school DEMO.
        extras.putString("targetUserType", "1");
        extras.putString("targetSchoolId", "DEMO");
        return open(userId, RouteConstants.USER_DETAIL, extras);
    }

    /** Taps a row of the menu that the toolbar's more button opened. */
    public static void menu(AppDriver app, String item) {
        // Takes the popup window Robolectric last recorded as shown, so it must be called right
        // after the more button opens it.
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Uses the standard android.R.id.list when the popup's layout has one; otherwise it falls
        // back to the first ListView found anywhere in the tree.
        ListView list = popup.getContentView().findViewById(android.R.id.list) != null
                ? popup.getContentView().findViewById(android.R.id.list) : findList(popup.getContentView());
        for (int i = 0; i < list.getCount(); i++) {
            // The list's items are MenuItemImpl entries, matched by the string form of their
            // title.
            if (item.equals(String.valueOf(((androidx.appcompat.view.menu.MenuItemImpl) list.getItemAtPosition(i)).getTitle()))) {
                // Clicks with the row's child view and passes the position as the id too; settle
                // lets the menu's action run before return.
                list.performItemClick(list.getChildAt(i), i, i);
                app.settle();
                return;
            }
        }
        // Fails the test when no row has the title, so a missing menu item shows up clearly and
        // not as a later wrong screen.
        throw new AssertionError("no menu row " + item);
    }

    private static ListView findList(View view) {
        // A depth-first search that returns the first ListView met, or null if the tree has none.
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ListView found = findList(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void theWorkTabOpensTheFeedAndItsMenu() {
        AppDriver app = new AppDriver().signIn("20230001", "123456").tap("工作").tap("校园圈");
        String screen = app.screen();
        assertTrue(screen, screen.startsWith("[SocialMainActivity]\n校园圈") && screen.contains("软件2301篮球赛赢啦") && screen.contains("图书馆三楼今晚有英语角，欢迎来玩"));

        app.tap("#toolBar_image_but");
        menu(app, "我的粉丝");
        assertTrue(app.screen(), app.screen().startsWith("[FriendshipUserListActivity]") && app.screen().contains("阿五"));
        app.back().tap("#toolBar_image_but");
        menu(app, "我的动态");
        // 我的动态 filters the feed to the user's own posts, so another user's post about 英语角 is not
        // shown.
        assertTrue(app.screen(), app.screen().contains("张三的动态") && app.screen().contains("软件2301篮球赛赢啦"));
        assertFalse(app.screen(), app.screen().contains("英语角"));
        app.back().tap("#toolBar_image_but");
        menu(app, "消息");
        assertTrue(app.screen(), app.screen().contains("关注了你") && app.screen().contains("李老师赞了你的动态"));
    }

    @Test
    public void followsRemarksAndUnfollowsAfterTheConfirm() {
        // Tapping a post opens its author's profile.
        AppDriver app = open("20230001", RouteConstants.SOCIAL_MAIN, null).tap("期末考试安排已发布，请同学们留意教务通知");
        assertTrue(app.screen(), app.screen().startsWith("[UserDetailActivity]") && app.screen().contains("李老师"));

        app.tap("关注");
        // A successful follow flips the button to 已关注 and asks for a remark straight away.
        assertTrue(app.screen(), app.screen().contains("已关注") && app.screen().contains("关注成功") && app.screen().contains("设置备注"));

        // An empty remark is refused with a message and the dialog stays open, so the next type
        // goes into the same field.
        app.type("remark_dialog_text", "").tap("确定");
        assertTrue(app.screen(), app.screen().contains("备注名不能为空"));
        app.type("remark_dialog_text", "教务李老师").tap("确定");
        assertTrue(app.screen(), app.screen().contains("教务李老师") && app.screen().contains("备注成功"));

        // Unfollowing asks for a confirmation first.
        app.tap("已关注");
        assertTrue(app.screen(), app.screen().contains("确定不再关注？"));
        app.tap("确定");
        assertTrue(app.screen(), app.screen().contains("关注") && !app.screen().contains("已关注"));
        // After the unfollow the follows array is back to one entry.
        assertEquals(1, server.get().data().getAsJsonArray("follows").size());
    }

    @Test
    public void asksForAPhoneBeforeFollowing() {
        // Removing T1001's phone makes the follow ask for a phone to be bound first.
        server.get().data().getAsJsonObject("circlePhones").remove("T1001");
        AppDriver app = profile("T1001", "20230002").tap("关注");
        assertTrue(app.screen(), app.screen().contains("请绑定您的手机号码"));
        app.tap("确定");
        assertTrue(app.screen(), app.screen().startsWith("[MobileCampusInputPhoneActivity]"));
        // The follow was not sent, so follows still holds one entry.
        assertEquals(1, server.get().data().getAsJsonArray("follows").size());
    }

    @Test
    public void asksForANicknameAndSavesIt() {
        // For this user and target, the follow first asks for a nickname.
        AppDriver app = profile("T1001", "20230002").tap("关注");
        assertTrue(app.screen(), app.screen().contains("设置昵称"));
        app.type("input_dialog_text", "李老师好").tap("确定");
        assertTrue(app.screen(), app.screen().contains("修改成功"));
        assertEquals("李老师好", server.get().data().getAsJsonObject("profiles").getAsJsonObject("T1001").get("nickname").getAsString());
        // The nickname is saved both on the server profile and in the app's Hawk store.
        assertEquals("李老师好", Hawk.get("nickname"));

        // With a nickname set, a second tap on follow goes through.
        app.tap("关注");
        assertTrue(app.screen(), app.screen().contains("已关注"));
    }
}
