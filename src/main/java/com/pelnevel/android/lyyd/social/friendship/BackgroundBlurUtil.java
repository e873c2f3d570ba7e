package com.pelnevel.android.lyyd.social.friendship;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.pelnevel.android.lyyd.social.R;

/** Lays a blurred copy of the avatar behind the profile's header (the default avatar when there is none). */
class BackgroundBlurUtil {

    static void applyBlur(ImageView bigImage, ImageView blurImage, Bitmap avatar, Context context) {
        Bitmap source = avatar != null ? avatar : BitmapFactory.decodeResource(context.getResources(), R.mipmap.ybg_tx_default_man);
        if (source == null) return;
        // Scaling down to a few pixels and back up with filtering smears the picture into a blur.
        Bitmap small = Bitmap.createScaledBitmap(source, Math.max(1, source.getWidth() / 16), Math.max(1, source.getHeight() / 16), true);
        Bitmap blurred = Bitmap.createScaledBitmap(small, source.getWidth(), source.getHeight(), true);
        bigImage.setImageBitmap(blurred);
        blurImage.setImageBitmap(blurred);
    }
}
