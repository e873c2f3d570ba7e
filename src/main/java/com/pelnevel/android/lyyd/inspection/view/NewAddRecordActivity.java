/*
 * Screen for adding a dormitory inspection record or, in comment mode, viewing and editing an
 * existing one. A record holds text, up to nine photos and four star ratings, and the total rating
 * is the average of the other three. parseIntent picks the mode. initViews finds the views and
 * calls setEditable before initData, so that isEditMode, which reads the submit button's
 * visibility, is already set when the photo grid is first built. Submitting a new record
 * compresses all photos and posts them in one request on a worker thread. Editing either resends
 * the stored photo ids or hands off to SubmitRecordTask, which shares localPhotoPaths,
 * uploadedPhotoIds and submitFiles with this class.
 */
package com.pelnevel.android.lyyd.inspection.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnevel.android.lyyd.base.base.BaseActivityEx;
import com.pelnevel.android.lyyd.inspection.R;
import com.pelnevel.android.lyyd.inspection.api.InspectionApi;
import com.pelnevel.android.lyyd.inspection.entity.CheckedRecordDetail;
import com.pelnevel.android.lyyd.inspection.widget.CommentStarView;
import com.pelnevel.android.lyyd.report.baseapp.core.storage.local.file.FileConstant;
import com.pelnevel.android.lyyd.report.baseapp.app.image.url.ImageUrlHelper;
import com.pelnevel.android.lyyd.report.baseapp.component.photo.picker.ImagePicker;
import com.pelnevel.android.lyyd.report.baseapp.component.media.photo.ImagePreviewer;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetCallback;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.weiget.BrowsePhotosActivity;
import com.pelnevel.android.lyyd.report.baselibrary.framework.image.option.ImageOptions;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHelper;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.controller.stateview.Page;
import com.pelnevel.android.lyyd.report.baselibrary.framework.sdk.dao.net.SubmitFileBean;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.YBGToastUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.StringUtils;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LoadingDialogUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.ImageLoadUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.permission.ChooserCallback;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LogUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.GridViewInScrollView;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.MultiStateView;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.dialog.ConfirmListener;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.dialog.ConfirmDialog;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.emojicon.EmojiconEditText;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.ratingbar.BaseRatingBar;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class NewAddRecordActivity extends BaseActivityEx {
    /**
     * Most characters the content field can hold, enforced by the LengthFilter set in initViews.
     */
    private final int maxContentLength = 200;
    private TextView submitButton;
    EmojiconEditText contentInput;
    private GridView photoGrid;
    private TextView editButton;
    private CommentStarView totalStars;
    private CommentStarView cleanStars;
    private CommentStarView briefStars;
    private CommentStarView electStars;
    /**
     * Photos shown in the grid, in display order: remote URLs for loaded photos and local file
     * paths for newly picked ones. The adapter reads this list directly.
     */
    private ArrayList<String> photoPaths = new ArrayList<>();
    private GridViewAdapter photoAdapter;
    private MultiStateView stateView;
    private TextView titleView;
    InspectionApi inspectionApi;
    private CheckedRecordDetail checkedDetail;
    /**
     * Files for the current request, cleared and refilled by submitNewRecord and SubmitRecordTask
     * before each send.
     */
    ArrayList<SubmitFileBean> submitFiles = new ArrayList<>();
    String recordDetailId;
    private boolean commentMode = false;
    private String dormitoryName;
    private String buildingName;
    private String recordId;
    /**
     * Comma-joined ids of the photos from the last loaded detail, sent unchanged when an edit does
     * not touch photos.
     */
    private String photoIds = "";
    /**
     * Set once photos are added or removed; in comment mode it selects the upload path on submit.
     */
    private boolean photosChanged = false;
    /**
     * Both lists are filled by updateRecordWithPhotos just before SubmitRecordTask reads them:
     * local paths still to upload, and ids of photos already on the server, to which the upload
     * response appends.
     */
    List<String> localPhotoPaths = new ArrayList<>();
    List<String> uploadedPhotoIds = new ArrayList<>();

    private boolean isCommentMode() {
        return commentMode;
    }

    /**
     * 是否是编辑模式
     */
    private boolean isEditMode() {
        // Edit mode is inferred from the submit button, so it only holds after setEditable has
        // run; both add mode and comment editing count as edit mode.
        return submitButton.getVisibility() == View.VISIBLE;
    }

    // 切换编辑状态
    private void setEditable(boolean editable) {
        // setEditable tolerates a null toolbar button and a null adapter; the adapter only exists
        // once refreshPhotoGrid has run.
        if (editButton != null) {
            editButton.setText(editable ? "取消" : "编辑");
        }
        contentInput.setEnabled(editable);
        if (photoAdapter != null) {
            photoAdapter.setAddButtonVisible(editable);
        }
        // The total rating is always disabled because the star listener in initListener computes
        // it from the other three.
        totalStars.setEnabled(false);
        cleanStars.setEnabled(editable);
        briefStars.setEnabled(editable);
        electStars.setEnabled(editable);

        submitButton.setVisibility(editable ? View.VISIBLE : View.GONE);
    }

    private void refreshPhotoGrid() {
        // The first call creates and attaches the adapter, with the add cell matching the current
        // mode; later calls only redraw. Submitting is then enabled only when at least one photo
        // is present.
        if (photoAdapter == null) {
            photoAdapter = new GridViewAdapter(context);
            photoAdapter.setAddButtonVisible(isEditMode());
            photoGrid.setAdapter(photoAdapter);
        } else {
            photoAdapter.notifyDataSetChanged();
        }
        if (!hasNoPhotos()) {
            submitButton.setEnabled(true);
        } else {
            submitButton.setEnabled(false);
        }
    }

    /**
     * 提交修改不涉及图片的数据
     */
    private void updateRecordWithoutPhotos() {
        // Scores are read on the calling thread before the worker starts. The request sends
        // photoIds from the last load, so the stored photos stay as they are. On success the
        // detail is reloaded, which also leaves edit mode.
        final String totalScore = String.valueOf(totalStars.getStars());
        final String cleanScore = String.valueOf(cleanStars.getStars());
        final String briefScore = String.valueOf(briefStars.getStars());
        final String electScore = String.valueOf(electStars.getStars());
        new Thread(new Runnable() {
            @Override
            public void run() {
                inspectionApi.updateRecord(contentInput.getText().toString(), photoIds, totalScore, cleanScore, briefScore, electScore, recordDetailId, new NetCallback<String>(String.class) {
                    @Override
                    public void onFinish(Object o) {
                        hideProgress();
                    }

                    @Override
                    public void onFailure(String code, String msg, String tip, Object o) {
                        // Code 3500 gets a generic retry message; any other failure shows the
                        // server's message.
                        if (code.equals("3500")) {
                            showToast("操作异常，请重试", 0);
                        } else {
                            showToast(msg, 0);
                        }
                    }

                    @Override
                    public void onSuccess(String requestCode, String code, String param1, String message, Object o) {
                        if ("ok".equals(code)) {
                            showSuccessToast("操作成功", 0);
                            loadRecordDetail();
                        }
                    }
                });
            }
        }).start();
        showLoading();
    }

    /**
     * 修改包含图片的数据
     */
    private void updateRecordWithPhotos() {
        // 需要先上传图片给服务器，再把服务器返回的多个图片的uuid用逗号拼接，最后交给提交修改接口，完成修改操作
        uploadedPhotoIds.clear();
        localPhotoPaths.clear();
        // Each path is sorted by kind. A remote URL contributes the part after its last slash as
        // an already uploaded id, so a path ending in /abc gives abc. Anything else is queued as a
        // local file to upload.
        if (photoPaths != null && photoPaths.size() > 0) {
            for (String path : photoPaths) {
                if (StringUtils.isRemoteUrl(path)) {
                    try {
                        int index =
                                path.lastIndexOf("/");
                        String uuid = path.substring(index +
                                1);
                        uploadedPhotoIds.add(uuid);
                    } catch (Exception e) {
                        String err = e.toString();
                        e.printStackTrace();
                        LogUtil.d(getClass(),err);
                    }
                } else {
                    localPhotoPaths.add(path);
                }
            }
        }
        // Both lists must be filled before the task starts, since SubmitRecordTask reads them from
        // this activity on its own thread.
        String totalScore = String.valueOf(totalStars.getStars());
        String cleanScore = String.valueOf(cleanStars.getStars());
        String briefScore = String.valueOf(briefStars.getStars());
        String electScore = String.valueOf(electStars.getStars());

        new Thread(new SubmitRecordTask(NewAddRecordActivity.this, totalScore, cleanScore, briefScore, electScore)).start();
        showLoading();
    }

    private void fillRecordDetail(CheckedRecordDetail detail) {
        // A null detail leaves the screen unchanged; this also covers cancelling an edit before
        // any load has succeeded.
        if (detail == null) {
            return;
        }
        photoPaths.clear();
        contentInput.setText(TextUtils.isEmpty(detail.py) ? "" : detail.py);
        // Each returned id becomes a display URL in photoPaths and is also joined into photoIds.
        // For ids a and b, photoIds becomes a,b once the trailing comma is deleted; no ids gives
        // an empty photoIds.
        if (detail.tp != null && detail.tp.size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (String id : detail.tp) {
                photoPaths.add(ImageUrlHelper.toUrl(id));
                sb.append(id).append(",");
            }
            if (sb.length() > 0) {
                sb.deleteCharAt(sb.length() - 1);
            }
            photoIds = sb.toString();
        } else {
            photoIds = "";
        }
        refreshPhotoGrid();

        titleView.setText(TextUtils.isEmpty(detail.qsh) ? "" : detail.qsh + "寝室");
        // Missing scores show as zero stars; present ones are parsed as floats.
        totalStars.setStars(Float.valueOf(TextUtils.isEmpty(detail.ztqk) ? "0" : detail.ztqk));
        cleanStars.setStars(Float.valueOf(TextUtils.isEmpty(detail.wsqk) ? "0" : detail.wsqk));
        briefStars.setStars(Float.valueOf(TextUtils.isEmpty(detail.zjcd) ? "0" : detail.zjcd));
        electStars.setStars(Float.valueOf(TextUtils.isEmpty(detail.ydaq) ? "0" : detail.ydaq));
    }

    final void loadRecordDetail() {
        // Progress is shown before the fetch. setEditable(false) runs right after the call is
        // issued rather than on its result, so a reload always returns to view mode. onFinish
        // hides progress on every outcome.
        showLoading();
        inspectionApi.fetchRecordDetail(recordDetailId, new NetCallback<CheckedRecordDetail>(CheckedRecordDetail.class) {

            @Override
            public void onFinish(Object o) {
                hideProgress();
            }

            @Override
            public void onFailure(String code, String message, String tip, Object o) {
                // Only code 3501 changes the page, to the deleted-record state; other failures
                // leave the current content in place.
                if ("3501".equals(code)) {
                    showPage(stateView, Page.ERROR_RECORD_DELETED.extra(code));
                }
            }

            @Override
            public void onSuccess(String requestCode, String code, String param0, CheckedRecordDetail recordDetail, Object o) {
                if (recordDetail != null) {
                    // The detail is kept in checkedDetail so that cancelling an edit can refill
                    // the fields from it.
                    checkedDetail = recordDetail;
                    fillRecordDetail(recordDetail);
                    showContent(stateView);
                } else {
                    showEmpty(stateView);
                }
            }
        });
        setEditable(false);
    }

    /**
     * 用于获取展示评分记录的数据
     */
    private void initData() {
        // Comment mode needs recordDetailId to load anything. Add mode starts with no photos; the
        // grid's add cell picks them.
        if (isCommentMode()) {
            // A missing detail id is reported to the user and nothing is loaded.
            if (TextUtils.isEmpty(recordDetailId)) {
                showToast("检查记录已删除");
            } else {
                loadRecordDetail();
            }
        } else {
            refreshPhotoGrid();
        }
        // The title comes from the intent here; in comment mode a loaded detail later overwrites
        // it with its own dormitory name.
        titleView.setText(TextUtils.isEmpty(dormitoryName) ? "" : dormitoryName + "寝室");
    }

    /**
     * 评分的维度是否全部填写
     */
    private boolean allStarsFilled() {
        // All four views must report a filled rating, the total included.
        return totalStars.isStarFilled() && cleanStars.isStarFilled() && briefStars.isStarFilled() && electStars.isStarFilled();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.new_inspection_activity_add_record;
    }

    @Override
    public String getPageName() {
        return null;
    }

    /**
     * Request code for the photo picker result handled in onActivityResult.
     */
    private static final int REQUEST_CODE_CHOOSE_PHOTO = 59733;

    /**
     * 是否没有照片
     */
    private boolean hasNoPhotos() {
        return photoPaths.size() <= 0;
    }


    /**
     * Returns true when a confirmation dialog was shown, which makes onBackPressed skip the
     * default back action; confirming the dialog finishes the screen. Add mode always asks.
     * Comment mode asks only while editing and otherwise lets back proceed.
     */
    private boolean confirmDiscardChanges() {
        if (!commentMode) {
            new ConfirmDialog(context, "放弃此次评分？", new ConfirmListener() {
                @Override
                public void onConfirm() {
                    finish();
                }
            }).show();
            return true;
        } else {
            if (isEditMode()) {
                new ConfirmDialog(context, "放弃此次编辑？", new ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        finish();
                    }
                }).show();
                return true;
            }
            return false;
        }
    }

    @Override
    public void onBackPressed() {
        if (!confirmDiscardChanges()) {
            super.onBackPressed();
        }
    }

    private void pickPhotos() {
        // The picker is limited to the free slots out of nine, so with six photos it allows three
        // more. The count is fixed when pickPhotos is called, before the permission result
        // arrives.
        final int photoCount = 9 - photoPaths.size();
        requestPermission(131, new ChooserCallback() {
            @Override
            public void onResult(int requestCode, List<String> permissions) {
                startActivityForResult(ImagePicker.getPickIntent(context, photoCount), REQUEST_CODE_CHOOSE_PHOTO);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_CHOOSE_PHOTO:
                    // Picked paths are appended after the existing photos and mark the photos as
                    // changed.
                    if (data.getStringArrayListExtra("SELECTED_PHOTOS") != null && data.getStringArrayListExtra("SELECTED_PHOTOS").size() > 0) {
                        photoPaths.addAll(data.getStringArrayListExtra("SELECTED_PHOTOS"));
                        refreshPhotoGrid();
                        photosChanged = true;
                    }
                    break;
                case 4818:
                    // This result carries the photo list after browsing. A change in size is taken
                    // as a deletion, so the list is replaced and marked changed; a result with the
                    // same count is ignored.
                    List<String> urlList = data.getStringArrayListExtra("photoUrlList");
                    if (photoPaths.size() != urlList.size()) {
                        // 删除了图片
                        photoPaths.clear();
                        for (String url : data.getStringArrayListExtra("photoUrlList")) {
                            photoPaths.add(url);
                        }
                        refreshPhotoGrid();
                        photosChanged = true;
                    }
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private class GridViewAdapter extends BaseAdapter {
        /**
         * Same nine-photo cap as pickPhotos. addButtonSlot is 1 when the trailing add cell is
         * shown and 0 otherwise.
         */
        private int maxPhotoCount = 9;
        private Context context;
        private LayoutInflater inflater;
        private int addButtonSlot;

        public GridViewAdapter(Context context) {
            this.context = context;
            this.inflater = LayoutInflater.from(context);
        }

        void setAddButtonVisible(boolean visible) {
            addButtonSlot = visible ? 1 : 0;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // With no photos the grid holds only the add cell, or nothing outside edit mode. Below
            // the cap it holds the photos plus the add cell, so three photos in edit mode give
            // four cells. At nine photos it holds nine cells and no add cell.
            if (photoPaths == null || photoPaths.size() <= 0) {
                return addButtonSlot;
            } else {
                return photoPaths.size() < maxPhotoCount ? photoPaths.size() + addButtonSlot : maxPhotoCount;
            }
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            // Type 0 is the add cell, at the index right after the last photo; at nine photos no
            // index qualifies. Outside edit mode that index lies beyond getCount, so it is never
            // asked for.
            int holdersCount = photoPaths.size();
            if (holdersCount < maxPhotoCount && position == holdersCount) {
                return 0; // 最后一个位置用来展示添加按钮
            } else {
                return 1;
            }
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            LogUtil.d(GridViewAdapter.class, "position:" + position);
            ViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.post_publish_chosen_photo_item, parent, false);
                holder = new ViewHolder();
                holder.photoImage = (ImageView) convertView.findViewById(R.id.post_publish_chosen_photo_item_iv_photo);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // During the parent's measuring pass the row is returned unbound, so measuring starts
            // no image loads and sets no listeners.
            if (((GridViewInScrollView) parent).isOnMeasure) {
                return convertView;
            }
            if (getItemViewType(position) == 0) {
                ImageLoadUtil.displayImage(context, R.mipmap.add_photo, null, holder.photoImage, true, null, 1.0f);
                holder.photoImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pickPhotos();
                    }
                });
            } else {
                String src = photoPaths.get(position);
                // Remote photos load through ImageUrlHelper with grey placeholders; local paths
                // load from the device.
                if (StringUtils.isRemoteUrl(src)) {
                    ImageOptions options = ImageLoadUtil.buildOptions(0, R.color.divider_grey, R.color.divider_grey, R.color.divider_grey, true);
                    ImageLoadUtil.displayImage(0, ImageUrlHelper.toUrl(src), holder.photoImage, options);
                } else {
                    ImageLoadUtil.displayImage(context, null, src, holder.photoImage, true, null, 1.0f);
                }
                holder.photoImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The preview gets the live photo list and offers deletion only in edit
                        // mode.
                        ImagePreviewer.preview((Activity) context, photoPaths, position, isEditMode() ? BrowsePhotosActivity.ExtraOperation.DELETE : BrowsePhotosActivity.ExtraOperation.NONE);
                    }
                });
            }
            return convertView;
        }

        public class ViewHolder {
            private ImageView photoImage;
        }
    }

    @Override
    public boolean parseIntent(Intent intent) {
        // Reads the mode, both record ids and the dormitory and building names. Returning true
        // accepts any intent, even one with missing extras.
        commentMode = intent.getBooleanExtra("comment_state", false);
        recordId = intent.getStringExtra("recordxlh");
        recordDetailId = intent.getStringExtra("recorddetailxlh");
        dormitoryName = intent.getStringExtra("dormitory_name");
        buildingName = intent.getStringExtra("ldmc");
        return true;
    }

    @Override
    public void initViews() {
        if (isCommentMode()) {
            // The keyboard stays hidden when viewing a record and opens in pan mode when adding
            // one.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        } else {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }
        inspectionApi = new InspectionApi();
        stateView = (MultiStateView) findView(R.id.common_multi_state_view);
        titleView = (TextView) findView(R.id.inspection_addrecord_title);
        contentInput = (EmojiconEditText) findView(R.id.inspection_addrecord_content);
        submitButton = (TextView) findView(R.id.inspection_addrecord_submit);
        photoGrid = (GridView) findView(R.id.inspection_addrecord_gv_chosen_photo_container);
        totalStars = (CommentStarView) findView(R.id.inspection_addrecord_total_comment);
        cleanStars = (CommentStarView) findView(R.id.inspection_addrecord_clean_comment);
        briefStars = (CommentStarView) findView(R.id.inspection_addrecord_brief_comment);
        electStars = (CommentStarView) findView(R.id.inspection_addrecord_elect_comment);

        InputFilter[] contentFilter = new InputFilter[1];
        contentFilter[0] = new InputFilter.LengthFilter(maxContentLength);
        contentInput.setFilters(contentFilter);

        // The edit state must be set before initData, since refreshPhotoGrid reads isEditMode when
        // it creates the adapter.
        if (isCommentMode()) {
            setEditable(false);
            contentInput.setText("");
        } else {
            setEditable(true);
        }
        initData();
    }

    @Override
    public void initListener() {
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoadingDialogUtil.hideSoftInput(context, contentInput);
                // Checks run in order: at least one photo first, then all ratings. In comment mode
                // the upload path runs only if the photo list changed; otherwise the stored photo
                // ids are resent.
                if (hasNoPhotos()) {
                    YBGToastUtil.show(context, getString(R.string.photo_can_not_be_null));
                } else if (!allStarsFilled()) {
                    YBGToastUtil.show(context, getString(R.string.invalid_comment_item));
                } else {
                    if (isCommentMode()) {
                        if (photosChanged) {
                            updateRecordWithPhotos();
                        } else {
                            updateRecordWithoutPhotos();
                        }
                    } else {
                        submitNewRecord();
                    }
                }
            }
        });
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling refills all fields from the last loaded detail, dropping unsaved
                // edits.
                if (!isEditMode()) {
                    editButton.setText("取消");
                    setEditable(true);
                } else {
                    editButton.setText("编辑");
                    setEditable(false);
                    fillRecordDetail(checkedDetail);
                }
            }
        });
        CommentStarView.StarChangeListener starChangeListener = new CommentStarView.StarChangeListener() {
            @Override
            public void onRatingChanged(BaseRatingBar ratingBar, float rating) {
                // The total is the average of the three other ratings: 4, 3 and 5 give 4.0, while
                // 4, 4 and 5 give about 4.33.
                totalStars.setStars((cleanStars.getStars() + briefStars.getStars() + electStars.getStars()) / 3.0F);
            }
        };
        cleanStars.setCallback(starChangeListener);
        briefStars.setCallback(starChangeListener);
        electStars.setCallback(starChangeListener);
    }

    @Override
    public void initToolbar(ToolbarHelper toolbarHelper) {
        super.initToolbar(toolbarHelper);
        // The right toolbar text serves as the edit toggle. It is hidden in add mode, where the
        // form is editable from the start.
        editButton = toolbarHelper.setRightText("编辑");
        if (isCommentMode()) {
            toolbarHelper.setTitle("宿舍评价");
        } else {
            toolbarHelper.setTitle("添加记录");
            editButton.setVisibility(View.GONE);
        }
    }

    private void submitNewRecord() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // 压缩本地图片
                ArrayList<String> compressedFilePaths = new ArrayList<>();
                // Runs on a worker thread. In add mode every photo is a local path, so each one is
                // compressed into the photo cache directory and sent as a file under the same key
                // imgs, all in one submit request.
                for (int i = 0; i < photoPaths.size(); i++) {
                    String compressedFilePath = ImageLoadUtil.compressImage(photoPaths.get(i), FileConstant.PHOTO_CACHE_DIR);
                    compressedFilePaths.add(compressedFilePath);
                }
                submitFiles.clear();
                SubmitFileBean submitFile;
                for (int i = 0; i < compressedFilePaths.size(); i++) {
                    String photoPath = compressedFilePaths.get(i);
                    File file = new File(photoPath);
                    submitFile = new SubmitFileBean();
                    submitFile.setFilePath(photoPath);
                    submitFile.setFileName(file.getName());
                    submitFile.setKeyName("imgs");
                    submitFiles.add(submitFile);
                }
                String totalScoreSubmit = String.valueOf(totalStars.getStars());
                String cleanScoreSubmit = String.valueOf(cleanStars.getStars());
                String briefScoreSubmit = String.valueOf(briefStars.getStars());
                String electScoreSubmit = String.valueOf(electStars.getStars());
                inspectionApi.submitRecord(recordId, buildingName, dormitoryName, contentInput.getText().toString(), totalScoreSubmit, cleanScoreSubmit, briefScoreSubmit, electScoreSubmit, submitFiles,
                        new NetCallback<String>(String.class) {
                            @Override
                            public void onFinish(Object o) {
                                hideProgress();
                            }

                            @Override
                            public void onFailure(String code, String msg, String tip, Object o) {
                                if (code.equals("3500")) {
                                    showToast("操作异常，请重试", 0);
                                } else {
                                    showToast(msg, 0);
                                }
                            }

                            @Override
                            public void onSuccess(String requestCode, String code, String param1, String message, Object o) {
                                // On an ok code the screen returns RESULT_OK to its caller and
                                // closes.
                                if ("ok".equals(code)) {
                                    showSuccessToast("操作成功", 0);
                                    setResult(RESULT_OK);
                                    finish();
                                }
                            }
                        });
            }
        }).start();
        // Progress shows on the calling thread right after the worker starts; the callbacks'
        // onFinish hides it.
        showLoading();
    }
}
