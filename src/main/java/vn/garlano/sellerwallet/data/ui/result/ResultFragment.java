/*
 * Shows the outcome of an operation from a ResultObject passed as a navigation argument, then
 * routes the user onward. onCreate registers a back handler that goes home and fetches the
 * activity-scoped MainActivityViewModel. onViewCreated reads the argument and hands it, with this
 * fragment as click handler, to the layout binding. onActivityCreated then fills in the title,
 * message and primary button text. The ResultListener callbacks either pop back or navigate to
 * home or top-up, sometimes first posting an event on the shared view model for other screens to
 * observe.
 */
package vn.garlano.sellerwallet.data.ui.result;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.fragment.NavHostFragment;

import javax.inject.Inject;

import vn.garlano.sellerwallet.R;
import vn.garlano.sellerwallet.binding.ResultBinding;
import vn.garlano.sellerwallet.data.data.object.ResultObject;
import vn.garlano.sellerwallet.data.di.ViewModelFactory;
import vn.garlano.sellerwallet.data.event.SingleEvent;
import vn.garlano.sellerwallet.data.ui.activity.MainActivityViewModel;
import vn.garlano.sellerwallet.data.ui.base.BaseSellerFragment;

public class ResultFragment extends BaseSellerFragment implements ResultListener {
    private ResultBinding binding;
    /**
     * Set from outside through ResultFragmentInjector; onCreate reads it to build the view model.
     */
    @Inject
    public ViewModelFactory viewModelFactory;
    /**
     * Obtained from the host activity's store, so fragments of the same activity share this
     * instance and the events posted on it.
     */
    public MainActivityViewModel viewModel;
    /**
     * Null until onViewCreated reads the navigation argument; onTryAgain checks for null, while
     * the other handlers use it directly.
     */
    private ResultObject result;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = ResultBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back always leads to the home screen
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                NavHostFragment.findNavController(ResultFragment.this).navigate(R.id.action_resultFragment_to_homeFragment);
            }
        };
        // Registered against this fragment's lifecycle, so the back override applies only while
        // this screen is active and is dropped when it is destroyed.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, callback);
        if (getActivity() != null)
            viewModel = ViewModelProviders.of(getActivity(), viewModelFactory).get(MainActivityViewModel.class);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null)
            result = ResultFragmentArgs.fromBundle(getArguments()).getResultObject();
        // Escrow results turn the secondary button into a link to escrow history; every other
        // result labels it as a retry.
        if (result.isEscrows())
            binding.mSecondaryButton.setText(getResources().getString(R.string.escrow_history_str));
        else
            binding.mSecondaryButton.setText(getResources().getString(R.string.try_str));
        binding.setHandler(this);
        binding.setResult(result);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (!TextUtils.isEmpty(result.getTitleActionBar()))
            activity.setTitleText(result.getTitleActionBar());
        if (!TextUtils.isEmpty(result.getContent()))
            binding.mTitleView.setText(Html.fromHtml(result.getContent()));
        // Falls back to the go-home label when the result supplies no button text.
        if (!TextUtils.isEmpty(result.getButton()))
            binding.mPrimaryButton.setText(result.getButton());
        else if (getActivity() != null)
            binding.mPrimaryButton.setText(getActivity().getResources().getString(R.string.go_home_str));
        activity.setSetupListener(null);
    }

    @Override
    public void goHome(View view) {
        NavHostFragment.findNavController(this).navigate(R.id.action_resultFragment_to_homeFragment);
    }

    /**
     * Does nothing unless the result allows retrying; escrow results post a confirm event and pop
     * back, change-phone OTP and failed results just pop back, and a successful result goes to
     * top-up.
     */
    @Override
    public void onTryAgain(View view) {
        if (result == null) {
            return;
        }
        if (result.isTryAgain()) {
            if (result.isEscrows()) {
                viewModel.postConfirm(new SingleEvent<>(true));
                NavHostFragment.findNavController(this).popBackStack();
            } else if (result.isChangePhoneOTP())
                NavHostFragment.findNavController(this).popBackStack();
            else if (!result.isSuccess())
                NavHostFragment.findNavController(this).popBackStack();
            else
                NavHostFragment.findNavController(this).navigate(R.id.action_resultFragment_to_topupFragment);
        }
    }

    /**
     * Escrow results post a confirm event and return to the previous screen; any other result
     * posts a balance event and goes home, each wrapped in SingleEvent.
     */
    @Override
    public void onContinue(View v) {
        if (result.isEscrows()) {
            viewModel.postConfirm(new SingleEvent<>(true));
            NavHostFragment.findNavController(this).popBackStack();
        } else {
            viewModel.postBalance(new SingleEvent<>(true));
            NavHostFragment.findNavController(this).navigate(R.id.action_resultFragment_to_homeFragment);
        }
    }
}
