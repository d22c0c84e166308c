/*
 * Abstract binding base for the home chart card: it exposes the bar chart, the income and expense
 * layouts and three text views as fields, and it declares setters for a click handler, a
 * view-model state and an expanded flag that a subclass implements.
 */
package vn.garlano.sellerwallet.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.github.mikephil.charting.charts.BarChart;

import vn.garlano.sellerwallet.data.ui.home.HomeClickListener;
import vn.garlano.sellerwallet.data.ui.home.HomeViewModel;

public abstract class HomeChartBinding extends ViewDataBinding {
    @NonNull
    public final BarChart barChart;
    @NonNull
    public final LinearLayout layoutIncome;
    @NonNull
    public final LinearLayout layoutExpense;
    @NonNull
    public final TextView textTotal;
    @NonNull
    public final TextView textUnit;
    @NonNull
    public final TextView textBalance;
    /**
     * Read by the subclass when a bound view is tapped; while it is null, taps do nothing.
     */
    @Bindable
    protected HomeClickListener item;
    /**
     * Boxed, so it may be null; HomeChartBindingImpl unboxes a null value as false.
     */
    @Bindable
    protected Boolean expanded;

    protected HomeChartBinding(Object object, View root, int bindingCollection, BarChart barChart, LinearLayout layoutIncome, LinearLayout layoutExpense, TextView homeNameUser, TextView textTotal, TextView textUnit, TextView textBalance) {
        super(object, root, bindingCollection);
        this.barChart = barChart;
        this.layoutIncome = layoutIncome;
        this.layoutExpense = layoutExpense;
        this.textTotal = textTotal;
        this.textUnit = textUnit;
        this.textBalance = textBalance;
    }

    public abstract void setItem(@Nullable HomeClickListener item);

    public abstract void setState(@Nullable HomeViewModel state);

    public abstract void setExpanded(@Nullable Boolean expanded);
}
