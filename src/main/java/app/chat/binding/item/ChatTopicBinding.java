/*
 * Declares the abstract binding for the chat topic layout; ChatTopicBindingImpl maps twelve views
 * and passes them to this constructor.
 */
package app.chat.binding.item;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import com.garlano.sdds_component.sddsComponent.SddsImageView;
import com.garlano.sdds_component.sddsComponent.SddsSendoTextView;

public abstract class ChatTopicBinding extends ViewDataBinding {
  /**
   * Argument order must match the casts in ChatTopicBindingImpl: tvTopicTimestamp comes from slot
   * 1, and txt, the last parameter, comes from slot 5.
   */
  protected ChatTopicBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SddsImageView ivTopicProductImage, RelativeLayout llOrderIncrement,
      LinearLayout llTopicContent, SddsSendoTextView tvProductSeletedAttributeLabel,
      SddsSendoTextView tvTopicFinalPrice, SddsSendoTextView tvTopicOrderContent,
      SddsSendoTextView tvTopicOrderIncrement, SddsSendoTextView tvTopicOrderPrice,
      SddsSendoTextView tvTopicPrice, SddsSendoTextView tvTopicProductName,
      SddsSendoTextView tvTopicTimestamp, SddsSendoTextView txt) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
