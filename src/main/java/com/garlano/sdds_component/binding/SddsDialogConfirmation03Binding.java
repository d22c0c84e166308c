/*
 * Gives the dialog layout's root to SddsLayoutBinding, which tags it and runs one empty rebind.
 * Keeps direct references to the banner image and to the title and description text views, each
 * looked up once by id.
 */
package com.garlano.sdds_component.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.garlano.sdds_component.R;
import com.garlano.sdds_component.sddsComponent.SddsBtnWide;
import com.garlano.sdds_component.sddsComponent.SddsImageView;
import com.garlano.sdds_component.sddsComponent.SddsSendoTextView;

/**
 * Binding for sdds_dialog_confirmation03, written from its users (SddsDialogConfirmation03 and the
 * mapper): the banner, title and description views and the btnWide variable.
 */
public class SddsDialogConfirmation03Binding extends SddsLayoutBinding {
  @NonNull
  public final SddsImageView banner;

  @NonNull
  public final SddsSendoTextView tvTitle;

  @NonNull
  public final SddsSendoTextView tvDescription;

  @Nullable
  protected SddsBtnWide mBtnWide;

  /**
   * The root must be the inflated dialog layout, because each view is found only here and the
   * final fields never change afterwards.
   */
  public SddsDialogConfirmation03Binding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
    this.banner = root.findViewById(R.id.banner);
    this.tvTitle = root.findViewById(R.id.tvTitle);
    this.tvDescription = root.findViewById(R.id.tvDescription);
  }

  @Nullable
  public SddsBtnWide getBtnWide() {
    return mBtnWide;
  }

  /**
   * This only stores the button model. The inherited setVariable returns false for every id, so
   * callers set btnWide through this method.
   */
  public void setBtnWide(@Nullable SddsBtnWide btnWide) {
    this.mBtnWide = btnWide;
  }
}
