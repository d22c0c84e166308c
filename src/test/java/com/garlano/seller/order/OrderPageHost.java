package com.garlano.seller.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garlano.seller.baseui.framework.managers.NoneUserManager;
import com.garlano.seller.core.CoreApp;
import com.garlano.seller.core.DefineManager;
import com.garlano.seller.core.callback.ResultCallback2;
import com.garlano.seller.core.model.SellerResult;
import com.garlano.seller.order.api.request.OrderApiProvider;
import com.garlano.seller.order.databinding.AbstractOrderListingItemBinding;
import com.garlano.seller.order.features.model.Order;
import com.garlano.seller.order.features.view.aftee.AfteePolicyBottomSheet;
import com.garlano.seller.order.features.view.detail.OrderDetailFragmentJV;
import com.garlano.seller.order.features.view.listing.OrderListingFragmentJV;
import com.google.gson.Gson;
import com.renrilor.MasterActivity;
import com.renrilor.feature.splash.SplashScreenActivity;
import com.renrilor.view.chat.XmppChat;
import com.renrilor.view.home.SellerHomeFragment;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import standin.SellerBackendServer;

/**
 * The shell as the launcher starts it for a signed-in seller (MasterActivity on the stand-in back
 * end); the order pages are reached as its router opens them, from the drawer and the pages' own
 * taps.
 */
class OrderPageHost extends ExternalResource {
    SellerBackendServer server;
    ActivityController<MasterActivity> controller;
    MasterActivity activity;

    @Override
    protected void before() throws Exception {
        server = SellerBackendServer.start(0);
        System.setProperty(DefineManager.BACKEND_URL_PROPERTY, server.url());
        signIn();
        Intent next = shadowOf(Robolectric.buildActivity(SplashScreenActivity.class).setup().get()).getNextStartedActivity();
        assertEquals(MasterActivity.class.getName(), next.getComponent().getClassName());
        controller = Robolectric.buildActivity(MasterActivity.class, next).setup();
        activity = controller.get();
        await(() -> page() instanceof SellerHomeFragment);
    }

    @Override
    protected void after() {
        XmppChat.getInstance().logout();
        System.clearProperty(DefineManager.BACKEND_URL_PROPERTY);
        server.stop();
    }

    /** Signs in with the account of stubs/server/account.json, as the login page does. */
    private void signIn() throws InterruptedException {
        AtomicReference<String> done = new AtomicReference<>();
        NoneUserManager.getInstance().getAccessToken("seller.demo", "Demo@2024", new ResultCallback2<String>() {
            @Override
            public void onSucceed(String accessToken) {
                CoreApp.getInstance().getSessionManager().setSendoToken(accessToken);
                NoneUserManager.getInstance().loginV2(CoreApp.getInstance(), "seller.demo", "Demo@2024",
                        new ResultCallback2<com.garlano.seller.core.ProfileData>() {
                            @Override
                            public void onSucceed(com.garlano.seller.core.ProfileData profile) {
                                CoreApp.getInstance().getSessionManager().setDeviceId(profile.getToken());
                                done.set("");
                            }

                            @Override
                            public void onFailed(String code, String message) {
                                done.set(message);
                            }
                        });
            }

            @Override
            public void onFailed(String code, String message) {
                done.set(message);
            }
        });
        await(() -> done.get() != null);
        assertEquals("", done.get());
    }

    /** The page the router shows now. */
    Fragment page() {
        return activity.getSupportFragmentManager().findFragmentById(com.renrilor.R.id.fragment_holder);
    }

    /** Waits until the router shows a page of this class, with its view made, and returns it. */
    <T extends Fragment> T page(Class<T> pageClass) throws InterruptedException {
        await(() -> pageClass.isInstance(page()) && page().getView() != null);
        return pageClass.cast(page());
    }

    /** The orders entry of the drawer. */
    OrderListingFragmentJV openOrders() throws InterruptedException {
        activity.findViewById(com.renrilor.R.id.sidebar_orders).performClick();
        OrderListingFragmentJV list = page(OrderListingFragmentJV.class);
        await(() -> orderRows(rows(list)) > 0);
        return list;
    }

    /** The order's page, from its row in the list's tab of all orders. */
    OrderDetailFragmentJV openOrder(long id) throws InterruptedException {
        OrderListingFragmentJV list = openOrders();
        ListView rows = rows(list);
        tapUntil(tab(list, "Tất cả"), () -> orderRows(rows) == 10);
        row(rows, id).btnAction.performClick();
        OrderDetailFragmentJV detail = page(OrderDetailFragmentJV.class);
        await(() -> detail.requireView().findViewById(R.id.btn_confirm).hasOnClickListeners()
                || detail.requireView().findViewById(R.id.btn_cancel).hasOnClickListeners()
                || ((TextView) detail.requireView().findViewById(R.id.customer_name)).length() > 0);
        return detail;
    }

    /** The list's row of this order, scrolled into sight. */
    AbstractOrderListingItemBinding row(ListView rows, long id) {
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            if (rows.getAdapter().getItemViewType(i) == 0 && ((Order) rows.getAdapter().getItem(i)).getId() == id) {
                rows.setSelection(i);
                idle();
                View row = rows.getChildAt(i - rows.getFirstVisiblePosition());
                return DataBindingUtil.bind(row.findViewById(R.id.itemProduct_linearLayout_content));
            }
        }
        throw new AssertionError("no order " + id + " in the list");
    }

    static ListView rows(Fragment list) {
        return list.requireView().findViewById(R.id.lv_orders);
    }

    static int orderRows(ListView list) {
        int rows = 0;
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItemViewType(i) == 0) rows++;
        }
        return rows;
    }

    /** The list's status tab of this name, once the tabs show it. */
    View tab(Fragment list, String name) throws InterruptedException {
        RecyclerView tabs = list.requireView().findViewById(R.id.rv_order_status);
        await(() -> tabs.getAdapter() != null && tabs.getAdapter().getItemCount() > 0 && tabs.getChildCount() > 0);
        for (int p = 0; findTab(tabs, name) == null && p < tabs.getAdapter().getItemCount(); p++) {
            tabs.scrollToPosition(p);
            idle();
        }
        await(() -> findTab(tabs, name) != null);
        return findTab(tabs, name);
    }

    private static View findTab(RecyclerView tabs, String name) {
        for (int i = 0; i < tabs.getChildCount(); i++) {
            TextView title = tabs.getChildAt(i).findViewById(R.id.txt_title);
            if (name.contentEquals(title.getText())) return tabs.getChildAt(i);
        }
        return null;
    }

    /** A fragment of this class that a page or its adapter shows (a sheet or a dialog), or null. */
    <T extends Fragment> T shown(Class<T> type) {
        return shown(activity.getSupportFragmentManager(), type);
    }

    private static <T extends Fragment> T shown(FragmentManager manager, Class<T> type) {
        for (Fragment f : manager.getFragments()) {
            if (type.isInstance(f) && f.isAdded()) return type.cast(f);
            T inner = f.isAdded() ? shown(f.getChildFragmentManager(), type) : null;
            if (inner != null) return inner;
        }
        return null;
    }

    /** Accepts the pay-later policy, which the page shows before it confirms such an order. */
    void acceptPayLaterPolicy() throws InterruptedException {
        await(() -> shown(AfteePolicyBottomSheet.class) != null && shown(AfteePolicyBottomSheet.class).getDialog() != null);
        Dialog sheet = shown(AfteePolicyBottomSheet.class).getDialog();
        await(() -> "Chính sách trả sau".contentEquals(((TextView) sheet.findViewById(R.id.tvTitleAfteePolicy)).getText())
                && sheet.findViewById(R.id.ll_bottom).getVisibility() == View.VISIBLE);
        sheet.findViewById(R.id.btnAccept).performClick();
    }

    /** The order as the back end has it now, read through the app's own order API. */
    Order order(long id) {
        SellerResult result = OrderApiProvider.createUserOrderApi().getOrderDetail(String.valueOf(id)).toBlocking().first();
        return new Gson().fromJson(result.getResultJson(), Order.class);
    }

    void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /**
     * Runs the main looper until the condition holds (the stand-in answers on another thread), for
     * up to half a minute of real time, as a loaded machine may need.
     */
    void await(BooleanSupplier condition) throws InterruptedException {
        waitFor(condition, 30_000);
        assertTrue(condition.getAsBoolean());
        idle();
    }

    private boolean waitFor(BooleanSupplier condition, long millis) throws InterruptedException {
        long deadline = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            idle();
            Thread.sleep(30);
        }
        return condition.getAsBoolean();
    }

    /** Taps until the tap's effect shows: a page still loading may drop a tap. */
    void tapUntil(View view, BooleanSupplier effect) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 30_000;
        do {
            view.performClick();
        } while (!waitFor(effect, 3_000) && System.currentTimeMillis() < deadline);
        assertTrue(effect.getAsBoolean());
        idle();
    }
}
