/*
 * Shows the account menu and the app version line. Every menu item uses this fragment as its click
 * listener, and onClick forwards the clicked view's id to the hosting AccountActivity, which
 * decides what to open.
 */
package vn.evrevex.view.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import vn.draririx.core.model.DeviceInfo;
import vn.draririx.core.ui.TextView;
import vn.draririx.core.utils.ActivityUtils;
import vn.evrevex.core.R;
import vn.evrevex.ui.fragment.EvreVexFragment;

public class AccountFunctionsFragment extends EvreVexFragment implements View.OnClickListener{

    View signOutItem;
    View linkedItem;
    View activitiesItem;
    View devicesItem;
    View informationItem;
    View securityItem;
    View helpCenterItem;

    private TextView versionView;

    /**
     * Fills the version line from the app version in the device info, using
     * evrevex_version_text_format.
     */
    private void showVersion() {
        // The version comes from ActivityUtils.getDeviceInfo and is inserted into the format
        // string.
        DeviceInfo deviceInfo = ActivityUtils.getDeviceInfo(getContext());
        String versionInfo = getString(R.string.evrevex_version_text_format, deviceInfo.getAppVersion());

        versionView.setText(versionInfo);
    }

    public static AccountFunctionsFragment newInstance() {
        return new AccountFunctionsFragment();
    }

    @Override
    protected View createView(LayoutInflater inflater, @Nullable ViewGroup container) {
        View view = inflater.inflate(R.layout.evrevex_fragment_account_functions, container, false);

        // The item ids passed on by onClick are the same R.id values that
        // AccountActivity.onFunctionSelected checks, so the layout ids and those checks must stay
        // in step.
        signOutItem = view.findViewById(R.id.item_sign_out);
        signOutItem.setOnClickListener(this);
        linkedItem = view.findViewById(R.id.item_linked);
        linkedItem.setOnClickListener(this);
        activitiesItem = view.findViewById(R.id.item_activities);
        activitiesItem.setOnClickListener(this);
        devicesItem = view.findViewById(R.id.item_devices);
        devicesItem.setOnClickListener(this);
        informationItem = view.findViewById(R.id.item_information);
        informationItem.setOnClickListener(this);
        securityItem = view.findViewById(R.id.item_security);
        securityItem.setOnClickListener(this);
        helpCenterItem = view.findViewById(R.id.item_help_center);
        helpCenterItem.setOnClickListener(this);

        versionView = view.findViewById(R.id.drawer_version);

        return view;
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        showVersion();
    }

    @Override
    public void clearTitle() {
        super.clearTitle();
        setTitle(R.string.evrevex_menu_item_account);
    }

    @Override
    public void onClick(View v) {
        // The cast ties this fragment to AccountActivity; hosted in any other activity, a click
        // throws ClassCastException.
        AccountActivity activity = (AccountActivity) getActivity();
        activity.onFunctionSelected(v.getId());
    }
}
