/*
 * Declares the abstract binding for one chat message row. It exposes the sender avatar image view
 * and holds the adapter variable that ChatMessageBindingImpl reads when it binds.
 */
package app.chat.binding.item;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.garlano.sdds_component.sddsComponent.SddsImageView;
import com.garlano.sdds_component.sddsComponent.SddsSendoTextView;
import com.renrilor.framework.adapters.ChatDetailAdapter;

public abstract class ChatMessageBinding extends ViewDataBinding {
  @NonNull
  public final SddsImageView avatar;

  /**
   * Written by setAdapter in ChatMessageBindingImpl; executeBindings there copies its mAvatar
   * value into the avatar view.
   */
  @Bindable
  protected ChatDetailAdapter mAdapter;

  /**
   * avatar arrives from slot 1 of the mapped views.
   */
  protected ChatMessageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SddsImageView avatar, RelativeLayout layoutAvatarShop, LinearLayout llIncomeMessage,
      LinearLayout llIncomeSide, LinearLayout llOutgoMessage, LinearLayout llOutgoSide,
      SddsSendoTextView stvIncomeMessage, SddsSendoTextView stvIncomeMessageTime,
      SddsSendoTextView stvOutgoMessage, SddsSendoTextView stvOutgoMessageTime, View vIncomeMock,
      View vOutgoMock) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatar = avatar;
  }
}
