/*
 * Forwards chat storage calls to a ChatDatabase that each instance creates from the given context.
 */
package com.renrilor.view.chat;

import android.content.Context;

import com.garlano.seller.core.utils.Logger;
import com.renrilor.model.ChatMessageDetail;
import com.renrilor.model.ChatMessageListing;
import com.renrilor.util.chat.ChatDatabase;

import java.util.ArrayList;

public class ChatRepository {
    private ChatDatabase chatDB;
    private Context context;
    private static ChatRepository mChatRepository;

    public ChatRepository(Context context){
        this.context = context;
        chatDB  = new ChatDatabase(context);
    }

    /**
     * Returns whatever ChatDatabase.saveMessage reports for the stored listing and detail pair.
     */
    public long saveMessage(ChatMessageListing messageListing, ChatMessageDetail messageDetail){
        Logger.info("count mess");
        return chatDB.saveMessage(messageListing, messageDetail);
    }

    /**
     * Only asks the database to log its detail count; nothing is returned.
     */
    public void getAllMessageDetail(){
        chatDB.logDetailCount();
    }

    public int countUnreadConversation(int partner){

        // The count comes from ChatDatabase.getUnreadCountByShop for the given partner.
        return chatDB.getUnreadCountByShop(partner);
    }

    public ArrayList<ChatMessageListing> getMessageListing(int partner, int limit, int offset){
        // The database call takes offset first, then limit, then partner, which is the reverse of
        // this method's parameter order.
        return chatDB.getListingsByShop(offset, limit, partner);
    }

    public ArrayList<ChatMessageListing> getAllMessageListing(int partner){
        return chatDB.getAllListings(partner);
    }


    public ArrayList<ChatMessageDetail> getMessageByChatProductID(int partnerId, int productId, String chatId){
        return chatDB.getMessageDetails(partnerId, productId, chatId);
    }

    public String getChatID(String chatProductId){
        return chatDB.findChatId(chatProductId);
    }

    public int setReadAllMessage(String chatId){
        return chatDB.markMessagesRead(chatId);
    }

    /**
     * Deletes listings by chat ID and returns the database's result.
     */
    public int deleteMessages(ArrayList<String> chatIdList){
        return chatDB.deleteListings(chatIdList);
    }
}
