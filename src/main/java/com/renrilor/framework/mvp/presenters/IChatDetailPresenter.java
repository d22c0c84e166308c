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

/**
 * Contract for the chat detail screen. Most send methods repeat the same topic, user and store
 * context with each call.
 */
public interface IChatDetailPresenter {

    void onCreate(Bundle bundle);

    void onDestroy();

    void onSendPostbackMessageEvent(String userId, String title, String payload, String chatId, String userName, String buyerAvatar);

    /**
     * Receives the raw Smack XMPP packet together with its parsed detail and the ids of the topic
     * and the other party.
     */
    void onReceivedMessage(Message message, ChatMessageDetail detail, String topicId, String friendId);

    void onSendDisplayedNotificationEvent(Message message, ChatMessageDetail detail);

    void onSendBotMessageEvent(boolean isOnline, int type, String topicId, String userId, String userName, String buyerAvatar, String storeId, String shopUrl, String price, ChatMessageTopic topic, ChatMessageBot messageBot);

    void onSendChatImageEvent(List<String> list, int type, boolean isOnline, String topicId, String userId, String userName, String buyerAvatar, String storeId, String shopUrl, String price, ChatMessageTopic topic);

    void onUploadImageToServerEvent(List<LocalImageHolder> list);

    void onCheckPermission(int type);

    void onSendOrderMessageEvent(boolean isOnline, int type, String topicId, String userId, String userName, String buyerAvatar, String storeId, String shopUrl, String price, ChatMessageTopic topic, ChatOrder chatOrder);

    /**
     * This is the only method that takes the list adapter itself, next to the topic context and an
     * isLocal flag.
     */
    void onReceiveGalleryEvent(List<LocalImageData> list, String topicId, int type, String userId, String userName, String buyerAvatar, String storeId, ChatMessageTopic topic, boolean isLocal, ChatDetailAdapter adapter);

    void onSendOrderRatingMessageEvent(boolean isOnline, int type, String topicId, String userId, String userName, String buyerAvatar, String storeId, String shopUrl, String price, ChatMessageTopic topic, ChatMessageObjectItem messageOrderRating);

    void onShowChatImage(String image, ArrayList<String> listImage);

    /**
     * The only send method that returns a result to the caller. The text is passed in as
     * textContent.
     */
    boolean onSendTextMessageEvent(boolean isOnline, int type, String topicId, String userId, String userName, String buyerAvatar, String storeId, String shopUrl, String price, String textContent, ChatMessageTopic topic, boolean isLocal);

    void onSendNotificationEvent(ChatMessageDetail detail);

    /**
     * Here receiverId takes the slot that price fills in the other send methods.
     * onSendVoucherMessageEvent has the same shape.
     */
    void onSendProductsMessageEvent(boolean isOnline, int type, String topicId, String userId, String userName, String buyerAvatar, String storeId, String shopUrl, String receiverId, ChatMessageTopic topic, List<ChatProduct> productList);

    void onSendVoucherMessageEvent(boolean isOnline, int type, String topicId, String userId, String userName, String buyerAvatar, String storeId, String shopUrl, String receiverId, ChatMessageTopic topicBuyer, ChatMessageObjectItem item);

    /**
     * lastPage and flag are strings. The page number is an int that travels with a Pager.
     */
    void onLoadChatHistories(String topicId, String lastPage, String flag, String jid, Pager pager, int page);
}
