/*
 * A dialog offering camera, album or cancel for picking pictures, with a tip showing the count
 * given at construction. Camera and album each dismiss the dialog and then call the matching
 * listener method, if a listener has been set; cancel only dismisses.
 */
package com.pelnevel.android.report.mobile_campus.module.app.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.pelnevel.android.report.mobile_campus.R;

/** Asks where pictures come from: the camera or the album (up to count pictures). */
public class ChoosePictureDialog extends Dialog {

    /**
     * Set through setPictureSourceListener; when none is set, both choices just close the dialog.
     */
    public interface PictureSourceListener {
        void onChooseFromAlbum();

        void onTakePhoto();
    }

    /**
     * Used only in the tip text; nothing here limits how many pictures are actually picked.
     */
    private final int count;
    private PictureSourceListener listener;

    public ChoosePictureDialog(Context context, int count) {
        super(context);
        this.count = count;
    }

    public void setPictureSourceListener(PictureSourceListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choose_picture_dialog);
        ((TextView) findViewById(R.id.tv_picture_tip)).setText("最多可选" + count + "张图片");
        // Dismissing first means the dialog is already closing when the listener opens the camera
        // or album screen.
        findViewById(R.id.tv_take_photo).setOnClickListener(v -> {
            dismiss();
            if (listener != null) listener.onTakePhoto();
        });
        findViewById(R.id.tv_choose_album).setOnClickListener(v -> {
            dismiss();
            if (listener != null) listener.onChooseFromAlbum();
        });
        findViewById(R.id.tv_picture_cancel).setOnClickListener(v -> dismiss());
    }
}
