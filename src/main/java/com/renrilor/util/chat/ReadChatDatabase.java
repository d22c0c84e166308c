package com.renrilor.util.chat;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;
import com.renrilor.model.ChatMessageListing;

/**
 * Separate asset database "readchat.db" that keeps an unread count per chat id in its own
 * chat_listing table.
 */
public class ReadChatDatabase extends SQLiteAssetHelper {
    private SQLiteDatabase database;

    public ReadChatDatabase(Context context) {
        super(context, "readchat.db", null, 1);
    }

    private SQLiteDatabase openWritable() {
        database = getWritableDatabase();
        return database;
    }

    /**
     * Only valid after openWritable, because database starts out null.
     */
    @Override
    public void close() {
        database.close();
    }

    /**
     * insertOrThrow throws on failure, so the -1 start value is never returned.
     */
    public synchronized long insertListing(ChatMessageListing listing) {
        long id = -1;

        openWritable();
        ContentValues values = new ContentValues();

        values.put("chat_id", listing.getChatId());
        values.put("num_unread", listing.getNumUnreadMessages());

        id = database.insertOrThrow("chat_listing", null, values);

        close();
        return id;
    }
}
