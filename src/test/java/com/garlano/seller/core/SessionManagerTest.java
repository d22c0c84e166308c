/*
 * Checks the session singleton. A later saved profile that lacks tokens must still yield the
 * earlier token and old token. Logout clears the login state, store id and token. A saved
 * profile's email reaches SessionStore while its user id is left alone, and deepClone carries
 * nested registration progress and bank accounts. Profiles are parsed from JSON with the app's
 * Gson, so the field names in the strings must match ProfileData's serialized names.
 */
package com.garlano.seller.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SessionManagerTest {

    @Test
    public void savedProfileKeepsEarlierTokensAndLogoutClearsIt() {
        SessionManager session = SessionManager.getInstance();
        session.saveProfile(CoreApp.getInstance().getGson().fromJson(
                "{\"token\":\"t1\",\"oldAccessToken\":\"o1\",\"id\":42}", ProfileData.class));
        // The second save carries only the id; the assertions below expect token "t1" and old
        // token "o1" to survive it instead of being replaced by null.
        session.saveProfile(CoreApp.getInstance().getGson().fromJson("{\"id\":42}", ProfileData.class));

        ProfileData saved = session.loadProfile();
        assertEquals("t1", saved.getToken());
        assertEquals("o1", saved.getOldToken());
        // The numeric id 42 comes back as the string "42".
        assertEquals("42", session.getStoreIdString());

        CoreApp.getInstance().getSessionManager().setDeviceId("device-1");
        // After logout the store id reads -1 and the reloaded profile has a null token, while a
        // profile object is still returned.
        session.logout();
        assertFalse(SessionManager.getInstance().isLoggedIn());
        assertEquals(-1, SessionManager.getInstance().getSessionStoreId());
        assertNull(SessionManager.getInstance().loadProfile().getToken());
    }

    @Test
    public void savedProfileGivesTheWalletItsEmail() {
        // Starting from an empty user id shows that saving a profile with id 42 and an email fills
        // the email without setting the user id.
        SessionStore.INSTANCE.setUserId("");
        SessionManager.getInstance().saveProfile(CoreApp.getInstance().getGson().fromJson(
                "{\"id\":42,\"email\":\"shop@example.com\"}", ProfileData.class));
        assertEquals("shop@example.com", SessionStore.INSTANCE.getUserEmail());
        assertEquals("", SessionStore.INSTANCE.getUserId());
    }

    @Test
    public void profileCopyKeepsRegistrationProgressAndBankAccounts() {
        ProfileData profile = CoreApp.getInstance().getGson().fromJson(
                "{\"id\":42,\"finishRegisterShop\":{\"isConfigWarehouse\":true},"
                        + "\"bankAccounts\":[{\"bankName\":\"VCB\"}]}", ProfileData.class);

        ProfileData copy = profile.deepClone();
        assertTrue(copy.getFinishRegisterShop().isConfigWarehouse());
        assertEquals("VCB", copy.getBankAccounts().get(0).getBankName());
    }
}
