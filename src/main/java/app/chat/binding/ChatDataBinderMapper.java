/*
 * Resolves a layout id and its root view to the binding class for six chat layouts, and maps each
 * layout's tag string back to its id. Before building a binding, getDataBinder checks that the
 * view's tag names that same layout, so a view inflated from another layout fails at once with
 * IllegalArgumentException. Ids outside these six give null, which leaves them to the other
 * mappers. getLayoutId is the reverse lookup, and convertBrIdToString names the single variable id
 * 78.
 */
package app.chat.binding;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.renrilor.R;

/**
 * Maps the chat's data-bound layouts, by layout id or binding tag, to their binding classes; any
 * other layout is left to the other mappers.
 */
public class ChatDataBinderMapper extends DataBinderMapper {
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    if (layoutId == R.layout.cardview_product) {
      Object tag = view.getTag();
      // The equals call is made on the constant, so a null tag also throws
      // IllegalArgumentException instead of a NullPointerException.
      if (!"layout/cardview_product_0".equals(tag)) {
        throw new IllegalArgumentException("The tag for cardview_product is invalid. Received: " + tag);
      }
      return new CardviewProductBinding(component, view);
    }
    if (layoutId == R.layout.button_bar) {
      Object tag = view.getTag();
      if (!"layout/button_bar_0".equals(tag)) {
        throw new IllegalArgumentException("The tag for button_bar is invalid. Received: " + tag);
      }
      return new com.renrilor.wishlist.ButtonBarBindingImpl(component, view);
    }
    if (layoutId == R.layout.item_image_chat_product_v2) {
      Object tag = view.getTag();
      if (!"layout/item_image_chat_product_v2_0".equals(tag)) {
        throw new IllegalArgumentException("The tag for item_image_chat_product_v2 is invalid. Received: " + tag);
      }
      return new com.renrilor.wishlist.ChatProductBindingImpl(component, view);
    }
    if (layoutId == R.layout.chat_voucher) {
      Object tag = view.getTag();
      if (!"layout/chat_voucher_0".equals(tag)) {
        throw new IllegalArgumentException("The tag for chat_voucher is invalid. Received: " + tag);
      }
      return new app.chat.binding.item.ChatVoucherBindingImpl(component, view);
    }
    if (layoutId == R.layout.item_image_chat_quick_reply) {
      Object tag = view.getTag();
      if (!"layout/item_image_chat_quick_reply_0".equals(tag)) {
        throw new IllegalArgumentException("The tag for item_image_chat_quick_reply is invalid. Received: " + tag);
      }
      return new com.renrilor.wishlist.IconTextBindingImpl(component, view);
    }
    if (layoutId == R.layout.bot_product) {
      Object tag = view.getTag();
      if (!"layout/bot_product_0".equals(tag)) {
        throw new IllegalArgumentException("The tag for bot_product is invalid. Received: " + tag);
      }
      return new com.renrilor.wishlist.BotProductBindingImpl(component, view);
    }
    // Null here means the layout is not one of these six. It is not an error.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // None of these layouts has several root views, so the array form always returns null.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if ("layout/item_image_chat_product_v2_0".equals(tag)) return R.layout.item_image_chat_product_v2;
    if ("layout/cardview_product_0".equals(tag)) return R.layout.cardview_product;
    if ("layout/chat_voucher_0".equals(tag)) return R.layout.chat_voucher;
    if ("layout/item_image_chat_quick_reply_0".equals(tag)) return R.layout.item_image_chat_quick_reply;
    if ("layout/bot_product_0".equals(tag)) return R.layout.bot_product;
    // Any tag not listed gives 0, meaning no layout.
    return "layout/button_bar_0".equals(tag) ? R.layout.button_bar : 0;
  }

  @Override
  public String convertBrIdToString(int id) {
    // Only id 78 has a name. Every other id gives null.
    return id == 78 ? "product" : null;
  }
}
