/*
 * Collects a feedback report: the user writes content and a contact, may pick a problem type and
 * attach up to six photos, then submits everything to the server through FeedbackModel. initViews
 * builds the photo grid and starts two requests, one for the type list shown in FeedbackDialog and
 * one for a tip shown above the form. initListener wires the grid, the type picker, the submit
 * button and the text watchers. The photo adapter's data list is shared state: it holds the chosen
 * photo paths plus one trailing add-tile entry (addPlaceholder), which the paths that edit the
 * list remove first and re-append last. A successful submit closes the screen.
 */
package com.pelnevel.android.lyyd.feedback.view;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.pelnevel.android.lyyd.base.base.BaseActivityEx;
import com.pelnevel.android.lyyd.base.route.RouteConstants;
import com.pelnevel.android.lyyd.base.globalinfo.GlobalParamInfo;
import com.pelnevel.android.lyyd.base.globalinfo.entity.SystemSwitch;
import com.pelnevel.android.lyyd.feedback.R;
import com.pelnevel.android.lyyd.feedback.adapter.BaseRecyclerAdapter;
import com.pelnevel.android.lyyd.feedback.adapter.FeedbackPhotoAdapter;
import com.pelnevel.android.lyyd.feedback.adapter.SpacingItemDecoration;
import com.pelnevel.android.lyyd.feedback.model.FeedbackModel;
import com.pelnevel.android.lyyd.feedback.entity.FeedbackTypes;
import com.pelnevel.android.lyyd.feedback.widget.FeedbackDialog;
import com.pelnevel.android.lyyd.report.baseapp.component.photo.picker.ImagePicker;
import com.pelnevel.android.lyyd.report.baseapp.component.media.photo.ImagePreviewer;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.EntityCallback;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ListRequestCallback;
import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.user.UserInfoHolder;
import com.pelnevel.android.lyyd.report.baseapp.work.module.login.entity.UserEntity;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.weiget.BrowsePhotosActivity;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHelper;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.interfaces.TextWatcherAdapter;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.DensityUtils;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LoadingDialogUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.NetworkUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.permission.ChooserCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 反馈界面
 */
public class FeedbackActivity extends BaseActivityEx {

    /**
     * Photo path passed in under the "data" extra by parseIntent; when present it becomes the
     * first grid item in initViews.
     */
    private String dataExtra;

    /**
     * Entry that stands for the add tile in the photo list; it is removed before counting or
     * uploading and put back at the end while fewer than six photos are present.
     */
    private String addPlaceholder = ""; //添加占位图

    private TextView questionView;
    private RecyclerView photoGrid;
    private TextView numberText;
    private TextInputEditText contentEdit;
    private TextView messageView;
    private EditText contactEdit;
    private TextView submitView;

    private FeedbackPhotoAdapter photoAdapter;
    /**
     * Created anew on each click of the question view and kept so onDestroy can dismiss it.
     */
    private FeedbackDialog feedbackDialog;
    /**
     * One model instance serves the types, tips and submit requests; it is created in initViews,
     * so none of the request methods may run before that.
     */
    private FeedbackModel feedbackModel;

    /**
     * 问题列表
     */
    private ArrayList<FeedbackTypes> feedbackTypes = new ArrayList<>();

    //当前项目模块
    private FeedbackTypes selectedType;

    /**
     * The loading dialog is shown on start and dismissed on finish whatever the outcome. A failure
     * shows the server message and keeps the screen; a true result toasts and finishes the
     * activity; a false result leaves the screen as it is with no message. The device IP from
     * NetworkUtil is sent along with the form values.
     */
    private void submitFeedback(String uid, String uname, final String sid, String content, String contact, String typeID, List<String> imgUrls) {
        feedbackModel.createSubmitRequest(new EntityCallback<Boolean>(Boolean.class) {

            @Override
            public void onStart(Object requestTag) {
                super.onStart(requestTag);
                LoadingDialogUtil.show(context, false);
            }

            @Override
            public void onFinish(Object requestTag) {
                super.onFinish(requestTag);
                LoadingDialogUtil.dismiss();
            }

            @Override
            public void onFailure(String requestTag, String statusCode, String statusMessage, Object dataRows) {
                super.onFailure(requestTag, statusCode, statusMessage, dataRows);
                showToast(statusMessage);
            }

            @Override
            public void onSuccess(String requestTag, String statusCode, String statusMessage, Boolean entity, Object dataRows) {
                if (entity) {
                    showToast("提交成功");
                    finish();
                }
            }
        }).submit(uid, uname, sid, content, contact, typeID, NetworkUtil.getIpAddress(), imgUrls);
    }

    /**
     * 加载提示语
     */
    private void loadTips() {
        // The tip is shown only when the server returns non-empty text, so failures and empty
        // results leave messageView hidden rather than blank.
        feedbackModel.createTipsRequest(new EntityCallback<String>(String.class) {
            @Override
            public void onFailure(String requestTag, String statusCode, String statusMessage, Object dataRows) {
                messageView.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(String requestTag, String statusCode, String statusMessage, String entity, Object dataRows) {
                if (!TextUtils.isEmpty(entity)) {
                    messageView.setText(entity);
                    messageView.setVisibility(View.VISIBLE);
                } else {
                    messageView.setVisibility(View.GONE);
                }
            }
        }).loadTips();
    }

    /**
     * Fills feedbackTypes only on success, then puts a "请选择" entry with id -1 at index 0 so the
     * dialog's first choice clears the selection; until this succeeds the question view ignores
     * clicks.
     */
    private void loadFeedbackTypes() {
        feedbackModel.createTypesRequest(new ListRequestCallback<FeedbackTypes>(FeedbackTypes.class) {
            @Override
            public void onSuccess(String requestTag, String statusCode, String statusMessage, ArrayList<FeedbackTypes> data, Object dataRows) {
                feedbackTypes.addAll(data);
                FeedbackTypes temp = new FeedbackTypes();
                temp.name = "请选择";
                temp.id = -1;
                feedbackTypes.add(0, temp);
            }
        }).loadTypes();
    }

    /**
     * 更新按钮状态
     */
    private void updateSubmitState() {
        // Enabled only when both content and contact have non-whitespace text; for example, a
        // contact of three spaces keeps the button disabled.
        if (!TextUtils.isEmpty(contentEdit.getText().toString().trim()) && !TextUtils.isEmpty(contactEdit.getText().toString().trim())) {
            submitView.setEnabled(true);
        } else {
            submitView.setEnabled(false);
        }
    }

    @Override
    public void initListener() {
        photoAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<String>() {
            @Override
            public void onItemClick(View view, int position, String item) {
                // An empty item is the add tile: once the permission request reports back, the
                // picker opens with room for 6 - count + 1 photos. For example, a count of 3 (two
                // photos and the tile) allows 4 more.
                if (TextUtils.isEmpty(item)) {
                    requestPermission(131, new ChooserCallback() {
                        @Override
                        public void onResult(int action, List<String> permissions) {
                            // Request code 59733 is the one onActivityResult checks to take the
                            // picked photos.
                            startActivityForResult(ImagePicker.getPickIntent(context, 6 - photoAdapter.getItemCount() + 1), 59733);
                        }
                    });
                } else {
                    // Previews a copy of the list without the trailing add tile, so the previewer
                    // only gets real photos; the tapped position still matches because the tile is
                    // last.
                    ArrayList<String> temps = new ArrayList<>(photoAdapter.getData());
                    if (temps.size() > 1 && addPlaceholder.equals(temps.get(temps.size() - 1))) {
                        temps.remove(temps.size() - 1);
                    }
                    ImagePreviewer.preview((Activity) context, temps, position, BrowsePhotosActivity.ExtraOperation.NONE);
                }
            }
        });

        photoAdapter.setOnItemDeleteListener(new FeedbackPhotoAdapter.OnItemDeleteListener() {
            @Override
            public void onItemDelete(View view, int position) {
                // Strips the add tile and updates the counter from what remains. The tile is
                // re-appended at the end when 1 to 5 photos remain, or added as the sole item when
                // none do; with six photos no tile is added.
                photoAdapter.getData().remove(addPlaceholder);
                photoAdapter.notifyDataSetChanged();
                numberText.setText(String.valueOf(photoAdapter.getItemCount()) + "/6");
                if (photoAdapter.getItemCount() > 0 && photoAdapter.getItemCount() < 6) {
                    photoAdapter.getData().add(photoAdapter.getItemCount(), addPlaceholder);
                } else if (photoAdapter.getItemCount() == 0) {
                    photoAdapter.getData().add(addPlaceholder);
                }
                photoAdapter.notifyDataSetChanged();
            }
        });

        questionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing until loadFeedbackTypes has succeeded.
                if (feedbackTypes.isEmpty()) {
                    return;
                }

                feedbackDialog = new FeedbackDialog(context);
                feedbackDialog.setTypes(feedbackTypes);
                feedbackDialog.setOnTypeSelectedListener(new FeedbackDialog.OnTypeSelectedListener() {
                    @Override
                    public void onTypeSelected(FeedbackTypes types) {
                        // The id -1 entry is the "请选择" item added by loadFeedbackTypes; choosing
                        // it clears selectedType and restores the prompt without touching the
                        // submit button.
                        if (types.id == -1) {
                            questionView.setText("选择问题模块，迅速定位问题");
                            selectedType = null;
                        } else {
                            selectedType = types;
                            questionView.setText(selectedType.name);
                            // Here the button state follows the content text alone.
                            if (TextUtils.isEmpty(contentEdit.getText().toString().trim())) {
                                submitView.setEnabled(false);
                            } else {
                                submitView.setEnabled(true);
                            }
                        }
                    }
                });
                feedbackDialog.show();
            }
        });

        this.submitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The untrimmed text is what is checked and sent.
                String content = contentEdit.getText().toString();
                String contact = contactEdit.getText().toString();
                if (TextUtils.isEmpty(content)) {
                    showToast("请您输入APP使用过程中遇到的问题或意见");
                    return;
                }
                if (TextUtils.isEmpty(contact)) {
                    showToast("请输入您的手机号/QQ");
                    return;
                }
                // Works on a copy with the first add-tile entry removed, so only photo paths are
                // uploaded and the adapter's list stays intact.
                List list = new ArrayList<>(photoAdapter.getData());
                list.remove(addPlaceholder);
                UserEntity userInfoEntity = UserInfoHolder.getUser();
                // An empty type id is sent when no type, or the "请选择" entry, was chosen.
                String typeID = selectedType == null ? "" : String.valueOf(selectedType.id);
                // Prefers getLyyd3SchoolId and falls back to getSchoolId when it is empty.
                String schoolID = TextUtils.isEmpty(userInfoEntity.getLyyd3SchoolId())?userInfoEntity.getSchoolId():userInfoEntity.getLyyd3SchoolId();
                submitFeedback(userInfoEntity.getUserId(),
                        userInfoEntity.getUserName(),
                        schoolID, content, contact, typeID, list);
            }
        });

        // the watcher is attached to the content and contact inputs
        TextWatcherAdapter watcher = new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                updateSubmitState();
            }
        };
        // One watcher serves both inputs, so editing either one re-evaluates the submit button.
        contentEdit.addTextChangedListener(watcher);
        contactEdit.addTextChangedListener(watcher);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mobile_campus_feedback_activity;
    }

    @Override
    public void initViews() {
        this.contentEdit = (TextInputEditText) findViewById(R.id.edContent);
        this.contactEdit = (EditText) findViewById(R.id.edContact);
        this.messageView = (TextView) findViewById(R.id.tvMessage);
        this.numberText = (TextView) findViewById(R.id.tvNum);
        this.photoGrid = (RecyclerView) findViewById(R.id.gv);
        this.questionView = (TextView) findViewById(R.id.tvQuestion);
        this.submitView = (TextView) findViewById(R.id.tvSubmit);

        // Three-column grid; the six-photo limit comes from the picker count and the add-tile
        // rules, not from the layout.
        this.photoGrid.setLayoutManager(new GridLayoutManager(context, 3));
        this.photoGrid.addItemDecoration(new SpacingItemDecoration(DensityUtils.dp2px(context, 16.0F)));
        this.photoAdapter = new FeedbackPhotoAdapter();
        this.photoGrid.setAdapter(photoAdapter);

        feedbackModel = new FeedbackModel();

        List<String> dataList = new ArrayList<>();
        // dataExtra is set by parseIntent, which must have run before this. A preset photo gives
        // the list [photo, tile] and a counter of 1/6; otherwise the list holds just the tile and
        // the counter reads 0/6.
        if (!TextUtils.isEmpty(dataExtra)) {
            dataList.add(dataExtra);
            dataList.add(addPlaceholder);
            photoAdapter.setData(dataList);
            numberText.setText(String.valueOf(1) + "/6");
        } else {
            this.numberText.setText(String.valueOf(dataList.size()) + "/6");
            dataList.add(addPlaceholder);
            photoAdapter.setData(dataList);
        }

        // The hint here, and the title in initToolbar, come from the global system switch settings
        // only when its mySetup block and the text are both present.
        SystemSwitch.MySetup mySetup = GlobalParamInfo.getInstance().getSystemSwitch().mySetup;
        if (mySetup != null && !TextUtils.isEmpty(mySetup.getFeedbackTips())) {
            contentEdit.setHint(mySetup.getFeedbackTips());
        }
        // Both requests start here, after feedbackModel has been created above.
        loadFeedbackTypes();
        loadTips();
    }

    @Override
    public void initToolbar(ToolbarHelper toolbar) {
        super.initToolbar(toolbar);
        SystemSwitch.MySetup mySetup = GlobalParamInfo.getInstance().getSystemSwitch().mySetup;
        if (mySetup != null && !TextUtils.isEmpty(mySetup.getFeedbackTitle())) {
            toolbar.setTitle(mySetup.getFeedbackTitle());
        }
        // The right-hand toolbar text opens the feedback record list.
        toolbar.setRightText("反馈记录");
        TextView record = (TextView) toolbar.getToolbarLayout().findViewById(R.id.toolBar_text_but);
        record.setTextColor(ContextCompat.getColor(this, R.color.black));
        record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateTo(context, RouteConstants.FEEDBACK_RECORD, null);
            }
        });
    }

    @Override
    public boolean parseIntent(Intent intent) {
        // May be null; initViews then starts the grid with only the add tile.
        dataExtra = intent.getStringExtra("data");
        return true;
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 添加图片项
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 59733) {
                // Follows the same order as the delete path: drop the tile, hand the returned
                // "SELECTED_PHOTOS" list to setPhotos, and update the counter. The tile is
                // re-appended only while 1 to 5 photos are present, so a full grid of six has no
                // add tile.
                photoAdapter.getData().remove(addPlaceholder);
                photoAdapter.setPhotos(data.getStringArrayListExtra("SELECTED_PHOTOS"));
                this.numberText.setText(String.valueOf(photoAdapter.getItemCount()) + "/6");
                if (photoAdapter.getItemCount() > 0 && photoAdapter.getItemCount() < 6) {
                    photoAdapter.getData().add(photoAdapter.getItemCount(), addPlaceholder);
                }
                photoAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing an open dialog here keeps it from outliving the activity's window.
        if (feedbackDialog != null && feedbackDialog.isShowing()) {
            feedbackDialog.dismiss();
        }
    }
}
