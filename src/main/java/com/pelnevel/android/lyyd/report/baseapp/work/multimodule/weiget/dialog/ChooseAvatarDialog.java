package com.pelnevel.android.lyyd.report.baseapp.work.multimodule.weiget.dialog;

import android.app.AlertDialog;
import android.content.Context;

/** Asks where the new avatar comes from: 拍照 (camera) or 从相册选择 (album). */
public class ChooseAvatarDialog extends AlertDialog {

    public ChooseAvatarDialog(Context context, AvatarDialogListener listener) {
        super(context);
        setTitle("更换头像");
        setButton(BUTTON_POSITIVE, "从相册选择", (dialog, which) -> listener.onSelectAlbum());
        setButton(BUTTON_NEUTRAL, "拍照", (dialog, which) -> listener.onSelectCamera());
        setButton(BUTTON_NEGATIVE, "取消", (dialog, which) -> dismiss());
    }
}
