/*
 * Tests a student's course score detail, reached as the student would: 工作, then 成绩查询, then a
 * semester, then a course. The detail helper asserts the transcript opened before it taps on, so a
 * broken path fails there. The tests read the score statistics, the like dialog, posting and
 * deleting comments, and the comment board's paging. They edit the server's scoreComments array
 * before opening the screen to set up the empty and paging cases. The tall screen lays out every
 * row, so screen text and list counts can see them all.
 */
package com.pelnevel.android.lyyd.student_score.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.pelnevel.android.lyyd.student_score.R;
import com.pelnevel.android.report.mobile_campus.AppDriver;
import com.pelnevel.android.report.mobile_campus.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** A student's course score detail, from the start: signed in as the student, from the transcript of the app list's 成绩查询 (on a tall screen, so that every row is laid out). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class ScoreDetailTest {
    @Rule
    public final ServerRule server = new ServerRule();

    /** The app list's 成绩查询, the student's transcript, a course of a semester. */
    private AppDriver detail() {
        // The student's path starts at the 工作 tab and its 成绩查询 entry.
        AppDriver app = new AppDriver().signIn("20230001", "123456").tap("工作").tap("成绩查询");
        assertTrue(app.screen(), app.screen().startsWith("[StudentScoreActivity]\n张三成绩单"));
        return app.tap("2025-2026学年第2学期").tap("数据结构");
    }

    @Test
    public void showsRangesTopListAndLatestCommentsAndLikesAStudent() {
        AppDriver app = detail();
        String screen = app.screen();
        // The header shows the average, top score and rank as position/total; the score bands list
        // how many students fall in each.
        assertTrue(screen, screen.contains("平均分 77.8  最高分 95  排名 2/4") && screen.contains("90-100\n  1人"));
        assertTrue(screen, screen.contains("李四\n  95\n  赞 1") && screen.contains("留言（4）"));
        // The detail shows only the latest comments, so the older 链表那章要多练 is missing from the
        // preview.
        assertTrue(screen, screen.contains("期末复习资料在群里") && screen.contains("补考加油") && !screen.contains("链表那章要多练"));

        app.tap("赞 1");
        // Liking opens a dialog; 拒绝 dismisses it, and the like still counts, going from 1 to 2.
        assertTrue(app.screen(), app.screen().contains("[dialog]") && app.screen().contains("马上安利"));
        app.tap("拒绝");
        assertTrue(app.screen(), app.screen().contains("已赞 2"));
        // Tapping the liked button again takes the like back, to 1.
        app.tap("已赞 2");
        assertTrue(app.screen(), app.screen().contains("李四\n  95\n  赞 1"));
    }

    @Test
    public void postsACommentAndDeletesIt() {
        AppDriver app = detail().tap("我要留言");
        View publish = app.activity().findViewById(R.id.toolBar_text_but);
        // Publish stays disabled until the content has text other than spaces.
        assertFalse(publish.isEnabled());
        app.type("post_publish_et_input_content", "   ");
        assertFalse(publish.isEnabled());
        app.type("post_publish_et_input_content", "数据结构真有意思");
        assertTrue(publish.isEnabled());
        app.tap("发布");
        String screen = app.screen();
        assertTrue(screen, screen.startsWith("[ScoreDetailActivity]") && screen.contains("留言（5）") && screen.contains("数据结构真有意思"));

        // Swiping a row shows its delete button; a comment by someone else is refused with a
        // toast.
        app.swipe("老师讲得很清楚");
        app.tap("删除");
        assertEquals("只能删除自己的留言", ShadowToast.getTextOfLatestToast());
        app.swipe("数据结构真有意思");
        app.tap("删除");
        assertFalse(app.screen(), app.screen().contains("数据结构真有意思"));
    }

    @Test
    public void aCourseWithoutCommentsShowsTheEmptyBoard() {
        com.google.gson.JsonArray comments = server.get().data().getAsJsonArray("scoreComments");
        while (comments.size() > 0) comments.remove(0);
        // The 查看全部 link sits below the list, so the list is scrolled to its end first.
        AppDriver app = detail().scrollToEnd("common_refresh_lv").tap("查看全部");
        assertTrue(app.screen(), app.screen().contains("暂无数据"));
    }

    @Test
    @Config(qualifiers = "w360dp-h480dp")
    public void commentBoardPagesTenAtATime() {
        com.google.gson.JsonArray comments = server.get().data().getAsJsonArray("scoreComments");
        // Adds eight copies, XLH 5 to 12, to the four seeded comments, making twelve.
        for (int i = 5; i <= 12; i++) {
            JsonObject c = comments.get(0).getAsJsonObject().deepCopy();
            c.addProperty("XLH", String.valueOf(i));
            c.addProperty("NR", "留言" + i);
            comments.add(c);
        }
        AppDriver app = detail().scrollToEnd("common_refresh_lv").tap("查看全部");
        ListView list = app.activity().findViewById(R.id.common_refresh_lv);
        // The board loads ten at a time: the first page holds 10 of the 12.
        assertEquals(10, list.getAdapter().getCount());
        app.scrollToEnd("common_refresh_lv");
        assertEquals(12, list.getAdapter().getCount());
        // Item 11, the last of the 12, is the seeded 链表那章要多练, so the list runs from newest to
        // oldest.
        assertEquals("链表那章要多练", ((com.pelnevel.android.lyyd.student_score.entity.CommentInfo) list.getAdapter().getItem(11)).getNR());
        app.scrollToEnd("common_refresh_lv");
        // A third scroll finds nothing left and shows the no-more-data toast.
        assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());
    }
}
