/*
 * Each test opens the selector through an Intent whose action is built from a route, then drives
 * it with AppDriver taps and settle, which also drains the selector's background loopers. The
 * first test picks people by a department tag, a class in the tree and a search. It then trims the
 * list on the review page and checks the result and the remembered last selection. The second test
 * covers the single-mode refusal and the refusals of an empty selection and an empty keyword.
 */
package com.pelnevel.android.lyyd.base.selector.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.pelnevel.android.lyyd.base.route.RouteConstants;
import com.pelnevel.android.lyyd.base.selector.bean.SelectorUser;
import com.pelnevel.android.lyyd.base.support.cache.DataHolder;
import com.pelnevel.android.report.mobile_campus.AppDriver;
import com.pelnevel.android.report.mobile_campus.ServerRule;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The person selector, started through its route after a sign-in. */
@RunWith(RobolectricTestRunner.class)
public class PersonSelectorTest {
    @Rule
    public final ServerRule server = new ServerRule();

    /** Settles the app, its selector's background thread included. */
    private static AppDriver settle(AppDriver app) {
        // A fixed three rounds of idling the other loopers and then the app cover work that passes
        // between a background thread and the main one up to that depth.
        for (int round = 0; round < 3; round++) {
            for (Looper looper : ShadowLooper.getAllLoopers()) {
                // Only loopers of live threads other than the main one are idled here; the main
                // looper is left to app.settle.
                if (looper != Looper.getMainLooper() && looper.getThread().isAlive()) shadowOf(looper).idle();
            }
            app.settle();
        }
        return app;
    }

    private static AppDriver picker(Intent intent) {
        return settle(new AppDriver().signIn("T1001", "123456").start(intent));
    }

    private static Intent route(String route) {
        // A route "/a/b" becomes the action "route.a.b".
        return new Intent("route" + route.replace('/', '.'));
    }

    /** Types the keyword into the visible search field and presses the keyboard's search key. */
    private static AppDriver search(AppDriver app, String keyword) {
        app.type("cet_search", keyword);
        EditText field = visibleField(app.activity().getWindow().getDecorView());
        // The search key goes to the first visible EditText found depth first from the window's
        // decor view.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return settle(app);
    }

    private static EditText visibleField(View view) {
        // An invisible view hides its whole subtree, so the search stops there.
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof EditText) return (EditText) view;
        if (!(view instanceof ViewGroup)) return null;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = visibleField(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    private static String names(List<SelectorUser> users) {
        List<String> names = new ArrayList<>();
        for (SelectorUser user : users) names.add(user.USERNAME);
        // Sorted, so the assert doesn't depend on the order of selection.
        Collections.sort(names);
        return String.join(",", names);
    }

    @Test
    public void choosesPeopleByTagTreeAndSearchReviewsThemAndReturnsThem() {
        AppDriver app = picker(route(RouteConstants.USER_PICKER));
        // Kept because the result code must be read from this activity after it finishes.
        Activity picker = app.activity();
        settle(app.tap("我的部门"));
        assertTrue(app.screen(), app.screen().contains("3人"));
        settle(app.tap("软件工程2023级1班"));
        settle(app.tap("全选"));
        settle(app.tap("#toolBar_image_but"));
        search(app, "王");
        settle(app.tap("王五")).tap("完成");
        settle(app.tap("#tv_selected_count"));
        assertTrue(app.screen(), app.screen().contains("6人"));
        // Two taps on the review page take two people out: 6 chosen less 2 leaves 4.
        settle(settle(app.tap("陈院长")).tap("李四")).tap("完成");
        settle(app);
        assertTrue(app.screen(), app.screen().contains("4人"));
        settle(app.tap("完成"));

        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals("张三,李老师,王五,王老师", names(DataHolder.getSelectedUsers()));

        // A second picker offers 上次选择, which brings back the same 4 people.
        app = picker(route(RouteConstants.USER_PICKER));
        settle(app.tap("上次选择"));
        assertTrue(app.screen(), app.screen().contains("4人"));
    }

    @Test
    public void refusesASecondPersonInSingleModeNobodyAndAnEmptyKeyword() {
        AppDriver app = picker(route(RouteConstants.USER_PICKER).putExtra("selectorMode", "singleMode"));
        settle(app.tap("完成"));
        assertEquals("当前未选择任何人", ShadowToast.getTextOfLatestToast());
        settle(settle(app.tap("校长办公室")).tap("赵校长"));
        settle(app.tap("孙秘书")).tap("完成");
        // In single mode the second person is refused only on 完成, and the picker stays open.
        assertEquals("只能选择一个用户", ShadowToast.getTextOfLatestToast());
        assertFalse(app.activity().isFinishing());
        settle(app.tap("#toolBar_image_but"));
        // A keyword of a single space is refused like an empty one.
        search(app, " ");
        assertEquals("关键字不能为空", ShadowToast.getTextOfLatestToast());
    }
}
