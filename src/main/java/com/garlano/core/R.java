package com.garlano.core;

public final class R {
    private R() {
    }

    public static final class xml {
        public static final int appsflyer_backup_rules = 0x7f160001;
        public static final int ga_app_tracker = 0x7f160004;
    }
}
