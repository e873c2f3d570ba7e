/*
 * Fills a new panel builder with a fixed list of 21 emoticons in order; at the panel's seven
 * columns they make three full rows.
 */
package com.pelnevel.android.lyyd.report.baselibrary.framework.widget.emoticonskeyboard.utils;

import android.content.Context;

import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.emoticonskeyboard.EmoticonsKeyBoardLayout;

/** The app's emoticon set for the emoticon panel. */
public class EmoticonsBuilderHelper {
    private static final String[] EMOTICONS = {
            "😀", "😁", "😂", "😊", "😍", "😘", "😎", "😢", "😭", "😡", "😱", "👍", "👏", "🙏",
            "💪", "🎉", "❤", "🌹", "☕", "📚", "✌"};

    public static EmoticonsKeyBoardLayout.Builder createBuilder(Context context) {
        EmoticonsKeyBoardLayout.Builder builder = new EmoticonsKeyBoardLayout.Builder();
        // Each call makes a new builder, so two panels never share one list.
        for (String emoticon : EMOTICONS) builder.add(emoticon);
        return builder;
    }
}
