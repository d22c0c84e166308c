package com.garlano.seller.order;

import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.garlano.module.features.user.manager.SDUserManager;
import com.garlano.module.features.user.model.UserModel;
import com.garlano.seller.baseui.view.common.SActionBarAdapter;
import com.garlano.seller.baseui.view.common.SFragment;
import com.garlano.seller.core.DefineManager;
import com.garlano.seller.core.model.SellerResult;
import com.garlano.seller.core.router.PageNavigator;
import com.garlano.seller.order.api.request.OrderApiProvider;
import com.garlano.seller.order.features.model.Order;
import com.google.gson.Gson;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.SellerBackendServer;

/**
 * Hosts an order page the way the shell's router does (a FragmentActivity, the page's arguments,
 * the router handed in), signed in to the stand-in back end; records the routes the page asks for.
 */
class OrderPageHost extends ExternalResource implements PageNavigator {
    SellerBackendServer server;
    final List<String> routes = new ArrayList<>();
    final List<Bundle> routeArgs = new ArrayList<>();
    int backs;
    FragmentActivity activity;

    @Override
    protected void before() throws Exception {
        server = SellerBackendServer.start(0);
        System.setProperty(DefineManager.BACKEND_URL_PROPERTY, server.url());
        UserModel user = new UserModel();
        user.setToken(server.issueToken("seller.demo"));
        SDUserManager.Companion.setUserModel(user);
    }

    /** The order as the back end has it now, read through the app's own order API. */
    Order order(long id) {
        SellerResult result = OrderApiProvider.createUserOrderApi().getOrderDetail(String.valueOf(id)).toBlocking().first();
        return new Gson().fromJson(result.getResultJson(), Order.class);
    }

    @Override
    protected void after() {
        System.clearProperty(DefineManager.BACKEND_URL_PROPERTY);
        server.stop();
    }

    /** Shows the page with these arguments and lets its delayed onCreate run. */
    <T extends Fragment> T show(T page, Bundle args) {
        page.setArguments(args);
        if (page instanceof SFragment) ((SFragment) page).setRouter(this);
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        if (page instanceof SFragment) {
            // As Router.bindActionBar: the page's own action bar adapter, wired to the router
            SActionBarAdapter bar = ((SFragment) page).getSActionBarAdapter();
            if (bar != null) bar.setRouter(this);
        }
        idle();
        return page;
    }

    void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** Runs the main looper until the condition holds (the stand-in answers on another thread). */
    void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            idle();
            Thread.sleep(30);
        }
        idle();
    }

    @Override
    public void disableFocusOnKeyBoard() {
    }

    @Override
    public boolean back() {
        backs++;
        return true;
    }

    @Override
    public boolean back(String route, Bundle bundle) {
        routes.add("back:" + route);
        routeArgs.add(bundle);
        return true;
    }

    @Override
    public void backTo(Class<? extends Fragment> pageClass, Boolean inclusive) {
    }

    @Override
    public void startDefaultRoute() {
    }

    @Override
    public void startRoute(Class<? extends Fragment> pageClass) {
        startRoute(pageClass, null);
    }

    @Override
    public void startRoute(Class<? extends Fragment> pageClass, Bundle bundle) {
        routes.add(pageClass.getSimpleName() + ".class");
        routeArgs.add(bundle);
    }

    @Override
    public void startRoute(String routeKey, Bundle bundle, boolean usedLogin) {
        routes.add(routeKey);
        routeArgs.add(bundle);
    }

    @Override
    public void removeFragmentByClassName(String fragmentToRemoveByClassName) {
    }

    @Override
    public void removeFragmentByClass(Class<? extends Fragment> fragmentToRemove) {
    }
}
