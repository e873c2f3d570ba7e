/*
 * Tests the school module's screens as reached from the app centre: the overview, scenery photos,
 * location sign-in and the campus map. The open helper signs in as the given user, opens the app
 * centre through #layoutMain and taps the named app. Checks read the screen text and toasts, the
 * intent extras handed to the web view, and server state through ServerRule, including which paths
 * it has served. Locations come from app.fix and permissions from app.allow, in the order each
 * test needs.
 */
package com.pelnevel.android.lyyd.school.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.pelnevel.android.lyyd.school.R;
import com.pelnevel.android.report.mobile_campus.AppDriver;
import com.pelnevel.android.report.mobile_campus.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The school module from the app centre: overview, scenery photos, sign-in, campus map. */
@RunWith(RobolectricTestRunner.class)
public class SchoolTest {
    @Rule
    public final ServerRule server = new ServerRule();

    /**
     * The user matters here: T1001 and 20230001 see different data and apps, and every account
     * uses password 123456.
     */
    private AppDriver open(String user, String app) {
        return new AppDriver().signIn(user, "123456").tap("#layoutMain").tap(app);
    }

    @Test
    public void theOverviewShowsItsModulesAndOpensTheirPages() {
        AppDriver app = open("T1001", "校园概况");
        String screen = app.screen();
        assertTrue(screen, screen.startsWith("[SchoolSituationActivity]") && screen.contains("校歌") && screen.contains("院系设置"));
        app.tap("校歌");
        assertTrue(app.screen(), app.screen().startsWith("[WebViewActivity]\n校歌"));
        // The page URL is built from the test server's base URL plus the module's h5 path.
        assertEquals(server.get().url() + "/h5/school/song.html", app.activity().getIntent().getStringExtra("url"));
    }

    @Test
    public void uploadsAScenePhotoAfterTheConfirmAndDeletesOneOfMine() throws Exception {
        AppDriver app = open("20230001", "校园风光");
        assertTrue(app.screen(), app.screen().contains("最新") && app.screen().contains("最热") && app.screen().contains("我的"));
        // The toolbar button needs the storage permission before the picker lists campus1.png;
        // "完成(1/1)" confirms one picked image.
        app.tap("#toolBar_image_but").allow().tap("campus1.png").tap("完成(1/1)");
        assertTrue(app.screen(), app.screen().contains("确认上传选中图片？"));
        app.tap("确定");
        // The upload is awaited by polling the server's served paths every 10 ms, up to 500 times
        // (about 5 seconds); settle then runs the queued main-thread work, so the toast is there
        // to check.
        for (int i = 0; i < 500 && !server.get().served().contains("/mobileapi_ydxy/api/school/uploadPhotos"); i++) Thread.sleep(10);
        app.settle();
        // The expected toast text ends with a space.
        assertEquals("上传成功 ", ShadowToast.getTextOfLatestToast());
        ViewPager pager = app.activity().findViewById(R.id.pager);
        // After an upload the pager switches to the third tab, index 2, which is 我的.
        assertEquals(2, pager.getCurrentItem());
        GridView mine = null;
        for (Fragment tab : ((FragmentActivity) app.activity()).getSupportFragmentManager().getFragments()) {
            // Finds the "my" tab among the fragments; the cast holds only while every fragment in
            // this manager is a SceneryFragment.
            if ("my".equals(((SceneryFragment) tab).getType())) mine = tab.getView().findViewById(R.id.gv_photos);
        }
        assertEquals(3, mine.getCount());

        mine.performItemClick(null, 0, 0);
        app.settle();
        app.tap("删除");
        assertEquals(2, mine.getCount());
        // The server's scenePhotos array is checked to hold three entries after the delete.
        assertEquals(3, server.get().data().getAsJsonArray("scenePhotos").size());
    }

    @Test
    public void signsInByLocationInsideTheTimeAndListsTheRecord() {
        // Signing in before any location fix fails with a toast.
        AppDriver app = open("20230001", "我的签到").tap("签到").allow();
        assertEquals("定位失败!", ShadowToast.getTextOfLatestToast());
        app.fix(30.2660, 120.1210).tap("签到");
        String screen = app.screen();
        // With a fix, the record shows the coordinates to six decimals and the place name, and the
        // sign-in button is gone.
        assertTrue(screen, screen.contains("30.266000,120.121000") && screen.contains("示范大学东门") && !screen.contains("\n签到\n"));
    }

    @Test
    public void theMapShowsAreasSearchesAndPlansRoutes() {
        // The location is fixed before the permission is granted, so the map's first position is
        // already there.
        AppDriver app = open("T1001", "校园地图").fix(30.2600, 120.1150).allow();
        assertTrue(app.screen(), app.screen().contains("主校区\n东校区\n主校区\n行政楼\n东校区"));

        // ime sends the editor action that runs the search.
        app.type("ed_search", "食堂").ime("ed_search");
        assertTrue(app.screen(), app.screen().contains("  示范大学第一食堂\n  主校区生活区\n  到这去\n  示范大学东区食堂"));
        app.type("ed_search", "超市").ime("ed_search");
        assertEquals("在当前校区没有找到任何相符的结果！", ShadowToast.getTextOfLatestToast());

        app.tap("#rl_plan");
        assertTrue(app.screen(), app.screen().contains("[field] 我的位置\n[field] 主校区") && app.screen().contains("  方案一\n  1.0公里\n  15分钟"));
        // Switching to driving keeps the 1.0 km route, but the time drops from 15 to 3 minutes.
        app.tap("#cb_drive");
        assertTrue(app.screen(), app.screen().contains("  方案一\n  1.0公里\n  3分钟"));
        app.type("ed_end", "图书馆").ime("ed_end");
        // The end is set to 图书馆 and then the current-location button is pressed; the screen
        // refuses it because the start and the end are the same.
        app.tap("#ll_route_location");
        assertEquals("起始点不能一样", ShadowToast.getTextOfLatestToast());
    }
}
