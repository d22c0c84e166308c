package com.garlano.seller.notification.contract;

/**
 * Flags always travel as order, product, money (transfer in the repository), both on update and on
 * load.
 */
public interface SystemSettingsContract {
    /**
     * Cập nhật cấu hình nhận thông báo.
     */
    void updateSettings(final boolean configOrder, final boolean configProduct, boolean configMoney, final SystemSettingsCallback callback);
    void loadSettings(final SystemSettingsCallback callback);
    interface SystemSettingsCallback {
        void onLoadFailed(String error);

        void onUpdateFailed(String error);

        void onSettingsLoaded(boolean configOrder, boolean configProduct, boolean configMoney);

        void onSettingsUpdated();
    }
}
