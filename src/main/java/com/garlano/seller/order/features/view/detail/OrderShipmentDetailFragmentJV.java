/*
 * Shows the shipment log for one order and, when a carrier page and tracking number are known, a
 * button that opens that page. parseArguments reads three arguments but requires only orderNumber.
 * onCreate sets up the button, then requests the log by order code, converts each result map into
 * an OrderShipmentStatus and binds them through a new ShipmentStatusAdapter. The loading view is
 * hidden whether the request succeeds or fails.
 */
package com.garlano.seller.order.features.view.detail;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.internal.LinkedTreeMap;
import com.garlano.seller.baseui.dataservice.CustomizedObserver;
import com.garlano.seller.baseui.util.LayoutInfo;
import com.garlano.seller.baseui.view.common.CoreButton;
import com.garlano.seller.baseui.view.common.SActionBarAdapter;
import com.garlano.seller.baseui.view.common.SFragment;
import com.garlano.seller.core.tracking.GoogleAnalyticsTracker;
import com.garlano.seller.core.firebase.FirebaseTracker;
import com.garlano.seller.core.model.SellerResultResponse;
import com.garlano.seller.order.R;
import com.garlano.seller.order.api.request.OrderApiProvider;
import com.garlano.seller.order.api.request.OrderRequests.OrderCodeRequest;
import com.garlano.seller.order.features.model.OrderShipmentStatus;

import java.util.ArrayList;
import java.util.List;

public class OrderShipmentDetailFragmentJV extends SFragment {

    /**
     * One LayoutInfo shared by every instance; getLayoutInfo rewrites its fields and returns that
     * same object.
     */
    private static LayoutInfo layoutInfoCache = new LayoutInfo();

    public static LayoutInfo getLayoutInfo() {
        layoutInfoCache.setLayoutId(R.layout.fragment_order_shipment_log);
        layoutInfoCache.setShowBackBtn(true);
        layoutInfoCache.setTitle(R.string.order_shipment_title);
        return layoutInfoCache;
    }

    private String orderNumber;
    private String trackingNumber;
    private String carrierNameUrl;
    private CoreButton shippingInfoButton;
    private RecyclerView shipmentLogRecyclerView;

    /**
     * trackingNumber and carrierNameUrl default to empty strings, which later hide the shipping
     * info button.
     */
    private boolean parseArguments() {

        orderNumber = getArguments().getString("orderNumber", "");
        trackingNumber = getArguments().getString("trackingNumber", "");
        carrierNameUrl = getArguments().getString("carrierNameUrl", "");
        return !orderNumber.equals("");
    }

    private List<OrderShipmentStatus> shipmentStatuses = new ArrayList<>();
    private ShipmentStatusAdapter shipmentAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.layoutInfo = getLayoutInfo();
    }

    /**
     * Reports the same screen name to Google Analytics and Firebase.
     */
    @Override
    public void invokeSendTrackingInformation() {
        GoogleAnalyticsTracker.getInstance().sendScreen("order_detail_transport_info_screen");
        FirebaseTracker.getInstance().logScreenWithShop("order_detail_transport_info_screen", null, null);
    }

    @Override
    protected void onCreate() {

        // Looked up before the argument check so the request callbacks below can hide it.
        View loadingView = findViewById(R.id.filter_relativeLayout_loading);

        if (!parseArguments()) {
            router.back();
            return;
        }
        shippingInfoButton = (CoreButton) findViewById(R.id.btn_shipping_info);
        shipmentLogRecyclerView = (RecyclerView) findViewById(R.id.rv_shipment_log);

        // The button shows only for a non-empty carrier URL other than "#" together with a
        // non-empty tracking number: URL "#" with tracking "ABC" hides it, as does any URL with an
        // empty tracking number.
        if (carrierNameUrl != null && !carrierNameUrl.equals("") && !carrierNameUrl.equals("#")
                && trackingNumber != null && !trackingNumber.equals("")) {
            shippingInfoButton.setVisibility(View.VISIBLE);
            shippingInfoButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // This key matches the one OrderShippingInfoFragmentJV.parseArguments reads
                    // its url from.
                    bundle.putString("order_shipping_info", carrierNameUrl);
                    router.startRoute("OrderShippingInfoFragment.class", bundle, false);
                    //tracking
                    GoogleAnalyticsTracker.getInstance().sendEvent("order_detail_transport_info", "touch_transport_from_logistics", "touch_transport_from_logistics");
                    FirebaseTracker.getInstance().logEvent("touch_transport_from_logistics", "order_detail_transport_info", null, null);
                }
            });
        } else shippingInfoButton.setVisibility(View.GONE);

        if (shipmentLogRecyclerView != null) {
            OrderCodeRequest orderCodeRequest = OrderApiProvider.getInstance().newOrderCodeRequest();
            orderCodeRequest.setOrderCode(orderNumber);
            orderCodeRequest.execute().subscribe(new CustomizedObserver<SellerResultResponse>() {
                @Override
                public void onNext(SellerResultResponse sellerResultResponse) {
                    super.onNext(sellerResultResponse);
                    // Loading is hidden first, before the result is parsed.
                    loadingView.setVisibility(View.GONE);
                    Gson gson = new Gson();
                    List<OrderShipmentStatus> shipmentStatuses = new ArrayList<>();
                    // The result is treated as a list of maps, one per status entry, each turned
                    // into a typed object by a JSON round trip.
                    List<LinkedTreeMap> fees = (List<LinkedTreeMap>) sellerResultResponse.getResult();
                    for (int i = 0; i < fees.size(); i++) {
                        JsonElement element = gson.toJsonTree(fees.get(i)).getAsJsonObject();
                        shipmentStatuses.add(gson.fromJson(element.toString(), OrderShipmentStatus.class));
                    }
                    // The old list is emptied, then the field takes the freshly built list, which
                    // the new adapter wraps.
                    OrderShipmentDetailFragmentJV.this.shipmentStatuses.clear();
                    OrderShipmentDetailFragmentJV.this.shipmentStatuses = shipmentStatuses;
                    shipmentAdapter = new ShipmentStatusAdapter(OrderShipmentDetailFragmentJV.this.shipmentStatuses);
                    shipmentLogRecyclerView.setLayoutManager(new LinearLayoutManager(OrderShipmentDetailFragmentJV.this.getContext(), LinearLayoutManager.VERTICAL, false));
                    shipmentLogRecyclerView.setAdapter(shipmentAdapter);
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    // On error no adapter is set, so the log stays empty and only the loading view
                    // goes away.
                    loadingView.setVisibility(View.GONE);
                }
            }.setContext(getContext()));
        }

    }

    @Override
    public SActionBarAdapter getSActionBarAdapter() {
        return null;
    }
}
