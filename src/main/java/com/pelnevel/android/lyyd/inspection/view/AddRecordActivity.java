/*
 * Drives a single screen for either adding a dormitory inspection record with photos or rating an
 * inspected dormitory, chosen by the boolean "comment_state" intent extra that parseIntent reads
 * before initViews. In both modes selectedPhotoPaths is the shared state: the photo grid adapter
 * renders it, the picker and photo browser results change it, and the submit handlers read it. In
 * rating mode, submission splits the list into already-remote photos and local files. Local files
 * are compressed and uploaded on a background thread first, and the returned ids are joined with
 * the existing ones before the comment and the four star scores are posted to InspectionService.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnevel.android.lyyd.base.base.BaseActivityEx;
import com.pelnevel.android.lyyd.inspection.R;
import com.pelnevel.android.lyyd.inspection.entity.CheckedRecordDetail;
import com.pelnevel.android.lyyd.inspection.service.InspectionService;
import com.pelnevel.android.lyyd.inspection.widget.CommentStarView;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ResponseCallback;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.UploadCallback;
import com.pelnevel.android.lyyd.report.baseapp.core.storage.local.file.FileConstant;
import com.pelnevel.android.lyyd.report.baseapp.app.image.url.ImageUrlHelper;
import com.pelnevel.android.lyyd.report.baseapp.component.photo.picker.ImagePicker;
import com.pelnevel.android.lyyd.report.baseapp.component.media.photo.ImagePreviewer;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.weiget.BrowsePhotosActivity;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHelper;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.controller.stateview.Page;
import com.pelnevel.android.lyyd.report.baselibrary.framework.image.option.ImageOptions;
import com.pelnevel.android.lyyd.report.baselibrary.framework.sdk.dao.net.SubmitFileBean;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.DensityUtils;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.ImageLoadUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LoadingDialogUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LogUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.StringUtils;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.YBGToastUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.permission.ChooserCallback;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.GridViewInScrollView;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.MultiStateView;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.dialog.ConfirmDialog;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.dialog.ConfirmListener;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.emojicon.EmojiconEditText;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

/**
 * 宿舍检查
 * 添加记录/评价宿舍
 */
@Deprecated
public class AddRecordActivity extends BaseActivityEx {

    /**
     * Applied to the content field as an InputFilter.LengthFilter in initViews, so typed or pasted
     * text is cut off at 200 characters.
     */
    private final int maxTextLength = 200;
    /**
     * Holds local file paths and remote URLs in any mix; the adapter, onActivityResult,
     * confirmDiscard and the submit methods all read or replace this one list.
     */
    private ArrayList<String> selectedPhotoPaths = new ArrayList<>();

    /**
     * Rebuilt from scratch by each submit path, with keys "pic1", "pic2", … following the order of
     * the compressed paths.
     */
    ArrayList<SubmitFileBean> submitFiles = new ArrayList<>();

    // 默认为非评价模式（false）
    private boolean commentMode = false;

    /**
     * Created in initViews, so every network call made through it depends on initViews having run
     * first.
     */
    InspectionService inspectionService;

    private MultiStateView multiStateView;

    private String recordId;

    /**
     * Passed as the record id both when loading details and in every submitComment call; an empty
     * value stops the detail request in loadRecord.
     */
    String recordDetailId;
    private String dormitoryName;
    private String buildingName;
    /**
     * Sent as the attachment argument by submitCommentOnly, which is the path taken when the photo
     * list was not changed in this session.
     */
    private String attachmentIds = "";

    private TextView titleView;
    EmojiconEditText contentEditText;

    private TextView submitView;

    private GridView photoGridView;

    private CommentStarView totalCommentStar;
    private CommentStarView cleanCommentStar;
    private CommentStarView briefCommentStar;
    private CommentStarView electCommentStar;

    private PhotoGridAdapter photoAdapter;

    /**
     * Set to true only in onActivityResult after the picker or the browser changes the list; the
     * submit click uses it to choose between submitCommentWithPhotos and submitCommentOnly.
     */
    private boolean photosChanged = false;

    /**
     * Filled by submitCommentWithPhotos with the local (non-URL) entries of selectedPhotoPaths,
     * which are the ones that still need compressing and uploading.
     */
    List<String> newPhotoPaths = new ArrayList<>();
    /**
     * Starts each submission with the ids taken from remote photo URLs; ids returned by the upload
     * are appended, and the whole list is joined with commas for the comment request.
     */
    List<String> uploadedPhotoUuids = new ArrayList<>();


    @Override
    protected int getLayoutId() {
        return R.layout.inspection_activity_add_record;
    }

    /**
     * Looks up the views, configures them for the current mode, and ends by calling loadRecord,
     * which needs titleView, photoGridView and submitView to be assigned already.
     */
    @Override
    public void initViews() {


        // In rating mode the keyboard stays hidden so the star widgets stay in view; in record
        // mode it opens at once and the window pans instead of resizing.
        if (isCommentMode()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        } else {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }


        inspectionService = new InspectionService();

        multiStateView = (MultiStateView) findView(R.id.common_multi_state_view);

        titleView = (TextView) findView(R.id.inspection_addrecord_title);
        contentEditText = (EmojiconEditText) findView(R.id.inspection_addrecord_content);
        submitView = (TextView) findView(R.id.inspection_addrecord_submit);

        photoGridView = (GridView) findView(R.id.inspection_addrecord_gv_chosen_photo_container);

        LinearLayout commentContainer = (LinearLayout) findView(R.id.inspection_addrecord_comment_container);
        // The four star views are assigned only in rating mode, so isAllCommentsFilled and the
        // score reads in the submit methods must only be reached from rating-mode branches, which
        // the submit click handler makes sure of.
        if (isCommentMode()) {
            totalCommentStar = (CommentStarView) findView(R.id.inspection_addrecord_total_comment);
            cleanCommentStar = (CommentStarView) findView(R.id.inspection_addrecord_clean_comment);
            briefCommentStar = (CommentStarView) findView(R.id.inspection_addrecord_brief_comment);
            electCommentStar = (CommentStarView) findView(R.id.inspection_addrecord_elect_comment);
            commentContainer.setVisibility(View.VISIBLE);
        } else {
            commentContainer.setVisibility(View.GONE);

            // With the comment container gone, the submit button is pushed down with a 160dp top
            // margin and 20dp side margins, converted to pixels for the current screen density.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) submitView.getLayoutParams();
            layoutParams.setMargins(DensityUtils.dp2px(this, 20.0F), DensityUtils.dp2px(this, 160.0F), DensityUtils.dp2px(this, 20.0F), 0);
            submitView.setLayoutParams(layoutParams);

        }

        //对EditText内容个数的限制
        InputFilter[] filters = {new InputFilter.LengthFilter(maxTextLength)};
        contentEditText.setFilters(filters);

        loadRecord();
    }

    /**
     * Wires the submit button and the toolbar back arrow; the arrow goes through onBackPressed so
     * it gets the same discard confirmation as the hardware back key.
     */
    @Override
    public void initListener() {

        submitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Hides the keyboard before any validation toast, so the message is not covered.
                LoadingDialogUtil.hideSoftInput(context, contentEditText);

                // In rating mode, photos are checked first and then all four star ratings, and
                // only then is a submit path picked; in record mode the only check is that the
                // photo list is not empty.
                if (isCommentMode()) {
                    if (isPhotoListEmpty()) {
                        YBGToastUtil.show(context, getString(R.string.photo_can_not_be_null));
                    } else if (!isAllCommentsFilled()) {
                        YBGToastUtil.show(context, getString(R.string.invalid_comment_item));
                    } else {

                        // 如果照片列表改变,需要执行多文件上传操作
                        if (photosChanged) {
                            submitCommentWithPhotos();
                        } else {
                            // 照片列表没有变化,仅上传评价信息
                            submitCommentOnly();
                        }
                    }
                } else if (!isPhotoListEmpty()) {

                    // In record mode the list always holds at least the placeholder added by
                    // loadRecord, so this branch is the one normally taken.
                    submitRecordWithPhotos();

                } else {
                    YBGToastUtil.show(context, getString(R.string.content_can_not_be_null));
                }
            }
        });

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Reads the mode flag, ids and names from extras, using the keys as they stand; missing
     * strings stay null and the mode defaults to record mode. It always returns true, so no intent
     * is rejected here.
     */
    @Override
    public boolean parseIntent(Intent intent) {

        commentMode = intent.getBooleanExtra("comment_state", false);
        recordId = intent.getStringExtra("recordxlh");
        recordDetailId = intent.getStringExtra("recorddetailxlh");
        dormitoryName = intent.getStringExtra("dormitory_name");
        buildingName = intent.getStringExtra("ldmc");
        return true;
    }

    /**
     * In rating mode this requests the record detail, showing the deleted-record page for failure
     * code "3501" and the empty state for a null detail. In record mode it seeds the photo list
     * with a placeholder. Both modes set the title afterwards.
     */
    private void loadRecord() {
        if (isCommentMode()) {
            // Without a detail id no request is made and no progress dialog is shown, so nothing
            // needs to be hidden later.
            if (TextUtils.isEmpty(recordDetailId)) {
                showToast("检查记录已删除");
            } else {
                showProgress();
                inspectionService.getRecordDetail(recordDetailId, new ResponseCallback<CheckedRecordDetail>(CheckedRecordDetail.class) {
                    @Override
                    public void onFailure(String code, String message, String extra, Object data) {
                        // Only this failure code changes the page; any other failure leaves the
                        // page as it is, and onFinish still hides the progress.
                        if ("3501".equals(code)) {
                            showPage(multiStateView, Page.ERROR_RECORD_DELETED.extra(code));
                        }
                    }

                    @Override
                    public void onSuccess(String code, String message, String extra, CheckedRecordDetail recordDetail, Object data) {
                        if (recordDetail == null) {
                            showEmpty(multiStateView);
                        }
                    }

                    @Override
                    public void onFinish(Object data) {
                        hideProgress();
                    }
                });
            }
        } else {
            // The placeholder makes the list non-empty, so the submit button is enabled. With size
            // 1 the adapter reports 2 cells: position 0 draws the placeholder path and position 1
            // is the add button.
            selectedPhotoPaths.add(FileConstant.PLACEHOLDER_PATH);
            refreshPhotoGrid();
        }

        // An empty or null name gives an empty title; otherwise "寝室" is appended, so a name "301"
        // becomes "301寝室".
        titleView.setText(TextUtils.isEmpty(dormitoryName) ? "" : dormitoryName + "寝室");
    }

    private boolean isCommentMode() {
        return commentMode;
    }

    /**
     * Checks the four ratings in a fixed order and stops at the first unfilled one; it depends on
     * the star views that initViews assigns only in rating mode.
     */
    private boolean isAllCommentsFilled() {
        return totalCommentStar.isStarFilled()
                && cleanCommentStar.isStarFilled()
                && briefCommentStar.isStarFilled()
                && electCommentStar.isStarFilled();
    }

    /**
     * Counts every entry, including the record-mode placeholder, so in record mode the list is
     * never empty once loadRecord has run.
     */
    private boolean isPhotoListEmpty() {
        return selectedPhotoPaths.size() <= 0;
    }

    /**
     * The first call creates and attaches the adapter, and later calls only notify it, because the
     * adapter reads selectedPhotoPaths directly rather than holding a copy. The submit button is
     * enabled exactly when the list has entries.
     */
    private void refreshPhotoGrid() {
        if (photoAdapter == null) {
            photoAdapter = new PhotoGridAdapter(context);
            photoGridView.setAdapter(photoAdapter);
        } else {
            photoAdapter.notifyDataSetChanged();
        }
        if (!isPhotoListEmpty()) {
            submitView.setEnabled(true);
        } else {
            submitView.setEnabled(false);
        }
    }

    /**
     * Handles results only when resultCode is RESULT_OK; any other result leaves the list and
     * photosChanged as they were. Every result is still passed to the superclass afterwards.
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // 选择照片返回
                case 59733:
                    // Request code 59733 is the one choosePhotos uses for the picker. New paths
                    // are appended after the existing ones, and an empty or missing selection
                    // changes nothing.
                    if (data.getStringArrayListExtra("SELECTED_PHOTOS") != null
                            && data.getStringArrayListExtra("SELECTED_PHOTOS").size() > 0) {
                        selectedPhotoPaths.addAll(data.getStringArrayListExtra("SELECTED_PHOTOS"));
                        refreshPhotoGrid();
                        photosChanged = true;
                    }
                    break;
                // 浏览照片（可删除）返回
                case 4818:
                    // The returned list replaces selectedPhotoPaths only when its size differs, so
                    // a change is detected by count alone; an equal count leaves both the list and
                    // photosChanged untouched.
                    List<String> photoUrls = data.getStringArrayListExtra("photoUrlList");

                    if (selectedPhotoPaths.size() != photoUrls.size()) {
                        selectedPhotoPaths.clear();
                        for (String photoUrl : data.getStringArrayListExtra("photoUrlList")) {
                            selectedPhotoPaths.add(photoUrl);
                        }

                        refreshPhotoGrid();
                        photosChanged = true;
                    }
                    break;
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Back navigation goes ahead at once only when confirmDiscard shows no dialog; otherwise the
     * activity closes only if the user confirms, through finish.
     */
    @Override
    public void onBackPressed() {

        if (!confirmDiscard()) {
            super.onBackPressed();
        }

    }

    /**
     * @return 是否已弹出放弃确认框
     */
    private boolean confirmDiscard() {
        // Rating mode always asks before leaving. Record mode asks only when the photo list is
        // non-empty, and after loadRecord the placeholder makes that the case.
        if (isCommentMode()) {
            new ConfirmDialog(context, "放弃此次评分？", new ConfirmListener() {
                @Override
                public void onConfirm() {
                    finish();
                }
            }).show();

            return true;
        } else if (!isPhotoListEmpty()) {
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

    /**
     * The remaining slots are worked out before the permission request, so the picker gets a fixed
     * limit. For example, with 3 entries (the placeholder counts) the picker may return up to 6.
     */
    private void choosePhotos() {

        final int remaining = 9 - selectedPhotoPaths.size();
        requestPermission(131, new ChooserCallback() {
            @Override
            public void onResult(int requestCode, List<String> grantPermissions) {
                // The picker is started only from the permission callback, whatever permissions
                // are listed as granted, and its result arrives in onActivityResult under request
                // code 59733.
                startActivityForResult(ImagePicker.getPickIntent(context, remaining), 59733);

            }
        });

    }

    /**
     * Compresses every entry of selectedPhotoPaths into the photo cache directory on a new thread,
     * then refills submitFiles from the compressed paths. showLoading runs on the calling thread
     * right after the thread starts.
     */
    private void submitRecordWithPhotos() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<String> compressedPhotoPaths = new ArrayList<String>();
                for (int i = 0; i < selectedPhotoPaths.size(); i++) {
                    compressedPhotoPaths.add(ImageLoadUtil.compressImage(selectedPhotoPaths.get(i), FileConstant.PHOTO_CACHE_DIR));
                }
                submitFiles.clear();
                for (int i = 0; i < compressedPhotoPaths.size(); i++) {
                    String filePath = compressedPhotoPaths.get(i);
                    File file = new File(filePath);
                    SubmitFileBean fileBean = new SubmitFileBean();
                    fileBean.setFilePath(filePath);
                    fileBean.setFileName(file.getName());
                    // Keys are numbered from 1 in list order, so three files get "pic1", "pic2"
                    // and "pic3".
                    fileBean.setKeyName("pic" + (i + 1));
                    submitFiles.add(fileBean);
                }
            }
        }).start();
        showLoading();
    }

    /**
     * 包含照片文件上传的评价提交
     */
    private void submitCommentWithPhotos() {
        // Both working lists are cleared first, so ids and paths from an earlier attempt are not
        // sent twice.
        uploadedPhotoUuids.clear();
        newPhotoPaths.clear();
        if (selectedPhotoPaths != null && selectedPhotoPaths.size() > 0) {
            for (String photoPath : selectedPhotoPaths) {
                // Remote URLs are treated as photos already on the server and become ids; any
                // other entry is treated as a local file to upload.
                if (StringUtils.isRemoteUrl(photoPath)) {
                    try {
                        // 已上传的照片：取从 "net-" 开始的部分作为附件标识
                        String uuid = photoPath.substring(photoPath.lastIndexOf("net-"));
                        uploadedPhotoUuids.add(uuid);
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtil.d(getClass(), e.toString());
                    }

                } else {
                    newPhotoPaths.add(photoPath);
                }
            }
        }

        // The scores are read on the calling thread into final strings, so the background thread
        // below only uses these copies, not the star views.
        final String totalScore = String.valueOf(totalCommentStar.getStars());
        final String cleanScore = String.valueOf(cleanCommentStar.getStars());
        final String briefScore = String.valueOf(briefCommentStar.getStars());
        final String electScore = String.valueOf(electCommentStar.getStars());

        new Thread(new Runnable() {
            @Override
            public void run() {

                // When every photo was already remote, no upload is needed and the comment goes
                // straight out with the joined ids. For example, ["net-a", "net-b"] is sent as
                // "net-a,net-b".
                if (newPhotoPaths == null || newPhotoPaths.isEmpty()) {
                    String uuids = StringUtils.join(uploadedPhotoUuids, ",");

                    inspectionService.submitComment(contentEditText.getText().toString(), uuids, totalScore, cleanScore, briefScore, electScore, recordDetailId, new ResponseCallback<String>(String.class) {
                        @Override
                        public void onFinish(Object data) {
                            hideProgress();
                        }

                        @Override
                        public void onFailure(String code, String message, String extra, Object data) {
                            if (code.equals("3500")) {
                                showErrorToast("操作异常，请重试", 0);
                            } else {
                                showErrorToast(message, 0);
                            }
                        }

                        @Override
                        public void onSuccess(String code, String message, String extra, String result, Object data) {
                            // Success is recognised only by the message "ok"; any other message on
                            // the success path leaves the screen open, and onFinish still hides
                            // the progress.
                            if ("ok".equals(message)) {
                                showSuccessToast("操作成功", 0);
                                setResult(RESULT_OK);
                                finish();
                            }
                        }
                    });

                } else {
                    // Only the new local photos are compressed and keyed, so numbering starts
                    // again at "pic1" for the first new file, whatever its position in the full
                    // list.
                    List<String> compressedPhotoPaths = new ArrayList<String>();
                    for (int i = 0; i < newPhotoPaths.size(); i++) {
                        compressedPhotoPaths.add(ImageLoadUtil.compressImage(newPhotoPaths.get(i), FileConstant.PHOTO_CACHE_DIR));
                    }
                    submitFiles.clear();
                    for (int i = 0; i < compressedPhotoPaths.size(); i++) {
                        String filePath = compressedPhotoPaths.get(i);
                        File file = new File(filePath);
                        SubmitFileBean fileBean = new SubmitFileBean();
                        fileBean.setFilePath(filePath);
                        fileBean.setFileName(file.getName());
                        fileBean.setKeyName("pic" + (i + 1));
                        submitFiles.add(fileBean);
                    }


                    // The comment is posted only from this upload's success callback, so it always
                    // carries the ids the upload returned.
                    inspectionService.uploadPhotos(submitFiles, new UploadCallback<String>(String.class) {
                        @Override
                        public void onFailure(String code, String message, String extra, Object data) {
                            // The progress dialog is dismissed here on upload failure. On upload
                            // success it is dismissed by the comment request's onFinish, or in
                            // onSuccess when no usable id comes back.
                            showToast("图片上传失败,请重试");
                            hideProgress();
                        }

                        @Override
                        public void onSuccess(String code, String message, String extra, String result, Object data) {
                            if (!TextUtils.isEmpty(result)) {
                                try {
                                    // The response is parsed as JSON and its "uuid" field is read,
                                    // with a missing field treated as empty. A value like "x,y" is
                                    // split, so existing ["net-a"] becomes ["net-a","x","y"] and
                                    // is sent as "net-a,x,y".
                                    String uuid = new JSONObject(result).optString("uuid", "");
                                    if (!TextUtils.isEmpty(uuid)) {
                                        if (uuid.contains(",")) {
                                            uploadedPhotoUuids.addAll(Arrays.asList(uuid.split(",")));
                                        } else {
                                            uploadedPhotoUuids.add(uuid);
                                        }

                                        String uuids = StringUtils.join(uploadedPhotoUuids, ",");

                                        inspectionService.submitComment(contentEditText.getText().toString(), uuids, totalScore, cleanScore, briefScore, electScore, recordDetailId, new ResponseCallback<String>(String.class) {
                                            @Override
                                            public void onFinish(Object data) {
                                                hideProgress();
                                            }

                                            @Override
                                            public void onFailure(String code, String message, String extra, Object data) {
                                                if (code.equals("3500")) {
                                                    showErrorToast("操作异常，请重试", 0);
                                                } else {
                                                    showErrorToast(message, 0);
                                                }
                                            }

                                            @Override
                                            public void onSuccess(String code, String message, String extra, String result, Object data) {
                                                if ("ok".equals(message)) {
                                                    showSuccessToast("操作成功", 0);
                                                    setResult(RESULT_OK);
                                                    finish();
                                                }
                                            }
                                        });
                                    } else {
                                        // An empty id means the upload gave nothing to attach, so
                                        // the comment is not sent and the progress is hidden here,
                                        // because no comment request will reach its onFinish.
                                        showToast("图片上传失败,请重试");
                                        hideProgress();
                                    }
                                } catch (Exception e) {
                                    // A JSON parse error, or any other exception in this block,
                                    // ends the submission with the same failure toast and hides
                                    // the progress.
                                    String s = e.toString();
                                    LogUtil.d(getClass(), "图片上传失败" + s);
                                    showToast("图片上传失败,请重试");
                                    hideProgress();
                                }


                            } else {
                                showToast("图片上传失败,请重试");
                                hideProgress();
                            }
                        }

                    });
                }

            }
        }).start();
        showLoading();

    }


    /**
     * 没有照片附件的评价提交
     */
    private void submitCommentOnly() {
        // Reads the star scores on the calling thread, in the same order of parameters that
        // submitWithPhotos uses: total, clean, brief and elect.
        final String totalScore = String.valueOf(totalCommentStar.getStars());
        final String cleanScore = String.valueOf(cleanCommentStar.getStars());
        final String briefScore = String.valueOf(briefCommentStar.getStars());
        final String electScore = String.valueOf(electCommentStar.getStars());

        new Thread(new Runnable() {
            @Override
            public void run() {

                // The comment text is read when the thread runs, and no photo is compressed or
                // uploaded on this path.
                inspectionService.submitComment(contentEditText.getText().toString(), attachmentIds,
                        totalScore, cleanScore, briefScore, electScore,
                        recordDetailId, new ResponseCallback<String>(String.class) {
                            @Override
                            public void onFinish(Object data) {
                                hideProgress();
                            }

                            @Override
                            public void onFailure(String code, String message, String extra, Object data) {
                                if (code.equals("3500")) {
                                    showErrorToast("操作异常，请重试", 0);
                                } else {
                                    showErrorToast(message, 0);
                                }
                            }

                            @Override
                            public void onSuccess(String code, String message, String extra, String result, Object data) {
                                if ("ok".equals(message)) {
                                    showSuccessToast("操作成功", 0);
                                    setResult(RESULT_OK);
                                    finish();
                                }
                            }
                        });
            }
        }).start();
        showLoading();

    }

    @Override
    public String getPageName() {
        return null;
    }

    /**
     * Sets the toolbar title from the mode flag, which parseIntent must have set already for the
     * right title to show.
     */
    @Override
    public void initToolbar(ToolbarHelper toolbarHelper) {
        super.initToolbar(toolbarHelper);
        if (isCommentMode()) {
            toolbarHelper.setTitle("宿舍评价");
        } else {
            toolbarHelper.setTitle("添加记录");
        }
    }

    /**
     * Shows up to 9 cells taken from selectedPhotoPaths, plus a trailing add cell while there is
     * room; tapping a photo opens the preview with delete enabled, and tapping the add cell calls
     * choosePhotos.
     */
    private class PhotoGridAdapter extends BaseAdapter {

        /**
         * Matches the limit of 9 in choosePhotos; at this count the add cell is no longer counted
         * or drawn.
         */
        private int maxPhotoCount = 9;//上限为9张

        private LayoutInflater inflater;
        private Context context;

        public PhotoGridAdapter(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(this.context);
        }

        /**
         * For example, 0 photos gives 1 cell (add only), 4 photos give 5 cells, and 9 or more give
         * 9 with no add cell. Extra entries beyond 9 are not shown.
         */
        @Override
        public int getCount() {
            if (selectedPhotoPaths == null || selectedPhotoPaths.size() <= 0) {
                return 1;
            } else if (selectedPhotoPaths.size() >= maxPhotoCount) {
                return maxPhotoCount;
            } else {
                return selectedPhotoPaths.size() + 1;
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

        /**
         * Type 0 is the add cell, which is the one position just past the last photo while fewer
         * than 9 exist. With 4 photos, position 4 is type 0 and positions 0 to 3 are type 1.
         */
        @Override
        public int getItemViewType(int position) {
            int itemCount = selectedPhotoPaths.size();
            if (itemCount < maxPhotoCount && position == itemCount) {
                return 0;
            }

            return 1;
        }

        /**
         * Reuses the recycled view through its tagged holder, then binds either the add icon or a
         * photo, and sets a fresh click listener each time because the position changes as views
         * are recycled.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            LogUtil.d(PhotoGridAdapter.class, "position:" + position);
            PhotoViewHolder viewHolder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.post_publish_chosen_photo_item, parent, false);
                viewHolder = new PhotoViewHolder();
                viewHolder.photoView = (ImageView) convertView
                        .findViewById(R.id.post_publish_chosen_photo_item_iv_photo);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (PhotoViewHolder) convertView.getTag();
            }

            // While the parent reports a measure pass, the cell is returned without loading an
            // image or setting a listener. The cast requires the parent to be a
            // GridViewInScrollView.
            if (((GridViewInScrollView) parent).isOnMeasure) {
                return convertView;
            }

            if (getItemViewType(position) == 0) {
                ImageLoadUtil.displayImage(context, R.mipmap.add_photo,
                        null, viewHolder.photoView, true, null, 1.0f);
                viewHolder.photoView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        choosePhotos();
                    }
                });
            } else {
                // Remote URLs are loaded through ImageUrlHelper with grey placeholder, error and
                // empty colours, while local paths are loaded straight from the file.
                String photoPath = selectedPhotoPaths.get(position);

                if (StringUtils.isRemoteUrl(photoPath)) {
                    ImageOptions chosenPhotoOptions = ImageLoadUtil.buildOptions(
                            0, R.color.divider_grey, R.color.divider_grey, R.color.divider_grey, true);

                    ImageLoadUtil.displayImage(
                            0, ImageUrlHelper.toUrl(photoPath),
                            viewHolder.photoView, chosenPhotoOptions);

                } else {
                    ImageLoadUtil.displayImage(context, null,
                            photoPath, viewHolder.photoView, true, null, 1.0f);
                }
                viewHolder.photoView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        // The preview gets the full list and the tapped position, and its result
                        // comes back through onActivityResult, where a change in count replaces
                        // the list.
                        ImagePreviewer.preview((Activity) context, selectedPhotoPaths,
                                position, BrowsePhotosActivity.ExtraOperation.DELETE);
                    }
                });
            }
            return convertView;
        }

        /**
         * Caches the cell's image view in the inflated view's tag, so recycled cells skip
         * findViewById.
         */
        public class PhotoViewHolder {
            private ImageView photoView;
        }
    }

}
