/*
 * Writes the given UserSession into SellerUploadActivity's public walletSession field; nothing
 * else is set here.
 */
package vn.garlano.video_sku_sdk.ui.activity_seller_upload;

import vn.garlano.video_sku_sdk.core.session.UserSession;

public final class SellerUploadActivityInjector {
    public static void injectSession(SellerUploadActivity instance, UserSession walletSession) {
        instance.walletSession = walletSession;
    }
}
