/*
 * Runs the app's main screen: a bottom navigation bar over a swipe-locked pager of tab fragments,
 * plus the start-up work done once the views exist. The start-up work covers push start, banner
 * pictures, the version check and the map API key. initViews builds the fragments, then
 * initViewPager orders them into tabItems; switchTab and selectTab map tab codes and titles onto
 * pager positions, and currentTab records the choice for onResume. onActivityResult sorts scan
 * results from request code 415 into JSON, known URL families or plain links, and sends each to a
 * server request, an in-app page or a browser. An event with code 5 can start a background socket
 * reader that opens a page for each pushed message until onDestroy clears socketClient.
 */
package com.pelnevel.android.report.mobile_campus.module;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.MapsInitializer;
import com.amap.api.services.core.ServiceSettings;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.pelnevel.android.lyyd.base.base.AppSetting;
import com.pelnevel.android.lyyd.base.base.BaseActivityEx;
import com.pelnevel.android.lyyd.base.base.BaseFragment;
import com.pelnevel.android.lyyd.base.globalinfo.GlobalParamInfo;
import com.pelnevel.android.lyyd.base.globalinfo.entity.SystemSwitch;
import com.pelnevel.android.lyyd.base.route.RouteConstants;
import com.pelnevel.android.lyyd.base.support.AppInitializer;
import com.pelnevel.android.lyyd.base.support.EventLogger;
import com.pelnevel.android.lyyd.base.widget.CallConfirmDialog;
import com.pelnevel.android.lyyd.base.widget.UpdateDialog;
import com.pelnevel.android.lyyd.contact.view.ContactFragment;
import com.pelnevel.android.lyyd.report.baseapp.app.common.data.cache.push.config.PushConfig;
import com.pelnevel.android.lyyd.report.baseapp.core.network.request.config.environment.EnvironmentSwitcher;
import com.pelnevel.android.lyyd.report.baseapp.analytics.stat.event.StatReporter;
import com.pelnevel.android.lyyd.report.baseapp.app.common.util.TicketBuilder;
import com.pelnevel.android.lyyd.report.baseapp.app.config.global.AppConfig;
import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.NetConstant;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.EntityCallback;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.HeadParamsEntity;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetCallback;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.schoolutil.SchoolEntityUtils;
import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.user.LifeManagerHelper;
import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.user.UserInfoHolder;
import com.pelnevel.android.lyyd.report.baselibrary.framework.bean.EventBusBean;
import com.pelnevel.android.lyyd.report.baselibrary.framework.guard.click.ClickGuard;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.BaseActivity;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.interfaces.INotProguard;
import com.pelnevel.android.lyyd.report.baselibrary.framework.exit.handler.BackPressHandler;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.ActionLogger;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.IntentUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.JsonUtils;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LoadingDialogUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LogUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.PageLogUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.SharedPrefUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.UrlUtils;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.permission.PermissionCallback;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.permission.PermissionUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.dialog.ConfirmListener;
import com.pelnevel.android.lyyd.school.util.SignTimeUtil;
import com.pelnevel.android.report.mobile_campus.R;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ListCallback;
import com.pelnevel.android.report.mobile_campus.callback.RequestCallback;
import com.pelnevel.android.report.mobile_campus.commond.jpush.JPushExtraBean;
import com.pelnevel.android.report.mobile_campus.commond.jpush.JPushRouteUtil;
import com.pelnevel.android.report.mobile_campus.commond.umeng.UmengHelper;
import com.pelnevel.android.report.mobile_campus.commond.widget.BadgeLayout;
import com.pelnevel.android.report.mobile_campus.commond.widget.BouncedPicturesDialog;
import com.pelnevel.android.report.mobile_campus.commond.widget.TipsDialog;
import com.pelnevel.android.report.mobile_campus.module.app.entity.YDAPPInfo;
import com.pelnevel.android.report.mobile_campus.module.app.util.AppJumper;
import com.pelnevel.android.report.mobile_campus.module.app.util.AppStatusUtil;
import com.pelnevel.android.report.mobile_campus.module.app.view.WorkFragment;
import com.pelnevel.android.report.mobile_campus.module.common.service.RequestService;
import com.pelnevel.android.report.mobile_campus.module.launch.entity.ScanURL;
import com.pelnevel.android.report.mobile_campus.module.login.presenter.ScanLoginPresenter;
import com.pelnevel.android.report.mobile_campus.module.main.entity.MainMessageItem;
import com.pelnevel.android.report.mobile_campus.module.main.model.MainMessageModel;
import com.pelnevel.android.report.mobile_campus.module.main.view.MainFragment;
import com.pelnevel.android.report.mobile_campus.module.main.view.NoScrollViewPager;
import com.pelnevel.android.report.mobile_campus.module.main.view.tab.MainTabController;
import com.pelnevel.android.report.mobile_campus.module.gesture.GesturePwdStore;
import com.pelnevel.android.report.mobile_campus.module.my.entity.GesturePwdBean;
import com.pelnevel.android.report.mobile_campus.module.my.view.GesturePwdVerifyActivity;
import com.pelnevel.android.report.mobile_campus.module.my.entity.NewestVersioin;
import com.pelnevel.android.report.mobile_campus.module.my.view.MyFragment;
import com.pelnevel.android.report.mobile_campus.module.scan.helper.ScanHelper;
import com.pelnevel.android.report.mobile_campus.module.socket.CryptoHelper;
import com.pelnevel.android.report.mobile_campus.module.socket.SocketClient;
import com.pelnevel.android.report.mobile_campus.module.socket.SocketHelper;
import com.pelnevel.android.report.mobile_campus.module.yiban.view.YiBanHomeFragment;
import com.nostra13.universalimageloader.utils.L;
import com.umeng.message.PushAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainActivity extends BaseActivityEx {

    /**
     * Created once in initViewPager; its page list is the same object as tabItems, so positions in
     * tabItems are pager positions.
     */
    TabPagerAdapter pagerAdapter;

    private ScanHelper scanHelper = new ScanHelper();
    /**
     * Read from the "jpush_extra" intent extra in parseIntent; initViews routes it for a signed-in
     * user, and onNewIntent's "switchToApp" branch forwards its title and content.
     */
    private JPushExtraBean jpushExtra;

    private MainMessageModel mainMessageModel;
    private BouncedPicturesDialog bouncedPicturesDialog;
    /**
     * The bottom navigation bar; the view ids returned by getTabLayoutId and tested in onTabClick
     * are its tab views.
     */
    private BadgeLayout badgeLayout;

    private RequestService requestService;
    //app更新弹出框
    private UpdateDialog updateDialog;
    private CallConfirmDialog loadingDialog;

    /**
     * The five tab fragments are created once in initViews; getTabLayoutId and getFragmentByTab
     * compare them by reference, so they must not be replaced after the pager holds them.
     */
    private MainFragment mainFragment;
    private BaseFragment yibanFragment;
    private WorkFragment appFragment;
    private ContactFragment contactFragment;
    private MyFragment myFragment;

    NoScrollViewPager viewPager;
    private MainTabController mainTabController;

    /**
     * Written on the socket thread and read on the UI thread in onResume and onDestroy; setting it
     * to null is what ends the reader loop in startSocket.
     */
    SocketClient socketClient;
    /**
     * Order of items is the order of pager pages; selectTab looks a page up by its title here, and
     * switchTab depends on that lookup.
     */
    private ArrayList<TabItem> tabItems = new ArrayList<>();

    /**
     * Holds the last decoded socket text; the runnable that startSocket posts to the UI thread
     * reads this field when it runs rather than a value captured when it was posted.
     */
    String socketMessage = "";

    //标志当前主tab类型，可选值为 message, main, yiban, contact, mypage, class
    String currentTab = "";

    /**
     * One presenter shared by the WeChat, BPM, meeting-sign, location and "/api/g/rq" scan
     * requests; the meeting-code branch in onActivityResult makes its own instance instead.
     */
    private ScanLoginPresenter requestHelper = new ScanLoginPresenter();

    @Override
    protected int getLayoutId() {
        return R.layout.mobile_campus_activity_main;
    }

    /**
     * A non-null locationListener means a location scan is still waiting for its first fix;
     * requestLocationAndSend's granted path clears it, and onDestroy unregisters it if it is still
     * set.
     */
    LocationManager locationManager;
    LocationListener locationListener;

    /**
     * Sends scanned WeChat content to the server and opens the returned jumpUrl in the in-app
     * browser. A signed-out user only gets the login tips dialog and no request is made; the
     * loading dialog shown here is dismissed in onFinish.
     */
    private void handleWeChatScan(String content) {
        if (!LifeManagerHelper.isLogin()) {
            showLoginTips();
            return;
        }
        LoadingDialogUtil.show(context, true);
        requestHelper.requestWeChatScan(new RequestCallback<ScanURL>(ScanURL.class){
            @Override
            public void onFinish(Object data) {
                super.onFinish(data);
                LoadingDialogUtil.dismiss();
            }

            @Override
            public void onFailure(String code, String msg, String displayMsg, Object obj) {
                super.onFailure(code, msg, displayMsg, obj);
                showToast(msg);
            }

            @Override
            public void onSuccess(String code, String msg, String displayMsg, ScanURL data, Object obj) {
                // Only code "0" with a non-empty jumpUrl opens a page; any other success code is
                // silently ignored, while failures show the server message.
                if ("0".equals(code)) {
                    if(data != null && !TextUtils.isEmpty(data.jumpUrl)){
                        AppJumper.openUrl((BaseActivity) MainActivity.this.context, "", data.jumpUrl);
                    }
                }
            }
        }).sendWeChatCode(content);
    }

    /**
     * Same flow as handleWeChatScan, but the scanned BPM rule code goes through sendBpmCode; a
     * signed-out user gets the login tips instead of a request.
     */
    private void handleBpmRuleScan(String content){
        if (!LifeManagerHelper.isLogin()) {
            showLoginTips();
            return;
        }
        LoadingDialogUtil.show(context, true);
        requestHelper.requestBpmRule(new RequestCallback<ScanURL>(ScanURL.class){
            @Override
            public void onFinish(Object data) {
                super.onFinish(data);
                LoadingDialogUtil.dismiss();
            }

            @Override
            public void onFailure(String code, String msg, String displayMsg, Object obj) {
                super.onFailure(code, msg, displayMsg, obj);
                showToast(msg);
            }

            @Override
            public void onSuccess(String code, String msg, String displayMsg, ScanURL data, Object obj) {
                if ("0".equals(code)) {
                    if(data != null && !TextUtils.isEmpty(data.jumpUrl)){
                        AppJumper.openUrl((BaseActivity) MainActivity.this.context, "", data.jumpUrl);
                    }
                }
            }
        }).sendBpmCode(content);
    }


    /**
     * Makes the map, search and location SDKs use the school's map key. When AppConfig.mapKeyReady
     * is false, the key named "lyyd3_android_gadkey" is fetched, and onSuccess stores it in the
     * school entity. Otherwise the stored key is applied at once.
     */
    private void initMapApiKey() {
        if (!AppConfig.mapKeyReady) {
            requestService.requestMapKey(new NetCallback<String>(String.class){
                @Override
                public void onFinish(Object data) {
                    // Reads the key back from the school entity rather than from the response, and
                    // applies it only when a non-empty key is held there at the time onFinish
                    // runs.
                    if (!TextUtils.isEmpty(SchoolEntityUtils.getSchoolEntity().getMapKey())) {
                        MapsInitializer.setApiKey(SchoolEntityUtils.getSchoolEntity().getMapKey());
                        ServiceSettings.getInstance().setApiKey(SchoolEntityUtils.getSchoolEntity().getMapKey());
                        AMapLocationClient.setApiKey(SchoolEntityUtils.getSchoolEntity().getMapKey());
                    }
                }

                @Override
                public void onFailure(String code, String msg, String displayMsg, Object obj) {
                    LogUtil.e(MainActivity.this.getClass(),"获取高德地图ApiKey失败");
                }

                @Override
                public void onSuccess(String code, String msg, String displayMsg, String data, Object obj) {
                    // Only a "0" code with non-empty data replaces the stored key; anything else
                    // is logged and leaves the previous key, if any, in place.
                    if ("0".equals(code) && !TextUtils.isEmpty(data)) {
                        SchoolEntityUtils.getSchoolEntity().setMapKey(data);
                    }else{
                        LogUtil.e(MainActivity.this.getClass(),"获取高德地图ApiKey失败");
                    }
                }
            }).loadKey("lyyd3_android_gadkey");
        } else {
            // The three SDK entry points must all get the same key, just as in the onFinish branch
            // above.
            MapsInitializer.setApiKey(SchoolEntityUtils.getSchoolEntity().getMapKey());
            ServiceSettings.getInstance().setApiKey(SchoolEntityUtils.getSchoolEntity().getMapKey());
            AMapLocationClient.setApiKey(SchoolEntityUtils.getSchoolEntity().getMapKey());
        }
    }

    /**
     * Turns one raw socket frame into text: the bytes become a string, only the part before the
     * first newline is kept, and that part is Base64-decoded and read as UTF-8. For input "A\nB"
     * only "A" is decoded; input without a newline is decoded whole. Static and stateless, so the
     * socket thread can call it directly.
     */
    public static String decodeSocketMessage(byte[] data) {
        // Uses the platform default charset; the frame is expected to be Base64 text, for which
        // that charset makes no difference.
        String socketMessage = new String(data);
        String base64Data = "";
        if (socketMessage.contains("\n")) {
            int index = socketMessage.indexOf("\n");
            base64Data = socketMessage.substring(0, index);
        } else {
            base64Data = socketMessage;
        }
        String socketResult = "";
        try {
            byte[] resultData = Base64.getDecoder().decode(base64Data);
            socketResult = new String(resultData, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return socketResult;
    }

    /**
     * Fetches banner pictures and shows them in the pop-up dialog only when the list is non-null
     * and non-empty; initViews calls it only for a signed-in user.
     */
    private void showBannerPictures() {
        mainMessageModel.requestBanners(new ListCallback<MainMessageItem.DataBannerBean>(MainMessageItem.DataBannerBean.class){
            @Override
            public void onSuccess(String code, String msg, String displayMsg, ArrayList<MainMessageItem.DataBannerBean> data, Object obj) {
                //显示banner图
                if (data != null && !data.isEmpty()) {
                    bouncedPicturesDialog.setPictures(data);
                    bouncedPicturesDialog.show();
                }
            }
        }).load();
    }

    /**
     * Maps a tab code to its fragment: null or empty becomes "0" (main), "1" is work, "2" contact,
     * "3" my, and any other code, e.g. "7", falls back to the work fragment.
     */
    private Fragment getFragmentByTab(String tab) {
        if (TextUtils.isEmpty(tab)) {
            tab = "0";
        }
        Fragment needFragment = null;
        switch (tab) {
            case "0":
                needFragment = mainFragment;
                break;
            case "1":
                needFragment = appFragment;
                break;
            case "2":
                needFragment = contactFragment;
                break;
            case "3":
                needFragment = myFragment;
                break;
            default:
                needFragment = appFragment;
        }
        return needFragment;
    }

    /**
     * Returns the bottom-bar view id for a tab code by resolving the fragment first, so unknown
     * codes get the work tab's id. For the main fragment it also sets the main title status bar
     * color, but only when signed in.
     */
    private int getTabLayoutId(String tab) {
        int layoutId = R.id.layoutMessage;
        Fragment fragment = getFragmentByTab(tab);
        if (fragment == mainFragment) {
            if(LifeManagerHelper.isLogin()){
                setStatusBarColor2(getResources().getColor(R.color.mobile_campus_main_title_color));
            }
            layoutId = R.id.layoutMessage;
        } else if (fragment == appFragment) {
            layoutId = R.id.layoutMain;
        } else if (fragment == contactFragment) {
            layoutId = R.id.layoutContact;
        } else if (fragment == myFragment) {
            layoutId = R.id.layoutMyPage;
        } else if (fragment == yibanFragment) {
            layoutId = R.id.layoutYiban;
        } else {
            layoutId = R.id.layoutMain;
        }
        return layoutId;
    }

    /**
     * Builds the "Access-Token" header as JSON holding user id, user type, session key and school
     * id. Each value that TextUtils.isEmpty finds null or empty is sent as "". The portal branch
     * of onActivityResult uses only this header's value, as input to TicketBuilder.
     */
    private static HashMap<String, String> buildAccessTokenHeaders() {
        HashMap<String, String> headerMap = new HashMap<>();
        HeadParamsEntity headParamsEntity = new HeadParamsEntity();
        headParamsEntity.setUserId(TextUtils.isEmpty(UserInfoHolder.getUser().getUserId()) ? "" : UserInfoHolder.getUser().getUserId());
        headParamsEntity.setUserType(TextUtils.isEmpty(UserInfoHolder.getUser().getUserType()) ? "" : UserInfoHolder.getUser().getUserType());
        headParamsEntity.setSessionKey(TextUtils.isEmpty(UserInfoHolder.getUser().getSession_key()) ? "" : UserInfoHolder.getUser().getSession_key());
        headParamsEntity.setXxdm(!TextUtils.isEmpty(UserInfoHolder.getUser().getSchoolId()) ? UserInfoHolder.getUser().getSchoolId() : "");
        headerMap.put("Access-Token", JsonUtils.toJson(headParamsEntity));
        return headerMap;
    }


    /**
     * Asks the server for the newest version while the loading dialog is shown (onStart to
     * onFinish). A non-empty url in the reply opens the update dialog, whose confirm button opens
     * that url in a browser chosen by the user.
     */
    private void checkNewVersion() {
        requestService.requestVersion(new EntityCallback<NewestVersioin>(NewestVersioin.class){
            @Override
            public void onFinish(Object data) {
                LoadingDialogUtil.dismiss();
            }

            @Override
            public void onStart(Object data) {
                LoadingDialogUtil.show(MainActivity.this.context, false);
            }
            @Override
            public void onFailure(String code, String msg, String displayMsg, Object obj) {
                showToast(msg);
            }

            @Override
            public void onSuccess(String code, String msg, String displayMsg, final NewestVersioin version, Object obj) {
                // An empty url means no update is offered, so no dialog is shown and the loading
                // dialog is simply dismissed.
                if (!TextUtils.isEmpty(version.url)) {
                    updateDialog = new UpdateDialog(MainActivity.this.context, new ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            // Invalid links are only logged, so confirming does nothing visible
                            // for them.
                            if (UrlUtils.isValid(version.url)) {
                                Intent intent = new Intent();
                                intent.setAction("android.intent.action.VIEW");
                                Uri content_url = Uri.parse(version.url);
                                intent.setData(content_url);
                                // The chooser is started only when some activity can handle the
                                // VIEW intent; otherwise the user is told to install a browser.
                                if (intent.resolveActivity(MainActivity.this.context.getPackageManager()) != null) {
                                    L.d("componentName = " + intent.resolveActivity(MainActivity.this.context.getPackageManager()).getClassName());
                                    MainActivity.this.context.startActivity(Intent.createChooser(intent, "请选择浏览器"));
                                } else {
                                    Toast.makeText(MainActivity.this.context.getApplicationContext(), "请下载浏览器", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                LogUtil.e(MainActivity.class, "无效更新链接：" + version.url);
                            }
                        }
                    });
                    // The dialog can be cancelled unless android_force_update is exactly "1": "1"
                    // gives false (forced), while null, "" or "0" give true.
                    updateDialog.setCanCancel(TextUtils.isEmpty(version.android_force_update) || !"1".equals(version.android_force_update));
                    updateDialog.setTitle("发现新版本，是否更新？");
                    updateDialog.setContent(version.msg);
                    updateDialog.show();
                }
            }
        }).checkVersion(context);
    }

    /**
     * Sends a scanned meeting-sign code and toasts the server message on success and on failure
     * alike; unlike the WeChat and BPM handlers it does not check sign-in first.
     */
    private void handleMeetingSign(String url) {
        requestHelper.request(new RequestCallback<String>(String.class){
            @Override
            public void onFailure(String code, String msg, String displayMsg, Object obj) {
                super.onFailure(code, msg, displayMsg, obj);
                showToast(msg);
            }

            @Override
            public void onSuccess(String code, String msg, String displayMsg, String data, Object obj) {
                showToast(msg);
            }
        }).sendScanResult(url);
    }

    /**
     * Shows a tab chosen by code: "0" selects the "main" page, "1" "work", "2" "contact" and any
     * other code "my", then highlights the matching bottom-bar item. For example "2" sets
     * currentTab to "message", selects the page titled "contact" and highlights layoutContact.
     */
    private void switchTab(String tab) {
        String sTab;
        if ("0".equals(tab)) {
            sTab = "main";
        } else {
            sTab = "message";
        }

        //更新currentTab
        currentTab = sTab;

        //change viewPager page
        String pageTitle = "work";
        if ("0".equals(tab)) {
            pageTitle = "main";
        } else {
            if ("1".equals(tab)) {
                pageTitle = "work";
            } else if ("2".equals(tab)) {
                pageTitle = "contact";
            } else {
                pageTitle = "my";
            }
        }
        // If the title is not in tabItems (e.g. contact hidden), selectTab falls back to position
        // 0.
        selectTab(pageTitle);

        //change badge layout
        int layoutId = getTabLayoutId(tab);
        badgeLayout.setTabBackground(layoutId);
    }

    /**
     * Starts a background thread that connects to the socket server and polls it until
     * socketClient becomes null or any exception ends the thread. The host comes from the
     * SOCKET_HOST manifest meta-data, and the port string comes from the system switch. A port
     * that is not a number makes parseInt throw, which the outer catch swallows, so no connection
     * is made.
     */
    private void startSocket(final String port) {
        final Context context = this.context;
        new Thread(new Runnable() {
            public void run() {
                try {
                    //获取AndroidMainfest.xml中的配置
                    ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);

                    // parseSocketHost strips a leading "value=" from the meta-data text before it
                    // is used as the host.
                    String host = parseSocketHost(appInfo.metaData.getString("SOCKET_HOST"));
                    socketClient = new SocketClient(host, Integer.parseInt(port));
                    socketClient.connect();
                    while (true) {
                        // Copying the field means the null check and receive use the same client
                        // even if onDestroy clears the field in between.
                        SocketClient client = socketClient;
                        if (client == null) {
                            break;
                        }
                        byte[] data = client.receive();
                        if (data != null && data.length != 0) {
                            PageLogUtil.log("Socket_Data", "解码前 = " + new String(data));
                            socketMessage = decodeSocketMessage(data);
                            PageLogUtil.log("Socket_Data", "解码后 = " + socketMessage);
                            // The server's handshake text is answered with "userId_" plus the
                            // signed-in user's id and CRLF; every other message opens the
                            // aggregation page with the text as "result".
                            if ("socket_connect_success".equals(socketMessage)) {
                                //连接成功后发送userId
                                socketClient.send(("userId_" + UserInfoHolder.getUser().getUserId() + "\r\n").getBytes());
                            } else {
                                // Navigation must happen on the UI thread, so it is posted; the
                                // runnable reads socketMessage when it runs.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("result", socketMessage);
                                        navigateTo(MainActivity.this.context, "/main/PolymerizationActivity", bundle);
                                    }
                                });
                            }
                        } else {
                            // An empty or null frame means nothing arrived, so the loop waits one
                            // second before polling again instead of spinning.
                            Thread.sleep(1000);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }


    /**
     * Fills the pager in fixed order: main, yiban only when the string resource is "true", work,
     * contact unless the environment hides it, then my. Positions therefore shift: with yiban
     * hidden and contact shown, work is 1, contact 2 and my 3. The fragments must already exist,
     * as TabItem keeps their references.
     */
    private void initViewPager() {
        viewPager = (NoScrollViewPager) findViewByIdTyped(R.id.mViewPager);
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        boolean isHideContactTab = EnvironmentSwitcher.getInstance().isHideContactTab();

        String showYiban = getString(R.string.mobile_campus_yiban_visibility);

        tabItems.add(new TabItem("main", mainFragment));
        if ("true".equals(showYiban)) {
            tabItems.add(new TabItem("yiban", yibanFragment));
        }
        tabItems.add(new TabItem("work", appFragment));
        if (!isHideContactTab) {
            tabItems.add(new TabItem("contact", contactFragment));
        }
        tabItems.add(new TabItem("my", myFragment));
        pagerAdapter.setPages(tabItems);
    }

    /**
     * Builds the screen in an order that matters. The tab controller comes before the fragments
     * that take it, the fragments before initViewPager stores them, and requestService before
     * checkNewVersion and initMapApiKey use it. A signed-in user then gets push start, the
     * logged-in tab, push routing, banners and a sign-time refresh; a signed-out user only gets
     * the logged-out tab.
     */
    @Override
    public void initViews() {
         //设置标题是否显示
         AppSetting.setShowTitle(false);
        badgeLayout = (BadgeLayout) findViewByIdTyped(R.id.badgeLayout);
        mainTabController = new MainTabController(badgeLayout);
        boolean isHideContactTab = EnvironmentSwitcher.getInstance().isHideContactTab();
        badgeLayout.setContactVisible(!isHideContactTab);
        mainFragment = MainFragment.newInstance(mainTabController);
        yibanFragment = YiBanHomeFragment.newInstance();
        appFragment = WorkFragment.newInstance(mainTabController);
        contactFragment = ContactFragment.newInstance();
        myFragment = MyFragment.newInstance();

        initViewPager();

        bouncedPicturesDialog = new BouncedPicturesDialog(this.context);
        mainMessageModel = new MainMessageModel();
        requestService = new RequestService();

        if (LifeManagerHelper.isLogin()) {
            if (PushConfig.isEnabled()) {
                PushAgent mPushAgent = PushAgent.getInstance(getContext());
                mPushAgent.onAppStart();
            }
            // AppConfig.loggedInTab is a tab code as switchTab expects ("0" to "3"), not a page
            // title.
            switchTab(AppConfig.loggedInTab);
            //处理极光推送
            if (jpushExtra != null) {
                // Routes the push that opened this screen, taken from the intent in parseIntent;
                // it is skipped for signed-out users.
                JPushRouteUtil.INSTANCE.route(this.context, jpushExtra);
            }

            showBannerPictures();
            SignTimeUtil.refresh(this.context);
            // Reset each time a signed-in user reaches this screen.
            SharedPrefUtil.put("isNeedClearUserInfo", Boolean.FALSE);
        } else {
            switchTab(AppConfig.loggedOutTab);
        }
        //检查是否更新版本
        checkNewVersion();
        //初始化高徳地图ApiKey
        initMapApiKey();
        SocketHelper.reset();
        // The storage permission check runs only in debug mode.
        if (AppSetting.isDebugMode()) {
            PermissionUtil.checkStoragePermission();
        }
        UmengHelper.onAppLaunch(context, getIntent());
        AppInitializer.init();
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public boolean parseIntent(Intent intent) {
        jpushExtra = (JPushExtraBean) intent.getSerializableExtra("jpush_extra");
        // Every start of this screen (the launcher, a push) asks a signed-in user with a gesture
        // password for it first, except the app's own route here after a sign-in or the check
        // (RouteConstants.AFTER_GESTURE_VERIFY).
        GesturePwdBean gesturePwd = !IntentUtil.routeIntent(this, RouteConstants.AFTER_GESTURE_VERIFY, null).getAction().equals(intent.getAction()) && LifeManagerHelper.isLogin()
                ? GesturePwdStore.getGesturePwd(UserInfoHolder.getUser().getUserId()) : null;
        if (gesturePwd != null) {
            // The stored gesture password is passed to the verify screen as JSON under "jsonStr";
            // this screen then returns false from parseIntent.
            startActivity(new Intent(this, GesturePwdVerifyActivity.class).putExtra("jsonStr", new Gson().toJson(gesturePwd)));
            return false;
        }
        return true;
    }

    /**
     * Body of the "/api/g/rq" scan request in onActivityResult; Gson writes its fields by name, so
     * app_id, type and url are the JSON keys the server receives.
     */
    public class NXMZBean implements INotProguard {
        private String app_id;
        private String type;
        private String url;

        public String getApp_id() {
            return app_id;
        }

        public String getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public void setApp_id(String app_id) {
            this.app_id = app_id;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * 上传地址经度到服务器换取认证链接
     */
    public void requestLocationAndSend(String url) {
        //获取定位服务
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

        //监听位置信息变化
        locationListener = new LocationListener() {
            // Fires only while the listener is registered, i.e. after requestLocationAndSend found
            // no cached location; removing itself first stops repeated calls before the retry
            // registers a new listener.
            @Override
            public void onLocationChanged(Location location) {
                // the first fix after a request without one: send again, now with a known location
                locationManager.removeUpdates(this);
                // The retry repeats the permission check and reads getLastKnownLocation, which
                // should now hold the fix just received.
                requestLocationAndSend(url);
            }
            @Override
            public void onStatusChanged(String s, int i, Bundle bundle) { }
            @Override
            public void onProviderEnabled(String s) { }
            @Override
            public void onProviderDisabled(String s) { }
        };

        // Both location permissions are checked again inside onGranted; the code continues when
        // either fine or coarse location is granted and returns quietly only when both are
        // missing.
        requestPermission(new PermissionCallback() {
            @Override
            public void onGranted(int permissionRequestCode, List<String> perms) {
                if (ContextCompat.checkSelfPermission(MainActivity.this.context, Manifest.permission.ACCESS_FINE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(MainActivity.this.context, Manifest.permission.ACCESS_COARSE_LOCATION)
                                != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                // Registering the network listener (10 s, 10 m) before reading the cache means
                // that when no cached fix exists, the next fix still arrives through
                // onLocationChanged.
                locationManager.requestLocationUpdates("network", 10000, 10, locationListener);
                Location location = locationManager.getLastKnownLocation("network");
                if (location == null) {
                    return; // 没有缓存位置：等监听收到位置后再发送
                }

                double longitude = location != null ? location.getLongitude() : 0;
                double latitude = location != null ? location.getLatitude() : 0;
                PageLogUtil.log("onLocationChanged111", "longitude = " + longitude + "\nlatitude = " + latitude);
                // A zero longitude or latitude is treated as a failed fix, and the user is asked
                // to try again instead of sending coordinates.
                if (longitude != 0 && latitude != 0) {
                    // Sends the scanned text with the coordinates as decimal strings; on success
                    // the server's displayMsg is opened as a URL in the in-app browser, while
                    // failures are ignored.
                    requestHelper.request(new NetCallback<String>(String.class){
                        @Override
                        public void onFinish(Object data) {

                        }

                        @Override
                        public void onFailure(String code, String msg, String displayMsg, Object obj) {

                        }

                        @Override
                        public void onSuccess(String code, String msg, String displayMsg, String data, Object obj) {
                            AppJumper.openUrl(MainActivity.this, "", displayMsg);
                        }
                    }).sendQrCode(url, "" + longitude, "" + latitude);
                } else {
                    showToast("获取经纬度出错，请重试");
                }

                // Reached only when a cached location was used; clearing the field tells onDestroy
                // that no scan is still waiting.
                locationManager.removeUpdates(locationListener);
                locationListener = null;
            }

            @Override
            public void onDenied(int permissionRequestCode, List<String> perms) {
                // A denial is only logged; the user gets no message and no request is sent.
                PageLogUtil.log("TAG", "permissionRequestCode = " + permissionRequestCode + "\nperms = " + new Gson().toJson(perms));
            }
        });
    }

    private static boolean isPortalUrl(String url) {
        Uri uri = Uri.parse(url);
        return "http".equalsIgnoreCase(uri.getScheme())
                && "portal.example".equalsIgnoreCase(uri.getHost())
                && uri.getPort() == 8082;
    }

    public String parseSocketHost(String metaData) {
        String resultHost = metaData;
        if (!TextUtils.isEmpty(resultHost)) {
            if (resultHost.startsWith("value=")) {
                resultHost = resultHost.substring("value=".length(), metaData.length());
            } else {
                resultHost = metaData;
            }
        }
        return resultHost;
    }


    /**
     * First forwards every result to each tab fragment that exists, so fragments can handle their
     * own request codes. It then handles request code 415, the QR scan, when the result is
     * RESULT_OK. A scan result is tried as JSON first; if JsonUtils.toMap throws, map stays null
     * and the result is matched against known URL families.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //不同页面在onActivityResult方法中处理特定的业务
        if (mainFragment != null) {
            mainFragment.onActivityResult(requestCode, resultCode, data);
        }
        if (appFragment != null) {
            appFragment.onActivityResult(requestCode, resultCode, data);
        }
        if (contactFragment != null) {
            contactFragment.onActivityResult(requestCode, resultCode, data);
        }
        if (myFragment != null) {
            myFragment.onActivityResult(requestCode, resultCode, data);
        }
        if (yibanFragment != null) {
            yibanFragment.onActivityResult(requestCode, resultCode, data);
        }
        if (requestCode == 415) {
            if (resultCode == RESULT_OK) {
                String result = data.getStringExtra("result");
                PageLogUtil.log("扫描结果", "result = " + result);
                // An empty scan result is reported and nothing else runs.
                if (TextUtils.isEmpty(result)) {
                    Toast.makeText(getContext(), "二维码解析失败，请重试", Toast.LENGTH_SHORT).show();
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("result", result);
                Map<String, Object> map = null;
                try {
                    // When parsing throws, both the catch block and the map == null block below
                    // run for the same text, so each family is handled in exactly one of them.
                    map = JsonUtils.toMap(result);
                } catch (Exception e) {
                    // Results containing "/api/g/rq" are wrapped in an NXMZBean with type
                    // "CAS_APP" and sent as JSON with empty coordinates; the returned displayMsg
                    // is opened in the in-app browser.
                    if (result.contains("/api/g/rq")) {
                        NXMZBean bean = new NXMZBean();
                        bean.setApp_id("YOUR_APP_ID");
                        bean.setType("CAS_APP");
                        bean.setUrl(result);
                        requestHelper.request(new NetCallback<String>(String.class){
                            @Override
                            public void onFailure(String code, String msg, String displayMsg, Object obj) {
                                showToast(msg);
                            }
                            @Override
                            public void onSuccess(String code, String msg, String displayMsg, String data, Object obj) {
                                AppJumper.openUrl(MainActivity.this,"", displayMsg);
                            }

                            @Override
                            public void onFinish(Object data) {

                            }
                        }).sendQrCode(new Gson().toJson(bean), "", "");
                    }else if(result.contains("/paysec/pay/cm") && Uri.parse(NetConstant.getBaseUrl()).getHost().equalsIgnoreCase(Uri.parse(result).getHost())){ //扫码缴费: the user code goes to the school's own server only
                        // The user id is encrypted and URL-encoded, then appended as userCode.
                        // "…/paysec/pay/cm" becomes "…/cm?userCode=X", and "…/cm?a=1" becomes
                        // "…/cm?a=1&userCode=X".
                        String userCode = UserInfoHolder.getUser().getUserId();
                        try {
                            userCode = URLEncoder.encode(CryptoHelper.instance().encrypt(userCode),"UTF-8");
                        }catch (Exception e1){

                        }
                        if(result.contains("?")){
                            result += "&userCode="+userCode;
                        }else{
                            result +="?userCode="+userCode;
                        }
                        AppJumper.openUrl((BaseActivity) getContext(),"",result);
                    }
                    else if(result.contains("oa_meeting_scan")){ //扫会议码
                        // Meeting codes that are not JSON go through a new presenter; on success
                        // the returned displayMsg is opened in the in-app browser.
                        ScanLoginPresenter scanLoginPresenter = new ScanLoginPresenter();
                        scanLoginPresenter.request( new RequestCallback<String>(String.class){
                            @Override
                            public void onFailure(String code, String msg, String displayMsg, Object obj) {
                                super.onFailure(code, msg, displayMsg, obj);
                                showToast(msg);
                            }

                            @Override
                            public void onSuccess(String code, String msg, String displayMsg, String data, Object obj) {
                                AppJumper.openUrl((BaseActivity) getContext(),"",displayMsg);
                            }
                        }).sendScanResult(result);
                    }
                    else if (!(result.startsWith("http://portal.example:8082") && isPortalUrl(result)) && !result.contains("/bpm/rule") && !result.contains("open.weixin.qq.com")) { // those the map == null branch below handles
                        // Any other text is offered to the system as a VIEW intent, so an ordinary
                        // web link opens in whatever app handles it.
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        Uri content_url = Uri.parse(result);
                        intent.setData(content_url);
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException e1) { // plain text that no app opens
                            Toast.makeText(getContext(), "二维码解析失败，请重试", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                // Besides non-JSON text, this branch handles portal URLs, BPM rule codes and
                // WeChat links; plain text matching none of them does nothing here.
                if (map == null) {

                    // The portal link gets a ticket built from the Access-Token JSON and the
                    // user's token. The parameters appended are "&ticket=" + encoded ticket + "_"
                    // + user + "_" + project code + "&appKey=" + key. With ticket "t", user "u",
                    // project "P" and key "K" this gives "&ticket=t_u_P&appKey=K"; only the ticket
                    // part is URL-encoded.
                    if (result.startsWith("http://portal.example:8082") && isPortalUrl(result)) {
                        String user = UserInfoHolder.getUniqueCode();
                        String ticket = "";
                        try {
                            String token = UserInfoHolder.getToken(null,false);
                            ticket = TicketBuilder.build(buildAccessTokenHeaders().get("Access-Token"),token);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        String projectCode = "YOUR_PROJECT_CODE";
                        String appKey = "YOUR_APP_KEY";
                        String targetUrl = null;
                        try {
                            targetUrl = result +
                                    "&ticket=" + URLEncoder.encode(ticket, "UTF-8") +
                                    "_" + user +
                                    "_" + projectCode +
                                    ("&appKey=" + appKey);
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        PageLogUtil.log("跳转url", targetUrl);
                        AppJumper.openUrl((BaseActivity) this.context,"", targetUrl);
                    }else if(result.contains("/bpm/rule")){
                        handleBpmRuleScan(result);
                    }else if(result.contains("open.weixin.qq.com")){
                        handleWeChatScan(result);
                    }
                } else {
                    // Checks run in order and the first match wins. JSON with "type" containing
                    // "LY_CAS_CAM" opens the aggregation page, and "type" without "app_id" opens
                    // the scan result page. Next come "meetingSign", then "qrcode_type", and last
                    // "type" with "app_id", which starts a location request. JSON with "type",
                    // "app_id" and "meetingSign" therefore goes to handleMeetingSign.
                    if (map.get("type") != null && result.contains("LY_CAS_CAM")) {
                        navigateTo(this.context, "/main/PolymerizationActivity", bundle);
                    } else if (map.get("type") != null && !result.contains("app_id")) {
                        navigateTo(this.context, RouteConstants.SCAN_RESULT, bundle);
                    } else if (result.contains("meetingSign")) {
                        handleMeetingSign(result);
                    } else if (map.get("qrcode_type") != null) {
                        navigateTo(this.context, RouteConstants.QRCODE, bundle);
                    } else if (map.get("type") != null && result.contains("app_id")) {
                        //请求定位权限并发送信息
                        requestLocationAndSend(result);
                    }
                }
            }
        }
    }

    /**
     * Releases what this screen holds: open dialogs, the tab controller, a location listener still
     * waiting for a fix, and the socket. Nulling socketClient makes the reader thread leave its
     * loop at its next null check.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (bouncedPicturesDialog != null && bouncedPicturesDialog.isShowing()) {
            bouncedPicturesDialog.dismiss();
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (mainTabController != null) {
            mainTabController.release();
        }
        if (locationListener != null) {
            locationManager.removeUpdates(locationListener); // a scan still waiting for its first fix
        }
        if (socketClient != null) {
            try {
                socketClient.close();
                socketClient = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Back never closes this screen: if BackPressHandler has a pending exit the app exits,
     * otherwise the task moves to the background, and the key is always consumed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (BackPressHandler.isPending()) {
                    BackPressHandler.doExit();
                } else {
                    moveTaskToBack(true);
                }
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Handles a new intent for the running screen through its "springboard" extra. "jumpToLogin"
     * clicks the app tab when signed in and opens login otherwise. "switchToApp" opens the main
     * fragment's "more" view and, when jpushExtra holds a push, opens the switch-to-app route with
     * that push's title and content.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SocketHelper.reset();
        String action = intent.getStringExtra("springboard");
        if (!TextUtils.isEmpty(action)) {
            switch (action) {
                case "jumpToLogin":
                    if (LifeManagerHelper.isLogin()) {
                        badgeLayout.performAppClick();
                    } else {
                        navigateTo(this.context, RouteConstants.LOGIN, null);
                    }
                    break;
                case "switchToApp":
                    ((MainFragment) mainFragment).openMore();

                    // jpushExtra is the value parseIntent last stored; this method does not read a
                    // new one from the incoming intent.
                    if (jpushExtra != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString("title", jpushExtra.TITLE);
                        bundle.putString("CONTENT", jpushExtra.CONTENT);
                        ((BaseActivity) this.context).navigateTo((BaseActivity) this.context, RouteConstants.SWITCH_TO_APP, bundle);
                    }
                    break;
            }
        }
    }

    /**
     * On every return to the screen the main tab is refreshed, but only for a signed-in user whose
     * currentTab is "message" or "main". A socket client that exists but has lost its connection
     * is reconnected, with failures only printed.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mainTabController != null && LifeManagerHelper.isLogin() &&
                ("message".equals(currentTab) || "main".equals(currentTab))) {
            refreshMainTab();
        }
        if (socketClient != null && !socketClient.isConnected()) {
            try {
                socketClient.connect();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * ClickGuard drops a call made too soon after the previous one, so a double tap opens an app
     * only once.
     */
    public void openApp(YDAPPInfo.DATABean dataBean) {
        if (ClickGuard.isFastClick()) {
            return;
        }
        jumpToAppPage2(dataBean);
    }

    public String getCurrentTab() {
        return currentTab;
    }

    /**
     * A null entry is logged and ignored; otherwise the app id is logged as a "YY" event before
     * AppJumper opens the app.
     */
    private void jumpToAppPage2(YDAPPInfo.DATABean dataBean) {
        if (dataBean == null) {
            LogUtil.e(getClass(), "method jumpToAppPage()：app = null.");
            return;
        }
        LogUtil.d(getClass(), "data:" + JsonUtils.toJson(dataBean));

        // Event Log
        EventLogger.Tracker.logEvent("YY", dataBean.getYYID(), "");
        AppJumper.openApp(getContext(), dataBean);
    }

    private void refreshMainTab() {
        mainTabController.refresh();
    }

    /**
     * Confirming the dialog opens the login route and then closes the dialog; cancelling leaves
     * the user where they are.
     */
    private void showLoginTips() {
        TipsDialog tipsDialog = new TipsDialog(context) {
            @Override
            public void onConfirm() {
                MainActivity.this.navigateTo(MainActivity.this.context, RouteConstants.LOGIN, null);
                dismiss();
            }
        };
        tipsDialog.setTipsContent(getString(R.string.mobile_campus_login_tips));
        tipsDialog.show();
    }

    /**
     * Moves the pager to the first item whose title equals tab, or to position 0 when none
     * matches. With an empty or null tabItems nothing changes. tab must not be null, since equals
     * is called on it.
     */
    private void selectTab(String tab) {
        int index = 0;
        if (tabItems != null && tabItems.size() > 0) {
            for (int i = 0; i < tabItems.size(); i++) {
                if (tab.equals(tabItems.get(i).title)) {
                    index = i;
                    break;
                }
            }
            viewPager.setCurrentItem(index);
        }
    }

    /**
     * Wires two listeners. The first follows the work fragment's inner tabs: position 0
     * invalidates the root view and calls showAndHide(false), position 1 calls showAndHide(true),
     * and other positions do nothing. The second handles bottom-bar clicks, switching pages and
     * updating currentTab; its return value is passed back to BadgeLayout.
     */
    @Override
    public void initListener() {
        // 应用页点击事件监听
        appFragment.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                switch (position) {
                    case 0:
                        getWindow().getDecorView().getRootView().invalidate();
                        badgeLayout.showAndHide(false);
                        break;
                    case 1:
                        badgeLayout.showAndHide(true);
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // 底部导航栏点击事件监听
        badgeLayout.setOnTabClickListener(new BadgeLayout.OnTabClickListener() {
            // Sets the default title status bar color first; the message branch replaces it with
            // the main title color for a signed-in user. Handled tabs return true, while the
            // XueGong entry and unknown views return false. The yiban tab returns true only when
            // signed in but not yet bound, the one yiban case that also selects the yiban page.
            @Override
            public boolean onTabClick(View v, int position) {
                //设置状态栏颜色
                setStatusBarColor2(getResources().getColor(R.color.mobile_campus_title_color));

                boolean isYibanLogin = true;
                if (v.getId() == R.id.layoutMessage) {
                    //消息小圆点消失
                    badgeLayout.setMainNum(false);
                    // 主页

                    //设置状态栏颜色
                    if(LifeManagerHelper.isLogin()){
                        setStatusBarColor2(getResources().getColor(R.color.mobile_campus_main_title_color));
                    }
                    selectTab("main");

                    ((MainFragment)mainFragment).onStart();

                    currentTab = "message";
                } else if(v.getId() == R.id.layoutYiban){
                    // 易班
                    if(!LifeManagerHelper.isLogin()){
                        showLoginTips();
                    } else if(!AppStatusUtil.isYiBanBound(MainActivity.this)) {
                        // 没有进行易班官方账号授权
                        // Event Log
                        EventLogger.Tracker.logEvent("yiban", "yiban_index", "");
                        selectTab("yiban");
                        isYibanLogin = false;
                    }else{
                        // Event Log
                        EventLogger.Tracker.logEvent("yiban", "yiban_tab", "");
                    }

                    // currentTab becomes "yiban" even when only the login tips were shown.
                    currentTab = "yiban";

                    return !isYibanLogin;
                } else if (v.getId() == R.id.layoutMain) {
                    // 应用
                    if (!"UZZ".equals(EnvironmentSwitcher.getInstance().getSchoolId())) {
                        badgeLayout.setAppNum(false);
                    }

                    selectTab("work");

                    currentTab = "main";
                } else if (v.getId() == R.id.layoutContact) {
                    // 通讯录
                    // Event Log
                    ActionLogger.log(context, "address_number");
                    StatReporter.report("address_number");

                    selectTab("contact");
                    currentTab = "contact";

                } else if (v.getId() == R.id.layoutMyPage) {
                    // 我
                    selectTab("my");

                    currentTab = "mypage";

                } else if(v.getId() == R.id.layoutClass){
                    // The class tab only records currentTab; no pager page is selected for it.
                    currentTab = "class";

                }else if(v.getId() == R.id.layoutXueGong){
                    //调起学工
                    YDAPPInfo.DATABean dataBean = new YDAPPInfo.DATABean();
                    dataBean.setOPENAPPLICATION("1");
                    dataBean.setYYMC("学工系统");
                    dataBean.setLX("2");
                    dataBean.setPXH("0976");
                    dataBean.setURL("http://student-affairs.example:51352/produce/sso/app/swbl");
                    dataBean.setYYID("xgcs");
                    openApp(dataBean);
                    return false;
                } else {
                    return false;
                }

                return true;
            }
        });
    }


    /**
     * Reacts only to event code 5, reading the global system switch. A non-empty mina port starts
     * the socket reader, and each such event starts a new reader thread. The contact item in the
     * bar is hidden only when isShowAddressTab is exactly "0", and shown otherwise, whatever
     * initViews decided.
     */
    @Override
    public void onEvent(EventBusBean event) {
        super.onEvent(event);
        if (event.getCode() == 5) {
            SystemSwitch systemSwitch = GlobalParamInfo.getInstance().getSystemSwitch();

            if (systemSwitch.mina_port != null) {
                if (!TextUtils.isEmpty(systemSwitch.mina_port.mina_port)) {
                    //开启socket连接并接受服务器信息
                    startSocket(systemSwitch.mina_port.mina_port);
                }
            }

            if (systemSwitch.addressPage != null
                    && "0".equals(systemSwitch.addressPage.isShowAddressTab)) {
                badgeLayout.setContactVisible(false);
            } else {
                badgeLayout.setContactVisible(true);
            }
        }
    }

    /**
     * Serves tabItems to the pager; getCount is 0 until setPages runs, so the pager is empty
     * between setAdapter and setPages in initViewPager.
     */
    static class TabPagerAdapter extends FragmentPagerAdapter {
        ArrayList<TabItem> pages;

        @Override
        public Fragment getItem(int position) {
            return pages.get(position).fragment;
        }

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Keeps the given list itself rather than a copy, then tells the pager the data changed so
         * it rebuilds its pages.
         */
        public void setPages(ArrayList<TabItem> pages) {
            this.pages = pages;
            this.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return pages == null ? 0 : pages.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return pages.get(position).title;
        }

        /** A page once made keeps its view, as a bottom tab does, so a tab shown again is as it was left. */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }
    }

    /**
     * Pairs a pager page title with its fragment; the title is the key selectTab searches for,
     * e.g. "work" or "contact".
     */
    static class TabItem {
        private String title;
        private Fragment fragment;

        public TabItem(String title, Fragment fragment) {
            this.title = title;
            this.fragment = fragment;
        }
    }
}
