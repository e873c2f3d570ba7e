/*
 * parseIntent picks one of two modes from the intent's action, and the resulting title then drives
 * the page name, the toolbar, the input's hint and the validation message. save trims the input,
 * builds a JSON body and an endpoint that both depend on the mode, and wraps the request in a
 * loading dialog. On success it posts the refresh event, returns RESULT_OK to the caller and
 * closes. Any request still running is cancelled when the page is destroyed.
 */
package com.pelnevel.android.report.mobile_campus.module.my.view;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;

import com.pelnevel.android.lyyd.base.base.BaseActivityEx;
import com.pelnevel.android.lyyd.base.route.RouteConstants;
import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.NetConstant;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.BaseNetService;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetCallback;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetRequestBuilder;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHelper;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.EventBusUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.JsonUtils;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LoadingDialogUtil;
import com.pelnevel.android.report.mobile_campus.R;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Edits one profile field: the nickname (route EDIT_NICKNAME, extra "nickname") or a contact
 * field such as QQ号 or 微信号 (route EDIT_CONTENT, extras "title" and "content"). 保存 sends it;
 * once saved, event 4 tells the profile to load again.
 */
public class EditContentActivity extends BaseActivityEx {
    private final BaseNetService service = new BaseNetService();
    /**
     * True only in nickname mode. It decides the title, the extras read, the body keys and the
     * endpoint.
     */
    private boolean nickname;
    private String title;
    private String content;
    private EditText contentInput;

    @Override
    protected int getLayoutId() {
        return R.layout.mobile_campus_activity_edit_content;
    }

    @Override
    public String getPageName() {
        return title;
    }

    @Override
    public boolean parseIntent(Intent intent) {
        // Every '/' in the route becomes '.', and "route" goes in front. Only an action equal to
        // that string means nickname mode. Any other action, null included, means contact-field
        // mode, since equals(null) is false.
        nickname = ("route" + RouteConstants.EDIT_NICKNAME.replace('/', '.')).equals(intent.getAction());
        title = nickname ? "昵称" : intent.getStringExtra("title");
        // May be null when the extra is absent. The input then simply starts empty.
        content = intent.getStringExtra(nickname ? "nickname" : "content");
        // Nickname mode always passes because its title is fixed. Contact mode fails when the
        // "title" extra is missing or empty.
        return !TextUtils.isEmpty(title);
    }

    @Override
    public void initToolbar(ToolbarHelper toolbarHelper) {
        toolbarHelper.setTitle("修改" + title);
        // The right-hand toolbar text is the save button.
        toolbarHelper.setRightText("保存").setOnClickListener(v -> save());
    }

    @Override
    public void initViews() {
        contentInput = findView(R.id.edContent);
        contentInput.setHint("请输入" + title);
        contentInput.setText(content);
    }

    private void save() {
        // Trimmed, so a value of only spaces is rejected, and the value saved has no surrounding
        // spaces.
        String value = contentInput.getText().toString().trim();
        if (TextUtils.isEmpty(value)) {
            showToast("请输入" + title);
            return;
        }
        Map<String, String> body = new LinkedHashMap<>();
        // For a QQ号 edit the body becomes {"title":"QQ号","content":value} and goes to saveContent.
        // For a nickname it is {"nickname":value} and goes to saveNickname.
        if (!nickname) body.put("title", title);
        body.put(nickname ? "nickname" : "content", value);
        String end = nickname ? "saveNickname" : "saveContent";
        service.executeRequest(NetRequestBuilder.buildRequest(NetConstant.getBaseUrl() + "/mobileapi_ydxy/api/user/" + end, JsonUtils.toJson(body)),
                new NetCallback<String>(String.class) {
                    @Override
                    public void onStart(Object tag) {
                        LoadingDialogUtil.show(context, false);
                    }

                    @Override
                    public void onSuccess(String code, String msg, String data, String result, Object tag) {
                        showToast("保存成功");
                        // Posted before finishing so the profile reloads the saved value.
                        // setResult also lets a caller that started this page for a result learn
                        // it succeeded.
                        EventBusUtil.post(4, null);
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onFailure(String code, String msg, String data, Object tag) {
                        // Shows the server's message. The typed value stays in the box for another
                        // try.
                        showToast(msg);
                    }

                    @Override
                    public void onFinish(Object tag) {
                        LoadingDialogUtil.dismiss();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the service's request so it does not outlive the page.
        service.cancel();
    }
}
