/*
 * Lets the user write a reply to a feedback thread and attach photos. The photo button asks the
 * host for a permission, then starts the image picker as an activity result. The host activity
 * must pass its results to handleActivityResult so the picked paths are added to photos. Send
 * checks for text and then posts text and photos through FeedbackModel.reply. On success it clears
 * the draft, closes, and calls the listener.
 */
package com.pelnevel.android.lyyd.feedback.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pelnevel.android.lyyd.feedback.R;
import com.pelnevel.android.lyyd.feedback.model.FeedbackModel;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetCallback;
import com.pelnevel.android.lyyd.report.baseapp.component.photo.picker.ImagePicker;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.BaseActivity;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LoadingDialogUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.ToastUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.permission.ChooserCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Writes a reply into a feedback's thread, with up to three photos picked through the activity
 * (its results come back through handleActivityResult), and tells the listener once it is sent.
 */
public class ReplyDialog extends Dialog {
    /**
     * Request code used to start the picker; handleActivityResult ignores results with any other
     * code.
     */
    private static final int REQUEST_PHOTOS = 59734;
    /**
     * Caps the photos: the picker is asked for MAX_PHOTOS minus those already chosen, and the
     * button does nothing once the cap is reached.
     */
    private static final int MAX_PHOTOS = 3;

    public interface OnReplySentListener {
        void onReplySent();
    }

    private final String userName;
    private final String recordId;
    private final OnReplySentListener listener;
    /**
     * Kept as given because it is cast to BaseActivity and Activity for the permission and picker
     * calls. It must be an activity of that kind.
     */
    private final Context hostContext;
    private final FeedbackModel model = new FeedbackModel();
    /**
     * Paths of the chosen photos. It fills across pick results and is emptied only after a
     * successful send.
     */
    private final ArrayList<String> photos = new ArrayList<>();
    private EditText replyEdit;
    private TextView photoView;

    /** userId and userName are the feedback's writer, whom the reply answers. */
    public ReplyDialog(Context context, String userId, String userName, String recordId, OnReplySentListener listener) {
        // userId is not kept; userName is used only for the input hint.
        super(context);
        this.hostContext = context;
        this.userName = userName;
        this.recordId = recordId;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mobile_campus_feedback_dialog_reply);
        replyEdit = findViewById(R.id.et_reply);
        photoView = findViewById(R.id.tv_photo);
        replyEdit.setHint("回复 " + userName);
        // Shows the count, such as "图片 0/3", from the start.
        showPhotoCount();
        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With three photos already chosen, the tap is ignored.
                if (photos.size() >= MAX_PHOTOS) return;
                ((BaseActivity) hostContext).requestPermission(131, new ChooserCallback() {
                    @Override
                    public void onResult(int requestCode, List<String> permissions) {
                        ((Activity) hostContext).startActivityForResult(ImagePicker.getPickIntent(hostContext, MAX_PHOTOS - photos.size()), REQUEST_PHOTOS);
                    }
                });
            }
        });
        // The text is trimmed, so input made only of spaces counts as empty.
        findViewById(R.id.tv_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send(replyEdit.getText().toString().trim());
            }
        });
    }

    /** Takes the photos that the picker hands back. */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Results with another request code, a cancel, or no data are ignored. The count is left
        // as it was.
        if (requestCode != REQUEST_PHOTOS || resultCode != Activity.RESULT_OK || data == null) return;
        ArrayList<String> picked = data.getStringArrayListExtra(ImagePicker.SELECTED_PHOTOS);
        // Paths are appended after those already chosen; none are removed here.
        if (picked != null) photos.addAll(picked);
        showPhotoCount();
    }

    private void showPhotoCount() {
        // Guarded because this can be called before onCreate has set photoView.
        if (photoView != null) photoView.setText("图片 " + photos.size() + "/" + MAX_PHOTOS);
    }

    private void send(String content) {
        // An empty reply shows a prompt and sends nothing.
        if (TextUtils.isEmpty(content)) {
            ToastUtil.show(getContext(), "请输入回复内容");
            return;
        }
        // The photos list itself is passed; reply compresses the files before sending.
        model.reply(recordId, content, photos, new NetCallback<Boolean>(Boolean.class) {
            @Override
            public void onStart(Object tag) {
                // The loading dialog is not cancelable, so the user can't send twice while one is
                // in flight.
                LoadingDialogUtil.show(getContext(), false);
            }

            @Override
            public void onSuccess(String code, String msg, String data, Boolean sent, Object tag) {
                // The draft and photos are cleared before closing, so reopening the same dialog
                // starts empty.
                replyEdit.setText("");
                photos.clear();
                showPhotoCount();
                dismiss();
                // Called last, after the dialog is dismissed. The listener must not be null.
                listener.onReplySent();
            }

            @Override
            public void onFailure(String code, String msg, String data, Object tag) {
                // On failure the dialog stays open with the draft and photos kept, so the user can
                // retry.
                ToastUtil.show(getContext(), msg);
            }

            @Override
            public void onFinish(Object tag) {
                // Runs whether the send worked or failed, closing the loading dialog opened in
                // onStart.
                LoadingDialogUtil.dismiss();
            }
        });
    }
}
