/*
 * Shows the buyer details of an order passed under the "orderInfo" argument, and leaves the screen
 * when that argument is absent. The name and note are filled in, and the phone number is shown as
 * a coloured tappable line only when the order allows calling the customer; tapping it starts a
 * call. The product type decides whether the delivery address or the receiver email is shown,
 * never both.
 */
package com.garlano.seller.order.features.view.detail;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.garlano.seller.baseui.model.ProductVoucher;
import com.garlano.seller.baseui.util.LayoutInfo;
import com.garlano.seller.baseui.view.common.SActionBarAdapter;
import com.garlano.seller.baseui.view.common.SFragment;
import com.garlano.seller.order.R;
import com.garlano.seller.order.action.OrderActions;
import com.garlano.seller.order.features.model.Order;

public class OrderInforFragment extends SFragment {

    private static LayoutInfo pageLayoutInfo = new LayoutInfo();

    public static LayoutInfo getLayoutInfo() {
        pageLayoutInfo.setLayoutId(R.layout.fragment_order_buyer_info);
        pageLayoutInfo.setShowBackBtn(true);
        pageLayoutInfo.setTitle(R.string.title_buyer_info);
        return pageLayoutInfo;
    }

    private Order order;

    private TextView buyerNameText;
    private TextView phoneText;
    private TextView addressText;
    private TextView noteText;
    private View noteWrapper;
    private View addressWrapper;
    private View emailWrapper;
    private TextView emailText;

    /**
     * A missing entry gives false, and onCreate then navigates back. The value is cast straight to
     * Order, so a Serializable of another type would throw ClassCastException.
     */
    private boolean parseArguments() {
        order = (Order) getArguments().getSerializable("orderInfo");
        return order != null;
    }

    @Override
    protected void onCreate() {
        if (!parseArguments()) {
            router.back();
            return;
        }

        buyerNameText = (TextView) findViewById(R.id.customer_name);
        phoneText = (TextView) findViewById(R.id.txt_customer_phone);
        addressText = (TextView) findViewById(R.id.txt_customer_address);
        noteText = (TextView) findViewById(R.id.order_description);
        noteWrapper = findViewById(R.id.description_wrapper);
        addressWrapper = findViewById(R.id.address_wrapper);
        emailWrapper = findViewById(R.id.llEmailWrapperOrderBuyerInfo);
        emailText = (TextView) findViewById(R.id.tvCustomerEmailOrderBuyerInfo);

        if (buyerNameText != null) {
            buyerNameText.setText(order.getBuyerName());
        }
        if (phoneText != null) {
            // canCallCustomer controls both whether the phone line is visible and whether it has a
            // click handler that calls the buyer's number.
            if (order.canCallCustomer()) {
                phoneText.setVisibility(View.VISIBLE);
                // The mask removes the alpha byte before the colour is turned into hex for the
                // font tag. For example, an ARGB value of 0xFF336699 becomes 0x336699, which is
                // written as #336699.
                phoneText.setText(Html.fromHtml("- <font color='#"
                        + Integer.toHexString(getContext().getResources().getColor(R.color.trueBlue) & 0x00ffffff)
                        + "'>" + order.getBuyerPhone() + "</font>"));

                phoneText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        OrderActions.callCustomer(getActivity(), order.getBuyerPhone());
                    }
                });
            } else {
                phoneText.setVisibility(View.GONE);
            }
        }

        if (noteWrapper != null) {
            // The note block appears only for a non-null, non-empty note; otherwise the whole
            // wrapper is hidden.
            if (order.getNote() != null && !"".equals(order.getNote())) {
                noteWrapper.setVisibility(View.VISIBLE);
                noteText.setText(order.getNote());
            } else {
                noteWrapper.setVisibility(View.GONE);
            }
        }

        // E-voucher orders show the email and hide the address, and every other type does the
        // reverse. Both the wrappers and the inner text views are toggled, each guarded separately
        // against a missing view.
        boolean isEvoucher = ProductVoucher.ProductType.from(order.getSaleProductType()).isEVoucher();
        if (addressWrapper != null) {
            addressWrapper.setVisibility(isEvoucher ? View.GONE : View.VISIBLE);
        }

        if (emailWrapper != null) {
            emailWrapper.setVisibility(isEvoucher ? View.VISIBLE : View.GONE);
        }

        if (emailText != null) {
            emailText.setText(order.getReceiverEmail());
            emailText.setVisibility(isEvoucher ? View.VISIBLE : View.GONE);
        }

        if (addressText != null) {
            addressText.setText(order.getBuyerAddress());
            addressText.setVisibility(isEvoucher ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public SActionBarAdapter getSActionBarAdapter() {
        return null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        layoutInfo = getLayoutInfo();
    }
}
