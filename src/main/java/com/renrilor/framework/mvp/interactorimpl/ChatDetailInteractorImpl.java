/*
 * Fetches a chat partner's online status and pages of message history, turning manager callbacks
 * into IFinished callbacks. onDoGetChatStatus asks ChatManager for the partner's status only when
 * the partner id is non-empty and differs from the current user's id. It then reduces the answer
 * to 1 (online) or 0 (offline) through checkOnline. The message list and templates pass through
 * unchanged. onDoLoadChatHistory asks XmppChat for one history page and reverses it before handing
 * it on with the next cursor and the templates.
 */
package com.renrilor.framework.mvp.interactorimpl;

import android.text.TextUtils;

import com.garlano.seller.core.callback.ResultCallback2;
import com.renrilor.framework.managers.ChatManager;
import com.renrilor.framework.mvp.interactors.IChatDetailInteractor;
import com.renrilor.model.ChatDetailV6;
import com.renrilor.model.ChatMessageDetail;
import com.renrilor.model.ChatMessageListing;
import com.renrilor.model.ChatStatus;
import com.renrilor.view.chat.XmppChat;

import java.util.Collections;
import java.util.List;

public class ChatDetailInteractorImpl implements IChatDetailInteractor {
    public static final int MY_PERMISSIONS_REQUEST = 100;

    @Override
    public void onDoGetChatStatus(final String partnerId, final List<ChatMessageDetail> chatMessageDetails, final IFinished fFinished, final List<String> templates) {
        // Prefixing "" turns ChatMessageListing.userId into a string for the comparison; an empty
        // id, or the user's own id, goes straight to the failure callback without a request.
        if (!TextUtils.isEmpty(partnerId) && !partnerId.equals("" + ChatMessageListing.userId)) {
            ChatManager.getInstance().getChatStatus(partnerId, new ResultCallback2<List<ChatStatus>>() {
                                        @Override
                                        public void onSucceed(List<ChatStatus> response) {
                                            boolean isOnline = checkOnline(partnerId, response);
                                            if (isOnline) {
                                                fFinished.onGetChatStatusSucceed(1, chatMessageDetails);
                                            } else {
                                                fFinished.onGetChatStatusSucceed(0, chatMessageDetails);
                                            }
                                        }

                                        @Override
                                        public void onFailed(String errorCode, String message) {
                                            fFinished.onGetChatStatusFailure(chatMessageDetails, message, templates);                                              }
                                    }
            );
        } else {
            fFinished.onGetChatStatusFailure(chatMessageDetails, "listMsg is null", templates);
        }

    }

    @Override
    public void onDoLoadChatHistory(String shopId, final String partnerId, String boxId, final String current, final String cursor, final IFinished iFinished, int paging) {
        XmppChat.getInstance().getChatDetail(shopId, boxId, current, new ResultCallback2<ChatDetailV6>() {
            @Override
            public void onFailed(String errorCode, String message) {
                iFinished.onLoadChatHistoriesFailure(message);
            }

            @Override
            public void onSucceed(ChatDetailV6 response) {
                // When the history is null, the failure callback fires.
                if (response.getHistory() != null) {
                    List<ChatMessageDetail> historyResponse = response.getHistory();
                    // Collections.reverse reorders the list in place, so the first message
                    // received becomes the last one delivered.
                    Collections.reverse(historyResponse);
                    // The cursor passed back comes from the response's paging, not from the cursor
                    // parameter.
                    iFinished.onLoadChatHistoriesSucceed(partnerId,historyResponse, response.getPaging().getCursor(),response.getTemplates());
                } else {
                    iFinished.onLoadChatHistoriesFailure("history is null");
                }
            }
        }, paging);
    }

    private boolean checkOnline(String partnerId, List<ChatStatus>listOnline) {
        String affiliateId = "" + partnerId;
        for (ChatStatus otherList : listOnline) {
            String otherAffiliateId = otherList.getUserName().split("@chat")[0];
            if (otherAffiliateId.equals(affiliateId)) {
                if (otherList.getStatus().equals("available")) {
                    return true;
                }
            }
        }

        return false;
    }
}
