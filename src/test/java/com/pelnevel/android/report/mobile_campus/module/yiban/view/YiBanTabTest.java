/*
 * Signs in as 20230001, opens the yiban tab and checks that each section shows its seeded items:
 * the banners, the 易班应用 group, three headlines and the 易瞄瞄 articles. It also checks that some
 * seeded items stay out: 别校的横幅, the 教师工具 group and 易班志愿者招募. Tapping an article must open
 * YiMiaoMiaoDetailActivity with its author, school and text.
 */
package com.pelnevel.android.report.mobile_campus.module.yiban.view;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pelnevel.android.report.mobile_campus.AppDriver;
import com.pelnevel.android.report.mobile_campus.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The yiban tab: banners, app groups, three headlines, the 易瞄瞄 articles and an article's detail. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp") // a screen tall enough to lay out every section
public class YiBanTabTest {
    @Rule
    public final ServerRule server = new ServerRule();

    @Test
    public void showsTheSectionsAndOpensAnArticle() {
        // The tab is reached from the signed-in main screen by tapping #layoutYiban.
        AppDriver app = new AppDriver().signIn("20230001", "123456").tap("#layoutYiban");
        String screen = app.screen();
        assertTrue(screen, screen.contains("易班优课上线啦") && screen.contains("校园文化节投票"));
        assertFalse(screen, screen.contains("别校的横幅"));
        assertTrue(screen, screen.contains("易班应用") && screen.contains("签到"));
        assertFalse(screen, screen.contains("教师工具"));
        assertTrue(screen, screen.contains("头条") && screen.contains("寒假离校安全提醒") && screen.contains("易班网络文化节开幕"));
        assertFalse(screen, screen.contains("易班志愿者招募"));
        assertTrue(screen, screen.contains("易瞄瞄") && screen.contains("冬日校园随手拍"));

        app.tap("冬日校园随手拍");
        screen = app.screen();
        assertTrue(screen, screen.startsWith("[YiMiaoMiaoDetailActivity]"));
        assertTrue(screen, screen.contains("摄影社小林") && screen.contains("示范大学") && screen.contains("初雪后的图书馆格外安静。"));
    }
}
