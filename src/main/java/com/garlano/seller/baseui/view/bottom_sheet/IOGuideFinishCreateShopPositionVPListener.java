/*
 * Callback contract a host implements to handle three navigation requests.
 */
package com.garlano.seller.baseui.view.bottom_sheet;

public interface IOGuideFinishCreateShopPositionVPListener {
    void goToShopPlusWebView();

    void goToFreeShip();

    void goToUpdateAddress();

}
