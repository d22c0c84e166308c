/*
 * Binds the dialog buttons layout: it locates the header and both label buttons and, on a full
 * invalidation, applies fixed style codes to the two buttons. The only dirty bit is 0x2, set by
 * invalidateAll from the constructor. Styles are therefore applied on the first pass and again
 * only after another invalidateAll.
 */
package com.garlano.sdds_component.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garlano.sdds_component.BR2;
import com.garlano.sdds_component.R;

public class DialogButtonsBindingImpl extends DialogButtonsBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;

  static {
    // Only dialogHeader is found by id, in slot 3; slots 0 to 2 come from binding tags.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.dialogHeader, 3);
  }

  @NonNull
  private final android.widget.RelativeLayout rootLayout;

  public DialogButtonsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
                                  @NonNull View root) {
    // Four slots: the root, the two label buttons and the header.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private DialogButtonsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
                                   Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.garlano.sdds_component.sddsComponent.SddsBigBtnLabel) bindings[1]
        , (com.garlano.sdds_component.sddsComponent.SddsBigBtnLabel) bindings[2]
        , (com.garlano.sdds_component.sddsComponent.SddsDialogTitleAndDes) bindings[3]
    );
    this.btnFirstLabel.setTag(null);
    this.btnSecondLabel.setTag(null);
    // The base class has no field for the root, so this class keeps it.
    this.rootLayout = (android.widget.RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);

    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x2L;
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
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Any id other than labelBtnVariable returns false.
    if (BR2.labelBtnVariable == variableId) {
      setLabelBtn((com.garlano.sdds_component.sddsComponent.SddsBigBtnLabel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setLabelBtn(@Nullable com.garlano.sdds_component.sddsComponent.SddsBigBtnLabel LabelBtn) {
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Snapshot and clear under the lock so an invalidation during binding is not lost.
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Both buttons get their styles in one pass; with flags at 0 nothing runs.
    if ((dirtyFlags & 0x2L) != 0) {
      com.garlano.sdds_component.sddsComponent.SddsBigBtnLabel.bindStyle(
          this.btnFirstLabel,
          (int) (0x4));
      com.garlano.sdds_component.sddsComponent.SddsBigBtnLabel.bindStyle(
          this.btnSecondLabel,
          (int) (0x1));
    }
  }

  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 1 (0x2L): null
  flag mapping end*/
}
