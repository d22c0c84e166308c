/*
 * Lets the seller turn three notification switches on or off: order, product and shipping.
 * NotificationSettingsPresenter loads the saved values back through updateSwitches(). Each switch
 * change goes to the presenter, which reports through setSaveEnabled() whether unsaved changes
 * exist, and that toggles the Done button and hasChanges. Done saves through the presenter. Back,
 * from either the key or the action bar, shows a discard confirmation while changes are pending.
 */
package com.garlano.seller.notification.framework.fragments;

import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.Switch;

import androidx.annotation.Nullable;

import com.garlano.core.tracking.TrackingTool;
import com.garlano.seller.baseui.util.LayoutInfo;
import com.garlano.seller.baseui.view.common.SActionBarAdapter;
import com.garlano.seller.baseui.view.common.SFragment;
import com.garlano.seller.baseui.view.common.SToast;
import com.garlano.seller.baseui.view.register.RegisterUtil;
import com.garlano.seller.core.helper.ThreadUtils;
import com.garlano.seller.notification.R;
import com.garlano.seller.notification.list.listener.ListStateListener;
import com.garlano.seller.notification.list.presenter.NotificationSettingsPresenter;
import com.garlano.seller.notification.list.view.ListLoadCallback;

public class NotificationConfigFragment extends SFragment implements ListLoadCallback {
    private static LayoutInfo sharedLayoutInfo = new LayoutInfo();
    private ListStateListener presenter;
    private Switch orderSwitch;
    private Switch productSwitch;
    private Switch shippingSwitch;
    /**
     * Keeps a second back press from opening another confirmation while one is up.
     */
    private boolean confirmShown;
    private boolean hasChanges = false;
    private SActionBarAdapter actionBarAdapter;

    /**
     * Returns true when the dialog was shown, or when there is no context. Returns false if the
     * dialog is already open.
     */
    private boolean confirmDiscardChanges() {
        if (getContext() == null) return true;
        if (!confirmShown) {
            confirmShown = true;
            // The first Runnable leaves through the router. The second clears confirmShown so the
            // dialog can appear again.
            RegisterUtil.registerAlertDialog(getContext(), "Cấu hình thông báo", "Bạn có muốn hủy chỉnh sửa không?", new Runnable() {
                @Override
                public void run() {
                    router.back();
                }
            }, new Runnable() {
                @Override
                public void run() {
                    confirmShown = false;
                }
            }).show();
        } else {
            // With a dialog already open, the back event is reported as not handled.
            return false;
        }
        return true;
    }

    public static LayoutInfo getLayoutInfo() {
        sharedLayoutInfo.setTitle(R.string.title_noti_config);
        sharedLayoutInfo.setLayoutId(R.layout.fragment_noti_config);
        sharedLayoutInfo.setShowBackBtn(true);
        return sharedLayoutInfo;
    }

    @Override
    public void showToast(String message) {
        SToast toast = new SToast(getNewActivity());
        toast.makeSuccessView(message);
    }

    @Override
    public void setSaveEnabled(final boolean enabled) {
        // The presenter enables saving exactly while the choices differ from the saved ones.
        hasChanges = enabled;
        if (actionBarAdapter != null) {
            if (!enabled) {
                actionBarAdapter.hideDoneButton();
            } else {
                actionBarAdapter.showDoneButton();
            }
        }
    }

    @Override
    public void updateSwitches(final boolean order, final boolean product, final boolean shipping) {
        // Switch updates are posted to the UI thread. If the listeners are already set,
        // setChecked() also sends each changed state to the presenter's change handlers.
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                orderSwitch.setChecked(order);
                productSwitch.setChecked(product);
                shippingSwitch.setChecked(shipping);
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        layoutInfo = getLayoutInfo();
        setTrackingScreen(TrackingTool.ScreenNames.notificationConfigurationMain, NotificationConfigFragment.class.getName());
    }

    @Override
    public void onError(String message) {
        SToast toast = new SToast(getNewActivity());
        toast.makeFailureView(message);
    }

    @Override
    public boolean backEventCalled() {
        if (hasChanges) {
            // With pending changes, the dialog's result is returned and the base back handling is
            // skipped.
            return confirmDiscardChanges();
        }
        return super.backEventCalled();
    }

    @Override
    public void onResume() {
        // Shows the Done button again on resume while unsaved changes exist.
        if (hasChanges) {
            actionBarAdapter.showDoneButton();
        }
        super.onResume();
    }

    @Override
    protected void onCreate() {
        presenter = new NotificationSettingsPresenter(this, getNewActivity());
        orderSwitch = (Switch) findViewById(R.id.sw_order);
        productSwitch = (Switch) findViewById(R.id.sw_product);
        shippingSwitch = (Switch) findViewById(R.id.sw_shipping);
        // Loading starts before the listeners are attached, so any switch updates applied before
        // that fire no change callbacks.
        presenter.onLoad();
        orderSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (presenter != null){
                    presenter.onOrderChanged(b);
                }
            }
        });
        productSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (presenter != null) {
                    presenter.onProductChanged(b);
                }
            }
        });
        shippingSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (presenter != null) {
                    // The shipping switch reports through onTransferChanged().
                    presenter.onTransferChanged(b);
                }
            }
        });
    }

    @Override
    public SActionBarAdapter getSActionBarAdapter() {
        // The adapter is created lazily once. Until then, setSaveEnabled() has no effect.
        if (actionBarAdapter == null) {
            actionBarAdapter = new SActionBarAdapter() {
                @Override
                public void backClicked() {
                    if (hasChanges) {
                        confirmDiscardChanges();
                    } else {
                        router.back();
                    }
                }

                @Override
                public void doneClicked() {
                    if (presenter != null) {
                        presenter.onSave();
                    }
                }

            };
        }
        return actionBarAdapter;
    }
}
