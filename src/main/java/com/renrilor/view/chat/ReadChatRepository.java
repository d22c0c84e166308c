/*
 * Stores chat listing entries in a ReadChatDatabase built from the given context. saveMessage logs
 * and inserts one listing, returning the long that insertListing gives back.
 */
package com.renrilor.view.chat;

import android.content.Context;

import com.garlano.seller.core.utils.Logger;
import com.renrilor.model.ChatMessageListing;
import com.renrilor.util.chat.ReadChatDatabase;

public class ReadChatRepository {

    private static ChatRepository mChatRepository;
    private ReadChatDatabase chatDB;
    private Context context;

    public ReadChatRepository(Context context) {
        this.context = context;
        chatDB = new ReadChatDatabase(context);
    }

    public long saveMessage(ChatMessageListing chatMessage){
        Logger.info("count mess");
        return chatDB.insertListing(chatMessage);
    }
}
