package com.renrilor.voucher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.garlano.sdds_component.sddsComponent.SddsTextfield;
import com.garlano.seller.core.CoreApp;
import com.garlano.seller.core.DefineManager;
import com.renrilor.R;
import com.renrilor.model.ChatMessageBot;
import com.renrilor.model.ChatMessageBotVoucher;
import com.renrilor.model.ChatMessageObjectItem;
import com.renrilor.model.ChatMessageTopic;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import standin.SellerBackendServer;

/**
 * The vouchers a seller gives in a chat, as ChatDetailFragment opens their dialogs: one for a
 * product (AddVoucherDialog) and one for an order (OrderVoucherDialog). Each is created by the
 * chat service (the stand-in back end) and handed back to be sent in the chat.
 */
// ChatManager reaches the chat service through ApiUrls.chatUrl, fixed when ApiUrls is first loaded:
// this class gets a sandbox of its own (instrumentedPackages), so ApiUrls is loaded here, after the
// stand-in's address is set, and not by another test class before; one stand-in serves both tests.
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, instrumentedPackages = "com.renrilor.voucher")
public class VoucherDialogsTest {
    private static SellerBackendServer server;
    private Activity activity;

    @Before
    public void signIn() throws Exception {
        if (server == null) server = SellerBackendServer.start(0);
        System.setProperty(DefineManager.BACKEND_URL_PROPERTY, server.url());
        CoreApp.getInstance().getSessionManager().setProfileJson("{\"userName\":\"seller.demo\",\"token\":\""
                + server.issueToken("seller.demo") + "\",\"id\":100001}");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void clearBackend() {
        System.clearProperty(DefineManager.BACKEND_URL_PROPERTY);
    }

    @AfterClass
    public static void stop() {
        if (server != null) server.stop();
        server = null;
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(condition.getAsBoolean());
    }

    private static ChatMessageObjectItem item(String name, String finalPrice) {
        ChatMessageObjectItem item = new ChatMessageObjectItem();
        item.setName(name);
        item.setFinalPrice(finalPrice);
        return item;
    }

    private static ChatMessageTopic topic(String type, ChatMessageObjectItem... items) {
        ChatMessageTopic topic = new ChatMessageTopic();
        topic.setType(type);
        if (items.length > 0) topic.setItems(java.util.Arrays.asList(items));
        return topic;
    }

    /** The chat offers a product voucher (its voucher button) only for a product from 20.000 đ. */
    @Test
    public void aVoucherIsOfferedOnlyForAProductFrom20000() {
        assertTrue(topic("product", item("Red shirt", "20000")).isHighValueProduct());
        assertFalse(topic("product", item("Socks", "19999.5")).isHighValueProduct());
        assertFalse(topic("order", item("Order 240301", "250000")).isHighValueProduct());
        assertFalse(topic("product").isHighValueProduct());
    }

    @Test
    public void aProductVoucherIsCreatedOnlyForAValidDiscountAndSentBack() throws Exception {
        AtomicReference<ChatMessageObjectItem> sent = new AtomicReference<>();
        AddVoucherDialog dialog = new AddVoucherDialog(activity, item("Red shirt", "100000"), "Buyer Demo", sent::set);
        dialog.show();
        EditText discount = ((SddsTextfield) dialog.findViewById(R.id.edt_money_off_input)).getEdittext();
        View create = dialog.findViewById(R.id.btn_add_voucher);

        discount.setText("60000"); // more than half of the price
        assertFalse(create.isEnabled());
        discount.setText("15000"); // not a multiple of 10.000
        assertFalse(create.isEnabled());
        discount.setText("20000");
        assertTrue(create.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the button ignores taps in its first 1.2 s
        create.performClick();

        await(() -> sent.get() != null);
        assertEquals(20000f, sent.get().getVoucherAttribute().getVoucherVal(), 0f);
        assertNotNull(sent.get().getVoucherAttribute().getVoucherCode());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aProductWithoutAPriceStillOpensItsVoucherDialog() {
        AtomicReference<ChatMessageObjectItem> sent = new AtomicReference<>();
        AddVoucherDialog dialog = new AddVoucherDialog(activity, item("Red shirt", ""), "Buyer Demo", sent::set);
        dialog.show();

        assertTrue(dialog.isShowing());
        assertFalse(dialog.findViewById(R.id.btn_add_voucher).isEnabled());
    }

    /** The voucher dialog of order 240301 (250000 đ), as the chat's order panel opens it. */
    private OrderVoucherDialog orderVoucherDialog(AtomicReference<ChatMessageBot> sent, AtomicReference<Boolean> closed) {
        ChatMessageObjectItem order = item("Order 240301", "250000");
        order.setId("240301");
        return new OrderVoucherDialog(activity, order, new OrderVoucherDialog.Listener() {
            @Override
            public void closeDialog() {
                closed.set(true);
            }

            @Override
            public void sendVoucherMess(ChatMessageObjectItem selectedItem) {
            }

            @Override
            public void sendVoucherMessV2(ChatMessageBot botMessage) {
                sent.set(botMessage);
            }
        });
    }

    @Test
    public void anOrderVoucherIsCreatedAndSentBackAsTheOrdersBotMessage() throws Exception {
        AtomicReference<ChatMessageBot> sent = new AtomicReference<>();
        AtomicReference<Boolean> closed = new AtomicReference<>(false);
        OrderVoucherDialog dialog = orderVoucherDialog(sent, closed);
        dialog.show();
        View create = dialog.findViewById(R.id.btn_create_order_voucher);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the button ignores taps in its first 1.2 s
        // Without a discount and a duration nothing is created.
        create.performClick();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tv_order_voucher_error).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        ((EditText) dialog.findViewById(R.id.edt_order_voucher_value)).setText("30.000");
        ((EditText) dialog.findViewById(R.id.edt_order_voucher_days)).setText("3");
        create.performClick();

        await(() -> sent.get() != null);
        ChatMessageBotVoucher voucher = sent.get().getMessage().getAttachment().getPayload().getVoucher();
        assertNotNull(voucher.getCode());
        assertEquals(Long.valueOf(30000), voucher.getDiscountValue());
        assertEquals(Long.valueOf(250000), voucher.getMinOrder());
        // It ends three days from now (the chat service's date).
        long days = (Long.parseLong(voucher.getEndAt()) - System.currentTimeMillis()) / 86_400_000L;
        assertTrue(String.valueOf(days), days >= 2 && days <= 3);
        assertEquals(Long.valueOf(240301), sent.get().getMessage().getAttachment().getPayload().getExtra().get(0).getData().getOrder().getIncrementId());
        assertFalse(dialog.isShowing());
        assertTrue(closed.get());
    }

    @Test
    public void anOrderDiscountTooLargeForAnAmountShowsAnErrorAndCreatesNothing() {
        AtomicReference<ChatMessageBot> sent = new AtomicReference<>();
        OrderVoucherDialog dialog = orderVoucherDialog(sent, new AtomicReference<>(false));
        dialog.show();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the button ignores taps in its first 1.2 s
        ((EditText) dialog.findViewById(R.id.edt_order_voucher_value)).setText("99999999999999999999");
        ((EditText) dialog.findViewById(R.id.edt_order_voucher_days)).setText("3");
        dialog.findViewById(R.id.btn_create_order_voucher).performClick();

        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tv_order_voucher_error).getVisibility());
        assertTrue(dialog.isShowing());
        assertNull(sent.get());
    }
}
