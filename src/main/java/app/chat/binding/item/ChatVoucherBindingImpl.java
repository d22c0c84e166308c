/*
 * Builds the chat voucher binding from an inflated root. A static table gives 41 view ids and one
 * literal key a slot each. ViewDataBinding.mapBindings fills a 43-entry array whose slot 0 is the
 * root. The private constructor casts every slot from 1 to 42 into exactly one base-constructor
 * parameter. Dirty flags guarded by this object start the binding pending: invalidateAll sets 0x4
 * and requests a rebind, and executeBindings clears the flags without binding any view.
 * setVariable accepts the adapter and detail ids.
 */
package app.chat.binding.item;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.renrilor.R;
import com.renrilor.framework.adapters.ChatDetailAdapter;
import com.renrilor.model.ChatMessageDetail;

public class ChatVoucherBindingImpl extends ChatVoucherBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
    static {
        // No included layouts are declared, so mapBindings receives null for them.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers run from 1 to 42 without gaps. A new view needs the next free slot, 43, and
        // the array size passed to mapBindings must rise to match.
        sViewsWithIds.put(2131365358, 1);
        sViewsWithIds.put(R.id.layout_incoming, 2);
        sViewsWithIds.put(R.id.avatar, 3);
        sViewsWithIds.put(R.id.rootView_incoming, 4);
        sViewsWithIds.put(R.id.tvChatVoucherTitle_incoming, 5);
        sViewsWithIds.put(R.id.ivChatVoucherProduct_incoming, 6);
        sViewsWithIds.put(R.id.tvChatVoucherProductName_incoming, 7);
        sViewsWithIds.put(R.id.tvChatVoucherProductAttr_incoming, 8);
        sViewsWithIds.put(R.id.tvChatVoucherPrice_incoming, 9);
        sViewsWithIds.put(R.id.tvChatVoucherBuyNow_incoming, 10);
        sViewsWithIds.put(R.id.frRootVoucher_outcoming, 11);
        sViewsWithIds.put(R.id.voucher_background_outcoming, 12);
        sViewsWithIds.put(R.id.tv_date_expire_outcoming, 13);
        sViewsWithIds.put(R.id.slVouchersMini_outcoming, 14);
        sViewsWithIds.put(R.id.tvChatVoucherExpireDay_outcoming, 15);
        sViewsWithIds.put(R.id.tvVoucherMiddle_outcoming, 16);
        sViewsWithIds.put(R.id.tvVoucherBottom_outcoming, 17);
        sViewsWithIds.put(R.id.tvVoucherButton_outcoming, 18);
        sViewsWithIds.put(R.id.layout_outcoming, 19);
        sViewsWithIds.put(R.id.rootView, 20);
        sViewsWithIds.put(R.id.tvChatVoucherTitle, 21);
        sViewsWithIds.put(R.id.layout_product, 22);
        sViewsWithIds.put(R.id.ivChatVoucherProduct, 23);
        sViewsWithIds.put(R.id.tvChatVoucherProductName, 24);
        sViewsWithIds.put(R.id.tvChatVoucherProductAttr, 25);
        sViewsWithIds.put(R.id.tvChatVoucherPrice, 26);
        sViewsWithIds.put(R.id.frRootVoucher, 27);
        // voucher_background at slot 28 is cast to the voucher card type and becomes the voucher
        // field.
        sViewsWithIds.put(R.id.voucher_background, 28);
        sViewsWithIds.put(R.id.tv_date_expire, 29);
        sViewsWithIds.put(R.id.slVouchersMini, 30);
        sViewsWithIds.put(R.id.tvChatVoucherExpireDay, 31);
        sViewsWithIds.put(R.id.tvVoucherMiddle, 32);
        sViewsWithIds.put(R.id.tvVoucherBottom, 33);
        sViewsWithIds.put(R.id.tvVoucherButton, 34);
        sViewsWithIds.put(R.id.tvChatVoucherBuyNow, 35);
        sViewsWithIds.put(R.id.llMessageStatusSent, 36);
        sViewsWithIds.put(R.id.tvMessageStatusSent, 37);
        sViewsWithIds.put(R.id.llMessageStatusSeen, 38);
        sViewsWithIds.put(R.id.ivMessageStatus, 39);
        sViewsWithIds.put(R.id.tvMessageStatusSeen, 40);
        sViewsWithIds.put(R.id.llMessageStatusFailed, 41);
        sViewsWithIds.put(R.id.tvMessageStatusFailed, 42);
    }

  @NonNull
  private final LinearLayout mboundView0;
  /**
   * Starts with all bits set. The initializer runs right after super() returns, and the
   * constructor's later invalidateAll call replaces it with 0x4.
   */
  private  long mDirtyFlags = -1L;

  public ChatVoucherBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(
        bindingComponent,
        root,
        ViewDataBinding.mapBindings(bindingComponent, root, 43, sIncludes, sViewsWithIds));
  }

  private ChatVoucherBindingImpl(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    // Each cast must agree with the type of the view its id resolves to in the layout, or
    // construction fails with ClassCastException. For example, slot 28 is cast to the voucher card
    // type and slot 39 to ImageView.
    super(
        bindingComponent,
        root,
        0,
        (com.renrilor.view.chat.customview.SendoChatAvatar)bindings[3]
        , (android.widget.FrameLayout)bindings[27]
        , (android.widget.FrameLayout)bindings[11]
        , (com.garlano.sdds_component.sddsComponent.SddsImageView)bindings[23]
        , (com.garlano.sdds_component.sddsComponent.SddsImageView)bindings[6]
        , (android.widget.ImageView)bindings[39]
        , (android.widget.RelativeLayout)bindings[2]
        , (android.widget.RelativeLayout)bindings[19]
        , (android.widget.LinearLayout)bindings[22]
        , (android.widget.LinearLayout)bindings[41]
        , (android.widget.LinearLayout)bindings[38]
        , (android.widget.LinearLayout)bindings[36]
        , (android.widget.LinearLayout)bindings[20]
        , (android.widget.LinearLayout)bindings[4]
        , (android.widget.LinearLayout)bindings[30]
        , (android.widget.LinearLayout)bindings[14]
        , (com.garlano.sdds_component.sddsComponent.SddsSendoTextView)bindings[35]
        , (com.garlano.sdds_component.sddsComponent.SddsSendoTextView)bindings[10]
        , (com.garlano.sdds_component.sddsComponent.SddsSendoTextView)bindings[31]
        , (com.garlano.sdds_component.sddsComponent.SddsSendoTextView)bindings[15]
        , (com.garlano.sdds_component.sddsComponent.SddsSendoTextView)bindings[26]
        , (com.garlano.sdds_component.sddsComponent.SddsSendoTextView)bindings[9]
        , (com.garlano.sdds_component.sddsComponent.SddsSendoTextView)bindings[25]
        , (com.garlano.sdds_component.sddsComponent.SddsSendoTextView)bindings[8]
        , (com.garlano.sdds_component.sddsComponent.SddsSendoTextView)bindings[24]
        , (com.garlano.sdds_component.sddsComponent.SddsSendoTextView)bindings[7]
        , (com.garlano.sdds_component.sddsComponent.SddsSendoTextView)bindings[21]
        , (com.garlano.sdds_component.sddsComponent.SddsSendoTextView)bindings[5]
        , (com.garlano.sdds_component.sddsComponent.SddsSendoTextView)bindings[29]
        , (com.garlano.sdds_component.sddsComponent.SddsSendoTextView)bindings[13]
        , (com.garlano.sdds_component.sddsComponent.SddsSendoTextView)bindings[42]
        , (com.garlano.sdds_component.sddsComponent.SddsSendoTextView)bindings[40]
        , (com.garlano.sdds_component.sddsComponent.SddsSendoTextView)bindings[37]
        , (com.garlano.sdds_component.sddsComponent.SddsSendoTextView)bindings[1]
        , (com.garlano.sdds_component.sddsComponent.SddsSendoTextView)bindings[33]
        , (com.garlano.sdds_component.sddsComponent.SddsSendoTextView)bindings[17]
        , (com.garlano.sdds_component.sddsComponent.SddsSendoTextView)bindings[34]
        , (com.garlano.sdds_component.sddsComponent.SddsSendoTextView)bindings[18]
        , (com.garlano.sdds_component.sddsComponent.SddsSendoTextView)bindings[32]
        , (com.garlano.sdds_component.sddsComponent.SddsSendoTextView)bindings[16]
        , (com.garlano.sdds_component.sddsComponent.SddsVoucherCardView)bindings[28]
        , (com.garlano.sdds_component.sddsComponent.SddsVoucherCardView)bindings[12]
        );
    // Slot 0 holds the root LinearLayout; its tag is cleared after mapping, and setRootTag then
    // links this binding to the root.
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Marks the binding pending and schedules a first pass through requestRebind.
    invalidateAll();
  }

  /**
   * Reads the flags under the same lock the setters use. With no included bindings, non-zero flags
   * are the only reason to report pending work.
   */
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
  public void invalidateAll() {
    synchronized (this) {
        // Assigns rather than ORs, so any earlier bits are replaced. executeBindings ignores which
        // bits are set, so the value only needs to be non-zero.
        mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  public void setAdapter(@Nullable ChatDetailAdapter adapter) {

  }

  public void setDetail(@Nullable ChatMessageDetail detail) {

  }

  /**
   * The base constructor received 0 local fields, so there are no observable field changes to
   * handle here.
   */
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }


  @Override
  protected void executeBindings() {
    // Binds no views; clearing the flags is what makes hasPendingBindings return false after a
    // pass.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Unknown ids return false with no side effects. Known ids return true after the cast, which
    // throws ClassCastException if the value has another type, for example a detail object passed
    // under id 15.
    boolean variableSet = true;
      // 15 is the adapter variable, 16 the message detail
      if (15 == variableId) {
        setAdapter((ChatDetailAdapter) variable);
      }
      else if (16 == variableId) {
        setDetail((ChatMessageDetail) variable);
      }
    else {
      variableSet = false;
    }
        return variableSet;
  }

}
