/*
 * Drives one progress bar from a view model's LiveData<Boolean>. Each subclass picks that LiveData
 * through busy(). setViewModel marks the binding dirty, and executeBindings re-reads busy(),
 * re-registers it as local field 0 and shows the bar only while its value is true. Changes to that
 * LiveData come back through onFieldChange, which marks the binding dirty so the bar is redrawn.
 * Dirty bits: 0x1 means the LiveData changed, 0x2 means the view model was set, and 0x4 means
 * everything.
 */
package com.garlano.sellerwallet.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.garlano.sellerwallet.BR;

/**
 * A screen's binding whose one bound view is its progress bar (binding_1), shown while the view
 * model says it is busy; the other views are found by id.
 */
public abstract class BusyBinding<VM> extends ViewDataBinding {
    @Nullable
    protected VM mViewModel;
    @NonNull
    private final ProgressBar progressBar;
    private long mDirtyFlags = -1L;

    protected BusyBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns two slots: index 0 is the root and index 1 is the view tagged
        // binding_1, the progress bar.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, null));
    }

    private BusyBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There is one local field, the busy LiveData, watched at index 0.
        super(bindingComponent, root, 1);
        ((View) bindings[0]).setTag(null);
        this.progressBar = (ProgressBar) bindings[1];
        this.progressBar.setTag(null);
        setRootTag(root);
        // This runs last, once progressBar is assigned, so the first pass sets the bar's
        // visibility.
        invalidateAll();
    }

    /** The view model's busy state. */
    protected abstract LiveData<Boolean> busy(@NonNull VM viewModel);

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.viewModel == variableId) {
            setViewModel((VM) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(@Nullable VM viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Nullable
    public VM getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId == 0 && fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // With no view model, the LiveData registration is dropped and the bar is hidden. A null
        // value from getValue also counts as not busy, since safeUnbox turns null into false.
        LiveData<Boolean> busy = mViewModel == null ? null : busy(mViewModel);
        updateLiveDataRegistration(0, busy);
        boolean shown = busy != null && ViewDataBinding.safeUnbox(busy.getValue());
        if ((dirtyFlags & 0x7L) != 0) {
            progressBar.setVisibility(shown ? View.VISIBLE : View.GONE);
        }
    }
}
