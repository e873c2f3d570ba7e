/*
 * Builds the "my" tab page: it inflates a data-bound layout, keeps references to its rows, tints
 * their icons with the school's main color, and shows, hides or resizes rows based on the school
 * id, login state and server switches. initViews fills the view fields and the presenter that
 * initListener, onResume and the click handlers later read, so it has to run before them. The
 * avatar is drawn from the user captured in initViews and redrawn when the personal detail screen
 * returns with request code 100. The change-password and logout flows each open a loading dialog
 * before their request and close it in the request's finish callback.
 */
package com.pelnevel.android.report.mobile_campus.module.my.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.databinding.DataBindingUtil;

import com.pelnevel.android.lyyd.base.base.BaseFragment;
import com.pelnevel.android.lyyd.base.route.RouteConstants;
import com.pelnevel.android.lyyd.base.UrlUtil;
import com.pelnevel.android.lyyd.base.globalinfo.GlobalParamInfo;
import com.pelnevel.android.lyyd.base.globalinfo.entity.SystemSwitch;
import com.pelnevel.android.lyyd.base.track.EventTracker;
import com.pelnevel.android.lyyd.report.baseapp.manager.data.stat.StatReporter;
import com.pelnevel.android.lyyd.report.baseapp.core.network.request.config.environment.EnvironmentSwitcher;
import com.pelnevel.android.lyyd.report.baseapp.dialog.ConfirmDialog;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.EntityCallback;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetCallback;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.schoolutil.SchoolEntityUtils;
import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.BaseApplication;
import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.user.LifeManagerHelper;
import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.user.UserInfoHolder;
import com.pelnevel.android.lyyd.report.baseapp.work.module.login.entity.UserEntity;
import com.pelnevel.android.lyyd.report.baseapp.work.module.main.apps.entity.AppInfo;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.weiget.LoaderWidget;
import com.pelnevel.android.lyyd.report.baselibrary.framework.BaselibarayApplication;
import com.pelnevel.android.lyyd.report.baselibrary.framework.view.listener.SafeClickListener;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.BaseActivity;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHelper;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.ActionLogger;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.DensityUtils;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.ImageLoadUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.IntentUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LoadingDialogUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LogUtil;
import com.pelnevel.android.report.mobile_campus.R;
import com.pelnevel.android.report.mobile_campus.databinding.FragmentMyPageBinding;
import com.pelnevel.android.report.mobile_campus.module.app.entity.YDAPPInfo;
import com.pelnevel.android.report.mobile_campus.module.app.util.AppJumper;
import com.pelnevel.android.report.mobile_campus.module.account.request.LogoutRequest;
import com.pelnevel.android.report.mobile_campus.module.common.request.UserInfoLoader;
import com.pelnevel.android.report.mobile_campus.module.my.entity.GetChangePasswUrl;
import com.pelnevel.android.report.mobile_campus.module.my.widget.ModifyTipsDialog;

/**
 * Depends on createContentView having inflated the binding before initViews runs, because
 * initViews calls binding.setUser and looks up rows with findView.
 */
public class MyFragment extends BaseFragment {

    private FragmentMyPageBinding binding;
    private TextView settingView;
    private TextView qrCodeView;
    private TextView downloadView;
    private TextView fileManagerView;
    private TextView parentDepartmentView;
    private TextView feedbackView;
    private ImageView avatarImage;
    private TextView avatarTextView;
    private TextView addView;
    private TextView passwordView;
    private TextView logoutView;
    private TextView questionView;
    private RelativeLayout detailLayout;
    /**
     * Captured once in initViews from UserInfoHolder; onResume reads department and position from
     * it, and onActivityResult copies only the avatar back into it.
     */
    private UserEntity currentUser;
    /**
     * Created at the top of initViews; changePassword calls it, so the password row must not be
     * clicked before initViews has run.
     */
    private UserInfoLoader presenter;
    private LoaderWidget loader;
    /**
     * Built once in initViews and reused each time the server answers type "1"; onDestroy closes
     * it if it is still showing.
     */
    private ModifyTipsDialog passwordTipsDialog;

    LinearLayout contentLayout;
    /**
     * Kept as a field so the logout request's finish callback, which runs later, can close the
     * dialog it was started from.
     */
    ConfirmDialog logoutDialog;

    /**
     * Appended directly to the school's base URL when the download row is clicked.
     */
    private final String promotionPath = "/webconsole/ydxy/promotion";

    /**
     * Shows a loading dialog, asks the server how this school handles password changes, and
     * branches on the returned type.
     */
    private void changePassword() {
        LoadingDialogUtil.show(activity, false);
        presenter.getChangePasswordUrl(new EntityCallback<GetChangePasswUrl>(GetChangePasswUrl.class) {
            @Override
            public void onFinish(Object extra) {
                super.onFinish(extra);
                // Closes the loading dialog opened at the start of changePassword.
                LoadingDialogUtil.dismiss();
            }

            @Override
            public void onSuccess(String requestPath, String code, String type, GetChangePasswUrl entity, Object extra) {
                // "0" opens the in-app change-password route, "1" shows the tip dialog with one
                // button and no confirm listener, "2" opens the URL the school supplies; any other
                // value shows nothing.
                switch (entity.type) {
                    case "0":
                        // h5界面修改
                        navigateTo(activity, RouteConstants.CHANGE_PASSWORD,null);
                        break;
                    case "1":
                        // 弹框文字提示
                        passwordTipsDialog.setSingleButton(true);
                        passwordTipsDialog.setConfirmText("确定");
                        passwordTipsDialog.setOnConfirmListener(null);
                        passwordTipsDialog.show();
                        break;
                    case "2":
                        // 前往他们学校统一界面
                        AppJumper.openUrl((BaseActivity)activity,"",entity.lyyd3_change_password_fromSchool);
                        break;
                }
            }

        }).start();
    }

    /**
     * Picks one of three renderings: with an avatar path, the image view loads the full URL;
     * without one but with a user name, the text view shows its first character (name "Lin" gives
     * "L"); with neither, the default avatar image is shown. currentUser must already be set.
     */
    private void refreshAvatar(){
        if (TextUtils.isEmpty(currentUser.getAvatar())) { // 若无头像展示姓名第一个字
            String defaultName = currentUser.getUserName();
            if (TextUtils.isEmpty(defaultName)) {
                avatarTextView.setVisibility(View.GONE);
                avatarImage.setVisibility(View.VISIBLE);
                avatarImage.setImageResource(R.mipmap.default_avatar);
            } else {
                avatarImage.setVisibility(View.GONE);
                avatarTextView.setVisibility(View.VISIBLE);
                avatarTextView.setText(String.valueOf(defaultName.charAt(0)));
            }

        } else {
            // Visibility is switched before the load starts so the image view is on screen when
            // the loader writes into it.
            avatarImage.setVisibility(View.VISIBLE);
            avatarTextView.setVisibility(View.GONE);
            ImageLoadUtil.displayImage(0, UrlUtil.getFullUrl(currentUser.getAvatar()), avatarImage, ImageLoadUtil.getOptions(true), null);
        }
    }

    /**
     * Creates a fresh confirm dialog on every call and stores it in logoutDialog; the request uses
     * the user id and type read from UserInfoHolder at confirm time, not from currentUser.
     */
    private void confirmLogout() {
        logoutDialog = new ConfirmDialog(activity, "", "确认要退出登录吗？", "取消", "确认", new ConfirmDialog.OnConfirmListener() {
            @Override
            public void onConfirm(ConfirmDialog confirmDialog) {
                LoadingDialogUtil.show(activity, false);
                requestLogout(UserInfoHolder.getUser().getUserId(), UserInfoHolder.getUser().getUserType(),new EntityCallback<String>(String.class) {
                    @Override
                    public void onFinish(Object extra) {
                        super.onFinish(extra);
                        LoadingDialogUtil.dismiss();
                        if (logoutDialog != null) {
                            logoutDialog.dismiss();
                        }
                        ((BaseApplication) BaselibarayApplication.getApplication()).logout(getContext(), "", true);
                    }

                    @Override
                    public void onSuccess(String s, String s1, String s2, String s3, Object o) {

                    }

                    @Override
                    public void onFailure(String requestPath, String code, String msg, Object extra) {
                        super.onFailure(requestPath, code, msg, extra);
                        LogUtil.e(SettingActivity.class, code);
                    }
                });
            }
        });
        logoutDialog.show();
    }

    /**
     * Builds a new request per call; execute takes the user id first and the user type second.
     */
    private void requestLogout(String userId, String type, NetCallback<String> callback) {
        new LogoutRequest().setCallback(callback).execute(userId, type);
    }

    /**
     * Attaches an empty Bundle, so getArguments returns a Bundle rather than null.
     */
    public static MyFragment newInstance() {
        MyFragment fragment = new MyFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    // 图标着色
    private void tintIcon(TextView view, int resId, int colorId) {
        // Wraps the drawable so it can take a tint; setTint expects a resolved color value, which
        // is why callers pass getMainColor's result rather than a resource id.
        Drawable drawable = DrawableCompat.wrap(getResources().getDrawable(resId));
        DrawableCompat.setTint(drawable, colorId);

        // Puts the tinted icon on the start side only and clears the other three compound
        // drawables.
        view.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }

    @Override
    public void initListener() {
        qrCodeView.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                // 个人二维码跳转
                AppInfo data = new YDAPPInfo.DATABean();
                data.setYYID("baseQRCode");
                data.setYYMC("个人二维码");
                data.setLX("2");
                Bundle bundle = new Bundle();
                bundle.putSerializable("appInfo", data);
                bundle.putBoolean("h5", false);
                IntentUtil.startActivity((BaseActivity)activity, RouteConstants.APP_PAGE,bundle);
            }
        });



        passwordView.setOnClickListener(new SafeClickListener(){
            @Override
            protected void onSafeClick(View v) {
                // 修改密码界面
                changePassword();
            }
        });





        //个人信息详情
        detailLayout.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                if (LifeManagerHelper.isLogin()) {
                    navigateForResult(activity, RouteConstants.PERSONAL_DETAIL,new Bundle(), 100);
                }else {
                    navigateTo(activity, RouteConstants.LOGIN,null);
                }
            }
        });


        //设置
        settingView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // 发送静默日志
                EventTracker.INSTANCE.logEvent("Setting", "");
                // 点击跳转设置界面
                navigateTo(activity, RouteConstants.SETTING,null);
            }
        });

        //下载地址
        downloadView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // 发送静默日志
                EventTracker.INSTANCE.logEvent("XZDZ", "");
                // 获取动态地址
                String path=SchoolEntityUtils.getSchoolEntity().getSchoolUrl();
                if(!TextUtils.isEmpty(path)){
                    // 拼接地址
                    Bundle bundle = new Bundle();
                    bundle.putString("navigationBarTitle", "下载地址");
                    bundle.putString("url", path + promotionPath);
                    bundle.putString("WebShareContent",path + promotionPath);
                    navigateTo(activity, RouteConstants.WEB_VIEW,bundle);
                }
            }
        });

        //常见问题
        questionView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Reads the switch again at click time; initViews only showed this row if
                // my_extraUrl was non-empty when the view was set up, and a null switch makes the
                // click do nothing.
                SystemSwitch systemSwitch = GlobalParamInfo.getInstance().getSystemSwitch();
                if(systemSwitch!=null) {
                    String questionsUrl= systemSwitch.my_extraUrl;
                    Bundle bundle = new Bundle();
                    bundle.putString("navigationBarTitle", "常见问题");
                    bundle.putString("url",questionsUrl);
                    bundle.putString("WebShareContent",questionsUrl);
                    navigateTo(activity, RouteConstants.WEB_VIEW,bundle);
                }

            }
        });

        //文件管理
        fileManagerView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                navigateTo(activity, RouteConstants.FILE_MANAGER,null);
            }
        });

        //意见反馈
        feedbackView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // 上报埋点
                ActionLogger.recordClick(activity,"problem_number");
                StatReporter.reportCount("problem_number");
                // 静默日志
                EventTracker.INSTANCE.logEvent("YJFK", "");
                if (LifeManagerHelper.isLogin()) {
                    navigateTo(activity, RouteConstants.FEEDBACK,null);
                }else {
                    navigateTo(activity, RouteConstants.LOGIN,null);
                }
            }
        });

        //退出登录
        logoutView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // The logout action is recorded before the user confirms, so a cancelled dialog is
                // still recorded.
                ActionLogger.recordLogout();

                confirmLogout();
            }
        });
    }

    @Override
    protected View createContentView(ViewGroup container, boolean attachToRoot) {
        // Inflating through DataBindingUtil is what makes binding available for setUser and
        // positionView.
        binding= DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.mobile_campus_fragment_my_page, container, attachToRoot);
        return binding.getRoot();
    }

    @Override
    public void initViews() {
        // Created first so changePassword has a presenter once the listeners are wired.
        presenter = new UserInfoLoader();
        settingView=(TextView) findView(R.id.tvSetting);
        qrCodeView=(TextView) findView(R.id.tvUserQrCode);
        downloadView=(TextView) findView(R.id.tvDownload);
        fileManagerView=(TextView)findView(R.id.tvFileManager);
        avatarImage=(ImageView) findView(R.id.imgUser);
        avatarTextView = (TextView)findView(R.id.textUser);
        parentDepartmentView=(TextView)findView(R.id.tvParentDepartment);
        detailLayout=(RelativeLayout) findView(R.id.layoutDetail);
        feedbackView=(TextView) findView(R.id.tvFeedback);
        addView=(TextView)findView(R.id.tvAdd);
        logoutView=(TextView)findView(R.id.tvLogout);
        questionView=(TextView )findView(R.id.tvQuestion);
        // The same user object is bound to the layout and used later by refreshAvatar and
        // onResume.
        currentUser = UserInfoHolder.getUser();
        binding.setUser(currentUser);
        passwordView=(TextView)findView(R.id.tvPassword);
        // 设置图标色值
        tintIcon(addView, R.mipmap.mobile_campus_newadd, SchoolEntityUtils.getSchoolEntity().getMainColor());
        tintIcon(feedbackView, R.mipmap.mobile_campus_opinion, SchoolEntityUtils.getSchoolEntity().getMainColor());
        tintIcon(settingView, R.mipmap.mobile_campus_setting, SchoolEntityUtils.getSchoolEntity().getMainColor());
        tintIcon(downloadView, R.mipmap.mobile_campus_download, SchoolEntityUtils.getSchoolEntity().getMainColor());
        tintIcon(questionView, R.mipmap.mobile_campus_question, SchoolEntityUtils.getSchoolEntity().getMainColor());
        tintIcon(fileManagerView, R.mipmap.mobile_campus_filemanager, SchoolEntityUtils.getSchoolEntity().getMainColor());
        tintIcon(qrCodeView, R.mipmap.mobile_campus_download, SchoolEntityUtils.getSchoolEntity().getMainColor());
        if (passwordView != null) {
            tintIcon(passwordView, R.mipmap.mobile_campus_question, SchoolEntityUtils.getSchoolEntity().getMainColor());
        }
        // 初始化头像
        refreshAvatar();
        // popup
        passwordTipsDialog=new ModifyTipsDialog(activity);
        passwordTipsDialog.setThemeColor(R.color.mobile_campus_schedule_color1);


        // 未登陆时不显示注销
        if (LifeManagerHelper.isLogin()) {
            logoutView.setVisibility(View.VISIBLE);
        }else {
            logoutView.setVisibility(View.GONE);
        }





        SystemSwitch systemSwitch = GlobalParamInfo.getInstance().getSystemSwitch();
        if(systemSwitch!=null){
            SystemSwitch.MySetup mySetup = systemSwitch.mySetup;
           //意见反馈
            if(mySetup!=null&&!TextUtils.isEmpty(mySetup.getFeedbackTitle())){
                feedbackView.setText(mySetup.getFeedbackTitle());
                feedbackView.setVisibility(("1".equals(mySetup.getFeedbackOpen()) || TextUtils.isEmpty(mySetup.getFeedbackOpen()))?TextView.VISIBLE:TextView.GONE);
            }
            //常见问题
            String questionsUrl=systemSwitch.my_extraUrl;
            // The question row is hidden when my_extraUrl is empty; when the switch is null both
            // rows keep their layout defaults.
            questionView.setVisibility(TextUtils.isEmpty(questionsUrl)? View.GONE:View.VISIBLE);
        }
        // 根据学校
        String schoolId = EnvironmentSwitcher.getInstance().getSchoolId();
        // GNYX gets 15sp on every entry and all other schools get 17sp, so these lines must change
        // together.
        parentDepartmentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, "GNYX".equals(schoolId) ? 15f : 17f);
        addView.setTextSize(TypedValue.COMPLEX_UNIT_SP, "GNYX".equals(schoolId) ? 15f : 17f);
        feedbackView.setTextSize(TypedValue.COMPLEX_UNIT_SP, "GNYX".equals(schoolId) ? 15f : 17f);
       passwordView.setTextSize(TypedValue.COMPLEX_UNIT_SP, "GNYX".equals(schoolId) ? 15f : 17f);
        downloadView.setTextSize(TypedValue.COMPLEX_UNIT_SP, "GNYX".equals(schoolId) ? 15f : 17f);
        questionView.setTextSize(TypedValue.COMPLEX_UNIT_SP, "GNYX".equals(schoolId) ? 15f : 17f);
        fileManagerView.setTextSize(TypedValue.COMPLEX_UNIT_SP, "GNYX".equals(schoolId) ? 15f : 17f);
        settingView.setTextSize(TypedValue.COMPLEX_UNIT_SP, "GNYX".equals(schoolId) ? 15f : 17f);
        // The container id comes from another module's R class; only GNYX gets an extra 30dp top
        // padding, converted to pixels for the current screen density.
        contentLayout=(LinearLayout) findView(com.pelnevel.android.lyyd.contact.R.id.llLayout);
        if("GNYX".equals(schoolId)) {
            contentLayout.setPadding(0, DensityUtils.dp2px(getContext(), 30.0f), 0, 0);
        }

        // The QR row is shown only for school id "CDJS" and hidden for every other school.
        qrCodeView.setVisibility("CDJS".equals(schoolId) ? View.VISIBLE : View.GONE);





    }

    @Override
    public String getPageName() {
        // Returns null, so this fragment reports no page name.
        return null;
    }

    @Override
    public boolean shouldRetainState(Bundle savedInstanceState) {
        return true;
    }

    @Override
    public void initToolbar(ToolbarHelper helper) {
        // The base toolbar setup runs first, then the title, hidden toolBarView and colors
        // override it.
        super.initToolbar(helper);
        helper.setTitle(getString(R.string.mobile_campus_my_title));
        // 隐藏toolBarView
        helper.getToolbarLayout().findViewById(R.id.toolBarView).setVisibility(View.GONE);
        // 标题背景
        helper.getToolbar().setBackgroundColor(getResources().getColor(R.color.mobile_campus_title_color));
        ((TextView) helper.getToolbar().findViewById(R.id.toolBar_title)).setTextColor(getResources().getColor(R.color.mobile_campus_title_text_color));
        // On API 23 and above the status bar takes the same color as the toolbar background; older
        // versions keep their status bar color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                activity.getWindow().setStatusBarColor(getResources().getColor(R.color.mobile_campus_title_color));
            }

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with request code 100 is handled; just the avatar is copied from
        // UserInfoHolder into currentUser before redrawing, so other edited fields are not
        // reloaded here.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // 个人详情界面跳转过来的
                case 100:
                    currentUser.setAvatar(UserInfoHolder.getUser().getAvatar());
                    refreshAvatar();
                    break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public void onDestroy() {
        // Open dialogs are closed before super.onDestroy so none outlives the fragment.
        if (loader != null) {
            loader.dismiss();
        }
        if (passwordTipsDialog != null && passwordTipsDialog.isShowing()) {
            passwordTipsDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on each resume, so department, position and the password row follow the current
        // login state and switch values.
        if (LifeManagerHelper.isLogin()) {
            parentDepartmentView.setVisibility(View.VISIBLE);
            // Joins parent and department with a slash only when the parent is non-empty: parent
            // "Science" and department "Physics" give "Science/Physics", an empty parent gives
            // "Physics".
            String depar = (TextUtils.isEmpty(currentUser.getParentDepartment()) ? "" : currentUser.getParentDepartment() + "/") + currentUser.getDepartment();
            parentDepartmentView.setText(depar);
            // School "HJJGC" always hides the position; otherwise user type "2" shows the
            // position, falling back to a fixed default label when it is empty, and every other
            // type hides it.
            if ("HJJGC".equals(EnvironmentSwitcher.getInstance().getSchoolId())) {
                binding.positionView.setVisibility(View.GONE);
            } else if("2".equals(UserInfoHolder.getUser().getUserType())){
                binding.positionView.setVisibility(View.VISIBLE);
                binding.positionView.setText(TextUtils.isEmpty(currentUser.getPosition()) ? "教师" : currentUser.getPosition());
            }else{
                binding.positionView.setVisibility(View.GONE);
            }

            SystemSwitch systemSwitch = GlobalParamInfo.getInstance().getSystemSwitch();
            // The password row is shown only when the switch exists and
            // personalDetailPage.changePassword equals "1".
            passwordView.setVisibility(systemSwitch != null && "1".equals(systemSwitch.personalDetailPage.changePassword)?View.VISIBLE:View.GONE);
        } else {
            // Logged-out users see none of the password, department or position rows.
            passwordView.setVisibility(View.GONE);
            parentDepartmentView.setVisibility(View.GONE);
            binding.positionView.setVisibility(View.GONE);
        }
    }
}
