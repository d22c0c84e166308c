/*
 * Binds the phone-number sign-up layout to a PhoneViewModel. The view model's phoneLengthValid
 * LiveData drives the continue button through BindingAdapters.setBackgroundButtonState, and its
 * captchaLoading LiveData shows or hides the progress bar. Each input sets its own bit in
 * mDirtyFlags and requests a rebind. executeBindings then uses masks to recompute only the outputs
 * whose inputs changed, re-registering each LiveData observer in its own slot. The constructor
 * ends with invalidateAll, so the first pass refreshes both outputs.
 */
package com.garlano.selleroauth.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.garlano.selleroauth.BR2;
import com.garlano.selleroauth.R;
import com.garlano.sellerwallet.util2.SingleLiveEvent;
import com.garlano.selleroauth.binding.BindingAdapters;
import com.garlano.selleroauth.phone.viewmodel.PhoneViewModel;

public class PhoneNumberBinding extends PhoneNumberBindingBase  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Maps layout ids to slots 4 to 13 of the bindings array; slots 0 to 3 hold the tagged root,
   * inner layout, continue button and progress bar.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.layoutInputPhoneNumber, 4);
    sViewsWithIds.put(R.id.tvTitleSignUp, 5);
    sViewsWithIds.put(R.id.tvTitleContentSignUp, 6);
    sViewsWithIds.put(R.id.vFirstHorizontalLine, 7);
    sViewsWithIds.put(R.id.tvOr, 8);
    sViewsWithIds.put(R.id.vSecondHorizontalLine, 9);
    sViewsWithIds.put(R.id.btnAccountBuyer, 10);
    sViewsWithIds.put(R.id.tvYouHaveAccount, 11);
    sViewsWithIds.put(R.id.tvSignIn, 12);
    sViewsWithIds.put(R.id.viewHorizontalLine, 13);
  }

  /**
   * Holds the progress bar taken from slot 3 of the bindings array; slot 2 is the continue button.
   */
  @NonNull
  private final ProgressBar mboundView2;
  // views
  @NonNull
  private final ConstraintLayout mboundView0;
  @NonNull
  private final ConstraintLayout mboundView1;
  /**
   * Bit 0x1 marks a phoneLengthValid change, 0x2 a captchaLoading change, 0x4 a new view model and
   * 0x8 a full invalidation. The starting value -1 marks everything pending until invalidateAll
   * sets 0x8.
   */
  private long mDirtyFlags = -1L;

  public PhoneNumberBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
  }
  private PhoneNumberBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 2 reserves observed-field slots 0 and 1 for the two LiveData inputs. The views must
    // follow the base constructor's parameter order, so slot 10, btnAccountBuyer, lands in
    // btnSignUpWithAssistantMember.
    super(bindingComponent, root, 2
            , (AppCompatButton) bindings[10]
            , (AppCompatButton) bindings[2]
            , (View) bindings[4]
            , (AppCompatTextView) bindings[8]
            , (AppCompatTextView) bindings[12]
            , (AppCompatTextView) bindings[6]
            , (AppCompatTextView) bindings[5]
            , (AppCompatTextView) bindings[11]
            , (View) bindings[7]
            , (View) bindings[9]
            , (View) bindings[13]
    );
    this.continueButton.setTag(null);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (ConstraintLayout) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (ProgressBar) bindings[3];
    this.mboundView2.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x8L;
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
    if (BR2.phoneViewModel == variableId) {
      setViewModel((PhoneViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(@Nullable final PhoneViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // Setting the view model marks both outputs stale, because 0x4 is in both the 0xd and the
      // 0xe mask.
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR2.phoneViewModel);
    super.requestRebind();
  }
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Slot 0 is phoneLengthValid and slot 1 is captchaLoading, matching the indices passed to
    // updateLiveDataRegistration in executeBindings.
    switch (localFieldId) {
      case 0 :
        return onLiveDataChanged((MutableLiveData<Boolean>) object, fieldId);
      case 1 :
        return onFlagChanged((SingleLiveEvent<Boolean>) object, fieldId);
    }
    return false;
  }
  private boolean onLiveDataChanged(MutableLiveData<Boolean> ViewModelPhoneLengthValid, int fieldId) {
    // Only a whole-value change reported as BR2._all sets bit 0x1; any other field id is ignored.
    if (fieldId == BR2._all) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onFlagChanged(SingleLiveEvent<Boolean> ViewModelCaptchaLoading, int fieldId) {
    // Same rule as the handler above, but it sets bit 0x2, so only the progress bar is refreshed.
    if (fieldId == BR2._all) {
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
      // Reading and clearing the flags under the lock lets a change that arrives mid-pass set new
      // bits and schedule another pass.
      mDirtyFlags = 0;
    }
    int viewModelStateViewVISIBLEViewGONE = 0;
    PhoneViewModel viewModel = mViewModel;
    java.lang.Boolean viewModelCaptchaLoadingGetValue = null;
    boolean viewModelCaptchaLoadingGetValueJavaLangBooleanFalse = false;
    LiveData<java.lang.Boolean> viewModelCaptchaLoading = null;
    LiveData<java.lang.Boolean> viewModelPhoneLengthValid = null;
    java.lang.Boolean viewModelPhoneLengthValidValue = null;
    boolean androidxDatabindingViewDataBindingSafeUnboxViewModelPhoneLengthValidValueJavaLangBooleanFalse = false;

    // 0xf is every input bit; with none of them set, the pass changes nothing.
    if ((dirtyFlags & 0xfL) != 0) {

        // 0xd is 0x1, 0x4 and 0x8, the bits that can change phoneLengthValid. For example, a
        // captchaLoading change alone leaves the flags at 0x2, and 0x2 & 0xd is 0, so the button
        // is not touched.
        if ((dirtyFlags & 0xdL) != 0) {

                if (viewModel != null) {
                    // read viewModel.phoneLengthValid
                    viewModelPhoneLengthValid = viewModel.getPhoneLengthValid();
                }
                // Observes the current LiveData in slot 0, or stops observing when it is null.
                updateLiveDataRegistration(0, viewModelPhoneLengthValid);

                if (viewModelPhoneLengthValid != null) {
                    // read viewModel.phoneLengthValid.value
                    viewModelPhoneLengthValidValue = viewModelPhoneLengthValid.getValue();
                }

            // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.phoneLengthValid.value)
            androidxDatabindingViewDataBindingSafeUnboxViewModelPhoneLengthValidValueJavaLangBooleanFalse = androidx.databinding.ViewDataBinding.safeUnbox(viewModelPhoneLengthValidValue);
        }
        // 0xe is 0x2, 0x4 and 0x8, the bits that can change captchaLoading.
        if ((dirtyFlags & 0xeL) != 0) {

                if (viewModel != null) {
                    // read viewModel.captchaLoading
                    viewModelCaptchaLoading = viewModel.getCaptchaLoading();
                }
                updateLiveDataRegistration(1, viewModelCaptchaLoading);

                // A null LiveData or a null value unboxes to false, which gives GONE; a value of
                // true gives VISIBLE.
                if (viewModelCaptchaLoading != null) {
                    // read viewModel.captchaLoading.value
                    viewModelCaptchaLoadingGetValue = viewModelCaptchaLoading.getValue();
                }

            // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.captchaLoading.value)
            viewModelCaptchaLoadingGetValueJavaLangBooleanFalse = androidx.databinding.ViewDataBinding.safeUnbox(viewModelCaptchaLoadingGetValue);
            // Bits 0x20 and 0x10 only record which visibility branch was chosen.
            if((dirtyFlags & 0xeL) != 0) {
                if(viewModelCaptchaLoadingGetValueJavaLangBooleanFalse) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }

            // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.captchaLoading.value) ? View.VISIBLE : View.GONE
            viewModelStateViewVISIBLEViewGONE = ((viewModelCaptchaLoadingGetValueJavaLangBooleanFalse) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
    }
    if ((dirtyFlags & 0xdL) != 0) {
        // A missing view model, LiveData or value reaches the adapter as false.
        BindingAdapters.setBackgroundButtonState(this.continueButton, androidxDatabindingViewDataBindingSafeUnboxViewModelPhoneLengthValidValueJavaLangBooleanFalse);
    }
    if ((dirtyFlags & 0xeL) != 0) {
        this.mboundView2.setVisibility(viewModelStateViewVISIBLEViewGONE);
    }
  }
}
