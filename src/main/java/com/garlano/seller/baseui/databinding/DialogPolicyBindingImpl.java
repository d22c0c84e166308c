/*
 * Binds the policy dialog layout and restyles its confirm button. mapBindings fills a ten-slot
 * array: slot 0 is the root LinearLayout, slot 1 the confirm button, and slots 2 to 9 come from
 * the id table. setVariable routes BR.labelBtn to setLabelBtn, which only stores the value.
 * executeBindings calls SddsBigBtnLabel.bindStyle on btnConfirm whenever bit 0x2 is pending.
 */
package com.garlano.seller.baseui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garlano.sdds_component.sddsComponent.SddsBigBtnLabel;
import com.garlano.sdds_component.sddsComponent.SddsCheckboxItem;
import com.garlano.sdds_component.sddsComponent.SddsImageView;
import com.garlano.sdds_component.sddsComponent.SddsSendoTextView;
import com.garlano.seller.baseui.BR;
import com.garlano.seller.baseui.R;

public class DialogPolicyBindingImpl extends DialogPolicyBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // btnConfirm has no entry here; it reaches slot 1 through its binding tag, which the
        // constructor clears afterwards.
        sViewsWithIds.put(R.id.ivClose, 2);
        sViewsWithIds.put(R.id.txtTitle, 3);
        sViewsWithIds.put(R.id.svContent, 4);
        sViewsWithIds.put(R.id.txtContent, 5);
        sViewsWithIds.put(R.id.cbPolicy, 6);
        sViewsWithIds.put(R.id.txtPolicyAgree, 7);
        sViewsWithIds.put(R.id.llPolicyError, 8);
        sViewsWithIds.put(R.id.txtPolicyError, 9);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public DialogPolicyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private DialogPolicyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (SddsBigBtnLabel) bindings[1]
            , (SddsCheckboxItem) bindings[6]
            , (SddsImageView) bindings[2]
            , (LinearLayout) bindings[8]
            , (ScrollView) bindings[4]
            , (SddsSendoTextView) bindings[5]
            , (SddsSendoTextView) bindings[7]
            , (SddsSendoTextView) bindings[9]
            , (SddsSendoTextView) bindings[3]
            );
        // The button and root tags were only needed for mapping and are cleared once the slots are
        // read.
        this.btnConfirm.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
        // Any other id returns false so a caller can tell the variable was not accepted; for this
        // id, a value of the wrong type fails at the cast.
        if (BR.labelBtn == variableId) {
            setLabelBtn((SddsBigBtnLabel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLabelBtn(@Nullable SddsBigBtnLabel LabelBtn) {
        // Only the field changes: no dirty bit is set and no rebind is requested, and
        // executeBindings never reads mLabelBtn.
        this.mLabelBtn = LabelBtn;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared under the lock, so an invalidateAll arriving during the
            // pass sets the bit again and schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // 0x2 is set by invalidateAll()
        if ((dirtyFlags & 0x2L) != 0) {
            // The style value passed is the constant 1, independent of labelBtn; the initial
            // all-ones flag also passes this test, so the first pass applies the style too.
            SddsBigBtnLabel.bindStyle(this.btnConfirm, 1);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
