/*
 * Data-binding view model for one row in the order list. It exposes display values derived from
 * the wrapped Order and handles row clicks. Every getter reads the current order, so setOrder
 * swaps it and calls notifyChange to make the binding re-read all @Bindable properties. Row clicks
 * go to the adapter's listener, and detail clicks route to the order detail screen through the
 * navigator.
 */
package com.garlano.seller.order.item;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.garlano.seller.core.helper.NumberFormatter;
import com.garlano.seller.core.router.PageNavigator;
import com.garlano.seller.order.R;
import com.garlano.seller.order.status.StatusColors;
import com.garlano.seller.order.features.model.Order;
import com.garlano.seller.order.features.view.listing.OrderListingAdapter;
import com.garlano.seller.order.v4.helpers.OrderDateTimeHelper;

public class OrderItemViewModel extends BaseObservable {
    private Order order;
    private final Context context;
    private final PageNavigator navigator;
    private final OrderListingAdapter.OrderActionListener listener;

    public OrderItemViewModel(Context context, final PageNavigator navigator, Order order, OrderListingAdapter.OrderActionListener orderActionListener) {
        this.navigator = navigator;
        this.context = context;
        this.listener = orderActionListener;
        setOrder(order);
    }

    @Bindable
    public String getRemainingTimeText() {
        // No formatting is applied. For example, a remaining value of 5 shows as "5h".
        return order.getConfirmRemainingTimestamp() + "h";
    }

    @Bindable
    public String getOrderNumber() {
        return order.getOrderNumber();
    }

    @Bindable
    public GradientDrawable getStatusBackground() {
        // mutate() gives this row its own drawable state, so setColor does not recolor other views
        // that use the same resource. The fill comes from StatusColors by status id.
        GradientDrawable drawable = (GradientDrawable) context.getResources().getDrawable(R.drawable.bg_with_radius).mutate();
        drawable.setColor(Color.parseColor(StatusColors.getStatusBackground(order.getOrderStatus())));
        return drawable;
    }

    @Bindable
    public String getOrderStatusName() {
        return order.getOrderStatusName();
    }

    @Bindable
    public int getProductCount() {
        // Requires getProducts to be non-null.
        return order.getProducts().size();
    }

    @Bindable
    public String getProductCountLabel() {
        // For example, 3 products gives "(3)".
        return "(" + getProductCount() + ")";
    }

    @Bindable
    public Spanned getTotalAmountText() {
        // Formats the amount, appends the currency sign, and wraps it in a font tag, so the
        // returned Spanned renders in that color.
        return Html.fromHtml("<font color = '#e5101d'>" + NumberFormatter.formatFloat(Float.valueOf(order.getTotalAmount())) + " đ" + "</font>");
    }

    @Bindable
    public int getStatusTextColor() {
        return Color.parseColor(StatusColors.getStatusForeground(order.getOrderStatus()));
    }

    @Bindable
    public String getOrderDateText() {
        return OrderDateTimeHelper.Companion.formatRelativeTime(order.getOrderDateTimestamp());
    }

    @Bindable
    public boolean isPostOfficeOrder() {
        // True only for a post-office order that is not also isDop.
        return order.isPostOffice && !order.isDop();
    }

    @Bindable
    public boolean isWarning() {
        return order.isWarning();
    }

    public void onItemClicked(View v) {
        // A click on the whole row hands the order to the listener rather than navigating.
        listener.onAction(order);
    }

    public void onDetailClicked(View v) {
        Bundle bundle = new Bundle();
        // The detail screen receives only the order number, under the key "orderNumber".
        bundle.putSerializable("orderNumber", order.getOrderNumber());
        navigator.startRoute("OrderDetailFragmentJV.class", bundle, false);
    }

    /**
     * Every bindable property derives from order, so one notifyChange refreshes them all.
     */
    public void setOrder(Order order) {
        this.order = order;
        notifyChange();
    }
}
