/*
 * Compose screen for a comment on one course, identified by the "xn", "xq" and "kcdm" extras. The
 * toolbar publish button is enabled only while the trimmed text is non-empty, the input is capped
 * at 500 characters, and an emoticon panel takes turns with the soft keyboard. Publishing shows a
 * loading dialog until onPostCommentResult. On success the screen returns RESULT_OK with "change"
 * set to true. Leaving with unsent text asks for confirmation first. initListener uses
 * `publishButton` from initToolbar and `expressionButton` from initViews, so both must run before
 * it.
 */
package com.pelnevel.android.lyyd.student_score.view;

import android.content.Intent;
import android.os.Handler;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.BaseActivity;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHelper;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.YBGToastUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LoadingDialogUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.dialog.ConfirmDialog;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.dialog.ConfirmListener;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.emoticonskeyboard.EmoticonsKeyBoardLayout;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.emoticonskeyboard.utils.EmoticonsBuilderHelper;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.interfaces.TextWatcherAdapter;
import com.pelnevel.android.lyyd.student_score.R;
import com.pelnevel.android.lyyd.student_score.presenter.CommentPostPresenter;

public class ScoreCommentPostActivity extends BaseActivity implements CommentPostView {
    private String year;
    private String term;
    private String courseCode;

    private CommentPostPresenter presenter;
    private TextView publishButton;
    private ImageView expressionButton;
    private EmoticonsKeyBoardLayout expressionLayout;
    private EditText contentEditText;
    /**
     * Applied as an InputFilter.LengthFilter, which counts UTF-16 chars, so typed or pasted text
     * stops at 500.
     */
    private final int maxLength = 500;

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public boolean parseIntent(Intent intent) {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.student_score_post_publish;
    }

    @Override
    public void initToolbar(ToolbarHelper helper) {
        helper.setTitle("留言");
        // Starts disabled; the text watcher in initViews enables it once non-blank text exists.
        publishButton = helper.setRightText("发布");
        publishButton.setEnabled(false);
        publishButton.setTextColor(context.getResources().getColorStateList(R.color.selector_post_color));
        publishButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_post));
        publishButton.setGravity(Gravity.CENTER);
        publishButton.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
        publishButton.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public void initListener() {
        publishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks the trimmed text again at click time, so content made of spaces alone is
                // never sent.
                if (isContentEmpty()) {
                    YBGToastUtil.show(context, getString(R.string.content_can_not_be_null));
                    return;
                }
                // The dialog stays up until onPostCommentResult dismisses it; the text is trimmed
                // before it is sent.
                LoadingDialogUtil.show(context, false);
                presenter.postComment(year, term, courseCode, contentEditText.getText().toString().trim());
            }
        });
        expressionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleEmoticonPanel();
            }
        });
    }

    /**
     * Hiding the panel brings back the soft keyboard and the default icon. Showing it hides the
     * keyboard first and waits 200 ms, so the panel and keyboard are not on screen together.
     */
    private void toggleEmoticonPanel() {
        if (expressionLayout.getVisibility() == View.VISIBLE) {
            expressionLayout.setVisibility(View.GONE);
            LoadingDialogUtil.showSoftInput(context, contentEditText);
            expressionButton.setImageResource(R.mipmap.school_edit_emotion);
        } else {
            LoadingDialogUtil.hideSoftInput(context);
            // show the panel once the soft keyboard has been hidden
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    expressionLayout.setVisibility(View.VISIBLE);
                    expressionButton.setImageResource(R.mipmap.school_edit_emotion_hover);
                }
            }, 200);
        }
    }

    @Override
    public void initViews() {
        year = (String) getIntent().getSerializableExtra("xn");
        term = (String) getIntent().getSerializableExtra("xq");
        courseCode = (String) getIntent().getSerializableExtra("kcdm");

        expressionButton = (ImageView) findViewByIdTyped(R.id.post_publish_bottom_bar_iv_choose_expression_btn);
        expressionLayout = (EmoticonsKeyBoardLayout) findViewByIdTyped(R.id.post_publish_bottom_bar_expressions_layout);
        contentEditText = (EditText) findViewByIdTyped(R.id.post_publish_et_input_content);

        // Binds the emoticon panel to the edit text so picked emoticons go into the comment input.
        expressionLayout.setBuilder(EmoticonsBuilderHelper.createBuilder(context));
        expressionLayout.setEditText(contentEditText);

        InputFilter[] filters = new InputFilter[1];
        filters[0] = new InputFilter.LengthFilter(maxLength);
        contentEditText.setFilters(filters);

        // Re-evaluates the button after every edit, so deleting back down to blanks disables
        // publishing again.
        contentEditText.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                if (!isContentEmpty()) {
                    publishButton.setEnabled(true);
                } else {
                    publishButton.setEnabled(false);
                }
            }
        });

        presenter = new CommentPostPresenter(this);
    }

    @Override
    public void finish() {
        if (!isContentEmpty()) {
            new ConfirmDialog(context, "是否放弃已写内容", new ConfirmListener() {
                @Override
                public void onConfirm() {
                    ScoreCommentPostActivity.super.finish();
                }
            }).show();
        } else {
            super.finish();
        }
    }

    @Override
    public void onPostCommentResult(String commentData) {
        LoadingDialogUtil.dismiss();
        if (commentData != null) {
            Intent intent = new Intent();
            intent.putExtra("change", true);
            setResult(RESULT_OK, intent);
            super.finish();
        } else {
            YBGToastUtil.show(context, "发布失败");
        }
    }

    private boolean isContentEmpty() {
        return TextUtils.isEmpty(contentEditText.getText().toString().trim());
    }
}
