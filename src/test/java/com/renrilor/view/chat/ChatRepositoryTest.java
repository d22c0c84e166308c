package com.renrilor.view.chat;

import static org.junit.Assert.assertEquals;

import com.renrilor.SApplication;
import com.renrilor.model.ChatMessageDetail;
import com.renrilor.model.ChatMessageListing;
import com.renrilor.model.ChatMessageObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Chat history kept on the device (ChatDatabase on the chat.db asset): listings, unread counts. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ChatRepositoryTest {

    private static void save(ChatRepository repository, String chatId, String text, int status) {
        ChatMessageDetail detail = new ChatMessageDetail();
        detail.setChatId(chatId);
        detail.setContent(text);
        detail.setOwner("0");
        detail.setTimestamp(String.valueOf(System.nanoTime()));
        detail.setStatusMessage(status);
        ChatMessageListing listing = detail.toListing();
        listing.setShopID(7);
        listing.setPartnerId("7000001");
        repository.saveMessage(listing, detail);
    }

    @Test
    public void unreadChatsAreCountedUntilRead() {
        ChatRepository repository = new ChatRepository(SApplication.getInstance());
        save(repository, "chat-a", "first", 0);
        save(repository, "chat-a", "second", 0);
        save(repository, "chat-b", "hello", 1);

        List<ChatMessageListing> listings = repository.getAllMessageListing(0);
        assertEquals(2, listings.size());
        assertEquals("chat-a", listings.get(0).getChatId());
        assertEquals(2, listings.get(0).getNumUnreadMessages());
        assertEquals(0, listings.get(1).getNumUnreadMessages());
        assertEquals(1, repository.countUnreadConversation(7));
        assertEquals(2, repository.getMessageListing(7, 10, 0).size());
        assertEquals(1, repository.getMessageListing(7, 10, 1).size());

        assertEquals(2, repository.setReadAllMessage("chat-a"));
        assertEquals(0, repository.countUnreadConversation(7));

        assertEquals(1, repository.deleteMessages(new ArrayList<>(Collections.singletonList("chat-b"))));
        assertEquals(1, repository.getAllMessageListing(0).size());
    }

    /** The chat list's line for a chat's last message, by its kind and side. */
    private static String lastLine(String owner, String kind) {
        ChatMessageDetail detail = new ChatMessageDetail();
        detail.setContent("text");
        detail.setOwner(owner);
        detail.setPartnerFullname("Buyer Demo");
        if (kind != null) {
            ChatMessageObject object = new ChatMessageObject();
            object.setType(kind);
            detail.setChatMessageObject(object);
        }
        return detail.toListing().getContent();
    }

    @Test
    public void eachKindOfLastMessageIsSummedUpInTheChatList() {
        assertEquals("text", lastLine("0", null));
        assertEquals("Bạn nhận được sản phẩm từ Buyer Demo", lastLine("0", "products"));
        assertEquals("Bạn nhận được đơn hàng từ Buyer Demo", lastLine("0", "shop_order"));
        assertEquals("Bạn nhận được đánh giá đơn hàng từ Buyer Demo", lastLine("0", "order_rating"));
        assertEquals("Bạn nhận được hình ảnh từ Buyer Demo", lastLine("0", "image"));
        assertEquals("text", lastLine("0", "voucher"));
        assertEquals("text", lastLine("0", "bot"));
        assertEquals("Bạn đã gửi sản phẩm cho Buyer Demo", lastLine("1", "products"));
        assertEquals("Bạn đã gửi đơn hàng cho Buyer Demo", lastLine("1", "shop_order"));
        assertEquals("Bạn đã gửi yêu cầu đánh giá đơn hàng cho Buyer Demo", lastLine("1", "order_rating"));
        assertEquals("Bạn đã gửi hình ảnh cho Buyer Demo", lastLine("1", "image"));
        assertEquals("Bạn đã gửi mã giảm giá cho Buyer Demo", lastLine("1", "voucher"));
    }
}
