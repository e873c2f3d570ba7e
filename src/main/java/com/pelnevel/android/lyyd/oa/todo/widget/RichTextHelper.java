package com.pelnevel.android.lyyd.oa.todo.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.widget.TextView;

import com.pelnevel.android.lyyd.base.UrlUtil;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.BaseNetService;

import java.io.InputStream;
import java.net.URL;

/** Helpers for showing HTML text. */
public class RichTextHelper {

    /**
     * Fetches an HTML text's images in the background: each <img> first takes no room, and once
     * its picture has arrived it is drawn at the text's width (or its own, if narrower) and the
     * text is laid out again.
     */
    public static class UrlImageGetter implements Html.ImageGetter {
        private final TextView textView;
        private final Context context;

        public UrlImageGetter(TextView textView, Context context) {
            this.textView = textView;
            this.context = context;
        }

        @Override
        public Drawable getDrawable(String source) {
            final LevelListDrawable holder = new LevelListDrawable();
            holder.setBounds(0, 0, 0, 0);
            final String url = UrlUtil.getFullUrl(source);
            final Handler main = new Handler(Looper.getMainLooper());
            BaseNetService.runInBackground(() -> {
                Bitmap bitmap = null;
                try (InputStream in = new URL(url).openStream()) {
                    bitmap = BitmapFactory.decodeStream(in);
                } catch (Exception e) {
                    // The image stays empty.
                }
                final Bitmap loaded = bitmap;
                if (loaded == null) return;
                main.post(() -> {
                    int width = textView.getWidth() > 0 ? Math.min(textView.getWidth(), loaded.getWidth()) : loaded.getWidth();
                    int height = loaded.getHeight() * width / Math.max(1, loaded.getWidth());
                    holder.addLevel(1, 1, new BitmapDrawable(context.getResources(), loaded));
                    holder.setBounds(0, 0, width, height);
                    holder.setLevel(1);
                    textView.setText(textView.getText());
                });
            });
            return holder;
        }
    }
}
