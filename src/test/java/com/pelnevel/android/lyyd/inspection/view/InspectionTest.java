package com.pelnevel.android.lyyd.inspection.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.GridView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pelnevel.android.lyyd.feedback.view.FeedbackTest;
import com.pelnevel.android.lyyd.inspection.R;
import com.pelnevel.android.lyyd.inspection.widget.CommentStarView;
import com.pelnevel.android.report.mobile_campus.AppDriver;
import com.pelnevel.android.report.mobile_campus.ServerRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

/** Dormitory inspection from the app centre's entry: adding a dorm's record, editing one, the checks. */
@RunWith(RobolectricTestRunner.class)
public class InspectionTest {
    @Rule
    public final ServerRule server = new ServerRule();

    @Before
    public void gallery() throws Exception {
        FeedbackTest.Gallery.PHOTOS.clear();
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "dorm.png");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        FeedbackTest.Gallery.PHOTOS.add(file.getPath());
        Robolectric.setupContentProvider(FeedbackTest.Gallery.class, "media");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    private AppDriver building() {
        AppDriver app = new AppDriver().signIn("T1001", "123456");
        app.start(new Intent("route.inspection.DormInspectionActivity").setPackage(RuntimeEnvironment.getApplication().getPackageName()));
        return app.tap("第3周卫生检查  2024-03-18").tap("1号楼  已检查 1/3");
    }

    private static void rate(AppDriver app, int id, int stars) {
        ((CommentStarView) app.activity().findViewById(id)).getChildAt(stars - 1).performClick();
        app.settle();
    }

    /** Settles the app until the condition holds (the screens send from threads of their own). */
    private static void await(AppDriver app, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            app.settle();
        }
        assertTrue(app.screen(), condition.getAsBoolean());
    }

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
        rate(app, R.id.inspection_addrecord_clean_comment, 4);
        rate(app, R.id.inspection_addrecord_brief_comment, 3);
        rate(app, R.id.inspection_addrecord_elect_comment, 5);
        assertEquals(4.0f, ((CommentStarView) form.findViewById(R.id.inspection_addrecord_total_comment)).getStars(), 0.001f);
        app.tap("#post_publish_chosen_photo_item_iv_photo").tap("dorm.png").tap("完成(1/9)").tap("提交");

        await(app, form::isFinishing);
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        JsonObject stored = detail("102");
        assertEquals("桌面整洁", stored.get("py").getAsString());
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
        rate(app, R.id.inspection_addrecord_brief_comment, 5);
        app.tap("#post_publish_chosen_photo_item_iv_photo").tap("删除").back();
        GridView grid = form.findViewById(R.id.inspection_addrecord_gv_chosen_photo_container);
        grid.getChildAt(grid.getChildCount() - 1).performClick();
        app.settle();
        app.tap("dorm.png").tap("完成(1/8)").tap("提交");

        await(app, form::isFinishing);
        JsonObject stored = detail("101");
        assertEquals("阳台已清理", stored.get("py").getAsString());
        assertEquals("5.0", stored.get("zjcd").getAsString());
        assertEquals("seed-101b.png", stored.getAsJsonArray("tp").get(0).getAsString());
        assertEquals(2, stored.getAsJsonArray("tp").size());
        assertTrue(app.screen(), app.screen().contains("101寝室  总体 4.7 星"));
    }

    @Test
    public void asksForAPhotoThenForEveryRating() {
        AppDriver app = building().tap("102寝室  未检查");
        assertFalse(app.activity().findViewById(R.id.inspection_addrecord_submit).isEnabled());
        app.tap("提交");
        assertEquals("请至少添加一张照片", ShadowToast.getTextOfLatestToast());
        rate(app, R.id.inspection_addrecord_clean_comment, 4);
        app.tap("#post_publish_chosen_photo_item_iv_photo").tap("dorm.png").tap("完成(1/9)").tap("提交");
        assertEquals("请完成所有评分", ShadowToast.getTextOfLatestToast());
        assertEquals(null, detail("102"));
    }

    @Test
    public void showsThatARecordDeletedMeanwhileIsGone() {
        AppDriver app = building();
        server.get().data().getAsJsonArray("inspectionDetails").remove(0);
        app.tap("101寝室  总体 4.0 星");
        assertTrue(app.screen(), app.screen().contains("该记录已被删除（3501）"));
    }
}
