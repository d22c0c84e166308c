package com.garlano.seller.notification.list.presenter;

import android.app.Activity;

import com.garlano.seller.core.dialog.LoadingDialog;
import com.garlano.seller.notification.R;
import com.garlano.seller.notification.contract.SystemSettingsContract;
import com.garlano.seller.notification.list.listener.ListStateListener;
import com.garlano.seller.notification.list.view.ListLoadCallback;
import com.garlano.seller.notification.repository.SystemSettingsRepository;

/**
 * Edits the three notification flags. The saved fields hold the server values; the others hold the
 * user's current choice.
 */
public class NotificationSettingsPresenter implements ListStateListener {

    private boolean orderEnabled;
    private boolean productEnabled;
    private boolean transferEnabled;

    private ListLoadCallback view;
    private Activity activity;

    private SystemSettingsContract repository;
    /**
     * Saved values start true and current ones false until onSettingsLoaded sets both, so
     * hasChanges is true before the first load.
     */
    private boolean savedOrderEnabled = true;
    private boolean savedProductEnabled = true;
    private boolean savedTransferEnabled = true;
    private LoadingDialog progressDialog;

    public NotificationSettingsPresenter(ListLoadCallback view, Activity activity) {
        this.view = view;
        this.activity = activity;
        repository = new SystemSettingsRepository();
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(activity, com.renrilor.core.R.string.Updating);
        }
    }

    private SystemSettingsContract.SystemSettingsCallback settingsCallback = new SystemSettingsContract.SystemSettingsCallback() {
        @Override
        public void onLoadFailed(String error) {
            if (view != null) {
                view.onError(error);
            }
        }

        @Override
        public void onUpdateFailed(String error) {
            // Re-enabling save lets the user submit the same choices again.
            if (view != null) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                view.setSaveEnabled(true);
                view.onError(error);
            }
        }

        @Override
        public void onSettingsLoaded(boolean configOrder, boolean configProduct, boolean configMoney) {
            // Saved and current flags are set together, so hasChanges is false right after a load.
            savedOrderEnabled = configOrder;
            savedProductEnabled = configProduct;
            savedTransferEnabled = configMoney;
            orderEnabled = configOrder;
            productEnabled = configProduct;
            transferEnabled = configMoney;
            if (view != null) {
                view.updateSwitches(configOrder, configProduct, configMoney);
            }
        }

        @Override
        public void onSettingsUpdated() {
            savedOrderEnabled = orderEnabled;
            savedProductEnabled = productEnabled;
            savedTransferEnabled = transferEnabled;
            if (view != null) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                view.setSaveEnabled(false);
                view.showToast(activity.getResources().getString(R.string.str_updated));
            }
        }
    };

    /**
     * True if any of the three current flags differs from its saved value.
     */
    private boolean hasChanges() {
        if (transferEnabled != savedTransferEnabled || orderEnabled != savedOrderEnabled || productEnabled != savedProductEnabled) {
            return true;
        }
        return false;
    }

    @Override
    public void onSave() {
        if (repository != null) {
            if (progressDialog != null) {
                // The dialog is dismissed by onSettingsUpdated or onUpdateFailed.
                progressDialog.show();
            }
            repository.updateSettings(orderEnabled, productEnabled, transferEnabled, settingsCallback);
        }
    }

    @Override
    public void onProductChanged(boolean value) {
        // onProductChanged sets product, onOrderChanged sets order and onTransferChanged sets transfer.
        // Each then enables save only while something differs from the saved values.
        productEnabled = value;
        if (hasChanges()) {
            if (view != null) {
                view.setSaveEnabled(true);
            }
        } else {
            if (view != null) {
                view.setSaveEnabled(false);
            }
        }
    }

    @Override
    public void onLoad() {
        if (repository != null) {
            // Reloads from the server; onSettingsLoaded then overwrites any unsent edits.
            repository.loadSettings(settingsCallback);
        }
    }

    @Override
    public void onOrderChanged(boolean isOrderEnabled) {
        this.orderEnabled = isOrderEnabled;
        if (hasChanges()) {
            if (view != null) {
                view.setSaveEnabled(true);
            }
        } else {
            if (view != null) {
                view.setSaveEnabled(false);
            }
        }
    }

    @Override
    public void onTransferChanged(boolean value) {
        transferEnabled = value;
        if (hasChanges()) {
            if (view != null) {
                view.setSaveEnabled(true);
            }
        } else {
            if (view != null) {
                view.setSaveEnabled(false);
            }
        }
    }
}
