/*
 * Binds the create-password layout to a RegisterViewModel, showing the progress bar only while the
 * view model's loading LiveData holds true. Setting the view model or a loading change sets a bit
 * in mDirtyFlags and requests a rebind. executeBindings later reads and clears those bits,
 * re-registers the LiveData observer and updates the bar's visibility. The constructor ends with
 * invalidateAll, so the first pass runs with every input marked stale.
 */
package com.garlano.selleroauth.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.garlano.selleroauth.BR2;
import com.garlano.selleroauth.R;
import com.garlano.sellerwallet.util2.SingleLiveEvent;
import com.garlano.selleroauth.viewmodel.RegisterViewModel;

public class CreatePasswordBinding extends CreatePasswordBindingBase  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Maps layout ids to slots 3 to 5 of the bindings array; slots 0 to 2 hold the tagged views cast
   * in the constructor.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.layoutCreatePasswordSignUp, 3);
    sViewsWithIds.put(R.id.viewHorizontalLine, 4);
    sViewsWithIds.put(R.id.btnContinue, 5);
  }

  @NonNull
  private final ProgressBar mboundView2;
  // views
  @NonNull
  private final ConstraintLayout mboundView0;
  @NonNull
  private final ConstraintLayout mboundView1;
  /**
   * Bit 0x1 marks a loading change, 0x2 a new view model and 0x4 a full invalidation. The field
   * starts with all bits set until invalidateAll narrows it to 0x4.
   */
  private long mDirtyFlags = -1L;

  public CreatePasswordBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private CreatePasswordBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 1 reserves one observed-field slot, index 0, which holds the loading LiveData.
    super(bindingComponent, root, 1
            , (AppCompatButton) bindings[5]
            , (View) bindings[3]
            , (View) bindings[4]
    );
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (ConstraintLayout) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (ProgressBar) bindings[2];
    this.mboundView2.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    // Flag writes and the read-and-clear in executeBindings share this lock, so updates from other
    // threads cannot interleave with a pass.
    synchronized (this) {
      mDirtyFlags = 0x4L;
    }
    requestRebind();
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
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (BR2.registerViewModel == variableId) {
      setViewModel((RegisterViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(@Nullable final RegisterViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // The view-model bit is ORed in, so any other pending bits survive until the next
      // executeBindings.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR2.registerViewModel);
    super.requestRebind();
  }
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onStateChanged((SingleLiveEvent<Boolean>) object, fieldId);
    }
    return false;
  }
  private boolean onStateChanged(SingleLiveEvent<Boolean> ViewModelState, int fieldId) {
    // Only a whole-object change reported as BR2._all marks the binding dirty; any other field id
    // returns false and triggers nothing.
    if (fieldId == BR2._all) {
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
      // Because the flags are cleared under the lock, a change that arrives during the pass sets
      // fresh bits and schedules another pass instead of being lost.
      mDirtyFlags = 0;
    }
    int viewModelStateViewVISIBLEViewGONE = 0;
    RegisterViewModel viewModel = mViewModel;
    java.lang.Boolean viewModelStateGetValue = null;
    LiveData<java.lang.Boolean> viewModelState = null;

    // 0x7 covers all three input bits, so any pending change recomputes the visibility.
    if ((dirtyFlags & 0x7L) != 0) {

        if (viewModel != null) {
          // read viewModel.loading
          viewModelState = viewModel.getLoading();
        }
        // Switches observation to the current LiveData, or drops it when the view model or its
        // LiveData is null, so an earlier view model stops driving this view.
        updateLiveDataRegistration(0, viewModelState);

        // With no LiveData or a null value, safeUnbox yields false and the bar becomes GONE; a
        // value of true gives VISIBLE.
        if (viewModelState != null) {
          // read viewModel.loading.getValue()
          viewModelStateGetValue = viewModelState.getValue();
        }

        // read viewModel.loading.getValue().booleanValue()
        boolean viewModelStateGetValueJavaLangBooleanFalse = ViewDataBinding.safeUnbox(viewModelStateGetValue);
        // Bits 0x10 and 0x8 only record which branch of the visibility choice was taken.
        if((dirtyFlags & 0x7L) != 0) {
          if(viewModelStateGetValueJavaLangBooleanFalse) {
                  dirtyFlags |= 0x10L;
          }
          else {
                  dirtyFlags |= 0x8L;
          }
        }

          // read viewModel.loading.getValue().booleanValue() ? View.VISIBLE : View.GONE
          viewModelStateViewVISIBLEViewGONE = ((viewModelStateGetValueJavaLangBooleanFalse) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
    }
    if ((dirtyFlags & 0x7L) != 0) {
      this.mboundView2.setVisibility(viewModelStateViewVISIBLEViewGONE);
    }
  }
}
