package com.pelnevel.android.lyyd.report.baseapp.work.multimodule.weiget.dialog;

/** Where a new avatar is taken from. */
public interface AvatarDialogListener {
    void onSelectAlbum();

    void onSelectCamera();
}
