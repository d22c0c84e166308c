/*
 * Binds the home screen from seven variables (a handler, a view model, four Boolean switches and
 * an activity model) and owns the bindings of five included child layouts. Setters store a value,
 * set a dirty bit and request a rebind. executeBindings then updates the parent's views and pushes
 * the handler, view model and loading, empty and offline values into the children. It finishes by
 * running each child's pending bindings in the same pass. invalidateAll, hasPendingBindings and
 * setLifecycleOwner fan out to all five children. The chart and actions children, the two local
 * fields, mark the parent dirty when they change.
 */
package vn.garlano.sellerwallet.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import vn.garlano.sellerwallet.BR;
import vn.garlano.sellerwallet.R;
import vn.garlano.sellerwallet.data.ui.activity.MainActivityViewModel;
import vn.garlano.sellerwallet.data.ui.custom_view.binding.ViewBindings;
import vn.garlano.sellerwallet.data.ui.home.HomeClickListener;
import vn.garlano.sellerwallet.data.ui.home.HomeViewModel;
import vn.garlano.sellerwallet.listener.IndexClickListener;

public class HomeFragmentBindingImpl extends HomeFragmentBinding implements IndexClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @Nullable
    private final android.view.View.OnClickListener mClickCallback1;
    @Nullable
    private final android.view.View.OnClickListener mClickCallback2;
    @NonNull
    private final FrameLayout mboundView0;
    @NonNull
    private final LinearLayout mboundView1;
    @NonNull
    private final RelativeLayout mboundView2;
    @NonNull
    private final LinearLayout mboundView7;
    @Nullable
    private final FragmentNoDataBinding mNoDataBinding;
    @Nullable
    private final FragmentNoConnectionBinding mNoConnectionBinding;
    @Nullable
    private final HomeHeaderBinding mContainedBinding;
    /**
     * Dirty bits are 0x1 chart child changed, 0x2 actions child changed, 0x4 handler, 0x8
     * viewModel, 0x10 showEmpty, 0x20 showError, 0x40 showLoading, 0x80 showBanner and 0x200
     * everything. Higher bits are set only on the local copy inside executeBindings.
     */
    private long mDirtyFlags = -1;

    static {
        // There are 15 slots: the root's includes fill 8 and 9, the includes under slot 7 fill 10
        // to 12, and slots 13 and 14 hold the id-only views from sViewsWithIds.
        sIncludes = new ViewDataBinding.IncludedLayouts(15);
        sIncludes.setIncludes(0, new String[] {"fragment_no_data", "fragment_no_connection"}, new int[] {8, 9}, new int[] {R.layout.fragment_no_data, R.layout.fragment_no_connection});
        sIncludes.setIncludes(7, new String[] {"fragment_home_info_lay", "fragment_home_balance_lay", "fragment_home_chart_lay"}, new int[] {10, 11, 12}, new int[] {R.layout.fragment_home_info_lay, R.layout.fragment_home_balance_lay, R.layout.fragment_home_chart_lay});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.footer_layout, 13);
        sViewsWithIds.put(R.id.imgBanner, 14);
    }

    public HomeFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    private HomeFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 2 matches the two cases handled in onFieldChange.
        super(bindingComponent, root, 2
                , (ViewHomeActionsBinding) bindings[11]
                , (HomeChartBinding) bindings[12]
                , (FrameLayout) bindings[13]
                , (ImageView) bindings[14]
                , (RelativeLayout) bindings[3]
                , (RelativeLayout) bindings[5]
                , (TextView) bindings[4]
                , (TextView) bindings[6]
        );
        this.mNoDataBinding = (FragmentNoDataBinding) bindings[8];
        // setContainedBinding links each include to this parent, so the child's rebinds run as
        // part of the parent's pass.
        this.setContainedBinding(this.mNoDataBinding);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mNoConnectionBinding = (FragmentNoConnectionBinding) bindings[9];
        this.setContainedBinding(this.mNoConnectionBinding);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (RelativeLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView7 = (LinearLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.mContainedBinding = (HomeHeaderBinding) bindings[10];
        this.setContainedBinding(this.mContainedBinding);
        this.container2.setTag(null);
        this.shopRoot.setTag(null);
        this.titleText2.setTag(null);
        this.subtitleText2.setTag(null);
        setRootTag(root);
        mClickCallback1 = new IndexClickListener(this, 1);
        mClickCallback2 = new IndexClickListener(this, 2);
        // A full invalidation on construction fills every view, attaches both listeners and
        // invalidates the children.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x200L;
        }
        mNoDataBinding.invalidateAll();
        mNoConnectionBinding.invalidateAll();
        mContainedBinding.invalidateAll();
        includedBalanceLay.invalidateAll();
        includedChartLay.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mNoDataBinding.hasPendingBindings()) {
            return true;
        }
        if (mNoConnectionBinding.hasPendingBindings()) {
            return true;
        }
        if (mContainedBinding.hasPendingBindings()) {
            return true;
        }
        if (includedBalanceLay.hasPendingBindings()) {
            return true;
        }
        if (includedChartLay.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            if (BR.activity == variableId) {
                setActivity((MainActivityViewModel) variable);
            }
            else if (BR.handler == variableId) {
                setHandler((HomeClickListener) variable);
            }
            else if (BR.viewModel == variableId) {
                setViewModel((HomeViewModel) variable);
            }
            else if (BR.showEmpty == variableId) {
                setShowEmpty((Boolean) variable);
            }
            else if (BR.showError == variableId) {
                setShowError((Boolean) variable);
            }
            else if (BR.showLoading == variableId) {
                setShowLoading((Boolean) variable);
            }
            else if (BR.showBanner == variableId) {
                setShowBanner((Boolean) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mNoDataBinding.setLifecycleOwner(lifecycleOwner);
        mNoConnectionBinding.setLifecycleOwner(lifecycleOwner);
        mContainedBinding.setLifecycleOwner(lifecycleOwner);
        includedBalanceLay.setLifecycleOwner(lifecycleOwner);
        includedChartLay.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeIncludedChartLay((HomeChartBinding) object, fieldId);
            case 1 :
                return onChangeIncludedActionsLayLay((ViewHomeActionsBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIncludedChartLay(HomeChartBinding IncludedChartLay, int fieldId) {
        // Only a change to the whole child (BR._all) marks the parent dirty; returning true makes
        // the binding request a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIncludedActionsLayLay(ViewHomeActionsBinding IncludedActionsLayLay, int fieldId) {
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
        // Takes and resets the dirty bits under the lock, so a setter running during the pass
        // triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        HomeClickListener handler = mHandler;
        HomeViewModel viewModel = mViewModel;
        Boolean showEmpty = mShowEmpty;
        Boolean showError = mShowError;
        Boolean showLoading = mShowLoading;
        Boolean showBanner = mShowBanner;
        boolean showBannerBooleanUnbox = false;
        // The empty state is unboxed only when showEmpty or everything is dirty, and null counts
        // as false.
        boolean showEmptyBooleanUnbox = (dirtyFlags & 0x210L) != 0L ? ViewDataBinding.safeUnbox(showEmpty) : false;
        long showErrorDirty = dirtyFlags & 0x220L;
        int hideOnErrorVisibility;
        int showOnErrorVisibility;
        // Worked case: showError true gives container2 VISIBLE and shopRoot GONE; false or null
        // gives the reverse.
        if (showErrorDirty != 0L) {
            boolean showErrorBooleanUnbox = ViewDataBinding.safeUnbox(showError);
            if (showErrorDirty != 0L) {
                if (showErrorBooleanUnbox) {
                    // These bits record the chosen branch on the local copy only.
                    dirtyFlags |= 0x800L;
                    dirtyFlags |= 0x2000L;
                }
                else {
                    dirtyFlags |= 0x400L;
                    dirtyFlags |= 0x1000L;
                }
            }
            // 0 is View.VISIBLE, 8 is View.GONE
            hideOnErrorVisibility = View.GONE;
            showOnErrorVisibility = showErrorBooleanUnbox ? View.VISIBLE : View.GONE;
            if (!showErrorBooleanUnbox) {
                hideOnErrorVisibility = View.VISIBLE;
            }
        }
        else {
            // These defaults apply only when 0x220 is clear, and in that case neither view is
            // touched.
            showOnErrorVisibility = View.VISIBLE;
            hideOnErrorVisibility = View.VISIBLE;
        }
        long showLoadingDirty = dirtyFlags & 0x240L;
        long showBannerDirty = dirtyFlags & 0x280L;
        if (showBannerDirty != 0L) {
            showBannerBooleanUnbox = ViewDataBinding.safeUnbox(showBanner);
        }

        // The same handler goes to the balance, chart and header children; the view model is
        // passed the same way below.
        if ((dirtyFlags & 0x204L) != 0) {
            this.includedBalanceLay.setItem(handler);
            this.includedChartLay.setItem(handler);
            this.mContainedBinding.setHomeItem(handler);
        }
        if ((dirtyFlags & 0x208L) != 0) {
            this.includedBalanceLay.setState(viewModel);
            this.includedChartLay.setState(viewModel);
            this.mContainedBinding.setViewModel(viewModel);
        }
        if (showLoadingDirty != 0L) {
            // The raw Boolean is passed, so a null showLoading reaches the chart child as null.
            this.includedChartLay.setExpanded(showLoading);
        }
        if ((dirtyFlags & 0x210L) != 0) {
            this.mNoDataBinding.setIsEmpty(showEmpty);
            // The no-data child receives the raw Boolean, while mboundView1 gets the unboxed
            // value, in which null counts as false.
            ViewBindings.setGoneUnless(this.mboundView1, showEmptyBooleanUnbox);
        }
        if (showBannerDirty != 0L) {
            this.mNoConnectionBinding.setIsOffline(showBanner);
            ViewBindings.setGoneUnless(this.mboundView2, showBannerBooleanUnbox);
        }
        if ((dirtyFlags & 0x220L) != 0) {
            this.container2.setVisibility(showOnErrorVisibility);
            this.shopRoot.setVisibility(hideOnErrorVisibility);
        }
        // The listeners are fixed, so they are attached only on a full invalidation.
        if ((dirtyFlags & 0x200L) != 0) {
            this.titleText2.setOnClickListener(mClickCallback1);
            this.subtitleText2.setOnClickListener(mClickCallback2);
        }
        // The children run after receiving their new values, so those values appear in this same
        // pass.
        executeBindingsOn(mNoDataBinding);
        executeBindingsOn(mNoConnectionBinding);
        executeBindingsOn(mContainedBinding);
        executeBindingsOn(includedBalanceLay);
        executeBindingsOn(includedChartLay);
    }

    @Override
    public final void onItemClick(int sourceId , android.view.View callbackArg_0) {
        HomeClickListener handler = mHandler;

        switch(sourceId) {
            case 1: {
                if ((handler != null) ? true : false) {
                    handler.onEscrowCheckClick(callbackArg_0);
                }
                break;
            }
            case 2: {
                if ((handler != null) ? true : false) {
                    handler.onEvrevexLinkCheckClick(callbackArg_0);
                }
                break;
            }
        }
    }

    @Override
    public void setActivity(@Nullable MainActivityViewModel Activity) {
    }

    @Override
    public void setHandler(@Nullable HomeClickListener Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.handler);
        super.requestRebind();
    }

    @Override
    public void setShowBanner(@Nullable Boolean ShowBanner) {
        this.mShowBanner = ShowBanner;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BR.showBanner);
        super.requestRebind();
    }

    @Override
    public void setShowEmpty(@Nullable Boolean ShowEmpty) {
        this.mShowEmpty = ShowEmpty;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.showEmpty);
        super.requestRebind();
    }

    @Override
    public void setShowError(@Nullable Boolean ShowError) {
        this.mShowError = ShowError;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.showError);
        super.requestRebind();
    }

    @Override
    public void setShowLoading(@Nullable Boolean ShowLoading) {
        this.mShowLoading = ShowLoading;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.showLoading);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable HomeViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
}
