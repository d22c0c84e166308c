/*
 * Fills the home header from a HomeViewModel's shop info LiveData and forwards the view model and
 * click handler into the included HomeItemBinding. Setters and LiveData changes set bits in
 * mDirtyFlags and request a rebind. executeBindings reads viewModel.getShopInfo(), registers it as
 * observed field 1, writes the email and shop name, passes the inputs to the child, and then runs
 * the child's pending bindings. Clicks on the avatar and on the inner LinearLayout reach
 * onItemClick with indexes 1 and 2.
 */
package vn.garlano.sellerwallet.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import vn.garlano.sellerwallet.BR;
import vn.garlano.sellerwallet.R;

public class HomeHeaderBindingImpl extends HomeHeaderBinding implements vn.garlano.sellerwallet.listener.IndexClickListener.ClickCallback {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Six binding slots. The root at index 0 includes item_avatar_lay, whose binding goes into
        // slot 5 and becomes headerContent.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, 
            new String[] {"item_avatar_lay"},
            new int[] {5},
            new int[] {R.layout.item_avatar_lay});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView2;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    public HomeHeaderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The six slots are: 0 root, 1 avatar, 2 inner LinearLayout, 3 shop name, 4 email and 5
        // the included binding.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private HomeHeaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local field ids: onFieldChange treats id 0 as the included header binding and id 1
        // as the shop info LiveData.
        super(bindingComponent, root, 2
            , (vn.garlano.sellerwallet.binding.HomeItemBinding) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        this.emailText.setTag(null);
        this.avatarImage.setTag(null);
        this.shopNameText.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new vn.garlano.sellerwallet.listener.IndexClickListener(this, 1);
        mCallback2 = new vn.garlano.sellerwallet.listener.IndexClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit map: 0x1 is a child view model change, 0x2 the shop info LiveData, 0x4 the
                // view model, 0x8 the handler and 0x10 a full refresh.
                mDirtyFlags = 0x10L;
        }
        // The child is invalidated as well, so a full refresh rebinds both layouts.
        headerContent.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts as pending here, because executeBindings
        // runs it.
        if (headerContent.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The view model arrives under BR.homeViewModel and the handler under BR.handler; any
        // other id returns false.
        if (BR.homeViewModel == variableId) {
            setViewModel((vn.garlano.sellerwallet.data.ui.home.HomeViewModel) variable);
        }
        else if (BR.handler == variableId) {
            setHomeItem((vn.garlano.sellerwallet.data.ui.home.HomeClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included binding gets the same owner, because a binding observes LiveData only while
        // a lifecycle owner is set.
        headerContent.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setViewModel(@Nullable vn.garlano.sellerwallet.data.ui.home.HomeViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Masks 0x16 and 0x14 both include this bit, so a new view model refreshes the shop
            // texts, the LiveData registration and the child's view model.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.homeViewModel);
        super.requestRebind();
    }
    @Override
    public void setHomeItem(@Nullable vn.garlano.sellerwallet.data.ui.home.HomeClickListener HomeItem) {
        this.mHandler = HomeItem;
        synchronized(this) {
            // Only mask 0x18 includes this bit, so just the child's handler is updated; clicks in
            // this layout read mHandler at click time.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.handler);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeHeader((vn.garlano.sellerwallet.binding.HomeItemBinding) object, fieldId);
            case 1 :
                return onChangeShopInfo((androidx.lifecycle.LiveData<vn.garlano.sellerwallet.data.data.object.ShopInfoObject>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeHeader(vn.garlano.sellerwallet.binding.HomeItemBinding Header, int fieldId) {
        // Child property changes other than BR.viewModel return false and do not mark anything
        // dirty here.
        if (fieldId == BR.viewModel) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeShopInfo(androidx.lifecycle.LiveData<vn.garlano.sellerwallet.data.data.object.ShopInfoObject> ShopInfo, int fieldId) {
        // BR._all is the id the library reports when a LiveData value changes, so any new shop
        // info value sets bit 0x2.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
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
        java.lang.String shopInfoEmail = null;
        vn.garlano.sellerwallet.data.ui.home.HomeViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<vn.garlano.sellerwallet.data.data.object.ShopInfoObject> shopInfo = null;
        vn.garlano.sellerwallet.data.ui.home.HomeClickListener handler = mHandler;
        java.lang.String shopInfoShopName = null;
        vn.garlano.sellerwallet.data.data.object.ShopInfoObject shopInfoGetValue = null;

        // Mask 0x16 covers a LiveData change (0x2), a new view model (0x4) or a full refresh
        // (0x10).
        if ((dirtyFlags & 0x16L) != 0) {



                if (viewModel != null) {
                    // read viewModel.shopInfo
                    shopInfo = viewModel.getShopInfo();
                }
                // A null LiveData, for example from a null view model, unregisters any earlier
                // observer. A different LiveData replaces the old observer in slot 1.
                updateLiveDataRegistration(1, shopInfo);


                // read viewModel.shopInfo.getValue()
                shopInfoGetValue = (shopInfo != null) ? (shopInfo.getValue()) : (null);


                if (shopInfoGetValue != null) {
                    // read viewModel.shopInfo.getValue().email
                    shopInfoEmail = shopInfoGetValue.getEmail();
                    // read viewModel.shopInfo.getValue().shopName
                    shopInfoShopName = shopInfoGetValue.getShopName();
                }
        }
        if ((dirtyFlags & 0x14L) != 0) {

            this.headerContent.setViewModel(viewModel);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            this.headerContent.setHomeItem(handler);
        }
        if ((dirtyFlags & 0x16L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.emailText, shopInfoEmail);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.shopNameText, shopInfoShopName);
        }
        // The listeners are created once in the constructor, so they are attached only on a full
        // refresh.
        if ((dirtyFlags & 0x10L) != 0) {

            this.avatarImage.setOnClickListener(mCallback1);
            this.mboundView2.setOnClickListener(mCallback2);
        }
        // Runs after the child's setters above, so the child applies the new view model and
        // handler in this same pass.
        executeBindingsOn(headerContent);
    }
    // callback impls
    @Override
    public final void onItemClick(int callbackArg_0, android.view.View callbackArg_1) {
        // localize variables for thread safety
        // handler != null
        boolean handlerJavaLangObjectNull = false;
        // handler
        vn.garlano.sellerwallet.data.ui.home.HomeClickListener handler = mHandler;



        // Both the avatar (index 1) and the inner layout (index 2) call onAccountInfoClick; a null
        // handler makes either click do nothing.
        switch(callbackArg_0) {
            case 1: {
                // handler != null
                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {


                    handler.onAccountInfoClick(callbackArg_1);
                }
                break;
            }
            case 2: {
                // handler != null
                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {


                    handler.onAccountInfoClick(callbackArg_1);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
