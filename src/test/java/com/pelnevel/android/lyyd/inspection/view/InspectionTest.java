/*
 * Covers dormitory inspection from the route's entry: building() opens one week's check and then a
 * building whose row says one of its three dorms is checked. Adding and editing submit from
 * threads of their own, so those tests poll with await until the form finishes. Only then do they
 * read the stored record from the server's inspectionDetails, matched by its qsh dorm number.
 * Ratings are stored as strings with one decimal, and the list row shows the overall rating.
 */
package com.pelnevel.android.lyyd.inspection.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pelnevel.android.lyyd.inspection.R;
import com.pelnevel.android.lyyd.inspection.widget.CommentStarView;
import com.pelnevel.android.report.mobile_campus.AppDriver;
import com.pelnevel.android.report.mobile_campus.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/** Dormitory inspection from the app centre's entry: adding a dorm's record, editing one, the checks. */
@RunWith(RobolectricTestRunner.class)
public class InspectionTest {
    @Rule
    public final ServerRule server = new ServerRule();

    private AppDriver building() {
        AppDriver app = new AppDriver().signIn("T1001", "123456");
        app.start(new Intent("route.inspection.DormInspectionActivity").setPackage(RuntimeEnvironment.getApplication().getPackageName()));
        // The tapped labels carry the date and the checked count, so a change to either in the
        // seed data breaks these taps.
        return app.tap("第3周卫生检查  2024-03-18").tap("1号楼  已检查 1/3");
    }

    /** Settles the app until the condition holds (the screens send from threads of their own). */
    private static void await(AppDriver app, BooleanSupplier condition) throws InterruptedException {
        // Polls at most 500 times with 20 ms sleeps, about ten seconds, settling the driver each
        // round; the final assert prints the screen dump if the condition never held.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            app.settle();
        }
        assertTrue(app.screen(), condition.getAsBoolean());
    }

    /**
     * Returns the first stored record whose qsh equals the dorm, or null when there is none; the
     * no-photo test uses the null to show nothing was saved.
     */
    private JsonObject detail(String dorm) {
        for (JsonElement d : server.get().data().getAsJsonArray("inspectionDetails")) {
            if (d.getAsJsonObject().get("qsh").getAsString().equals(dorm)) return d.getAsJsonObject();
        }
        return null;
    }

    @Test
    public void addsARecordForADorm() throws Exception {
        AppDriver app = building().tap("102寝室  未检查");
        Activity form = app.activity();
        app.type("inspection_addrecord_content", "桌面整洁");
        // The three ratings set here (4, 3 and 5) should give a total of (4+3+5)/3 = 4.0 stars.
        app.tap("#inspection_addrecord_clean_comment/4");
        app.tap("#inspection_addrecord_brief_comment/3");
        app.tap("#inspection_addrecord_elect_comment/5");
        assertEquals(4.0f, ((CommentStarView) form.findViewById(R.id.inspection_addrecord_total_comment)).getStars(), 0.001f);
        // The picker allows 9 photos for a new record.
        app.tap("#post_publish_chosen_photo_item_iv_photo").allow().tap("campus1.png").tap("完成(1/9)").tap("提交");

        await(app, form::isFinishing);
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        JsonObject stored = detail("102");
        assertEquals("桌面整洁", stored.get("py").getAsString());
        // ztqk takes the clean rating and zjcd the brief one, each written as "4.0"-style text.
        assertEquals("4.0", stored.get("ztqk").getAsString());
        assertEquals("3.0", stored.get("zjcd").getAsString());
        assertEquals(1, stored.getAsJsonArray("tp").size());
        assertTrue(app.screen(), app.screen().contains("102寝室  总体 4.0 星"));
    }

    @Test
    public void editsARecordAndItsPhotos() throws Exception {
        AppDriver app = building().tap("101寝室  总体 4.0 星");
        Activity form = app.activity();
        assertTrue(app.screen(), app.screen().contains("地面整洁，阳台有杂物") && app.screen().contains("101寝室"));
        app.tap("编辑").type("inspection_addrecord_content", "阳台已清理");
        app.tap("#inspection_addrecord_brief_comment/5");
        // Deleting removes the first of the two stored photos; back() closes the photo view.
        app.tap("#post_publish_chosen_photo_item_iv_photo").tap("删除").back();
        GridView grid = form.findViewById(R.id.inspection_addrecord_gv_chosen_photo_container);
        assertEquals(2, grid.getChildCount()); // the photo left and the add cell
        // The last grid cell adds photos, and settle() lets the picker start before allow().
        grid.getChildAt(grid.getChildCount() - 1).performClick();
        app.settle();
        // With one photo kept, the picker's limit drops to 8.
        app.allow().tap("campus1.png").tap("完成(1/8)").tap("提交");

        await(app, form::isFinishing);
        JsonObject stored = detail("101");
        assertEquals("阳台已清理", stored.get("py").getAsString());
        assertEquals("5.0", stored.get("zjcd").getAsString());
        // The kept photo stays first and the new upload follows it.
        assertEquals("seed-101b.png", stored.getAsJsonArray("tp").get(0).getAsString());
        assertEquals(2, stored.getAsJsonArray("tp").size());
        // The row shows the overall rating recomputed after the brief rating changed to 5, rounded
        // to one decimal.
        assertTrue(app.screen(), app.screen().contains("101寝室  总体 4.7 星"));
    }

    @Test
    public void takesNoRecordWithoutAPhotoAndAsksForEveryRating() {
        AppDriver app = building().tap("102寝室  未检查").tap("提交"); // disabled without a photo: no answer
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        app.tap("#inspection_addrecord_clean_comment/4");
        app.tap("#post_publish_chosen_photo_item_iv_photo").allow().tap("campus1.png").tap("完成(1/9)").tap("提交");
        // A photo with only one of the three ratings is refused with a toast, and no record for
        // 102 is stored.
        assertEquals("请完成所有评分", ShadowToast.getTextOfLatestToast());
        assertEquals(null, detail("102"));
    }

    @Test
    public void showsThatARecordDeletedMeanwhileIsGone() {
        AppDriver app = building();
        // Removing the stored record after the list has loaded makes opening the row show the
        // server's deleted-record message with its code in brackets.
        server.get().data().getAsJsonArray("inspectionDetails").remove(0);
        app.tap("101寝室  总体 4.0 星");
        assertTrue(app.screen(), app.screen().contains("该记录已被删除（3501）"));
    }
}
