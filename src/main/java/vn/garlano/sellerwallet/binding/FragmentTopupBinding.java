/*
 * Declares the views and bindable variables of the top-up and withdraw screen, along with the
 * static inflate helpers that create it from R.layout.fragment_topup. Both inflate overloads end
 * in ViewDataBinding.inflateInternal, which inflates the layout and returns its binding. Callers
 * use the four abstract setters to supply the mode flag, the suggested amounts, the view model and
 * the click handler. The constructor hands its first three arguments to ViewDataBinding and keeps
 * the views in public final fields.
 */
package vn.garlano.sellerwallet.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import java.util.List;

import vn.garlano.sellerwallet.R;
import vn.garlano.sellerwallet.data.ui.activity.MainActivityViewModel;
import vn.garlano.sellerwallet.data.ui.custom_view.CustomEditText;
import vn.garlano.sellerwallet.data.ui.custom_view.WalletLoading;
import vn.garlano.sellerwallet.data.ui.topup.TopupActions;

public abstract class FragmentTopupBinding extends ViewDataBinding {
    @NonNull
    public final CustomEditText balanceEdt;
    @NonNull
    public final Button submitButton;
    @NonNull
    public final WalletLoading loadingView;
    @NonNull
    public final LinearLayout suggestLayout;
    @NonNull
    public final LinearLayout bottomTopupLayout;
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final TextView availableBalanceTv;
    @NonNull
    public final TextView tvLinkedPhone;
    @NonNull
    public final TextView tvSuggestion1;
    @NonNull
    public final TextView tvSuggestion2;
    @NonNull
    public final TextView tvSuggestion3;
    @NonNull
    public final TextView tvTopupBalance;
    /**
     * The subclass unboxes this value and treats null as false, which selects the withdraw texts.
     */
    @Bindable
    protected Boolean isTopup;
    /**
     * The subclass reads the first three entries as the suggestion texts.
     */
    @Bindable
    protected List<String> suggestedAmounts;
    /**
     * Receives all five click callbacks; while it is null, taps do nothing.
     */
    @Bindable
    protected TopupActions topupHandler;
    @Bindable
    protected MainActivityViewModel viewModel;
    /**
     * iconEvrevex is accepted but not kept as a field.
     */
    protected FragmentTopupBinding(Object _bindingComponent, View _root, int _localFieldCount,
        CustomEditText balanceEdt, Button button, WalletLoading loadingView, ImageView
        iconEvrevex, LinearLayout layoutBottomTopup, LinearLayout suggestLayout, LinearLayout
        rootLayout, TextView availableBalanceTv, TextView tvLinkedPhone, TextView tvSuggestion1,
        TextView tvSuggestion2, TextView tvSuggestion3, TextView tvTopupBalance) {
        super(_bindingComponent, _root, _localFieldCount);
        this.balanceEdt = balanceEdt;
        // The parameter button becomes submitButton and layoutBottomTopup becomes
        // bottomTopupLayout; the other views keep their names.
        this.submitButton = button;
        this.bottomTopupLayout = layoutBottomTopup;
        this.loadingView = loadingView;
        this.suggestLayout = suggestLayout;
        this.rootLayout = rootLayout;
        this.availableBalanceTv = availableBalanceTv;
        this.tvLinkedPhone = tvLinkedPhone;
        this.tvSuggestion1 = tvSuggestion1;
        this.tvSuggestion2 = tvSuggestion2;
        this.tvSuggestion3 = tvSuggestion3;
        this.tvTopupBalance = tvTopupBalance;
    }
    public abstract void setIsTopup(@Nullable Boolean isTopup);
    public abstract void setSuggestedAmounts(@Nullable List<String> suggestedAmounts);
    public abstract void setViewModel(@Nullable MainActivityViewModel viewModel);
    public abstract void setTopupHandler(@Nullable TopupActions topupHandler);
    /**
     * Uses the default component from DataBindingUtil, so callers need not pass one. attachToRoot
     * has its usual LayoutInflater meaning.
     */
    @NonNull
    public static FragmentTopupBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Overload that takes an explicit binding component. The three-argument form forwards here
     * with the default component.
     */
    @Deprecated
    @NonNull
    public static FragmentTopupBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return ViewDataBinding.<FragmentTopupBinding>inflateInternal(inflater, R.layout.fragment_topup, root, attachToRoot, bindingComponent);
    }
}
