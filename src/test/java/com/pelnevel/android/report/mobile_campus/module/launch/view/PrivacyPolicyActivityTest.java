package com.pelnevel.android.report.mobile_campus.module.launch.view;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.pelnevel.android.report.mobile_campus.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PrivacyPolicyActivityTest {
    @Test
    public void showsThePrivacyPolicy() {
        String screen = new AppDriver().start(new Intent(RuntimeEnvironment.getApplication(), PrivacyPolicyActivity.class)).screen();
        assertTrue(screen, screen.contains("隐私政策"));
        assertTrue(screen, screen.contains("本应用尊重并保护用户的个人隐私"));
    }
}
