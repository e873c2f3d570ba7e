/*
 * Shows one contact's detail page. parseIntent reads the work number and an optional search type.
 * initViews builds the dialogs and the repository, then starts the load; on success
 * bindContactInfo stores the record in userInfo and fills the avatar and the rows of
 * infoContainer. Phone and SMS actions gather numbers from several fields, split them on "/" or
 * ",", and pass them through showPhoneChooser to either ContactListDialog or handleCallAction. The
 * toolbar's more button opens ContactMoreDialog, whose type and roleType strings decide which
 * repository request runs; successful changes call setResult(RESULT_OK), and onDestroy releases
 * the repository and dismisses any open dialog.
 */
package com.pelnevel.android.lyyd.contact.view;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnevel.android.lyyd.base.FeatureSwitch;
import com.pelnevel.android.lyyd.base.base.BaseActivityEx;
import com.pelnevel.android.lyyd.base.base.statecontroller.CampusPage;
import com.pelnevel.android.lyyd.base.widget.CallConfirmDialog;
import com.pelnevel.android.lyyd.contact.R;
import com.pelnevel.android.lyyd.contact.entity.AddressBookUserInfo;
import com.pelnevel.android.lyyd.contact.entity.OpenRole;
import com.pelnevel.android.lyyd.contact.repository.ContactInitRepository;
import com.pelnevel.android.lyyd.contact.widget.ContactInfoRow;
import com.pelnevel.android.lyyd.contact.widget.ContactListDialog;
import com.pelnevel.android.lyyd.contact.widget.ContactMoreDialog;
import com.pelnevel.android.lyyd.contact.widget.ContactToast;
import com.pelnevel.android.lyyd.report.baseapp.support.helper.util.ContactBookWriter;
import com.pelnevel.android.lyyd.report.baseapp.analytics.stat.event.StatReporter;
import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.NetConstant;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.EntityCallback;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHelper;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.ActionLogger;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.CallUtils;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.permission.ChooserCallback;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.DensityUtils;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.ImageLoadUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LoadingDialogUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.ToastUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.MultiStateView;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.dialog.ConfirmDialogListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

public class ContactPersonalDetailActivity extends BaseActivityEx {
    /**
     * Read from the "gh" extra. It is passed to the detail load, and it is the target of the
     * add-favorite and phone-permission requests.
     */
    private String workNumber;//工号
    private ImageView avatarImage;
    /**
     * Text avatar shown instead of avatarImage when TX is empty; it holds the first character of
     * the name, and its background is chosen from XB.
     */
    private TextView avatarInitial;
    private TextView phoneButton;
    private TextView imButton;
    private TextView msgButton;
    private TextView mailButton;
    private TextView nameText;
    private LinearLayout infoContainer;
    private FrameLayout imageLayout;
    private MultiStateView multiStateView;
    /**
     * Each request is made by first setting a callback with one of the with...Callback methods and
     * then calling the request method on the returned object.
     */
    private ContactInitRepository contactPresenter;//通讯录仓库
    /**
     * Null until onSuccess receives a non-null response. The more button and emailClickListener
     * check it for null; the phone handlers that bindContactInfo sets up read it directly.
     */
    private AddressBookUserInfo userInfo;
    /**
     * Its type and roleType strings are seeded by bindContactInfo and flipped after successful
     * requests, so the next click on the same action runs the opposite request.
     */
    private ContactMoreDialog moreDialog;
    private ContactListDialog contactListDialog;
    /**
     * Created anew on each showCallConfirmDialog call and null before the first one, which is why
     * onDestroy null-checks it.
     */
    private CallConfirmDialog callConfirmDialog;
    /**
     * When non-empty, loadContactDetail uses the search-detail request instead of the plain detail
     * request.
     */
    private String searchType;

    @Override
    public void initViews() {
        infoContainer = findView(R.id.layoutContainer);
        mailButton = findView(R.id.tvMail);
        phoneButton = findView(R.id.tvPhone);
        msgButton = findView(R.id.tvMsg);
        imButton = findView(R.id.tvIm);
        nameText = findView(R.id.tvName);
        imageLayout = findView(R.id.imgLayout);
        avatarInitial = findView(R.id.icon);
        avatarImage = findView(R.id.img);
        multiStateView = findView(R.id.common_multi_state_view);
        // The dialogs must exist here, before initListener attaches listeners to them and to the
        // buttons found above.
        moreDialog = new ContactMoreDialog(context);
        contactListDialog = new ContactListDialog(context);
        contactPresenter = new ContactInitRepository();
        ContactToast.init(getApplication(), true);
        // Started last, because the callback writes to multiStateView and bindContactInfo writes
        // to the views found above.
        loadContactDetail();
    }

    @Override
    public boolean parseIntent(Intent date) {
        // workNumber is null if the extra is absent; this method accepts any intent by always
        // returning true.
        workNumber = date.getStringExtra("gh");
        searchType = date.getStringExtra("contactSearchType");
        return true;
    }

    @Override
    public void initListener() {
        // One listener serves every action in the more dialog and dispatches on the id of the
        // clicked view.
        moreDialog.setOnActionClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int i = view.getId();
                if (i == R.id.tvAddToNet) {
                    // Type "0" sends updateFrequentContact with "1"; any other value removes the
                    // contact. Each success sets the opposite type.
                    if (moreDialog.getType().equals("0")) {
                        addToFavorites();
                    } else {
                        addStaffToContacts();
                    }
                } else if (i == R.id.tvAddToLocal) {
                    // Collects BGDH, SJDH and SJHM as stored. SJHM already holds BDSJH when BDSJH
                    // was non-empty, because bindContactInfo writes it back.
                    final ArrayList<String> phoneNumbers = new ArrayList<>();
                    if (!TextUtils.isEmpty(userInfo.userInfo.BGDH)) {
                        phoneNumbers.add(userInfo.userInfo.BGDH);
                    }
                    if (!TextUtils.isEmpty(userInfo.userInfo.SJDH)) {
                        phoneNumbers.add(userInfo.userInfo.SJDH);
                    }
                    if (!TextUtils.isEmpty(userInfo.userInfo.SJHM)) {
                        phoneNumbers.add(userInfo.userInfo.SJHM);
                    }
                    // When all three fields are empty, nothing happens and no message is shown.
                    if (!phoneNumbers.isEmpty()) {
                        // The save runs only inside the permission callback; the callback's which
                        // and selectedOptions arguments are ignored.
                        requestContactsPermission(new ChooserCallback() {
                            @Override
                            public void onResult(int which, List<String> selectedOptions) {
                                // 保存到本地通讯录
                                if (ContactBookWriter.save(context, userInfo.name, phoneNumbers)) {
                                    ContactToast.show(context, "已保存到本地通讯录");
                                }
                            }
                        });
                    }
                } else if (i == R.id.tvPermissions) {
                    // Role "1" opens the phone permission, and success sets "2"; role "2" closes
                    // it, and success sets "1". Any other value does nothing.
                    if (moreDialog.getRoleType().equals("1")) {
                        requestPhonePermission();
                    } else if (moreDialog.getRoleType().equals("2")) {
                        applyShowPhonePermission();
                    }
                }
            }
        });
        // The same listener is attached to the email row in bindContactInfo.
        mailButton.setOnClickListener(emailClickListener);
        msgButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The action code follows handleCallAction: 0 sends an SMS, 1 places a call.
                showPhoneOptions(0);
            }
        });
        phoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPhoneOptions(1);
            }
        });
        contactListDialog.setOnPhoneClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter's item count is passed as the tag, so a number picked from a list of
                // two or more is dialed without the confirm dialog.
                handleCallAction(parent.getAdapter().getCount(), contactListDialog.getCallType(), (String) parent.getAdapter().getItem(position), userInfo.userInfo.GH);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mobile_campus_contact_activity_personal_detail;
    }

    private void loadContactDetail() {
        // One callback is shared by both load paths and drives the multi-state view through
        // loading, error, empty and content.
        EntityCallback<AddressBookUserInfo> callback = new EntityCallback<AddressBookUserInfo>(AddressBookUserInfo.class) {
            @Override
            public void onStart(Object o) {
                showLoading(multiStateView);
            }

            @Override
            public void onFailure(String statusCode, String message, String originResponse, Object o) {
                // The server message is shown as a toast for every failure before the page state
                // is chosen.
                showToast(message);
                // The status code is compared as a string: "-3010" selects the network-error page,
                // and every other code gets the generic error state.
                if (statusCode.equals(String.valueOf(-3010))) {
                    showPage(multiStateView, CampusPage.ERROR_NETWORK);
                } else {
                    showErrorState(multiStateView);
                }
            }

            @Override
            public void onSuccess(String code, String message, String source, AddressBookUserInfo response, Object o) {
                // A null response leaves userInfo null, so the toolbar's more button stays inert.
                if (response == null) {
                    showEmpty(multiStateView);
                } else {
                    showContent(multiStateView);
                    userInfo = response;
                    bindContactInfo(response);
                }
            }
        };
        // The choice depends on the search type: non-empty calls loadSearchDetail(searchType,
        // workNumber), otherwise loadDetail(workNumber).
        if (!TextUtils.isEmpty(searchType)) {
            contactPresenter.withSearchDetailCallback(callback).loadSearchDetail(searchType, workNumber);
        } else {
            contactPresenter.withDetailCallback(callback).loadDetail(workNumber);
        }
    }

    /**
     * Appends rows to infoContainer in a fixed order without clearing it first. It runs once, from
     * the successful load.
     */
    private void bindContactInfo(AddressBookUserInfo user) {
        if (user.userInfo == null) {
            // Later lines dereference user.userInfo without checks, so the empty bean makes every
            // "--" field render instead of failing.
            user.userInfo = new AddressBookUserInfo.UserInfoBean(); // a missing record shows as an empty one: "--" rows
        }
        if (!TextUtils.isEmpty(user.userInfo.TX)) {
            // The image URL is the base URL with TX appended as is.
            ImageLoadUtil.displayImage(0, NetConstant.getBaseUrl()
                    + user.userInfo.TX, avatarImage, ImageLoadUtil.getOptions(true), null);
            avatarImage.setVisibility(View.VISIBLE);
            avatarInitial.setVisibility(View.GONE);
        } else {
            avatarImage.setVisibility(View.GONE);
            avatarInitial.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(user.name)) {
                avatarInitial.setText(user.name.substring(0, 1));
                // Posted so that the width is set after layout, when getHeight returns the
                // measured height, which keeps the initial square.
                avatarInitial.post(new Runnable() {
                    @Override
                    public void run() {
                        avatarInitial.setWidth(avatarInitial.getHeight());
                    }
                });
            } else {
                avatarInitial.setText("");
            }
        }
        if (user.userInfo != null) {
            String gender = user.userInfo.XB;


            // Chooses the background from XB: "女" and "男" get their own drawables, and any other
            // value, including null, gets the unknown drawable.
            avatarInitial.setBackgroundResource("女".equals(gender) ? R.drawable.gender_woman : "男".equals(gender) ? R.drawable.gender_man : R.drawable.gender_unknown);
        }
        // Only hides the mail button; nothing here makes it visible again.
        if (TextUtils.isEmpty(user.userInfo.DZYJ)) {
            mailButton.setVisibility(View.GONE);
        }
        if (FeatureSwitch.isImEnabled()) {
            imButton.setVisibility(View.VISIBLE);
        } else {
            imButton.setVisibility(View.GONE);
        }
        nameText.setText(user.name);

        AddressBookUserInfo.UserInfoBean contactInfo = user.userInfo;
        ContactInfoRow departmentRow = new ContactInfoRow(context, infoContainer);
        departmentRow.setData("部门：",
                TextUtils.isEmpty(contactInfo.BMMC) ? "--" : contactInfo.BMMC,
                "#333333");

        infoContainer.addView(departmentRow.getView());


        // userType "1" shows XH under the student-number label; every other value, including null,
        // shows GH.
        if ("1".equals(contactInfo.userType)) {
            //学生(显示学号)
            ContactInfoRow studentNumberRow = new ContactInfoRow(context, infoContainer);
            studentNumberRow.setData("学号：",
                    TextUtils.isEmpty(contactInfo.XH) ? "--" : contactInfo.XH,
                    "#333333");
            infoContainer.addView(studentNumberRow.getView());
        } else {
            //非学生(显示工号)
            ContactInfoRow employeeNumberRow = new ContactInfoRow(context, infoContainer);
            employeeNumberRow.setData("工号：",
                    TextUtils.isEmpty(contactInfo.GH) ? "--" : contactInfo.GH,
                    "#333333");
            infoContainer.addView(employeeNumberRow.getView());
        }

        // BDSJH wins over SJHM. For example, BDSJH "B" and SJHM "A" give mobile "B", and SJHM
        // becomes "B". Writing it back lets the local-save action and showPhoneOptions see the
        // same number.
        String mobile = TextUtils.isEmpty(contactInfo.BDSJH) ? contactInfo.SJHM : contactInfo.BDSJH;
        contactInfo.SJHM = mobile;
        ContactInfoRow mobileRow = new ContactInfoRow(context, infoContainer);
        mobileRow.setData("手机：",
                TextUtils.isEmpty(mobile) ? "--" : mobile,
                "#3a92ed");
        // bindPhoneClick attaches nothing for an empty number, so a "--" value is not clickable.
        bindPhoneClick(mobileRow, mobile);
        infoContainer.addView(mobileRow.getView());

        ContactInfoRow phoneRow = new ContactInfoRow(context, infoContainer);
        phoneRow.setData("电话：",
                TextUtils.isEmpty(contactInfo.BGDH) ? "--" : contactInfo.BGDH,
                "#3a92ed");
        bindPhoneClick(phoneRow, contactInfo.BGDH);
        infoContainer.addView(phoneRow.getView());

        ContactInfoRow shortPhoneRow = new ContactInfoRow(context, infoContainer);
        shortPhoneRow.setData("短号：",
                TextUtils.isEmpty(contactInfo.SJDH) ? "--" : contactInfo.SJDH,
                "#3a92ed");
        bindPhoneClick(shortPhoneRow, contactInfo.SJDH);
        infoContainer.addView(shortPhoneRow.getView());

        // Hides both action buttons only when all three numbers are empty; otherwise both are
        // shown.
        if (TextUtils.isEmpty(mobile) && TextUtils.isEmpty(contactInfo.BGDH) && TextUtils.isEmpty(contactInfo.SJDH)) {
            msgButton.setVisibility(View.GONE);
            phoneButton.setVisibility(View.GONE);
        } else {
            msgButton.setVisibility(View.VISIBLE);
            phoneButton.setVisibility(View.VISIBLE);
        }

        ContactInfoRow emailRow = new ContactInfoRow(context, infoContainer);
        emailRow.setData("邮箱：",
                TextUtils.isEmpty(contactInfo.DZYJ) ? "--" : contactInfo.DZYJ,
                "#3a92ed");
        // The listener returns early when DZYJ is empty, so tapping a "--" email does nothing.
        emailRow.setValueClickListener(emailClickListener);
        infoContainer.addView(emailRow.getView());


        ContactInfoRow addressRow = new ContactInfoRow(context, infoContainer);
        addressRow.setData("地址：",
                TextUtils.isEmpty(contactInfo.BGDZ) ? "--" : contactInfo.BGDZ,
                "#333333");
        infoContainer.addView(addressRow.getView());

        // Unlike the rows above, these optional rows are added only when their value is non-empty,
        // so no "--" placeholder appears for them.
        if (!TextUtils.isEmpty(contactInfo.RZBD_QQ)) {
            //QQ
            ContactInfoRow qqRow = new ContactInfoRow(context, infoContainer);
            qqRow.setData("QQ号：",
                    contactInfo.RZBD_QQ,
                    "#333333");
            infoContainer.addView(qqRow.getView());
        }

        if (!TextUtils.isEmpty(contactInfo.RZBD_WX)) {
            //微信
            ContactInfoRow wxRow = new ContactInfoRow(context, infoContainer);
            wxRow.setData("微信号号：",
                    contactInfo.RZBD_WX,
                    "#333333");
            infoContainer.addView(wxRow.getView());
        }

        if (!TextUtils.isEmpty(contactInfo.ZW)) {
            //职位
            ContactInfoRow zwRaw = new ContactInfoRow(context, infoContainer);
            zwRaw.setData("职位：",
                    contactInfo.ZW,
                    "#333333");
            infoContainer.addView(zwRaw.getView());
        }

        if (!TextUtils.isEmpty(contactInfo.GW)) {
            //职称
            ContactInfoRow gwRaw = new ContactInfoRow(context, infoContainer);
            gwRaw.setData("职称：",
                    contactInfo.GW,
                    "#333333");
            infoContainer.addView(gwRaw.getView());
        }
        if (!TextUtils.isEmpty(contactInfo.CARDNO)) {
            //车牌号号
            ContactInfoRow carRaw = new ContactInfoRow(context, infoContainer);
            carRaw.setData("车牌：",
                    contactInfo.CARDNO,
                    "#333333");
            infoContainer.addView(carRaw.getView());
        }

        // Student rows go after all the shared rows, at the end of the container.
        if ("1".equals(contactInfo.userType)) {
            //显示学生的信息
            addStudentInfoRows(contactInfo);
        }
        // Seeds the more dialog's state from the loaded record, which decides what its actions
        // send.
        moreDialog.setType(user.type);
        moreDialog.setRoleType(user.roleType);
    }

    View.OnClickListener emailClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Guards against clicks before loading finishes and against a record without an email
            // address.
            if (userInfo == null || userInfo.userInfo == null || TextUtils.isEmpty(userInfo.userInfo.DZYJ)) {
                return;
            }
            try {
                // The normalized value is written back into the record, so later clicks see
                // commas. For example, "a@x/b@y" becomes the recipients ["a@x", "b@y"].
                userInfo.userInfo.DZYJ = userInfo.userInfo.DZYJ.replace("/", ",");
                String[] email = userInfo.userInfo.DZYJ.contains(",") ? userInfo.userInfo.DZYJ.split(",") : new String[]{userInfo.userInfo.DZYJ};
                ActionLogger.log(context, "outlook_number");
                StatReporter.report("outlook_number");
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("message/rfc822");
                intent.putExtra(Intent.EXTRA_EMAIL, email);
                intent.putExtra(Intent.EXTRA_SUBJECT, "");
                intent.putExtra(Intent.EXTRA_TEXT, "");
                // The chooser lets the user pick a mail app; any exception thrown here ends in the
                // install-an-email-app toast.
                startActivity(Intent.createChooser(intent, "选择一个邮箱打开方式"));
            } catch (Exception e) {
                e.printStackTrace();
                showToast("请安装邮箱应用");
            }
        }
    };

    /**
     * 发送短信或拨打电话
     *
     * @param tag         可选号码数量
     * @param action      0 发送短信，1 拨打电话
     * @param phoneNumber
     * @param gh
     */
    private void handleCallAction(int tag, int action, final String phoneNumber, final String gh) {
        // SMS goes out directly, with no confirmation, no logging and no frequent-contact update.
        if (action == 0) {//发送短信
            CallUtils.sendSms(context, phoneNumber);
        } else if (action == 1) {//拨打电话
            // A tag above 1 means the number came from the list dialog, so the call is made
            // directly, logged, reported as frequent with "0", and signalled through setResult; a
            // single number goes through the confirm dialog instead.
            if (tag > 1) {
                ActionLogger.log(context, "call_number");
                StatReporter.report("call_number");
                CallUtils.call(context, phoneNumber);
                contactPresenter.updateFrequentContact(gh, "0");
                setResult(RESULT_OK);
            } else {
                showCallConfirmDialog(phoneNumber, gh);
            }
        }
    }

    //绑定点击
    private void bindPhoneClick(ContactInfoRow row, final String phoneNumbers) {
        // Rows with an empty number get no listener at all.
        if (!TextUtils.isEmpty(phoneNumbers)) {
            row.setValueClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<String> options = new ArrayList<>();
                    // The number is split at click time: "A/B" becomes ["A", "B"], which opens the
                    // list dialog. This path always uses action 1 (call) and does not drop
                    // duplicates.
                    String phoneNumbersTmp = phoneNumbers.replace("/", ",");
                    if (phoneNumbersTmp.contains(",")) {
                        options.addAll(Arrays.asList(phoneNumbersTmp.split(",")));
                    } else {
                        options.add(phoneNumbersTmp);
                    }
                    //显示选择条目
                    showPhoneChooser(options, 1, userInfo.userInfo.GH);
                }
            });
        }
    }

    /**
     * Does nothing before the record has loaded.
     */
    private void showPhoneOptions(int action) {
        if (userInfo != null) {
            List<String> options = new ArrayList<String>();
            if (!TextUtils.isEmpty(userInfo.userInfo.BGDH)) {
                // The "/"-to-"," normalization is written back into the record, as in the email
                // handler.
                userInfo.userInfo.BGDH = userInfo.userInfo.BGDH.replace("/", ",");
                if (userInfo.userInfo.BGDH.contains(",")) {
                    options.addAll(Arrays.asList(userInfo.userInfo.BGDH.split(",")));
                } else {
                    options.add(userInfo.userInfo.BGDH);
                }
            }
            if (!TextUtils.isEmpty(userInfo.userInfo.SJDH)) {
                userInfo.userInfo.SJDH = userInfo.userInfo.SJDH.replace("/", ",");
                if (userInfo.userInfo.SJDH.contains(",")) {
                    options.addAll(Arrays.asList(userInfo.userInfo.SJDH.split(",")));
                } else {
                    options.add(userInfo.userInfo.SJDH);
                }
            }
            if (!TextUtils.isEmpty(userInfo.userInfo.SJHM)) {
                userInfo.userInfo.SJHM = userInfo.userInfo.SJHM.replace("/", ",");
                if (userInfo.userInfo.SJHM.contains(",")) {
                    options.addAll(Arrays.asList(userInfo.userInfo.SJHM.split(",")));
                } else {
                    options.add(userInfo.userInfo.SJHM);
                }
            }

            // A non-empty BDSJH discards every number gathered so far. For example, BGDH "A" with
            // BDSJH "B/C" offers only B and C.
            if (!TextUtils.isEmpty(userInfo.userInfo.BDSJH)) {
                options.clear();
                userInfo.userInfo.BDSJH = userInfo.userInfo.BDSJH.replace("/", ",");
                if (userInfo.userInfo.BDSJH.contains(",")) {
                    options.addAll(Arrays.asList(userInfo.userInfo.BDSJH.split(",")));
                } else {
                    options.add(userInfo.userInfo.BDSJH);
                }
            }
            // The HashSet drops duplicate numbers, but the resulting list follows hash order
            // rather than field order.
            HashSet<String> stringHashSet = new HashSet<String>(options);
            //显示选择条目
            showPhoneChooser(new ArrayList<String>(stringHashSet), action, userInfo.userInfo.GH);
        }
    }

    /**
     * 弹出拨打电话确认框
     *
     * @param phones
     * @param gh
     */
    private void showCallConfirmDialog(final String phones, final String gh) {
        // A new dialog replaces the field on every call. Confirm dials, reports the contact as
        // frequent with "0" and sets RESULT_OK; cancel does nothing.
        callConfirmDialog = new CallConfirmDialog(context, new ConfirmDialogListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onConfirm() {
                CallUtils.call(context, phones);
                contactPresenter.updateFrequentContact(gh, "0");
                setResult(RESULT_OK);
            }
        });
        callConfirmDialog.setCancelVisible(true);
        callConfirmDialog.setTitleText("拨打电话");
        callConfirmDialog.setContentText(phones);
        if (!callConfirmDialog.isShowing()) {
            callConfirmDialog.show();
        }
    }

    private void showPhoneChooser(List<String> phoneNumbers, int action, final String gh) {
        // An empty list shows a toast. More than one number opens the list dialog with the action
        // and GH. Exactly one goes to handleCallAction with tag 1, which means an SMS is sent
        // directly or a call is confirmed first.
        if (!phoneNumbers.isEmpty()) {
            if (phoneNumbers.size() > 1) {
                contactListDialog.setPhones(phoneNumbers, action, gh);
                if (!contactListDialog.isShowing()) {
                    contactListDialog.show();
                }
            } else {
                handleCallAction(phoneNumbers.size(), action, phoneNumbers.get(0), gh);
            }
        } else {
            ToastUtil.show(context, "暂无该联系人电话号码");
        }
    }

    private void addToFavorites() {
        // A blocking loading dialog is shown on start and dismissed on finish around
        // updateFrequentContact(workNumber, "1").
        contactPresenter.withResultCallback(new EntityCallback<String>(String.class) {

            @Override
            public void onFinish(Object o) {
                LoadingDialogUtil.dismiss();
            }

            @Override
            public void onStart(Object o) {
                LoadingDialogUtil.show(context, false);
            }

            @Override
            public void onFailure(String s, String s1, String s2, Object o) {
                showToast(s1);
            }

            @Override
            public void onSuccess(String s, String s1, String s2, String entityString, Object o) {
                // Success counts only when the third string argument equals "true"; any other
                // value leaves the type unchanged and shows nothing.
                if (s2.equals("true")) {
                    ContactToast.show(context, "已添加到常用联系人");
                    moreDialog.setType("1");
                    setResult(RESULT_OK);
                }
            }
        }).updateFrequentContact(workNumber, "1");
    }

    private void addStaffToContacts() {
        // Requires a non-empty GH from the loaded record; removal is keyed by GH rather than by
        // workNumber.
        if (userInfo != null && !TextUtils.isEmpty(userInfo.userInfo.GH)) {
            contactPresenter.withResultCallback(new EntityCallback<String>(String.class) {

                @Override
                public void onFinish(Object o) {
                    super.onFinish(o);
                    LoadingDialogUtil.dismiss();
                }

                @Override
                public void onStart(Object o) {
                    LoadingDialogUtil.show(context, false);
                }

                @Override
                public void onFailure(String s, String s1, String s2, Object o) {
                    showToast(s1);
                }

                @Override
                public void onSuccess(String s, String s1, String s2, String entityString, Object o) {
                    // Resets the type to "0", so the next more-dialog action adds the contact
                    // back.
                    if (s2.equals("true")) {
                        moreDialog.setType("0");
                        setResult(RESULT_OK);
                    }
                }
            }).removeFrequentContact(userInfo.userInfo.GH);
        }
    }

    private void applyShowPhonePermission() {
        // Closes the phone role for workNumber; only a "true" result sets the role type back to
        // "1".
        contactPresenter.withResultCallback(new EntityCallback<String>(String.class) {

            @Override
            public void onFinish(Object o) {
                LoadingDialogUtil.dismiss();
            }

            @Override
            public void onStart(Object o) {
                LoadingDialogUtil.show(context, false);
            }

            @Override
            public void onFailure(String s, String s1, String s2, Object o) {
                showToast(s1);
            }

            @Override
            public void onSuccess(String s, String s1, String s2, String entityString, Object o) {
                if (s2.equals("true")) {
                    moreDialog.setRoleType("1");
                }
            }
        }).closePhoneRole(workNumber);
    }

    /**
     * 是否开放权限
     */
    private void requestPhonePermission() {
        // Opens the phone role for workNumber and reads the reply's msg to decide the new state.
        contactPresenter.withRoleCallback(new EntityCallback<OpenRole>(OpenRole.class) {

            @Override
            public void onFinish(Object o) {
                LoadingDialogUtil.dismiss();
            }

            @Override
            public void onStart(Object o) {
                LoadingDialogUtil.show(context, false);
            }

            @Override
            public void onFailure(String s, String s1, String s2, Object o) {
                showToast(s1);
            }

            @Override
            public void onSuccess(String s, String s1, String s2, OpenRole openRole, Object o) {
                String msg = openRole.msg;
                // Only these two exact messages switch the role type to "2"; any other message
                // leaves it as it was. The message is shown as a toast in every case.
                switch (msg) {
                    case "已对其开放手机号码查看权限":
                    case "已开放权限":
                        moreDialog.setRoleType("2");
                        break;
                    default:
                        break;
                }
                ContactToast.show(context, openRole.msg);
            }
        }).openPhoneRole(workNumber);
    }

    @Override
    public void initToolbar(ToolbarHelper toolbarHelper) {
        super.initToolbar(toolbarHelper);
        // Adds 8dp of vertical padding to the right toolbar button before its icon is set.
        ImageView mimgMore = toolbarHelper.getToolbar().findViewById(R.id.toolBar_image_but);
        int padding = DensityUtils.dp2px(context, 8);
        mimgMore.setPadding(0, padding, 0, padding);
        toolbarHelper.setRightIcon(R.mipmap.mobile_campus_contact_more);
        toolbarHelper.getToolbar().findViewById(R.id.toolBar_image_but).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignored until the record has loaded, and while the dialog is already open.
                if (userInfo == null || moreDialog.isShowing()) return;

                moreDialog.show();
            }
        });
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the repository after the base teardown.
        if (contactPresenter != null) {
            contactPresenter.release();
        }
        // Dismissing the dialogs prevents their windows from outliving the destroyed activity.
        // callConfirmDialog may be null because it is created lazily.
        if (moreDialog.isShowing()) {
            moreDialog.dismiss();
        }
        if (callConfirmDialog != null && callConfirmDialog.isShowing()) {
            callConfirmDialog.dismiss();
        }
        if (contactListDialog.isShowing()) {
            contactListDialog.dismiss();
        }
    }

    /**
     * 学生信息展示
     *
     * @param contactInfo
     */
    private void addStudentInfoRows(AddressBookUserInfo.UserInfoBean contactInfo) {
        // Always adds all six rows, with "--" shown for empty values.
        addInfoRow("性别：", contactInfo.studentSex, false);
        addInfoRow("籍贯：", contactInfo.nativePlace, false);
        addInfoRow("辅导员：", contactInfo.teacherName, false);
        // Only the counselor phone uses the link color and gets a click handler; bindPhoneClick
        // skips it when the number is empty.
        ContactInfoRow teacherPhoneRow = addInfoRow("辅导员电话：", contactInfo.teacherPhone, true);
        bindPhoneClick(teacherPhoneRow, contactInfo.teacherPhone);
        addInfoRow("班级：", contactInfo.className, false);
        addInfoRow("专业：", contactInfo.professionName, false);
    }

    /**
     * The row is returned so that callers can attach a click listener. The third argument picks
     * the link color "#3a92ed" over the plain "#333333".
     */
    private ContactInfoRow addInfoRow(String key, String value, boolean isColorStringValue) {
        ContactInfoRow row = new ContactInfoRow(context, infoContainer);
        row.setData(TextUtils.isEmpty(key) ? "" : key,
                TextUtils.isEmpty(value) ? "--" : value,
                isColorStringValue ? "#3a92ed" : "#333333");
        infoContainer.addView(row.getView());
        return row;
    }


}
