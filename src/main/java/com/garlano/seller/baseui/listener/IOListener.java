/*
 * Groups callback interfaces shared across screens: back-press handling, success-only and
 * success-or-error result callbacks, notification-driven navigation and notification event
 * tracking. The abstract class holds no state or behaviour; it only namespaces the nested
 * interfaces.
 */
package com.garlano.seller.baseui.listener;

import android.app.Activity;
import android.os.Bundle;

import com.garlano.seller.baseui.framework.model.Notification;
import com.garlano.seller.core.router.PageNavigator;

import java.util.List;

public abstract class IOListener {

    /**
     * Implemented by components that want to react to a back press themselves.
     */
    public interface OnBackPressListener {

        public void onBackPress();
    }

    //Root interface to wrap all success
    public static interface SuccessCallback<T> {

        void success(T result);
    }

    //Root interface to handle error and success.
    public static interface SuccessErrorCallback<T> {

        /**
         * Receives the result when the operation finishes without error.
         */
        void success(T result);

        /**
         * Receives the failure instead of success.
         */
        void error(Exception e);
    }

    /**
     * Navigation entry points that notification handling calls to open chat, seller comments or a
     * page resolved from a string or URL.
     */
    public interface INotiParent {
        void startChatDetail(String userId, String userName, String avatar, Bundle bundle, String orderNumber, Boolean isOffer, String price,String productId,String productName,String productImage);

        /**
         * Resolves the page string through the given PageNavigator; isBackMainActivity and the
         * Notification are passed on to the implementation.
         */
        void parseAndGoToPage(Activity activity, PageNavigator navigator, String page, boolean isBackMainActivity, Bundle extra, Notification notification);

        void startSellerCommentActivity(Activity activity);

        /**
         * Like startChatDetail, but takes an order id and passes product details as lists instead
         * of single strings.
         */
        void startChatDetail2(String userId, String userName, String avatar, Bundle bundle, String orderNumber, String orderId, Boolean isOffer, List<Float> productPrices, List<String> productIds, List<String> productNames, List<String> productImages);

        /**
         * Resolves a URL rather than a page name; isHomePushCase marks the home-push entry path.
         */
        void parseAndGoToPageFromOrderModule(Activity activity, PageNavigator navigator, String url, boolean isHomePushCase);
    }

    /**
     * Implemented by notification handlers that report an analytics event.
     */
    public interface INotification
    {
        void sendGAEventTracking();
    }

}
