/*
 * Keeps the continue button's background in step with the view model's phone-valid LiveData. The
 * constructor maps the inflated views and marks everything dirty. setViewModel and LiveData
 * changes raise dirty bits and ask for a rebind. executeBindings takes and clears those bits under
 * the lock, re-registers the LiveData and applies the button state. The bits are 0x1 for a
 * LiveData change, 0x2 for a new view model and 0x4 for a full invalidation.
 */
package com.garlano.selleroauth.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import com.garlano.selleroauth.BR2;
import com.garlano.selleroauth.R;
import com.garlano.selleroauth.binding.BindingAdapters;
import com.garlano.selleroauth.phone.viewmodel2.PhoneNumberViewModel;

/**
 * Binds fragment_verify_email_account (VerifyEmailAccountFragment) to PhoneNumberViewModel: the
 * continue button's state follows phoneValidView, as PhoneNumberBinding does for sign-up.
 */
public class FragmentVerifyEmailAccountBinding extends OtpBindingBase {

  /**
   * Maps view ids to slots in the bindings array for views that carry no binding expression; slot
   * 0 is the root, so mapBindings is asked for 3 slots.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.btnContinueVerifyEmailAccount, 1);
    sViewsWithIds.put(R.id.layoutVerifyEmailAccount, 2);
  }

  private long mDirtyFlags = -1L;

  public FragmentVerifyEmailAccountBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
  }

  private FragmentVerifyEmailAccountBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One local field (slot 0) is kept for observing the phone-valid LiveData; slots 1 and 2
    // become the button and the layout.
    super(bindingComponent, root, 1, (AppCompatButton) bindings[1], (View) bindings[2], null, null, null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // This assigns the flags rather than ORing them, so any pending bits are folded into the
      // full rebind.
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
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return false;
  }

  public void setViewModel(@Nullable PhoneNumberViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized (this) {
      mDirtyFlags |= 0x2L;
    }
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Only a change of the LiveData in slot 0 marks the binding dirty; returning true asks the
    // framework to schedule a rebind.
    if (localFieldId == 0 && fieldId == BR2._all) {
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
    // Any nonzero flag rebinds the button in full; the bits are not told apart.
    if (dirtyFlags == 0) return;
    // With no view model the LiveData is null, so registering null in slot 0 stops observing the
    // earlier one. safeUnbox then turns the null value into false, and the button shows its off
    // state.
    MutableLiveData<Boolean> phoneValid = mViewModel == null ? null : mViewModel.getPhoneValidView();
    updateLiveDataRegistration(0, phoneValid);
    BindingAdapters.setBackgroundButtonState(actionButton,
        ViewDataBinding.safeUnbox(phoneValid == null ? null : phoneValid.getValue()));
  }
}
