/*
 * Tests the staff score report, reached as the app centre would: a teacher signs in and
 * ScoreLaunchActivity starts. The report's charts live in web views, so page() fetches what a web
 * view last loaded, with the same URL and headers, and the tests assert on that HTML. The other
 * checks read screen text, as the report leads through the class list and a student's transcript
 * to the student search. The search history is checked through HistoryRecordManager's static
 * records.
 */
package com.pelnevel.android.lyyd.score.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.pelnevel.android.lyyd.score.R;
import com.pelnevel.android.lyyd.score.service.HistoryRecordManager;
import com.pelnevel.android.report.mobile_campus.AppDriver;
import com.pelnevel.android.report.mobile_campus.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/** The staff's score report, from the start: signed in as a teacher, opened by the launch activity that the app centre's 成绩报表 names. */
@RunWith(RobolectricTestRunner.class)
public class ScoreTest {
    @Rule
    public final ServerRule server = new ServerRule();

    private AppDriver report() {
        AppDriver app = new AppDriver().signIn("T1001", "123456");
        // The app centre's 成绩报表 names this launch activity (stubs/seed/app.json).
        return app.start(new Intent(RuntimeEnvironment.getApplication(), ScoreLaunchActivity.class));
    }

    /** What the web view loads: its page, asked with its headers as the web view would. */
    private static String page(WebView view) throws Exception {
        // Uses Robolectric's shadow to get the last URL the web view was asked to load, since no
        // page really renders in a unit test.
        HttpURLConnection connection = (HttpURLConnection) new URL(shadowOf(view).getLastLoadedUrl()).openConnection();
        // Copies the web view's extra headers onto the request, so the server answers as it would
        // answer the web view itself.
        for (Map.Entry<String, String> header : shadowOf(view).getLastAdditionalHttpHeaders().entrySet()) {
            connection.setRequestProperty(header.getKey(), header.getValue());
        }
        // try-with-resources closes the stream; the body is decoded as UTF-8, so the Chinese text
        // compares correctly.
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void reportShowsBothSemestersChartsAndOpensAClassesStudentsAndATranscript() throws Exception {
        AppDriver app = report();
        String screen = app.screen();
        assertTrue(screen, screen.startsWith("[ScoreMainActivity]") && screen.contains("上学期") && screen.contains("本学期"));
        WebView top = app.activity().findViewById(R.id.score_view_top).findViewById(R.id.scoreView);
        // The top chart is the 上学期 view; its page holds the semester name and the course's
        // average.
        assertTrue(page(top), page(top).contains("2025-2026学年第2学期") && page(top).contains("数据结构</td><td>平均分 77.8"));

        app.tap("本学期");
        // After 本学期 is tapped, its chart is the second child of fl_container; that semester has no
        // 数据结构 row.
        WebView bottom = (WebView) ((android.view.ViewGroup) app.activity().findViewById(R.id.fl_container)).getChildAt(1).findViewById(R.id.scoreView);
        assertFalse(page(bottom), page(bottom).contains("数据结构"));

        app.tap("上学期").tap("查看学生成绩单");
        screen = app.screen();
        // Only the teacher's classes are listed, so 物理2201 is absent.
        assertTrue(screen, screen.startsWith("[StudentListActivity]") && screen.contains("计算机2301") && screen.contains("数学2401")
                && screen.contains("张三") && !screen.contains("物理2201"));
        app.tap("张三");
        screen = app.screen();
        assertTrue(screen, screen.contains("张三成绩单") && screen.contains("2025-2026学年第2学期") && screen.contains("2025-2026学年第1学期"));
        app.tap("2025-2026学年第2学期");
        // Transcript rows render as course, credits and score on separate indented lines.
        assertTrue(app.screen(), app.screen().contains("数据结构\n  4学分\n  88") && app.screen().contains("操作系统\n  3学分\n  91"));
    }

    @Test
    public void tabLabelsAreDarkOnTheLightPage() {
        com.google.android.material.tabs.TabLayout tabs = report().activity().findViewById(R.id.mTabLayout);
        // Luminance below 0.5 means the default tab text colour is dark.
        assertTrue(android.graphics.Color.luminance(tabs.getTabTextColors().getDefaultColor()) < 0.5f);
    }

    @Test
    public void searchesAStudentByNameKeepsTheHistoryAndClearsIt() {
        AppDriver app = report().tap("查看学生成绩单").tap("搜索学生");
        // A blank query made only of spaces is submitted.
        app.type("navigation_bar_search_et_input_search_key", "  ");
        ((android.widget.EditText) app.activity().findViewById(R.id.navigation_bar_search_et_input_search_key)).onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        app.settle();
        // The blank search records nothing, so the history stays null rather than empty.
        assertEquals(null, HistoryRecordManager.getHistoryRecords());

        app.type("navigation_bar_search_et_input_search_key", "张");
        ((android.widget.EditText) app.activity().findViewById(R.id.navigation_bar_search_et_input_search_key)).onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        app.settle();
        String screen = app.screen();
        // The search for 张 lists 张三 and 张小明, and the check also requires that 张大力 and 李四 are
        // absent.
        assertTrue(screen, screen.contains("张三") && screen.contains("张小明") && !screen.contains("张大力") && !screen.contains("李四"));
        app.tap("张小明");
        assertTrue(app.screen(), app.screen().contains("张小明成绩单"));

        // Backing out twice leaves the search results, and reopening search shows the saved query
        // with a clear button.
        app.back().back().tap("搜索学生");
        assertTrue(app.screen(), app.screen().contains("张") && app.screen().contains("清空搜索历史"));
        app.tap("清空搜索历史");
        assertFalse(app.screen(), app.screen().contains("清空搜索历史"));
        // Clearing returns the history to null, the same state as before any search.
        assertEquals(null, HistoryRecordManager.getHistoryRecords());
    }
}
