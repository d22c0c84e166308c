/*
 * Process-wide static settings: a boolean flag, false until setEnabled is called, and a fixed
 * relative help path that this class never changes.
 */
package com.garlano.livestreamseller.settings;

public final class AppSettings {
    private static boolean enabled;
    private static String helpUrl = "theme-settings/help/sendo?uri=";

    public static final String getHelpUrl() {
        return helpUrl;
    }

    public static final boolean isEnabled() {
        return enabled;
    }

    public static final void setEnabled(boolean value) {
        enabled = value;
    }
}
