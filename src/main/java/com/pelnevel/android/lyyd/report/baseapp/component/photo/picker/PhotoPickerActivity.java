package com.pelnevel.android.lyyd.report.baseapp.component.photo.picker;

import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;
import android.util.SparseBooleanArray;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.BaseActivity;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHelper;
import com.pelnevel.android.report.mobile_campus.R;

import java.util.ArrayList;

/** The device's pictures, newest first; the user checks up to the caller's number and confirms. */
public class PhotoPickerActivity extends BaseActivity {
    private final ArrayList<String> photos = new ArrayList<>();
    private ListView listView;
    private int maxCount;

    @Override
    protected int getLayoutId() {
        return R.layout.photo_picker_activity;
    }

    @Override
    public String getPageName() {
        return "选择图片";
    }

    @Override
    public boolean parseIntent(Intent intent) {
        maxCount = intent.getIntExtra(ImagePicker.EXTRA_MAX_COUNT, 9);
        return true;
    }

    @Override
    public void initToolbar(ToolbarHelper toolbarHelper) {
        toolbarHelper.setTitle("选择图片");
        toolbarHelper.setRightText("完成").setOnClickListener(v -> finishWithChecked());
    }

    @Override
    public void initViews() {
        String[] columns = {MediaStore.Images.Media.DATA};
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns,
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) photos.add(cursor.getString(0));
        }
        listView = findView(R.id.lv_photos);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, photos));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (listView.getCheckedItemCount() > maxCount) {
                listView.setItemChecked(position, false);
                showToast("最多选择" + maxCount + "张图片");
            }
        });
    }

    private void finishWithChecked() {
        ArrayList<String> chosen = new ArrayList<>();
        SparseBooleanArray checked = listView.getCheckedItemPositions();
        for (int i = 0; i < photos.size(); i++) if (checked.get(i)) chosen.add(photos.get(i));
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(ImagePicker.SELECTED_PHOTOS, chosen));
        finish();
    }
}
