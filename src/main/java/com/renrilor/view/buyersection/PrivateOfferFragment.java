/*
 * Shows a private-offer web page and turns the load of a private-offer URL into a native chat
 * screen. parseArguments takes the page address from the "private_offer" argument, and onCreate
 * installs the shared layout info and screen tracking. When the custom web client finishes a page
 * whose URL contains the private-offer marker, it reads the customer and product query parameters
 * and builds a chat listing, with a product topic when a real product is named. It then routes to
 * the chat detail page and steps the web view back. The hardware back event and the action-bar
 * back button both walk the web history before leaving.
 */
package com.renrilor.view.buyersection;

import android.net.UrlQuerySanitizer;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garlano.core.tracking.TrackingTool;
import com.garlano.seller.baseui.util.LayoutInfo;
import com.garlano.seller.baseui.util.Md5;
import com.garlano.seller.baseui.view.common.SActionBarAdapter;
import com.garlano.seller.baseui.view.webview.WebViewFragment;
import com.garlano.seller.core.SessionManager;
import com.garlano.seller.sku.R;
import com.renrilor.model.ChatMessageListing;
import com.renrilor.model.ChatMessageObjectItem;
import com.renrilor.model.ChatMessageTopic;
import com.renrilor.router.Router;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

public class PrivateOfferFragment extends WebViewFragment {

    private SActionBarAdapter actionBarAdapter;
    /**
     * One static instance is shared by every fragment of this class; getLayoutInfo re-applies the
     * same title, layout and back-button settings on each call and returns that same object.
     */
    private static LayoutInfo sharedLayoutInfo = new LayoutInfo();

    public static LayoutInfo getLayoutInfo() {
        sharedLayoutInfo.setTitle(R.string.str_histories_care);
        sharedLayoutInfo.setLayoutId(R.layout.fragment_webview);
        sharedLayoutInfo.setShowBackBtn(true);
        return sharedLayoutInfo;
    }

    @Override
    public boolean backEventCalled() {
        // Returns true to consume the back press while the web view has history; with none left,
        // the base class decides.
        if ( webview.canGoBack() ) {
            webview.goBack();
            return true;
        } else {
            return super.backEventCalled();
        }
    }

    @Override
    public SActionBarAdapter getSActionBarAdapter() {
        // Created once on first request and cached, so later calls return the same adapter.
        if ( actionBarAdapter == null ) {
            actionBarAdapter = new SActionBarAdapter() {
                @Override
                public void backClicked() {
                    if ( webview.canGoBack() ) {
                        webview.goBack();
                    } else {
                        // With no web history left, the router leaves this screen.
                        router.back();
                    }
                }
            };
        }
        return actionBarAdapter;
    }

    @Override
    protected WebViewFragmentWebChromeClient getWebChromeClient() {
        return new WebViewFragmentWebChromeClient(this, true);
    }

    @NonNull
    @Override
    protected WebViewFragmentWebViewClient getWebViewClient() {
        return new PrivateOfferWebViewClient(this);
    }

    private class PrivateOfferWebViewClient extends WebViewFragmentWebViewClient {

        public PrivateOfferWebViewClient(WebViewFragment fragment) {
            super(fragment);
        }

        @Override
        public void onPageFinished(WebView webview, String url) {
            // Only URLs containing this marker are intercepted; any other finished page goes to
            // the base client's handling.
            if ( url.contains("shop#privateoffer/0?")) {

                // unescape goes through URLDecoder, so '+' becomes a space and percent escapes are
                // read as UTF-8; if the charset were unsupported it falls back to the sanitizer's
                // own unescape.
                UrlQuerySanitizer sanitizer = new UrlQuerySanitizer() {
                    @Override
                    public String unescape(String string) {
                        try {
                            return URLDecoder.decode(string, "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            return super.unescape(string);
                        }
                    }
                };
                // No parameter names are registered, so every name is accepted, and values keep
                // every character except NUL.
                sanitizer.setAllowUnregisteredParamaters(true);
                sanitizer.setUnregisteredParameterValueSanitizer(new UrlQuerySanitizer.IllegalCharacterValueSanitizer(
                        UrlQuerySanitizer.IllegalCharacterValueSanitizer.ALL_BUT_NUL_LEGAL
                ));
                // Each parameter name and value is decoded as UTF-8 after the query is split, so
                // percent-encoded values come out as plain text.
                sanitizer.parseUrl(url);

                String customerFptId = sanitizer.getValue("customer_fpt_id");
                String customerName = sanitizer.getValue("customer_name");
                String productName = sanitizer.getValue("product_name");
                String productId = sanitizer.getValue("product_id");
                String productPriceStr = sanitizer.getValue("product_price");
                // Stays 0.0 when product_price is absent or not a number: "abc" leaves 0.0, while
                // "12.5" gives 12.5.
                float productPrice = 0.0f;
                if ( productPriceStr != null ) {
                    try {
                        productPrice = Float.parseFloat(sanitizer.getValue("product_price"));
                    } catch (NumberFormatException e) {
                        // ignore
                    }
                }
                String productImage = sanitizer.getValue("product_img");

                Bundle bundle = new Bundle();

                // Both chat addresses get the same domain suffix, and the chat id comes from
                // Md5.getChecksum of the customer address followed by the session's seller
                // address.
                String customerAddress = customerFptId + "@chat.garlano.vn";
                String mySellerId = SessionManager.getInstance().getSendoId() + "@chat.garlano.vn";
                String jid1Hash = Md5.getChecksum(customerAddress + mySellerId);

                ChatMessageListing chatMessageListing = new ChatMessageListing();
                chatMessageListing.setChatId(jid1Hash);
                chatMessageListing.setPartnerId(customerAddress);
                // The URL carries no avatar parameter, so an empty string is stored.
                chatMessageListing.setPartnerAvatar("");
                chatMessageListing.setPartnerFullname(customerName);

                // attach product info when the offer refers to a product
                if ( !TextUtils.isEmpty(productId) && !TextUtils.isEmpty(productName) && !productId.equals("0") ) {
                    // Reached only when product_id and product_name are both non-empty and
                    // product_id is not "0"; with product_id=0 the chat opens without a topic.
                    ChatMessageTopic topic = new ChatMessageTopic();
                    topic.setType("product");
                    // The timestamp is the current time in milliseconds as text, and the price
                    // below is the parsed float as text, so 12 becomes "12.0".
                    topic.setTimestamp(String.valueOf(System.currentTimeMillis() ));

                    ChatMessageObjectItem item = new ChatMessageObjectItem();
                    item.setImageUrl(productImage);
                    item.setName(productName);
                    item.setFinalPrice(String.valueOf(productPrice));
                    item.setId(productId);

                    chatMessageListing.setProductId(productId);
                    chatMessageListing.setProductImage(productImage);

                    List<ChatMessageObjectItem> items = new ArrayList<>();
                    items.add(item);

                    topic.setItems(items);

                    chatMessageListing.setChatMessageTopic(topic);
                    // The topic travels both inside the listing and as its own "messageTopic"
                    // extra.
                    bundle.putSerializable("messageTopic", topic);
                }

                bundle.putSerializable("messageListing", chatMessageListing);
                router.startRoute(Router.chatDetailPage, bundle);
                // After the chat is opened, the web view steps back off the intercepted page when
                // it has history to go back to.
                if ( PrivateOfferFragment.this.webview.canGoBack() ) {
                    PrivateOfferFragment.this.webview.goBack();
                }

            } else {
                super.onPageFinished(webview, url);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Uses the shared static layout info, re-initialised by getLayoutInfo.
        layoutInfo = getLayoutInfo();
        setTrackingScreen(TrackingTool.ScreenNames.userSkuNoticeHistory, PrivateOfferFragment.class.getName());
    }

    @Override
    protected boolean parseArguments() {
        // Returns false when there are no arguments or "private_offer" is an empty string, and
        // true otherwise; the string is kept in the inherited url field.
        if ( getArguments() == null) return false;

        url = getArguments().getString("private_offer");

        if ( url.equals("") ) {
            return false;
        }

        return true;
    }
}
