/*
 * Each test builds a GlobalInfoLoader whose callback keeps the result and appends to events in
 * call order, then calls load, waits for the network and compares the event list. The three cases
 * are a good answer, an answer with an error code, and no server at all. The first two also check
 * that onFinish comes after the success or failure.
 */
package com.pelnevel.android.lyyd.base.globalinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.pelnevel.android.lyyd.base.globalinfo.cache.GlobalInfoCache;
import com.pelnevel.android.lyyd.base.globalinfo.entity.SystemSwitch;
import com.pelnevel.android.lyyd.base.globalinfo.loader.GlobalInfoLoader;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetCallback;
import com.pelnevel.android.report.mobile_campus.AppDriver;
import com.pelnevel.android.report.mobile_campus.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GlobalInfoLoaderTest {
    @Rule
    public final ServerRule server = new ServerRule();
    private final List<String> events = new ArrayList<>();
    private SystemSwitch loaded;

    private GlobalInfoLoader loader() {
        return new GlobalInfoLoader().withCallback(new NetCallback<SystemSwitch>(SystemSwitch.class) {
            @Override
            public void onSuccess(String code, String msg, String data, SystemSwitch result, Object tag) {
                loaded = result;
                events.add("success");
            }

            @Override
            public void onFailure(String code, String msg, String data, Object tag) {
                events.add("failure " + code + " " + msg);
            }

            @Override
            public void onFinish(Object tag) {
                events.add("finish");
            }
        });
    }

    @Test
    public void loadsTheSchoolsSwitchesAndKeepsThem() {
        loader().load();
        // Lets the request and its callbacks finish before the asserts.
        AppDriver.waitForNetwork();
        assertEquals("[success, finish]", events.toString());
        assertEquals("1", loaded.mySetup.feedbackOpen);
        // Saving through GlobalInfoCache is what makes GlobalParamInfo return the switches that
        // this assert reads back.
        GlobalInfoCache.saveSystemSwitch(loaded);
        assertEquals("0571-88880000", GlobalParamInfo.getInstance().getSystemSwitch().mySetup.myphone);
    }

    @Test
    public void anErrorCodeReachesOnFailureWithItsMessage() {
        // Stores a signed-in user whose school id the server doesn't know. The request then fails
        // with code 1001, and loaded stays null.
        RuntimeEnvironment.getApplication().getSharedPreferences("user", 0).edit()
                .putString("user", "{\"userId\":\"x\",\"schoolId\":\"NOPE\"}").commit();
        loader().load();
        AppDriver.waitForNetwork();
        assertEquals("[failure 1001 学校不存在：NOPE, finish]", events.toString());
        assertNull(loaded);
    }

    @Test
    public void noServerReachesOnFailureAsANetworkError() {
        server.get().stop();
        loader().load();
        AppDriver.waitForNetwork();
        // Only the code -3010 is checked, not the message after it.
        assertTrue(events.toString(), events.get(0).startsWith("failure -3010 "));
    }
}
