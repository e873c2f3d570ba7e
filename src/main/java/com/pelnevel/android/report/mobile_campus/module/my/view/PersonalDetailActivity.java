/*
 * Shows the signed-in user's profile: avatar, nickname and a list of info rows rebuilt from a
 * user-info request whenever it loads. loadUserInfo clears infoContainer and fills it through
 * showStudentInfo or showTeacherInfo, and both end in addAccountRows. addAccountRows records
 * insertIndex before it appends the QQ/WeChat rows, and the asynchronous phone-status callback
 * later inserts the phone and email rows at that index. Changing the avatar is a chain of activity
 * results: camera or album, then crop into avatarFileName, then uploadAvatar. Request code 6 and
 * event code 4 both trigger a full reload. The systemSwitch flags decide which rows are shown or
 * editable.
 */
package com.pelnevel.android.report.mobile_campus.module.my.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelnevel.android.lyyd.base.UrlUtil;
import com.pelnevel.android.lyyd.base.base.BaseActivityEx;
import com.pelnevel.android.lyyd.base.route.RouteConstants;
import com.pelnevel.android.lyyd.base.globalinfo.GlobalParamInfo;
import com.pelnevel.android.lyyd.base.globalinfo.entity.PhoneStatus;
import com.pelnevel.android.lyyd.base.globalinfo.entity.SystemSwitch;
import com.pelnevel.android.lyyd.report.baseapp.core.storage.local.file.FileConstant;
import com.pelnevel.android.lyyd.report.baseapp.core.network.request.config.environment.EnvironmentSwitcher;
import com.pelnevel.android.lyyd.report.baseapp.media.image.picker.ImagePicker;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetCallback;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.schoolutil.SchoolEntityUtils;
import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.user.UserInfoHolder;
import com.pelnevel.android.lyyd.report.baseapp.work.module.login.entity.UserEntity;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.weiget.dialog.AvatarDialogListener;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.weiget.dialog.ChooseAvatarDialog;
import com.pelnevel.android.lyyd.report.baselibrary.framework.bean.EventBusBean;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHelper;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.permission.ChooserCallback;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.DensityUtils;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.EventBusUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.FileUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.ImageLoadUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LoadingDialogUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.PageLogUtil;
import com.pelnevel.android.report.mobile_campus.R;
import com.pelnevel.android.report.mobile_campus.callback.RequestCallback;
import com.pelnevel.android.report.mobile_campus.module.common.request.AvatarUploader;
import com.pelnevel.android.report.mobile_campus.module.common.request.PhoneStatusLoader;
import com.pelnevel.android.report.mobile_campus.module.common.request.UserInfoLoader;
import com.pelnevel.android.report.mobile_campus.module.launch.entity.AvatarEntity;
import com.pelnevel.android.report.mobile_campus.module.my.getuserinfo.entity.MobileCampusUserInfo;

import java.util.List;

/**
 * Every profile row lives in infoContainer and is discarded on each reload, so views created in
 * the show methods must not be held across loads.
 */
public class PersonalDetailActivity extends BaseActivityEx {

    private ImageView avatarImage;
    private TextView avatarText;
    /**
     * Parent of every info row and divider; loadUserInfo empties it before each rebuild.
     */
    public LinearLayout infoContainer;
    private RelativeLayout avatarRow;
    private AvatarUploader avatarUploader;
    private View phoneItemView;
    private UserInfoLoader userInfoLoader;
    private PhoneStatusLoader phoneStatusLoader;
    /**
     * The last profile returned by loadUserInfo; it is null until the first response, and until
     * then the nickname row ignores clicks.
     */
    MobileCampusUserInfo userInfo;

    LinearLayout nickNameRow, nickNameLayout;
    TextView nickNameView;
    /**
     * Child index in infoContainer where the phone row is inserted; the email row goes at
     * insertIndex + 1.
     */
    int insertIndex;        //插入下标
    /**
     * Read once in initViews; it must be set before refreshAvatar and refreshNickNameVisibility
     * run, since both dereference it.
     */
    SystemSwitch systemSwitch;

    /**
     * One path serves as the camera output, the crop output and the upload source, so every step
     * of the avatar flow reads and writes this same file.
     */
    private String avatarFileName = FileConstant.AVATAR_PATH;
    /**
     * Replaced on every render by addAccountRows; only the newest QQ and WeChat rows are
     * referenced.
     */
    View qqView;
    View wechatView;

    @Override
    protected int getLayoutId() {
        return R.layout.mobile_campus_activity_personal_detail;
    }

    @Override
    public void initViews() {
        avatarImage = findView(R.id.personal_info_iv_avatar);
        avatarText = findView(R.id.personal_info_tv_avatar);
        infoContainer = findView(R.id.layoutContainer);
        avatarRow = findView(R.id.layout);
        nickNameRow = findView(R.id.llLayout);
        nickNameLayout = findView(R.id.llNickNameLayout);
        nickNameView = findView(R.id.tvNickName);

        // The loaders are created before any request, because loadUserInfo below uses
        // userInfoLoader at once.
        avatarUploader = new AvatarUploader();
        userInfoLoader = new UserInfoLoader();
        phoneStatusLoader = new PhoneStatusLoader();
        systemSwitch = GlobalParamInfo.getInstance().getSystemSwitch();

        // The avatar and nickname visibility come from cached data and show immediately, while the
        // info rows wait for the network response started by loadUserInfo.
        refreshAvatar();
        refreshNickNameVisibility();
        loadUserInfo();
    }

    @Override
    public boolean parseIntent(Intent intent) {
        return true;
    }

    @Override
    public void initListener() {
        avatarRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAvatarChooser();
            }
        });

        nickNameRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switch value "0" keeps the nickname visible, as refreshNickNameVisibility shows,
                // but makes it read-only; any other value opens the editor with the current
                // nickname.
                SystemSwitch.NickName nickName = systemSwitch.nickName;
                if (nickName != null && "0".equals(nickName.nickName)) {
                    showToast("暂不支持修改昵称");
                } else {
                    if (userInfo != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString("nickname", userInfo.getNickname());
                        navigateTo(((Activity) context), RouteConstants.EDIT_NICKNAME, bundle);
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent intent) {
        // Cancelled or failed results are ignored for every request code, but super is still
        // called below.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 59730:
                    // The camera wrote straight to avatarFileName, so it is cropped in place to a
                    // square whose two sides are both avatar_large_size.
                    startActivityForResult(ImagePicker.getCropIntent(this.context, avatarFileName, avatarFileName, getResources().getDimensionPixelOffset(R.dimen.avatar_large_size), getResources().getDimensionPixelOffset(R.dimen.avatar_large_size)),
                            59732);
                    break;
                case 59731:
                    // The album returns a content Uri, which is turned into a file path; the crop
                    // writes to avatarFileName, so the picked album image itself is left
                    // unchanged.
                    Uri photoUri = intent.getData();
                    String path = FileUtil.getPathFromUri(PersonalDetailActivity.this.context, photoUri);
                    startActivityForResult(ImagePicker.getCropIntent(this.context, path, avatarFileName, getResources().getDimensionPixelOffset(R.dimen.avatar_large_size), getResources().getDimensionPixelOffset(R.dimen.avatar_large_size)),
                            59732);
                    break;
                case 59732:
                    if (null == avatarFileName){
                        return;
                    }
                    // The loading dialog shown here is dismissed in the upload callback's
                    // onFinish.
                    showLoading();
                    uploadAvatar("", avatarFileName);
                    break;
                // Request code 6 is used by the bind-email and bind-phone navigations; returning
                // from either refetches the profile, so the new value shows.
                case 6:
                    loadUserInfo();
                    break;
                default:
                    break;
            }
        }

        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The upload callback calls refreshAvatar and setResult on this activity, so an unfinished
        // upload is cancelled when the activity goes away.
        avatarUploader.cancel();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (phoneItemView != null) {
            TextView tvPhone = (TextView) phoneItemView.findViewById(R.id.personal_info_tv_value);
            TextView tvPhoneKey = (TextView) phoneItemView.findViewById(R.id.personal_info_tv_key);
            if (TextUtils.isEmpty(UserInfoHolder.getUser().getBindMobile())) {
                tvPhoneKey.setText("*绑定手机");
                tvPhone.setText("暂未绑定手机号码");
                tvPhoneKey.setTextColor(getResources().getColor(R.color.common_color_18));
                tvPhone.setTextColor(getResources().getColor(R.color.common_color_18));
                tvPhone.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.arrow_right1), null);
                tvPhone.setCompoundDrawablePadding(DensityUtils.dp2px(context, 12));
            } else {
                tvPhoneKey.setText("绑定手机");
                tvPhone.setText(UserInfoHolder.getUser().getBindMobile());
                tvPhoneKey.setTextColor(getResources().getColor(R.color.common_color_1));
                tvPhone.setTextColor(getResources().getColor(R.color.common_color_1));
                tvPhone.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
        }
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public void initToolbar(ToolbarHelper toolbarHelper) {
        super.initToolbar(toolbarHelper);
        toolbarHelper.setTitle(context.getResources().getString(R.string.my_info));
    }

    @Override
    public void onEvent(EventBusBean eventBusBean) {
        super.onEvent(eventBusBean);
        // Event code 4 refetches and rebuilds every row; the avatar upload posts code 16, so it
        // does not cause a reload here.
        if (eventBusBean.getCode() == 4) {
            loadUserInfo();
        }
    }

    /**
     * Student rows are appended in a fixed order with no dividers between them, and any field with
     * an empty value is dropped because createInfoRow returns null for it.
     */
    public void showStudentInfo(MobileCampusUserInfo userInfo) {
        nickNameView.setText(TextUtils.isEmpty(userInfo.getNickname()) ? "" : userInfo.getNickname());
        nickNameView.setTextColor(SchoolEntityUtils.getSchoolEntity().getMainColor());

        addInfoRowIfPresent(createInfoRow("姓名", userInfo.getUserName()));
        addInfoRowIfPresent(createInfoRow("入学年份", userInfo.getGrade()));

        // The 12dp top margin is not used by the student rows; it is only passed on to
        // addAccountRows.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = DensityUtils.dp2px(context, 12);

        addInfoRowIfPresent(createInfoRow("学院", userInfo.getDepartment()));
        addInfoRowIfPresent(createInfoRow("专业", userInfo.getProfessionName()));
        addInfoRowIfPresent(createInfoRow("班级", userInfo.getClassName()));

        View fundAccountRow = createInfoRow("公积金账号", userInfo.getCommonAccount());
        if (fundAccountRow != null) {
            infoContainer.addView(fundAccountRow);
        }

        addAccountRows(layoutParams, userInfo);
    }

    /**
     * Each optional teacher row after the name adds its divider only when the row exists, so an
     * absent field never leaves a stray divider.
     */
    public void showTeacherInfo(MobileCampusUserInfo userInfo) {

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = DensityUtils.dp2px(context, 12);
        showIdePhoto(userInfo.getIdePhoto());

        nickNameView.setText(TextUtils.isEmpty(userInfo.getNickname()) ? "" : userInfo.getNickname());
        nickNameView.setTextColor(SchoolEntityUtils.getSchoolEntity().getMainColor());

        View nameRow = createInfoRow("姓名", userInfo.getUserName());
        if (nameRow != null) {
            infoContainer.addView(nameRow);
        }

        View departmentRow = createInfoRow("部门", TextUtils.isEmpty(userInfo.getDepartment()) ? "" : userInfo.getDepartment());
        if (departmentRow != null) {
            addDivider();
            infoContainer.addView(departmentRow);
        }

        // An empty position falls back to "教师", so this row is never null and always appears.
        View zwRow = createInfoRow(getString(R.string.mobile_campus_personal_detail_zw), TextUtils.isEmpty(userInfo.getPosition())?"教师":userInfo.getPosition());
        if (zwRow != null) {
            addDivider();
            infoContainer.addView(zwRow);
        }

        View birthdayRow = createInfoRow("出生日期", userInfo.getBirthDate());
        if (birthdayRow != null) {
            addDivider();
            infoContainer.addView(birthdayRow);
        }

        View nationRow = createInfoRow("民族", userInfo.getNation());
        if (nationRow != null) {
            addDivider();
            infoContainer.addView(nationRow);
        }


        View maxDegreeRow = createInfoRow("最高学位", userInfo.getMaxDegree());
        if (maxDegreeRow != null) {
            addDivider();
            infoContainer.addView(maxDegreeRow);
        }

        View workDateRow = createInfoRow("参加工作日期", userInfo.getWorkDate());
        if (workDateRow != null) {
            addDivider();
            infoContainer.addView(workDateRow);
        }

        View joinSchoolDateRow = createInfoRow("来校日期", userInfo.getSourceDate());
        if (joinSchoolDateRow != null) {
            addDivider();
            infoContainer.addView(joinSchoolDateRow);
        }

        // The bound mobile is preferred and the registered mobile is the fallback; the row opens a
        // new group with a 12dp top margin and no divider, and is left out entirely for the school
        // id "HNSY".
        View phoneRow = createInfoRow("手机", TextUtils.isEmpty(userInfo.getBindMobile()) ? userInfo.getMobileNo() : userInfo.getBindMobile());
        if (!"HNSY".equals(EnvironmentSwitcher.getInstance().getSchoolId()) && phoneRow != null) {
            infoContainer.addView(phoneRow, layoutParams);
        }

        View shortNumberRow = createInfoRow("短号", userInfo.getMobileShortNo());
        if (shortNumberRow != null) {
            addDivider();
            infoContainer.addView(shortNumberRow);
        }

        // The office address is read from the cached UserInfoHolder user, not from the freshly
        // loaded userInfo.
        View officeRow = createInfoRow("办公地址", UserInfoHolder.getUser().getBusinessAddress());
        if (officeRow != null) {
            addDivider();
            infoContainer.addView(officeRow, layoutParams);
        }

        View fundAccountRow = createInfoRow("公积金账号", userInfo.getCommonAccount());
        if (fundAccountRow != null) {
            addDivider();
            infoContainer.addView(fundAccountRow, layoutParams);
        }

        addAccountRows(layoutParams, userInfo);
    }

    /**
     * Null-tolerant append, so the student rows can pass createInfoRow's result straight in.
     */
    private void addInfoRowIfPresent(View row) {
        if (row != null) {
            infoContainer.addView(row);
        }
    }

    /**
     * The 1dp grey line sits inside a white FrameLayout with a 12dp left margin, so the inset
     * strip on the left is white rather than the container background.
     */
    private void addDivider() {
        View view = new View(context);
        FrameLayout dividerLayout = new FrameLayout(context);
        dividerLayout.setBackgroundColor(getResources().getColor(R.color.ybg_white));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(context, 1));
        params.leftMargin = DensityUtils.dp2px(context, 12);
        view.setLayoutParams(params);
        view.setBackgroundColor(Color.parseColor("#dfe4ea"));
        dividerLayout.addView(view);
        infoContainer.addView(dividerLayout);
    }

    /**
     * Returns null when the value is null or empty, and every caller checks for that, so this is
     * how missing fields are dropped; for example an empty nation gives no nation row and, for
     * teachers, no divider either.
     */
    public View createInfoRow(String key, String value) {
        if (TextUtils.isEmpty(value)) return null;
        View view = LayoutInflater.from(context).inflate(R.layout.mobile_campus_my_item_personalinfo_stringnoteditable, null);
        TextView tvKey = view.findViewById(R.id.personal_info_tv_key);
        tvKey.setText(TextUtils.isEmpty(key) ? "" : key);
        TextView tvValue = view.findViewById(R.id.personal_info_tv_value);
        tvValue.setText(TextUtils.isEmpty(value) ? "" : value);
        // Only the name row gets the fixed blue value colour; every other row keeps the layout's
        // default colour.
        if (key.equals("姓名")) {
            tvValue.setTextColor(Color.parseColor("#1b68b7"));
        }
        return view;
    }

    /**
     * Unlike createInfoRow, this always returns a row, even when the value is empty, and shows a
     * right arrow; the value passed to the editor is captured now, so an edit only shows here
     * after a reload.
     */
    public View createEditableRow(final String key, final String value ) {
        View view = LayoutInflater.from(context).inflate(R.layout.mobile_campus_my_item_personalinfo_stringnoteditable, null);
        TextView tvKey = view.findViewById(R.id.personal_info_tv_key);
        tvKey.setText(key);
        TextView tvValue = view.findViewById(R.id.personal_info_tv_value);
        tvValue.setText(TextUtils.isEmpty(value) ? "" : value);
        tvValue.setTextColor(SchoolEntityUtils.getSchoolEntity().getMainColor());
        ImageView rigntArrow = view.findViewById(R.id.ivRightArrow);
        rigntArrow.setVisibility(View.VISIBLE);

        LinearLayout layout = view.findViewById(R.id.llLayout);

        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //QQ/微信开关为1时才允许修改
                String qqAndWeChat = systemSwitch.getQqAndWechat();
                // The switch is read at click time: addAccountRows shows these rows for both "0"
                // and "1", but only "1" opens the editor.
                if (!TextUtils.isEmpty(qqAndWeChat) && "1".equals(qqAndWeChat)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("title", key);
                    bundle.putString("content", value);
                    navigateTo((Activity) context, RouteConstants.EDIT_CONTENT, bundle);
                } else {
                    showToast("暂不支持修改");
                }
            }
        });
        return view;
    }

    /**
     * When the url is non-empty, the hidden layoutIDE block is revealed and the photo loads with
     * ic_empty as placeholder and error image; when it is empty, the block keeps its inflated
     * visibility.
     */
    private void showIdePhoto(String url) {
        if (!TextUtils.isEmpty(url)) {
            findViewById(R.id.layoutIDE).setVisibility(View.VISIBLE);
            ImageView imgIDE = findViewById(R.id.imgIDE);
            TextView tv = findViewById(R.id.tv);
            if (TextUtils.isEmpty(url)) {
                imgIDE.setVisibility(View.GONE);
                tv.setText("--");
                tv.setVisibility(View.VISIBLE);
            } else {
                ImageLoadUtil.loadImage(0, url, imgIDE, ImageLoadUtil.buildOptions(0, R.mipmap.ic_empty, R.mipmap.ic_empty, R.mipmap.ic_empty, true), 2000);
            }
        }
    }

    /**
     * Produces one of three displays: the first character of the user name (for example "张三" gives
     * "张"), the default avatar image when there is no name, or the remote avatar image.
     */
    private void refreshAvatar() {
        //判断头像是否展示
        SystemSwitch.TouXiang touXiang = systemSwitch.touxiang;
        // Avatar switch "0" turns photos off, so a stored avatar is never loaded in this branch.
        if (touXiang != null && "0".equals(touXiang.touxiang)) {
            String userName = UserInfoHolder.getUser().getUserName();
            if (!TextUtils.isEmpty(userName)) {
                avatarImage.setVisibility(View.GONE);
                avatarText.setVisibility(View.VISIBLE);
                avatarText.setText(String.valueOf(userName.charAt(0)));
            } else {
                avatarImage.setVisibility(View.VISIBLE);
                avatarText.setVisibility(View.GONE);
                avatarImage.setImageResource(R.mipmap.default_avatar);
            }
        } else {
            if (TextUtils.isEmpty(UserInfoHolder.getUser().getAvatar())) {
                String userName = UserInfoHolder.getUser().getUserName();
                if (!TextUtils.isEmpty(userName)) {
                    avatarImage.setVisibility(View.GONE);
                    avatarText.setVisibility(View.VISIBLE);
                    avatarText.setText(String.valueOf(userName.charAt(0)));
                } else {
                    avatarImage.setVisibility(View.VISIBLE);
                    avatarText.setVisibility(View.GONE);
                    avatarImage.setImageResource(R.mipmap.default_avatar);
                }
            } else {
                avatarImage.setVisibility(View.VISIBLE);
                avatarText.setVisibility(View.GONE);
                // The stored avatar is an identifier, which UrlUtil turns into a loadable image
                // url.
                String url = UrlUtil.getImageUrl(UserInfoHolder.getUser().getAvatar());
                ImageLoadUtil.loadImage(0, url, avatarImage, ImageLoadUtil.buildOptions(1000, R.mipmap.default_avatar, R.mipmap.default_avatar, R.mipmap.default_avatar, true), 2000);
            }
        }
    }

    /**
     * Values "0" and "1" show the nickname area and any other value hides it; when the nickName
     * config is null, the layout keeps its inflated visibility.
     */
    private void refreshNickNameVisibility() {
        SystemSwitch.NickName nickName = systemSwitch.nickName;
        if (nickName != null) {
            if ("0".equals(nickName.nickName) || "1".equals(nickName.nickName)) {
                nickNameLayout.setVisibility(View.VISIBLE);
            } else {
                nickNameLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * On success, the uuid returned by the server becomes the user's avatar in UserInfoHolder and
     * is saved; then the avatar is redrawn, event 16 is posted, and RESULT_OK is set for the
     * caller. A null entity or empty uuid changes nothing, and a failure only shows the server
     * message.
     */
    private void uploadAvatar(String url, String file) {
        RequestCallback<AvatarEntity> callback = new RequestCallback<AvatarEntity>(AvatarEntity.class) {
            @Override
            public void onFinish(Object obj) {
                LoadingDialogUtil.dismiss();
            }

            @Override
            public void onFailure(String errCode, String errMsg, String reqCode, Object obj) {
                showToast(errMsg);
            }

            @Override
            public void onSuccess(String errCode, String errMsg, String reqCode, AvatarEntity avatarEntity, Object obj) {
                if (avatarEntity == null || TextUtils.isEmpty(avatarEntity.getUuid())) return;
                UserEntity userInfo = UserInfoHolder.getUser();
                userInfo.setAvatar(avatarEntity.getUuid());
                UserInfoHolder.saveUser(userInfo);
                refreshAvatar();
                EventBusUtil.post(16, null);
                setResult(RESULT_OK);
            }

            @Override
            public void onStart(Object obj) {

            }
        };
        // The url argument is passed through to the uploader as given; onActivityResult always
        // passes an empty string.
        avatarUploader.setCallback(callback).upload(this, url, file);
    }

    /**
     * Only the phone-status success callback calls this, so the email row appears only when that
     * request succeeds, and always directly after the phone row.
     */
    private void addEmailRow() {
        final String email = UserInfoHolder.getUser().getEmail();
        ViewGroup viewemail = (ViewGroup) LayoutInflater.from(this.context).inflate(R.layout.mobile_campus_my_item_personalinfo_bindemial_item, null);
        TextView tvEmail = viewemail.findViewById(R.id.tvEmail);
        LinearLayout llEmailContainer = viewemail.findViewById(R.id.ll_email_container);
        tvEmail.setText(TextUtils.isEmpty(email) ? "" : email);
        llEmailContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 6 makes onActivityResult reload the profile when the bind-email
                // screen returns OK.
                navigateForResult(((Activity) context), RouteConstants.BIND_EMAIL, null, 6);
            }
        });
        infoContainer.addView(viewemail, insertIndex + 1);
    }

    /**
     * Fetches the phone-binding status, and on success inserts the phone row at insertIndex; the
     * QQ row, which addAccountRows placed at that index, shifts down. For example, with
     * insertIndex 5: QQ is at 5 and WeChat at 6; the phone row goes in at 5 and QQ moves to 6; the
     * email row then goes in at 6, giving phone, email, QQ, WeChat.
     */
    private void addPhoneRow() {
        final String bindMobile = UserInfoHolder.getUser().getBindMobile();
        NetCallback<PhoneStatus> callback = new NetCallback<PhoneStatus>(PhoneStatus.class) {
            @Override
            public void onFinish(Object obj) {
                LoadingDialogUtil.dismiss();
            }

            @Override
            public void onStart(Object obj) {
                super.onStart(obj);
                // The loading dialog is not cancellable and stays up until onFinish.
                LoadingDialogUtil.show(context, false);
            }

            @Override
            public void onSuccess(String errCode, String errMsg, String url, PhoneStatus status, Object obj) {
                // Anything but errCode "0" with a non-null status adds no phone or email row;
                // failures are silent.
                if (!"0".equals(errCode) || status == null) return;
                // The status is stored globally before the row is built, so other screens can read
                // it.
                GlobalParamInfo.getInstance().setPhoneStatus(status);
                ViewGroup viewPhone = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.mobile_campus_my_item_personalinfo_bindphone_item, null);
                TextView tvPhone = viewPhone.findViewById(R.id.tvPhone);
                LinearLayout llPhoneContainer = viewPhone.findViewById(R.id.ll_phone_container);
                tvPhone.setText(TextUtils.isEmpty(bindMobile) ? "" : bindMobile);
                tvPhone.setTextColor(SchoolEntityUtils.getSchoolEntity().getMainColor());
                llPhoneContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        // The bind-phone screen receives the server's bind state, whether SMS
                        // verification is needed, whether a phone is already bound, and the
                        // current number.
                        bundle.putString("bindPhoneState", status.bindPhone);
                        bundle.putBoolean("needSmsVertify", status.message);
                        bundle.putBoolean("hasBindPhone", status.hasPhone);
                        bundle.putString("currentBindPhone", bindMobile);
                        navigateForResult(((Activity) context), RouteConstants.BIND_PHONE, bundle, 6);
                    }
                });
                infoContainer.addView(viewPhone, insertIndex);
                addEmailRow();
            }

            @Override
            public void onFailure(String errCode, String errMsg, String url, Object obj) {
            }
        };

        phoneStatusLoader.setCallback(callback)
                .getPhoneStatus(UserInfoHolder.getUser().getUserId(), UserInfoHolder.getUser().getUserType());
    }

    /**
     * Appends the ID row, the optional QQ/WeChat rows and the asynchronous phone/email rows, and
     * sets insertIndex in every branch so the later phone insert always has a valid position.
     */
    private void addAccountRows(LinearLayout.LayoutParams layoutParams, MobileCampusUserInfo userInfo) {

        View jobNumberRow = createInfoRow("工号/学号", userInfo.getUserId());
        if (jobNumberRow != null) {
            // Student rows have no dividers, so the ID row gets one only for other user types.
            if (!"1".equals(userInfo.getUserType())) {
                addDivider();
            }
            infoContainer.addView(jobNumberRow);
        }

        String qqWeChatSwitch = systemSwitch.getQqAndWechat();
        // Switch values "0" and "1" both show the QQ and WeChat rows; createEditableRow's click
        // handler decides whether they can be edited.
        if ("0".equals(qqWeChatSwitch) || "1".equals(qqWeChatSwitch)) {
            qqView = createEditableRow("QQ号", userInfo.getBindQq());
            wechatView = createEditableRow("微信号", userInfo.getBindWechat());
            // insertIndex is set here, or to the end of the list when these rows are absent.
            // addPhoneRow reads it later, when its response arrives, so it must point at the slot
            // where the QQ row starts.
            insertIndex = infoContainer.getChildCount();
            PageLogUtil.debug("childCount", "childCount = " + insertIndex);
            // insertIndex equals the child count here, so this insert adds the row at the end.
            infoContainer.addView(qqView, insertIndex);
            infoContainer.addView(wechatView);
        } else {
            insertIndex = infoContainer.getChildCount();
        }


        //是否支持绑定手机
        if (!"0".equals(GlobalParamInfo.getInstance().getSystemSwitch().personalDetailPage.bindPhone)) {
            // Any bindPhone value other than "0" starts the phone-status request; its rows are
            // added later, when the response arrives.
            addPhoneRow();
        }


    }

    /**
     * 加载用户信息
     */
    private void loadUserInfo() {
        // The response replaces userInfo and clears every row so a reload never duplicates them;
        // the cached user type picks the layout, "1" for students and "2" for teachers, and any
        // other type leaves the list empty.
        RequestCallback<MobileCampusUserInfo> mobileCampusUserInfoRequestCallback = new RequestCallback<MobileCampusUserInfo>(MobileCampusUserInfo.class) {
            @Override
            public void onSuccess(String errCode, String errMsg, String reqCode, final MobileCampusUserInfo userInfo, Object obj) {
                PersonalDetailActivity.this.userInfo = userInfo;
                infoContainer.removeAllViews();
                String userType = UserInfoHolder.getUser().getUserType();
                switch (userType) {
                    case "1":
                        showStudentInfo(userInfo);
                        break;
                    case "2":
                        showTeacherInfo(userInfo);
                }
            }
        };
        // The request is keyed on the cached user's school id, user id and user type; the last
        // argument is passed as an empty string.
        userInfoLoader.setCallback(mobileCampusUserInfoRequestCallback).getUserInfo(UserInfoHolder.getUser().getSchoolId(), UserInfoHolder.getUser().getUserId(), UserInfoHolder.getUser().getUserType(), "");

    }


    /**
     * Avatar switch "0" blocks changes with a toast; otherwise the dialog starts the album (59731)
     * or camera (59730) request, and onActivityResult carries either one on to the crop and
     * upload.
     */
    private void showAvatarChooser() {
        SystemSwitch.TouXiang touXiang = systemSwitch.touxiang;
        if (touXiang != null && "0".equals(touXiang.touxiang)) {
            showToast("暂不支持修改头像");
        } else {
            new ChooseAvatarDialog(context, new AvatarDialogListener() {
                @Override
                public void onSelectAlbum() {
                    requestStoragePermission(new ChooserCallback() {
                        @Override
                        public void onResult(int requestCode, List<String> permissions) {
                            // The album intent starts only after the storage permission request
                            // reports back.
                            startActivityForResult(ImagePicker.getAlbumIntent(), 59731);
                        }
                    });
                }

                @Override
                public void onSelectCamera() {
                    requestPermission(131, new ChooserCallback() {
                        @Override
                        public void onResult(int requestCode, List<String> permissions) {
                            // The camera is told to write to avatarFileName, which is why the
                            // camera branch of onActivityResult crops that same file.
                            startActivityForResult(ImagePicker.getCameraIntent(context, avatarFileName), 59730);
                        }
                    });
                }
            }).show();
        }
    }
}
