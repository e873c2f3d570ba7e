/*
 * Lists the top-level entries of the download folder and manages them in an edit mode.
 * checkedStates is handed to the adapter and keyed by row position in files. Both activity and
 * adapter read it, and only this class writes it. loadFiles rebuilds files from disk and resets
 * the list. deleteChecked deletes the checked entries, leaves edit mode and reloads, so positions
 * and checks always come from the same listing.
 */
package com.pelnevel.android.report.mobile_campus.module.my.view;

import android.util.SparseArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnevel.android.lyyd.base.base.BaseActivityEx;
import com.pelnevel.android.lyyd.report.baseapp.core.storage.local.file.FileConstant;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHelper;
import com.pelnevel.android.report.mobile_campus.R;
import com.pelnevel.android.report.mobile_campus.module.my.adapter.FileListAdapter;
import com.pelnevel.android.report.mobile_campus.module.my.entity.FileEntity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;

/**
 * 文件管理: the downloaded files, newest first. 编辑 (or a long press) shows a check box on each
 * row; a tap checks it, and 删除 deletes the checked files.
 */
public class FileManagerActivity extends BaseActivityEx {
    /**
     * Row position → checked. A missing key counts as unchecked.
     */
    private final SparseArray<Boolean> checkedStates = new SparseArray<>();
    private FileListAdapter adapter;
    private ArrayList<FileEntity> files;
    private TextView editView;
    private TextView deleteView;
    private TextView emptyView;

    @Override
    protected int getLayoutId() {
        return R.layout.mobile_campus_activity_file_manager;
    }

    @Override
    public String getPageName() {
        return "文件管理";
    }

    @Override
    public void initToolbar(ToolbarHelper toolbarHelper) {
        toolbarHelper.setTitle("文件管理");
        editView = toolbarHelper.setRightText("编辑");
    }

    @Override
    public void initViews() {
        RecyclerView list = findView(R.id.rvFiles);
        deleteView = findView(R.id.tvDelete);
        emptyView = findView(R.id.tvEmpty);
        adapter = new FileListAdapter(checkedStates);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        loadFiles();
    }

    @Override
    public void initListener() {
        // The same button enters and leaves edit mode. Its text switches between 编辑 and 完成.
        editView.setOnClickListener(v -> setEditMode(!adapter.isEditMode()));
        deleteView.setOnClickListener(v -> deleteChecked());
        adapter.setListener(new FileListAdapter.FileItemListener() {
            @Override
            public void onItemLongClick(int position, CheckBox box) {
                setEditMode(true);
            }

            @Override
            public void onItemClick(int position, CheckBox box) {
                // Taps outside edit mode do nothing here.
                if (!adapter.isEditMode()) return;
                // A missing or false entry becomes true, and true becomes false. The box is
                // updated directly, with no adapter refresh.
                boolean checked = checkedStates.get(position) == null || !checkedStates.get(position);
                checkedStates.put(position, checked);
                box.setChecked(checked);
            }
        });
    }

    private void setEditMode(boolean editMode) {
        // Checks are cleared only when leaving edit mode, so every new edit session starts with
        // nothing checked.
        if (!editMode) checkedStates.clear();
        adapter.setEditMode(editMode);
        editView.setText(editMode ? "完成" : "编辑");
        deleteView.setVisibility(editMode ? View.VISIBLE : View.GONE);
    }

    private void loadFiles() {
        // listFiles returns null when the folder is missing, is not a folder, or cannot be read.
        // The list is then empty and the empty view shows. Subfolders are not walked into.
        File[] found = new File(FileConstant.DOWNLOAD_DIR).listFiles();
        files = new ArrayList<>();
        if (found != null) {
            // Newest first: a file changed at 12:00 sorts before one changed at 10:00.
            Arrays.sort(found, Comparator.comparingLong(File::lastModified).reversed());
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
            for (File file : found) {
                files.add(new FileEntity(file.getName(), format.format(new Date(file.lastModified())), file.getPath(), file.isFile()));
            }
        }
        // A new list replaces the old one, so positions restart from 0.
        adapter.setItems(files);
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(files.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void deleteChecked() {
        int deleted = 0;
        for (int i = 0; i < files.size(); i++) {
            Boolean checked = checkedStates.get(i);
            // Counts only deletions that succeeded. Unchecked rows are skipped.
            if (checked != null && checked && deleteFile(new File(files.get(i).path))) deleted++;
        }
        // Nothing checked, or every delete failed: the page stays in edit mode with its checks
        // kept.
        if (deleted == 0) {
            showToast("请选择要删除的文件");
            return;
        }
        showToast("已删除" + deleted + "个文件");
        // Edit mode ends before the reload because the old position keys would point at different
        // files in the new listing.
        setEditMode(false);
        loadFiles();
    }

    /**
     * Empties a folder depth-first and then deletes it. A plain file has no children, since
     * listFiles returns null for it, so it is deleted directly. Only the top entry's result is
     * returned. If any child is left, the folder's delete fails, and the folder is not counted.
     */
    private static boolean deleteFile(File file) {
        File[] children = file.listFiles();
        if (children != null) for (File child : children) deleteFile(child);
        return file.delete();
    }
}
