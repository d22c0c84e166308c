/*
 * Connects a withdraw amount screen to a WithdrawViewModel and an amount string. Setters and
 * LiveData change callbacks only set bits in mDirtyFlags and ask for a rebind. executeBindings
 * later takes and clears those bits and, mask by mask, pushes values into the views: the loading
 * flag, the available balance text, the wallet link items and the formatted amount go to the
 * transfer button, progress bar, amount field, recycler view and title. Text typed into the amount
 * field goes back to the view model's availableBalance through an inverse listener. A click
 * listener built around onItemClick is set on the balance view.
 */
package com.garlano.sellerwallet.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garlano.sellerwallet.BR;
import com.garlano.sellerwallet.R;
import com.garlano.sellerwallet.withdraw.viewmodel.WithdrawViewModel;

/**
 * This binding is passed as the OnItemClickListener to the PositionClickListener set on
 * balanceView. The views btTransferWithDraw, amountInput and rvWalletLinksInformation and the
 * variables viewModel and amount come from BindingBase.
 */
public class BalanceInputBinding extends BindingBase implements com.garlano.sellerwallet.ui.click.PositionClickListener.OnItemClickListener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Views found by id go to slots 7 to 13 of the 14-slot bindings array; slots 0 to 6 hold
        // the root and the other views the constructor takes by index.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivBackWithDrawInputMoney, 7);
        sViewsWithIds.put(R.id.llParent, 8);
        sViewsWithIds.put(R.id.llAvailableBalance, 9);
        sViewsWithIds.put(R.id.rllParentInputMoney, 10);
        sViewsWithIds.put(R.id.ivAlert, 11);
        sViewsWithIds.put(R.id.tvMsgError, 12);
        sViewsWithIds.put(R.id.llParentTransferWithDraw, 13);
    }

    // writes the text typed into amountInput back into viewModel.availableBalance
    private androidx.databinding.InverseBindingListener amountInputandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            java.lang.String textString = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(amountInput);
            WithdrawViewModel viewModel = BalanceInputBinding.this.viewModel;
            // A missing view model or a missing availableBalance LiveData drops the typed text;
            // nothing is kept for a later pass.
            if (viewModel != null) {
                androidx.lifecycle.MutableLiveData<java.lang.String> availableBalance = viewModel.getAvailableBalance();
                if (availableBalance != null) {
                    availableBalance.setValue(textString);
                }
            }
        }
    };

    /**
     * Dirty bits are 0x1 loading LiveData, 0x2 availableBalance LiveData, 0x4 wallet links
     * LiveData, 0x8 viewModel, 0x10 amount and 0x20 full rebind. The starting -1 sets every bit
     * until the constructor's invalidateAll replaces it with 0x20.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView titleView;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView balanceView;
    @NonNull
    private final android.widget.ProgressBar progressBar;
    /**
     * Created in the constructor with this binding as its callback and the value 1. It is attached
     * to balanceView only in a pass whose bits include 0x20, which only invalidateAll sets.
     */
    @Nullable
    private final android.view.View.OnClickListener clickListener;

    public BalanceInputBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 14, sIncludes, sViewsWithIds));
    }
    private BalanceInputBinding(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The local field count of 3 matches the LiveData slots 0, 1 and 2 used by
        // updateLiveDataRegistration and onFieldChange.
        super(bindingComponent, view, 3
                , (androidx.appcompat.widget.AppCompatButton) bindings[5]
                , (androidx.appcompat.widget.AppCompatEditText) bindings[3]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[11]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
                , (android.widget.LinearLayout) bindings[9]
                , (android.widget.LinearLayout) bindings[8]
                , (android.widget.LinearLayout) bindings[13]
                , (android.widget.RelativeLayout) bindings[10]
                , (androidx.recyclerview.widget.RecyclerView) bindings[4]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
        );
        this.btTransferWithDraw.setTag(null);
        this.amountInput.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleView = (androidx.appcompat.widget.AppCompatTextView) bindings[1];
        this.titleView.setTag(null);
        this.balanceView = (androidx.appcompat.widget.AppCompatTextView) bindings[2];
        this.balanceView.setTag(null);
        this.progressBar = (android.widget.ProgressBar) bindings[6];
        this.progressBar.setTag(null);
        this.rvWalletLinksInformation.setTag(null);
        setRootTag(view);
        // listeners
        clickListener = new com.garlano.sellerwallet.ui.click.PositionClickListener(this, 1);
        invalidateAll();
    }



    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites any pending bits. 0x20 alone is enough because every mask in
            // executeBindings (0x29, 0x2a, 0x2c, 0x30 and the outer 0x2f) contains it.
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    /**
     * All three handlers share this shape. A whole-value change (BR._all) sets the slot's own bit
     * (0x1 here, 0x2 for the balance string, 0x4 for the wallet links) and returns true so a
     * rebind follows.
     */
    private boolean onBooleanFieldChange(androidx.lifecycle.LiveData<java.lang.Boolean> ObjectLiveData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onStringFieldChange(androidx.lifecycle.MutableLiveData<java.lang.String> ObjectMutableLiveData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onModelFieldChange(androidx.lifecycle.LiveData<com.garlano.sellerwallet.features.view.transaction.modelview.WalletLinkInformationModelView> ObjectLiveData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * localFieldId is the slot passed to updateLiveDataRegistration. Only a whole-value change
     * (BR._all) marks the matching bit; other field ids are ignored.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onBooleanFieldChange((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onStringFieldChange((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onModelFieldChange((androidx.lifecycle.LiveData<com.garlano.sellerwallet.features.view.transaction.modelview.WalletLinkInformationModelView>) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // An unknown id returns false and changes nothing; a value of the wrong type fails the
        // cast.
        if (BR.viewModel == variableId) {
            setViewModel((WithdrawViewModel) variable);
        }
        else if (BR.amount == variableId) {
            setAmount((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void onItemClick(int position, View v) {
        // viewModel
        WithdrawViewModel viewModel = this.viewModel;
        // amount
        java.lang.String amount = this.amount;


        // position and v are ignored. The click reformats the amount variable with
        // MoneyFormatter.formatThousands and passes it to the view model's setAvailableBalance. A
        // null view model makes the click do nothing.
        if ((viewModel != null)) {



            viewModel.setAvailableBalance(com.garlano.sellerwallet.util2.MoneyFormatter.formatThousands(amount));
        }
    }
    @Override
    public void setAmount(@Nullable String Amount) {
        this.amount = Amount;
        synchronized(this) {
            // Bit 0x10 appears only in mask 0x30, so a new amount redraws just the title and
            // leaves the LiveData registrations alone.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.amount);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable WithdrawViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x8 is in masks 0x29, 0x2a and 0x2c, so a new view model re-reads and
            // re-registers all three LiveData sources. The title, under 0x30, is not redrawn.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Copying and clearing under the lock means a change that arrives while views are being
        // updated sets fresh bits for another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        WithdrawViewModel viewModel = this.viewModel;
        java.lang.String amount = this.amount;
        java.lang.String moneyFormatterFormatThousandsAmount = null;
        java.lang.String amountAmountInputAndroidStringVndAmountView3 = null;
        java.util.List<com.garlano.sellerwallet.features.view.transaction.modelview.WalletLinkInformationItemModelView> walletLinkInformationModelViewGetItems = null;
        com.garlano.sellerwallet.features.view.transaction.modelview.WalletLinkInformationModelView walletLinksLiveDataGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> availableBalance = null;
        java.lang.String availableBalanceGetValue3 = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> isLoadingLiveData = null;
        int androidxDatabindingViewDataBindingSafeUnboxIsLoadingLiveDataGetValueViewGONEViewVISIBLE = 0;
        androidx.lifecycle.LiveData<com.garlano.sellerwallet.features.view.transaction.modelview.WalletLinkInformationModelView> walletLinksLiveData = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxIsLoadingLiveDataGetValue = false;

        // 0x2f is the union of the three LiveData masks. Example: a lone loading change (0x1)
        // enters here and then takes only the 0x29 branch, since 0x1 & 0x2a and 0x1 & 0x2c are
        // both zero.
        if ((dirtyFlags & 0x2fL) != 0) {
        if ((dirtyFlags & 0x29L) != 0) {
            if (viewModel != null) {
                // read viewModel.isLoadingLiveData()
                isLoadingLiveData = viewModel.isLoadingLiveData();
            }
            // Slot 0 must match case 0 of onFieldChange. A null here, from a missing view model,
            // drops any earlier observation in that slot.
            updateLiveDataRegistration(0, isLoadingLiveData);


            // A null LiveData leaves the flag at its default false, and safeUnbox also turns a
            // null value into false.
            if (isLoadingLiveData != null) {
                // read viewModel.isLoadingLiveData.getValue()
                androidxDatabindingViewDataBindingSafeUnboxIsLoadingLiveDataGetValue = androidx.databinding.ViewDataBinding.safeUnbox(isLoadingLiveData.getValue());
            }
if((dirtyFlags & 0x29L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxIsLoadingLiveDataGetValue) {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                }
            }


                // read !isLoadingLiveData.getValue()
                androidxDatabindingViewDataBindingSafeUnboxIsLoadingLiveDataGetValue = !androidxDatabindingViewDataBindingSafeUnboxIsLoadingLiveDataGetValue;


                // read !isLoadingLiveData.getValue() ? View.GONE : View.VISIBLE
                androidxDatabindingViewDataBindingSafeUnboxIsLoadingLiveDataGetValueViewGONEViewVISIBLE = ((androidxDatabindingViewDataBindingSafeUnboxIsLoadingLiveDataGetValue) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
        if ((dirtyFlags & 0x2aL) != 0) {



                if (viewModel != null) {
                    // read viewModel.availableBalance
                    availableBalance = viewModel.getAvailableBalance();
                }
                // Slot 1 pairs with onStringFieldChange, so a setValue on this LiveData, including
                // the one from the inverse listener, sets bit 0x2.
                updateLiveDataRegistration(1, availableBalance);


                if (availableBalance != null) {
                    // read viewModel.availableBalance.getValue()
                    availableBalanceGetValue3 = availableBalance.getValue();
                }
            }
        if ((dirtyFlags & 0x2cL) != 0) {



                if (viewModel != null) {
                    // read viewModel.walletLinksLiveData
                    walletLinksLiveData = viewModel.getWalletLinksLiveData();
                }
                // Slot 2 pairs with onModelFieldChange, so a new wallet links value sets bit 0x4
                // and the item list is read again.
                updateLiveDataRegistration(2, walletLinksLiveData);


                if (walletLinksLiveData != null) {
                    // read viewModel.walletLinksLiveData.getValue()
                    walletLinksLiveDataGetValue = walletLinksLiveData.getValue();
                }


                // A null view model, LiveData or value leaves the item list null, and that null is
                // still handed to bindWalletLinkInformationList below.
                if (walletLinksLiveDataGetValue != null) {
                    // read viewModel.walletLinksLiveData.getValue().getWalletLinkInformationItemModelViews()
                    walletLinkInformationModelViewGetItems = walletLinksLiveDataGetValue.getWalletLinkInformationItemModelViews();
                }
            }
        }
        // Runs for an amount change or a full rebind. The formatted amount is passed as a format
        // argument to the vnd string resource, read through titleView's resources.
        if ((dirtyFlags & 0x30L) != 0) {



                // read MoneyFormatter.formatThousands(amount)
                moneyFormatterFormatThousandsAmount = com.garlano.sellerwallet.util2.MoneyFormatter.formatThousands(amount);
                // read @string/vnd
                amountAmountInputAndroidStringVndAmountView3 = titleView.getResources().getString(R.string.vnd, moneyFormatterFormatThousandsAmount);
            }

        if ((dirtyFlags & 0x29L) != 0) {

            // The flag was negated after unboxing, so here it means not loading. Trace: loading
            // true becomes false, which disables the button and shows the progress bar. Loading
            // false or null becomes true, which enables the button and sets the bar GONE.
            this.btTransferWithDraw.setEnabled(androidxDatabindingViewDataBindingSafeUnboxIsLoadingLiveDataGetValue);
            this.progressBar.setVisibility(androidxDatabindingViewDataBindingSafeUnboxIsLoadingLiveDataGetValueViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x2aL) != 0) {

            // After a keystroke is pushed back through the inverse listener, the text here equals
            // the field's text. TextViewBindingAdapter.setText then leaves the view alone, which
            // ends the round trip.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.amountInput, availableBalanceGetValue3);
        }
        // Only a full rebind reaches here, so the inverse text watcher and the balance click
        // listener are installed once per invalidateAll, not on each data change.
        if ((dirtyFlags & 0x20L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.amountInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, amountInputandroidTextAttrChanged);
            this.balanceView.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x30L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, amountAmountInputAndroidStringVndAmountView3);
        }
        if ((dirtyFlags & 0x2cL) != 0) {

            com.garlano.sellerwallet.common.WalletLinkBindingAdapters.bindWalletLinkInformationList(this.rvWalletLinksInformation, walletLinkInformationModelViewGetItems);
        }
    }

}
