/*
 * Declares the abstract binding type for the chat bubble layout; ChatBubbleBindingImpl maps the
 * layout's views and passes them to this constructor in a fixed order.
 */
package app.chat.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garlano.sdds_component.sddsComponent.SddsSendoTextView;
import com.renrilor.view.chat.customview.SendoChatAvatar;

public abstract class ChatBubbleBinding extends ViewDataBinding {
  /**
   * Parameter order must match the casts in ChatBubbleBindingImpl, which passes slots 3, 8, 2, 10,
   * 7, 5, 4, 6, 9 and 1 in this order.
   */
  protected ChatBubbleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SendoChatAvatar avatar, ImageView ivMessageStatus, LinearLayout llIncomeSide,
      LinearLayout llMessageFailedStatus, LinearLayout llMessageStatus, LinearLayout llOutgoSide,
      RecyclerView rvIncomeMessage, RecyclerView rvOutgoMessage, SddsSendoTextView tvMessageStatus,
      SddsSendoTextView txt) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
