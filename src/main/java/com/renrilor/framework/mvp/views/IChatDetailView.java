/*
 * Declares the callbacks a chat conversation screen receives. These include the initial message
 * list with templates and a paging marker, and the result of each kind of send. They also include
 * upload errors by position, load-more start and stop, online status changes, empty-state switches
 * and voucher dialogs.
 */
package com.renrilor.framework.mvp.views;

import com.garlano.seller.baseui.model.LocalImageData;
import com.renrilor.model.ChatMessageDetail;
import com.renrilor.model.ChatMessageListing;
import com.renrilor.model.ChatMessageObject;
import com.renrilor.model.ChatMessageTopic;

import java.util.List;

import org.jivesoftware.smack.packet.Message;

public interface IChatDetailView {
    /**
     * receivePager is a string, the same type as the page value that
     * IChatDetailPresenter.onLoadChatHistories takes.
     */
    void onInitChatList(List<ChatMessageDetail> chatMessageDetailList, List<String> templates, String receivePager);

    void onSendTextMessageFinished(ChatMessageDetail messageDetail, boolean isSystem);

    void onSendAllImageToSellerFinished(List<String> imageIds, int position);

    void onInitChatListFailure(String message);

    void onDeepCloneMessage(ChatMessageDetail message, ChatMessageTopic messageTopic, String customerFullName, String productId, String avatar);

    void onStartLoadMore();

    void onStopLoadMore();

    void onShowEmptyWhenUserOnline();

    void onHideEmptyView();

    void onShowEmptyWhenUserOffline();

    void onBack();

    void onReceivedMessage(Message xmppMessage, ChatMessageDetail messageDetail);

    void onIsParseArguments(boolean isFromHistory, boolean canCreateReq, ChatMessageListing messageListing, String customerFullName, int shopId, String chatId, String avatar, String customerId, ChatMessageTopic messageTopic, String productId);

    /**
     * position is an int slot, the same kind that onSendImageSucceed receives.
     */
    void onUploadImageError(int position);

    void onReceiveGalleryFinished(ChatMessageDetail messageDetail, List<LocalImageData> receiveMessageObjects);

    void onSendImageSucceed(Message xmppMessage, ChatMessageObject chatMessageImageResponse, int position);

    /**
     * This method, onSendPostbackMessage and onSendObjectMessage take the outgoing Smack packet
     * and return a boolean, while the matching Finished callbacks receive a parsed
     * ChatMessageDetail.
     */
    boolean onSendTextMessage(Message xmppMessage);

    boolean onSendPostbackMessage(Message xmppMessage);

    boolean onSendObjectMessage(Message xmppMessage);

    void onSendPostbackMessageFinished(ChatMessageDetail messageDetail);

    void onSendBotMessageFinished(ChatMessageDetail messageDetail);

    /**
     * A single flag carries the status, while the empty view has separate online and offline
     * methods.
     */
    void onStatusChanged(boolean isOnline);

    void onSendOrderMessageFinished(ChatMessageDetail responseMessage);

    void onSendOrderRatingMessageFinished(ChatMessageDetail orderRatingMessageFinished);

    /**
     * Shows the order voucher dialog for the given topic.
     *
     * @param topic the chat topic
     */
    void onShowOrderVoucherDialog(ChatMessageTopic topic);

    void handleAfterRequestPermission(int type);

    void onNewPage(String newPage);

    void onSendVoucherMessageFinished(ChatMessageDetail response);

    void onShowVoucherDialog(ChatMessageTopic chatMessageTopic);
}
