/*
 * Binds one home-screen row. The row's text shows the shop name read through the view model's
 * shop-info LiveData, and a tap on the whole row calls onAccountInfoClick on the current
 * HomeClickListener. executeBindings re-registers that LiveData whenever the view model or the
 * LiveData is dirty, so a new LiveData value marks bit 0x1 through onFieldChange and drives the
 * next pass. Setters and the observer only OR dirty bits in under synchronized(this);
 * executeBindings takes and clears them.
 */
package vn.garlano.sellerwallet.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ShopNameBinding extends HomeItemBinding implements vn.garlano.sellerwallet.listener.IndexClickListener.ClickCallback {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Both slots come from binding tags: slot 0 is the root LinearLayout and slot 1 is the
        // TextView handed to the base class.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    /**
     * Bit layout: 0x1 shop-info LiveData changed, 0x2 viewModel set, 0x4 homeItem set, 0x8 full
     * invalidation.
     */
    private long mDirtyFlags = -1L;

    public ShopNameBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ShopNameBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the single observed field, the shop-info LiveData in slot 0.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[1]
            );

        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mTitleView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new vn.garlano.sellerwallet.listener.IndexClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Full invalidation sets 0x8, which passes both the 0xb name mask and the 0x8
                // listener mask.
                mDirtyFlags = 0x8L;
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
        boolean variableSet = true;
        if (vn.garlano.sellerwallet.BR.viewModel == variableId) {
            setViewModel((vn.garlano.sellerwallet.data.ui.home.HomeViewModel) variable);
        }
        else if (vn.garlano.sellerwallet.BR.homeItem == variableId) {
            setHomeItem((vn.garlano.sellerwallet.data.ui.home.HomeClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable vn.garlano.sellerwallet.data.ui.home.HomeViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(vn.garlano.sellerwallet.BR.viewModel);
        super.requestRebind();
    }
    @Override
    public void setHomeItem(@Nullable vn.garlano.sellerwallet.data.ui.home.HomeClickListener HomeItem) {
        this.mHomeItem = HomeItem;
        synchronized(this) {
            // Bit 0x4 is in neither mask, so after only setHomeItem (flags 0x4) the pass touches
            // no view. The click stub reads mHomeItem when the tap happens.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(vn.garlano.sellerwallet.BR.homeItem);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelShopInfo((androidx.lifecycle.LiveData<vn.garlano.sellerwallet.data.data.object.ShopInfoObject>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelShopInfo(androidx.lifecycle.LiveData<vn.garlano.sellerwallet.data.data.object.ShopInfoObject> ViewModelShopInfo, int fieldId) {
        // Only a whole-value change (BR._all) sets 0x1 and returns true, asking for a rebind that
        // reads the new value. Other field ids are ignored.
        if (fieldId == vn.garlano.sellerwallet.BR._all) {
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // viewModel
        vn.garlano.sellerwallet.data.ui.home.HomeViewModel viewModel = mViewModel;
        // viewModel.getShopInfo().getValue()
        vn.garlano.sellerwallet.data.data.object.ShopInfoObject viewModelShopInfoValue = null;
        // viewModel.getShopInfo()
        androidx.lifecycle.LiveData<vn.garlano.sellerwallet.data.data.object.ShopInfoObject> viewModelShopInfo = null;
        // viewModel.getShopInfo().getValue().getShopName()
        java.lang.String viewModelShopInfoValueShopName = null;


        // Mask 0xb is 0x1 | 0x2 | 0x8. For example, setViewModel gives flags 0x2, and 0x2 & 0xb is
        // 0x2, so the LiveData is fetched again and the name recomputed.
        if ((dirtyFlags & 0xbL) != 0) {


                if (viewModel != null) {
                    // read viewModel.getShopInfo()
                    viewModelShopInfo = viewModel.getShopInfo();
                }
            // Points observed slot 0 at whatever LiveData the current view model returns,
            // replacing the one observed before. A null view model passes null here.
            updateLiveDataRegistration(0, viewModelShopInfo);


                // Each step from view model to LiveData to value to name is null-guarded. A
                // missing link leaves the name null, and setAvatarText then receives null.
                if (viewModelShopInfo != null) {
                    // read viewModel.getShopInfo().getValue()
                    viewModelShopInfoValue = viewModelShopInfo.getValue();
                }
                if (viewModelShopInfoValue != null) {
                    // read viewModel.getShopInfo().getValue().getShopName()
                    viewModelShopInfoValueShopName = viewModelShopInfoValue.getShopName();
                }
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // The listener is attached once per full invalidation, on the whole row rather than on
            // the title.
            this.mboundView0.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0xbL) != 0) {
            vn.garlano.sellerwallet.data.ui.custom_view.binding.ViewBindings.setAvatarText(this.mTitleView, viewModelShopInfoValueShopName);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void onItemClick(int sourceId, android.view.View callbackArg_0) {
        // Do not execute if mHomeItem is null.
        boolean mHomeItemJavaLangObjectNull = false;


        // mHomeItem != null
        mHomeItemJavaLangObjectNull = (mHomeItem) != (null);
        // mHomeItem != null
        if (mHomeItemJavaLangObjectNull) {
            // mHomeItem
            mHomeItem.onAccountInfoClick(callbackArg_0);
        }
    }
}
