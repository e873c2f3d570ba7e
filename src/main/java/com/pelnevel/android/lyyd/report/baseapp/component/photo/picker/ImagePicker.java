package com.pelnevel.android.lyyd.report.baseapp.component.photo.picker;

import android.content.Context;
import android.content.Intent;

/** Opens the photo picker; the caller receives the chosen paths under "SELECTED_PHOTOS". */
public class ImagePicker {
    public static final String EXTRA_MAX_COUNT = "MAX_COUNT";
    public static final String SELECTED_PHOTOS = "SELECTED_PHOTOS";

    public static Intent getPickIntent(Context context, int maxCount) {
        return new Intent(context, PhotoPickerActivity.class).putExtra(EXTRA_MAX_COUNT, maxCount);
    }
}
