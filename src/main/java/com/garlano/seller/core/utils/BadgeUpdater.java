package com.garlano.seller.core.utils;

import android.content.Context;

import me.leolin.shortcutbadger.ShortcutBadger;

/**
 * Shows the unread count on the launcher icon, on launchers that support it.
 */
public class BadgeUpdater {

    private static final BadgeUpdater instance = new BadgeUpdater();

    public static BadgeUpdater getInstance() {
        return instance;
    }

    public void updateBadge(Context context, int count) {
        ShortcutBadger.applyCount(context, count);
    }

    public void clear(Context context) {
        ShortcutBadger.removeCount(context);
    }
}
