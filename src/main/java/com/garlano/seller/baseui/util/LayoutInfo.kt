/*
 * Holds, as one mutable object, how a screen sets up its layout, title, search hint and action-bar
 * buttons; every field has a default, so callers set only what differs.
 */
package com.garlano.seller.baseui.util

import androidx.fragment.app.Fragment
import com.garlano.seller.baseui.R

class LayoutInfo @JvmOverloads constructor(
    var title: Int? = R.string.noname,
    var titleS: String? = "",
    var showActionBar: Boolean = true,
    var layoutId: Int? = R.layout.empty_view,
    var handleTitle: Boolean = false,
    var searchHint: Int? = R.string.noname,
    var showBackBtn: Boolean = false,
    var showCloseBtn: Boolean = false,
    var showMoreBtn: Boolean = false,
    var showCreateBtn: Boolean = false,
    var showCallBtn: Boolean = false,
    var showDoneBtn: Boolean = false,
    var showFAQBtn: Boolean = false,
    var showSearchBtn: Boolean = false,
    var showChatBtn: Boolean = false,
    var showLiveStreamBtn: Boolean = false,
    var showSettingBtn: Boolean = false,
    var showNotificationBtn: Boolean = false,
    var showSearchBar: Boolean = false,
    var showFilterBtn: Boolean = false,
    var showBottomLine: Boolean = false,
    var handleActionBarPadding: Boolean = false,
    var hideOnStart: Boolean = false,
    var showResetFilterBtn: Boolean = false,
    var showShopPunishment: Boolean = false,
    var routeIdentifier: RouteIdentifier = RouteIdentifier.Default,
    var isBackSellerHomeFlutter: Boolean = false,
    var orderList: Boolean = false,
    var backFragment: Class<out Fragment> = Fragment::class.java,
    var titleCenter: Boolean = false,
)
