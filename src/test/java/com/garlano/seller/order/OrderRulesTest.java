/*
 * Checks the model rules and helpers that the order pages use, without any screen: which actions
 * an Order allows for its status, product count and canProcess flag, the confirm deadline and
 * relative day texts of OrderDateTimeHelper, and how FilterItem2 entries become filter options.
 * Orders and filter entries are made with Gson from small JSON strings, so only the fields named
 * in each string are set.
 */
package com.garlano.seller.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;

import com.google.gson.Gson;
import com.garlano.seller.baseui.model.Carrier;
import com.garlano.seller.baseui.model.FilterOption;
import com.garlano.seller.order.features.model.FilterPost;
import com.garlano.seller.order.features.model.Order;
import com.garlano.seller.order.features.model.OrderStatus;
import com.garlano.seller.order.filter.FilterItem2;
import com.garlano.seller.order.v4.helpers.OrderDateTimeHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The rules the order pages rest on: what each status allows, the confirm countdown, the filter's options. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class OrderRulesTest {
    /**
     * Builds the JSON by hand: order(2, true, 2) gives
     * {"orderStatus":2,"canProcess":true,"products":[{"id":1},{"id":2}]}, and 0 products gives an
     * empty array.
     */
    private static Order order(int status, boolean canProcess, int products) {
        StringBuilder list = new StringBuilder();
        for (int i = 0; i < products; i++) list.append(i == 0 ? "" : ",").append("{\"id\":").append(i + 1).append('}');
        return new Gson().fromJson("{\"orderStatus\":" + status + ",\"canProcess\":" + canProcess
                + ",\"products\":[" + list + "]}", Order.class);
    }

    @Test
    public void eachStatusAllowsItsOwnActions() {
        // Status 2 with canProcess allows every action, and a split only when the order has two
        // products rather than one.
        Order fresh = order(2, true, 2);
        assertTrue(fresh.canConfirm());
        assertTrue(fresh.canDelay());
        assertTrue(fresh.canCancel());
        assertTrue(fresh.canSplit());
        assertFalse(order(2, true, 1).canSplit());
        // A new order the seller may not process yet can't be confirmed
        assertFalse(order(2, false, 1).canConfirm());

        // Status 12 still allows confirming and cancelling, but not delaying again.
        Order delayed = order(12, true, 1);
        assertTrue(delayed.canConfirm());
        assertFalse(delayed.canDelay());
        assertTrue(delayed.canCancel());

        Order processing = order(3, false, 2);
        assertFalse(processing.canConfirm());
        assertFalse(processing.canDelay());
        assertTrue(processing.canCancel());
        assertFalse(processing.canSplit());

        // Status 8 allows none of confirm, cancel or delay.
        Order completed = order(8, false, 1);
        assertFalse(completed.canConfirm());
        assertFalse(completed.canCancel());
        assertFalse(completed.canDelay());
    }

    @Test
    public void theConfirmCountdownCountsMinutesThenHoursThenGivesTheDeadline() {
        // Deadlines are whole seconds, so the current time is divided down from milliseconds.
        long now = System.currentTimeMillis() / 1000;
        long local = now + 7 * 3600; // the deadlines are in the shop's time, seven hours ahead
        // A deadline 60 s in the past gives the overdue text.
        assertEquals("Quá hạn xác nhận", OrderDateTimeHelper.Companion.getConfirmDeadlineText(RuntimeEnvironment.getApplication(), local - 60));
        // 30 minutes and 30 seconds ahead reads as 30 minutes, so the spare seconds are dropped.
        String minutes = OrderDateTimeHelper.Companion.getConfirmDeadlineText(RuntimeEnvironment.getApplication(), local + 30 * 60 + 30);
        assertEquals("Còn 30 phút để xác nhận", minutes);
        // 90 minutes ahead reads as 1 hour, so the part hour is dropped.
        String hours = OrderDateTimeHelper.Companion.getConfirmDeadlineText(RuntimeEnvironment.getApplication(), local + 90 * 60);
        assertEquals("Còn 1 giờ để xác nhận", hours);
        // Five hours ahead the text gives the deadline's time and date instead of a countdown.
        long later = local + 5 * 3600;
        assertEquals("Xác nhận trước " + OrderDateTimeHelper.Companion.formatTimeAndDate(later),
                OrderDateTimeHelper.Companion.getConfirmDeadlineText(RuntimeEnvironment.getApplication(), later));
        // 1 700 000 000 s is 22:13 on 14/11/2023 (GMT)
        assertEquals("22:13 14/11/2023", OrderDateTimeHelper.Companion.formatTimeAndDate(1_700_000_000L));
    }

    @Test
    public void anOrderOfTodayOrYesterdaySaysSo() {
        long now = System.currentTimeMillis() / 1000;
        SystemClock.setCurrentTimeMillis(now * 1000); // the framework's clock, which DateUtils reads, to the same time
        assertEquals("Hôm nay lúc " + OrderDateTimeHelper.Companion.formatTime12h(now), OrderDateTimeHelper.Companion.formatRelativeTime(now));
        // 86 400 s earlier must read as yesterday, at the same 12-hour time.
        long yesterday = now - 24 * 3600;
        assertEquals("Hôm qua lúc " + OrderDateTimeHelper.Companion.formatTime12h(yesterday), OrderDateTimeHelper.Companion.formatRelativeTime(yesterday));
    }

    @Test
    public void filterEntriesBecomeTheOptionOfTheirSection() {
        Gson gson = new Gson();
        // With the carrier type set, the entry becomes a Carrier whose value is the code and whose
        // name is the display text.
        FilterItem2 carrier = gson.fromJson("{\"display\":\"GHN\",\"value\":\"ecom_shipping_ghn\"}", FilterItem2.class);
        carrier.setCarrierType(true);
        FilterOption carrierOption = carrier.toFilterOption();
        assertEquals("ecom_shipping_ghn", ((Carrier) carrierOption).getValue());
        assertEquals("GHN", carrierOption.getName());

        // With the status type set, statusId becomes the OrderStatus id.
        FilterItem2 status = gson.fromJson("{\"display\":\"Mới\",\"statusId\":2}", FilterItem2.class);
        status.setStatusType(true);
        assertEquals(2, ((OrderStatus) status.toFilterOption()).getId());

        // With the post type set, the key string is kept as the FilterPost key.
        FilterItem2 post = gson.fromJson("{\"value\":\"Gửi tại bưu cục\",\"key\":\"true\"}", FilterItem2.class);
        post.setPostType(true);
        assertEquals("true", ((FilterPost) post.toFilterOption()).getKey());
        // A post entry without a key keeps the text "null", the filter's "all" value
        FilterItem2 all = gson.fromJson("{\"value\":\"Tất cả\"}", FilterItem2.class);
        all.setPostType(true);
        assertEquals("null", ((FilterPost) all.toFilterOption()).getKey());

        // With the option type set, a label entry keeps its id and name and starts unselected.
        FilterItem2 label = gson.fromJson("{\"id\":5,\"name\":\"VIP\",\"color\":\"#FF0000\"}", FilterItem2.class);
        label.setOptionType(true);
        FilterOption labelOption = label.toFilterOption();
        assertEquals(5, labelOption.getId());
        assertEquals("VIP", labelOption.getName());
        assertFalse(labelOption.isSelected());
    }
}
