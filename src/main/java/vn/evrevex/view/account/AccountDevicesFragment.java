/*
 * Lists the devices registered to the account, with pull-to-refresh, in the same load, store and
 * redraw cycle as the activities screen. loadData calls CoreUserService.getDevices, the result
 * goes into the Serializable Model, and updateList feeds the adapter from it. Here the model holds
 * an AccountDeviceList wrapper, so updateList unwraps getDevices() and clears the adapter when
 * there is no list. After recreation the saved model is restored and the description is set again
 * without a request. Each row shows the OS name, the IP and either a current-device label or the
 * last update time, with an icon chosen from the OS name.
 */
package vn.evrevex.view.account;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.io.Serializable;

import io.reactivex.disposables.Disposable;
import vn.draririx.core.adapter.BaseRecyclerAdapter;
import vn.draririx.core.ui.MessageHolder;
import vn.draririx.core.ui.TextView;
import vn.draririx.core.utils.ActivityUtils;
import vn.evrevex.core.R;
import vn.evrevex.listener.IRequestListener;
import vn.evrevex.model.account.AccountDevice;
import vn.evrevex.model.account.AccountDeviceList;
import vn.evrevex.service.CoreUserService;
import vn.evrevex.ui.fragment.EvreVexFragment;

public class AccountDevicesFragment extends EvreVexFragment{

    TextView descView;
    RecyclerView recyclerView;
    DeviceAdapter adapter;
    SwipeRefreshLayout refreshLayout;

    private MessageHolder emptyView;
    /**
     * Replaced on restore; data stays null until a load succeeds and is set back to null after a
     * failed one.
     */
    protected Model model = new Model();


    public static AccountDevicesFragment newInstance() {
        return new AccountDevicesFragment();
    }

    /**
     * Redraws from the restored model without a request.
     */
    private void bindModel() {
        updateList();
    }

    @Override
    protected View createView(LayoutInflater inflater, @Nullable ViewGroup container) {
        // Reuses the linked-accounts layout; only the empty message and description text differ.
        View view = inflater.inflate(R.layout.evrevex_fragment_account_linked, container, false);

        emptyView = new MessageHolder(view.findViewById(R.id.layout_empty));
        emptyView.setMessageRes(R.string.evrevex_account_devices_empty_message);

        view.findViewById(R.id.group_desc);
        descView = view.findViewById(R.id.desc);

        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        adapter = new DeviceAdapter(getContext());
        recyclerView.setAdapter(adapter);

        refreshLayout = view.findViewById(R.id.refresh_layout);
        // The swipe gesture reloads directly and skips the menu invalidation done in onRefresh.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
        refreshLayout.setColorSchemeResources(R.color.evrevex_primary, R.color.evrevex_primary, R.color.evrevex_primary_dark);

        return view;
    }

    @Override
    public void onRefresh() {
        // Besides reloading, this path asks the host to rebuild the menu.
        super.onRefresh();
        invalidateMenu();
        loadData();
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // On restore the description is set here because loadData, which normally sets it, is
        // skipped.
        if (savedInstanceState == null) {
            invalidateMenu();
            loadData();
        } else {
            model = (Model) savedInstanceState.getSerializable("model");
            setDescription(R.string.evrevex_account_devices_desc);
            bindModel();
        }
    }


    @Override
    public void clearTitle() {
        super.clearTitle();
        setTitle(R.string.evrevex_account_function_item_devices);
    }

    /**
     * A null list, before the first load or after a failure, clears the adapter so old rows do not
     * stay on screen.
     */
    protected void updateList() {
        AccountDeviceList accountDeviceList = model.data;
        if (accountDeviceList != null) {
            adapter.setItems(accountDeviceList.getDevices());
        } else {
            adapter.clear();
        }
        adapter.notifyDataSetChanged();
        // The empty holder shows whenever the adapter ends up with no items, whether the server
        // list was empty or the model was null.
        emptyView.setVisible(adapter.isEmpty());
    }

    /**
     * Both pull-to-refresh and onRefresh call this.
     */
    protected void loadData() {
        setDescription(R.string.evrevex_account_devices_desc);
        // The result arrives in onResult; the Disposable is kept in the fragment's disposables
        // collection.
        Disposable disposable = CoreUserService.getDevices(
                new IRequestListener<AccountDeviceList>() {
                    @Override
                    public void onResult(boolean success, AccountDeviceList data, String message) {
                        // Results arriving after the host activity is destroyed are dropped before
                        // any view is touched.
                        if (ActivityUtils.isActivityDestroyed(getActivity()))
                            return;
                        dismissProgress();
                        // The swipe spinner stops for both outcomes.
                        refreshLayout.setRefreshing(false);
                        // A failed load replaces the old list with null instead of keeping it.
                        if (success) {
                            model.data = data;
                        } else {
                            model.data = null;
                        }
                        updateList();
                    }
                }
        );
        disposables.add(disposable);
    }

    protected void setDescription(@StringRes int res) {
        descView.setText(res);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Same key that initViews reads back on recreation.
        outState.putSerializable("model", model);
    }

    /**
     * Serializable wrapper so the device list can go into the Bundle.
     */
    static class Model implements Serializable {
        AccountDeviceList data;
    }

    /**
     * Static nested adapter, so it holds no reference to the fragment; rows are inflated from
     * evrevex_item_account_device.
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
        public DeviceViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
            View view = LayoutInflater.from(context).inflate(R.layout.evrevex_item_account_device, viewGroup, false);
            return new DeviceViewHolder(view);
        }

        public static class DeviceViewHolder extends RecyclerView.ViewHolder {

            /**
             * Kept from the item view so bind can resolve colour resources.
             */
            private Context context;
            public ImageView iconView;
            public TextView nameView;
            public TextView descView;
            public TextView subDescView;

            public DeviceViewHolder(View itemView) {
                super(itemView);

                context = itemView.getContext();
                iconView = itemView.findViewById(R.id.icon);
                nameView = itemView.findViewById(R.id.name);
                descView = itemView.findViewById(R.id.desc);
                subDescView = itemView.findViewById(R.id.sub_desc);
            }

            public void bind(AccountDevice accountDevice) {
                // The name line shows the raw OS name, and the same string chooses the icon below.
                nameView.setText(accountDevice.getOsName());
                descView.setText(accountDevice.getIp());
                // The current device shows a highlighted, all-caps label; other devices show their
                // last update time in normal case and colour. Both branches set caps and colour
                // because holders are reused and would otherwise keep the previous row's style.
                if (accountDevice.isCurrent()) {
                    subDescView.setText(R.string.evrevex_account_devices_current_device_message);
                    subDescView.setAllCaps(true);
                    subDescView.setTextColor(ContextCompat.getColor(context, R.color.evrevex_current_device));
                } else {
                    subDescView.setText(accountDevice.getUpdatedAt());
                    subDescView.setAllCaps(false);
                    subDescView.setTextColor(ContextCompat.getColor(context, R.color.evrevex_text_desc));
                }
                // Default for a non-null OS name that neither switch matches, such as
                // "BlackBerry", which keeps the generic smartphone icon.
                int iconId = R.drawable.evrevex_ic_device_smartphone_others;
                if (accountDevice.getOsName() != null) {
                    // Matches are exact and case-sensitive: "Android" gives the Android icon, but
                    // "android" keeps the default.
                    switch (accountDevice.getOsName()) {
                        case "Mac OS":
                            iconId = R.drawable.evrevex_ic_device_pc_macos;
                            break;
                        case "Windows":
                            iconId = R.drawable.evrevex_ic_device_pc_windows;
                            break;
                        case "Android":
                            iconId = R.drawable.evrevex_ic_device_android;
                            break;
                        case "iOS":
                            iconId = R.drawable.evrevex_ic_device_ios;
                            break;
                        case "Windows [Phone/Mobile]":
                            iconId = R.drawable.evrevex_ic_device_windows_phone;
                            break;
                    }

                    // This second switch on the same name shares no case with the first, so at
                    // most one of them changes iconId. For example, "Debian" passes the first
                    // switch unchanged and gets the generic PC icon here.
                    switch (accountDevice.getOsName()) {
                        case "Ubuntu":
                        case "Mint":
                        case "CentOS":
                        case "OpenBSD":
                        case "Mandriva":
                        case "PCLinuxOS":
                        case "RedHat":
                        case "Fedora":
                        case "Tizen":
                        case "NetBSD":
                        case "Linux":
                        case "FreeBSD":
                        case "Debian":
                        case "Arch":
                        case "Slackware":
                        case "Solaris":
                        case "SUSE":
                            iconId = R.drawable.evrevex_ic_device_pc_others;
                            break;
                    }

                } else {
                    // A null OS name gets the unknown-device icon.
                    iconId = R.drawable.evrevex_ic_device_unknown_devices;
                }
                iconView.setImageResource(iconId);
            }
        }
    }
}
