/*
 * Tests that, with no one signed in, the login screen's privacy link opens the privacy policy page
 * with its text.
 */
package com.pelnevel.android.report.mobile_campus.module.launch.view;

import static org.junit.Assert.assertTrue;

import com.pelnevel.android.report.mobile_campus.AppDriver;
import com.pelnevel.android.report.mobile_campus.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PrivacyPolicyActivityTest {
    @Rule
    public final ServerRule server = new ServerRule();

    @Test
    public void theLoginScreenOpensThePrivacyPolicy() {
        // From the start screen the test taps #layoutYiban, confirms the dialog with 确定, and then
        // taps the 《隐私政策》 link.
        String screen = new AppDriver().start().tap("#layoutYiban").tap("确定").tap("《隐私政策》").screen();
        assertTrue(screen, screen.startsWith("[PrivacyPolicyActivity]\n隐私政策"));
        assertTrue(screen, screen.contains("本应用尊重并保护用户的个人隐私"));
    }
}
