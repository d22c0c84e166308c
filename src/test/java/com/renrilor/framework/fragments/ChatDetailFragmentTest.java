package com.renrilor.framework.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.garlano.seller.baseui.util.Md5;
import com.garlano.seller.baseui.framework.managers.NoneUserManager;
import com.garlano.seller.core.CoreApp;
import com.garlano.seller.core.DefineManager;
import com.garlano.seller.core.ProfileData;
import com.garlano.seller.core.SessionManager;
import com.garlano.seller.core.callback.ResultCallback2;
import com.renrilor.MasterActivity;
import com.renrilor.R;
import com.renrilor.feature.splash.SplashScreenActivity;
import com.renrilor.framework.adapters.ChatDetailAdapter;
import com.renrilor.model.ChatMessageDetail;
import com.renrilor.model.ChatMessageExtension;
import com.renrilor.model.ReceivedChatState;
import com.renrilor.view.chat.XmppChat;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.filter.StanzaTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import standin.SellerBackendServer;

/**
 * One conversation (ChatDetailFragment), and the chat list's settings and a chat's help page, opened
 * from the drawer's chat entry as the seller's main screen routes it after a sign-in against the
 * stand-in back end, against the local prosody (stubs/start/prosody) with the buyer on a second account.
 */
@RunWith(RobolectricTestRunner.class)
// A phone's screen: on Robolectric's default 470dp one the main screen's bars take more than the
// third of the height that the chat page reads as an open keyboard. ChatManager reaches the chat
// service through ApiUrls.chatUrl, fixed when ApiUrls is first loaded: the class gets a sandbox of
// its own (instrumentedPackages), so ApiUrls is loaded here, after the stand-in's address is set.
@Config(sdk = 35, qualifiers = "w411dp-h891dp", instrumentedPackages = "com.renrilor.view.chat.gallery")
public class ChatDetailFragmentTest {
    private static final String ADDRESS = System.getProperty(XmppChat.ADDRESS_PROPERTY, "127.0.0.1:5222");
    private static final String BUYER = "7000001";

    // One stand-in for the class: ChatManager reaches the chat service through ApiUrls.chatUrl, fixed
    // when ApiUrls is first loaded in the sandbox.
    private static SellerBackendServer server;
    private ChatDetailFragment chatPage;
    private java.util.TimeZone zone;
    private XMPPTCPConnection buyer;
    private final List<Message> buyerReceived = new CopyOnWriteArrayList<>();

    @Before
    public void start() throws Exception {
        if (server == null) server = SellerBackendServer.start(0);
        System.setProperty(DefineManager.BACKEND_URL_PROPERTY, server.url());
        System.setProperty(XmppChat.ADDRESS_PROPERTY, ADDRESS);
        buyer = buyerAccount();
        buyer.addAsyncStanzaListener(packet -> buyerReceived.add((Message) packet), StanzaTypeFilter.MESSAGE);
        buyer.connect();
        buyer.login();
    }

    /** The buyer's account on the local prosody, not yet connected. */
    static XMPPTCPConnection buyerAccount() {
        return new XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder()
                .setServiceName(XmppChat.SERVICE).setHost(ADDRESS.substring(0, ADDRESS.lastIndexOf(':')))
                .setPort(Integer.parseInt(ADDRESS.substring(ADDRESS.lastIndexOf(':') + 1)))
                .setSecurityMode(ConnectionConfiguration.SecurityMode.disabled)
                .setUsernameAndPassword(BUYER, "buyer-chat-token").build());
    }

    @After
    public void stop() {
        // The seller leaves the chat, which takes its handlers off the chat engine (onBack: a back
        // press would first close an open panel).
        if (chatPage != null) chatPage.onBack();
        if (zone != null) java.util.TimeZone.setDefault(zone);
        XmppChat.getInstance().logout();
        buyer.disconnect();
        System.clearProperty(DefineManager.BACKEND_URL_PROPERTY);
    }

    @org.junit.AfterClass
    public static void stopBackend() {
        if (server != null) server.stop();
        server = null;
    }

    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            Thread.sleep(25);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The seller's chat address: the user name that the sign-in gave the profile. */
    static String seller() {
        return SessionManager.getInstance().getSendoId() + "@" + XmppChat.SERVICE;
    }

    static String chatId() {
        return Md5.getChecksum(BUYER + "@" + XmppChat.SERVICE + seller());
    }

    /** Signs the seller in as the sign-in page does (NoneUserManager.getAccessToken, then loginV2). */
    static void signIn() throws InterruptedException {
        AtomicReference<String> outcome = new AtomicReference<>();
        ResultCallback2<ProfileData> session = new ResultCallback2<ProfileData>() {
            @Override
            public void onSucceed(ProfileData profileData) {
                CoreApp.getInstance().getSessionManager().setDeviceId(profileData.getToken());
                outcome.set("signed in");
            }

            @Override
            public void onFailed(String code, String message) {
                outcome.set(message);
            }
        };
        NoneUserManager.getInstance().getAccessToken("seller.demo", "Demo@2024", new ResultCallback2<String>() {
            @Override
            public void onSucceed(String sendoToken) {
                CoreApp.getInstance().getSessionManager().setSendoToken(sendoToken);
                NoneUserManager.getInstance().loginV2(CoreApp.getInstance(), "seller.demo", "Demo@2024", session);
            }

            @Override
            public void onFailed(String code, String message) {
                outcome.set(message);
            }
        });
        await(() -> outcome.get() != null);
        assertEquals("signed in", outcome.get());
    }

    private void buyerWrites(String text) throws Exception {
        ChatMessageExtension extension = new ChatMessageExtension();
        extension.setChatId(chatId());
        extension.setUserFullname("Buyer Demo");
        Message message = new Message(seller(), Message.Type.chat);
        message.setBody(text);
        message.addExtension(extension);
        buyer.sendStanza(message);
    }

    static Fragment page(MasterActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_holder);
    }

    private static boolean shows(ChatDetailAdapter adapter, String text) {
        for (ChatMessageDetail message : adapter.getChatMessageList()) {
            if (text.equals(message.getContent())) return true;
        }
        return false;
    }

    /** Signs the seller in and connects; the chat with the buyer starts empty, whatever other tests left on the server. */
    static void signInAndClearTheChat() throws InterruptedException {
        signIn();
        XmppChat.getInstance().connect(null);
        await(() -> XmppChat.getInstance().isConnected());
        deleteChat(chatId());
    }

    /** Takes a chat off the seller's chat list. */
    static void deleteChat(String chatId) throws InterruptedException {
        AtomicBoolean deleted = new AtomicBoolean();
        XmppChat.getInstance().deleteChat(chatId, new ResultCallback2<Integer>() {
            @Override
            public void onSucceed(Integer result) {
                deleted.set(true);
            }

            @Override
            public void onFailed(String code, String message) {
                deleted.set(true);
            }
        });
        await(deleted::get);
    }

    /** The main screen, as the launcher opens it for the signed-in seller. */
    static MasterActivity mainScreen() {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        return Robolectric.buildActivity(MasterActivity.class, next).setup().get();
    }

    /** A chat entry (the action bar's chat button, the drawer's), then the chat list's first row. */
    static ChatDetailFragment openTheFirstChat(MasterActivity master, int entry) throws InterruptedException {
        master.findViewById(entry).performClick();
        await(() -> page(master) instanceof ChatListingFragment && page(master).getView() != null);
        RecyclerView list = page(master).requireView().findViewById(R.id.rvChatListing);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(0).findViewById(R.id.mainView).performClick();
        await(() -> page(master) instanceof ChatDetailFragment && page(master).getView() != null);
        return (ChatDetailFragment) page(master);
    }

    /** Signs the seller in, has the buyer write, and opens their chat from the chat list. */
    private ChatDetailFragment openTheBuyersChat(MasterActivity[] host) throws Exception {
        signInAndClearTheChat();
        buyerWrites("Do you have size M?");
        Thread.sleep(300);

        MasterActivity master = mainScreen();
        host[0] = master;
        ChatDetailFragment chat = openTheFirstChat(master, R.id.sidebar_chat);
        chatPage = chat;
        ListView messages = chat.requireView().findViewById(R.id.chat_content_list);
        await(() -> messages.getAdapter() != null
                && shows((ChatDetailAdapter) ((android.widget.HeaderViewListAdapter) messages.getAdapter()).getWrappedAdapter(), "Do you have size M?"));
        return chat;
    }

    private static ChatDetailAdapter adapterOf(ChatDetailFragment chat) {
        ListView messages = chat.requireView().findViewById(R.id.chat_content_list);
        return (ChatDetailAdapter) ((android.widget.HeaderViewListAdapter) messages.getAdapter()).getWrappedAdapter();
    }

    @Test
    public void aChatOpensFromTheListWithItsHistoryAndTextGoesBothWays() throws Exception {
        MasterActivity[] host = new MasterActivity[1];
        ChatDetailFragment chat = openTheBuyersChat(host);

        EditText input = chat.requireView().findViewById(R.id.input_content);
        input.setText("Yes, size M is in stock");
        View send = chat.requireView().findViewById(R.id.send_ic);
        send.performClick();
        await(() -> buyerReceived.stream().anyMatch(m -> "Yes, size M is in stock".equals(m.getBody())));
        assertTrue(shows(adapterOf(chat), "Yes, size M is in stock"));
        assertEquals("", input.getText().toString());

        // The buyer reads it: the seller's last message shows as seen.
        Message read = new Message(seller(), Message.Type.chat);
        ReceivedChatState displayed = new ReceivedChatState(buyerReceived.get(buyerReceived.size() - 1).getStanzaId());
        displayed.setChatId(chatId());
        displayed.setDisplayed(true);
        read.addExtension(displayed);
        buyer.sendStanza(read);
        await(() -> lastOwn(adapterOf(chat)).getReadStatus() == 1);

        buyerWrites("Great, I will order it");
        await(() -> shows(adapterOf(chat), "Great, I will order it"));
    }

    @Test
    public void aChatWhoseHistoryFailsToLoadOffersARetryThatLoadsIt() throws Exception {
        signInAndClearTheChat();
        buyerWrites("Do you have size M?");
        Thread.sleep(300);
        MasterActivity master = mainScreen();
        master.findViewById(R.id.sidebar_chat).performClick();
        await(() -> page(master) instanceof ChatListingFragment && page(master).getView() != null);
        RecyclerView list = page(master).requireView().findViewById(R.id.rvChatListing);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // The chat connection drops before the chat opens: its history request fails.
        XmppChat.getInstance().logout();
        list.getChildAt(0).findViewById(R.id.mainView).performClick();
        await(() -> page(master) instanceof ChatDetailFragment && page(master).getView() != null);
        chatPage = (ChatDetailFragment) page(master);
        View error = chatPage.requireView().findViewById(R.id.flLoading);
        await(() -> error.getVisibility() == View.VISIBLE);
        android.widget.TextView retry = error.findViewById(R.id.retryBt);
        assertEquals(View.VISIBLE, retry.getVisibility());
        assertEquals(master.getString(R.string.chat_retry), retry.getText().toString());
        View root = master.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
        root.layout(0, 0, root.getWidth(), root.getHeight());
        assertTrue(retry.getWidth() > 0 && retry.getHeight() > 0 && retry.getBottom() <= error.getHeight());

        XmppChat.getInstance().connect(null);
        await(() -> XmppChat.getInstance().isConnected());
        retry.performClick();
        await(() -> error.getVisibility() == View.GONE && shows(adapterOf(chatPage), "Do you have size M?"));
    }

    /** The device's pictures as MediaStore gives them: one picture file, no thumbnails. */
    public static class DevicePictures extends android.content.ContentProvider {
        static java.io.File picture;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] args, String order) {
            android.database.MatrixCursor rows = new android.database.MatrixCursor(projection);
            if (uri.getPath().contains("thumbnails")) return rows;
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                switch (projection[i]) {
                    case android.provider.MediaStore.Images.ImageColumns._ID: row[i] = 41; break;
                    case android.provider.MediaStore.Images.ImageColumns.DISPLAY_NAME: row[i] = picture.getName(); break;
                    case android.provider.MediaStore.Images.ImageColumns.DATA: row[i] = picture.getAbsolutePath(); break;
                    case android.provider.MediaStore.Images.ImageColumns.SIZE: row[i] = picture.length(); break;
                    default: row[i] = projection[i].equals("orientation") ? 0 : 640;
                }
            }
            rows.addRow(row);
            return rows;
        }

        @Override
        public String getType(android.net.Uri uri) {
            return "image/jpeg";
        }

        @Override
        public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
            return null;
        }

        @Override
        public int delete(android.net.Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Puts a picture on the device, serves it through the given MediaStore, and opens the chat's gallery once it lists that many. */
    private static RecyclerView openTheGallery(MasterActivity host, ChatDetailFragment chat,
            Class<? extends DevicePictures> pictures, int count) throws Exception {
        DevicePictures.picture = new java.io.File(host.getCacheDir(), "shirt.jpg");
        android.graphics.Bitmap shirt = android.graphics.Bitmap.createBitmap(64, 64, android.graphics.Bitmap.Config.ARGB_8888);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(DevicePictures.picture)) {
            shirt.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        Robolectric.setupContentProvider(pictures, "media");
        shadowOf(host.getApplication()).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES,
                android.Manifest.permission.READ_MEDIA_VIDEO, android.Manifest.permission.READ_MEDIA_AUDIO);
        chat.requireView().findViewById(R.id.btn_galerry).performClick();
        await(() -> host.findViewById(R.id.rvGalleryGrid) != null
                && ((RecyclerView) host.findViewById(R.id.rvGalleryGrid)).getAdapter().getItemCount() >= count);
        RecyclerView grid = host.findViewById(R.id.rvGalleryGrid);
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 600);
        return grid;
    }

    @Test
    public void aPictureFromTheGalleryIsUploadedAndSentToTheBuyer() throws Exception {
        MasterActivity[] host = new MasterActivity[1];
        ChatDetailFragment chat = openTheBuyersChat(host);
        openTheGallery(host[0], chat, DevicePictures.class, 1).getChildAt(0).performClick();
        EditText input = chat.requireView().findViewById(R.id.input_content);
        assertEquals("Bạn đã chọn 1 ảnh ", input.getText().toString());
        chat.requireView().findViewById(R.id.send_ic).performClick();

        await(() -> buyerReceived.stream().anyMatch(m -> m.getExtension("data", "data") != null
                && new ChatMessageExtension((org.jivesoftware.smack.packet.DefaultExtensionElement) m.getExtension("data", "data"))
                .getMessageObject() != null));
        Message sent = buyerReceived.get(buyerReceived.size() - 1);
        ChatMessageExtension extension = new ChatMessageExtension((org.jivesoftware.smack.packet.DefaultExtensionElement) sent.getExtension("data", "data"));
        assertEquals("image", extension.getMessageObject().getType());
        String url = extension.getMessageObject().getUrls().get(0);
        assertTrue(url, url.startsWith(server.url() + "/"));
        // The picture is kept where the answer says, and the chat's row shows it sent.
        java.net.HttpURLConnection stored = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
        assertEquals(200, stored.getResponseCode());
        assertTrue(stored.getInputStream().readAllBytes().length > 0);
        ChatMessageDetail row = lastOwn(adapterOf(chat));
        assertEquals(url, row.getChatMessageObject().getUrls().get(0));
        assertEquals("sent (status 0, kept as 2)", 2, row.getMessageStatus());
    }

    /** Two pictures as MediaStore keeps them, the older first; a query ordered by "_id DESC" lists the newer first. */
    public static class OlderAndNewerPictures extends DevicePictures {
        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] args, String order) {
            android.database.MatrixCursor rows = new android.database.MatrixCursor(projection);
            if (uri.getPath().contains("thumbnails")) return rows;
            List<Object[]> pictures = new java.util.ArrayList<>();
            for (int id = 41; id <= 42; id++) {
                Object[] row = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    switch (projection[i]) {
                        case android.provider.MediaStore.Images.ImageColumns._ID: row[i] = id; break;
                        case android.provider.MediaStore.Images.ImageColumns.DISPLAY_NAME: row[i] = id == 41 ? "older.jpg" : "newer.jpg"; break;
                        case android.provider.MediaStore.Images.ImageColumns.DATA: row[i] = picture.getAbsolutePath(); break;
                        case android.provider.MediaStore.Images.ImageColumns.SIZE: row[i] = picture.length(); break;
                        default: row[i] = projection[i].equals("orientation") ? 0 : 640;
                    }
                }
                pictures.add(row);
            }
            if (order != null && order.startsWith(android.provider.MediaStore.Images.Media._ID + " DESC")) java.util.Collections.reverse(pictures);
            for (Object[] row : pictures) rows.addRow(row);
            return rows;
        }
    }

    @Test
    public void theGalleryListsTheNewestPictureFirst() throws Exception {
        MasterActivity[] host = new MasterActivity[1];
        ChatDetailFragment chat = openTheBuyersChat(host);
        RecyclerView grid = openTheGallery(host[0], chat, OlderAndNewerPictures.class, 2);
        grid.getChildAt(0).performClick();
        assertEquals("newer.jpg", ((com.renrilor.view.chat.gallery.GalleryAdapter) grid.getAdapter()).getMSelectedImages().get(0).getName());
    }

    /** The buyer's message about one of the shop's products: the chat's topic becomes that product. */
    private void buyerAsksAbout(String name, String finalPrice) throws Exception {
        com.renrilor.model.ChatMessageObjectItem product = new com.renrilor.model.ChatMessageObjectItem();
        product.setId("5002");
        product.setName(name);
        product.setFinalPrice(finalPrice);
        com.renrilor.model.ChatMessageTopic topic = new com.renrilor.model.ChatMessageTopic();
        topic.setType("product");
        topic.setItems(new java.util.ArrayList<>(List.of(product)));
        ChatMessageExtension extension = new ChatMessageExtension();
        extension.setChatId(chatId());
        extension.setUserFullname("Buyer Demo");
        extension.setPartnerFullname("Buyer Demo");
        extension.setMessageType("topic");
        extension.setTopic(topic);
        Message message = new Message(seller(), Message.Type.chat);
        message.setBody("Is this shirt still available?");
        message.addExtension(extension);
        buyer.sendStanza(message);
    }

    private static int rowOf(ChatDetailAdapter adapter, ChatMessageDetail message) {
        return adapter.getChatMessageList().indexOf(message);
    }

    @Test
    public void aVoucherForTheProductTheBuyerAsksAboutIsSentAndShown() throws Exception {
        // The seller's clock shows 12:30, so the one-day voucher expires tomorrow at 12:30.
        zone = java.util.TimeZone.getDefault();
        int minute = java.time.LocalTime.now(java.time.ZoneOffset.UTC).toSecondOfDay() / 60;
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone(java.time.ZoneOffset.ofTotalSeconds(((12 * 60 + 30 - minute + 2160) % 1440 - 720) * 60)));
        MasterActivity[] host = new MasterActivity[1];
        ChatDetailFragment chat = openTheBuyersChat(host);
        buyerAsksAbout("Áo sơ mi oxford", "299000");
        // A product from 20.000 đ up: the page offers a voucher for it.
        View voucherButton = chat.requireView().findViewById(R.id.llVoucher);
        await(() -> shows(adapterOf(chat), "Is this shirt still available?"));
        await(() -> voucherButton.getVisibility() == View.VISIBLE);
        voucherButton.performClick();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof com.renrilor.voucher.AddVoucherDialog);
        assertEquals("Áo sơ mi oxford", ((android.widget.TextView) dialog.findViewById(R.id.product_name)).getText().toString());
        ((com.garlano.sdds_component.sddsComponent.SddsTextfield) dialog.findViewById(R.id.edt_money_off_input)).getEdittext().setText("50000");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the button ignores taps in its first 1.2 s
        dialog.findViewById(R.id.btn_add_voucher).performClick();

        ChatMessageExtension sent = lastSentObject("voucher");
        com.renrilor.model.VoucherAttribute voucher = sent.getMessageObject().getItems().get(0).getVoucherAttribute();
        assertTrue(voucher.getVoucherCode(), voucher.getVoucherCode().startsWith("SHOP"));
        assertEquals(50000f, voucher.getVoucherVal(), 0f);
        assertTrue("still valid", voucher.getExpiredTime() > System.currentTimeMillis());
        // The chat's row shows the voucher for the product.
        ChatDetailAdapter adapter = adapterOf(chat);
        ChatMessageDetail own = lastOwn(adapter);
        assertEquals("voucher", own.getChatMessageObject().getType());
        View shown = adapter.getView(rowOf(adapter, own), null, chat.requireView().findViewById(R.id.chat_content_list));
        assertTrue(hasText(shown, "Áo sơ mi oxford"));
        assertTrue(hasText(shown, "50.000 đ off"));
        assertTrue(hasText(shown, "Còn 23 giờ"));
    }

    @Test
    public void anOrderVoucherOfferedFromTheOrderIsSentAndShown() throws Exception {
        MasterActivity[] host = new MasterActivity[1];
        ChatDetailFragment chat = openTheBuyersChat(host);
        host[0].onBackPressed();
        await(() -> page(host[0]) instanceof ChatListingFragment && page(host[0]).getView() != null);
        chatPage = null;
        // The order page's button opens the buyer's chat about the order, asking for a voucher
        // (can_create_req), as OrderDetailFragmentJV.startChatWithCustomer does.
        android.os.Bundle request = new android.os.Bundle();
        request.putBoolean("can_create_req", true);
        ((com.garlano.seller.baseui.view.common.SFragment) page(host[0])).notiListener.startChatDetail2(BUYER, "Buyer Demo", "", request, "240301", "3301", true,
                List.of(159000f), List.of("5001"), List.of("Áo thun cotton basic"), List.of(server.url() + "/chat-images/product-5001.jpg"));
        await(() -> page(host[0]) instanceof ChatDetailFragment && page(host[0]) != chat && page(host[0]).getView() != null);
        chatPage = (ChatDetailFragment) page(host[0]);
        await(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof com.renrilor.voucher.OrderVoucherDialog
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edt_order_voucher_value)).setText("30000");
        ((EditText) dialog.findViewById(R.id.edt_order_voucher_days)).setText("7");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the button ignores taps in its first 1.2 s
        dialog.findViewById(R.id.btn_create_order_voucher).performClick();

        // The buyer gets the voucher for the order as a bot message.
        ChatMessageExtension sent = lastSentObject("bot");
        com.renrilor.model.ChatMessageBotPayload payload = sent.getMessageObject().getBotContent().getMessage().getAttachment().getPayload();
        assertTrue(payload.getVoucher().getCode(), payload.getVoucher().getCode().startsWith("SHOP"));
        assertEquals(Long.valueOf(240301), payload.getExtra().get(0).getData().getOrder().getIncrementId());
        assertEquals("5001", payload.getExtra().get(0).getData().getOrder().getItems().get(0).getProductId());
        // The chat's row shows the voucher card with its discount, still valid.
        ChatDetailAdapter adapter = adapterOf(chatPage);
        ChatMessageDetail own = lastOwn(adapter);
        assertEquals("bot", own.getChatMessageObject().getType());
        View shown = adapter.getView(rowOf(adapter, own), null, chatPage.requireView().findViewById(R.id.chat_content_list));
        assertEquals(View.VISIBLE, shown.findViewById(R.id.frRootVoucher).getVisibility());
        assertEquals("30.000 đ", ((android.widget.TextView) shown.findViewById(R.id.tvVoucherTop)).getText().toString());
    }

    /** MediaStore as the camera app writes into it: the capture's entry is the picture the camera takes. */
    public static class CameraPictures extends DevicePictures {
        @Override
        public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
            picture = new java.io.File(getContext().getCacheDir(), values.getAsString(android.provider.MediaStore.Images.Media.TITLE) + ".jpg");
            return android.content.ContentUris.withAppendedId(uri, 41);
        }
    }

    @Test
    public void aPictureFromTheCameraIsUploadedAndSentToTheBuyer() throws Exception {
        MasterActivity[] host = new MasterActivity[1];
        ChatDetailFragment chat = openTheBuyersChat(host);
        Robolectric.setupContentProvider(CameraPictures.class, "media");
        shadowOf(host[0].getApplication()).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.READ_MEDIA_IMAGES,
                android.Manifest.permission.READ_MEDIA_VIDEO, android.Manifest.permission.READ_MEDIA_AUDIO);
        android.content.ComponentName camera = new android.content.ComponentName("com.example.camera", "com.example.camera.Capture");
        shadowOf(host[0].getPackageManager()).addActivityIfNotPresent(camera);
        android.content.IntentFilter capturing = new android.content.IntentFilter(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        capturing.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(host[0].getPackageManager()).addIntentFilterForActivity(camera, capturing);

        chat.requireView().findViewById(R.id.ivCamera).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult capture = shadowOf(host[0]).getNextStartedActivityForResult();
        // (the main screen's own start from the splash comes first)
        while (capture != null && !android.provider.MediaStore.ACTION_IMAGE_CAPTURE.equals(capture.intent.getAction())) {
            capture = shadowOf(host[0]).getNextStartedActivityForResult();
        }
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        // The camera takes the picture into the entry it was handed.
        android.graphics.Bitmap photo = android.graphics.Bitmap.createBitmap(48, 48, android.graphics.Bitmap.Config.ARGB_8888);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(DevicePictures.picture)) {
            photo.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(host[0]).receiveResult(capture.intent, android.app.Activity.RESULT_OK, new Intent());

        ChatMessageExtension sent = lastSentObject("image");
        String url = sent.getMessageObject().getUrls().get(0);
        assertTrue(url, url.startsWith(server.url() + "/"));
        java.net.HttpURLConnection stored = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
        assertEquals(200, stored.getResponseCode());
        assertTrue(stored.getInputStream().readAllBytes().length > 0);
        assertEquals(url, lastOwn(adapterOf(chat)).getChatMessageObject().getUrls().get(0));
    }

    /** The displayed receipts the buyer got for this chat. */
    private long displayedReceipts() {
        return buyerReceived.stream().filter(m -> m.getExtension("received", "urn:xmpp:chatstates") != null)
                .map(ReceivedChatState::fromMessage).filter(r -> r.isDisplayed() && chatId().equals(r.getChatId())).count();
    }

    /** What a call of the chat engine hands its callback once it succeeds. */
    private static <T> T answer(java.util.function.Consumer<ResultCallback2<T>> call) throws InterruptedException {
        AtomicReference<T> result = new AtomicReference<>();
        call.accept(new ResultCallback2<T>() {
            @Override
            public void onSucceed(T answer) {
                result.set(answer);
            }

            @Override
            public void onFailed(String code, String message) {
            }
        });
        await(() -> result.get() != null);
        return result.get();
    }

    /** The buyer's chat as the seller's chat list has it on the server. */
    private static com.renrilor.model.ChatMessageListing listed() throws InterruptedException {
        return ChatDetailFragmentTest.<com.renrilor.model.ChatHistoryV6>answer(callback -> XmppChat.getInstance().getChatListing("",
                SessionManager.getInstance().getSendoId(), "", 0, callback)).getHistory().stream()
                .filter(c -> chatId().equals(c.getChatId())).findFirst().orElse(null);
    }

    @Test
    public void openingAChatMarksTheBuyersMessagesRead() throws Exception {
        MasterActivity[] host = new MasterActivity[1];
        openTheBuyersChat(host);
        // The buyer sees its message read, and the chat is read in the seller's list.
        await(() -> displayedReceipts() > 0);
        assertEquals(0, listed().getNumUnreadMessages());

        // A message that comes while the chat is open is read at once.
        long receipts = displayedReceipts();
        buyerWrites("Can you ship today?");
        await(() -> displayedReceipts() > receipts);
        assertEquals(0, listed().getNumUnreadMessages());
    }

    @Test
    public void aMessageTheBuyerHasReadShowsReadWhenTheChatOpensAgain() throws Exception {
        MasterActivity[] host = new MasterActivity[1];
        ChatDetailFragment chat = openTheBuyersChat(host);
        // The seller answers; the buyer has not read it yet.
        ((EditText) chat.requireView().findViewById(R.id.input_content)).setText("We ship within the day");
        chat.requireView().findViewById(R.id.send_ic).performClick();
        await(() -> buyerReceived.stream().anyMatch(m -> "We ship within the day".equals(m.getBody())));
        assertTrue(lastOwn(adapterOf(chat)).getReadStatus() != 1);

        // The seller leaves the chat; the buyer reads it in the buyer's app, which tells the chat server.
        host[0].onBackPressed();
        await(() -> page(host[0]) instanceof ChatListingFragment && page(host[0]).getView() != null);
        chatPage = null;
        com.renrilor.view.chat.IQChat read = new com.renrilor.view.chat.IQChat("history", "jabber:sendo:history", org.jivesoftware.smack.packet.IQ.Type.set);
        read.putParam("type", "read");
        read.putParam("chat_id", chatId());
        buyer.createPacketCollectorAndSend(read).nextResultOrThrow();

        RecyclerView list = page(host[0]).requireView().findViewById(R.id.rvChatListing);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(0).findViewById(R.id.mainView).performClick();
        await(() -> page(host[0]) instanceof ChatDetailFragment && page(host[0]).getView() != null);
        chatPage = (ChatDetailFragment) page(host[0]);
        ListView reopened = chatPage.requireView().findViewById(R.id.chat_content_list);
        await(() -> reopened.getAdapter() != null && shows(adapterOf(chatPage), "We ship within the day"));
        assertEquals(1, lastOwn(adapterOf(chatPage)).getReadStatus());
    }

    /** The chat's object (product, order, picture ...) in the last message the buyer got with one. */
    private ChatMessageExtension lastSentObject(String type) throws InterruptedException {
        await(() -> buyerReceived.stream().anyMatch(m -> type.equals(objectType(m))));
        Message sent = null;
        for (Message m : buyerReceived) if (type.equals(objectType(m))) sent = m;
        return new ChatMessageExtension((org.jivesoftware.smack.packet.DefaultExtensionElement) sent.getExtension("data", "data"));
    }

    private static String objectType(Message m) {
        if (m.getExtension("data", "data") == null) return null;
        ChatMessageExtension extension = new ChatMessageExtension((org.jivesoftware.smack.packet.DefaultExtensionElement) m.getExtension("data", "data"));
        return extension.getMessageObject() == null ? null : extension.getMessageObject().getType();
    }

    private static RecyclerView laidOut(MasterActivity host, int id) throws InterruptedException {
        await(() -> host.findViewById(id) != null && ((RecyclerView) host.findViewById(id)).getAdapter() != null
                && ((RecyclerView) host.findViewById(id)).getAdapter().getItemCount() > 0);
        return laidOut((RecyclerView) host.findViewById(id));
    }

    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 800);
        return list;
    }

    @Test
    public void theMoreMenuListsTheBuyersOrdersAndSendsOne() throws Exception {
        MasterActivity[] host = new MasterActivity[1];
        ChatDetailFragment chat = openTheBuyersChat(host);

        chat.requireView().findViewById(R.id.ivMoreAction).performClick();
        host[0].findViewById(R.id.menuOrder).performClick();
        // The buyer's orders with the shop, not another buyer's.
        RecyclerView orders = laidOut(host[0], R.id.rvOrder);
        assertEquals(2, orders.getAdapter().getItemCount());
        orders.getChildAt(0).findViewById(R.id.sendOrder).performClick();
        ChatMessageExtension order = lastSentObject("shop_order");
        assertEquals("ORD240301", order.getMessageObject().getItems().get(0).getId());
        assertEquals("shop_order", lastOwn(adapterOf(chat)).getChatMessageObject().getType());
    }

    @Test
    public void anOrderMessageWithNoOrderInItTakesNoRowInTheChat() throws Exception {
        MasterActivity[] host = new MasterActivity[1];
        ChatDetailFragment chat = openTheBuyersChat(host);
        ChatMessageExtension extension = new ChatMessageExtension();
        extension.setChatId(chatId());
        extension.setUserFullname("Buyer Demo");
        extension.setMessageObject(new com.google.gson.Gson().fromJson("{\"type\":\"shop_order\",\"items\":[]}",
                com.renrilor.model.ChatMessageObject.class));
        Message order = new Message(seller(), Message.Type.chat);
        order.setBody("My order");
        order.addExtension(extension);
        buyer.sendStanza(order);

        ChatDetailAdapter adapter = adapterOf(chat);
        await(() -> shows(adapter, "My order"));
        int row = -1;
        for (int i = 0; i < adapter.getChatMessageList().size(); i++) {
            if ("My order".equals(adapter.getChatMessageList().get(i).getContent())) row = i;
        }
        View shown = adapter.getView(row, null, chat.requireView().findViewById(R.id.chat_content_list));
        assertEquals(0, shown.getLayoutParams().height);
    }

    @Test
    public void aProductPickedFromTheProductPanelIsSentAndShown() throws Exception {
        MasterActivity[] host = new MasterActivity[1];
        ChatDetailFragment chat = openTheBuyersChat(host);

        chat.requireView().findViewById(R.id.ivMoreAction).performClick();
        host[0].findViewById(R.id.menuProduct).performClick();
        // The shop's listed products, each row showing its name.
        RecyclerView products = laidOut(host[0], R.id.rvListProduct);
        assertEquals(3, products.getAdapter().getItemCount());
        View row = products.getChildAt(1);
        assertEquals("Áo sơ mi oxford", ((android.widget.TextView) row.findViewById(R.id.productName)).getText().toString());
        row.performClick();
        assertEquals(View.VISIBLE, row.findViewById(R.id.overlay).getVisibility());
        host[0].findViewById(R.id.rlSendImages).performClick();

        ChatMessageExtension sent = lastSentObject("products");
        assertEquals("Áo sơ mi oxford", sent.getMessageObject().getProducts().get(0).toChatProduct().getProductName());
        // The chat's row shows the product's card.
        ChatDetailAdapter adapter = adapterOf(chat);
        ChatMessageDetail own = lastOwn(adapter);
        assertEquals("products", own.getChatMessageObject().getType());
        View shown = adapter.getView(adapter.getChatMessageList().indexOf(own), null, chat.requireView().findViewById(R.id.chat_content_list));
        RecyclerView cards = shown.findViewById(R.id.rvOutgoMessage);
        cards.measure(0, 0);
        cards.layout(0, 0, 1080, 600);
        // The card binds on the next frame.
        await(() -> hasText(cards.getChildAt(0), "Áo sơ mi oxford"));
    }

    private static boolean hasText(View view, String text) {
        return withText(view, text) != null;
    }

    @Test
    public void aBuyersBotMessageShowsItsButtonsAndOneSendsItsPostback() throws Exception {
        MasterActivity[] host = new MasterActivity[1];
        ChatDetailFragment chat = openTheBuyersChat(host);
        botSays(chatId(), "Bạn cần gì?", "{\"attachment\":{\"type\":\"template\",\"payload\":{\"template_type\":\"button\","
                + "\"text\":\"Bạn cần gì?\",\"buttons\":[{\"type\":\"postback\",\"title\":\"Xem đơn hàng\",\"payload\":\"ORDERS\"}]}}}");

        ChatDetailAdapter adapter = adapterOf(chat);
        await(() -> botRow(adapter) >= 0 && "Bạn cần gì?".equals(adapter.getChatMessageList().get(botRow(adapter)).getContent()));
        ListView messages = chat.requireView().findViewById(R.id.chat_content_list);
        View row = adapter.getView(botRow(adapter), null, messages);
        // The buyer's message: the incoming side's buttons.
        RecyclerView buttons = row.findViewById(R.id.recycler_view_btn_incoming);
        buttons.measure(0, 0);
        buttons.layout(0, 0, 1080, 400);
        android.widget.TextView button = buttons.getChildAt(0).findViewById(R.id.bt_white);
        assertEquals("Xem đơn hàng", button.getText().toString());
        button.performClick();
        ChatMessageExtension postback = lastSentObject("postback");
        assertEquals("Xem đơn hàng", postback.getMessageObject().getTitle());
        assertTrue(postback.toXML().toString().contains("ORDERS"));
    }

    /** The newest bot row: the history of earlier runs may hold older ones. */
    private static int botRow(ChatDetailAdapter adapter) {
        List<ChatMessageDetail> rows = adapter.getChatMessageList();
        for (int i = rows.size() - 1; i >= 0; i--) {
            // the buyer's newest (the seller's own bot messages, such as an order's voucher, stay in the history)
            if ("0".equals(rows.get(i).getOwner()) && rows.get(i).getChatMessageObject() != null
                    && "bot".equals(rows.get(i).getChatMessageObject().getType())) return i;
        }
        return -1;
    }

    private static ChatMessageDetail lastOwn(ChatDetailAdapter adapter) {
        ChatMessageDetail last = null;
        for (ChatMessageDetail message : adapter.getChatMessageList()) {
            if ("1".equals(message.getOwner())) last = message;
        }
        return last;
    }

    /** A bot's message with quick replies, in the given chat, from the second account. */
    private void botAsks(String chatId, String text, String title, String payload) throws Exception {
        botSays(chatId, text, "{\"text\":\"" + text + "\",\"quick_replies\":[{\"content_type\":\"text\",\"title\":\"" + title
                + "\",\"payload\":\"" + payload + "\"}]}");
    }

    /** A bot's message (its "message" object, as JSON) in the given chat, from the second account. */
    private void botSays(String chatId, String text, String message) throws Exception {
        ChatMessageExtension extension = new ChatMessageExtension();
        extension.setChatId(chatId);
        extension.setUserFullname("Buyer Demo");
        extension.setMessageObject(new com.google.gson.Gson().fromJson("{\"type\":\"bot\",\"botContent\":{\"message\":"
                + message + "}}", com.renrilor.model.ChatMessageObject.class));
        Message bot = new Message(seller(), Message.Type.chat);
        bot.setBody(text);
        bot.addExtension(extension);
        buyer.sendStanza(bot);
    }

    /** The bot row's view as the chat list shows it, laid out. */
    private static View botRowView(ChatDetailFragment chat, String text) throws InterruptedException {
        await(() -> ((ListView) chat.requireView().findViewById(R.id.chat_content_list)).getAdapter() != null);
        ChatDetailAdapter adapter = adapterOf(chat);
        await(() -> botRow(adapter) >= 0 && text.equals(adapter.getChatMessageList().get(botRow(adapter)).getContent()));
        View row = adapter.getView(botRow(adapter), null, chat.requireView().findViewById(R.id.chat_content_list));
        row.measure(0, 0);
        row.layout(0, 0, 1080, 800);
        return row;
    }

    @Test
    public void aBuyersBotQuickRepliesShowAndATapSendsTheReply() throws Exception {
        MasterActivity[] host = new MasterActivity[1];
        ChatDetailFragment chat = openTheBuyersChat(host);
        botAsks(chatId(), "Bạn muốn hỏi gì?", "Phí vận chuyển", "SHIPPING_FEE");

        RecyclerView replies = botRowView(chat, "Bạn muốn hỏi gì?").findViewById(R.id.rvQuickReplies);
        assertEquals(View.VISIBLE, replies.getVisibility());
        replies.measure(0, 0);
        replies.layout(0, 0, 1080, 200);
        View reply = replies.getChildAt(0);
        assertEquals("Phí vận chuyển", ((android.widget.TextView) reply.findViewById(R.id.text)).getText().toString());
        reply.findViewById(R.id.root).performClick();
        ChatMessageExtension sent = lastSentObject("postback");
        assertEquals("Phí vận chuyển", sent.getMessageObject().getTitle());
        assertTrue(sent.toXML().toString().contains("SHIPPING_FEE"));
        assertEquals("Phí vận chuyển", lastOwn(adapterOf(chat)).getContent());
    }

    @Test
    public void aBotQuickReplyThatOpensTheDayShowsTheDayAboveIt() throws Exception {
        signInAndClearTheChat();
        // A chat of its own, where the bot's message is the first of the day (the chat server keeps
        // the buyer's chat's history of earlier tests).
        String dayChat = chatId() + System.nanoTime();
        botAsks(dayChat, "Shop giúp gì được bạn?", "Phí vận chuyển", "SHIPPING_FEE");
        Thread.sleep(300);
        try {
            chatPage = openTheFirstChat(mainScreen(), R.id.sidebar_chat);
            android.widget.TextView day = botRowView(chatPage, "Shop giúp gì được bạn?").findViewById(R.id.widget_chat_item_msg_time);
            assertEquals(View.VISIBLE, day.getVisibility());
            assertTrue(day.getText().toString(), day.getText().toString().startsWith("Hôm nay"));
        } finally {
            deleteChat(dayChat);
        }
    }

    private static View withText(View view, String text) {
        if (view instanceof android.widget.TextView && text.equals(((android.widget.TextView) view).getText().toString())) return view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = withText(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The chat history that the chat server keeps for one chat, newest first. */
    private static List<ChatMessageDetail> history(String chatId) throws InterruptedException {
        AtomicReference<Object> result = new AtomicReference<>();
        XmppChat.getInstance().getChatDetail(chatId, "", "", new ResultCallback2<com.renrilor.model.ChatDetailV6>() {
            @Override
            public void onSucceed(com.renrilor.model.ChatDetailV6 detail) {
                result.set(detail);
            }

            @Override
            public void onFailed(String code, String message) {
                result.set(message);
            }
        }, 20);
        await(() -> result.get() != null);
        assertTrue(String.valueOf(result.get()), result.get() instanceof com.renrilor.model.ChatDetailV6);
        return ((com.renrilor.model.ChatDetailV6) result.get()).getHistory();
    }

    @Test
    public void botContentInTheAssistantsChatIsReportedToTheBot() throws Exception {
        signIn();
        XmppChat.getInstance().connect(null);
        await(() -> XmppChat.getInstance().isConnected());
        // The shop assistant's chat (ChatMessageListing.userId); the local server has no account for
        // the assistant, so the second account writes the assistant's message into that chat.
        String assistantChat = com.renrilor.model.ChatMessageListing.computeChatId();
        String text = "Shop đã bật trả lời tự động " + System.nanoTime() % 1000;
        botAsks(assistantChat, text, "Tắt trả lời tự động", "AUTO_REPLY_OFF");
        await(() -> {
            try {
                List<ChatMessageDetail> kept = history(assistantChat);
                return !kept.isEmpty() && text.equals(kept.get(0).getContent());
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        });

        try {
            reportInTheAssistantsChat(assistantChat, text);
        } finally {
            // The seller's chat list leaves the assistant's chat out again: the other tests open its first row.
            deleteChat(assistantChat);
        }
    }

    private void reportInTheAssistantsChat(String assistantChat, String text) throws Exception {
        // The chat list opens the assistant's chat as a tap on its pinned row does.
        MasterActivity master = mainScreen();
        master.findViewById(R.id.btn_chat).performClick();
        await(() -> page(master) instanceof ChatListingFragment && page(master).getView() != null);
        ((ChatListingFragment) page(master)).onClickItemChatHistory(0, com.renrilor.model.ChatMessageListing.createBotListing());
        await(() -> page(master) instanceof ChatDetailFragment && page(master).getView() != null);
        chatPage = (ChatDetailFragment) page(master);

        View report = botRowView(chatPage, text).findViewById(R.id.ivReport_incoming);
        assertEquals(View.VISIBLE, report.getVisibility());
        report.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        com.garlano.sdds_component.sddsComponent.SddsDialogConfirmation02 confirm = null;
        for (Fragment shown : master.getSupportFragmentManager().getFragments()) {
            if (shown instanceof com.garlano.sdds_component.sddsComponent.SddsDialogConfirmation02) {
                confirm = (com.garlano.sdds_component.sddsComponent.SddsDialogConfirmation02) shown;
            }
        }
        withText(confirm.requireView(), "Báo cáo").performClick();

        // The report goes to the assistant as a survey postback that quotes the reported text, and
        // the chat server keeps it in the chat.
        String title = "Tôi muốn báo cáo nội dung:\n\"" + text + "\"";
        await(() -> {
            try {
                List<ChatMessageDetail> kept = history(assistantChat);
                return title.equals(kept.get(0).getContent());
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        });
        ChatMessageDetail kept = history(assistantChat).get(0);
        assertEquals("1", kept.getOwner());
        assertEquals("postback", kept.getChatMessageObject().getType());
        String postback = new com.google.gson.Gson().toJson(kept.getChatMessageObject());
        assertTrue(postback, postback.contains("sendo-payload|survey|"));
        assertTrue(postback, postback.contains("AUTO_REPLY_OFF"));
        assertEquals(title, lastOwn(adapterOf(chatPage)).getContent());
    }

    /** The auto-reply settings as the chat server keeps them. */
    private static com.renrilor.model.AutoReplyConfig storedConfig() throws InterruptedException {
        return answer(XmppChat.getInstance()::getAutoReplyConfig);
    }

    @Test
    public void theChatListsSettingsButtonOpensTheAutoReplySettingsWhichTheChatServerKeeps() throws Exception {
        signInAndClearTheChat();
        boolean wasEnabled = storedConfig().isEnabled();
        MasterActivity master = mainScreen();
        master.findViewById(R.id.sidebar_chat).performClick();
        await(() -> page(master) instanceof ChatListingFragment && ((ChatListingFragment) page(master)).mPresenter != null);
        page(master).requireView().findViewById(R.id.btChatSetting).performClick();
        await(() -> page(master) instanceof ChatSettingFragment && ((ChatSettingFragment) page(master)).isDataInitOK);
        View settings = page(master).requireView();
        android.widget.Switch enable = settings.findViewById(R.id.sw_enable);
        assertEquals(View.GONE, settings.findViewById(R.id.rlLoading).getVisibility());
        assertEquals(wasEnabled, enable.isChecked());

        enable.performClick();
        await(() -> { try { return storedConfig().isEnabled() != wasEnabled; } catch (InterruptedException e) { return false; } });
        if (!enable.isChecked()) {
            enable.performClick();
            await(() -> { try { return storedConfig().isEnabled(); } catch (InterruptedException e) { return false; } });
        }
        String text = "Back at " + System.nanoTime() % 24 + " o'clock";
        ((EditText) settings.findViewById(R.id.et_default)).setText(text);
        View save = settings.findViewById(R.id.bt_save_default);
        assertEquals(View.VISIBLE, save.getVisibility());
        save.performClick();
        await(() -> { try { return text.equals(storedConfig().getDefaultReplyContent()); } catch (InterruptedException e) { return false; } });
    }

    @Test
    public void aChatDeletedFromItsHelpPageLeavesTheChatList() throws Exception {
        MasterActivity[] host = new MasterActivity[1];
        ChatDetailFragment chat = openTheBuyersChat(host);
        chat.getSActionBarAdapter().getLayoutHeaderChat().findViewById(R.id.btn_menu).performClick();
        await(() -> page(host[0]) instanceof ChatDetailSetting && page(host[0]).getView() != null
                && page(host[0]).requireView().findViewById(R.id.btnBlockConfirm).hasOnClickListeners());
        chatPage = null;
        ChatDetailSetting help = (ChatDetailSetting) page(host[0]);
        help.requireView().findViewById(R.id.btnBlockConfirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        withText(help.getChildFragmentManager().getFragments().get(0).requireView(), "Chặn").performClick();

        await(() -> page(host[0]) instanceof ChatListingFragment);
        RecyclerView list = page(host[0]).requireView().findViewById(R.id.rvChatListing);
        // Before the delete the list held the chat's row; reloaded, it holds none.
        await(() -> ((com.renrilor.framework.adapters.ChatListingAdapter) list.getAdapter()).getData().stream()
                .noneMatch(row -> chatId().equals(row.getChatId())));
    }

    /** The product cards of the bot row with this text, laid out. */
    private static RecyclerView botCards(ChatDetailFragment chat, String text) throws InterruptedException {
        return laidOut((RecyclerView) botRowView(chat, text).findViewById(R.id.recycler_view_product_incoming));
    }

    @Test
    public void aBotMessagesProductCardsShowAndTheChatOpensAgain() throws Exception {
        MasterActivity[] host = new MasterActivity[1];
        ChatDetailFragment chat = openTheBuyersChat(host);
        String card = "{\"name\":\"%s\",\"url\":\"%s/products/%s\",\"price\":%s,\"final_price\":%s}";
        botSays(chatId(), "Gợi ý cho bạn", "{\"attachment\":{\"type\":\"template\",\"payload\":{\"template_type\":\"button\","
                + "\"text\":\"Gợi ý cho bạn\",\"extra\":[{\"type\":\"product\",\"data\":{\"label\":\"Sản phẩm\",\"products\":["
                + String.format(card, "Áo thun cotton basic", server.url(), 5001, 199000, 159000) + ","
                + String.format(card, "Áo sơ mi oxford", server.url(), 5002, 299000, 299000) + "]}}]}}}");

        RecyclerView cards = botCards(chat, "Gợi ý cho bạn");
        assertEquals(2, cards.getChildCount());
        // The cards bind on the next frame.
        await(() -> hasText(cards.getChildAt(0), "Áo thun cotton basic") && hasText(cards.getChildAt(0), "159.000đ")
                && hasText(cards.getChildAt(1), "Áo sơ mi oxford") && hasText(cards.getChildAt(1), "299.000đ"));
        // The conversation opens again, its cards with it.
        chatPage = openTheFirstChat(host[0], R.id.sidebar_chat);
        assertEquals(2, botCards(chatPage, "Gợi ý cho bạn").getChildCount());
    }

    @Test
    public void aBuyersMessageAfterTheChatWasLeftThroughTheDrawerIsUnreadAndItsTopicKept() throws Exception {
        MasterActivity[] host = new MasterActivity[1];
        openTheBuyersChat(host);
        host[0].findViewById(R.id.sidebar_home).performClick();
        await(() -> !(page(host[0]) instanceof ChatDetailFragment));
        chatPage = null;

        buyerAsksAbout("Áo sơ mi oxford", "299000");
        android.widget.TextView badge = host[0].findViewById(R.id.tv_num_unread_chat);
        await(() -> badge.getVisibility() == View.VISIBLE && "1".equals(badge.getText().toString()));
        android.widget.TextView drawerBadge = host[0].findViewById(R.id.sidebar_chat_count);
        assertEquals(View.VISIBLE, drawerBadge.getVisibility());
        assertEquals("1", drawerBadge.getText().toString());
        ChatDetailFragment chat = openTheFirstChat(host[0], R.id.sidebar_chat);
        chatPage = chat;
        await(() -> chat.requireView().findViewById(R.id.llVoucher).getVisibility() == View.VISIBLE);
    }
}
