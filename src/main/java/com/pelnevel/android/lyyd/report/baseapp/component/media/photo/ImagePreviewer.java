package com.pelnevel.android.lyyd.report.baseapp.component.media.photo;

import android.app.Activity;
import android.content.Intent;

import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.weiget.BrowsePhotosActivity;

import java.util.ArrayList;

/**
 * Shows photos full screen (BrowsePhotosActivity), from the one at the position. With DELETE the
 * activity hears the photos left ("photoUrlList") under request code BrowsePhotosActivity.REQUEST_DELETE.
 */
public class ImagePreviewer {

    public static void preview(Activity activity, ArrayList<String> photos, int position, BrowsePhotosActivity.ExtraOperation operation) {
        Intent intent = new Intent(activity, BrowsePhotosActivity.class);
        intent.putStringArrayListExtra("photoUrlList", photos);
        intent.putExtra("startPosition", position);
        intent.putExtra("extraOperation", operation);
        if (operation == BrowsePhotosActivity.ExtraOperation.DELETE) {
            activity.startActivityForResult(intent, BrowsePhotosActivity.REQUEST_DELETE);
        } else {
            activity.startActivity(intent);
        }
    }
}
