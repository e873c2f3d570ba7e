/*
 * Exercises the feedback screens by starting them from a route action and typing into their
 * fields. open turns a path such as "/feedback/FeedbackActivity" into the action
 * "route.feedback.FeedbackActivity" and keeps the intent inside the app's package. The tests check
 * the submit button's enabled state, the toasts and whether the form finishes after sending. They
 * also check what the server stored in its feedbacks array and in a thread's replyList.
 */
package com.pelnevel.android.lyyd.feedback.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pelnevel.android.lyyd.feedback.R;
import com.pelnevel.android.report.mobile_campus.AppDriver;
import com.pelnevel.android.report.mobile_campus.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Feedback from the my tab's route: sending it with photos, the records, a thread and a reply. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
    @Rule
    public final ServerRule server = new ServerRule();

    /**
     * Replacing slashes with dots maps a route path onto an intent action; setPackage keeps
     * resolution inside the app under test.
     */
    private AppDriver open(String route) {
        AppDriver app = new AppDriver().signIn("T1001", "123456");
        return app.start(new Intent("route" + route.replace('/', '.')).setPackage(RuntimeEnvironment.getApplication().getPackageName()));
    }

    @Test
    public void sendsFeedbackWithAModuleAContactAndPhotos() {
        AppDriver app = open("/feedback/FeedbackActivity");
        // The form shows the reply promise and the emergency number as fixed text.
        assertTrue(app.screen(), app.screen().contains("工作日24小时内回复，紧急问题请拨打0571-88880000"));
        app.type("edContent", "消息推送偶尔收不到").type("edContact", "13900001111");
        app.tap("选择问题模块，迅速定位问题").tap("消息通知"); // the choice sets the button: enabled, with a content

        // The form is captured before photo picking opens other screens, so after submitting,
        // isFinishing is checked on the form itself and not on whatever activity is current.
        Activity form = app.activity();
        // The picker's done label shows chosen and limit, so after two taps it reads 2 of 6.
        app.tap("#iv_photo").allow().tap("campus1.png").tap("campus2.png").tap("完成(2/6)");
        assertTrue(app.screen(), app.screen().contains("2/6"));

        app.tap("提交");
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isFinishing());
        JsonArray all = server.get().data().getAsJsonArray("feedbacks");
        // The new feedback is the last entry of the array.
        JsonObject sent = all.get(all.size() - 1).getAsJsonObject();
        assertEquals("T1001", sent.get("userId").getAsString());
        assertEquals("消息通知", sent.get("typeName").getAsString());
        assertEquals("消息推送偶尔收不到", sent.get("content").getAsString());
        assertEquals("13900001111", sent.get("contact").getAsString());
        // Both picked photos are sent with the feedback.
        assertEquals(2, sent.getAsJsonArray("imgs").size());
    }

    @Test
    public void asksForTheContentThenTheContact() {
        AppDriver app = open("/feedback/FeedbackActivity").tap("提交");
        assertEquals("请您输入APP使用过程中遇到的问题或意见", ShadowToast.getTextOfLatestToast());
        app.type("edContent", "闪退");
        // Content alone leaves submit disabled; the contact field is also required.
        assertFalse(app.activity().findViewById(R.id.tvSubmit).isEnabled());
        app.type("edContact", "13900001111");
        assertTrue(app.activity().findViewById(R.id.tvSubmit).isEnabled());
    }

    @Test
    public void blankContentKeepsSubmitOff() {
        // Whitespace-only content counts as empty, so submit stays disabled and tapping it keeps
        // the form open.
        AppDriver app = open("/feedback/FeedbackActivity").type("edContent", "   ").type("edContact", "13900001111").tap("提交");
        assertFalse(app.activity().findViewById(R.id.tvSubmit).isEnabled());
        assertFalse(app.activity().isFinishing());
    }

    @Test
    public void listsTheRecordsShowsAThreadAndReplies() {
        AppDriver app = open("/feedback/FeedbackActivity").tap("反馈记录");
        String list = app.screen();
        // Each record shows its reply count, and one seeded feedback must not appear in the list.
        assertTrue(list, list.contains("通知列表不能按时间排序") && list.contains("1条回复"));
        assertFalse(list, list.contains("课表应用打不开"));

        app.tap("通知列表不能按时间排序");
        assertTrue(app.screen(), app.screen().contains("已记录，下个版本会加上排序"));
        // A reply takes at most 3 photos, fewer than the form's 6.
        app.tap("回复").tap("#tv_photo").allow().tap("campus1.png").tap("完成(1/3)");
        assertTrue(app.screen(), app.screen().contains("图片 1/3"));
        app.type("et_reply", "好的，谢谢").tap("发送");
        assertTrue(app.screen(), app.screen().contains("好的，谢谢"));
        // The new reply is appended after the existing one, at index 1, under the signed-in
        // account's display name and with its one photo.
        JsonArray replies = server.get().data().getAsJsonArray("feedbacks").get(0).getAsJsonObject().getAsJsonArray("replyList");
        assertEquals("李老师", replies.get(1).getAsJsonObject().get("userName").getAsString());
        assertEquals(1, replies.get(1).getAsJsonObject().getAsJsonArray("imgs").size());
    }
}
