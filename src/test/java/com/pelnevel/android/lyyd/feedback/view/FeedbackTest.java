package com.pelnevel.android.lyyd.feedback.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pelnevel.android.report.mobile_campus.AppDriver;
import com.pelnevel.android.report.mobile_campus.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** Feedback from the my tab's route: sending it with photos, the records, a thread and a reply. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
    @Rule
    public final ServerRule server = new ServerRule();

    /** The device's photo gallery: MediaStore's images are the files of PHOTOS. */
    public static class Gallery extends ContentProvider {
        public static final List<String> PHOTOS = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_data"});
            for (String photo : PHOTOS) cursor.addRow(new Object[]{photo});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private AppDriver open(String route) {
        AppDriver app = new AppDriver().signIn("T1001", "123456");
        return app.start(new Intent("route" + route.replace('/', '.')).setPackage(RuntimeEnvironment.getApplication().getPackageName()));
    }

    private static String photo(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    @Test
    public void sendsFeedbackWithAModuleAContactAndPhotos() throws Exception {
        Gallery.PHOTOS.clear();
        Gallery.PHOTOS.add(photo("campus1.png"));
        Gallery.PHOTOS.add(photo("campus2.png"));
        Robolectric.setupContentProvider(Gallery.class, "media");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);

        AppDriver app = open("/feedback/FeedbackActivity");
        assertTrue(app.screen(), app.screen().contains("工作日24小时内回复，紧急问题请拨打0571-88880000"));
        app.tap("选择问题模块，迅速定位问题").tap("消息通知");
        app.type("edContent", "消息推送偶尔收不到").type("edContact", "13900001111");

        Activity form = app.activity();
        app.tap("#iv_photo").tap("campus1.png").tap("campus2.png").tap("完成(2/6)");
        assertTrue(app.screen(), app.screen().contains("2/6"));

        app.tap("提交");
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isFinishing());
        JsonArray all = server.get().data().getAsJsonArray("feedbacks");
        JsonObject sent = all.get(all.size() - 1).getAsJsonObject();
        assertEquals("T1001", sent.get("userId").getAsString());
        assertEquals("消息通知", sent.get("typeName").getAsString());
        assertEquals("消息推送偶尔收不到", sent.get("content").getAsString());
        assertEquals("13900001111", sent.get("contact").getAsString());
        assertEquals(2, sent.getAsJsonArray("imgs").size());
    }

    @Test
    public void asksForTheContentThenTheContact() {
        AppDriver app = open("/feedback/FeedbackActivity").tap("提交");
        assertEquals("请您输入APP使用过程中遇到的问题或意见", ShadowToast.getTextOfLatestToast());
        app.type("edContent", "闪退").tap("提交");
        assertEquals("请输入您的手机号/QQ", ShadowToast.getTextOfLatestToast());
        assertFalse(app.activity().isFinishing());
    }

    @Test
    public void showsTheServersReasonWhenItRefusesBlankContent() {
        AppDriver app = open("/feedback/FeedbackActivity").type("edContent", "   ").type("edContact", "13900001111").tap("提交");
        assertEquals("请填写反馈内容", ShadowToast.getTextOfLatestToast());
        assertFalse(app.activity().isFinishing());
    }

    @Test
    public void listsTheRecordsShowsAThreadAndReplies() {
        AppDriver app = open("/feedback/FeedbackActivity").tap("反馈记录");
        String list = app.screen();
        assertTrue(list, list.contains("通知列表不能按时间排序") && list.contains("1条回复"));
        assertFalse(list, list.contains("课表应用打不开"));

        app.tap("通知列表不能按时间排序");
        assertTrue(app.screen(), app.screen().contains("已记录，下个版本会加上排序"));
        app.tap("回复").type("et_reply", "好的，谢谢").tap("发送");
        assertTrue(app.screen(), app.screen().contains("好的，谢谢"));
        JsonArray replies = server.get().data().getAsJsonArray("feedbacks").get(0).getAsJsonObject().getAsJsonArray("replyList");
        assertEquals("李老师", replies.get(1).getAsJsonObject().get("userName").getAsString());
    }
}
