/*
 * Binds three values onto the list screen's views: a non-null record enables the search button,
 * the show-no-item flag swaps which of two containers is visible, and the presenter receives the
 * record on click. Each setter stores its value, sets one bit in mDirtyFlags (record 0x1,
 * showNoItem 0x2, presenter 0x4) and requests a rebind. executeBindings later copies and clears
 * those bits and updates only the views whose inputs changed. Bit 0x8 marks everything stale;
 * invalidateAll sets it, and the constructor calls invalidateAll so the first pass applies every
 * binding. Clicks go through mCallback1 into _internalCallbackOnClick, which reads the fields as
 * they are at that moment.
 */
package vn.garlano.video_sku_sdk.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import vn.garlano.video_sku_sdk.BR;
import vn.garlano.video_sku_sdk.R;
import vn.garlano.video_sku_sdk.generated.callback.OnClickListener;

public class AddVideoListBindingImpl extends AddVideoListBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots in the bindings array that mapBindings fills; the count 10 passed
        // below covers slots 0 to 9, with slots 0 to 3 being the views whose tags the constructor
        // clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.listAddVideoNoItem, 4);
        sViewsWithIds.put(R.id.swipe_layout, 5);
        sViewsWithIds.put(R.id.listAddVideo, 6);
        sViewsWithIds.put(R.id.progressLoading, 7);
        sViewsWithIds.put(R.id.listSearchNoItem, 8);
        sViewsWithIds.put(R.id.list_search_video, 9);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.FrameLayout mboundView2;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public AddVideoListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private AddVideoListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view type at its slot: slot 3 is the FrameLayout stored as
        // listContainer, while slot 2 is a separate FrameLayout kept as mboundView2.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (android.widget.ProgressBar) bindings[7]
            , (android.widget.FrameLayout) bindings[3]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[5]
            );
        // Clears the tags of the bound views once their slots have been resolved.
        this.searchButton.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.FrameLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.listContainer.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
        // Runs last so every field above is assigned before the first rebind is scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces rather than ORs the flags: 0x8 alone makes every check in
                // executeBindings pass, because each mask used there (0x9, 0xa, 0x8) includes it.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the all-ones start value before
            // invalidateAll narrows it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Dispatches by BR id; an unknown id returns false and stores nothing, and a value of the
     * wrong type fails at the cast with ClassCastException.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.record == variableId) {
            setRecord((vn.garlano.video_sku_sdk.data.object.RecordsObject) variable);
        }
        else if (BR.showNoItem == variableId) {
            setShowNoItem((java.lang.Boolean) variable);
        }
        else if (BR.presenter == variableId) {
            setPresenter((vn.garlano.video_sku_sdk.ui.add_video_activity.VideoChooseListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPresenter(@Nullable vn.garlano.video_sku_sdk.ui.add_video_activity.VideoChooseListener Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            // No view depends on bit 0x4 alone; the presenter is read only when the button is
            // clicked, so a new presenter takes effect without any view update.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }
    @Override
    public void setRecord(@Nullable vn.garlano.video_sku_sdk.data.object.RecordsObject Record) {
        this.mRecord = Record;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.record);
        super.requestRebind();
    }
    @Override
    public void setShowNoItem(@Nullable java.lang.Boolean ShowNoItem) {
        this.mShowNoItem = ShowNoItem;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.showNoItem);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock, so a setter that runs during this pass sets
        // bits that the next pass will pick up instead of having them wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        vn.garlano.video_sku_sdk.data.object.RecordsObject record = mRecord;
        java.lang.Boolean showNoItem = mShowNoItem;
        boolean androidXDatabindingViewDataBindingSafeUnboxShowNoItem = false;

        int androidXDatabindingViewDataBindingSafeUnboxShowNoItemViewGONEViewVISIBLE = 0;
        boolean recordNotNull = false;
        boolean androidXDatabindingViewDataBindingSafeUnboxShowNoItemInvViewVISIBLEViewGONE = false;
        int androidXDatabindingViewDataBindingSafeUnboxShowNoItemInvViewGONEViewVISIBLE = 0;

        // 0x9 means the record changed (0x1) or a full refresh (0x8); recordNotNull stays false
        // when record is null, which leads to the button being disabled below.
        if ((dirtyFlags & 0x9L) != 0) {


                if (record != null) {
                    // read record != null
                    recordNotNull = (record) != (null);
                }
            if((dirtyFlags & 0x9L) != 0) {
                if(recordNotNull) {
                        // The bits from 0x10 up to 0x200 only mark which branch was taken in this
                        // local copy; they are never written back to mDirtyFlags.
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
        }
        // 0xa means showNoItem changed (0x2) or a full refresh; safeUnbox turns a null Boolean
        // into false.
        if ((dirtyFlags & 0xaL) != 0) {


                // read androidx.databinding.ViewDataBinding.safeUnbox(showNoItem)
                androidXDatabindingViewDataBindingSafeUnboxShowNoItem = androidx.databinding.ViewDataBinding.safeUnbox(showNoItem);
            if((dirtyFlags & 0xaL) != 0) {
                if(androidXDatabindingViewDataBindingSafeUnboxShowNoItem) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            if((dirtyFlags & 0xaL) != 0) {
                if(androidXDatabindingViewDataBindingSafeUnboxShowNoItem) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }


                // read androidx.databinding.ViewDataBinding.safeUnbox(showNoItem) ? View.GONE : View.VISIBLE
                androidXDatabindingViewDataBindingSafeUnboxShowNoItemViewGONEViewVISIBLE = ((androidXDatabindingViewDataBindingSafeUnboxShowNoItem) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read !androidx.databinding.ViewDataBinding.safeUnbox(showNoItem)
                androidXDatabindingViewDataBindingSafeUnboxShowNoItemInvViewVISIBLEViewGONE = !androidXDatabindingViewDataBindingSafeUnboxShowNoItem;
                // read !androidx.databinding.ViewDataBinding.safeUnbox(showNoItem) ? View.GONE : View.VISIBLE
                androidXDatabindingViewDataBindingSafeUnboxShowNoItemInvViewGONEViewVISIBLE = ((androidXDatabindingViewDataBindingSafeUnboxShowNoItemInvViewVISIBLEViewGONE) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        if ((dirtyFlags & 0x9L) != 0) {

            // The button is enabled only while a record is set.
            this.searchButton.setEnabled(recordNotNull);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // The listener is attached only on a full refresh, since mCallback1 never changes
            // after construction.
            this.searchButton.setOnClickListener(mCallback1);
        }
        // With showNoItem true, mboundView2 becomes GONE and listContainer VISIBLE; with false or
        // null it is the reverse, so exactly one of the two is shown.
        if ((dirtyFlags & 0xaL) != 0) {

            this.mboundView2.setVisibility(androidXDatabindingViewDataBindingSafeUnboxShowNoItemViewGONEViewVISIBLE);
            this.listContainer.setVisibility(androidXDatabindingViewDataBindingSafeUnboxShowNoItemInvViewGONEViewVISIBLE);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // presenter
        vn.garlano.video_sku_sdk.ui.add_video_activity.VideoChooseListener presenter = mPresenter;
        // presenter != null
        boolean presenterJavaLangObjectNull = false;
        // record
        vn.garlano.video_sku_sdk.data.object.RecordsObject record = mRecord;



        // A null presenter makes the click a no-op; the record is not checked here and is passed
        // as it is.
        presenterJavaLangObjectNull = (presenter) != (null);
        if (presenterJavaLangObjectNull) {


            presenter.onVideoChosen(record);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
