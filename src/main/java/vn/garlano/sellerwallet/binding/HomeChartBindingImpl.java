/*
 * Concrete binding for the home chart card: it toggles the income and expense layouts from the
 * expanded flag and routes taps on two text views to the click handler. Each setter stores a
 * value, sets its dirty bit (0x2 for expanded, 0x4 for item) and requests a rebind, while
 * invalidateAll sets 0x8 for a full pass. executeBindings takes and clears the bits under the
 * lock, then updates only the views whose inputs changed. Taps come back through
 * IndexClickListener into onItemClick, carrying the index each listener was built with.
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

import com.github.mikephil.charting.charts.BarChart;

import vn.garlano.sellerwallet.BR;
import vn.garlano.sellerwallet.R;
import vn.garlano.sellerwallet.data.ui.custom_view.binding.ViewBindings;
import vn.garlano.sellerwallet.data.ui.home.HomeClickListener;
import vn.garlano.sellerwallet.data.ui.home.HomeViewModel;
import vn.garlano.sellerwallet.listener.IndexClickListener;

public class HomeChartBindingImpl extends HomeChartBinding implements IndexClickListener.ClickCallback {
    private long dirtyFlags;
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray sparseViewIds;
    @NonNull
    private final LinearLayout rootLayout;
    @Nullable
    private final View.OnClickListener onClickAction2;
    @Nullable
    private final View.OnClickListener onClickAction1;

    /**
     * bindings holds eight slots: 0 to 4 are the tagged root, layouts and text views, and 5 to 7
     * are found by id through sparseViewIds.
     */
    private HomeChartBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (BarChart) bindings[7],
                (LinearLayout) bindings[2],
                (LinearLayout) bindings[1],
                (TextView) bindings[5],
                (TextView) bindings[4],
                (TextView) bindings[3],
                (TextView) bindings[6]);
        // -1 marks everything dirty until invalidateAll narrows it to the full-rebind bit.
        this.dirtyFlags = -1L;
        this.layoutIncome.setTag(null);
        this.layoutExpense.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.textTotal.setTag(null);
        this.textUnit.setTag(null);
        this.setRootTag(root);
        // executeBindings wires index 2 to textTotal and index 1 to textUnit, and onItemClick
        // switches on these same numbers.
        this.onClickAction2 = new IndexClickListener(this, 2);
        this.onClickAction1 = new IndexClickListener(this, 1);
        this.invalidateAll();
    }

    public HomeChartBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, includedLayouts, sparseViewIds));
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 is the full-rebind bit; it makes executeBindings both apply the expanded flag
            // and attach the click listeners.
            dirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int index, Object object, int sdkInt) {
        // There are no observable fields (count 0), so nothing marks the binding dirty through
        // this path.
        return false;
    }

    @Override
    public final void onItemClick(int index, View view) {
        boolean hasListener;
        // Both indices lead to onTransactionHistoryClick, so tapping textTotal or textUnit has the
        // same effect; item is read at tap time, and a null handler drops the tap.
        switch (index) {
            case 2:
                HomeClickListener homeClickListener2 = this.item;
                hasListener = (homeClickListener2 != null);
                if (hasListener) {
                    homeClickListener2.onTransactionHistoryClick(view);
                }
                break;
            case 1:
                HomeClickListener homeClickListener1 = this.item;
                hasListener = (homeClickListener1 != null);
                if (hasListener) {
                    homeClickListener1.onTransactionHistoryClick(view);
                }
                break;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Dispatches on the BR id; an unknown id leaves every variable unchanged and returns
        // false.
        if (BR.state == variableId) {
            this.setState((HomeViewModel) variable);
        } else if (BR.expanded == variableId) {
            this.setExpanded((Boolean) variable);
        } else if (BR.item == variableId) {
            this.setItem((HomeClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItem(@Nullable HomeClickListener Item) {
        this.item = Item;
        synchronized (this) {
            // No mask in executeBindings tests 0x4, so setting the handler alone updates no view.
            dirtyFlags |= 0x4L;
        }
        this.notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    public void setState(@Nullable HomeViewModel State) {
    }

    @Override
    public void setExpanded(@Nullable Boolean Expanded) {
        this.expanded = Expanded;
        synchronized (this) {
            // 0x2 is the bit that the 0xa mask in executeBindings picks up.
            dirtyFlags |= 0x2L;
        }
        this.notifyPropertyChanged(BR.expanded);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlagsLocal;
        synchronized (this) {
            dirtyFlagsLocal = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        Boolean mExpanded = this.expanded;
        boolean isExpanded = false;
        boolean isExpanded_1 = false;
        // 0xa is 0x8 | 0x2, so the flag is applied on a full rebind or after setExpanded.
        // safeUnbox turns a null flag into false, so with expanded null, layoutIncome gets false
        // and layoutExpense gets true.
        if ((0xaL & dirtyFlagsLocal) != 0L) {
            isExpanded = safeUnbox(mExpanded);
            isExpanded_1 = safeUnbox(!isExpanded);
        }
        if ((0xaL & dirtyFlagsLocal) != 0L) {
            // layoutIncome gets the flag and layoutExpense its negation, so the two layouts always
            // receive opposite values.
            ViewBindings.setGoneUnless(this.layoutIncome, isExpanded);
            ViewBindings.setGoneUnless(this.layoutExpense, isExpanded_1);
        }
        if ((0x8L & dirtyFlagsLocal) != 0L) {
            // Attached only on a full rebind. They read item at click time, so they never
            // need reattaching.
            this.textTotal.setOnClickListener(this.onClickAction2);
            this.textUnit.setOnClickListener(this.onClickAction1);
        }
    }

    static {
        includedLayouts = null;
        sparseViewIds = new SparseIntArray();
        // Only the three untagged views are looked up by id; the other five slots come from tags.
        sparseViewIds.put(R.id.homeNameUser, 5);
        sparseViewIds.put(R.id.tvUnitBalance, 6);
        sparseViewIds.put(R.id.barChart, 7);
    }
}
