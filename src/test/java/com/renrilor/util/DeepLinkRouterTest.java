package com.renrilor.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;

import com.garlano.seller.baseui.framework.model.Notification;
import com.garlano.seller.core.router.PageNavigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/** The deep links: a tabcode or a path names the page; other web links open the web page. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class DeepLinkRouterTest {
    private final List<Object[]> routes = new ArrayList<>();
    private final PageNavigator router = (PageNavigator) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class<?>[]{PageNavigator.class}, (proxy, method, args) -> {
                if (method.getName().equals("startRoute")) routes.add(args);
                return null;
            });

    @Test
    public void linksOpenTheirPagesAndOtherWebLinksTheWebPage() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        DeepLinkRouter deepLinkRouter = new DeepLinkRouter(activity, router);

        assertEquals("OrderListingFragmentJV.class", DeepLinkRouter.routeKeyOf("https://ban.shop.example/x?tabcode=ORDER"));
        assertEquals("ProductListingFragment1.class", DeepLinkRouter.routeKeyOf("https://ban.shop.example/shop/san-pham/12"));
        assertNull(DeepLinkRouter.routeKeyOf("https://ban.shop.example/help?tabcode=unknown"));

        // A link that names no page is left to the caller's web view.
        assertFalse(deepLinkRouter.handleUrl("https://ban.shop.example/help", true));
        assertTrue(routes.isEmpty());
        assertTrue(deepLinkRouter.handleUrl("https://ban.shop.example/chat", true));
        assertEquals("ChatListingFragment.class", routes.get(0)[0]);

        // A notification's link: extras handed on; an unknown link opens the web page with it.
        Bundle extras = new Bundle();
        extras.putString("notification", "guid-1");
        Notification notification = new Notification(1L, "https://ban.shop.example/promo", "Promo", "", "", 0L, "7", "guid-1", null);
        deepLinkRouter.handleUrlWithExtras("https://ban.shop.example/promo", false, extras, notification);
        Object[] last = routes.get(1);
        assertEquals("DefaultWebViewFragment.class", last[0]);
        assertEquals("https://ban.shop.example/promo", ((Bundle) last[1]).getString("DATA"));
        assertEquals("guid-1", ((Bundle) last[1]).getString("notification"));
        assertTrue(((Bundle) last[1]).getBoolean("IS_BACK"));
    }
}
