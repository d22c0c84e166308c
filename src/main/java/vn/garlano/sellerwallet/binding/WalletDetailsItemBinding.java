/*
 * Binds one wallet-details list row: balance, title and description strings go into three text
 * views, and a chevron image is located by id only. setItem stores the row object, sets dirty flag
 * 0x1 and requests a rebind. executeBindings reads all four item properties whenever 0x1 or the
 * invalidateAll flag 0x2 is set. It colours the balance dark mint when the item is the main
 * balance and grey otherwise.
 */
package vn.garlano.sellerwallet.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import vn.garlano.sellerwallet.BR;
import vn.garlano.sellerwallet.R;
import vn.garlano.sellerwallet.data.data.object.ViewItemWalletDetailsObject;

public class WalletDetailsItemBinding extends ItemAdapterWalletDetailsBinding  {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The chevron has no binding expression, so it is found by id and placed in slot 4. Slots
        // 0 to 3 are the root and the three tagged text views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.itemChevronImg, 4);
    }
    // views
    @NonNull
    private final LinearLayout mRootView;

    public WalletDetailsItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots cover the root (0), the three text views (1 to 3) and the chevron (4).
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private WalletDetailsItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order follows the superclass constructor. Slot 4, the chevron, is passed
        // second, between text views.
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            , (ImageView) bindings[4]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            );
        // Only the tagged text views and the root had binding tags to clear. The chevron was found
        // by id and is left alone.
        this.balanceText.setTag(null);
        this.descriptionText.setTag(null);
        this.titleText.setTag(null);
        this.mRootView = (LinearLayout) bindings[0];
        this.mRootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting only 0x2 still triggers a full update, because executeBindings tests the
                // 0x3 mask.
                mDirtyFlags = 0x2l;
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
        // Only BR.asItem is handled. Other ids return false.
        if (BR.asItem == variableId) {
            setItem((ViewItemWalletDetailsObject) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable ViewItemWalletDetailsObject asItem) {
        // The row object is stored without copying, so later changes to its fields appear only
        // after another setItem or invalidateAll.
        this.mItem = asItem;
        synchronized(this) {
            mDirtyFlags |= 0x1l;
        }
        notifyPropertyChanged(BR.asItem);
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ViewItemWalletDetailsObject asItem = mItem;
        String asItemBalance = null;
        int balanceTextColor = 0;
        boolean asItemMainBalance = false;
        String asItemTitle = null;
        String asItemDescription = null;

        // Every derived value is computed inside this block. With no bit of 0x3 set, none of the
        // views are touched.
        if ((dirtyFlags & 0x3l) != 0) {

                // A null item leaves all three strings null and asItemMainBalance false. The texts
                // are then cleared and the balance is drawn in grey.
                if (asItem != null) {
                    // read asItem.balance
                    asItemBalance = asItem.getBalance();
                    // read asItem.isMainBalance()
                    asItemMainBalance = asItem.isMainBalance();
                    // read asItem.title
                    asItemTitle = asItem.getTitle();
                    // read asItem.description
                    asItemDescription = asItem.getDescription();
                }

            if((dirtyFlags & 0x3l) != 0) {
                if(asItemMainBalance) {
                        dirtyFlags |= 0x8l;
                }
                else {
                        dirtyFlags |= 0x4l;
                }
            }

                // the main balance is highlighted in mint, others in grey
                balanceTextColor = getColorFromResource(balanceText, asItemMainBalance ? R.color.color_dark_mint : R.color.color_grey_700);
        }
        if ((dirtyFlags & 0x3l) != 0) {

            // The colour and the balance text are applied together in the same pass, so a recycled
            // row never keeps the previous item's colour.
            this.balanceText.setTextColor(balanceTextColor);
            TextViewBindingAdapter.setText(this.balanceText, asItemBalance);
            TextViewBindingAdapter.setText(this.descriptionText, asItemDescription);
            TextViewBindingAdapter.setText(this.titleText, asItemTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffl;
    /* flag mapping
        flag 0 (0x1l): asItem
        flag 1 (0x2l): null
        flag 2 (0x4l): !asItem.isMainBalance()
        flag 3 (0x8l): asItem.isMainBalance()
    flag mapping end*/
}
