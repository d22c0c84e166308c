/*
 * Binds an escrow packet, a Boolean flag and a click handler onto the escrow details screen. Each
 * setter stores its value, sets a dirty bit and requests a rebind. executeBindings later reads and
 * clears those bits under the lock and updates only the views whose inputs changed. The packet
 * drives the amount and title texts, and together with the flag it decides the action button's
 * visibility, while the flag alone drives the button's colour, background and label. Two
 * index-tagged click listeners send taps on the action button and the status text through
 * onItemClick to the handler, which is read at tap time.
 */
package vn.garlano.sellerwallet.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import vn.garlano.sellerwallet.BR;
import vn.garlano.sellerwallet.R;
import vn.garlano.sellerwallet.data.data.object.EscrowPacketObject;
import vn.garlano.sellerwallet.data.ui.custom_view.binding.ViewBindings;
import vn.garlano.sellerwallet.data.ui.escrow_details.EscrowDetailsHandler;
import vn.garlano.sellerwallet.listener.IndexClickListener;

public class EscrowDetailsBindingImpl extends EscrowPacketDetailBinding implements IndexClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @Nullable
    private final android.view.View.OnClickListener mClickCallback1;
    @Nullable
    private final android.view.View.OnClickListener mClickCallback2;
    @NonNull
    private final RelativeLayout mboundView0;
    /**
     * Dirty bits are 0x1 for packet, 0x2 for details, 0x4 for flag and 0x8 for everything (set by
     * invalidateAll). The value starts at -1, so every bit is set until the constructor's
     * invalidateAll replaces it with 0x8.
     */
    private long mDirtyFlags = -1;

    static {
        sIncludes = null;
        // Views that have ids but no binding tag are mapped here to slots 5 to 8 of the bindings
        // array. mapBindings fills the lower slots from the tagged views in the layout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.escrowBanner, 5);
        sViewsWithIds.put(R.id.escrowDescriptionList, 6);
        sViewsWithIds.put(R.id.escrowIndustryList, 7);
        sViewsWithIds.put(R.id.escrowNoteList, 8);
    }

    public EscrowDetailsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and fills a 9-slot array with one entry per indexed
        // view, which the private constructor then casts into typed fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private EscrowDetailsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (Button) bindings[1]
                , (TextView) bindings[3]
                , (LinearLayout) bindings[5]
                , (RecyclerView) bindings[6]
                , (RecyclerView) bindings[7]
                , (TextView) bindings[2]
                , (RecyclerView) bindings[8]
                , (TextView) bindings[4]
        );
        // Clears the binding tags set at inflation once the views are captured. The root keeps a
        // tag through setRootTag, so the binding can still be found from the view.
        this.actionButton.setTag(null);
        this.amountText.setTag(null);
        this.statusText.setTag(null);
        this.titleText.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Each listener carries its own index, and onItemClick handles 1 as the action button and
        // 2 as the status text.
        mClickCallback1 = new IndexClickListener(this, 1);
        mClickCallback2 = new IndexClickListener(this, 2);
        // Marks everything dirty, so the first executeBindings fills every view and attaches both
        // listeners.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and resets the dirty bits under the lock, so a setter that runs during this pass
        // sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        EscrowPacketObject packet = mPacket;
        Boolean flag = mFlag;
        // 0xd means packet (0x1), flag (0x4) or all (0x8). Any of these can change the button's
        // visibility, which needs both the packet status and the flag.
        long packetOrFlagDirty = dirtyFlags & 0xdL;
        boolean notStatus;
        int namePacket;
        String amountString;

        if (packetOrFlagDirty != 0L) {
            // A null packet counts as status false, so notStatus becomes true.
            notStatus = !(packet != null ? packet.isStatus() : false);
            if (packetOrFlagDirty != 0L) {
                if (notStatus) {
                    // 0x800 and 0x400 record only on the local copy which branch of notStatus was
                    // taken. Below, 0x800 forces the flag to be unboxed even when the flag itself
                    // is clean.
                    dirtyFlags |= 0x800L;
                }
                else {
                    dirtyFlags |= 0x400L;
                }
            }
            // Amount and title depend only on the packet, so they are rebuilt on a packet change
            // or a full invalidation (0x9), not on a flag change.
            if ((dirtyFlags & 0x9L) != 0L) {
                String amount;
                if (packet != null) {
                    namePacket = packet.getNamePacket();
                    amount = packet.getAmount();
                }
                else {
                    amount = null;
                    namePacket = 0;
                }
                // The amount is formatted into the balance_unit_str resource; with a null packet
                // the format argument is null.
                amountString = String.format(amountText.getResources().getString(R.string.balance_unit_str), amount);
            }
            else {
                amountString = null;
                namePacket = 0;
            }
        }
        else {
            amountString = null;
            namePacket = 0;
            notStatus = false;
        }

        // Button appearance depends only on the flag, so 0xc (flag or all) gates it.
        long flagDirty = dirtyFlags & 0xcL;
        boolean flagBooleanUnbox;
        int buttonTextColor;
        Drawable buttonBackground;
        String buttonText;
        if (flagDirty != 0L) {
            // safeUnbox turns a null flag into false, so a null flag gives the grey style.
            flagBooleanUnbox = ViewDataBinding.safeUnbox(flag);
            if (flagDirty != 0L) {
                if (flagBooleanUnbox) {
                    dirtyFlags |= 0x20L;
                    dirtyFlags |= 0x80L;
                    dirtyFlags |= 0x200L;
                }
                else {
                    dirtyFlags |= 0x10L;
                    dirtyFlags |= 0x40L;
                    dirtyFlags |= 0x100L;
                }
            }
            // Worked case: flag true gives white text, the red background and escrow_now_str. Flag
            // false gives grey_700 text, the gray background and trans_failed_str.
            buttonTextColor = flagBooleanUnbox ? getColorFromResource(actionButton, R.color.color_white_col) : getColorFromResource(actionButton, R.color.color_grey_700);
            buttonBackground = AppCompatResources.getDrawable(actionButton.getContext(), flagBooleanUnbox ? R.drawable.bg_button_red_dra : R.drawable.bg_button_gray_dra);
            buttonText = actionButton.getResources().getString(flagBooleanUnbox ? R.string.escrow_now_str : R.string.trans_failed_str);
        }
        else {
            buttonTextColor = 0;
            buttonText = null;
            flagBooleanUnbox = false;
            buttonBackground = null;
        }
        // When only the packet changed, the branch above left flagBooleanUnbox false. Reading the
        // flag again here stops the visibility result from dropping to false just because the flag
        // was not dirty.
        if ((dirtyFlags & 0x800L) != 0L) {
            flagBooleanUnbox = ViewDataBinding.safeUnbox(flag);
            if ((dirtyFlags & 0xcL) != 0L) {
                if (flagBooleanUnbox) {
                    dirtyFlags |= 0x20L;
                    dirtyFlags |= 0x80L;
                    dirtyFlags |= 0x200L;
                }
                else {
                    dirtyFlags |= 0x10L;
                    dirtyFlags |= 0x40L;
                    dirtyFlags |= 0x100L;
                }
            }
        }
        long visibilityDirty = dirtyFlags & 0xdL;
        // !packet.status ? safeUnbox(flag) : false
        boolean showActionButton = visibilityDirty != 0L ? (notStatus ? flagBooleanUnbox : false) : false;

        if ((dirtyFlags & 0xcL) != 0) {
            ViewBindingAdapter.setBackground(this.actionButton, buttonBackground);
            TextViewBindingAdapter.setText(this.actionButton, buttonText);
            this.actionButton.setTextColor(buttonTextColor);
        }
        // The listeners never change, so they are attached only on a full invalidation.
        if ((dirtyFlags & 0x8L) != 0) {
            this.actionButton.setOnClickListener(mClickCallback1);
            this.statusText.setOnClickListener(mClickCallback2);
        }
        if (visibilityDirty != 0L) {
            ViewBindings.setGoneUnless(this.actionButton, showActionButton);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            TextViewBindingAdapter.setText(this.amountText, amountString);
            // namePacket goes to the int overload of setText, which treats it as a string resource
            // id.
            this.titleText.setText(namePacket);
        }
    }

    @Override
    public final void onItemClick(int sourceId , android.view.View callbackArg_0) {
        EscrowDetailsHandler details = mDetails;

        switch(sourceId) {
            case 1: {
                if ((details != null) ? true : false) {
                    details.onActionClick(callbackArg_0);
                }
                break;
            }
            case 2: {
                if ((details != null) ? true : false) {
                    details.onStatusClick(callbackArg_0);
                }
                break;
            }
        }
    }

    @Override
    public void setDetails(@Nullable EscrowDetailsHandler Details) {
        this.mDetails = Details;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.details);
        super.requestRebind();
    }

    @Override
    public void setFlag(@Nullable Boolean Flag) {
        this.mFlag = Flag;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.flag);
        super.requestRebind();
    }

    @Override
    public void setPacket(@Nullable EscrowPacketObject Packet) {
        this.mPacket = Packet;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.packet);
        super.requestRebind();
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
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            if (BR.packet == variableId) {
                setPacket((EscrowPacketObject) variable);
            }
            else if (BR.details == variableId) {
                setDetails((EscrowDetailsHandler) variable);
            }
            else if (BR.flag == variableId) {
                setFlag((Boolean) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
