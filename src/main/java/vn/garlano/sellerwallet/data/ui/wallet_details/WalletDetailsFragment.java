/*
 * Shows the seller's wallet as five balance rows, built from wallet info held by the
 * activity-scoped MainActivityViewModel. onCreateView inflates the layout and starts observing the
 * wallet LiveData. onViewCreated then builds the list once, and that list is empty if no wallet
 * info has arrived yet. Each non-null wallet value the observer receives replaces walletInfo and
 * rebuilds the whole list with a new adapter, so the rows follow the latest value.
 */
package vn.garlano.sellerwallet.data.ui.wallet_details;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import vn.garlano.sellerwallet.R;
import vn.garlano.sellerwallet.binding.WalletDetailsBinding;
import vn.garlano.sellerwallet.data.data.object.ViewItemWalletDetailsObject;
import vn.garlano.sellerwallet.data.data.object.WalletInfoObject;
import vn.garlano.sellerwallet.data.di.ViewModelFactory;
import vn.garlano.sellerwallet.data.ui.UiUtils;
import vn.garlano.sellerwallet.data.ui.activity.MainActivityViewModel;
import vn.garlano.sellerwallet.data.ui.base.BaseSellerFragment;

public class WalletDetailsFragment extends BaseSellerFragment {
    WalletDetailsBinding binding;
    private WalletDetailsAdapter adapter;
    @Inject
    public ViewModelFactory viewModelFactory;
    private MainActivityViewModel viewModel;
    /**
     * Last non-null wallet value passed to the observer. While it is null, buildWalletDetailItems
     * returns an empty list.
     */
    private WalletInfoObject walletInfo;

    /**
     * Builds the rows in a fixed order: available, escrow, frozen, uncollected and total balance.
     * Only the first row is flagged as the main balance. Each amount goes through
     * UiUtils.formatMoneyInput and is then passed as the argument to the balance unit string,
     * which serves as a format pattern.
     */
    private List<ViewItemWalletDetailsObject> buildWalletDetailItems() {
        List<ViewItemWalletDetailsObject> list = new ArrayList<>();
        if (walletInfo != null) {
            String balanceUnit = getResources().getString(R.string.balance_unit_str);

            ViewItemWalletDetailsObject item1 = new ViewItemWalletDetailsObject();
            item1.setTitle(getResources().getString(R.string.available_balance_str));
            item1.setDescription(getResources().getString(R.string.available_description_str));
            item1.setBalance(String.format(balanceUnit, UiUtils.formatMoneyInput(walletInfo.getAvailableBalance())));
            item1.setMainBalance(true);
            list.add(item1);

            ViewItemWalletDetailsObject item2 = new ViewItemWalletDetailsObject();
            item2.setTitle(getResources().getString(R.string.surplus_escrow_str));
            item2.setDescription(getResources().getString(R.string.surplus_escrow_description_str));
            item2.setBalance(String.format(balanceUnit, UiUtils.formatMoneyInput(walletInfo.getEscrowBalance())));
            list.add(item2);

            ViewItemWalletDetailsObject item3 = new ViewItemWalletDetailsObject();
            item3.setTitle(getResources().getString(R.string.surplus_custody_str));
            item3.setDescription(getResources().getString(R.string.surplus_custody_description_str));
            item3.setBalance(String.format(balanceUnit, UiUtils.formatMoneyInput(walletInfo.getFrozenBalance())));
            list.add(item3);

            ViewItemWalletDetailsObject item4 = new ViewItemWalletDetailsObject();
            item4.setTitle(getResources().getString(R.string.surplus_arrears_str));
            item4.setDescription(getResources().getString(R.string.surplus_arrears_description_str));
            item4.setBalance(String.format(balanceUnit, UiUtils.formatMoneyInput(walletInfo.getUncollectedBalance())));
            list.add(item4);

            ViewItemWalletDetailsObject item5 = new ViewItemWalletDetailsObject();
            item5.setTitle(getResources().getString(R.string.sum_surplus_str));
            item5.setDescription(getResources().getString(R.string.sum_surplus_description_str));
            item5.setBalance(String.format(balanceUnit, UiUtils.formatMoneyInput(walletInfo.getTotalBalance())));
            list.add(item5);
        }
        return list;
    }

    private void observeWalletInfo() {
        // Tied to the view's lifecycle, so the observer is removed when the view is destroyed and
        // registered again in the next onCreateView instead of piling up.
        viewModel.getWalletInfoData().observe(getViewLifecycleOwner(), walletInfoObject -> {
            // Null values are ignored, so an earlier wallet stays on screen instead of the list
            // being cleared.
            if (walletInfoObject != null) {
                walletInfo = walletInfoObject;
                initView();
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onViewCreated and sets the toolbar title and a close icon through the
        // activity reference from BaseSellerFragment.
        activity.setTitleText(getActivity().getResources().getString(R.string.info_detail_wallet_str));
        activity.setHomeIcon(getActivity().getResources().getDrawable(R.drawable.ic_icon_24_x));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Scoped to the activity, so this fragment gets the same MainActivityViewModel instance
        // and wallet data as other fragments that ask the activity's provider. viewModelFactory
        // must already be injected at this point.
        viewModel = ViewModelProviders.of(getActivity(), viewModelFactory).get(MainActivityViewModel.class);
        binding = WalletDetailsBinding.inflate(inflater, container, false);
        binding.setLifecycleOwner(this);
        // Registered only after binding exists, because the callback calls initView, which uses
        // binding.recyclerView.
        observeWalletInfo();
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Shows whatever walletInfo holds now. If the LiveData already has a value, the observer
        // rebuilds the list again once the view is started.
        initView();
    }

    private void initView() {
        // Creates a fresh adapter on each call instead of updating the old adapter's data, so all
        // five rows are rebuilt every time.
        adapter = new WalletDetailsAdapter(buildWalletDetailItems());
        // Treats the RecyclerView's own size as independent of its content.
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.recyclerView.setAdapter(adapter);
    }
}
