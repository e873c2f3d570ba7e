/*
 * Shows the detail of one article whose id arrives in the launching intent under "newsId".
 * initViews binds the views and calls loadArticle, which shows the loading state and requests the
 * article with that id. A success with code "0" fills the author name, school, avatar and HTML
 * body. Any other success result shows the empty state, failure shows the error state with a
 * toast, and onRetry runs loadArticle again.
 */
package com.pelnevel.android.report.mobile_campus.module.yiban.view;

import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnevel.android.lyyd.base.base.BaseActivityEx;
import com.pelnevel.android.lyyd.oa.todo.widget.RichTextHelper;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetCallback;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHelper;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.ImageLoadUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.MultiStateView;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.emojicon.EmojiconTextView;
import com.pelnevel.android.report.mobile_campus.R;
import com.pelnevel.android.report.mobile_campus.module.yibanapi.service.DataService;
import com.pelnevel.android.report.mobile_campus.module.yiban.entity.YiBanArticle;

public class YiMiaoMiaoDetailActivity extends BaseActivityEx {

    private MultiStateView stateView;

    private ImageView avatarView;

    private EmojiconTextView nameView;

    private TextView schoolView;

    private EmojiconTextView substanceView;

    private LinearLayout photoContainer;

    /**
     * Read from the intent in parseIntent and passed as is to the request; it may be null if the
     * extra is absent.
     */
    private String newsId;

    private DataService dataService;

    private void loadArticle() {
        showLoading(stateView);
        dataService.getArticle(new NetCallback<YiBanArticle>(YiBanArticle.class) {
            @Override
            public void onFailure(String errorCode, String errorMsg, String dobErrorMsg, Object tag) {
                showErrorState(stateView);
                showToast(errorMsg);
            }

            @Override
            public void onSuccess(String errorCode, String errorMsg, String dobErrorMsg, YiBanArticle data, Object tag) {
                // A success with a non-"0" code or no data is treated as empty, not as an error.
                if ("0".equals(errorCode) && data != null) {
                    bindArticle(data);
                    showContent(stateView);
                }else{
                    showEmpty(stateView);
                }
            }

            @Override
            public void onFinish(Object tag) {

            }
        }).execute(newsId);
    }

    /**
     * Maps both null and "" to "", so the text views are never given null.
     */
    private String nonNullText(String source) {
        return TextUtils.isEmpty(source) ? "" : source;
    }

    private void bindArticle(YiBanArticle articleInfo) {
        String name = nonNullText(articleInfo.yb_usernick);
        String school = nonNullText(articleInfo.yb_schoolname);
        String substance = nonNullText(articleInfo.news_content);
        String avatar = nonNullText(articleInfo.yb_userhead);

        // Joins the non-empty image URLs with commas, e.g. ["a", "", "b"] gives "a,b".
        StringBuilder imgUrls = new StringBuilder();
        if (articleInfo.image_list != null && articleInfo.image_list.size() > 0) {
            for (YiBanArticle.ImageListBean image : articleInfo.image_list) {
                if (!TextUtils.isEmpty(image.image_url)) {
                    imgUrls.append(image.image_url);
                    imgUrls.append(",");
                }
            }
            // Removes only the trailing comma; if every URL was empty nothing was appended and
            // nothing is removed.
            if (imgUrls.length() > 0) {
                imgUrls.deleteCharAt(imgUrls.length() - 1);
            }
        }

        nameView.setText(name);
        ImageLoadUtil.displayImage(0, avatar, avatarView, ImageLoadUtil.buildOptions(1000, R.mipmap.ybg_tx_default_man, R.mipmap.ybg_tx_default_man, R.mipmap.ybg_tx_default_man, true), null);
        schoolView.setText(school);

        // An empty body hides its view. Otherwise the body is parsed as HTML, and an image getter
        // bound to that view loads the inline images.
        if (TextUtils.isEmpty(substance)) {
            substanceView.setVisibility(View.GONE);
        } else {
            substanceView.setVisibility(View.VISIBLE);
            RichTextHelper.UrlImageGetter handler = new RichTextHelper.UrlImageGetter(substanceView, context);

            substanceView.setText(Html.fromHtml(substance, handler, null));
        }

    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mobile_campus_activity_yiban_ymm;
    }

    @Override
    public void initToolbar(ToolbarHelper titleBar) {
        titleBar.setTitle("详情");
    }

    /**
     * Runs the base retry handling first, then requests the article again.
     */
    @Override
    public void onRetry() {
        super.onRetry();

        loadArticle();
    }

    @Override
    public void initViews() {
        stateView = findViewByIdTyped(R.id.common_multi_state_view);

        avatarView = findViewById(R.id.social_fragment_post_item_iv_avatar);
        nameView = findViewById(R.id.social_fragment_post_item_tv_name);
        schoolView = findViewById(R.id.social_fragment_post_item_tv_school);
        substanceView = findViewById(R.id.post_list_item_tv_substance);
        photoContainer = findViewById(R.id.post_list_item_ll_photo_container);

        dataService = new DataService();

        loadArticle();
    }

    @Override
    public void initListener() {

    }

    /**
     * Always reports success, even when no "newsId" extra was supplied.
     */
    @Override
    public boolean parseIntent(Intent intent) {
        newsId = intent.getStringExtra("newsId");

        return true;
    }
}
