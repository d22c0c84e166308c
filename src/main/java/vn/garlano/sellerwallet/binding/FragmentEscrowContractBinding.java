/*
 * Binds the escrow contract dialog: a message string, a checked flag and an EscrowDialogListener
 * drive its views. Each setter stores its value, marks one bit in mDirtyFlags and requests a
 * rebind. executeBindings then formats the message into idText, shows or hides idText from the
 * checked value, and on a full rebind attaches six click listeners. Clicks return through
 * onItemClick, which reads mHandler at that moment and turns each click into an OK, cancel or link
 * call.
 */
package vn.garlano.sellerwallet.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.checkbox.MaterialCheckBox;

import vn.garlano.sellerwallet.BR;
import vn.garlano.sellerwallet.R;
import vn.garlano.sellerwallet.listener.IndexClickListener;
import vn.garlano.sellerwallet.data.data.object.Enums.LinkEscrow;
import vn.garlano.sellerwallet.data.data.object.EscrowPacketObject;
import vn.garlano.sellerwallet.data.ui.custom_view.binding.ViewBindings;
import vn.garlano.sellerwallet.data.ui.custom_view.dialog.escrows.EscrowDialogListener;

public class FragmentEscrowContractBinding extends DialogEscrowsBinding implements IndexClickListener.ClickCallback {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Only the title and the checkbox are found by id, in slots 8 and 9. Slots 1 to 7 come from
    // tagged views, and slot 0 is the root CardView.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.dialogTitle, 8);
    sViewsWithIds.put(R.id.checkboxAgree, 9);
  }
  // views
  @NonNull
  private final CardView cardView;
  @NonNull
  private final Button button;
  // listeners
  @Nullable
  private final View.OnClickListener mCallback6;
  @Nullable
  private final View.OnClickListener mCallback4;
  @Nullable
  private final View.OnClickListener mCallback2;
  @Nullable
  private final View.OnClickListener mCallback1;
  @Nullable
  private final View.OnClickListener mCallback3;
  @Nullable
  private final View.OnClickListener mCallback5;
  /**
   * Starts with every bit set. The constructor's invalidateAll narrows it to the full-rebind bit
   * 0x10.
   */
  private long mDirtyFlags = -1L;

  public FragmentEscrowContractBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 10 slots cover indexes 0 to 9.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }
  private FragmentEscrowContractBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (Button) bindings[7]
        , (MaterialCheckBox) bindings[9]
        , (TextView) bindings[2]
        , (TextView) bindings[3]
        , (TextView) bindings[8]
        , (TextView) bindings[5]
        , (TextView) bindings[4]
        , (TextView) bindings[1]
        );
    // Clears each tag once mapBindings has used it to place the view.
    this.confirmButton.setTag(null);
    this.titleText.setTag(null);
    this.bodyText.setTag(null);
    this.cardView = (CardView) bindings[0];
    this.cardView.setTag(null);
    this.button = (Button) bindings[6];
    this.button.setTag(null);
    this.statusText.setTag(null);
    this.dateText.setTag(null);
    this.idText.setTag(null);
    setRootTag(root);
    // listeners
    mCallback6 = new IndexClickListener(this, 6);
    mCallback4 = new IndexClickListener(this, 4);
    mCallback2 = new IndexClickListener(this, 2);
    mCallback1 = new IndexClickListener(this, 1);
    mCallback3 = new IndexClickListener(this, 3);
    mCallback5 = new IndexClickListener(this, 5);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs, so every branch in executeBindings that tests 0x10 runs on the
        // next pass.
        mDirtyFlags = 0x10L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Routes by BR id and returns false for unknown ids. Each cast throws ClassCastException on a
    // value of the wrong type.
    if (BR.packet == variableId) {
      setPacket((EscrowPacketObject) variable);
    }
    else if (BR.message == variableId) {
      setMessage((String) variable);
    }
    else if (BR.handler == variableId) {
      setHandler((EscrowDialogListener) variable);
    }
    else if (BR.checked == variableId) {
      setChecked((Boolean) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  @Override
  public void setPacket(@Nullable EscrowPacketObject Packet) {
  }
  @Override
  public void setMessage(@Nullable String Message) {
    this.mMessage = Message;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.message);
    super.requestRebind();
  }
  @Override
  public void setHandler(@Nullable EscrowDialogListener Handler) {
    this.mHandler = Handler;
    synchronized(this) {
      // Bit 0x4 has no branch in executeBindings, because onItemClick reads mHandler at click
      // time.
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.handler);
    super.requestRebind();
  }
  @Override
  public void setChecked(@Nullable Boolean Checked) {
    this.mChecked = Checked;
    synchronized(this) {
      // Bit 0x8 triggers the visibility update but not the message reformat.
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(BR.checked);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Takes and clears the flags atomically, so a setter that runs during the pass marks a fresh
      // bit for the next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    String messageValue = mMessage;
    String unavailableBalanceText = null;
    Boolean checkedValue = mChecked;
    boolean notChecked = false;

    // 0x2: message changed, 0x8: checked changed, 0x10: full rebind
    if ((dirtyFlags & 0x12L) != 0) {
        // For example, after setMessage alone the flags are 0x2, and 0x2 & 0x12 = 0x2, so the
        // resource is formatted with the current message. After setChecked alone, 0x8 & 0x12 = 0,
        // and the text is not touched.
        unavailableBalanceText = String.format(this.idText.getResources().getString(R.string.unavailable_balance_dialog_str), messageValue);
    }
    if ((dirtyFlags & 0x18L) != 0) {
        // safeUnbox turns a null mChecked into false, so an unset or null checked value makes
        // notChecked true.
        notChecked = !ViewDataBinding.safeUnbox(checkedValue);
    }
    if ((dirtyFlags & 0x18L) != 0) {
        // Passes notChecked for idText to ViewBindings.setGoneUnless whenever checked changed or
        // on a full rebind.
        ViewBindings.setGoneUnless(this.idText, notChecked);
    }
    if ((dirtyFlags & 0x10L) != 0) {
        // The wiring is: confirmButton gives OK, button gives cancel, and titleText, bodyText,
        // dateText and statusText give link cases 1, 2, 3 and 4.
        this.confirmButton.setOnClickListener(mCallback6);
        this.titleText.setOnClickListener(mCallback1);
        this.bodyText.setOnClickListener(mCallback2);
        this.button.setOnClickListener(mCallback5);
        this.statusText.setOnClickListener(mCallback4);
        this.dateText.setOnClickListener(mCallback3);
    }
    if ((dirtyFlags & 0x12L) != 0) {
        // Uses the same 0x12 mask as the format call. This way idText never receives the null left
        // in unavailableBalanceText on a pass where only checked changed.
        TextViewBindingAdapter.setText(this.idText, unavailableBalanceText);
    }
  }

  @Override
  public final void onItemClick(int sourceId , View callbackArg_0) {
    switch(sourceId) {
      case 6: {
        // Reads the field once for the check and the call. With no handler set, the click is
        // ignored.
        EscrowDialogListener handler = this.mHandler;
        if (handler != null) {
          handler.onOkClick(callbackArg_0);
        }
        break;
      }
      case 4: {
        EscrowDialogListener handler = this.mHandler;
        if (handler != null) {
          handler.onLinkClick(this.statusText.getResources().getString(R.string.report_appendix_contract_str), LinkEscrow.REPORT_ANNEX);
        }
        break;
      }
      // Link clicks pass a label string and a LinkEscrow value. Cases 1 and 2 use the same
      // contract_escrow_str label and differ only in the LinkEscrow value.
      case 2: {
        EscrowDialogListener handler = this.mHandler;
        if (handler != null) {
          handler.onLinkClick(this.bodyText.getResources().getString(R.string.contract_escrow_str), LinkEscrow.COOPERATION_ANNEX);
        }
        break;
      }
      case 1: {
        EscrowDialogListener handler = this.mHandler;
        if (handler != null) {
          handler.onLinkClick(this.titleText.getResources().getString(R.string.contract_escrow_str), LinkEscrow.CONTRACT_ANNEX);
        }
        break;
      }
      case 3: {
        EscrowDialogListener handler = this.mHandler;
        if (handler != null) {
          handler.onLinkClick(this.dateText.getResources().getString(R.string.report_contract_str), LinkEscrow.REPORT_CONTRACT);
        }
        break;
      }
      case 5: {
        EscrowDialogListener handler = this.mHandler;
        if (handler != null) {
          handler.onCancelClick(callbackArg_0);
        }
        break;
      }
      default:
        break;
    }
  }
}
