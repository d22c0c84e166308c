/*
 * Binds the seller filter layout so five clickable views forward taps to a
 * FilterSellerClickListener and three sections follow the selected flag. The constructor maps 31
 * slots (nine by binding tag, the rest by id), clears the tags, creates one IndexClickListener per
 * clickable view and calls invalidateAll. executeBindings then acts on three dirty bits: bit 4
 * installs the listeners, bit 2 or bit 4 recomputes section visibility from selected, and bit 1,
 * the handler, needs no view work because onItemClick reads the handler at tap time.
 */
package vn.garlano.sellerwallet.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.checkbox.MaterialCheckBox;

import vn.garlano.sellerwallet.BR;
import vn.garlano.sellerwallet.R;
import vn.garlano.sellerwallet.data.ui.custom_view.binding.ViewBindings;
import vn.garlano.sellerwallet.data.ui.filter.FilterSellerClickListener;
import vn.garlano.sellerwallet.listener.IndexClickListener;

/**
 * Implements ClickCallback so that it can be the target of its own IndexClickListener instances.
 */
public class SellerFilterBindingImpl extends SellerFilterBinding implements IndexClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 9 to 30 are filled from views found by these ids; slots 0 to 8 are the root, the
        // apply button, the escrow row, the from-date icon, the processing row, the to-date icon
        // and the three sections, located by binding tag.
        sViewsWithIds.put(R.id.fromDateTv, 9);
        sViewsWithIds.put(R.id.tvErrorFromDate, 10);
        sViewsWithIds.put(R.id.toDateTv, 11);
        sViewsWithIds.put(R.id.tvErrorToDate, 12);
        sViewsWithIds.put(R.id.radioGroup, 13);
        sViewsWithIds.put(R.id.rEscrowed, 14);
        sViewsWithIds.put(R.id.rUnescrow, 15);
        sViewsWithIds.put(R.id.rProcessing, 16);
        sViewsWithIds.put(R.id.cbWithdraw, 17);
        sViewsWithIds.put(R.id.cbTopup, 18);
        sViewsWithIds.put(R.id.cbTransfer, 19);
        sViewsWithIds.put(R.id.cbRefund, 20);
        sViewsWithIds.put(R.id.cbCollectFund, 21);
        sViewsWithIds.put(R.id.cbEscrows, 22);
        sViewsWithIds.put(R.id.cbUnescrows, 23);
        sViewsWithIds.put(R.id.cbHold, 24);
        sViewsWithIds.put(R.id.cbUnhold, 25);
        sViewsWithIds.put(R.id.cbRepayment, 26);
        sViewsWithIds.put(R.id.radioGroupTrans, 27);
        sViewsWithIds.put(R.id.rSuccess, 28);
        sViewsWithIds.put(R.id.rFail, 29);
        sViewsWithIds.put(R.id.rProcess, 30);
    }
    // views
    @NonNull
    private final ImageView fromDateIcon;
    /**
     * The two icons have no field in the parent, so this class keeps them for listener setup: the
     * from-date icon gets index 3 and the to-date icon index 5.
     */
    @NonNull
    private final ImageView toDateIcon;
    @NonNull
    private final RelativeLayout rootLayout;
    /**
     * The three sections exist only in this class, which passes each one a visibility flag derived
     * from selected in executeBindings.
     */
    @NonNull
    private final LinearLayout escrowSection;
    @NonNull
    private final LinearLayout refundSection;
    @NonNull
    private final LinearLayout processingSection;
    // click listener
    @Nullable
    private final View.OnClickListener fromDateIconClickListener;
    @Nullable
    private final View.OnClickListener toDateIconClickListener;
    @Nullable
    private final View.OnClickListener escrowRowClickListener;
    @Nullable
    private final View.OnClickListener bottomRowClickListener;
    @Nullable
    private final View.OnClickListener applyClickListener;

    // dirty flag
    private long dirtyFlags = -1;
    public SellerFilterBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 31 is the slot count, one more than the highest slot index used (30).
        this(bindingComponent, root, mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
    }
    private SellerFilterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's parameter order, not slot order: for example
        // collectFundBox is slot 21, escrowsBox slot 22 and holdBox slot 24.
        super(bindingComponent, root, 0
                , bindings[1] == null ? null : (Button) bindings[1]
                , bindings[21] == null ? null : (MaterialCheckBox) bindings[21]
                , bindings[22] == null ? null : (MaterialCheckBox) bindings[22]
                , bindings[24] == null ? null : (MaterialCheckBox) bindings[24]
                , bindings[20] == null ? null : (MaterialCheckBox) bindings[20]
                , bindings[26] == null ? null : (MaterialCheckBox) bindings[26]
                , bindings[18] == null ? null : (MaterialCheckBox) bindings[18]
                , bindings[19] == null ? null : (MaterialCheckBox) bindings[19]
                , bindings[23] == null ? null : (MaterialCheckBox) bindings[23]
                , bindings[25] == null ? null : (MaterialCheckBox) bindings[25]
                , bindings[17] == null ? null : (MaterialCheckBox) bindings[17]
                , bindings[2] == null ? null : (RelativeLayout) bindings[2]
                , bindings[9] == null ? null : (TextView) bindings[9]
                , bindings[14] == null ? null : (RadioButton) bindings[14]
                , bindings[29] == null ? null : (RadioButton) bindings[29]
                , bindings[30] == null ? null : (RadioButton) bindings[30]
                , bindings[16] == null ? null : (RadioButton) bindings[16]
                , bindings[28] == null ? null : (RadioButton) bindings[28]
                , bindings[15] == null ? null : (RadioButton) bindings[15]
                , bindings[13] == null ? null : (RadioGroup) bindings[13]
                , bindings[27] == null ? null : (RadioGroup) bindings[27]
                , bindings[4] == null ? null : (RelativeLayout) bindings[4]
                , bindings[11] == null ? null : (TextView) bindings[11]
                , bindings[10] == null ? null : (TextView) bindings[10]
                , bindings[12] == null ? null : (TextView) bindings[12]
        );
        // Each setTag(null) here removes the binding tag used to find a view during mapping.
        this.applyButton.setTag(null);
        this.escrowRow.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.fromDateIcon = bindings[3] == null ? null : (ImageView) bindings[3];
        this.fromDateIcon.setTag(null);
        this.toDateIcon = bindings[5] == null ? null : (ImageView) bindings[5];
        this.toDateIcon.setTag(null);
        this.escrowSection = bindings[6] == null ? null : (LinearLayout) bindings[6];
        this.escrowSection.setTag(null);
        this.refundSection = bindings[7] == null ? null : (LinearLayout) bindings[7];
        this.refundSection.setTag(null);
        this.processingSection = bindings[8] == null ? null : (LinearLayout) bindings[8];
        this.processingSection.setTag(null);
        // processingRow is a parent field but was found by tag, so its tag is cleared here as
        // well.
        this.processingRow.setTag(null);
        setRootTag(root);
        // listeners
        this.bottomRowClickListener = new IndexClickListener(this, 4);
        this.escrowRowClickListener = new IndexClickListener(this, 2);
        this.toDateIconClickListener = new IndexClickListener(this, 5);
        this.fromDateIconClickListener = new IndexClickListener(this, 3);
        this.applyClickListener = new IndexClickListener(this, 1);
        // Must run after the listener fields are assigned, because the rebind it requests installs
        // them.
        invalidateAll();
    }

    @Override
    public final void onItemClick(int index, View view) {
        // Each case reads handler into a local once, so the null check and the call see the same
        // object; with no handler the tap is ignored. Index 1 reaches onApplyClick, indices 2 and
        // 3 reach onFromDateClick, and indices 4 and 5 reach onToDateClick.
        switch (index) {
            case 1: {
                    FilterSellerClickListener handler = this.handler;
                    boolean haveHandler = (handler != null ? true : false);
                    if (haveHandler) {
                        handler.onApplyClick(view);
                    }
                }
                break;
            case 2: {
                    FilterSellerClickListener handler = this.handler;
                    boolean haveHandler = (handler != null ? true : false);
                    if (haveHandler) {
                        handler.onFromDateClick(view);
                    }
                }
                break;
            case 3: {
                    FilterSellerClickListener handler = this.handler;
                    boolean haveHandler = (handler != null ? true : false);
                    if (haveHandler) {
                        handler.onFromDateClick(view);
                    }
                }
                break;
            case 4: {
                    FilterSellerClickListener handler = this.handler;
                    boolean haveHandler = (handler != null ? true : false);
                    if (haveHandler) {
                        handler.onToDateClick(view);
                    }
                }
                break;
            case 5: {
                    FilterSellerClickListener handler = this.handler;
                    boolean haveHandler = (handler != null ? true : false);
                    if (haveHandler) {
                        handler.onToDateClick(view);
                    }
                }
                break;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns bit 4 alone, which passes both tests in executeBindings: 4 & 6 = 4 and 4 & 4
            // = 4, so listeners and visibility are both redone.
            dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit means a rebind pass has not yet consumed the recorded changes.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Two variable ids are accepted; any other id returns false, and a value of the wrong type
        // fails in the cast with ClassCastException.
        if (BR.filterHandler == variableId) {
            setHandler((FilterSellerClickListener) variable);
        }
        else if (BR.selected == variableId) {
            setSelected((Boolean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setSelected(@Nullable Boolean selected) {
        this.selected = selected;
        synchronized(this) {
            // Bit 2 reaches only the visibility block. Example: setSelected(TRUE) after the first
            // pass leaves flags 2, so 2 & 6 = 2 runs the visibility update while 2 & 4 = 0 skips
            // listener setup.
            dirtyFlags |= 2;
        }
        notifyPropertyChanged(BR.selected);
        super.requestRebind();
    }
    @Override
    public void setHandler(@Nullable FilterSellerClickListener handler) {
        this.handler = handler;
        synchronized(this) {
            // Bit 1 matches neither mask, so the pass after setHandler changes no view; the new
            // handler is used on the next tap.
            dirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.filterHandler);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so a setter that runs during the pass sets fresh bits
        // and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        Boolean selected = this.selected;
        boolean isSelected = false;
        boolean isNotSelected = false;

        if ((dirtyFlags & 6) != 0) {
            // safeUnbox turns a null selected into false. Example: selected null gives isSelected
            // false and isNotSelected true; selected TRUE gives true and false. The second call
            // always receives a non-null Boolean, so it returns the negation unchanged.
            isSelected = ViewDataBinding.safeUnbox(selected);
            isNotSelected = ViewDataBinding.safeUnbox(Boolean.valueOf(!isSelected));
        }
        // Runs on the first pass and after each invalidateAll; setting the same listener objects
        // again just replaces them.
        if ((dirtyFlags & 4) != 0) {
            this.applyButton.setOnClickListener(this.applyClickListener);
            this.escrowRow.setOnClickListener(this.escrowRowClickListener);
            this.fromDateIcon.setOnClickListener(this.fromDateIconClickListener);
            this.toDateIcon.setOnClickListener(this.toDateIconClickListener);
            this.processingRow.setOnClickListener(this.bottomRowClickListener);
        }
        // Uses the same mask as the computation above, so the sections never receive the
        // placeholder false values.
        if ((dirtyFlags & 6) != 0) {
            // the escrow section shows when selected, the other two when not
            ViewBindings.setGoneUnless(this.escrowSection, isSelected);
            ViewBindings.setGoneUnless(this.refundSection, isNotSelected);
            ViewBindings.setGoneUnless(this.processingSection, isNotSelected);
        }
    }

}
