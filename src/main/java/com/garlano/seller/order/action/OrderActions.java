/*
 * Sends seller order actions to the server, reloads a single order from its detail endpoint, and
 * opens the phone dialer for a customer, logging analytics events along the way. confirmAction and
 * performAction both go through submitAction, which builds an action request, subscribes a
 * CustomizedObserver bound to the activity, and then logs the action. performAction reduces the
 * listener's result to a success or a failure Runnable. refreshOrder parses the returned JSON into
 * an Order and applies it to the given instance on the main thread. Analytics events go to both
 * Google Analytics and Firebase, and only when a stored profile loads.
 */
package com.garlano.seller.order.action;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.garlano.module.features.base.response.model.SDBaseResponseModel;
import com.garlano.module.features.base.response.result.ISDResultResponseListener;
import com.garlano.module.features.base.response.wrapper.ISDResponseWrapper;
import com.garlano.module.features.utils.GlobalEventObserver;
import com.garlano.seller.baseui.dataservice.CustomizedObserver;
import com.garlano.seller.core.ProfileData;
import com.garlano.seller.core.SessionManager;
import com.garlano.seller.core.helper.ThreadUtils;
import com.garlano.seller.core.tracking.GoogleAnalyticsTracker;
import com.garlano.seller.core.firebase.FirebaseTracker;
import com.garlano.seller.core.model.SellerResult;
import com.garlano.seller.core.model.SellerResultResponse;
import com.garlano.seller.core.model.ServerModel;
import com.garlano.seller.order.api.request.OrderApiProvider;
import com.garlano.seller.order.api.request.OrderRequests.OrderActionRequest;
import com.garlano.seller.order.api.request.OrderRequests.SellerOrderDetailRequest;
import com.garlano.seller.order.features.model.Order;
import com.garlano.seller.order.features.model.OrderAction;

public class OrderActions {

    /**
     * Logs the call event only when a profile is stored, then opens the dialer with the number
     * filled in. ACTION_DIAL shows the number without placing the call.
     */
    public static void callCustomer(Activity activity, String phoneNumber) {
        ProfileData profile = SessionManager.getInstance().loadProfile();

        if (profile != null) {
            // The label reads "Shop call customer - <profile name> - <store id>". The Firebase
            // event sends the name and the store id as separate values.
            String label = "Shop call customer - " + profile.getName() + " - " + SessionManager.getInstance().getStoreIdString();
            GoogleAnalyticsTracker.getInstance().sendEvent("order", "shop_call_customer", label);
            FirebaseTracker.getInstance().logEvent("shop_call_customer", "order", profile.getName(), SessionManager.getInstance().getStoreIdString());
        }

        Intent callIntent = new Intent(Intent.ACTION_DIAL);
        callIntent.setData(Uri.parse("tel:" + phoneNumber));
        activity.startActivity(callIntent);
    }

    /**
     * Passes null as the failure Runnable, so the caller hears nothing when the action fails.
     */
    public static void confirmAction(Activity activity, OrderAction orderAction, @NonNull Runnable callback) {
        performAction(activity, orderAction, callback, null);
    }

    /**
     * Success is decided by errorMsg alone. A null or empty message runs onSuccess, and any
     * non-empty text runs onFailed if one was given.
     */
    public static void performAction(Activity activity, OrderAction orderAction, @NonNull Runnable onSuccess, Runnable onFailed) {
        submitAction(activity, orderAction, new ISDResultResponseListener<ServerModel>() {
            @Override
            public void onResultResponse(ISDResponseWrapper<SDBaseResponseModel> responseWrapper, String errorMsg) {
                if (errorMsg != null && errorMsg.length() > 0) {
                    if (onFailed != null) onFailed.run();
                    return;
                }

                onSuccess.run();
            }
        });
    }

    /**
     * logOrderAction runs after subscribe returns and does not depend on the server's answer, so
     * analytics record each submitted action whatever its outcome.
     */
    public static void submitAction(Activity activity, OrderAction orderAction, @NonNull ISDResultResponseListener<ServerModel> listener) {
        OrderActionRequest orderActionRequest = OrderApiProvider.getInstance().newOrderActionRequest();
        orderActionRequest.setAction(orderAction);

        orderActionRequest.execute().subscribe(new CustomizedObserver<SellerResultResponse>() {
            @Override
            public void onNext(SellerResultResponse result) {
                super.onNext(result);
                boolean success = result.getSuccess();
                // A response with success false is routed through this observer's onError,
                // carrying the server's message or "error" when there is none. The listener then
                // gets onFailed on the same path as transport errors.
                if (!success) {
                    onError(new Throwable(result.getError() != null ? result.getError().getMessage() : "error"));
                } else {
                    if (listener != null) {
                        // Repackages the response as a ServerModel. The status is the numeric
                        // status code as text, and the version is always "1".
                        ServerModel serverModel = new ServerModel();
                        serverModel.setMessage(result.getError() != null ? result.getError().getMessage() : "error");
                        serverModel.setResult(result.getResult());
                        serverModel.setStatus(String.valueOf(result.getStatusCode()));
                        serverModel.setVersion(String.valueOf(1));
                        listener.onSucceed(serverModel);
                    }
                }

                // Broadcast after every response that reaches onNext, accepted or rejected. Errors
                // that go straight to onError without passing through onNext do not send it.
                GlobalEventObserver.getInstance().sendEvent("global_event", null);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // The failure code argument is always empty, so only the message carries detail.
                listener.onFailed("", e.getMessage());
            }
        }.setContext(activity));
        logOrderAction(activity, orderAction);
    }

    /**
     * Returns without a request, and without running onSuccess, when the order or its number is
     * null.
     */
    public static void refreshOrder(Context context, Order order, Runnable onSuccess) {
        if (order == null || order.getOrderNumber() == null)
            return;
        SellerOrderDetailRequest request = OrderApiProvider.getInstance().newSellerOrderDetailRequest();
        request.setOrderNumber(order.getOrderNumber());
        // Both the order number and the numeric id are sent with the request.
        request.setOrderId(order.getId());

        request.execute().subscribe(new CustomizedObserver<SellerResult>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onNext(SellerResult result) {
                super.onNext(result);
                // A null parse result or an id of 0 counts as failure and goes to onError, so
                // onSuccess does not run in that case.
                Order refreshedOrder = new Gson().fromJson(result.getResultJson(), Order.class);
                if (refreshedOrder == null || refreshedOrder.getId() == 0)
                    onError(new Throwable());
                else
                    ThreadUtils.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            order.updateData(refreshedOrder);
                            onSuccess.run();
                        }
                    });
            }
        }.setContext(context));
    }

    /**
     * Turns the action string into a tracker event name and label. It returns early when no
     * profile is stored.
     */
    private static void logOrderAction(Activity activity, OrderAction orderAction) {
        ProfileData profile = SessionManager.getInstance().loadProfile();

        if (profile == null) return;

        String shopId = SessionManager.getInstance().getStoreIdString();
        String name = profile.getName();

        // init empty tracker names
        String label = "";
        String action = "";

        // The string switch needs a non-null action. Any value other than the four listed leaves
        // both strings empty.
        switch (orderAction.getAction()) {
            case "Cancel":
                label = "Shop cancel order - " + name + " - " + shopId;
                action = "shop_cancel_order";
                break;
            case "Processing":
                label = "Shop confirm order - " + name + " - " + shopId;
                action = "shop_confirm_order";
                break;
            case "Delayed":
                label = "Shop delay order - " + name + " - " + shopId;
                action = "shop_delay_order";
                break;
            case "Splitting":
                label = "Shop split order - " + name + " - " + shopId;
                action = "shop_split_order";
                break;
        }

        // Events are sent only for a recognised action and a non-null activity. For example,
        // "Delayed" sends shop_delay_order.
        if (!action.equals("") && !label.equals("") && activity != null) {
            GoogleAnalyticsTracker.getInstance().sendEvent("order", action, label);
            FirebaseTracker.getInstance().logEvent(action, "order", name, shopId);
        }
    }
}
