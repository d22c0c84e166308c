package com.garlano.seller.notification.repository;

import com.garlano.seller.core.callback.ResultCallback2;
import com.garlano.seller.notification.api.NotificationApi;
import com.garlano.seller.notification.contract.SystemSettingsContract;
import com.garlano.seller.notification.framework.model.NotificationSYSModel;

import org.json.JSONObject;

/**
 * Loads and saves the three notification flags. Every callback call is skipped when callback is
 * null, so callers may pass null.
 */
public class SystemSettingsRepository implements SystemSettingsContract {
    private NotificationApi dataApi;

    public SystemSettingsRepository() {
        this.dataApi = new NotificationApi();
    }

    @Override
    public void updateSettings(final boolean configOrder, final boolean configProduct, boolean configTransfer, final SystemSettingsCallback callback) {
        // Flags are sent in the order order, product, transfer. The contract calls the third one
        // configMoney.
        dataApi.saveSysConfig(configOrder, configProduct, configTransfer, new ResultCallback2<JSONObject>() {
            @Override
            public void onSucceed(JSONObject response) {
                if (callback != null) {
                    callback.onSettingsUpdated();
                }
            }

            @Override
            public void onFailed(String code, String msg) {
                if (callback != null) {
                    callback.onUpdateFailed(msg);
                }
            }
        });
    }

    @Override
    public void loadSettings(final SystemSettingsCallback callback) {
        dataApi.fetchSysConfig(new ResultCallback2<NotificationSYSModel>() {
            @Override
            public void onSucceed(NotificationSYSModel response) {
                if (callback != null) {
                    // response is used without a null check, so a success must deliver a model.
                    callback.onSettingsLoaded(response.isConfigOrder(), response.isConfigProduct(), response.isConfigTransfer());
                }
            }

            @Override
            public void onFailed(String code, String msg) {
                if (callback != null) {
                    callback.onLoadFailed(msg);
                }
            }
        });
    }
}
