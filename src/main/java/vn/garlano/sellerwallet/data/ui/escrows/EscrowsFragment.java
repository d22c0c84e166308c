/*
 * Hosts a two-page escrow pager, with the packet page at position 0 and the manager page at 1, and
 * tabs kept in step by a TabLayoutMediator. The activity-scoped MainActivityViewModel is fetched
 * in onCreate, and onViewCreated registers observers on it that move tabs and pager to page 0 or 1
 * when it signals. On final destruction, but not on a configuration change, the stored escrow
 * filter is reset and the view model's filter cleared.
 */
package vn.garlano.sellerwallet.data.ui.escrows;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.material.tabs.TabLayoutMediator;

import java.util.Objects;

import javax.inject.Inject;

import vn.garlano.sellerwallet.R;
import vn.garlano.sellerwallet.binding.EscrowFragmentBinding;
import vn.garlano.sellerwallet.data.event.EventObserver;
import vn.garlano.sellerwallet.data.prefs.EvrevexPreferences;
import vn.garlano.sellerwallet.data.di.ViewModelFactory;
import vn.garlano.sellerwallet.data.ui.activity.MainActivityViewModel;
import vn.garlano.sellerwallet.data.ui.base.BaseSellerFragment;

public class EscrowsFragment extends BaseSellerFragment {
    private EscrowFragmentBinding binding;
    private MainActivityViewModel viewModel;

    @Inject
    public EvrevexPreferences escrowStore;
    /**
     * Must be injected before onCreate, which uses it to obtain the view model.
     */
    @Inject
    public ViewModelFactory viewModelFactory;

    private void observeManagerTabSelection() {
        // Wrapped in EventObserver, so the handler receives only the unwrapped boolean; true moves
        // both the tab strip and the pager to position 1, the manager page.
        viewModel.getConfirmEvent().observe(getViewLifecycleOwner(), new EventObserver<>(selected -> {
            if(selected && null != binding.tabLayout.getTabAt(1)) {
                Objects.requireNonNull(binding.tabLayout.getTabAt(1)).select();
                binding.viewPager.setCurrentItem(1);
            }
        }));
    }

    private void observePacketTabSelection() {
        // Observed without an EventObserver wrapper, so every true value delivered selects
        // position 0, the packet page.
        viewModel.getRefreshData().observe(getViewLifecycleOwner(), selected -> {
            if(selected && null != binding.tabLayout.getTabAt(0)) {
                Objects.requireNonNull(binding.tabLayout.getTabAt(0)).select();
                binding.viewPager.setCurrentItem(0);
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if(null != getActivity()) {
            activity.setTitleText(getActivity().getResources().getString(R.string.escrow_info_str));
            activity.setHomeIcon(getActivity().getResources().getDrawable(R.drawable.icon_24_arrow_back));
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getActivity() == null) {
            return;
        }
        // Scoped to the activity, so the same instance is seen by the other fragments that share
        // that activity.
        viewModel = ViewModelProviders.of(getActivity(), viewModelFactory).get(MainActivityViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = EscrowFragmentBinding.inflate(inflater, container, false);
        binding.setLifecycleOwner(this);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Skipped during rotation and similar recreation so the filter survives; only a real exit
        // resets it.
        if (getActivity() != null && getActivity().isChangingConfigurations()) {
            return;
        }
        escrowStore.setTransactionTypeEscrow(null);
        // reset the filter range to the last 30 days
        escrowStore.setFromDateEscrows(System.currentTimeMillis() - 2592000000L);
        // The range ends at the current time; with the start set 2,592,000,000 ms (30 ×
        // 86,400,000) earlier, it spans 30 days.
        escrowStore.setToDateEscrows(System.currentTimeMillis());
        // The view model outlives this fragment, so its filter is cleared here as well.
        viewModel.setEscrowsFilter(null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if(null != getActivity()) {
            // The adapter is tied to the activity and has to be set before the mediator below is
            // attached.
            binding.viewPager.setAdapter(new EscrowsPagerAdapter(getActivity()));
        }
        // Creates one tab per pager page and labels positions 0 and 1; any other position stays
        // unlabelled.
        new TabLayoutMediator(binding.tabLayout, binding.viewPager, (tab, position) -> {
            switch (position) {
                case 0:
                    tab.setText(getResources().getString(R.string.escrows_packet_str));
                    break;
                case 1:
                    tab.setText(getResources().getString(R.string.escrows_manager_str));
                    break;
                default:
            }
        }).attach();
        // Registered here, after the view exists, because they use the view lifecycle owner and
        // the binding.
        observePacketTabSelection();
        observeManagerTabSelection();
    }
}
