/*
 * Shows the user's paged message list with pull-to-refresh and pull-up loading, and lets the user
 * open, mark read and delete messages. Every server call goes through one MessagePresenter: each
 * operation first installs its callback on it and then starts the request. That callback updates
 * the adapter rows, the delete counter label and the content or empty state. The adapter's mode is
 * the shared switch: 0 is normal browsing, where taps open messages and the header toggles the
 * more-popup, and 1 is edit mode, where taps toggle each row's isSelected flag for batch deletion.
 * initListener wires header, popup and refresh controls to views that initViews and
 * initPopupWindow must already have bound.
 */
package com.pelnevel.android.report.mobile_campus.module.main.view;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pelnevel.android.lyyd.base.base.BaseActivityEx;
import com.pelnevel.android.lyyd.base.constant.RoutePath;
import com.pelnevel.android.lyyd.base.globalinfo.GlobalParamInfo;
import com.pelnevel.android.lyyd.base.globalinfo.entity.SystemSwitch;
import com.pelnevel.android.lyyd.base.util.MessageCountUtil;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ListCallback;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ObjectCallback;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.SimpleCallback;
import com.pelnevel.android.lyyd.report.baseapp.work.module.main.apps.entity.AppInfo;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.BaseActivity;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.DensityUtils;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.PageLogUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LoadingDialogUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LogUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.MultiStateView;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.SwipeRefresh.PullToRefreshLayout;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.dialog.ConfirmDialog;
import com.pelnevel.android.report.mobile_campus.R;
import com.pelnevel.android.report.mobile_campus.module.app.util.AppJumper;
import com.pelnevel.android.report.mobile_campus.module.main.adapter.MessageListAdapter;
import com.pelnevel.android.report.mobile_campus.module.main.entity.MainNotificationV2;
import com.pelnevel.android.report.mobile_campus.module.main.presenter.MessagePresenter;
import com.noober.background.drawable.DrawableCreator;
import com.noober.background.view.BLTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息列表
 */
public class MessageListActivity extends BaseActivityEx {

    // 返回图标
    ImageView ivBack;
    // 编辑区
    LinearLayout editLayout;
    /**
     * Header label that reads 编辑 or 取消 depending on the mode; its clicks are forwarded to
     * editLayout's handler.
     */
    BLTextView editText;
    /**
     * Made visible by initPopupWindow when at least one popup action is switched on, and hidden
     * while edit mode is on.
     */
    ImageView editIcon;
    /**
     * Batch delete button, visible only in edit mode; its label carries the selected count and is
     * reset to zero after each mode switch, each page-1 load and each successful batch delete.
     */
    TextView deleteText;
    // 弹出框
    PopupWindow morePopup;
    /**
     * Popup entries and divider lines bound in initPopupWindow; each entry's visibility follows
     * one system switch.
     */
    TextView allReadText;
    View line1;
    View line2;
    TextView allDeleteText;
    TextView batchDeleteText;
    /**
     * Switches between content and empty state according to whether the adapter holds any rows.
     */
    private MultiStateView multiStateView;
    private PullToRefreshLayout refreshLayout;
    private ListView listView;

    /**
     * Holds the displayed rows and the mode (0 normal, 1 edit) that every click handler checks
     * before acting.
     */
    private MessageListAdapter adapter;
    // 编辑背景
    Drawable normalBackground;
    /**
     * Assigned in initViews; toggleEditMode puts one or the other on editText.
     */
    Drawable editModeBackground;
    /**
     * Created in initViews; every request sets a new callback on it first, and onDestroy clears
     * its listener.
     */
    private MessagePresenter presenter;

    // 消息列表数据
    private List<MainNotificationV2> messages = new ArrayList<>();

    /**
     * Page 1 replaces the list and any higher page is appended. Refresh and a refill after a
     * delete reset this to 1, and each load-more adds one.
     */
    private int pageIndex = 1;
    /**
     * This is never sent with the request; only pageIndex goes out. Locally, a page of 15 or more
     * rows enables pull-up loading. Fewer than 15 rows left after a delete triggers a refill.
     */
    private int pageSize = 15;

    /**
     * 删除勾选的消息
     */
    private void deleteSelectedMessages() {
        // Rows are picked by their isSelected flag, each selected row's XLH becomes one id, and
        // the ids are sent as a single JSON array string.
        List<MainNotificationV2> selectedMessages = getSelectedMessages();
        List<String> ids = new ArrayList<>();
        if (selectedMessages != null && selectedMessages.size() > 0) {
            for (MainNotificationV2 selectedMessage : selectedMessages) {
                ids.add(selectedMessage.XLH);
            }
        }

        // The loading dialog shown on start is dismissed on finish, and a failure only shows the
        // server's text as a toast.
        presenter.setOperateCallback(new ObjectCallback<String>(String.class) {
            @Override
            public void onFinish(Object object) {
                super.onFinish(object);
                LoadingDialogUtil.dismiss();
            }

            @Override
            public void onStart(Object o) {
                super.onStart(o);
                LoadingDialogUtil.show(context, false);
            }

            @Override
            public void onFailure(String code, String result, String jsonMap, Object tag) {
                super.onFailure(code, result, jsonMap, tag);
                showToast(result);
            }

            @Override
            public void onSuccess(String data, String message, String jsonMap, String msg, Object tag) {
                // Selection is read again from the adapter when the result arrives, and rows are
                // removed as objects rather than by index, so earlier removals cannot shift the
                // later ones.
                List<MainNotificationV2> selectedMessages = getSelectedMessages();
                if (selectedMessages != null && selectedMessages.size() > 0) {
                    for (MainNotificationV2 selectedMessage : selectedMessages) {
                        adapter.getDatas().remove(selectedMessage);
                    }
                    adapter.notifyDataSetChanged();
                    // No selected rows remain, so the counter goes back to zero.
                    deleteText.setText("删除（0）");
                }
                showToast("删除成功");

                // For example, deleting 4 of 15 loaded rows leaves 11 < 15, so page 1 is
                // requested again to fill the list.
                if (adapter.getCount() < pageSize) {
                    pageIndex = 1;
                    loadMessages();
                }
            }
        }).deleteMessages(new Gson().toJson(ids));
    }

    /**
     * 删除所有消息
     */
    private void deleteAllMessages() {
        // Uses the same loading dialog and failure toast handling as the other delete calls.
        presenter.setOperateCallback(new ObjectCallback<String>(String.class) {
            @Override
            public void onFinish(Object object) {
                super.onFinish(object);
                LoadingDialogUtil.dismiss();
            }

            @Override
            public void onStart(Object o) {
                super.onStart(o);
                LoadingDialogUtil.show(context, false);
            }

            @Override
            public void onFailure(String code, String result, String jsonMap, Object tag) {
                super.onFailure(code, result, jsonMap, tag);
                showToast(result);
            }

            @Override
            public void onSuccess(String data, String message, String jsonMap, String msg, Object tag) {
                // A fresh empty list goes to setMessages, which hands it to the adapter and
                // switches to the empty state.
                messages = new ArrayList<>();
                setMessages(messages);
                showToast("删除成功");
            }
        }).deleteAllMessages();
    }

    /**
     * 单条删除某条消息
     */
    private void deleteMessage(String id, int isEmc, final int position) {
        // id is the row's XLH and position is the row index captured in onDeleteClick; on success
        // the row at that index is removed. The only caller passes rows whose isEmc is not 1, so
        // the flag goes out as an empty string.
        presenter.setOperateCallback(new ObjectCallback<String>(String.class) {
            @Override
            public void onFinish(Object object) {
                super.onFinish(object);
                LoadingDialogUtil.dismiss();
            }

            @Override
            public void onStart(Object o) {
                super.onStart(o);
                LoadingDialogUtil.show(context, false);
            }

            @Override
            public void onFailure(String code, String result, String jsonMap, Object tag) {
                super.onFailure(code, result, jsonMap, tag);
                showToast(result);
            }

            @Override
            public void onSuccess(String data, String message, String jsonMap, String msg, Object tag) {
                adapter.getDatas().remove(position);
                adapter.notifyDataSetChanged();
                showToast("删除成功");
                // This check runs only after a removal.
                if (adapter.getCount() < pageSize) {
                    pageIndex = 1;
                    loadMessages();
                }
            }
        }).deleteMessage(id, isEmc == 1 ? String.valueOf(isEmc) : "");
    }

    /**
     * 加载消息
     */
    private void loadMessages() {
        // One load serves both refresh and load-more: pageIndex decides whether the result
        // replaces or extends the list, and the page number is sent as a string.
        presenter.setListCallback(new ListCallback<MainNotificationV2>(MainNotificationV2.class) {
            @Override
            public void onFinish(Object object) {
                // Both indicators stop whichever gesture started the load, and the state view
                // follows the adapter count even after a failure.
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
                if (adapter.getCount() > 0) {
                    showContent(multiStateView);
                } else {
                    showEmpty(multiStateView);
                }
            }

            @Override
            public void onStart(Object tag) {
                super.onStart(tag);
            }

            @Override
            public void onFailure(String code, String result, String jsonMap, Object tag) {
                // Undoing the increment made by onLoadMore lets the next pull-up ask for the same
                // page again; page 1 is never lowered. E.g. a failed load of page 3 leaves
                // pageIndex at 2.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                showToast(result);
            }

            @Override
            public void onSuccess(String data, String message, String jsonMap, ArrayList<MainNotificationV2> list, Object tag) {
                LoadingDialogUtil.dismiss();
                // On page 1 the result replaces the rows even when it is null, which ends in the
                // empty state; on later pages a null result is ignored.
                if (pageIndex == 1) {
                    setMessages(list);
                    deleteText.setText("删除（0）");
                } else if (list != null) {
                    appendMessages(list);
                }
                // E.g. page 2 returning 7 rows is appended and pull-up is turned off, so no page 3
                // is requested.
                if (list != null && list.size() >= pageSize) {
                    refreshLayout.setPullUpToLoadEnable(true);
                } else {
                    refreshLayout.setPullUpToLoadEnable(false);
                }
            }
        }).getMessageList(pageIndex + "");
    }

    /**
     * 获取勾选的消息
     */
    private List<MainNotificationV2> getSelectedMessages() {
        // Returns an empty list, not null, when nothing is selected; rows come in adapter order.
        List<MainNotificationV2> selectedMessages = new ArrayList<>();
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            MainNotificationV2 data = adapter.getItem(i);
            boolean selected = data.isSelected;
            if (selected) {
                selectedMessages.add(data);
            }
        }
        return selectedMessages;
    }

    /**
     * Counts the same isSelected flags as getSelectedMessages without building a list; feeds the
     * confirm prompt and the delete label.
     */
    private int getSelectedCount() {
        int selectedCount = 0;
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            MainNotificationV2 bean = adapter.getItem(i);
            if (bean.isSelected) {
                selectedCount++;
            }
        }
        return selectedCount;
    }

    /**
     * 初始化弹窗
     */
    private void initPopupWindow() {
        // The popup is inflated once per screen. Its views are bound here and reused by the
        // listeners set in initListener.
        View contentView = LayoutInflater.from(this).inflate(R.layout.popup_window_message_list, null);
        // Dismissal is handled in code: the header clicks toggle the popup, and popup actions and
        // normal-mode row taps call dismiss.
        morePopup = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        morePopup.setOutsideTouchable(false);

        allReadText = (TextView) contentView.findViewById(R.id.tvAllRead);
        line1 = contentView.findViewById(R.id.vLine1);
        line2 = contentView.findViewById(R.id.vLine2);
        allDeleteText = (TextView) contentView.findViewById(R.id.tvAllDelete);
        batchDeleteText = (TextView) contentView.findViewById(R.id.tvDelete);

        // 根据系统开关设置是否显示
        SystemSwitch systemSwitch = GlobalParamInfo.getInstance().getSystemSwitch();
        PageLogUtil.logObject("SystemSwitch", systemSwitch);

        // Without switch data none of the visibility calls run, so the layout's own defaults stay
        // in place.
        if (systemSwitch != null) {
            String all_messages_read = systemSwitch.getAll_messages_read();
            String all_messages_delete = systemSwitch.getAll_messages_delete();
            String batch_messages_delete = systemSwitch.getBatch_messages_delete();
            // The edit icon appears when at least one action is "1", and nothing here hides it
            // again. E.g. with only all_messages_read set to "1", the icon, the all-read entry and
            // line1 show, while the other two entries and line2 are gone.
            if ("1".equals(all_messages_read) || "1".equals(all_messages_delete)
                    || "1".equals(batch_messages_delete)) {
                editIcon.setVisibility(View.VISIBLE);
            }

            // Each entry takes its divider with it, so a disabled entry leaves no stray line;
            // batch delete has no divider of its own.
            if ("1".equals(all_messages_read)) {
                allReadText.setVisibility(View.VISIBLE);
                line1.setVisibility(View.VISIBLE);
            } else {
                allReadText.setVisibility(View.GONE);
                line1.setVisibility(View.GONE);
            }
            if ("1".equals(all_messages_delete)) {
                allDeleteText.setVisibility(View.VISIBLE);
                line2.setVisibility(View.VISIBLE);
            } else {
                allDeleteText.setVisibility(View.GONE);
                line2.setVisibility(View.GONE);
            }
            if ("1".equals(batch_messages_delete)) {
                batchDeleteText.setVisibility(View.VISIBLE);
            } else {
                batchDeleteText.setVisibility(View.GONE);
            }

        }
    }

    /**
     * 打开消息详情
     */
    private void openMessageDetail(MainNotificationV2 data, boolean isH5Msg) {
        // Every detail page receives the channel, the id as a string, the title and the send time;
        // content and sender are added only for H5 messages, which onItemClick uses for rows that
        // are not isEmc and have no app link.
        Bundle bundle = new Bundle();
        bundle.putString("channelCode", data.channelCode);
        bundle.putString("xlh", data.XLH + "");
        bundle.putString("title", data.TITLE);
        bundle.putString("SENDTIME", data.SENDTIME);
        if (isH5Msg) {
            bundle.putString("CONTENT", data.CONTENT);
            bundle.putString("SENDBY", data.SENDBY);
        }
        ((BaseActivity) context).navigateTo(
                (BaseActivity) context, RoutePath.MESSAGE_DETAIL, bundle);
    }

    /**
     * Called from onItemClick for rows whose STATE is "1", with the row's BATCHID as the type. The
     * detail page or app opens without waiting for this request, and a failure is only logged.
     */
    private void markAsRead(final String id, String type, int isEmc, final int position) {
        presenter.setOperateCallback(new ObjectCallback<String>(String.class) {
            @Override
            public void onFinish(Object object) {
                super.onFinish(object);
            }

            @Override
            public void onFailure(String code, String result, String jsonMap, Object tag) {
                super.onFailure(code, result, jsonMap, tag);
                LogUtil.e(MessageListActivity.class, result);
            }

            @Override
            public void onSuccess(String data, String message, String jsonMap, String msg, Object tag) {
                ((MainNotificationV2) adapter.getDatas().get(position)).STATE = "2";
                adapter.notifyDataSetChanged();
                MessageCountUtil.update(getContext());
            }
        }).markAsRead(id, type, isEmc == 1 ? String.valueOf(isEmc) : "");  // isEmc为1时传“1”，否则传空字符串
    }

    /**
     * Every listener here is attached to a view bound in initViews or initPopupWindow, so those
     * must have run first.
     */
    @Override
    public void initListener() {

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forwarding makes the label and its container act as one button.
                editLayout.performClick();
            }
        });

        editIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In normal mode the click toggles the popup below the icon, lifted 20 pixels by
                // the negative y offset; in edit mode it switches back to normal mode.
                int mode = adapter.getMode();
                if (mode == 0) {
                    if (morePopup.isShowing()) {
                        morePopup.dismiss();
                    } else {
                        morePopup.showAsDropDown(editIcon, 0, -20);
                    }

                } else {
                    toggleEditMode();
                }
            }
        });

        editLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same toggle as the icon but anchored to editText; in edit mode, where this
                // layout shows 取消, a click returns to normal mode.
                int mode = adapter.getMode();
                if (mode == 0) {
                    if (morePopup.isShowing()) {
                        morePopup.dismiss();
                    } else {
                        morePopup.showAsDropDown(editText, 0, -20);
                    }

                } else {
                    toggleEditMode();
                }
            }
        });

        // Refresh reloads page 1; load-more raises pageIndex before the request, and loadMessages
        // lowers it again if that request fails. Both gestures are off while edit mode is on.
        refreshLayout.setOnPullToRefreshListener(new PullToRefreshLayout.OnPullToRefreshListener() {
            @Override
            public void onRefresh() {
                //下拉刷新
                pageIndex = 1;
                loadMessages();
            }

            @Override
            public void onLoadMore() {
                //加载更多
                pageIndex++;
                loadMessages();
            }
        });

        allReadText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 全部已读
                new ConfirmDialog(getContext(), "全部标记为已读", "确认要将全部消息状态设置为\n已读吗？", "取消", "确认"
                        , new ConfirmDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm(ConfirmDialog dialog) {
                        // Success marks only the rows already loaded as "2" and refreshes the
                        // unread count. Failure shows the error, and finish does nothing.
                        presenter.setReadAllCallback(new SimpleCallback<String>(String.class) {
                            @Override
                            public void onFinish(Object object) {
                            }

                            @Override
                            public void onFailure(String code, String result, String jsonMap, Object tag) {
                                showToast(result);
                            }

                            @Override
                            public void onSuccess(String data, String message, String jsonMap, String msg, Object tag) {
                                for (int i = 0; i < adapter.getCount(); i++) {
                                    adapter.getItem(i).STATE = "2";
                                }
                                adapter.notifyDataSetChanged();
                                MessageCountUtil.update(getContext());
                                showToast("全部消息标记为已读");
                            }

                        }).markAllAsRead();
                    }
                }).show();

                // The popup closes as soon as the dialog is shown, whether or not the user
                // confirms.
                morePopup.dismiss();
            }
        });

        allDeleteText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                morePopup.dismiss();

                new ConfirmDialog(getContext(), "删除全部消息", "确认要将全部消息删除吗？", "取消", "确认",
                        new ConfirmDialog.OnConfirmListener() {
                            @Override
                            public void onConfirm(ConfirmDialog dialog) {
                                deleteAllMessages();
                            }
                        }).show();
            }
        });

        batchDeleteText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                morePopup.dismiss();
                // Entering edit mode this way also clears any earlier selection.
                toggleEditMode();
            }
        });

        deleteText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // E.g. three selected rows produce a prompt asking to delete 3 messages; with none
                // selected only a toast appears and no request is sent.
                morePopup.dismiss();
                int count = getSelectedCount();
                if (count > 0) {
                    new ConfirmDialog(getContext(), "删除消息", "确认要将这" + count + "条消息删除吗？",
                            "取消", "确认", new ConfirmDialog.OnConfirmListener() {
                        @Override
                        public void onConfirm(ConfirmDialog dialog) {
                            deleteSelectedMessages();
                        }
                    }).show();
                } else {
                    showToast("请选择删除项");
                }
            }
        });
    }

    /**
     * 追加消息数据
     */
    public void appendMessages(List<MainNotificationV2> messages) {
        // Keeps the messages field and the adapter rows in step; loadMessages calls this only for
        // pages after the first.
        this.messages.addAll(messages);
        adapter.addData(messages);
        if (adapter.getCount() > 0) {
            showContent(multiStateView);
        } else {
            showEmpty(multiStateView);
        }
    }

    /**
     * 切换编辑模式
     */
    public void toggleEditMode() {

        int mode = adapter.getMode();

        int count = adapter.getCount();

        // 删除按钮还原为默认状态
        deleteText.setText("删除（0）");

        // 取消所有item的选中状态
        for (int i = 0; i < count; i++) {
            MainNotificationV2 bean = adapter.getItem(i);
            bean.isSelected = false;
        }

        // Entering edit mode hides the icon, shows the 取消 label with the delete button and turns
        // off pull gestures while rows are picked; leaving restores the normal header and
        // gestures.
        if (mode == 0) {
            adapter.setMode(1);
            editIcon.setVisibility(View.GONE);
            editLayout.setVisibility(View.VISIBLE);
            editText.setText("取消");
            editText.setTextColor(Color.parseColor("#555555"));
            editText.setBackground(editModeBackground);
            deleteText.setVisibility(View.VISIBLE);
            refreshLayout.setEnabled(false);
        } else {
            adapter.setMode(0);
            editIcon.setVisibility(View.VISIBLE);
            editLayout.setVisibility(View.GONE);
            editText.setText("编辑");
            editText.setTextColor(Color.parseColor("#1B68B7"));
            editText.setBackground(normalBackground);
            deleteText.setVisibility(View.GONE);
            refreshLayout.setEnabled(true);
        }
        // Redraws so every row picks up the new mode and the cleared checks.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void initViews() {
        // Header views are bound before initPopupWindow runs, because it sets editIcon's
        // visibility.
        ivBack = (ImageView) findViewByIdTyped(R.id.ivBack);
        editLayout = (LinearLayout) findViewByIdTyped(R.id.llEdit);
        editText = (BLTextView) findViewByIdTyped(R.id.tvEdit);
        editIcon = (ImageView) findViewByIdTyped(R.id.ivEdit);
        deleteText = (TextView) findViewByIdTyped(R.id.tvDelete);

        initPopupWindow();

        multiStateView = (MultiStateView) findViewByIdTyped(R.id.common_multi_state_view);
        refreshLayout = (PullToRefreshLayout) findViewByIdTyped(R.id.common_refresh_layout);
        listView = (ListView) findViewByIdTyped(R.id.common_refresh_lv);

        // Pull-up starts enabled; each successful load then sets it from the page size.
        refreshLayout.setPullUpToLoadEnable(true);

        adapter = new MessageListAdapter(context, new MessageListAdapter.OnItemOperateListener() {
            @Override
            public void onDeleteClick(final int position) {
                // Deleting from a row works only in normal mode and never for rows whose isEmc is
                // 1.
                int mode = adapter.getMode();
                if (mode == 0) {
                    final MainNotificationV2 data = adapter.getItem(position);
                    // isEmc值为1的消息不能删除
                    if (data.isEmc != 1) {
                        morePopup.dismiss();
                        new ConfirmDialog(getContext(), "删除消息", "是否删除该消息？",
                                "取消", "确认", new ConfirmDialog.OnConfirmListener() {
                            @Override
                            public void onConfirm(ConfirmDialog dialog) {
                                deleteMessage(data.XLH, data.isEmc, position);
                            }
                        }).show();
                    }
                }
            }

            @Override
            public void onItemClick(int position) {
                int mode = adapter.getMode();

                // In normal mode an unread row is marked read, then isEmc rows open the detail
                // page without content, rows whose EXT has a non-empty LX open that app, and the
                // rest open the detail page with content and sender.
                MainNotificationV2 data = adapter.getItem(position);
                if (mode == 0) {
                    morePopup.dismiss();
                    if ("1".equals(data.STATE)) {
                        markAsRead(data.XLH, data.BATCHID, data.isEmc, position);
                    }

                    if (data.isEmc == 1) {
                        openMessageDetail(data, false);
                    } else {
                        AppInfo ext = adapter.getItem(position).EXT;
                        if (ext != null && !TextUtils.isEmpty(ext.getLX())) {
                            AppJumper.openApp((BaseActivity) context, ext);
                        } else {
                            openMessageDetail(data, true);
                        }
                    }
                } else {
                    // 编辑模式
                    // 切换勾选状态
                    data.isSelected = !data.isSelected;
                    adapter.notifyDataSetChanged();
                    // E.g. checking a second row updates the label to show 2.
                    int selectedCount = getSelectedCount();
                    deleteText.setText("删除（" + selectedCount + "）");
                }
            }
        });
        listView.setAdapter(adapter);
        listView.setDivider(null);
        // The presenter must exist before loadMessages below, which sets its list callback.
        presenter = new MessagePresenter();

        // Starting at page 1 makes the first result replace the empty list.
        pageIndex = 1;
        loadMessages();

        // Both drawables have 6dp corners and a white fill.
        normalBackground = new DrawableCreator.Builder()
                .setCornersRadius(DensityUtils.dp2px(context, 6))
                .setSolidColor(Color.parseColor("#ffffff"))
                .build();
        editModeBackground = new DrawableCreator.Builder()
                .setCornersRadius(DensityUtils.dp2px(context, 6))
                .setSolidColor(Color.parseColor("#ffffff"))
                .build();
    }

    /**
     * 设置消息数据
     */
    public void setMessages(List<MainNotificationV2> messages) {
        // Both branches hand the list to the adapter, even when it is null or empty; only the
        // state view differs.
        this.messages = messages;
        if (this.messages != null && this.messages.size() > 0) {
            adapter.setData(this.messages);
            showContent(multiStateView);
        } else {
            adapter.setData(this.messages);
            showEmpty(multiStateView);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mobile_campus_activity_message_list;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.setListener(null);
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public boolean parseIntent(Intent intent) {
        // No extras are read, so any launching intent is accepted.
        return true;
    }

}
