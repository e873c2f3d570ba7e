package com.pelnevel.android.lyyd.report.baseapp.component.photo.picker;

import android.content.Context;
import android.content.Intent;

/**
 * Picks photos from the device: the intent opens PhotoPickerActivity, whose result has the paths
 * of the picked photos under SELECTED_PHOTOS.
 */
public class ImagePicker {
    public static final String SELECTED_PHOTOS = "SELECTED_PHOTOS";
    static final String MAX_COUNT = "MAX_COUNT";

    /** Lets the user pick up to max photos. */
    public static Intent getPickIntent(Context context, int max) {
        return new Intent(context, PhotoPickerActivity.class).putExtra(MAX_COUNT, max);
    }
}
