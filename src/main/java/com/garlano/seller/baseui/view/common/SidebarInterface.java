/*
 * Declares what a navigation sidebar must offer its host: wiring methods that pass in the
 * activity, action bar, drawer layout, page navigator, order marker, chat listener and logout
 * callback; refresh methods for the view, notifications, unread chat count and shop info; a
 * visibility query and hiding; and forwarding of permission results.
 */
package com.garlano.seller.baseui.view.common;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;

import com.garlano.seller.core.navigation.Marker;
import com.garlano.seller.core.navigation.ShopCallback;
import com.garlano.seller.core.router.PageNavigator;

public interface SidebarInterface {
     void updateView();
     void setActionBar(SActionBarInterface supportedActionBar);
     void setActivity(Activity activity);
     boolean isShowing();
     void hide();
     void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults);
     void updateNotification();
     void updateChatUnreadCount();
     void updateSideBarShopInfo();
     void setLogoutCallback(Runnable runnable);
     void setOrderIO(Marker orderIO);
     void setUpdateChatListener(ShopCallback updateChatListener);
     void setPageNavigator(PageNavigator service);

     void setDrawerLayout(DrawerLayout drawerLayout);
}
