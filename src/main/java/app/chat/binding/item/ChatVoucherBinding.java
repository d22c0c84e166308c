/*
 * Declares the abstract binding for the chat voucher layout. ChatVoucherBindingImpl passes
 * forty-two views into the constructor. The constructor copies nineteen of them into public final
 * fields that callers read directly. Each field is assigned once during construction and cannot be
 * reassigned afterwards.
 */
package app.chat.binding.item;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.garlano.sdds_component.sddsComponent.SddsImageView;
import com.garlano.sdds_component.sddsComponent.SddsSendoTextView;
import com.garlano.sdds_component.sddsComponent.SddsVoucherCardView;
import com.renrilor.view.chat.customview.SendoChatAvatar;

public abstract class ChatVoucherBinding extends ViewDataBinding {
  /**
   * Filled from slot 3, the avatar id entry in the ChatVoucherBindingImpl table.
   */
  @NonNull
  public final SendoChatAvatar avatar;

  @NonNull
  public final FrameLayout frRootVoucher;

  /**
   * Slot 23.
   */
  @NonNull
  public final SddsImageView ivChatVoucherProduct;

  /**
   * The three status rows come from slots 41, 38 and 36, in the order failed, seen, sent.
   */
  @NonNull
  public final LinearLayout llMessageStatusFailed;

  @NonNull
  public final LinearLayout llMessageStatusSeen;

  @NonNull
  public final LinearLayout llMessageStatusSent;

  /**
   * Slot 20, mapped from R.id.rootView; it is a separate view from the binding root held in slot
   * 0.
   */
  @NonNull
  public final LinearLayout rootView;

  /**
   * Slots 35, 31, 26, 25 and 24 feed the buy-now, expire-day, price, product-attribute and
   * product-name texts in field order.
   */
  @NonNull
  public final SddsSendoTextView tvChatVoucherBuyNow;

  @NonNull
  public final SddsSendoTextView tvChatVoucherExpireDay;

  @NonNull
  public final SddsSendoTextView tvChatVoucherPrice;

  @NonNull
  public final SddsSendoTextView tvChatVoucherProductAttr;

  @NonNull
  public final SddsSendoTextView tvChatVoucherProductName;

  /**
   * Slots 29 and 42 fill tvDateExpire and tvMessageStatusFailed.
   */
  @NonNull
  public final SddsSendoTextView tvDateExpire;

  @NonNull
  public final SddsSendoTextView tvMessageStatusFailed;

  /**
   * Slot 1, fed by the literal key in the ChatVoucherBindingImpl id table.
   */
  @NonNull
  public final SddsSendoTextView txt;

  /**
   * Slots 33, 34 and 32 fill the bottom, button and middle texts in field order.
   */
  @NonNull
  public final SddsSendoTextView tvVoucherBottom;

  @NonNull
  public final SddsSendoTextView tvVoucherButton;

  @NonNull
  public final SddsSendoTextView tvVoucherMiddle;

  /**
   * Slot 28, which that table fills from the voucher_background id.
   */
  @NonNull
  public final SddsVoucherCardView voucher;

  /**
   * Parameter order is the contract with ChatVoucherBindingImpl, whose casts list slots in this
   * same order. Inserting a parameter shifts every later argument onto the wrong view or into a
   * failing cast.
   */
  protected ChatVoucherBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SendoChatAvatar avatar, FrameLayout frRootVoucher, FrameLayout frRootVoucherOutcoming,
      SddsImageView ivChatVoucherProduct, SddsImageView ivChatVoucherProductIncoming,
      ImageView ivMessageStatus, RelativeLayout layoutIncoming, RelativeLayout layoutOutcoming,
      LinearLayout layoutProduct, LinearLayout llMessageStatusFailed,
      LinearLayout llMessageStatusSeen, LinearLayout llMessageStatusSent, LinearLayout rootView,
      LinearLayout rootViewIncoming, LinearLayout slVouchersMini,
      LinearLayout slVouchersMiniOutcoming, SddsSendoTextView tvChatVoucherBuyNow,
      SddsSendoTextView tvChatVoucherBuyNowIncoming, SddsSendoTextView tvChatVoucherExpireDay,
      SddsSendoTextView tvChatVoucherExpireDayOutcoming, SddsSendoTextView tvChatVoucherPrice,
      SddsSendoTextView tvChatVoucherPriceIncoming, SddsSendoTextView tvChatVoucherProductAttr,
      SddsSendoTextView tvChatVoucherProductAttrIncoming, SddsSendoTextView tvChatVoucherProductName,
      SddsSendoTextView tvChatVoucherProductNameIncoming, SddsSendoTextView tvChatVoucherTitle,
      SddsSendoTextView tvChatVoucherTitleIncoming, SddsSendoTextView tvDateExpire,
      SddsSendoTextView tvDateExpireOutcoming, SddsSendoTextView tvMessageStatusFailed,
      SddsSendoTextView tvMessageStatusSeen, SddsSendoTextView tvMessageStatusSent,
      SddsSendoTextView txt,
      SddsSendoTextView tvVoucherBottom, SddsSendoTextView tvVoucherBottomOutcoming,
      SddsSendoTextView tvVoucherButton, SddsSendoTextView tvVoucherButtonOutcoming,
      SddsSendoTextView tvVoucherMiddle, SddsSendoTextView tvVoucherMiddleOutcoming,
      SddsVoucherCardView voucher, SddsVoucherCardView voucherBackgroundOutcoming) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatar = avatar;
    this.frRootVoucher = frRootVoucher;
    this.ivChatVoucherProduct = ivChatVoucherProduct;
    this.llMessageStatusFailed = llMessageStatusFailed;
    this.llMessageStatusSeen = llMessageStatusSeen;
    this.llMessageStatusSent = llMessageStatusSent;
    this.rootView = rootView;
    this.tvChatVoucherBuyNow = tvChatVoucherBuyNow;
    this.tvChatVoucherExpireDay = tvChatVoucherExpireDay;
    this.tvChatVoucherPrice = tvChatVoucherPrice;
    this.tvChatVoucherProductAttr = tvChatVoucherProductAttr;
    this.tvChatVoucherProductName = tvChatVoucherProductName;
    this.tvDateExpire = tvDateExpire;
    this.tvMessageStatusFailed = tvMessageStatusFailed;
    this.txt = txt;
    this.tvVoucherBottom = tvVoucherBottom;
    this.tvVoucherButton = tvVoucherButton;
    this.tvVoucherMiddle = tvVoucherMiddle;
    this.voucher = voucher;
  }
}
