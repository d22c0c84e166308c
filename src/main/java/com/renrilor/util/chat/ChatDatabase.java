package com.renrilor.util.chat;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;
import com.garlano.seller.core.utils.Logger;
import com.renrilor.model.ChatMessageDetail;
import com.renrilor.model.ChatMessageListing;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Helper over the "chat.db" file shipped as an asset: chat_listing holds one row per chat, and
 * chat_detail holds its messages linked through chat_id_detail. Each public call opens a handle
 * and closes it before returning.
 */
public class ChatDatabase extends SQLiteAssetHelper {

    private SQLiteDatabase readDatabase;
    private SQLiteDatabase writeDatabase;

    public ChatDatabase(Context context) {
        super(context, "chat.db", null, 1);
    }

    /**
     * ArrayList.toString gives "[a, b, c]", and the brackets are cut off, so ["?", "?", "?"]
     * becomes "?, ?, ?". An empty list gives "".
     */
    private String joinIds(ArrayList<String> ids) {
        String arrayStr = ids.toString();
        return arrayStr.substring(1, arrayStr.length() - 1);
    }

    private SQLiteDatabase openWritable() {
        writeDatabase = getWritableDatabase();
        return writeDatabase;
    }

    /**
     * Only the writable handle is closed, so openWritable must have run first because
     * writeDatabase starts out null. Read handles are closed by the methods that open them.
     */
    @Override
    public void close() {
        writeDatabase.close();
    }

    /**
     * The result counts chats, not messages. A chat counts once when the single row kept for it by
     * GROUP BY is unread. The shop id is an int, so it is concatenated without quoting.
     */
    public int getUnreadCountByShop(int shopId) {
        readDatabase = getReadableDatabase();

        int shopIDInt = shopId;

        String innerQuery = "(SELECT chat_listing.chat_id FROM chat_listing WHERE chat_listing.shop_id = " + shopIDInt + ")";

        // One row per chat of the shop, kept only when that row is unread
        String addColumnQuery = "(SELECT * FROM  (SELECT * FROM chat_detail JOIN " +
                innerQuery + " chat_listing_shop on chat_detail.chat_id_detail = chat_listing_shop.chat_id" +
                " GROUP BY chat_detail.chat_id_detail ) temp_table" +
                " WHERE temp_table.status_message = 0)";

        String query = "SELECT COUNT(*) AS num_notification FROM " + addColumnQuery;

        Cursor c = readDatabase.rawQuery(query, null);
        if (c != null) {
            if (c.moveToFirst()) {
                int count = c.getInt(c.getColumnIndex("num_notification"));
                return count;
            }
        }
        // No row from the cursor reads as zero unread chats.
        return 0;
    }

    /**
     * Deletes listing rows only; their chat_detail rows stay. Three ids build "chat_id IN (?, ?,
     * ?)" with one bound argument per id, so no id text enters the SQL.
     */
    public int deleteListings(ArrayList<String> listings) {
        int removed;
        openWritable();

        String whereClause = "chat_id IN (";
        whereClause += joinIds(new ArrayList<>(Collections.nCopies(listings.size(), "?")));
        whereClause += ")";

        String[] whereArgs = new String[listings.size()];
        for (int i = 0; i < whereArgs.length; i++) {
            whereArgs[i] = String.valueOf(listings.get(i));
        }

        removed = writeDatabase.delete("chat_listing", whereClause, whereArgs);

        close();
        return removed;
    }

    /**
     * Logs only when the table has at least one row, so an empty table logs nothing.
     */
    public void logDetailCount() {
        readDatabase = getReadableDatabase();
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();

        qb.setTables("chat_detail");
        Cursor c = qb.query(readDatabase, null, null, null, null, null, null);
        if (c != null) {
            if (c.moveToFirst()) {
                int count = c.getCount();
                Logger.info("rows in detail = " + count);
            }
        }
    }

    /**
     * Returns one entry per chat with its unread count, most unread first and then newest. The
     * joins are inner, so a chat without any detail row, or a detail row without a listing, is
     * left out.
     */
    public ArrayList<ChatMessageListing> getAllListings(int limit) {

        ArrayList<ChatMessageListing> messageListings = new ArrayList<>();
        readDatabase = getReadableDatabase();

        final String chatListingTable = "chat_listing";
        final String chatDetailTable = "chat_detail";

        final String chatIDListing = chatListingTable + ".chat_id";
        final String chatIDDetailTable = chatDetailTable + ".chat_id_detail";

        // CASE yields 1 only for unread rows and NULL otherwise, and COUNT skips NULL. Statuses 0,
        // 1, 0 count as 2.
        String countUnreadMessages = "(SELECT " + chatIDDetailTable + ", " +
                "COUNT(CASE WHEN " + chatDetailTable + ".status_message = 0 THEN 1 END)  AS num_unread_messages " +
                "FROM " + chatDetailTable + " GROUP BY " + chatIDDetailTable + ")";

        String QUERY ="SELECT " +
                "chat_listing_temp.chat_id, " +
                "chat_listing_temp.customer_id, " +
                "chat_listing_temp.shop_id, " +
                "chat_listing_temp.product_id, " +
                "chat_listing_temp.customer_name, " +
                "chat_listing_temp.customer_avatar, " +
                "chat_listing_temp.message, " +
                "chat_unread_messages." + "num_unread_messages" + ", " +
                "chat_listing_temp.create_at " +
                "FROM  " + countUnreadMessages + " chat_unread_messages JOIN " +
                "(SELECT * FROM " + chatListingTable + " JOIN " + chatDetailTable + " ON " + chatIDListing + " = " + chatIDDetailTable +
                " GROUP BY " + chatIDDetailTable + ") chat_listing_temp" +
                " ON chat_unread_messages.chat_id_detail = chat_listing_temp.chat_id" +
                " ORDER BY chat_unread_messages.num_unread_messages DESC, chat_listing_temp.create_at DESC";


        Cursor c = readDatabase.rawQuery(QUERY, null);
        if ( c != null) {
            if (c.moveToFirst()) {
                do {
                    ChatMessageListing msg = new ChatMessageListing();
                    msg.setChatId(c.getString(c.getColumnIndex("chat_id")));
                    msg.setProductId(c.getString(c.getColumnIndex("product_id")));
                    msg.setShopID(c.getInt(c.getColumnIndex("shop_id")));
                    msg.setPartnerId(c.getString(c.getColumnIndex("customer_id")));
                    msg.setPartnerFullname(c.getString(c.getColumnIndex("customer_name")));
                    msg.setPartnerAvatar(c.getString(c.getColumnIndex("customer_avatar")));
                    msg.setContent(c.getString(c.getColumnIndex("message")));
                    msg.setTimestamp(c.getString(c.getColumnIndex("create_at")));
                    msg.setNumUnreadMessages(c.getInt(c.getColumnIndex("num_unread_messages")));

                    messageListings.add(msg);
                } while (c.moveToNext());
            }
        }
        readDatabase.close();

        return messageListings;
    }

    /**
     * Returns the stored chat_id equal to findId, or "" when no listing row matches. Callers test
     * for that empty result.
     */
    public String findChatId(String findId) {
        String chatId = "";
        readDatabase = getReadableDatabase();
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();

        String selection = "chat_id = ?";
        qb.setTables("chat_listing");
        Cursor c = qb.query(readDatabase, null, selection, new String[]{String.valueOf(findId)}, null, null, null);

        if (c.moveToFirst()) {
            chatId = c.getString(c.getColumnIndex("chat_id"));
        }

        readDatabase.close();
        return chatId;
    }


    private String getOrCreateChatId(ChatMessageListing msg) {
        String chatId = findChatId(msg.getChatId());

        // An empty result means the chat has no listing row yet.
        if (chatId.equals("")) {
            openWritable();

            // The chat's listing row, which the listing and detail queries join on
            ContentValues values = new ContentValues();

            values.put("chat_id", msg.getChatId());
            values.put("shop_id", msg.getShopID());
            values.put("customer_id", msg.getPartnerUsername());
            values.put("product_id", msg.getProductId());
            values.put("customer_name", msg.getPartnerFullname());
            values.put("customer_avatar", msg.getPartnerAvatar());
            writeDatabase.insert("chat_listing", null, values);

            chatId = msg.getChatId();

            close();
        }

        return chatId;
    }

    /**
     * Returns a page of one chat's messages, newest first. The inner join returns messages only
     * while the chat's listing row exists.
     */
    public ArrayList<ChatMessageDetail> getMessageDetails(int offset, int limit, String chatId) {

        String chatName = "chat_listing";

        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        qb.setTables(chatName + " JOIN chat_detail ON chat_id = chat_id_detail");


        // When the chat has no listing row, this lookup yields an empty id and the page comes back
        // empty.
        String chatIdDetail = findChatId(chatId);
        Logger.info("chatID=" + chatIdDetail);

        String whereClauses = "chat_id = ?";

        // Offset 20 with limit 10 becomes "20,10", which returns the 21st to 30th newest messages.
        readDatabase = getReadableDatabase();
        // SQLite reads the limit clause as "offset,count"
        Cursor c = qb.query(readDatabase, null, whereClauses, new String[]{chatIdDetail}, null, null,
                "create_at DESC",  offset + "," + limit);

        ArrayList<ChatMessageDetail> details = new ArrayList<>();

        if (c != null) {
            if (c.moveToFirst()) {
                do {
                    ChatMessageDetail msg = new ChatMessageDetail();
                    msg.setPartnerId(c.getString(c.getColumnIndex("customer_id")));
                    msg.setOwner(c.getString(c.getColumnIndex("customer_type")));
                    msg.setContent(c.getString(c.getColumnIndex("message")));
                    msg.setPartnerAvatar(c.getString(c.getColumnIndex("customer_avatar")));
                    msg.setTimestamp(c.getString(c.getColumnIndex("create_at")));

                    details.add(msg);
                } while (c.moveToNext());
            }
        }
        readDatabase.close();

        Logger.info("sizesize=" + String.valueOf(details.size()));
        return details;
    }

    /**
     * Same row shape as getAllListings, but limited to one shop, ordered only by time, and paged.
     * Offset 40 with limit 20 returns the 41st to 60th newest chats. All three numbers are ints
     * concatenated into the SQL.
     */
    public ArrayList<ChatMessageListing> getListingsByShop(int offset, int limit, int shopIdInt) {
        ArrayList<ChatMessageListing> messageListings = new ArrayList<>();

        readDatabase = getReadableDatabase();

        String chatListingTable = "chat_listing";
        String chatDetailTable = "chat_detail";

        String chatIDListing = chatListingTable + ".chat_id";
        String chatIDDetailTable = chatDetailTable + ".chat_id_detail";

        String countUnreadMessages = "(SELECT " + chatIDDetailTable + ", " +
                "COUNT(CASE WHEN " + chatDetailTable + ".status_message = 0 THEN 1 END)  AS num_unread_messages " +
                "FROM " + chatDetailTable + " GROUP BY " + chatIDDetailTable + ")";

        String innerJoinWithAllCols = "(SELECT * FROM " +
                chatListingTable + " JOIN " + chatDetailTable + " ON " + chatIDListing + " = " + chatIDDetailTable +
                " WHERE " + chatListingTable + ".shop_id = " + shopIdInt +
                " GROUP BY " + chatIDDetailTable + ") " + "chat_listing_temp";

        String QUERY =  "SELECT " +
                "chat_listing_temp.chat_id, " +
                "chat_listing_temp.customer_id, " +
                "chat_listing_temp.shop_id, " +
                "chat_listing_temp.product_id, " +
                "chat_listing_temp.customer_name, " +
                "chat_listing_temp.customer_avatar, " +
                "chat_listing_temp.message, " +
                "chat_unread_messages." + "num_unread_messages" + ", " +
                "chat_listing_temp.create_at " +
                "FROM  " + countUnreadMessages + " chat_unread_messages JOIN " +
                innerJoinWithAllCols +
                " ON chat_unread_messages.chat_id_detail = chat_listing_temp.chat_id" +
                " ORDER BY chat_listing_temp.create_at DESC LIMIT " + limit + " OFFSET " + offset;

        Logger.verbose(QUERY);

        Cursor c = readDatabase.rawQuery(QUERY, null);
        if (c != null) {
            if (c.moveToFirst()) {
                do {
                    ChatMessageListing msg = new ChatMessageListing();
                    msg.setChatId(c.getString(c.getColumnIndex("chat_id")));
                    msg.setProductId(c.getString(c.getColumnIndex("product_id")));
                    msg.setShopID(c.getInt(c.getColumnIndex("shop_id")));
                    msg.setPartnerId(c.getString(c.getColumnIndex("customer_id")));
                    msg.setPartnerFullname(c.getString(c.getColumnIndex("customer_name")));
                    msg.setPartnerAvatar(c.getString(c.getColumnIndex("customer_avatar")));
                    msg.setContent(c.getString(c.getColumnIndex("message")));
                    msg.setTimestamp(c.getString(c.getColumnIndex("create_at")));
                    msg.setNumUnreadMessages(c.getInt(c.getColumnIndex("num_unread_messages")));

                    messageListings.add(msg);
                } while (c.moveToNext());
            }
        }
        readDatabase.close();

        Logger.verbose("messageListings.size = " + String.valueOf(messageListings.size()));
        return messageListings;
    }


    /**
     * Synchronized so that two saves on this instance do not overlap while sharing writeDatabase.
     * insertOrThrow raises SQLException on failure instead of returning -1, so the result is
     * always the new row id.
     */
    public synchronized long saveMessage(ChatMessageListing msg, ChatMessageDetail msgDetail) {

        // This lookup closes its own handle before the writable one is reopened below.
        String chatID = getOrCreateChatId(msg);
        openWritable();

        ContentValues contentValues = new ContentValues();
        contentValues.put("chat_id_detail", chatID);
        contentValues.put("customer_type", msgDetail.getOwner());
        contentValues.put("message", msgDetail.getContent());
        contentValues.put("create_at", msgDetail.getTimestamp());
        contentValues.put("status_message", msgDetail.getStatusMessage());

        long id = writeDatabase.insertOrThrow("chat_detail", null, contentValues);

        Logger.info("save detail = " + msg.getShopID() + ", " + chatID + "," +msg.getProductId()+", "
                +msgDetail.getOwner() + "," +msgDetail.getTimestamp());

        close();
        return id;
    }

    /**
     * Flips status_message from 0 to 1 for the chat and returns how many rows changed. A second
     * call on the same chat returns 0.
     */
    public int markMessagesRead(String chatId) {

        int updated = 0;

        // The chat id as stored in chat_listing. Detail rows are matched against it.
        String chatIdToUpdate = findChatId(chatId);
        openWritable();

        String whereClause = "chat_id_detail = ? AND status_message = 0";

        ContentValues values = new ContentValues();
        values.put("status_message", 1);

        updated = writeDatabase.update("chat_detail", values, whereClause, new String[]{chatIdToUpdate});

        close();
        return updated;
    }
}
