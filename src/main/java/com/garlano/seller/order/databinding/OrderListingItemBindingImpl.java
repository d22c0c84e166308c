/*
 * Binds one order listing row to an OrderItemViewModel. setItem and the model's property callbacks
 * only set bits in mDirtyFlags and request a rebind. executeBindings later takes and clears those
 * bits, calls just the getters whose bits are set, and writes text, backgrounds, visibilities and
 * click listeners to the views. Bit 0x1 marks the whole item changed and 0x1000 a full refresh
 * from invalidateAll, so either runs every branch; bits 0x2 to 0x800 each select one branch.
 * mDirtyFlags is only read or written inside synchronized(this) blocks.
 */
package com.garlano.seller.order.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garlano.seller.order.BR;
import com.garlano.seller.order.R;
import com.garlano.seller.order.item.OrderItemViewModel;

public class OrderListingItemBindingImpl extends AbstractOrderListingItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views found by id are given fixed slots 13 to 26 in the array mapBindings fills; the
        // private constructor casts slots by number, so every slot here must agree with its cast
        // there.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.viewShipSelfListing, 13);
        sViewsWithIds.put(R.id.v_img_order, 14);
        sViewsWithIds.put(R.id.img_order_image, 15);
        sViewsWithIds.put(R.id.ivShopPlusOrderListingItem, 16);
        sViewsWithIds.put(R.id.ivInstantOrderListingItem, 17);
        sViewsWithIds.put(R.id.llConfirmTimeRemain, 18);
        sViewsWithIds.put(R.id.tvDivider, 19);
        sViewsWithIds.put(R.id.ivClock, 20);
        sViewsWithIds.put(R.id.orderDetail_llTimeConfirm, 21);
        sViewsWithIds.put(R.id.redClock, 22);
        sViewsWithIds.put(R.id.orderDetail_tvConfirmTime, 23);
        sViewsWithIds.put(R.id.ivVoucherOrderListingItem, 24);
        sViewsWithIds.put(R.id.rvTagLabelOrderListingItem, 25);
        sViewsWithIds.put(R.id.flWrapperTagLabelOrderListingItem, 26);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    private OrderListingItemBindingImpl.ItemNoteClickListener mOldItemOnNoteListItem;
    /**
     * Both cached listeners survive rebinds: executeBindings only swaps the model they forward to,
     * so a view keeps the same listener object across item changes.
     */
    private OrderListingItemBindingImpl.ItemDetailClickListener mOldItemOnDetailClickedAndroidViewViewItem;
    /**
     * Starts with every bit set, so hasPendingBindings is true even before the constructor's
     * invalidateAll replaces the value with 0x1000.
     */
    private long mDirtyFlags = -1L;

    public OrderListingItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 27-slot array holds the root LinearLayout at slot 0, the views that receive values
        // in executeBindings at slots 1 to 12, and the id-listed views at 13 to 26.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }
    private OrderListingItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 gives one observable slot, index 0, used for the item. Casts
        // follow the parent constructor's parameter order, for example slot 12 becomes ivAction
        // and slot 1 becomes btnAction.
        super(bindingComponent, root, 1
            , (com.garlano.seller.baseui.view.common.SImageView) bindings[12]
            , (android.widget.FrameLayout) bindings[26]
            , (com.garlano.seller.baseui.view.common.SImageView) bindings[15]
            , (com.garlano.seller.baseui.view.common.SImageView) bindings[3]
            , (com.garlano.seller.baseui.view.common.SImageView) bindings[2]
            , (com.garlano.seller.baseui.view.common.SImageView) bindings[9]
            , (android.widget.ImageView) bindings[20]
            , (com.garlano.seller.baseui.view.common.SImageView) bindings[17]
            , (com.garlano.seller.baseui.view.common.SImageView) bindings[16]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[21]
            , (com.garlano.seller.baseui.view.common.STextView) bindings[23]
            , (android.widget.ImageView) bindings[22]
            , (androidx.recyclerview.widget.RecyclerView) bindings[25]
            , (com.garlano.seller.baseui.view.common.STextView) bindings[19]
            , (com.garlano.seller.baseui.view.common.STextView) bindings[8]
            , (com.garlano.seller.baseui.view.common.STextView) bindings[4]
            , (com.garlano.seller.baseui.view.common.STextView) bindings[10]
            , (com.garlano.seller.baseui.view.common.STextView) bindings[7]
            , (com.garlano.seller.baseui.view.common.STextView) bindings[5]
            , (com.garlano.seller.baseui.view.common.STextView) bindings[6]
            , (android.widget.RelativeLayout) bindings[14]
            , (com.garlano.seller.baseui.view.common.CoreButton) bindings[1]
            , (android.view.View) bindings[13]
            );
        // After mapping, the bound views' tags are cleared so they no longer carry binding
        // markers.
        this.ivAction.setTag(null);
        this.layoutDeliveryA.setTag(null);
        this.layoutDeliveryB.setTag(null);
        this.ivShopPlus.setTag(null);
        this.llConfirmTimeRemain.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvOrderTitle.setTag(null);
        this.tvColorCode.setTag(null);
        this.tvStatus.setTag(null);
        this.tvShipmentInfo.setTag(null);
        this.tvDescription.setTag(null);
        this.tvStyledText.setTag(null);
        this.btnAction.setTag(null);
        // Stores this binding on the root view so it can later be looked up from that view.
        setRootTag(root);
        // Schedules the first full bind so the views reflect the current state even if setItem is
        // never called.
        invalidateAll();
    }

    /**
     * Assigns 0x1000 instead of OR-ing it in; because every branch mask in executeBindings
     * includes 0x1000, the next pass recomputes every value even when item is unchanged.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1000L;
        }
        requestRebind();
    }

    /**
     * True while any bit waits for executeBindings, which zeroes the field when it starts.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only BR.item is accepted; any other id returns false and changes nothing, so callers can
     * tell the variable does not belong to this layout.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.item == variableId) {
            setItem((OrderItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Order of steps: updateRegistration points observation slot 0 at the new model, then the
     * field is stored, bit 0x1 marks everything item-derived stale, notifyPropertyChanged informs
     * observers of this binding, and requestRebind schedules executeBindings. With null, the next
     * pass writes the defaults computed for a missing item.
     */
    @Override
    public void setItem(@Nullable OrderItemViewModel Item) {
        updateRegistration(0, Item);
        this.item = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    /**
     * Slot 0 is the only registered slot, so a callback for any other slot reports no change and
     * schedules nothing.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItem((OrderItemViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Turns a model property id into its dirty bit and returns true so a rebind follows; unlisted
     * ids return false and cause no work. BR._all and BR.textColorId both set 0x1, which makes
     * every branch re-read the item.
     */
    private boolean onChangeItem(OrderItemViewModel Item, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.textColorId) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.canViewMore) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.confirmTimeRemain) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.productCountText) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.productPrice) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.orderStatusBackground) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == BR.order) {
            synchronized(this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == BR.orderStatusName) {
            synchronized(this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == BR.orderNumber) {
            synchronized(this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == BR.isHide) {
            synchronized(this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == BR.title) {
            synchronized(this) {
                mDirtyFlags |= 0x400L;
            }
            return true;
        }
        else if (fieldId == BR.shipmentStatus) {
            synchronized(this) {
                mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and zeroes the flags under the lock, so a change arriving while views are being
        // written sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults are what gets written when item is null: null texts, drawable and
        // listeners, text color 0, and a product count of 0, which hides both delivery icons.
        boolean canViewMore = false;
        int canViewMore1 = 0;
        java.lang.String confirmTimeRemain = null;
        java.lang.String productCountText = null;
        android.graphics.drawable.GradientDrawable orderStatusBackground = null;
        int textColorId = 0;
        int itemOnDetailClickedAndroidViewViewJavaLangObjectNullItem1 = 0;
        OrderItemViewModel Item = item;
        android.text.Spanned productPrice = null;
        int isHide1 = 0;
        java.lang.String orderNumberJavaLangString = null;
        boolean canViewMore2 = false;
        java.lang.String title = null;
        int canViewMore1A = 0;
        int canViewMore1B = 0;
        OrderListingItemBindingImpl.ItemNoteClickListener ItemOnNoteListItem = null;
        java.lang.String orderStatusName = null;
        OrderListingItemBindingImpl.ItemDetailClickListener ItemOnDetailClickedAndroidViewViewItem = null;

        // 0x1fff covers bits 0x1 through 0x1000. Each inner mask is 0x1000, plus 0x1, plus one
        // property bit; for example, 0x1201 re-reads the status name on a full refresh, on an item
        // change, or on bit 0x200, which onChangeItem sets for BR.isHide.
        if ((dirtyFlags & 0x1fffL) != 0) {


            if ((dirtyFlags & 0x1201L) != 0) {
                    if (Item != null) {
                        // read item.orderStatusName
                        orderStatusName = Item.getOrderStatusName();
                    }
            }
            if ((dirtyFlags & 0x1041L) != 0) {
                    if (Item != null) {
                        // read item.remainingTimeText
                        confirmTimeRemain = Item.getRemainingTimeText();
                    }
            }
            // isHide1 holds the product count. Example: a count of 2 gives 2 > 1 true and 2 > 2
            // false, so layoutDeliveryA becomes VISIBLE and layoutDeliveryB INVISIBLE; 3 shows
            // both; 0 or 1 shows neither. INVISIBLE keeps the icons' space in the layout.
            if ((dirtyFlags & 0x1003L) != 0) {
                    if (Item != null) {
                        // read item.productCount
                        isHide1 = Item.getProductCount();
                    }


                    // read item.productCount > 1
                    canViewMore2 = (isHide1) > (1);
                if((dirtyFlags & 0x1003L) != 0) {
                    if(canViewMore2) {
                            dirtyFlags |= 0x100000L;
                    }
                    else {
                            dirtyFlags |= 0x80000L;
                    }
                }


                    // read item.productCount > 2
                    canViewMore = (isHide1) > (2);
                if((dirtyFlags & 0x1003L) != 0) {
                    if(canViewMore) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }
                    // read item.productCount > 1 ? View.VISIBLE : View.INVISIBLE
                    canViewMore1A = ((canViewMore2) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
                    // read item.productCount > 2 ? View.VISIBLE : View.INVISIBLE
                    canViewMore1B = ((canViewMore) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
            }
            // Listeners are rebuilt only on an item change or a full refresh. With a null item
            // both stay null, so the later setOnClickListener calls remove any earlier listener
            // instead of leaving one tied to an old model.
            if ((dirtyFlags & 0x1001L) != 0) {

                    if (Item != null) {
                        // read item::onItemClicked
                        ItemOnDetailClickedAndroidViewViewItem = (mOldItemOnDetailClickedAndroidViewViewItem == null) ? new OrderListingItemBindingImpl.ItemDetailClickListener() : mOldItemOnDetailClickedAndroidViewViewItem;
                        // setValue returns the listener itself for a non-null model, so the same
                        // instance is cached for the next pass.
                        mOldItemOnDetailClickedAndroidViewViewItem = ItemOnDetailClickedAndroidViewViewItem.setValue(Item);
                        // read item::onDetailClicked
                        ItemOnNoteListItem = (mOldItemOnNoteListItem == null) ? new OrderListingItemBindingImpl.ItemNoteClickListener() : mOldItemOnNoteListItem;
                        mOldItemOnNoteListItem = ItemOnNoteListItem.setValue(Item);
                    }
            }
            if ((dirtyFlags & 0x1101L) != 0) {
                    if (Item != null) {
                        // read item.statusBackground
                        orderStatusBackground = Item.getStatusBackground();
                    }
            }
            // The text shown is the order number with a leading "#", so an order number "1042" is
            // displayed as "#1042".
            if ((dirtyFlags & 0x1005L) != 0) {
                    if (Item != null) {
                        // read item.orderNumber
                        orderNumberJavaLangString = Item.getOrderNumber();
                    }


                    // read "#" + item.orderNumber
                    orderNumberJavaLangString = "#" + orderNumberJavaLangString;
            }
            if ((dirtyFlags & 0x1021L) != 0) {
                    if (Item != null) {
                        // read item.orderDateText
                        title = Item.getOrderDateText();
                    }
            }
            // canViewMore2 is reused here for item.warning. That only works because canViewMore1A
            // was already derived from the count above, so this block must stay after the
            // product-count block. True shows ivShopPlus; false makes it INVISIBLE.
            if ((dirtyFlags & 0x1081L) != 0) {
                    if (Item != null) {
                        // read item.warning
                        canViewMore2 = Item.isWarning();
                    }
                if((dirtyFlags & 0x1081L) != 0) {
                    if(canViewMore2) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }
                    // read item.warning ? View.VISIBLE : View.INVISIBLE
                    canViewMore1 = ((canViewMore2) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
            }
            if ((dirtyFlags & 0x1009L) != 0) {
                    if (Item != null) {
                        // read item.productCountLabel
                        productCountText = Item.getProductCountLabel();
                    }
            }
            if ((dirtyFlags & 0x1401L) != 0) {
                    if (Item != null) {
                        // read item.statusTextColor
                        textColorId = Item.getStatusTextColor();
                    }
            }
            // Unlike the other visibility flags this one uses GONE, so when postOfficeOrder is
            // false llConfirmTimeRemain also gives up its space in the layout.
            if ((dirtyFlags & 0x1801L) != 0) {
                    if (Item != null) {
                        // read item.postOfficeOrder
                        canViewMore2 = Item.isPostOfficeOrder();
                    }
                if((dirtyFlags & 0x1801L) != 0) {
                    if(canViewMore2) {
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x20000L;
                    }
                }
                    // read item.postOfficeOrder ? View.VISIBLE : View.GONE
                    itemOnDetailClickedAndroidViewViewJavaLangObjectNullItem1 = ((canViewMore2) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x1011L) != 0) {
                    if (Item != null) {
                        // read item.totalAmountText
                        productPrice = Item.getTotalAmountText();
                    }
            }
        }


        // View writes reuse the read masks above, so a view is touched only when the value feeding
        // it was recomputed in this pass.
        if ((dirtyFlags & 0x1001L) != 0) {

            // ivAction forwards clicks to the model's onItemClicked, and btnAction forwards to its
            // onDetailClicked.
            this.ivAction.setOnClickListener((android.view.View.OnClickListener)(ItemOnDetailClickedAndroidViewViewItem));
            this.btnAction.setOnClickListener((android.view.View.OnClickListener)(ItemOnNoteListItem));
        }
        if ((dirtyFlags & 0x1003L) != 0) {

            this.layoutDeliveryA.setVisibility((canViewMore1A));
            this.layoutDeliveryB.setVisibility((canViewMore1B));
        }
        if ((dirtyFlags & 0x1081L) != 0) {

            this.ivShopPlus.setVisibility((canViewMore1));
        }
        if ((dirtyFlags & 0x1801L) != 0) {

            this.llConfirmTimeRemain.setVisibility((itemOnDetailClickedAndroidViewViewJavaLangObjectNullItem1));
        }
        if ((dirtyFlags & 0x1041L) != 0) {

            // tvOrderTitle displays the model's remaining-time text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvOrderTitle, confirmTimeRemain);
        }
        if ((dirtyFlags & 0x1005L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvColorCode, orderNumberJavaLangString);
        }
        // tvStatus gets three separate writes, for background, text and color, each under its own
        // mask, so one can change without redoing the others.
        if ((dirtyFlags & 0x1101L) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.tvStatus, orderStatusBackground);
        }
        if ((dirtyFlags & 0x1201L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvStatus, orderStatusName);
        }
        if ((dirtyFlags & 0x1401L) != 0) {

            // setTextColor reads the int as an ARGB color, not a resource id; with a null item it
            // receives 0, which is fully transparent.
            this.tvStatus.setTextColor(textColorId);
        }
        if ((dirtyFlags & 0x1021L) != 0) {

            // tvShipmentInfo displays the model's order date text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvShipmentInfo, title);
        }
        if ((dirtyFlags & 0x1009L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDescription, productCountText);
        }
        if ((dirtyFlags & 0x1011L) != 0) {

            // The price arrives as a Spanned, so any styling spans in it reach tvStyledText
            // unchanged.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvStyledText, productPrice);
        }
    }
    // Listener Stub Implementations
    public static class ItemDetailClickListener implements android.view.View.OnClickListener{
        private OrderItemViewModel value;
        /**
         * Returns null for a null model, so a listener is only attached while it holds a model to
         * call.
         */
        public ItemDetailClickListener setValue(OrderItemViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onItemClicked(arg0); 
        }
    }
    /**
     * Same pattern as ItemDetailClickListener, but clicks go to the model's onDetailClicked.
     */
    public static class ItemNoteClickListener implements android.view.View.OnClickListener{
        private OrderItemViewModel value;
        public ItemNoteClickListener setValue(OrderItemViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onDetailClicked(arg0); 
        }
    }
}
