package com.renrilor.framework.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garlano.seller.baseui.util.Md5;
import com.garlano.seller.core.CoreApp;
import com.renrilor.R;
import com.renrilor.framework.activities.NoneUserActivity;
import com.renrilor.framework.adapters.ChatListingAdapter;
import com.renrilor.model.ChatMessageExtension;
import com.renrilor.model.ChatMessageListing;
import com.renrilor.view.chat.XmppChat;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The chat list against the local prosody (stubs/start/prosody): a buyer's chat shows and is deleted. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ChatListingFragmentTest {
    private static final String ADDRESS = System.getProperty(XmppChat.ADDRESS_PROPERTY, "127.0.0.1:5222");

    @After
    public void signOut() {
        XmppChat.getInstance().logout();
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            Thread.sleep(25);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Signs the seller in and has the buyer write to the seller; returns their chat id. */
    private static String buyerWrites(String text) throws Exception {
        System.setProperty(XmppChat.ADDRESS_PROPERTY, ADDRESS);
        CoreApp.getInstance().getSessionManager().setDeviceId("device-1");
        CoreApp.getInstance().getSessionManager().setProfileJson("{\"userName\":\"seller.demo\",\"token\":\"seller-chat-token\"}");
        XmppChat.getInstance().connect(null);
        await(() -> XmppChat.getInstance().isConnected());

        String chatId = Md5.getChecksum("7000001@" + XmppChat.SERVICE + "seller.demo@" + XmppChat.SERVICE);
        XMPPTCPConnection buyer = new XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder()
                .setServiceName(XmppChat.SERVICE).setHost(ADDRESS.substring(0, ADDRESS.lastIndexOf(':')))
                .setPort(Integer.parseInt(ADDRESS.substring(ADDRESS.lastIndexOf(':') + 1)))
                .setSecurityMode(ConnectionConfiguration.SecurityMode.disabled)
                .setUsernameAndPassword("7000001", "buyer-chat-token").build());
        buyer.connect();
        buyer.login();
        ChatMessageExtension extension = new ChatMessageExtension();
        extension.setChatId(chatId);
        extension.setUserFullname("Buyer Demo");
        Message message = new Message("seller.demo@" + XmppChat.SERVICE, Message.Type.chat);
        message.setBody(text);
        message.addExtension(extension);
        buyer.sendStanza(message);
        buyer.disconnect();
        Thread.sleep(300);

        return chatId;
    }

    @Test
    public void aBuyersChatIsListedAndCanBeDeleted() throws Exception {
        String chatId = buyerWrites("Do you ship today?");

        NoneUserActivity screen = Robolectric.buildActivity(NoneUserActivity.class).setup().get();
        ChatListingFragment page = new ChatListingFragment();
        screen.getSupportFragmentManager().beginTransaction().replace(R.id.frame_layout_none_user, page).commitNow();
        RecyclerView list = page.requireView().findViewById(R.id.rvChatListing);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        ChatMessageListing first = ((com.renrilor.framework.adapters.ChatListingAdapter) list.getAdapter()).getData().get(0);
        assertEquals(chatId, first.getChatId());
        assertEquals("Do you ship today?", first.getContent());
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        TextView name = list.getChildAt(0).findViewById(R.id.sivChatHistoryPartnerName);
        assertEquals("Buyer Demo", name.getText().toString());

        page.onClickDeleteChatHistory(first);
        new DeleteHistoryClickListener(first, page).okClick();
        await(() -> list.getAdapter().getItemCount() == 0);
    }

    @Test
    public void aChatWhosePartnerIdCarriesTheChatHostIsListedUnderTheIdAlone() throws Exception {
        ChatListingFragment page = openedList();
        RecyclerView list = page.requireView().findViewById(R.id.rvChatListing);
        String timestamp = ((com.renrilor.framework.adapters.ChatListingAdapter) list.getAdapter()).getData().get(0).getTimestamp();

        // The next page brings a chat with no name, whose partner id still carries the chat host.
        ChatMessageListing other = CoreApp.getInstance().getGson().fromJson("{\"chat_id\":\"chat-7000002\",\"content\":\"Hello\",\"timestamp\":\""
                + timestamp + "\",\"is_owner\":\"0\",\"is_read\":0,\"partner_id\":\"7000002" + com.garlano.seller.core.DefineManager.JID_TAIL + "\"}", ChatMessageListing.class);
        page.onGetChatListingSucceed(new java.util.ArrayList<>(java.util.List.of(other)));
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        TextView name = list.getChildAt(1).findViewById(R.id.sivChatHistoryPartnerName);
        assertEquals("7000002", name.getText().toString());
    }

    /** Opens the chat list on the buyer's chat, the only page there is. */
    private static ChatListingFragment openedList() throws Exception {
        buyerWrites("Do you ship today?");
        NoneUserActivity screen = Robolectric.buildActivity(NoneUserActivity.class).setup().get();
        ChatListingFragment page = new ChatListingFragment();
        screen.getSupportFragmentManager().beginTransaction().replace(R.id.frame_layout_none_user, page).commitNow();
        RecyclerView list = page.requireView().findViewById(R.id.rvChatListing);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        page.onLastPage(true);
        return page;
    }

    /** An unread chat (owner "0") or the seller's own reply in it (owner "1"), as the chat server lists it. */
    private static ChatMessageListing chat(String chatId, String partnerId, String name, String owner) {
        return CoreApp.getInstance().getGson().fromJson("{\"chat_id\":\"" + chatId + "\",\"content\":\"Hello\",\"timestamp\":\"1700000000000\",\"is_owner\":\""
                + owner + "\",\"is_read\":0,\"partner_id\":\"" + partnerId + "\",\"partner_fullname\":\"" + name + "\"}", ChatMessageListing.class);
    }

    /** The names the list shows, top to bottom, once laid out and its animations are over. */
    private static List<String> names(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.sivChatHistoryPartnerName)).getText().toString());
        }
        return names;
    }

    @Test
    public void aNextPageOfChatsIsAddedBelowTheRowsAlreadyListed() throws Exception {
        ChatListingFragment page = openedList();
        RecyclerView list = page.requireView().findViewById(R.id.rvChatListing);
        List<String> inserted = new ArrayList<>();
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                inserted.add(positionStart + "+" + itemCount);
            }
        });

        page.onGetChatListingSucceed(new ArrayList<>(List.of(chat("chat-b", "7000002", "Buyer B", "0"), chat("chat-c", "7000003", "Buyer C", "0"))));
        assertEquals(List.of("1+2"), inserted);
    }

    @Test
    public void aMessageInANewChatShowsItAboveTheOthers() throws Exception {
        ChatListingFragment page = openedList();
        RecyclerView list = page.requireView().findViewById(R.id.rvChatListing);
        page.onGetChatListingSucceed(new ArrayList<>(List.of(chat("chat-b", "7000002", "Buyer B", "0"))));
        assertEquals(List.of("Buyer Demo", "Buyer B"), names(list));

        ((ChatListingAdapter) list.getAdapter()).handleIncomingMessage(chat("chat-d", "7000004", "Buyer D", "0"), null, false);
        assertEquals(List.of("Buyer D", "Buyer Demo", "Buyer B"), names(list));
    }

    @Test
    public void aChatTheSellerAnsweredLeavesTheUnreadListAndTheRestStay() throws Exception {
        ChatListingFragment page = openedList();
        RecyclerView list = page.requireView().findViewById(R.id.rvChatListing);
        ChatListingAdapter adapter = (ChatListingAdapter) list.getAdapter();
        page.onGetChatListingSucceed(new ArrayList<>(List.of(chat("chat-b", "7000002", "Buyer B", "0"), chat("chat-c", "7000003", "Buyer C", "0"))));
        assertEquals(List.of("Buyer Demo", "Buyer B", "Buyer C"), names(list));

        // The seller's reply, written elsewhere, reaches the buyer's chat at the top.
        ChatMessageListing first = adapter.getData().get(0);
        adapter.handleIncomingMessage(chat(first.getChatId(), first.getPartnerId(), "Buyer Demo", "1"), null, false);
        assertEquals(List.of("Buyer B", "Buyer C"), names(list));
    }
}
