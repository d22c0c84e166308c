/*
 * Connects the OTP dialog layout to an OtpActionListener. The constructor looks up the layout's
 * views, hands nine of them to the DialogOtpFragmentBinding base, keeps the root FrameLayout and
 * an ImageView itself, and creates two IndexClickListener objects. Setters and invalidateAll
 * record pending work as bits in mDirtyFlags and request a rebind. executeBindings later takes and
 * clears those bits and, on a full rebind, attaches the click listeners. A click comes back
 * through onItemClick, which reads viewModel at that moment, so a viewModel set after binding is
 * still used.
 */
package vn.garlano.sellerwallet.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import vn.garlano.sellerwallet.BR;
import vn.garlano.sellerwallet.R;
import vn.garlano.sellerwallet.listener.IndexClickListener;
import vn.garlano.sellerwallet.data.ui.custom_view.WalletLoading;
import vn.garlano.sellerwallet.data.ui.custom_view.otp_dialog.OtpActionListener;
import vn.garlano.sellerwallet.data.ui.custom_view.otp_dialog.OtpDialogViewModel;
import vn.garlano.sellerwallet.data.ui.custom_view.otp_view.OtpView;

public class DialogOtpBindingImpl extends DialogOtpFragmentBinding implements IndexClickListener.ClickCallback {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Views without a binding tag are found by id. The number is each view's slot in the bindings
    // array, so slots 3 to 10 are filled from here and slots 0 to 2 from tagged views.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.rlOtpDialog, 3);
    sViewsWithIds.put(R.id.llBottomLay, 4);
    sViewsWithIds.put(R.id.viewKeyboard, 5);
    sViewsWithIds.put(R.id.otpLay, 6);
    sViewsWithIds.put(R.id.tvPhoneOTP, 7);
    sViewsWithIds.put(R.id.otpView, 8);
    sViewsWithIds.put(R.id.tvError, 9);
    sViewsWithIds.put(R.id.iLoadingOTP, 10);
  }
  // views
  @NonNull
  private final FrameLayout container;
  @NonNull
  private final ImageView imageView;
  // listeners
  @Nullable
  private final View.OnClickListener mCallback8;
  @Nullable
  private final View.OnClickListener mCallback7;
  /**
   * Starts with every bit set. The constructor's invalidateAll then replaces this with the single
   * full-rebind bit.
   */
  private long mDirtyFlags = -1L;

  public DialogOtpBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 11 is the slot count, one more than the highest index used (10).
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }
  private DialogOtpBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (Button) bindings[1]
        , (WalletLoading) bindings[10]
        , (LinearLayout) bindings[4]
        , (LinearLayout) bindings[6]
        , (OtpView) bindings[8]
        , (RelativeLayout) bindings[3]
        , (TextView) bindings[9]
        , (TextView) bindings[7]
        , (View) bindings[5]
        );
    // Clears each tag once mapBindings has used it to place the view in its slot.
    this.submitButton.setTag(null);
    this.container = (FrameLayout) bindings[0];
    this.container.setTag(null);
    this.imageView = (ImageView) bindings[2];
    this.imageView.setTag(null);
    setRootTag(root);
    // listeners
    mCallback8 = new IndexClickListener(this, 2);
    mCallback7 = new IndexClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs, leaving only 0x4, the one bit executeBindings acts on.
        mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // True from any setter call or invalidateAll until executeBindings has cleared the flags.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Routes by BR id and returns false for any id this layout does not declare. The casts throw
    // ClassCastException on a value of the wrong type.
    if (BR.viewModel == variableId) {
      setViewModel((OtpActionListener) variable);
    }
    else if (BR.listener == variableId) {
      setListener((OtpDialogViewModel) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  @Override
  public void setViewModel(@Nullable OtpActionListener ViewModel) {
    this.viewModel = ViewModel;
    synchronized(this) {
      // Bit 0x1 marks a viewModel change, but executeBindings has no branch for it. For example,
      // with flags 0x1, 0x1 & 0x4 = 0, so nothing is rebound; the listeners pick up the new
      // viewModel at click time.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }
  @Override
  public void setListener(@Nullable OtpDialogViewModel Listener) {
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Takes and clears the flags in one locked step. A setter that runs during the pass then sets
    // its bit after the clear and causes another pass, so its change is not lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }

    // Listeners are attached only on a full rebind and are not changed afterwards.
    if ((dirtyFlags & 0x4L) != 0) {
        this.submitButton.setOnClickListener(mCallback7);
        this.imageView.setOnClickListener(mCallback8);
    }
  }

  @Override
  public final void onItemClick(int sourceId , View callbackArg_0) {
    switch(sourceId) {
      case 2: {
        // Reads the field once, so the null check and the call see the same object. With no
        // viewModel the click is ignored.
        OtpActionListener viewModel = this.viewModel;
        if (viewModel != null) {
          viewModel.onCancelClicked(callbackArg_0);
        }
        break;
      }
      case 1: {
        OtpActionListener viewModel = this.viewModel;
        if (viewModel != null) {
          viewModel.onResendClicked(callbackArg_0);
        }
        break;
      }
    }
  }
}
