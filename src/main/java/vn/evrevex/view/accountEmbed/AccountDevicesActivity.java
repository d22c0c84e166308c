/*
 * Lists the account's devices, fetched as a single AccountDeviceList, in a pull-to-refresh screen.
 * Each row shows the OS name, the IP address, an OS-specific icon and either a highlighted
 * current-device label or the last update time. preInit builds the views, and initData either
 * fetches or redraws from the Model restored from the saved bundle. loadDevices, the swipe gesture
 * and onNetworkConnected all feed one callback, which stores the wrapper, or null on failure, and
 * calls showDevices. showDevices unwraps the device list into the static DeviceAdapter, whose
 * holders do the per-row styling and icon choice.
 */
package vn.evrevex.view.accountEmbed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import io.reactivex.disposables.Disposable;

import java.io.Serializable;

import vn.draririx.core.adapter.BaseRecyclerAdapter;
import vn.draririx.core.ui.TextView;
import vn.draririx.core.ui.MessageHolder;
import vn.draririx.core.utils.ActivityUtils;
import vn.evrevex.core.R;
import vn.evrevex.listener.IRequestListener;
import vn.evrevex.model.account.AccountDevice;
import vn.evrevex.model.account.AccountDeviceList;
import vn.evrevex.service.CoreUserService;
import vn.evrevex.ui.activity.EvreVexActivity;

public class AccountDevicesActivity extends EvreVexActivity {

    Toolbar toolbar;

    SwipeRefreshLayout refreshLayout;

    private MessageHolder emptyView;
    TextView descView;

    RecyclerView recyclerView;

    /**
     * Last fetched wrapper; it is saved in onSaveInstanceState and replaced on every load result.
     */
    protected Model model = new Model();

    DeviceAdapter adapter;

    /**
     * Redraws a restored Model without a network request.
     */
    private void restoreDevices() {
        showDevices();
    }

    @Override
    protected void preInit() {
        super.preInit();
        // Shares its layout with the activities and linked-account screens; only the title, empty
        // message and description change.
        setContentView(R.layout.evrevex_fragment_account_linked);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.evrevex_account_function_item_devices);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        emptyView = new MessageHolder(findViewById(R.id.layout_empty));
        emptyView.setMessageRes(R.string.evrevex_account_devices_empty_message);

        findViewById(R.id.group_desc);
        descView = findViewById(R.id.desc);

        recyclerView = findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new DeviceAdapter(this);
        recyclerView.setAdapter(adapter);

        refreshLayout = findViewById(R.id.refresh_layout);
        // A swipe reloads without the progress indicator because the spinner already shows
        // progress; the callback stops the spinner.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadDevices();
            }
        });

        refreshLayout.setColorSchemeResources(R.color.evrevex_primary, R.color.evrevex_primary,
                R.color.evrevex_primary_dark);
    }

    @Override
    public void onNetworkConnected() {
        super.onNetworkConnected();
        // Re-fetches with the progress indicator shown whenever the base class reports a network
        // connection.
        showProgress();
        loadDevices();
    }

    @Override
    protected void initData(@Nullable Bundle bundle) {
        super.initData(bundle);
        // A null bundle means a first start and triggers a fetch; a non-null one holds the Model
        // written under "model" by onSaveInstanceState.
        if (bundle == null) {
            showProgress();
            loadDevices();
        } else {
            model = (Model) bundle.getSerializable("model");
            restoreDevices();
        }
    }

    protected void showDevices() {
        // The model holds a wrapper rather than a list, so a null wrapper (nothing fetched yet, or
        // a failed load) clears the adapter explicitly instead of passing a list on.
        AccountDeviceList list = model.data;
        if (list != null) {
            adapter.setItems(list.getDevices());
        } else {
            adapter.clear();
        }
        adapter.notifyDataSetChanged();
        // The empty message appears exactly when the adapter ends up with no items, whichever
        // branch ran above.
        emptyView.setVisible(adapter.isEmpty());
    }

    protected void loadDevices() {
        // The description is reset on every load, before the request is sent.
        setDescription(R.string.evrevex_account_devices_desc);

        Disposable disposable = CoreUserService.getDevices(new IRequestListener<AccountDeviceList>() {
            @Override
            public void onResult(boolean success, AccountDeviceList result, String message) {
                // The result may arrive after the activity is destroyed, and updating its views
                // then would act on a dead screen, so the callback stops here.
                if (ActivityUtils.isActivityDestroyed(AccountDevicesActivity.this)) {
                    return;
                }
                // Clears both indicators, since a load can begin with either the progress
                // indicator or the swipe spinner.
                hideProgress();
                refreshLayout.setRefreshing(false);
                if (success) {
                    model.data = result;
                } else {
                    // A failed request drops the previous wrapper, so the list empties instead of
                    // showing stale devices.
                    model.data = null;
                }
                showDevices();
            }
        });
        // Held in the inherited disposables collection alongside the activity's other request
        // subscriptions.
        disposables.add(disposable);
    }

    protected void setDescription(@StringRes int messageRes) {
        descView.setText(messageRes);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("model", model);
    }

    /**
     * Serializable wrapper so the device list survives recreation in a single bundle entry.
     */
    static class Model implements Serializable {
        AccountDeviceList data;
    }

    /**
     * Static nested adapter, so it keeps no reference to the activity; each holder takes its own
     * context from its inflated view to resolve colors.
     */
    private static class DeviceAdapter extends BaseRecyclerAdapter<DeviceAdapter.DeviceViewHolder, AccountDevice> {

        public DeviceAdapter(Context context) {
            super(context);
        }

        @Override
        public void onBindViewHolder(DeviceViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);
            holder.bind(getItem(position));
        }

        @Override
        public DeviceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because the RecyclerView attaches rows itself.
            DeviceViewHolder deviceViewHolder = new DeviceViewHolder(
                    LayoutInflater.from(context).inflate(R.layout.evrevex_item_account_device,
                            parent, false));
            return deviceViewHolder;
        }

        public static class DeviceViewHolder extends RecyclerView.ViewHolder {
            /**
             * The row view's context, needed by ContextCompat.getColor in bind.
             */
            private Context context;
            public ImageView iconView;
            public TextView nameView;
            public TextView descView;
            public TextView subDescView;

            public DeviceViewHolder(View view) {
                super(view);
                context = view.getContext();
                iconView = view.findViewById(R.id.icon);
                nameView = view.findViewById(R.id.name);
                descView = view.findViewById(R.id.desc);
                subDescView = view.findViewById(R.id.sub_desc);
            }

            public void bind(AccountDevice device) {
                nameView.setText(device.getOsName());
                descView.setText(device.getIp());
                // Both branches set text, caps and color because a recycled holder keeps whatever
                // styling it last had; setting only one branch would carry the current-device
                // highlight onto other rows.
                boolean isCurrentDevice = device.isCurrent();
                if (isCurrentDevice) {
                    subDescView.setText(R.string.evrevex_account_devices_current_device_message);
                    subDescView.setAllCaps(true);
                    subDescView.setTextColor(
                            ContextCompat.getColor(context, R.color.evrevex_current_device));
                } else {
                    subDescView.setText(device.getUpdatedAt());
                    subDescView.setAllCaps(false);
                    subDescView.setTextColor(
                            ContextCompat.getColor(context, R.color.evrevex_text_desc));
                }
                // Fallback for any non-null OS name that no case matches; for example,
                // "BlackBerry" keeps the generic smartphone icon, while only a null name gets the
                // unknown-device icon.
                int iconRes = R.drawable.evrevex_ic_device_smartphone_others;
                // Switching on a null String throws NullPointerException, so null is handled
                // before the switch.
                if (device.getOsName() != null) {
                    // Matching uses String.equals and so is exact and case-sensitive: "Android"
                    // gets the Android icon, while "android" falls to the default.
                    switch (device.getOsName()) {
                        case "Mac OS":
                            iconRes = R.drawable.evrevex_ic_device_pc_macos;
                            break;
                        case "Windows":
                            iconRes = R.drawable.evrevex_ic_device_pc_windows;
                            break;
                        case "Windows [Phone/Mobile]":
                            iconRes = R.drawable.evrevex_ic_device_windows_phone;
                            break;
                        // All of these names share the generic PC icon.
                        case "Arch":
                        case "CentOS":
                        case "Debian":
                        case "Fedora":
                        case "FreeBSD":
                        case "Linux":
                        case "Mandriva":
                        case "Mint":
                        case "NetBSD":
                        case "OpenBSD":
                        case "PCLinuxOS":
                        case "RedHat":
                        case "Slackware":
                        case "Solaris":
                        case "SUSE":
                        case "Tizen":
                        case "Ubuntu":
                            iconRes = R.drawable.evrevex_ic_device_pc_others;
                            break;
                        case "iOS":
                            iconRes = R.drawable.evrevex_ic_device_ios;
                            break;
                        case "Android":
                            iconRes = R.drawable.evrevex_ic_device_android;
                            break;
                    }
                } else {
                    iconRes = R.drawable.evrevex_ic_device_unknown_devices;
                }
                // The icon is set on every bind, so a recycled row never keeps the previous
                // device's icon.
                iconView.setImageResource(iconRes);
            }
        }
    }
}
