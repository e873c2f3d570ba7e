package com.pelnevel.android.report.mobile_campus.module.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.pelnevel.android.report.mobile_campus.AppDriver;
import com.pelnevel.android.report.mobile_campus.R;
import com.pelnevel.android.report.mobile_campus.ServerRule;
import com.pelnevel.android.report.mobile_campus.module.app.view.MarketFragment;
import com.pelnevel.android.report.mobile_campus.module.app.view.WorkFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.ShadowToast;

/** The work tab, app search and app opening; the app store. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppCentreTest.PostingWebView.class)
public class AppCentreTest {
    /** The platform web view, remembering what a page posted. */
    @Implements(WebView.class)
    public static class PostingWebView extends ShadowWebView {
        static String posted;

        @Implementation
        protected void postUrl(String url, byte[] body) {
            posted = url + "?" + new String(body);
        }
    }

    @Rule
    public final ServerRule server = new ServerRule();

    /** Plays the main screen's part: hosts one tab page. */
    public static class Host extends FragmentActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
            FrameLayout frame = new FrameLayout(this);
            frame.setId(android.R.id.content + 1);
            setContentView(frame);
            Fragment page = getIntent().getBooleanExtra("market", false) ? MarketFragment.newInstance() : WorkFragment.newInstance(null);
            getSupportFragmentManager().beginTransaction().add(frame.getId(), page).commitNow();
        }
    }

    private AppDriver workTab(boolean market) {
        AppDriver app = new AppDriver().signIn("T1001", "123456");
        return app.start(new Intent(RuntimeEnvironment.getApplication(), Host.class).putExtra("market", market));
    }

    @Test
    public void listsTheUsersAppsByGroupAndOpensThem() {
        AppDriver app = workTab(false);
        String screen = app.screen();
        assertTrue(screen, screen.contains("常用服务") && screen.contains("办公服务") && screen.contains("考勤管理"));
        assertFalse(screen, screen.contains("成绩查询"));

        app.tap("一卡通");
        assertTrue(app.screen(), app.screen().startsWith("[LightActivity]\n一卡通"));
        assertEquals(server.get().url() + "/h5/card/index.html", WebBridgesTest.pageOf(app.activity()).getLastLoadedUrl());

        app.back().tap("扫一扫");
        assertTrue(app.screen(), app.screen().startsWith("[ScanBookQRNewActivity]"));
        app.back().tap("课表");
        assertTrue(app.screen(), app.screen().startsWith("[CustomTimetableActivity]"));
    }

    @Test
    public void theWorkTabShowsEveryAppOfEachGroup() {
        AppDriver app = new AppDriver().signIn("20230001", "123456").tap("#layoutMain");
        ViewGroup groups = app.activity().findViewById(R.id.ll_app_groups);
        assertEquals(4, groups.getChildCount());
        for (int i = 0; i < groups.getChildCount(); i++) {
            RecyclerView apps = groups.getChildAt(i).findViewById(R.id.rv_apps);
            assertEquals(apps.getAdapter().getItemCount(), apps.getChildCount());
        }
    }

    @Test
    public void searchFindsAnAppByName() {
        AppDriver app = workTab(false).tap("#imgSearch").type("et_search", "录入");
        assertTrue(app.screen(), app.screen().contains("  成绩录入"));
        app.tap("成绩录入");
        assertTrue(app.screen(), app.screen().startsWith("[LightActivity]\n成绩录入"));
        app.back().type("et_search", "食堂");
        assertTrue(app.screen(), app.screen().contains("没有搜索到相关应用"));
    }

    @Test
    public void theAppStoreSignsTheUserOnRefreshesAndShowsTheErrorPage() throws Exception {
        AppDriver app = workTab(true);
        String posted = PostingWebView.posted;
        assertTrue(posted, posted.startsWith(app.activity().getString(R.string.sso_url) + "/appstores/open/appsso/auth?"));
        assertTrue(posted, posted.contains("userId=T1001") && posted.contains("xxdm=DEMO") && posted.contains("appId=campus-appstore"));

        int served = server.get().served().size();
        SwipeRefreshLayout refresh = app.activity().findViewById(R.id.swipeRefreshLayout);
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        app.settle();
        assertTrue(server.get().served().subList(served, server.get().served().size()).contains("/mobileapi_ydxy/api/app/getSingleAppStore"));

        WebView web = app.activity().findViewById(R.id.common_rl_wv);
        shadowOf(web).getWebViewClient().onReceivedError(web, WebViewClient.ERROR_TIMEOUT, "timeout", "x");
        assertTrue(app.screen(), app.screen().contains("网络连接失败，请检查网络"));
    }
}
