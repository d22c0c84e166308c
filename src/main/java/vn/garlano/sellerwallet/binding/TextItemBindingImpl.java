/*
 * Binds a single text item: it resolves a linear root and the inherited title view, and shows the
 * text given to setText after passing it through UiUtils.formatMoneyInput. setText sets bit 0x1
 * and invalidateAll sets bit 0x2, both under the instance lock. executeBindings formats and
 * applies the text whenever either bit is pending.
 */
package vn.garlano.sellerwallet.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class TextItemBindingImpl extends TitleTextBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * All bits start set until the constructor's invalidateAll replaces them with 0x2.
     */
    private long mDirtyFlags = -1;
    @NonNull
    private final LinearLayout rootLayout;

    public TextItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: 0 is the root layout and 1 the title view, both found by binding tags.
        this(bindingComponent, root, ViewDataBinding
                .mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    /**
     * Stores the raw string in the inherited titleText field; formatting happens only when the
     * binding pass runs.
     */
    public void setText(@Nullable String text) {
        this.titleText = text;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(vn.garlano.sellerwallet.BR.text);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String text = null;
        // Read outside the lock, so the pass shows the latest titleText even if it changed after
        // the bits were taken.
        java.lang.String finalTitle = titleText;
        java.lang.String javaLangStringTitle = null;

        // The mask 0x3 covers both bits. For example, flags of 0x1 after setText give 0x1 & 0x3 =
        // 1, so the text is formatted; with no bits set, nothing runs.
        if ((dirtyFlags & 0x3L) != 0) {
            javaLangStringTitle = vn.garlano.sellerwallet.data.ui.UiUtils.formatMoneyInput(finalTitle);
            text = javaLangStringTitle;
        }
        // Same mask as above, so text always holds the formatted value when it is applied.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.title, text);
        }
    }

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
            // Replaces the pending bits with 0x2, which is inside the 0x3 mask, so a full
            // invalidation reapplies the current text.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only the text id is accepted; a non-String value throws ClassCastException, and other
        // ids return false.
        if (vn.garlano.sellerwallet.BR.text == variableId) {
            setText((java.lang.String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    private TextItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 goes to the parent as the title view; slot 0 is kept here as the root layout.
        super(bindingComponent, root, 0
                , (TextView) bindings[1]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Clears the binding tag on the title view now that it has been found.
        this.title.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
