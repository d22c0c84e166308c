/*
 * Shows the merchant account menu. A header shows the linked profile's display name, wallet
 * balance and the app version, above a list of function items. The user header and every item send
 * clicks here, and each click is passed by view id to MerchantAccountActivity.openFunction. The
 * ids registered here must therefore match the ones that method checks, and the cast means the
 * fragment only works inside that activity.
 */
package vn.evrevex.view.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import de.hdodenhof.circleimageview.CircleImageView;

import vn.draririx.core.model.DeviceInfo;
import vn.draririx.core.ui.TextView;
import vn.draririx.core.utils.CurrencyFormat;
import vn.draririx.core.utils.ActivityUtils;
import vn.evrevex.aia.R;
import vn.evrevex.aia.EvreVexAIA;
import vn.evrevex.model.account.Profile;
import vn.evrevex.ui.fragment.EvreVexFragment;

@SuppressWarnings("ConstantConditions")
public class MerchantAccountFunctionsFragment extends EvreVexFragment implements View.OnClickListener {

    private TextView userNameView;
    private TextView walletBalanceView;
    private TextView versionView;

    public static MerchantAccountFunctionsFragment newInstance() {
        return new MerchantAccountFunctionsFragment();
    }

    @Override
    protected View createView(LayoutInflater inflater, @Nullable ViewGroup container) {
        View rootView = inflater.inflate(R.layout.evrevex_fragment_account_functions_merchant, container, false);

        // The header is clickable as well; openFunction treats its id like the information item.
        rootView.findViewById(R.id.drawer_group_user).setOnClickListener(this);

        rootView.findViewById(R.id.item_information).setOnClickListener(this);
        rootView.findViewById(R.id.item_tai_khoan_ngan_hang).setOnClickListener(this);
        rootView.findViewById(R.id.item_phan_quyen_tai_khoan).setOnClickListener(this);
        rootView.findViewById(R.id.item_chung_thuc_tai_khoan).setOnClickListener(this);
        rootView.findViewById(R.id.item_thay_doi_hinh_thuc_xac_minh).setOnClickListener(this);
        rootView.findViewById(R.id.item_chuyen_doi_loai_tai_khoan).setOnClickListener(this);
        rootView.findViewById(R.id.item_doi_pin_code).setOnClickListener(this);

        bindViews(rootView);
        return rootView;
    }

    /**
     * Stores the header text views that bindProfile and bindVersion fill later.
     */
    private void bindViews(View rootView) {
        CircleImageView avatar = rootView.findViewById(R.id.drawer_user_avatar);

        userNameView = rootView.findViewById(R.id.drawer_user_name);
        walletBalanceView = rootView.findViewById(R.id.drawer_wallet_balance);

        versionView = rootView.findViewById(R.id.drawer_version);
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        super.initViews(savedInstanceState);

        // Reads the profile from the EvreVexAIA singleton each time views are initialised. The
        // profile and its wallet account must already be loaded.
        bindProfile();
    }

    @Override
    public void clearTitle() {
        super.clearTitle();

        setTitle(R.string.evrevex_menu_item_account);
    }

    @Override
    public void onClick(View v) {
        ((MerchantAccountActivity) getActivity()).openFunction(v.getId());
    }

    private void bindProfile() {
        // The linked profile must be present, or this call chain fails before any text is set.
        Profile profile = EvreVexAIA.getInstance().getData().getLinkedProfile().getProfile();

        userNameView.setText(profile.getDisplayName());

        // A wallet account must be attached to the profile. Its amount is formatted with the dong
        // symbol.
        walletBalanceView.setText(CurrencyFormat.formatWithDongSymbol(profile.getWalletAccount().getAmount()));

        bindVersion();
    }

    /**
     * Inserts the app version from the device info into the version format string.
     */
    private void bindVersion() {
        DeviceInfo deviceInfo = ActivityUtils.getDeviceInfo(getContext());
        String msg = getString(R.string.evrevex_version_text_format, deviceInfo.getAppVersion());
        versionView.setText(msg);
    }

}
