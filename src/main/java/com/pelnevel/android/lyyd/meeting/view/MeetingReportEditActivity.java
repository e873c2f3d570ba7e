/*
 * Lets the user write or edit a meeting report's text and attach up to nine photos, taken with the
 * camera or picked from the album, then submits it either as a new report or as an update.
 * parseIntent builds the Report from intent extras, initViews binds the views and fills the editor
 * and photo strip from that report, initToolbar styles the save button, and initListener wires
 * every click and text handler, so it relies on the views, adapter and save button already
 * existing. Added and removed photos go through the adapter's list, while saving reads
 * selectedPics, the list handed to the adapter in initViews.
 */
package com.pelnevel.android.lyyd.meeting.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnevel.android.lyyd.base.base.BaseActivityEx;
import com.pelnevel.android.lyyd.meeting.R;
import com.pelnevel.android.lyyd.meeting.adapter.PhotoAdapter;
import com.pelnevel.android.lyyd.meeting.repository.MeetingDataRepository;
import com.pelnevel.android.lyyd.meeting.entity.Report;
import com.pelnevel.android.lyyd.report.baseapp.component.photo.picker.ImagePicker;
import com.pelnevel.android.lyyd.report.baseapp.component.media.photo.ImagePreviewer;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.EntityCallback;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetCallback;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.weiget.BrowsePhotosActivity;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHelper;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.interfaces.SimpleTextWatcher;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LoadingDialogUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.DensityUtils;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.ToastUtil;
import com.pelnevel.android.lyyd.base.UrlUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.permission.ChooserCallback;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.PhotoPicker.utils.ImageCaptureManager;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.dialog.ConfirmListener;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.dialog.ConfirmDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 编辑（新增）会议报告
 */
public class MeetingReportEditActivity extends BaseActivityEx {
    private EditText contentEdit;

    private ImageView cameraButton;
    private ImageView albumButton;

    private RecyclerView photoRecycler;
    private PhotoAdapter photoAdapter;

    private List<String> selectedPics;
    private ImageCaptureManager captureManager;

    private Report report;
    /**
     * Comma-joined paths of removed pictures that were network URLs, sent with an update; removed
     * local photos are not recorded.
     */
    private String deletedPics = "";
    /**
     * The PIC string received in the intent, kept unchanged so an update can send the original
     * picture list next to the deletions.
     */
    private String originalPics = "";
    private TextView saveButton;
    private MeetingDataRepository reportService;
    /**
     * The HYID extra, used only when adding a new report.
     */
    private String meetingId;

    /**
     * 输入内容和图片是否都为空
     */
    private boolean isInputEmpty() {
        // Trimmed text, so a field holding only spaces counts as empty; this decides whether going
        // back asks for confirmation.
        return TextUtils.isEmpty(contentEdit.getText().toString().trim())
                && selectedPics.size() <= 0;
    }

    /**
     * 当前报告内容是否为空（为空则新增）
     */
    private boolean isMeetingContentEmpty() {
        // Chooses between adding and updating: a report opened without MEETING_CONTENT is treated
        // as new, even if it came with pictures.
        return TextUtils.isEmpty(report.MEETING_CONTENT);
    }

    private void finishSaved() {
        // RESULT_OK is set only here, after the server confirms a save; leaving by back or discard
        // sets no result.
        setResult(RESULT_OK, null);
        finish();
    }

    /**
     * 保存新的会议报告
     */
    private void submitNewReport(String content, List<String> picPaths) {
        // The dialog is shown with false and the save button is disabled until onFinish, so a
        // second tap cannot send a duplicate request.
        LoadingDialogUtil.show(context, false);
        setSaveEnabled(false);
        reportService.setAddCallback(new NetCallback<String>(String.class) {
            @Override
            public void onFinish(Object tag) {
                LoadingDialogUtil.dismiss();
                setSaveEnabled(true);
            }

            @Override
            public void onFailure(String status, String message, String resultCode, Object tag) {
                showToast(message);
            }

            @Override
            public void onSuccess(String status, String message, String resultCode, String data, Object tag) {
                // Success means the returned data is exactly the quoted string "1", quotes
                // included; any other data shows the failure toast and keeps the page open.
                if (data.equals("\"1\"")) {
                    ToastUtil.show(MeetingReportEditActivity.this, "会议报告保存成功~");
                    finishSaved();
                } else {
                    ToastUtil.show(MeetingReportEditActivity.this, "会议报告保存失败！");
                }
            }
        }).addReport(meetingId, content, picPaths);
    }

    /**
     * 放弃当前编辑对话框
     * @return true:已弹出确认对话框
     */
    private boolean confirmDiscard() {
        // Returns true only when a dialog was shown, telling onBackPressed to skip the default
        // back handling; confirming calls finish without a result.
        if(!isInputEmpty()){
            ConfirmDialog dialog = new ConfirmDialog(context, "放弃此次编辑？", new ConfirmListener() {
                @Override
                public void onConfirm() {
                    finish();
                }
            });
            dialog.show();
            return true;
        }else{
            return false;
        }
    }

    /**
     * 更新会议报告
     */
    private void submitEditedReport(String content, List<String> picPaths) {
        LoadingDialogUtil.show(context, false);
        setSaveEnabled(false);
        // Same flow as submitNewReport, but it sends the report's MEETING_XLH with the original
        // and deleted picture lists instead of the meeting id.
        reportService.setUpdateCallback(new EntityCallback<String>(String.class) {
            @Override
            public void onFinish(Object tag) {
                LoadingDialogUtil.dismiss();
                setSaveEnabled(true);
            }

            @Override
            public void onFailure(String status, String message, String resultCode, Object tag) {
                showToast(message);
            }

            @Override
            public void onSuccess(String status, String message, String resultCode, String data, Object tag) {
                if (data.equals("\"1\"")) {
                    ToastUtil.show(MeetingReportEditActivity.this, "会议报告修改成功~");
                    finishSaved();
                } else {
                    ToastUtil.show(MeetingReportEditActivity.this, "会议报告修改失败！");
                }
            }
        }).updateReport(report.MEETING_XLH, content, picPaths, originalPics, deletedPics);
    }

    private void fillReport(Report report) {
        // Nothing is filled when the report is missing or has neither text nor pictures, which
        // leaves the editor and photo list empty for a new report.
        if (report == null ||
                (TextUtils.isEmpty(report.MEETING_CONTENT) && TextUtils.isEmpty(report.PIC))) {
            return;
        }
        contentEdit.setText(report.MEETING_CONTENT);
        if (!TextUtils.isEmpty(report.PIC)) {
            selectedPics.clear();
            // PIC is a comma-separated list, so "a,b" becomes two photo entries.
            String[] picArray = report.PIC.split(",");
            selectedPics.addAll(Arrays.asList(picArray));
            photoAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 保存是否可用
     */
    private void setSaveEnabled(boolean enabled) {
        saveButton.setEnabled(enabled);
        // White text when enabled, black when disabled.
        saveButton.setTextColor(enabled ? Color.parseColor("#ffffff") : Color.parseColor("#000000"));
    }

    /**
     * 加载当前的报告
     */
    private void loadCurrentReport() {
        this.fillReport(this.report);
    }

    @Override
    public void initListener() {
        //编辑框是否为空
        if (!TextUtils.isEmpty(contentEdit.getText().toString().trim())) {
            setSaveEnabled(true);
        }
        //删除图片
        photoAdapter.setOnDeleteClickListener(new PhotoAdapter.OnPhotoClickListener() {
            @Override
            public void onPhotoClick(View view, int position) {
                // Only network URLs are recorded for the server; for example, removing a.jpg and
                // then b.jpg turns deletedPics from empty to "a.jpg", then to "a.jpg,b.jpg".
                if(UrlUtil.isNetworkUrl(photoAdapter.getPhotoPath(position))){
                    if (TextUtils.isEmpty(deletedPics)) {
                        deletedPics = (String) photoAdapter.getData().get(position);
                    } else {
                        deletedPics += "," + photoAdapter.getData().get(position);
                    }
                }
                // The entry is removed from the adapter's list directly, which is also the list
                // the save handler reads if the adapter keeps the list given to setData.
                photoAdapter.getData().remove(position);
                photoAdapter.notifyDataSetChanged();
            }
        });

        //浏览大图
        photoAdapter.setOnItemClickListener(new PhotoAdapter.OnPhotoLongClickListener() {
            @Override
            public void onPhotoLongClick(View view, int position) {
                // Every path is collected so the previewer can page through all photos, starting
                // at the tapped position.
                ArrayList<String> photoList = new ArrayList<>();
                for (int i = 0; i < photoAdapter.getData().size(); i++) {
                    photoList.add(photoAdapter.getPhotoPath(i));
                }
                ImagePreviewer.preview((Activity) MeetingReportEditActivity.this.context, photoList, position, BrowsePhotosActivity.ExtraOperation.NONE);
            }
        });
        //拍照
        cameraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Here the limit is checked before asking for permission; the album button checks
                // it inside the permission callback instead.
                if (photoAdapter.getItemCount() >= 9) {
                    ToastUtil.show(context, "不能上传超过9张图片");
                    return;
                }
                requestPermission(131, new ChooserCallback() {
                    @Override
                    public void onResult(int position, List<String> params) {
                        Intent intent = null;
                        try {
                            // If the capture file cannot be created, the camera is not started and
                            // the user gets no message.
                            intent = captureManager.createCaptureIntent(context);
                        } catch (IOException e) {
                            e.printStackTrace();
                            return;
                        }
                        // Request code 1 is handled by the camera branch of onActivityResult.
                        startActivityForResult(intent, 1);
                    }
                });
            }
        });

        //选择照片
        albumButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestStoragePermission(new ChooserCallback() {
                    @Override
                    public void onResult(int position, List<String> params) {
                        if (photoAdapter.getItemCount() >= 9) {
                            ToastUtil.show(context, "不能上传超过9张图片");
                            return;
                        }
                        // The picker gets only the slots that remain: with 3 photos shown, at most
                        // 6 can be picked. Code 59733 is handled by the album branch of
                        // onActivityResult.
                        startActivityForResult(ImagePicker.getPickIntent(context, 9 - photoAdapter.getItemCount()), 59733);
                    }
                });
            }
        });

        //编辑框
        contentEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                super.afterTextChanged(editable);
                // Only the text controls the button, so blanking the text disables saving even
                // when photos are attached.
                if (TextUtils.isEmpty(editable.toString().trim())) {
                    setSaveEnabled(false);
                } else {
                    setSaveEnabled(true);
                }
            }
        });

        //保存功能
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is sent untrimmed, although the emptiness checks trim it.
                String content = contentEdit.getText().toString();
                List<String> picPaths = new ArrayList<>();
                // Only paths containing "storage" are sent as new uploads; pictures that came from
                // the report's PIC are expected not to contain it, so they are not uploaded again.
                for(String pic : selectedPics){
                    if(pic.contains("storage")){
                        picPaths.add(pic);
                    }
                }
                // With the text unchanged, no new local photos and no deletions, nothing is sent.
                // For a new report MEETING_CONTENT is null, so equals is false and the request
                // always goes ahead.
                if (content.equals(report.MEETING_CONTENT)
                        && picPaths.size() == 0
                        && TextUtils.isEmpty(deletedPics)) {
                    ToastUtil.show(MeetingReportEditActivity.this, "当前内容未作修改");
                    return;
                }
                if (isMeetingContentEmpty()) {
                    submitNewReport(content, picPaths);
                } else {
                    submitEditedReport(content, picPaths);
                }
            }
        });

        //toolbar 返回
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routes the toolbar arrow through onBackPressed so it also asks before discarding
                // input.
                onBackPressed();
            }
        });
    }

    @Override
    public void initViews() {
        contentEdit = (EditText) findViewById(R.id.edit_content);
        cameraButton = (ImageView) findViewById(R.id.image_camera);
        albumButton = (ImageView) findViewById(R.id.image_album);
        // The RecyclerView's id is photoAdapter, matching the layout.
        photoRecycler = (RecyclerView) findViewById(R.id.photoAdapter);

        reportService = new MeetingDataRepository();
        selectedPics = new ArrayList<>();
        captureManager = new ImageCaptureManager(this);
        photoAdapter = new PhotoAdapter();
        photoRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        photoRecycler.setAdapter(photoAdapter);
        // The adapter is given selectedPics itself, not a copy made here, so fillReport's clear
        // and addAll on that list reach the adapter before notifyDataSetChanged.
        photoAdapter.setData(selectedPics);
        // Must come after the adapter is set up, because fillReport writes into selectedPics and
        // notifies the adapter.
        this.loadCurrentReport();
    }

    @Override
    public boolean parseIntent(Intent intent) {
        // A fresh Report is built from separate extras, so any missing extra leaves that field
        // null.
        report = new Report();
        report.MEETING_CONTENT = intent.getStringExtra("MEETING_CONTENT");
        report.PIC = intent.getStringExtra("PIC");
        report.MEETING_XLH = intent.getStringExtra("MEETING_XLH");
        report.STATE = intent.getStringExtra("STATE");
        meetingId = intent.getStringExtra("HYID");
        // originalPics stays "" when PIC is absent or empty.
        if(!TextUtils.isEmpty(report.PIC)){
            originalPics = report.PIC;
        }
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mobile_campus_meeting_activity_report_edit;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so nothing is added to the list.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 59733:     //从相册选择
                    // The picker returns its paths under SELECTED_PHOTOS, and each one is appended
                    // after the existing photos.
                    ArrayList<String> photoList = data.getStringArrayListExtra("SELECTED_PHOTOS");
                    for (String photo : photoList) {
                        photoAdapter.getData().add(photo);
                    }
                    photoAdapter.notifyDataSetChanged();
                    break;
                case 1:   // 拍照
                    // onPhotoCaptured is called before the path is read, and the new photo is
                    // inserted at index 0, so the latest capture shows first.
                    captureManager.onPhotoCaptured();
                    String path = captureManager.getPhotoPath();
                    photoAdapter.getData().add(0,path);
                    photoAdapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Default back handling runs only when there is no unsaved input; otherwise the discard
        // dialog decides.
        if(!confirmDiscard()){
            super.onBackPressed();
        }
    }

    @Override
    public void initToolbar(ToolbarHelper toolbarHelper) {
        super.initToolbar(toolbarHelper);
        saveButton = (TextView) toolbarHelper.getToolbarLayout().findViewById(R.id.toolBar_text_but);
        saveButton.setBackgroundResource(R.drawable.mobile_campus_meeting_report_save);
        saveButton.setGravity(Gravity.CENTER);

        Toolbar.LayoutParams layoutParams = (Toolbar.LayoutParams) saveButton.getLayoutParams();
        // The fixed 61 x 26 dp size is converted to pixels for the device's screen density.
        layoutParams.width = DensityUtils.dp2px(this, 61);
        layoutParams.height = DensityUtils.dp2px(this, 26);
        saveButton.setLayoutParams(layoutParams);
        saveButton.setText("完成");
        // The button starts disabled; initListener enables it if the editor already has text.
        setSaveEnabled(false);
        saveButton.setVisibility(View.VISIBLE);
    }

    @Override
    public String getPageName() {
        return null;
    }
}
