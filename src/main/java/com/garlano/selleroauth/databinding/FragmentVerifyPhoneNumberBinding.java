/*
 * Shows the masked phone number and the OTP error text from two view-model LiveData, each observed
 * in its own local field slot. setViewModel and invalidateAll set bit 0x4, and a LiveData change
 * sets the bit of its slot (0x1 for the masked phone, 0x2 for the error). Any set bit makes
 * executeBindings refresh both texts. Flags are read and cleared under the lock, so a change that
 * lands during binding leaves a fresh bit for the next pass.
 */
package com.garlano.selleroauth.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.garlano.selleroauth.BR2;
import com.garlano.selleroauth.R;
import com.garlano.selleroauth.otp.viewmodel.VerifyOtpViewModel;

/**
 * Binds fragment_verify_phone_number (VerifyPhoneNumberFragment) to VerifyOtpViewModel: the
 * masked phone number the OTP went to and the OTP's error message; the page handles the rest.
 */
public class FragmentVerifyPhoneNumberBinding extends ViewDataBinding {

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // The two text views are found by these ids; mapBindings uses 3 slots because slot 0 is the
    // root.
    sViewsWithIds.put(R.id.tvPhoneNumberVerify, 1);
    sViewsWithIds.put(R.id.tvErrorMessage, 2);
  }

  @NonNull
  private final AppCompatTextView tvPhoneNumberVerify;
  @NonNull
  private final AppCompatTextView tvErrorMessage;
  @Nullable
  private VerifyOtpViewModel mViewModel;
  private long mDirtyFlags = -1L;

  public FragmentVerifyPhoneNumberBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
  }

  private FragmentVerifyPhoneNumberBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Two local fields: slot 0 watches the masked phone, slot 1 the error message.
    super(bindingComponent, root, 2);
    this.tvPhoneNumberVerify = (AppCompatTextView) bindings[1];
    this.tvErrorMessage = (AppCompatTextView) bindings[2];
    setRootTag(root);
    invalidateAll();
  }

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
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return false;
  }

  public void setViewModel(@Nullable VerifyOtpViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized (this) {
      mDirtyFlags |= 0x4L;
    }
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    if (fieldId == BR2._all) {
      synchronized (this) {
        // The slot number becomes the bit: a change in slot 1, the error message, sets 1 << 1 =
        // 0x2.
        mDirtyFlags |= 1L << localFieldId;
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
    // Any nonzero flag rebinds both texts; which bit was set is not checked.
    if (dirtyFlags == 0) return;
    LiveData<String> maskedPhone = mViewModel == null ? null : mViewModel.getMaskedPhoneView();
    LiveData<String> otpError = mViewModel == null ? null : mViewModel.getOtpErrorMessageView();
    // Registering the current LiveData in each slot moves observation over when the view model
    // changes; with no view model both LiveData are null and both texts are cleared.
    updateLiveDataRegistration(0, maskedPhone);
    updateLiveDataRegistration(1, otpError);
    tvPhoneNumberVerify.setText(maskedPhone == null ? null : maskedPhone.getValue());
    tvErrorMessage.setText(otpError == null ? null : otpError.getValue());
  }
}
