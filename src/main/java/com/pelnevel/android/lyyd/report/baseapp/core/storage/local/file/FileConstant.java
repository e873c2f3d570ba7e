package com.pelnevel.android.lyyd.report.baseapp.core.storage.local.file;

import com.pelnevel.android.lyyd.report.baselibrary.framework.BaselibarayApplication;

import java.io.File;

/** The app's own files. */
public class FileConstant {
    /** Where a new avatar is photographed, cropped and uploaded from. */
    public static final String AVATAR_PATH = new File(BaselibarayApplication.getApplication().getFilesDir(), "avatar.jpg").getPath();
    /** Where downloaded files are kept (the file manager lists them). */
    public static final String DOWNLOAD_DIR = new File(BaselibarayApplication.getApplication().getFilesDir(), "download").getPath();
    /** Where photos are compressed before they are uploaded. */
    public static final String PHOTO_CACHE_DIR = new File(BaselibarayApplication.getApplication().getCacheDir(), "photo").getPath();
    /** Where pictures are compressed before they are uploaded to the school's galleries. */
    public static final String IMAGE_CACHE_DIR = new File(BaselibarayApplication.getApplication().getCacheDir(), "image").getPath();
    /** The photo that the older inspection screen's photo list starts with. */
    public static final String PLACEHOLDER_PATH = new File(BaselibarayApplication.getApplication().getFilesDir(), "photo_placeholder.jpg").getPath();
}
