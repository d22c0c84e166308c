package vn.garlano.video_sku_sdk.core.session;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import javax.inject.Inject;

/**
 * The host's session as the SDK keeps it: the wallet id and the access token that the host hands
 * to each screen ("WALLET_ID", "TOKEN_ATH"). Kept in preferences, so every instance sees the last
 * values set.
 */
public class UserSession {
    private final SharedPreferences prefs;

    @Inject
    public UserSession(Application application) {
        prefs = application.getSharedPreferences("VideoSkuSession", Context.MODE_PRIVATE);
    }

    public void setWalletId(String walletId) {
        prefs.edit().putString("WALLET_ID", walletId).apply();
    }

    public String getWalletId() {
        return prefs.getString("WALLET_ID", "");
    }

    public void setAccessToken(String accessToken) {
        prefs.edit().putString("TOKEN_ATH", accessToken).apply();
    }

    public String getAccessToken() {
        return prefs.getString("TOKEN_ATH", "");
    }
}
