package com.pelnevel.android.lyyd.social.base.avatar;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The avatars the community has seen, by user: a profile that comes without an avatar shows the
 * one last seen for that user. An avatar only known from that memory is shown as its thumbnail,
 * one the server gave this time as its original. clear() forgets them all (the community closes).
 */
public class AvatarUtil {
    private static final Map<String, String> AVATARS = new HashMap<>();
    private static final Map<String, Boolean> REMEMBERED = new HashMap<>();

    public static synchronized String resolveAvatar(String avatar, String userId) {
        if (!TextUtils.isEmpty(avatar)) {
            AVATARS.put(userId, avatar);
            REMEMBERED.put(userId, false);
            return avatar;
        }
        String known = AVATARS.get(userId);
        if (known != null) REMEMBERED.put(userId, true);
        return known;
    }

    public static synchronized boolean useThumbnail(String userId) {
        return Boolean.TRUE.equals(REMEMBERED.get(userId));
    }

    public static synchronized void clear() {
        AVATARS.clear();
        REMEMBERED.clear();
    }
}
