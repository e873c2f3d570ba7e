/*
 * Shows another user's profile page and lets the viewer follow, unfollow and set a remark name for
 * that user. On start it reads the target's id, type and school from the intent and asks
 * FriendshipPresenter2 for the profile and social photos; showUserInfo and showSocialPhotos then
 * fill the views. FriendshipPresenter supplies the relationship: setRelationship picks the follow
 * button's look and click handler, and the follow, unfollow and remark results arrive in
 * setAddFriend, setDeleteFriend and setUpdateNoteName. The last relationship status is kept so
 * that finish can return it, together with the list position, to the caller.
 */
package com.pelnevel.android.lyyd.social.friendship;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.NetConstants;
import com.pelnevel.android.lyyd.report.baseapp.support.config.social.FriendActionConfig;
import com.pelnevel.android.lyyd.report.baseapp.support.image.url.ImageUrlHelper;
import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.user.UserInfoHolder;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.module.getuserinfo.entity.UserInfo;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.weiget.BrowsePhotosActivity;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHelper;
import com.pelnevel.android.lyyd.report.baselibrary.framework.image.listener.ImageLoadListener;
import com.pelnevel.android.lyyd.report.baselibrary.framework.image.option.ImageOptions;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.DensityUtils;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.ImageLoadUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LoadingDialogUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.ScreenUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.YBGToastUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.MultiStateView;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.TouchDarkImageView;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.dialog.AbstractBaseDialog;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.emoticonskeyboard.utils.EmoticonsDensityUtils;
import com.pelnevel.android.lyyd.social.R;
import com.pelnevel.android.lyyd.social.SocialProfileHelper;
import com.pelnevel.android.lyyd.social.base.SocialBaseActivity;
import com.pelnevel.android.lyyd.social.base.avatar.AvatarUtil;
import com.pelnevel.android.lyyd.social.friendship.entity.RelationObj;
import com.pelnevel.android.lyyd.social.friendship.presenter.FriendshipPresenter;
import com.pelnevel.android.lyyd.social.friendship.presenter.FriendshipPresenter2;
import com.pelnevel.android.lyyd.social.friendship.widget.RemarkCallback;
import com.pelnevel.android.lyyd.social.friendship.widget.RemarkDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements both view interfaces so that one instance receives the callbacks of both presenters,
 * which are each built with this activity.
 */
public class UserDetailActivity extends SocialBaseActivity implements FriendshipView2, FriendshipView {

    private ImageView bigAvatarImage;
    private ImageView avatarImage;
    private ImageView myAvatarImage;
    private ImageView backgroundImage;

    private DampView dampView;

    private TextView nameText;
    private TextView realNameText;
    private TextView schoolText;
    private TextView majorText;
    private TextView classText;
    private ImageView moreImage;
    private LinearLayout socialContainer;

    private LinearLayout socialContainerLayout;
    private TextView socialTitleText;

    private MultiStateView stateView;

    private LinearLayout addLayout;
    private ImageView addImage;
    private TextView addText;
    private LinearLayout talkLayout;
    private LinearLayout socialHeadLayout;
    private LinearLayout remarkLayout;
    private TextView remarkText;

    private TextView label1Text;
    private TextView label2Text;

    private LinearLayout classLayout;
    private LinearLayout majorLayout;
    private LinearLayout collegeLayout;
    private LinearLayout realNameLayout;

    private LinearLayout buttonLayout;

    /**
     * Identify the profile being shown; read from intent extras in initViews and passed unchanged
     * to every profile, photo and relationship request.
     */
    private String targetId;
    private String targetUserType;
    private String targetSchoolId;
    /**
     * Last status from setRelationship; setResultData maps "-1", "1", "2" and "3" to result
     * extras, and any other value, including this initial empty string, adds only the position.
     */
    private String relationStatus = "";
    /**
     * Replaced in initViews by the "position" extra, which defaults to -2 when absent; -2 means
     * finish sets no result.
     */
    private int position = -1;
    /**
     * True until the first non-null profile arrives, so showUserInfo requests the relationship
     * only once; later reloads triggered from setRelationship skip that request and so do not
     * start a request loop.
     */
    private boolean firstLoad = true;

    private FriendshipPresenter2 userInfoPresenter;
    private FriendshipPresenter friendshipPresenter;

    /**
     * Profile last delivered to showUserInfo; null until then, so the click handlers that read it
     * rely on the profile having loaded.
     */
    private UserInfo userInfo;

    /**
     * Opens MyPostActivity for the shown user; it reads userInfo, so it needs a loaded profile.
     */
    private void openMyPosts() {
        Intent intent = new Intent(mContext, MyPostActivity.class);
        intent.putExtra("user_id", userInfo.getUserId());
        intent.putExtra("user_name", userInfo.getUserName());
        intent.putExtra("user_type", userInfo.getUserType());
        intent.putExtra("school_id", userInfo.getUserSchool());
        launchActivity(intent);
    }

    /**
     * Runs from finish so the caller gets the list position and the follow state. For example,
     * status "1" yields opertion_follow "1" plus the remark as opertion_beizhu, while status "2"
     * yields only opertion_follow "2".
     */
    private void setResultData() {
        if (position != -2) {
            Intent intent = new Intent();
            intent.putExtra("position", position);
            if ("-1".equals(relationStatus)) {
                intent.putExtra("opertion_follow", "-1");
            } else if ("1".equals(relationStatus)) {
                intent.putExtra("opertion_beizhu", userInfo.getNoteName());
                intent.putExtra("opertion_follow", "1");
            } else if ("2".equals(relationStatus)) {
                intent.putExtra("opertion_follow", "2");
            } else if ("3".equals(relationStatus)) {
                intent.putExtra("opertion_follow", "3");
                intent.putExtra("opertion_beizhu", userInfo.getNoteName());
            }
            setResult(Activity.RESULT_OK, intent);
        }
    }

    /**
     * Fills viewGroup with one horizontal row of square thumbnails, each of which opens the user's
     * posts. A null or empty list leaves the container unchanged.
     */
    private void showPhotoGrid(final ViewGroup viewGroup, List<String> photos) {
        if (photos != null && photos.size() > 0) {
            LinearLayout.LayoutParams layoutParams = null;
            int screenWidth;
            // Measuring with unspecified specs gives measured widths before any layout pass has
            // run, and the width calculation below reads the title's measured width.
            socialContainerLayout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            // Available width is the screen width minus two 30dp margins and the title's width.
            screenWidth = ScreenUtil.getScreenWidth(mContext) - DensityUtils.dp2px
                    (mContext, 30.0F) - socialTitleText.getMeasuredWidth() - DensityUtils.dp2px
                    (mContext, 30.0F);
            if (photos.size() > 0) {
                //图片边长
                int imageSideLength = EmoticonsDensityUtils.dp2px(mContext, 75.0F);
                //设置图片间隔
                int horGap = EmoticonsDensityUtils.dp2px(mContext, 8.0F);
                //如果获取到的屏幕宽度是有效数字，按照实际情况计算图片边长
                if (screenWidth != -1) {
                    // Three tiles and two gaps fill the row; for example, 300px available and an
                    // 8dp gap of 16px give (300 - 32) / 3 = 89px per side.
                    imageSideLength = (screenWidth - horGap * 2) / 3;
                }
                layoutParams = new LinearLayout.LayoutParams(imageSideLength, imageSideLength);
                // Only a right margin is set, so each gap sits after its tile.
                layoutParams.setMargins(0, 0, horGap, 0);
            }
            LinearLayout horizontalSubContainer = new LinearLayout(mContext);
            horizontalSubContainer.setOrientation(LinearLayout.HORIZONTAL);
            for (int i = 0; i < photos.size(); i++) {
                final TouchDarkImageView imageView = new TouchDarkImageView(mContext);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openMyPosts();
                    }
                });
                imageView.setLayoutParams(layoutParams);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ImageOptions imageOptions;
                imageOptions = ImageLoadUtil.buildOptions(0, R.color.divider_grey,
                        R.color.divider_grey, R.color.divider_grey, true);

                ImageLoadUtil.displayImage(0, ImageUrlHelper.getThumbUrl(photos.get(i)), imageView, imageOptions, null);

                // Only the first three photos are added, so the row shows at most three tiles
                // whatever the list size.
                if (i < 3) {
                    horizontalSubContainer.addView(imageView);
                }
            }
            // Old thumbnails are cleared first, so a repeated call replaces the row instead of
            // appending another one.
            viewGroup.removeAllViews();
            viewGroup.addView(horizontalSubContainer);
            viewGroup.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sends a follow request using the logged-in user's school id; the name sent is the short name
     * for user type "3" and the nickname for any other type. The loading dialog shown here is
     * dismissed in setAddFriend.
     */
    private void followUser(UserInfo userPersonalDynamic) {
        friendshipPresenter.addFriend(userPersonalDynamic, userPersonalDynamic.getUserId(), userPersonalDynamic.getUserType(), UserInfoHolder.getUser().getSchoolId(),
                "3".equals(userPersonalDynamic.getUserType()) ? userPersonalDynamic
                        .getShortName() : userPersonalDynamic.getNickName());
        LoadingDialogUtil.show(mContext, false);
    }

    /**
     * Sends the new remark for the user with the logged-in user's school id; setUpdateNoteName
     * dismisses the loading dialog shown here.
     */
    private void updateRemark(UserInfo userPersonalDynamic, String content) {
        friendshipPresenter.updateNoteName(userPersonalDynamic, userPersonalDynamic.getUserId(), userPersonalDynamic.getUserType(), UserInfoHolder.getUser().getSchoolId(),
                content);
        LoadingDialogUtil.show(mContext, false);
    }

    @Override
    public void initListener() {
        moreImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        talkLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        socialHeadLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openMyPosts();
            }
        });

        remarkLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog opens prefilled with the current note name.
                final RemarkDialog remarkDialog = new RemarkDialog(mContext, userInfo.getNoteName(), new RemarkCallback() {
                    @Override
                    public void onConfirm(String remark, AbstractBaseDialog baseDialog) {
                        // An empty remark only shows a warning and keeps the dialog open; a
                        // non-empty one is sent and the dialog is closed.
                        if (TextUtils.isEmpty(remark)) {
                            YBGToastUtil.showWarning(mContext, "备注名不能为空");
                        } else {
                            updateRemark(userInfo, remark);
                            baseDialog.dismiss();
                        }
                    }
                });
                remarkDialog.show();
            }
        });

        avatarImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, BrowsePhotosActivity.class);
                ArrayList<String> urls = new ArrayList<String>();
                // The resolved avatar is written back onto userInfo before any URL is built from
                // it.
                userInfo.setAvatar(AvatarUtil.resolveAvatar(userInfo.getAvatar(), userInfo.getUserId()));

                if (!TextUtils.isEmpty(userInfo.getAvatar())) {
                    // AvatarUtil decides per user whether the viewer gets the thumbnail or the
                    // original image.
                    if (AvatarUtil.useThumbnail(userInfo.getUserId())) {
                        urls.add(ImageUrlHelper.getThumbUrl(userInfo.getAvatar()));
                    } else {
                        urls.add(ImageUrlHelper.getOriginalUrl(userInfo.getAvatar()));
                    }

                } else {
                    // With no avatar, the default image's resource id is passed as a string in
                    // place of a URL.
                    urls.add("" + R.mipmap.ybg_tx_default_man);
                }

                intent.putStringArrayListExtra("photoUrlList", urls);
                // The viewer opens on index 0, the only entry, with no extra actions.
                intent.putExtra("startPosition", 0);
                intent.putExtra("extraOperation", BrowsePhotosActivity.ExtraOperation.NONE);
                mContext.startActivity(intent);
                ((Activity) mContext).overridePendingTransition(R.anim.browse_photos_page_show_anim, 0);

            }
        });
    }

    @Override
    public void loadData() {
        showLoading(stateView);
        userInfoPresenter.loadUserInfo(targetSchoolId, targetId, targetUserType);
        userInfoPresenter.loadSocialPhotos(targetId, targetUserType, targetSchoolId);
    }

    @Override
    public void showUserInfo(UserInfo userPersonalDynamic) {
        if (userPersonalDynamic != null) {
            userInfo = userPersonalDynamic;
            // User type selects the rows. Type "1" fills the college, class and major rows; type
            // "2" relabels the rows as school and department and fills them from superior
            // department and department; any other type shows only the first row, under the
            // operating-content label.
            if ("1".equals(userPersonalDynamic.getUserType())) {
                //判断当前的全名是否存在,然后在赋值label
                if (!TextUtils.isEmpty(userPersonalDynamic.getCollegeName())) {
                    collegeLayout.setVisibility(View.VISIBLE);
                    schoolText.setText(userPersonalDynamic.getCollegeName());
                } else {
                    collegeLayout.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(userPersonalDynamic.getClassName())) {
                    classLayout.setVisibility(View.VISIBLE);
                    classText.setText(userPersonalDynamic.getClassName());
                } else {
                    classLayout.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(userPersonalDynamic.getMajorName())) {
                    majorLayout.setVisibility(View.VISIBLE);
                    majorText.setText(userPersonalDynamic.getMajorName());
                } else {
                    majorLayout.setVisibility(View.GONE);
                }

            } else if ("2".equals(userInfo.getUserType())) {
                label1Text.setText("学校");
                label2Text.setText("部门");
                majorLayout.setVisibility(View.GONE);

                if (!TextUtils.isEmpty(userPersonalDynamic.getSuperiorDepartment())) {
                    collegeLayout.setVisibility(View.VISIBLE);
                    schoolText.setText(userPersonalDynamic.getSuperiorDepartment());
                } else {
                    collegeLayout.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(userPersonalDynamic.getDepartment())) {
                    classLayout.setVisibility(View.VISIBLE);
                    classText.setText(userPersonalDynamic.getDepartment());
                } else {
                    classLayout.setVisibility(View.GONE);
                }
            } else {
                label1Text.setText("营运内容");
                classLayout.setVisibility(View.GONE);
                majorLayout.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(userPersonalDynamic.getScopt())) {
                    collegeLayout.setVisibility(View.VISIBLE);
                    schoolText.setText(userPersonalDynamic.getScopt());
                } else {
                    collegeLayout.setVisibility(View.GONE);
                }
            }
            //用户的真是名字
            if (!TextUtils.isEmpty(userPersonalDynamic.getUserName())) {
                realNameLayout.setVisibility(View.VISIBLE);
                realNameText.setText(userPersonalDynamic.getUserName());
            } else {
                realNameLayout.setVisibility(View.GONE);
            }
            //人名
            nameText.setText(TextUtils.isEmpty(userPersonalDynamic.getNickName()) ? userPersonalDynamic.getUserName() : userPersonalDynamic.getNickName());
            // A blank note name leaves the remark text as it was; setRelationship also writes the
            // relationship's note name there.
            if (!TextUtils.isEmpty(userPersonalDynamic.getNoteName())) {
                remarkText.setText("" + userPersonalDynamic.getNoteName());
            }
            // Any sex value other than "男", including an empty one, shows the girl icon.
            if ("男".equals(userPersonalDynamic.getSex())) {
                nameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap
                        .my_user_boy, 0);
            } else {
                nameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap
                        .my_user_girl, 0);
            }
            //头像
            userInfo.setAvatar(AvatarUtil.resolveAvatar(userInfo.getAvatar(), userInfo.getUserId()));
            // userInfo and userPersonalDynamic are the same object, so the thumbnail URL uses the
            // avatar resolved just above. Each load outcome feeds BackgroundBlurUtil, which draws
            // the blurred header from bigAvatarImage and myAvatarImage.
            ImageLoadUtil.displayImage(0, ImageUrlHelper.getThumbUrl(userPersonalDynamic.getAvatar()), avatarImage,
                            TextUtils.isEmpty(NetConstants.avatarBaseUrl) ?
                                    ImageLoadUtil.buildOptions(1000, R.mipmap.default_circle, R.mipmap.default_circle, R.mipmap.default_circle,
                                            true) :
                                    ImageLoadUtil.buildOptions(1000, R.mipmap.default_circle, R.mipmap.default_circle, R.mipmap.default_circle,
                                            true), new ImageLoadListener() {
                        @Override
                        public void onLoadingStarted(String s, View view) {

                        }

                        @Override
                        public void onLoadingFailed(String s, View view, String s1) {
                            try {
                                // Failure and cancel both pass a null bitmap to the blur.
                                BackgroundBlurUtil.applyBlur(bigAvatarImage, myAvatarImage, null, mContext);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }

                        @Override
                        public void onLoadingCancelled(String s, View view) {
                            try {
                                BackgroundBlurUtil.applyBlur(bigAvatarImage, myAvatarImage, null, mContext);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }

                        @Override
                        public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                            try {
                                // A null bitmap is replaced by the default avatar resource before
                                // blurring.
                                Bitmap bitmap1 = bitmap == null ? BitmapFactory.decodeResource(getResources(), R.mipmap.ybg_tx_default_man, null) : bitmap;
                                BackgroundBlurUtil.applyBlur(bigAvatarImage, myAvatarImage, bitmap1, mContext);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

            );

            // On the viewer's own profile the follow and button areas are hidden, and no
            // relationship is fetched.
            if (userPersonalDynamic.getUserId().equals(UserInfoHolder.getUser().getUserId())) {
                addLayout.setVisibility(View.GONE);
                buttonLayout.setVisibility(View.GONE);
                //关注按钮不可用时
            } else {
                addLayout.setVisibility(View.VISIBLE);
                buttonLayout.setVisibility(View.VISIBLE);
                // With friend actions disabled, the buttons stay hidden and no relationship is
                // requested.
                if (!FriendActionConfig.friendActionEnabled) {
                    buttonLayout.setVisibility(View.GONE);
                } else if (firstLoad) {
                    //获取关注信息.
                    friendshipPresenter.getRelationship(userInfo, targetId, targetUserType, targetSchoolId);
                }
            }
            // Cleared after any non-null profile, including the viewer's own, so later reloads
            // never fetch the relationship again.
            firstLoad = false;
            showContent(stateView);
        } else {
            showErrorState(stateView);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.my_user_detail;
    }

    @Override
    public void initViews() {
        // Target identity comes only from these extras; parseIntent accepts every intent.
        targetId = getIntent().getStringExtra("targetId");
        targetUserType = getIntent().getStringExtra("targetUserType");
        targetSchoolId = getIntent().getStringExtra("targetSchoolId");
        // -2 marks a launch without a position, which setResultData treats as no result to return.
        position = getIntent().getIntExtra("position", -2);

        avatarImage = (ImageView) findView(R.id.my_user_person);
        bigAvatarImage = (ImageView) findView(R.id.my_user_big_person);
        myAvatarImage = (ImageView) findView(R.id.my_user_my_person);
        backgroundImage = (ImageView) findView(R.id.my_user_my_backguoud);
        dampView = (DampView) findView(R.id.my_user_detail_sl);
        nameText = (TextView) findView(R.id.my_user_detail_info_name);
        realNameText = (TextView) findView(R.id.my_user_detail_info_ture_name);
        schoolText = (TextView) findView(R.id.my_user_detail_info_school);
        majorText = (TextView) findView(R.id.my_user_detail_info_major);
        classText = (TextView) findView(R.id.my_user_detail_info_class);

        moreImage = (ImageView) findView(R.id.my_user_detail_scoial_more);
        socialContainer = (LinearLayout) findView(R.id.my_user_detail_scoial_container);
        stateView = (MultiStateView) findView(R.id.common_multi_state_view);
        socialContainerLayout = (LinearLayout) findView(R.id.my_user_detail_scoial_container_layout);
        socialTitleText = (TextView) findView(R.id.my_user_detail_scoial_container_title);

        socialHeadLayout = (LinearLayout) findView(R.id.my_user_datail_scoial_head);
        remarkText = (TextView) findView(R.id.my_user_detail_info_remark);
        remarkLayout = (LinearLayout) findView(R.id.my_user_detail_info_remark_l);
        buttonLayout = (LinearLayout) findView(R.id.my_user_detail_button);

        addLayout = (LinearLayout) findView(R.id.my_user_detail_add);
        addImage = (ImageView) findView(R.id.my_user_detail_add_iv);
        addText = (TextView) findView(R.id.my_user_detail_add_tv);

        talkLayout = (LinearLayout) findView(R.id.my_user_detail_talk);
        label1Text = (TextView) findView(R.id.my_user_detail_text1);
        label2Text = (TextView) findView(R.id.my_user_detail_text2);
        classLayout = (LinearLayout) findView(R.id.my_user_linear1);
        majorLayout = (LinearLayout) findView(R.id.my_user_linear2);
        collegeLayout = (LinearLayout) findView(R.id.my_user_linear3);
        realNameLayout = (LinearLayout) findView(R.id.my_user_detail_info_linearLayout);

        initToolbar(toolbarHelper);

        dampView.setImageView(bigAvatarImage, myAvatarImage, backgroundImage, avatarImage);

        // Both presenters get this activity as their view, so their results come back to the
        // callback methods below.
        userInfoPresenter = new FriendshipPresenter2(this);
        friendshipPresenter = new FriendshipPresenter(this);

        // The first load starts here directly, without going through loadData.
        showLoading(stateView);
        userInfoPresenter.loadUserInfo(targetSchoolId, targetId, targetUserType);
        userInfoPresenter.loadSocialPhotos(targetId, targetUserType, targetSchoolId);
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public void initToolbar(ToolbarHelper helper) {
        helper.setTitle("");
        // The toolbar background is made fully transparent and gets a white back icon, so the
        // header image shows behind it.
        helper.getToolbarLayout().getBackground().setAlpha(0);
        helper.setBackIcon(R.mipmap.nav_back_btn_white);
    }

    @Override
    public boolean parseIntent(Intent intent) {
        return true;
    }

    @Override
    public void finish() {
        // The result has to be set before super.finish for the caller to receive it.
        setResultData();
        super.finish();
    }

    @Override
    protected void loadAvatar() {
        if (avatarImage != null) {
            if (userInfo != null) {
                userInfo.setAvatar(AvatarUtil.resolveAvatar(userInfo.getAvatar(), userInfo.getUserId()));
                ImageLoadUtil.displayImage(0, ImageUrlHelper.getThumbUrl(userInfo.getAvatar()), avatarImage,
                        TextUtils.isEmpty(NetConstants.avatarBaseUrl) ? ImageLoadUtil.getOptions(true) :
                                ImageLoadUtil.buildOptions(1000, R.mipmap.ybg_tx_default_man, R.mipmap.ybg_tx_default_man, R.mipmap.ybg_tx_default_man,
                                        true), null

                );
            }
        }
    }


    @Override
    public void setAddFriend(final UserInfo targetUser, String s) {
        if (targetUser != null && s != null) {
            showToast("关注成功");
            friendshipPresenter.getRelationship(targetUser, targetId, targetUserType, targetSchoolId);
            new RemarkDialog(mContext, targetUser.getNickName(), new RemarkCallback() {
                @Override
                public void onConfirm(String remark, AbstractBaseDialog baseDialog) {
                    if (TextUtils.isEmpty(remark)) {
                        YBGToastUtil.showWarning(mContext, "备注名不能为空");
                    } else {
                        updateRemark(targetUser, remark);
                        baseDialog.dismiss();
                    }
                }
            }).show();
        } else {
            YBGToastUtil.showWarning(mContext, mContext
                    .getString(R.string.network_or_service_error));
        }
        LoadingDialogUtil.dismiss();
    }

    @Override
    public void setDeleteFriend(UserInfo userPersonalDynamic, String s) {
        if (userPersonalDynamic != null && s != null) {
            friendshipPresenter.getRelationship(userPersonalDynamic, targetId, targetUserType, targetSchoolId);
        } else {
            YBGToastUtil.showWarning(mContext, mContext
                    .getString(R.string.network_or_service_error));
        }
        LoadingDialogUtil.dismiss();
    }

    @Override
    public void setRelationship(final UserInfo target, RelationObj relationship) {
        if (relationship == null) return;
        // Kept for setResultData, which returns it to the caller on finish.
        relationStatus = relationship.getStatus();
        // The remark text always takes the relationship's note name, whatever its value.
        remarkText.setText(relationship.getNoteName());
        if ("3".equals(relationship.getStatus())) {
            addImage.setImageResource(R.mipmap.my_user_both);
            addText.setText(mContext.getResources().getString(R.string.both_following));
            addLayout.setOnClickListener(new UnfollowClickListener(UserDetailActivity.this, target));
        } else if ("1".equals(relationship.getStatus())) {
            addImage.setImageResource(R.mipmap.my_user_fan);
            addText.setText(mContext.getResources().getString(R.string.following));
            addLayout.setOnClickListener(new CancelFollowClickListener(UserDetailActivity.this, target));
        } else {
            addText.setText(mContext.getResources().getString(R.string.follow));
            addImage.setImageResource(R.mipmap.my_user_add);
            addLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A true result from the profile-setup prompt stops the follow.
                    if(SocialProfileHelper.promptProfileSetup(mContext)){
                        return;
                    }
                    followUser(target);
                }
            });
        }
        showContent(stateView);
        // The profile is reloaded; firstLoad is already false, so showUserInfo does not request
        // the relationship again.
        userInfoPresenter.loadUserInfo(targetSchoolId, targetId, targetUserType);
    }

    @Override
    public void setUpdateNoteName(UserInfo info, String s) {
        if (info != null && s != null) {
            // The remark text and success toast appear only when the returned note name is
            // non-empty.
            if (!TextUtils.isEmpty(info.getNoteName())) {
                remarkText.setText("" + info.getNoteName());
                YBGToastUtil.showSuccess(mContext, "备注成功");
            }
        } else {
            YBGToastUtil.showWarning(mContext, mContext.getString(R.string.network_or_service_error));
        }

        LoadingDialogUtil.dismiss();
    }

    @Override
    public void showSocialPhotos(List<String> photoUrlList) {
        // A null list is ignored; the grid itself skips empty lists.
        if(photoUrlList != null) {
            showPhotoGrid(socialContainer, photoUrlList);
        }
    }

    /**
     * Package-private so that both confirm listeners can call it. It sends the delete with the
     * logged-in user's school id, and setDeleteFriend dismisses the loading dialog shown here.
     */
    final void unfollowUser(UserInfo targetInfo) {
        friendshipPresenter.deleteFriend(targetInfo, targetInfo.getUserId(), targetInfo.getUserType(), UserInfoHolder.getUser().getSchoolId());
        LoadingDialogUtil.show(mContext, false);
    }
}
