/*
 * Base binding for a dialog with a header and two label buttons, exposing those three views and
 * declaring setLabelBtn, which subclasses implement and route the labelBtn variable to.
 */
package com.garlano.sdds_component.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garlano.sdds_component.sddsComponent.SddsBigBtnLabel;
import com.garlano.sdds_component.sddsComponent.SddsDialogTitleAndDes;

public abstract class DialogButtonsBinding extends ViewDataBinding {
  @NonNull
  public final SddsBigBtnLabel btnFirstLabel;

  @NonNull
  public final SddsBigBtnLabel btnSecondLabel;

  @NonNull
  public final SddsDialogTitleAndDes dialogHeader;

  protected DialogButtonsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SddsBigBtnLabel btnFirstLabel, SddsBigBtnLabel btnSecondLabel,
      SddsDialogTitleAndDes dialogHeader) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnFirstLabel = btnFirstLabel;
    this.btnSecondLabel = btnSecondLabel;
    this.dialogHeader = dialogHeader;
  }

  /**
   * Bound to the labelBtn layout variable through setVariable; null is allowed.
   */
  public abstract void setLabelBtn(@Nullable SddsBigBtnLabel labelBtn);
}
