package vn.evrevex.service;

import vn.evrevex.EvreVexCore;
import vn.evrevex.model.Config;
import vn.evrevex.model.account.User;

/**
 * Preference file "evrevex.vn" at version 7. Raising the version clears every key on the next
 * creation.
 */
public class AppPreferences extends PreferenceService {
    private static AppPreferences instance;

    protected AppPreferences() {
        // EvreVexCore must already hold the application when first accessed.
        super(EvreVexCore.getInstance().getApplication(), "evrevex.vn", 7);
    }

    public static AppPreferences getInstance() {
        if (instance == null) {
            instance = new AppPreferences();
        }
        return instance;
    }

    public User getUser() {
        // The user lives under key "1"; the result is null if absent or unreadable.
        return get("1", User.class);
    }

    public void setUser(User user) {
        put("1", user);
    }

    public void clearUser() {
        remove("1");
    }

    public void setConfig(Config config) {
        // The config lives under key "5". Keys must stay distinct from "0", which stores the
        // version.
        put("5", config);
    }
}
