/*
 * Implementations set the launcher icon's badge count and name the launchers they support.
 */
package com.lanlanix.shortcutbadger;

import android.content.ComponentName;
import android.content.Context;

import java.util.List;

/**
 * 桌面角标实现接口
 */
public interface Badger {
    void executeBadge(Context context, ComponentName componentName, int badgeCount) throws ShortcutBadgeException;

    List<String> getSupportLaunchers();
}
