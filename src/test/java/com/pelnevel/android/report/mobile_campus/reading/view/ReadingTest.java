/*
 * Starts the library's launch activity by class name after signing in as T1001, and drives the
 * reading module through AppDriver against the ServerRule server. One test walks the borrowing,
 * collection and history tabs, including the history's load-more and its one-month toggle. Another
 * pages through a search and checks that a blank keyword sends no request. A third collects and
 * uncollects books from the search list and the detail page, checked against the server's
 * readingCollects.
 */
package com.pelnevel.android.report.mobile_campus.reading.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.pelnevel.android.report.mobile_campus.AppDriver;
import com.pelnevel.android.report.mobile_campus.ServerRule;
import com.pelnevel.android.report.mobile_campus.reading.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The library, started as the app centre starts it: its launch activity, after the sign-in. */
@RunWith(RobolectricTestRunner.class)
public class ReadingTest {
    @Rule
    public final ServerRule server = new ServerRule();

    /**
     * The intent names the launch activity only by class. The first screen is expected to be
     * MobileCampusReadingMainActivity, so the launch activity hands over to it.
     */
    private AppDriver openLibrary() {
        return new AppDriver().signIn("T1001", "123456")
                .start(new Intent().setClassName(RuntimeEnvironment.getApplication(), MobileCampusReadingLaunchActivity.class.getName()));
    }

    /**
     * Fires the IME search action on the library's own search field after typing, settles the
     * driver, and returns it so calls can chain.
     */
    private static AppDriver search(AppDriver app, String keyword) {
        app.type("navigation_bar_search_et_input_search_key", keyword);
        ((EditText) app.activity().findViewById(R.id.navigation_bar_search_et_input_search_key)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        app.settle();
        return app;
    }

    /** Scrolls the list of the library's tab to its end, as the user would. */
    private static void scrollToEnd(AppDriver app, Class<? extends Fragment> tab) {
        // Each fragment that is an instance of the given tab has its list scrolled. A fragment
        // without a view would throw here, so the tab must already be created.
        for (Fragment fragment : ((FragmentActivity) app.activity()).getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(fragment)) {
                ListView list = fragment.getView().findViewById(R.id.common_single_lv_sub);
                // The footer count is subtracted so the selection lands on the last data row. For
                // example, 10 rows plus 1 footer gives getCount 11 and selection 9.
                list.setSelection(list.getCount() - 1 - list.getFooterViewsCount());
            }
        }
        app.settle();
    }

    private static ListView list(AppDriver app) {
        return app.activity().findViewById(R.id.common_refresh_lv);
    }

    @Test
    public void opensOnBorrowingsCollectionAndHistoryAndLoadsMoreHistory() {
        AppDriver app = openLibrary();
        String screen = app.screen();
        assertTrue(screen, screen.startsWith("[MobileCampusReadingMainActivity]"));
        assertTrue(screen, screen.contains("软件架构设计") && screen.contains("应还日期"));
        screen = app.tap("我的收藏").screen();
        assertTrue(screen, screen.contains("平凡的世界") && screen.contains("馆藏地：社会科学书库二楼"));
        screen = app.tap("历史借阅").screen();
        assertTrue(screen, screen.contains("数据结构与算法设计") && !screen.contains("三国演义"));

        // After the first scroll the one-month toggle is tapped and the list scrolled again. 三国演义
        // must then appear, while 算法设计与分析 stays out.
        scrollToEnd(app, HistoryFragment.class);
        app.tap("仅显示最近一个月的数据");
        scrollToEnd(app, HistoryFragment.class);
        screen = app.screen();
        assertTrue(screen, screen.contains("三国演义"));
        assertFalse("returned two months ago", screen.contains("算法设计与分析"));
    }

    @Test
    public void searchesWithLoadMoreAndOpensAResult() {
        AppDriver app = openLibrary().tap("搜索");
        // A keyword of only spaces must not reach the server: the served log is checked for the
        // search path.
        search(app, "   ");
        assertFalse(server.get().served().toString(), server.get().served().toString().contains("reading/search"));

        search(app, "设计");
        ListView list = list(app);
        // The first page shows 10 results, and one scroll to the end makes 12.
        assertEquals(10, list.getCount());
        app.scrollToEnd("common_refresh_lv");
        assertEquals(12, list.getCount());

        app.scrollToEnd("common_refresh_lv").tap("游戏设计艺术");
        String screen = app.screen();
        assertTrue(screen, screen.startsWith("[MobileCampusReadingDetailActivity]"));
        assertTrue(screen, screen.contains("寻书") && screen.contains("TP317.6/X45") && screen.contains("艺术书库二楼"));
        app.tap("简介");
        // A book without a summary shows 暂无简介 under the 简介 tab.
        assertTrue(app.screen().contains("暂无简介"));
    }

    @Test
    public void collectsFromTheSearchListAndCancelsFromTheDetail() {
        AppDriver app = search(openLibrary().tap("搜索"), "算法设计与分析");
        assertTrue(app.screen(), app.screen().contains("借出"));
        // Collecting from a search row turns its button into 取消收藏 and puts the book in 我的收藏.
        app.tap("收藏");
        assertTrue(app.screen(), app.screen().contains("取消收藏"));
        app.back().tap("我的收藏");
        assertTrue(app.screen(), app.screen().contains("算法设计与分析"));

        app.tap("算法设计与分析");
        // For a collected book the detail page's imgFavourite is selected. Tapping it uncollects
        // the book, which then leaves the collection tab.
        assertTrue(app.activity().findViewById(R.id.imgFavourite).isSelected());
        app.tap("#imgFavourite");
        assertFalse(app.activity().findViewById(R.id.imgFavourite).isSelected());
        app.back();
        assertFalse(app.screen(), app.screen().contains("算法设计与分析"));

        // Collecting a current borrowing from its detail page stores a record whose TXM is C0004
        // in the server's readingCollects.
        app.tap("当前借阅").tap("软件架构设计").tap("#imgFavourite");
        assertTrue(app.activity().findViewById(R.id.imgFavourite).isSelected());
        assertTrue(server.get().data().get("readingCollects").toString().contains("\"TXM\":\"C0004\""));
    }
}
