/*
 * Checks that choosing the test environment sends later requests to that environment's server. Two
 * servers are started, and the second one's URL is stored in the "environment" preferences before
 * the app starts. After the switch, a global info load must add nothing to the primary's served
 * list and exactly one call to the second server.
 */
package com.pelnevel.android.lyyd.report.baseapp.work.multimodule.module.develop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pelnevel.android.lyyd.base.globalinfo.loader.GlobalInfoLoader;
import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.NetConstant;
import com.pelnevel.android.report.mobile_campus.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import campus.server.CampusServer;

@RunWith(RobolectricTestRunner.class)
public class ChooseEnvironmentActivityTest {

    @Test
    public void switchingTheEnvironmentMovesTheNextRequestToItsServer() throws Exception {
        CampusServer primary = AppDriver.startServer();
        CampusServer testing = CampusServer.start();
        RuntimeEnvironment.getApplication().getSharedPreferences("environment", 0).edit()
                .putString(NetConstant.EnvironmentUrls.SECONDARY, testing.url()).commit();
        // The long press on the toolbar title opens the environment chooser.
        AppDriver app = new AppDriver().start().tap("#layoutYiban").tap("确定").longTap("#toolBar_title");
        String screen = app.screen();
        assertTrue(screen, screen.startsWith("[ChooseEnvironmentActivity]") && screen.contains("示例端服务器") && screen.contains("正式环境") && screen.contains("开发环境"));

        app.tap("测试环境");
        assertTrue(app.screen(), app.screen().startsWith("[LoginActivity]"));
        // The primary's count is taken before the load, so equality afterwards shows the load
        // never reached it.
        int served = primary.served().size();
        new GlobalInfoLoader().load();
        AppDriver.waitForNetwork();
        assertEquals(served, primary.served().size());
        // The testing server must have served only the system-switch request.
        assertEquals("[/mobileapi_ydxy/api/systemSwitch/getInfo]", testing.served().toString());
        primary.stop();
        testing.stop();
    }
}
