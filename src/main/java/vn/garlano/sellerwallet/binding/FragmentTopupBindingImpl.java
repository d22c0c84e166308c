/*
 * Binds the top-up and withdraw screen. The mode flag picks the button, hint and info texts and
 * decides whether the use-balance view shows, the suggested amounts fill the three suggestion
 * views, and the view model's wallet LiveData supplies the linked phone. The setters and the
 * LiveData observer each set one bit in mDirtyFlags and request a rebind. executeBindings takes a
 * snapshot of the bits and reruns only the groups whose mask they hit. Five IndexClickListener
 * instances, attached once on a full invalidate, send their source ids to onItemClick, which calls
 * TopupActions at tap time.
 */
package vn.garlano.sellerwallet.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import java.util.List;

import vn.garlano.sellerwallet.BR;
import vn.garlano.sellerwallet.R;
import vn.garlano.sellerwallet.data.data.object.ElWalletLinkObject;
import vn.garlano.sellerwallet.data.data.object.WalletInfoObject;
import vn.garlano.sellerwallet.data.ui.UiUtils;
import vn.garlano.sellerwallet.data.ui.activity.MainActivityViewModel;
import vn.garlano.sellerwallet.data.ui.custom_view.CustomEditText;
import vn.garlano.sellerwallet.data.ui.custom_view.WalletLoading;
import vn.garlano.sellerwallet.data.ui.custom_view.binding.ViewBindings;
import vn.garlano.sellerwallet.data.ui.topup.TopupActions;
import vn.garlano.sellerwallet.listener.IndexClickListener;

public class FragmentTopupBindingImpl extends FragmentTopupBinding implements IndexClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 9 to 14 are views found by id alone. Slots 0 to 8 are the root and the views with
        // binding expressions, whose tags the constructor clears.
        sViewsWithIds.put(R.id.layoutBottomTopup, 9);
        sViewsWithIds.put(R.id.suggestLayout, 10);
        sViewsWithIds.put(R.id.availableBalanceTv, 11);
        sViewsWithIds.put(R.id.balanceEdt, 12);
        sViewsWithIds.put(R.id.iconEvrevex, 13);
        sViewsWithIds.put(R.id.loadingView, 14);
    }
    /**
     * Private views whose texts only executeBindings sets.
     */
    @NonNull
    private final TextView hintInputTv;
    @NonNull
    private final TextView infoTv;
    /**
     * Each callback wraps this binding with a fixed source id, and onItemClick switches on that
     * id.
     */
    @Nullable
    private final View.OnClickListener mCallback3;
    @Nullable
    private final View.OnClickListener mCallback4;
    @Nullable
    private final View.OnClickListener mCallback1;
    @Nullable
    private final View.OnClickListener mCallback5;
    @Nullable
    private final View.OnClickListener mCallback2;

    public FragmentTopupBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 15 slots cover indexes 0 to 14.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private FragmentTopupBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 observed field: slot 0 holds the wallet LiveData that executeBindings registers.
        super(bindingComponent, root, 1
            , (CustomEditText) bindings[12]
            , (Button) bindings[1]
            , (WalletLoading) bindings[14]
            , (ImageView) bindings[13]
            , (LinearLayout) bindings[9]
            , (LinearLayout) bindings[10]
            , (LinearLayout) bindings[0]
            , (TextView) bindings[11]
            , (TextView) bindings[8]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            );
        this.submitButton.setTag(null);
        this.hintInputTv = (TextView) bindings[6];
        this.hintInputTv.setTag(null);
        this.infoTv = (TextView) bindings[7];
        this.infoTv.setTag(null);
        this.rootLayout.setTag(null);
        this.tvLinkedPhone.setTag(null);
        this.tvSuggestion1.setTag(null);
        this.tvSuggestion2.setTag(null);
        this.tvSuggestion3.setTag(null);
        this.tvTopupBalance.setTag(null);
        setRootTag(root);
        // Source ids 1 to 5 select the branch in onItemClick; the order of
        // creation does not matter.
        mCallback3 = new IndexClickListener(this, 3);
        mCallback4 = new IndexClickListener(this, 4);
        mCallback1 = new IndexClickListener(this, 1);
        mCallback5 = new IndexClickListener(this, 5);
        mCallback2 = new IndexClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is the full-invalidate bit and appears in every mask that executeBindings
                // tests (0x22, 0x28, 0x31, 0x20). One bit therefore refreshes all groups and
                // attaches the listeners.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // An unknown id returns false. A value of the wrong type for a known id throws
        // ClassCastException at the cast.
        boolean variableSet = true;
        if (BR.suggestedAmounts == variableId) {
            setSuggestedAmounts((List<String>) variable);
        }
        else if (BR.topupHandler == variableId) {
            setTopupHandler((TopupActions) variable);
        }
        else if (BR.isTopup == variableId) {
            setIsTopup((Boolean) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((MainActivityViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSuggestedAmounts(@Nullable List<String> suggestedAmounts) {
        this.suggestedAmounts = suggestedAmounts;
        synchronized(this) {
            // Bit 0x2 triggers only the suggestion group, which is tested with mask 0x22.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.suggestedAmounts);
        super.requestRebind();
    }
    @Override
    public void setTopupHandler(@Nullable TopupActions topupHandler) {
        this.topupHandler = topupHandler;
        synchronized(this) {
            // Bit 0x4 feeds no mask, so a new handler causes no view updates; onItemClick reads
            // the field on each tap.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.topupHandler);
        super.requestRebind();
    }
    @Override
    public void setIsTopup(@Nullable Boolean isTopup) {
        this.isTopup = isTopup;
        synchronized(this) {
            // 0x8 drives the mode group, which is tested with mask 0x28.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.isTopup);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable MainActivityViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // 0x10 falls in mask 0x31, so the LiveData is looked up again and registered from the
            // new view model.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is observed, so any other id is ignored.
        if (localFieldId != 0) {
            return false;
        }
        return onLiveDataChange((LiveData<WalletInfoObject>) object, fieldId);
    }
    private boolean onLiveDataChange(LiveData<WalletInfoObject> walletInfoData, int fieldId) {
        // The LiveData observer reports changes as BR._all. Setting 0x1 and returning true lets
        // the base class schedule a rebind, which refreshes the linked phone.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and zero the flags under the lock, so bits that a setter sets during the bind
        // survive for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        List<String> suggestedAmounts = this.suggestedAmounts;
        Boolean isTopup = this.isTopup;
        MainActivityViewModel viewModel = this.viewModel;
        String suggest1 = null;
        String suggest2 = null;
        String suggest3 = null;
        String buttonText = null;
        String infoText = null;
        String hintInputText = null;
        boolean showTopupBalance = false;
        String elWalletPhone = null;

        // A non-null list must hold at least three entries, or get throws
        // IndexOutOfBoundsException. A null list leaves all three raw values null before
        // formatting.
        if ((dirtyFlags & 0x22L) != 0) {
            String rawSuggest1 = null;
            String rawSuggest2 = null;
            String rawSuggest3 = null;
            if (suggestedAmounts != null) {
                rawSuggest2 = suggestedAmounts.get(1);
                rawSuggest1 = suggestedAmounts.get(0);
                rawSuggest3 = suggestedAmounts.get(2);
            }
            suggest2 = UiUtils.formatMoneyInput(rawSuggest2);
            suggest1 = UiUtils.formatMoneyInput(rawSuggest1);
            suggest3 = UiUtils.formatMoneyInput(rawSuggest3);
        }
        if ((dirtyFlags & 0x28L) != 0) {
            // safeUnbox maps null to false, so an unset flag shows the withdraw strings. Example:
            // isTopup TRUE gives topup_str, topup_info_wallet_str, topup_balance_input_str and
            // showTopupBalance false.
            boolean isTopupValue = ViewDataBinding.safeUnbox(isTopup);
            if ((dirtyFlags & 0x28L) != 0) {
                if (isTopupValue) {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x400L;
                }
            }
            buttonText = isTopupValue ? submitButton.getResources().getString(R.string.topup_str)
                    : submitButton.getResources().getString(R.string.withdraw_str);
            infoText = infoTv.getResources()
                    .getString(isTopupValue ? R.string.topup_info_wallet_str : R.string.withdraw_info_wallet_str);
            hintInputText = hintInputTv.getResources()
                    .getString(isTopupValue ? R.string.topup_balance_input_str : R.string.withdraw_balance_input_str);
            // The use-balance view is shown only in withdraw mode.
            showTopupBalance = ViewDataBinding.safeUnbox(Boolean.valueOf(!isTopupValue));
        }
        // Runs on a full invalidate, a new view model (0x10) or a LiveData change (0x1).
        // Registering here keeps slot 0 on the current view model's LiveData. A null at any step
        // from view model to LiveData to value to link leaves elWalletPhone null, so tvLinkedPhone
        // clears.
        if ((dirtyFlags & 0x31L) != 0) {
            LiveData<WalletInfoObject> walletInfoData = null;
            if (viewModel != null) {
                walletInfoData = viewModel.getWalletInfoData();
            }
            updateLiveDataRegistration(0, walletInfoData);
            WalletInfoObject walletInfo = null;
            if (walletInfoData != null) {
                walletInfo = walletInfoData.getValue();
            }
            ElWalletLinkObject elWalletLink = null;
            if (walletInfo != null) {
                elWalletLink = walletInfo.getElWalletLinkObject();
            }
            if (elWalletLink != null) {
                elWalletPhone = elWalletLink.getElWalletPhone();
            }
        }
        // Listeners are attached only on a full invalidate. Ids: 1 is submit, 2 to 4 are the
        // suggestions in order, and 5 is the use-balance view.
        if ((dirtyFlags & 0x20L) != 0) {
            this.submitButton.setOnClickListener(mCallback1);
            this.tvSuggestion1.setOnClickListener(mCallback2);
            this.tvSuggestion2.setOnClickListener(mCallback3);
            this.tvSuggestion3.setOnClickListener(mCallback4);
            this.tvTopupBalance.setOnClickListener(mCallback5);
        }
        if ((dirtyFlags & 0x28L) != 0) {
            TextViewBindingAdapter.setText(this.submitButton, buttonText);
            TextViewBindingAdapter.setText(this.hintInputTv, hintInputText);
            TextViewBindingAdapter.setText(this.infoTv, infoText);
            ViewBindings.setGoneUnless(this.tvTopupBalance, showTopupBalance);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            TextViewBindingAdapter.setText(this.tvLinkedPhone, elWalletPhone);
        }
        if ((dirtyFlags & 0x22L) != 0) {
            TextViewBindingAdapter.setText(this.tvSuggestion1, suggest1);
            TextViewBindingAdapter.setText(this.tvSuggestion2, suggest2);
            TextViewBindingAdapter.setText(this.tvSuggestion3, suggest3);
        }
    }
    @Override
    public final void onItemClick(int sourceId , View callbackArg_0) {
        TopupActions topupHandler = this.topupHandler;
        boolean topupHandlerJavaLangObjectNull = false;

        switch(sourceId) {
            case 1: {
                topupHandlerJavaLangObjectNull = (topupHandler) != (null);
                if (topupHandlerJavaLangObjectNull) {
                    topupHandler.onSubmitClick(callbackArg_0);
                }
                break;
            }
            case 2: {
                topupHandlerJavaLangObjectNull = (topupHandler) != (null);
                if (topupHandlerJavaLangObjectNull) {
                    topupHandler.onSuggestionClick(callbackArg_0);
                }
                break;
            }
            case 3: {
                topupHandlerJavaLangObjectNull = (topupHandler) != (null);
                if (topupHandlerJavaLangObjectNull) {
                    topupHandler.onSuggestionClick(callbackArg_0);
                }
                break;
            }
            case 4: {
                topupHandlerJavaLangObjectNull = (topupHandler) != (null);
                if (topupHandlerJavaLangObjectNull) {
                    topupHandler.onSuggestionClick(callbackArg_0);
                }
                break;
            }
            case 5: {
                topupHandlerJavaLangObjectNull = (topupHandler) != (null);
                if (topupHandlerJavaLangObjectNull) {
                    topupHandler.onUseBalanceClick(callbackArg_0);
                }
                break;
            }
        }
    }
    /**
     * Starts with all bits set. The constructor's invalidateAll replaces this with 0x20 before the
     * first bind.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
