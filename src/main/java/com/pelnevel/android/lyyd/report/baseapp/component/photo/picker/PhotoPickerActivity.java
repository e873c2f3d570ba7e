package com.pelnevel.android.lyyd.report.baseapp.component.photo.picker;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnevel.android.lyyd.base.R;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.BaseActivity;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The device's photos (MediaStore), newest first, in a grid: tapping one picks it or drops it, up
 * to the intent's MAX_COUNT; 完成 hands the picked paths back.
 */
public class PhotoPickerActivity extends BaseActivity {
    private final List<String> photos = new ArrayList<>();
    private final ArrayList<String> picked = new ArrayList<>();
    private int max;
    private TextView doneView;
    private BaseAdapter adapter;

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
        max = intent.getIntExtra(ImagePicker.MAX_COUNT, 1);
        return true;
    }

    @Override
    public void initToolbar(ToolbarHelper toolbar) {
        toolbar.setTitle("选择图片");
        doneView = toolbar.setRightText("完成");
    }

    @Override
    public void initViews() {
        String[] columns = {MediaStore.Images.Media.DATA};
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path != null && new File(path).isFile()) photos.add(path);
            }
        }
        adapter = new PhotoAdapter();
        GridView grid = findView(R.id.gv_photos);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String path = photos.get(position);
                if (picked.contains(path)) {
                    picked.remove(path);
                } else if (picked.size() < max) {
                    picked.add(path);
                } else {
                    showToast("最多只能选择" + max + "张图片");
                }
                adapter.notifyDataSetChanged();
                doneView.setText("完成(" + picked.size() + "/" + max + ")");
            }
        });
    }

    @Override
    public void initListener() {
        doneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(Activity.RESULT_OK, new Intent().putStringArrayListExtra(ImagePicker.SELECTED_PHOTOS, picked));
                finish();
            }
        });
    }

    private class PhotoAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return photos.size();
        }

        @Override
        public String getItem(int position) {
            return photos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View cell, ViewGroup parent) {
            if (cell == null) cell = LayoutInflater.from(parent.getContext()).inflate(R.layout.photo_picker_item, parent, false);
            String path = photos.get(position);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 8;
            ((ImageView) cell.findViewById(R.id.iv_photo)).setImageBitmap(BitmapFactory.decodeFile(path, options));
            ((TextView) cell.findViewById(R.id.tv_name)).setText(new File(path).getName());
            cell.findViewById(R.id.tv_check).setVisibility(picked.contains(path) ? View.VISIBLE : View.GONE);
            return cell;
        }
    }
}
