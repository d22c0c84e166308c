/*
 * Binds the alert dialog's root LinearLayout and four TextViews to five variables. Each setter
 * stores its value, sets the one dirty bit and requests a rebind. executeBindings then clears the
 * bit and rewrites every text, the cancel button's visibility and both click listeners at once, so
 * all variables are applied together whichever one changed. setVariable routes BR ids to these
 * setters.
 */
package vn.garlano.video_sku_sdk.binding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import vn.garlano.video_sku_sdk.BR;
import vn.garlano.video_sku_sdk.R;
import vn.garlano.video_sku_sdk.ui.dialog.custom_dialog.AlertButtonListener;

/**
 * Binds custom_alert_dialog: the texts, the cancel button's visibility and both clicks to the callback.
 */
public class CustomAlertDialogBindingImpl extends CustomAlertDialogBinding {
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Maps each child view id to its slot in the bindings array; slot 0 is left for the root.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.titleText, 1);
    sViewsWithIds.put(R.id.bodyText, 2);
    sViewsWithIds.put(R.id.confirmButton, 3);
    sViewsWithIds.put(R.id.cancelButton, 4);
  }

  @NonNull
  private final android.widget.LinearLayout mboundView0;

  /**
   * Begins with all bits set so a first bind is pending; invalidateAll narrows it to the one bit
   * in use.
   */
  private long mDirtyFlags = -1L;

  public CustomAlertDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Five slots: the root plus the four mapped views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
  }

  private CustomAlertDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (android.widget.TextView) bindings[1], (android.widget.TextView) bindings[2], (android.widget.TextView) bindings[3], (android.widget.TextView) bindings[4]);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 1L;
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
    if (BR.title == variableId) {
      setTitle((String) variable);
      return true;
    }
    if (BR.body == variableId) {
      setBody((String) variable);
      return true;
    }
    if (BR.buttonText == variableId) {
      setButtonText((String) variable);
      return true;
    }
    if (BR.showCancel == variableId) {
      setShowCancel((Boolean) variable);
      return true;
    }
    if (BR.callback == variableId) {
      setCallback((vn.garlano.video_sku_sdk.ui.dialog.custom_dialog.AlertButtonListener) variable);
      return true;
    }
    // Unknown ids return false, so the caller can tell that this layout lacks that variable.
    return false;
  }

  @Override
  public void setTitle(@Nullable String title) {
    this.mTitle = title;
    synchronized (this) {
      // Every setter shares bit 1, so one change reruns all of executeBindings.
      mDirtyFlags |= 1L;
    }
    notifyPropertyChanged(BR.title);
    super.requestRebind();
  }

  @Override
  public void setBody(@Nullable String body) {
    this.mBody = body;
    synchronized (this) {
      mDirtyFlags |= 1L;
    }
    notifyPropertyChanged(BR.body);
    super.requestRebind();
  }

  @Override
  public void setButtonText(@Nullable String buttonText) {
    this.mButtonText = buttonText;
    synchronized (this) {
      mDirtyFlags |= 1L;
    }
    notifyPropertyChanged(BR.buttonText);
    super.requestRebind();
  }

  @Override
  public void setShowCancel(@Nullable Boolean showCancel) {
    this.mShowCancel = showCancel;
    synchronized (this) {
      mDirtyFlags |= 1L;
    }
    notifyPropertyChanged(BR.showCancel);
    super.requestRebind();
  }

  @Override
  public void setCallback(@Nullable vn.garlano.video_sku_sdk.ui.dialog.custom_dialog.AlertButtonListener callback) {
    this.mCallback = callback;
    synchronized (this) {
      mDirtyFlags |= 1L;
    }
    notifyPropertyChanged(BR.callback);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // The flag is cleared before the views are written, so a setter called meanwhile marks it
    // dirty again and queues another pass.
    synchronized (this) {
      mDirtyFlags = 0;
    }
    titleText.setText(mTitle);
    bodyText.setText(mBody);
    confirmButton.setText(mButtonText);
    // safeUnbox turns null into false, so a cancel flag that was never set hides the button:
    // setShowCancel(null) gives GONE, and setShowCancel(true) gives VISIBLE.
    cancelButton.setVisibility(safeUnbox(mShowCancel) ? View.VISIBLE : View.GONE);
    // The callback is copied to a final local, so both lambdas call the callback current at this
    // bind; a later setCallback rebinds and replaces the listeners.
    final AlertButtonListener callback = mCallback;
    // With no callback, clicks on either button do nothing.
    confirmButton.setOnClickListener(v -> { if (callback != null) callback.onConfirmClicked(v); });
    cancelButton.setOnClickListener(v -> { if (callback != null) callback.onCancelClicked(v); });
  }
}
