package com.garlano.seller.baseui.view.common.shortcutBadger;

import android.content.ComponentName;
import android.content.Context;

import me.leolin.shortcutbadger.ShortcutBadgeException;

import java.util.List;

/**
 * Sets an app icon badge count on the launchers listed by getSupportLaunchers.
 */
public interface Badger {

    /**
     * @param context       caller context
     * @param componentName component name
     * @param badgeCount    badge count to be set
     * @throws ShortcutBadgeException
     */
    void executeBadge(Context context, ComponentName componentName, int badgeCount) throws ShortcutBadgeException;

    List<String> getSupportLaunchers();

}
