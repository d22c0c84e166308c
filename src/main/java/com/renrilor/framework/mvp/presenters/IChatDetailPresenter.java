/*
 * Declares what a chat conversation screen asks of its presenter. It covers loading paged history
 * and handling incoming Smack packets and read notifications. It also covers sending text, image,
 * product, order, rating, voucher, bot and postback messages, and uploading picked images. Most
 * send methods share one long run of parameters (topic flag, shop, customer, product, chat, name,
 * avatar and topic) and put the message-specific object last. The lifecycle starts with onCreate,
 * which takes a Bundle, and ends with onDestroy.
 */
package com.renrilor.framework.mvp.presenters;

import android.os.Bundle;

import com.garlano.seller.baseui.model.LocalImageData;
import com.garlano.seller.baseui.model.Pager;
import com.renrilor.framework.adapters.ChatDetailAdapter;
import com.renrilor.model.ChatMessageBot;
import com.renrilor.model.ChatMessageDetail;
import com.renrilor.model.ChatMessageObjectItem;
import com.renrilor.model.ChatMessageTopic;
import com.renrilor.model.ChatOrder;
import com.renrilor.model.ChatProduct;
import com.renrilor.model.LocalImageHolder;

import java.util.ArrayList;
import java.util.List;

import org.jivesoftware.smack.packet.Message;

public interface IChatDetailPresenter {

    void onCreate(Bundle bundle);

    void onDestroy();

    /**
     * Postback sends carry a title and payload in place of the topic context that the other send
     * methods take.
     */
    void onSendPostbackMessageEvent(String userId, String title, String payload, String chatId, String userName, String buyerAvatar);

    /**
     * Receives the raw Smack XMPP packet together with its parsed detail, the other party's avatar
     * and the chat id.
     */
    void onReceivedMessage(Message message, ChatMessageDetail detail, String avatar, String chatId);

    /**
     * Takes the same packet-and-detail pair as onReceivedMessage, without the avatar or chat id.
     */
    void onSendDisplayedNotificationEvent(Message message, ChatMessageDetail detail);

    void onSendBotMessageEvent(boolean isTopic, int shopId, String customerId, String productId, String productSkuUser, String chatId, String customerFullName, String avatar, String productImageUrl, ChatMessageTopic topic, ChatMessageBot messageBot);

    /**
     * The imageIds and position pair matches the arguments of
     * IChatDetailView.onSendAllImageToSellerFinished.
     */
    void onSendChatImageEvent(List<String> imageIds, int position, boolean isTopic, String customerId, String productId, String productSkuUser, String chatId, String customerFullName, String avatar, String productImageUrl, ChatMessageTopic topic);

    /**
     * Works on LocalImageHolder items, whereas onReceiveGalleryEvent takes LocalImageData.
     */
    void onUploadImageToServerEvent(List<LocalImageHolder> list);

    void onCheckPermission(int requestCode);

    void onSendOrderMessageEvent(boolean isTopic, int shopId, String customerId, String productId, String productSkuUser, String chatId, String customerFullName, String avatar, String productImageUrl, ChatMessageTopic topic, ChatOrder chatOrder);

    /**
     * This is the only method that takes the list adapter itself, next to the topic context and an
     * isTopic flag.
     */
    void onReceiveGalleryEvent(List<LocalImageData> list, String chatId, int shopId, String customerId, String customerFullName, String productId, String avatar, ChatMessageTopic topic, boolean isTopic, ChatDetailAdapter adapter);

    void onSendOrderRatingMessageEvent(boolean isTopic, int shopId, String customerId, String productId, String productSkuUser, String chatId, String customerFullName, String avatar, String productImageUrl, ChatMessageTopic topic, ChatMessageObjectItem messageOrderRating);

    void onShowChatImage(String image, ArrayList<String> listImage);

    /**
     * This is the only send method here that returns a value. Its isSystem flag also appears on
     * IChatDetailView.onSendTextMessageFinished.
     */
    boolean onSendTextMessageEvent(boolean isTopic, int shopId, String customerId, String textContent, String productId, String productSkuUser, String chatId, String customerFullName, String avatar, String productImageUrl, ChatMessageTopic topic, boolean isSystem);

    /**
     * Needs only the parsed detail, unlike onSendDisplayedNotificationEvent, which also takes the
     * raw packet.
     */
    void onSendNotificationEvent(ChatMessageDetail detail);

    void onSendProductsMessageEvent(boolean isTopic, int shopId, String customerId, String productId, String productSkuUser, String chatId, String customerFullName, String avatar, String productImageUrl, ChatMessageTopic topic, List<ChatProduct> productList);

    void onSendVoucherMessageEvent(boolean isTopic, int shopId, String customerId, String productId, String productSkuUser, String chatId, String customerFullName, String avatar, String productImageUrl, ChatMessageTopic topic, ChatMessageObjectItem item);

    /**
     * currentPage is a string. The chat service version is an int that travels with a Pager.
     */
    void onLoadChatHistories(String chatId, String customerId, String currentPage, String userId, Pager pager, int chatServiceId);
}
