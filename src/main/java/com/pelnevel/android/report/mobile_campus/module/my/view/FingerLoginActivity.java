/*
 * Confirms or rejects a login request by fingerprint. The request is decoded from a scanned result
 * string. parseIntent turns the result extra into a PolymerizationResultBean, and initViews closes
 * the screen when the bean is missing, otherwise building a DeviceBindService for the bean's
 * domain. Tapping login starts fingerprint listening. A status of 1 confirms with flag "1", first
 * calling verifyScanLogin when the login type is scan_qrcode_login. Tapping cancel sends the
 * confirmation with flag "0" and closes the screen whatever the reply.
 */
package com.pelnevel.android.report.mobile_campus.module.my.view;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pelnevel.android.lyyd.base.base.BaseActivityEx;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetCallback;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHelper;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.PageLogUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.finger.FingerPrintHelper;
import com.pelnevel.android.report.mobile_campus.R;
import com.pelnevel.android.report.mobile_campus.module.main.entity.PolymerizationResultBean;
import com.pelnevel.android.report.mobile_campus.module.main.service.DeviceBindService;

public class FingerLoginActivity extends BaseActivityEx implements View.OnClickListener {

    ImageView closeView;//关闭按钮
    TextView loginView;//登录按钮
    TextView cancelView;//取消按钮
    /**
     * Raw JSON from the result extra, kept as received.
     */
    String scanResult;
    /**
     * Null when the result extra is empty, in which case initViews finishes the activity.
     */
    PolymerizationResultBean loginBean;
    /**
     * Created in initViews, after findViews, from the bean's domain. The fingerprint callback uses
     * it only once a status arrives.
     */
    DeviceBindService loginPresenter;

    FingerPrintHelper fingerHelper;

    @Override
    protected int getLayoutId() {
        return R.layout.mobile_campus_activity_finger_login;
    }

    private void findViews() {
        closeView = (ImageView)findViewById(R.id.ivClose);
        loginView = (TextView)findViewById(R.id.tvLogin);
        cancelView = (TextView)findViewById(R.id.tvCancel);



        fingerHelper = new FingerPrintHelper(context, new FingerPrintHelper.FingerStatusListener() {
            @Override
            public void onStatusChange(int success) {
                PageLogUtil.log("onStatusChange","status = " +success);
                // Only status 1 leads to a request. Any other status is logged and ignored.
                if(1==success){
                    // 扫码登录需先校验扫码，再确认登录
                    if(loginBean!=null&& "scan_qrcode_login".equals(loginBean.getLoginType())) {
                        loginPresenter.verifyScanLogin(loginBean.getBrowserId(), loginBean.getBuildTime()+"", "1", new NetCallback<String>(String.class) {
                            @Override
                            public void onFailure(String code, String message, String detail, Object tag) {
                                showToast("登录失败");
                            }

                            @Override
                            public void onSuccess(String requestId, String resultCode, String message, String result, Object tag) {
                                // The confirmation goes out only after verification succeeds. A
                                // verification failure shows a fixed message and stops there.
                                doLogin(loginBean.getBrowserId(), loginBean.getBuildTime()+"", "1");
                            }

                            @Override
                            public void onFinish(Object tag) {

                            }
                        });
                    }else{
                        doLogin(loginBean.getBrowserId(), loginBean.getBuildTime()+"", "1");
                    }
                }
            }
        });
    }

    /**
     * Sends the user's decision for the browser request. buildTime is already a string, so
     * appending "" leaves it unchanged. On success, the toast and finish wait 1000 ms. On failure,
     * the server's message is shown and the screen stays open.
     */
    private void doLogin(String browserId,String buildTime,String flag){
        loginPresenter.confirmFingerLogin(browserId, buildTime+"", flag, new NetCallback<String>(String.class) {
            @Override
            public void onFailure(String code, String message, String detail, Object tag) {
                showToast(message);
            }

            @Override
            public void onSuccess(String requestId, String resultCode, String message, String result, Object tag) {
                FingerLoginActivity.this.runDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showToast("登录成功");
                        finish();
                    }
                },1000);

            }

            @Override
            public void onFinish(Object tag) {

            }
        });
    }

    @Override
    public void initListener() {
        closeView.setOnClickListener(this);
        loginView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
    }

    @Override
    public void initToolbar(ToolbarHelper toolbar) {

    }

    @Override
    public void initViews() {
        findViews();
        // Relies on parseIntent having run first. Returning here skips building the service, since
        // there is no domain to build it from.
        if (loginBean == null) {
            finish();
            return;
        }
        loginPresenter = new DeviceBindService(loginBean.getDomain());
    }

    @Override
    public boolean parseIntent(Intent intent) {
        scanResult = intent.getStringExtra("result");
        if(!TextUtils.isEmpty(scanResult)) {
            loginBean = new Gson().fromJson(scanResult, PolymerizationResultBean.class);


        }

        return true;
    }


    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public void onClick(View v) {
        // Close ends the screen without telling the server. Cancel reports the refusal with flag
        // "0" first.
        if(v.getId() == R.id.ivClose){
            finish();
        }else if(v.getId() == R.id.tvLogin){
            fingerHelper.startListening();
        }else if(v.getId() == R.id.tvCancel){
            // Both outcomes finish the screen, so a failed refusal still closes it.
            loginPresenter.confirmFingerLogin(loginBean.getBrowserId(), loginBean.getBuildTime()+"", "0", new NetCallback<String>(String.class) {
                @Override
                public void onFailure(String code, String message, String detail, Object tag) {
                    finish();
                }

                @Override
                public void onSuccess(String requestId, String resultCode, String message, String result, Object tag) {
                    finish();
                }

                @Override
                public void onFinish(Object tag) {

                }
            });
        }
    }
}
