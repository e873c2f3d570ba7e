/*
 * Tests the JavaScript bridges of a web app page and the retry on a plain web page's error screen,
 * all against the rule's test server. webApp() signs in, opens a web-type app through AppJumper
 * and settles. The test then fetches a bridge object from the shadow web view by its interface
 * name and calls it as the page's script would. It checks what came back through the JavaScript
 * URL last loaded into the page, the toasts, the server's stored data, or the intents sent outside
 * the app. pageOf is shared with the work tab tests to reach the platform web view behind the X5
 * view.
 */
package com.pelnevel.android.report.mobile_campus.module.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.pelnevel.android.lyyd.report.baseapp.app.config.storage.PathConfig;
import com.pelnevel.android.lyyd.report.baseapp.work.module.main.apps.entity.AppInfo;
import com.pelnevel.android.report.mobile_campus.AppDriver;
import com.pelnevel.android.report.mobile_campus.R;
import com.pelnevel.android.report.mobile_campus.ServerRule;
import com.pelnevel.android.report.mobile_campus.module.app.jsInteraction.DownloadJsInteraction;
import com.pelnevel.android.report.mobile_campus.module.app.jsInteraction.X5CampusJsInteraction;
import com.pelnevel.android.report.mobile_campus.module.app.util.AppJumper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

/** A web app's page calls the bridges: pictures, scan, download; a web page's error page retries. */
@RunWith(RobolectricTestRunner.class)
public class WebBridgesTest {
    @Rule
    public final ServerRule server = new ServerRule();

    /** The platform web view that the X5 web view of a LightActivity runs on. */
    static ShadowWebView pageOf(Activity light) {
        // The X5 view's getView() gives the platform WebView that Robolectric shadows, which is
        // where loaded URLs and JavaScript interfaces can be read.
        com.tencent.smtt.sdk.WebView x5 = light.findViewById(R.id.wv_light);
        return shadowOf((WebView) x5.getView());
    }

    private AppDriver webApp() {
        // Camera and storage are granted up front, so the picker and scanner open straight away
        // instead of stopping at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        AppDriver app = new AppDriver().signIn("T1001", "123456");
        // The app entry is built by hand as a web type that points at the sign-up page, so no app
        // list from the server is needed to open it.
        AppInfo page = new AppInfo();
        page.setYYMC("报名");
        page.setLX(AppJumper.TYPE_WEB);
        page.setURL(server.get().url() + "/h5/signup/index.html");
        AppJumper.openApp(RuntimeEnvironment.getApplication(), page);
        app.settle();
        return app;
    }

    @Test
    public void choosesPicturesAndThePageReceivesTheirUrls() throws Exception {
        AppDriver app = webApp();
        Activity light = app.activity();
        ((X5CampusJsInteraction) pageOf(light).getJavascriptInterface("ybginterface")).openPictureChooser(3);
        app.settle();
        // 从相册选择 is the album choice offered by the picker's menu.
        app.tap("从相册选择");
        File photo = File.createTempFile("photo", ".jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        ArrayList<String> chosen = new ArrayList<>();
        chosen.add(photo.getPath());
        Activity picker = app.activity();
        // The picker activity's result is faked with the temp file's path under SELECTED_PHOTOS,
        // then the picker is finished so that the web app receives the result.
        picker.setResult(Activity.RESULT_OK, new Intent().putStringArrayListExtra("SELECTED_PHOTOS", chosen));
        picker.finish();
        app.settle();
        // The uploaded name joins the user id, 0 and the temp file's name, and the page is handed
        // the server URL under that name.
        String url = server.get().url() + "/mobileapi_ydxy/files/T1001-0-" + photo.getName();
        assertEquals("javascript:receiveImageUrl('" + url + "')", pageOf(light).getLastLoadedUrl());
        // The server keeps the upload as Base64 text, and AQID is the Base64 of the three bytes 1,
        // 2, 3 written above.
        assertEquals("AQID", server.get().data().getAsJsonObject("uploads").get("T1001-0-" + photo.getName()).getAsString());
    }

    @Test
    public void scansAndThePageReceivesTheResult() {
        AppDriver app = webApp();
        Activity light = app.activity();
        ((X5CampusJsInteraction) pageOf(light).getJavascriptInterface("ybginterface")).h5Scan();
        app.settle();
        app.type("et_scan_code", "it's 42").tap("确定"); // the driver hands the scanner's result to the page
        // The Java literal is it\'s 42, so the apostrophe arrives escaped inside the single-quoted
        // JavaScript argument.
        assertEquals("javascript:handleScanData('it\\'s 42')", pageOf(light).getLastLoadedUrl());
    }

    @Test
    public void downloadsAFileAndRefusesANameOutsideTheFolder() throws Exception {
        AppDriver app = webApp();
        DownloadJsInteraction download = (DownloadJsInteraction) pageOf(app.activity()).getJavascriptInterface("downloadinterface");
        // The file name is URL-encoded as UTF-8 so that the Chinese name forms a valid request
        // path.
        String url = server.get().url() + "/mobileapi_ydxy/files/" + URLEncoder.encode("校历.txt", "UTF-8");
        download.downloadFile("../校历.txt", url);
        // A name that reaches out of the download folder fails at once with 下载失败, which is why
        // this check needs no settle while the good download does.
        assertEquals("下载失败", ShadowToast.getTextOfLatestToast());
        download.downloadFile("校历.txt", url);
        app.settle();
        assertEquals("下载成功", ShadowToast.getTextOfLatestToast());
        // The saved file must hold exactly the server's two lines, read back as UTF-8 from the
        // download folder.
        assertEquals("第1周 开学\n第18周 考试周\n", new String(Files.readAllBytes(new File(PathConfig.DOWNLOAD_PATH, "校历.txt").toPath()), "UTF-8"));
        // The last intent sent outside the app carries a content URI, so the saved file is handed
        // to another app through a content scheme instead of a raw file path.
        assertEquals("content", app.outside().get(app.outside().size() - 1).getData().getScheme()); // the phone's viewer opens it
    }

    @Test
    public void aWebPageThatFailsShowsTheErrorPageAndRetries() {
        AppDriver app = new AppDriver().signIn("T1001", "123456");
        String url = server.get().url() + "/h5/news/1.html";
        AppJumper.openUrl(RuntimeEnvironment.getApplication(), "校园新闻", url);
        app.settle();
        WebView web = app.activity().findViewById(R.id.wv_page);
        // A failed load is simulated by calling the web view client's error callback with code -2
        // for the page URL.
        shadowOf(web).getWebViewClient().onReceivedError(web, -2, "net::ERR_NAME_NOT_RESOLVED", url);
        // The main looper is advanced by 600 ms so that any delayed work runs before the screen is
        // read.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(app.screen(), app.screen().contains("加载失败，请稍后重试"));
        // The page is first moved to about:blank, so the following URL check can only pass if the
        // retry really loaded the news URL again.
        web.loadUrl("about:blank");
        app.tap("加载失败，请稍后重试");
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        // Reporting the page as finished, then idling again, must leave the activity showing its
        // title with no trace of the error text.
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(app.screen(), app.screen().startsWith("[WebViewActivity]\n校园新闻") && !app.screen().contains("加载失败"));
    }
}
