/*
 * Turns screen identifiers into fragments and layouts: a string key becomes a fragment Class, and
 * a fragment instance or class becomes the LayoutInfo that the fragment's companion supplies. All
 * three lookups are hand-written when tables with no shared state, so each screen has to be
 * entered in every table that should know it, and the tables list different fragments. A typical
 * path goes from key to Class through findFragmentClass, then from Class to LayoutInfo through
 * getLayoutInfoForClass; once an instance exists, getLayoutInfoForFragment gives its layout.
 * Unknown input never throws here: keys give null and fragments give a LayoutInfo from the
 * no-argument constructor.
 */
package com.renrilor.router

import androidx.fragment.app.Fragment

import com.garlano.seller.baseui.util.LayoutInfo
import com.garlano.seller.baseui.util.warningfake.MoreInfomationFragment
import com.garlano.seller.baseui.view.common.SFragment
import com.garlano.seller.baseui.view.gallery.GalleryFragment
import com.garlano.seller.baseui.view.webview.DefaultWebViewFragment
import com.garlano.seller.baseui.view.webview.WebViewFragment
import com.garlano.seller.notification.framework.fragments.NotificationCenterFragment
import com.garlano.seller.notification.framework.fragments.NotificationConfigFragment
import com.garlano.seller.notification.framework.fragments.NotificationParentFragment
import com.garlano.seller.order.feature.app.OrderShippingInfoFragment
import com.garlano.seller.order.features.app.OrderCreateFragment
import com.garlano.seller.order.features.app.shipment.OrderShipmentDetailFragment
import com.garlano.seller.order.features.view.detail.OrderCancelingFragment
import com.garlano.seller.order.features.view.detail.OrderDelayingFragment
import com.garlano.seller.order.features.view.detail.OrderDetailFragmentJV
import com.garlano.seller.order.features.view.detail.OrderGroupingFragment
import com.garlano.seller.order.features.view.detail.OrderInforFragment
import com.garlano.seller.order.features.view.detail.OrderNotingFragment
import com.garlano.seller.order.features.view.detail.OrderReasonFragmentJV
import com.garlano.seller.order.features.view.detail.OrderSellerNoteDetailFragment
import com.garlano.seller.order.features.view.detail.OrderSplitingFragmentJV
import com.garlano.seller.order.features.view.filter.OrderFilterFragmentv2
import com.garlano.seller.order.features.view.fragments.OrderDetailTrackingGrabFragment
import com.garlano.seller.order.features.view.listing.OrderListingFragmentJV
import com.garlano.seller.sku.features.attribute.AttributeFragment
import com.garlano.seller.sku.features.category.CategoryFragment
import com.garlano.seller.sku.features.fragments.newdetail.ProductDetailFragment1
import com.garlano.seller.sku.features.fragments.newlist.ProductListingFragment1
import com.garlano.seller.sku.features.richeditor.RichEditorFragment
import com.renrilor.feature.StatusShopFragment
import com.renrilor.feature.forgotpass.ForgotWebview
import com.renrilor.feature.register.inputaddressshop.InputAddressShopFragment
import com.renrilor.feature.shop.EditProfileFragment
import com.renrilor.feature.updatewarehouse.UpdateAddressWarehouseFragment
import com.renrilor.framework.fragments.ChatDetailFragment
import com.renrilor.framework.fragments.ChatDetailSetting
import com.renrilor.framework.fragments.ChatListingFragment
import com.renrilor.framework.fragments.ChatProductFragment
import com.renrilor.framework.fragments.ChatSettingFragment
import com.renrilor.framework.fragments.ConfigListingFragment
import com.renrilor.framework.fragments.RegisterCreateShopFragment
import com.renrilor.framework.fragments.ShopConfigFragment
import com.renrilor.framework.fragments.ShopPolicyFragment
import com.renrilor.framework.fragments.ShopRecoverFragment
import com.renrilor.view.buyersection.PrivateOfferFragment
import com.renrilor.view.chat.ChatGalleryFragment
import com.renrilor.view.dashboard.DashboardFragment
import com.renrilor.view.dashboard.DashboardSendoClickWebViewFragment
import com.renrilor.view.home.SellerHomeFragment
import com.renrilor.view.home.SellerNewSkuFragment
import com.renrilor.view.intro.QuickGuideFragment
import com.renrilor.view.news.NewsDetailFragment
import com.renrilor.view.news.NewsWebviewFragment
import com.renrilor.view.profile.AppInformationFragment
import com.renrilor.view.profile.ShopEditEmailFragment
import com.renrilor.view.profile.ShopEditMobileFragment
import com.renrilor.view.register.RegisterTermConditionFragment
import com.renrilor.view.report.ArrearsFragment
import com.renrilor.view.evrevex.PickAccountWebViewFragment
import com.renrilor.view.evrevex.TransferAuthWebViewFragment
import com.renrilor.view.evrevex.UPBuyingWebViewFragment

/**
 * Holds no instance state; every member lives in the companion, so callers use
 * FragmentRouter.findFragmentClass and the others without constructing a router.
 */
class FragmentRouter {
    /**
     * The companion members are stateless lookups, so the order and number of calls do not matter;
     * the same input always selects the same branch.
     */
    companion object {

        // Maps a fragment key string to its class; unknown keys yield null.
        fun findFragmentClass(fragmentClassName: String): Class<out Fragment>? {
            // Matching is exact String equality, including case and suffix:
            // "ChatListingFragment.class" resolves, while "ChatListingFragment" or
            // "chatlistingfragment.class" fall to else and return null. Most keys are the simple
            // class name plus ".class", but not all: "OrderReasonFragment.class" returns
            // OrderReasonFragmentJV, so "OrderReasonFragmentJV.class" gives null.
            // AttributeFragment is the only entry that also accepts the
            // "AttributeFragment::class.java" spelling. Keys are string literals, so renaming a
            // fragment class leaves its key unchanged.
            return when(fragmentClassName) {
                "PickAccountWebViewFragment.class" -> PickAccountWebViewFragment::class.java
                "OrderListingFragmentJV.class" -> OrderListingFragmentJV::class.java
                "TransferAuthWebViewFragment.class" -> TransferAuthWebViewFragment::class.java
                "OrderShippingInfoFragment.class" -> OrderShippingInfoFragment::class.java
                "ChatListingFragment.class" -> ChatListingFragment::class.java
                "NewsWebviewFragment.class" -> NewsWebviewFragment::class.java
                "ChatDetailSetting.class" -> ChatDetailSetting::class.java
                "ChatDetailFragment.class" -> ChatDetailFragment::class.java
                "NotificationConfigFragment.class" -> NotificationConfigFragment::class.java
                "OrderInforFragment.class" -> OrderInforFragment::class.java
                "OrderCancelingFragment.class" -> OrderCancelingFragment::class.java
                "AttributeFragment.class", "AttributeFragment::class.java" -> AttributeFragment::class.java
                "OrderSplitingFragmentJV.class" -> OrderSplitingFragmentJV::class.java
                "AppInformationFragment.class" -> AppInformationFragment::class.java
                "ShopRecoverFragment.class" -> ShopRecoverFragment::class.java
                "SellerNewSkuFragment.class" -> SellerNewSkuFragment::class.java
                "OrderSellerNoteDetailFragment.class" -> OrderSellerNoteDetailFragment::class.java
                "OrderFilterFragmentv2.class" -> OrderFilterFragmentv2::class.java
                "OrderNotingFragment.class" -> OrderNotingFragment::class.java
                "OrderCreateFragment.class" -> OrderCreateFragment::class.java
                "GalleryFragment.class" -> GalleryFragment::class.java
                "UPBuyingWebViewFragment.class" -> UPBuyingWebViewFragment::class.java
                "EditProfileFragment.class" -> EditProfileFragment::class.java
                "NotificationParentFragment.class" -> NotificationParentFragment::class.java
                "SellerHomeFragment.class" -> SellerHomeFragment::class.java
                "ArrearsFragment.class" -> ArrearsFragment::class.java
                "StatusShopFragment.class" -> StatusShopFragment::class.java
                "ConfigListingFragment.class" -> ConfigListingFragment::class.java
                "UpdateAddressWarehouseFragment.class" -> UpdateAddressWarehouseFragment::class.java
                "NewsDetailFragment.class" -> NewsDetailFragment::class.java
                "ProductListingFragment1.class" -> ProductListingFragment1::class.java
                "PrivateOfferFragment.class" -> PrivateOfferFragment::class.java
                "DashboardSendoClickWebViewFragment.class" -> DashboardSendoClickWebViewFragment::class.java
                "OrderDelayingFragment.class" -> OrderDelayingFragment::class.java
                "RichEditorFragment.class" -> RichEditorFragment::class.java
                "OrderShipmentDetailFragment.class" -> OrderShipmentDetailFragment::class.java
                "ProductDetailFragment1.class" -> ProductDetailFragment1::class.java
                "DefaultWebViewFragment.class" -> DefaultWebViewFragment::class.java
                "OrderGroupingFragment.class" -> OrderGroupingFragment::class.java
                "OrderDetailTrackingGrabFragment.class" -> OrderDetailTrackingGrabFragment::class.java
                "OrderReasonFragment.class" -> OrderReasonFragmentJV::class.java
                "OrderDetailFragmentJV.class" -> OrderDetailFragmentJV::class.java
                "NotificationCenterFragment.class" -> NotificationCenterFragment::class.java
                else -> null
            }
        }

        /**
         * Picks the layout by runtime type with `is` checks and delegates to a factory or property
         * on the matched fragment's companion; an unmatched fragment gets a default LayoutInfo,
         * never null. Its branch list differs from getLayoutInfoForClass: DashboardFragment,
         * GalleryFragment and ChatDetailFragment, for example, have branches only there, so the
         * two methods can disagree for the same fragment unless the instance also matches a type
         * listed here.
         */
        fun getLayoutInfoForFragment(fragment: Fragment): LayoutInfo {
            // Starts from a LayoutInfo built with its no-argument constructor; because the when
            // below is a statement with no else, this value is returned for any fragment that no
            // branch matches.
            var layoutInfo = LayoutInfo()
            // Branches are tried top to bottom and the first whose `is` test passes wins. Since
            // `is` also accepts subclasses, a fragment that extends a listed type gets that type's
            // layout, and a more specific type must sit above its supertypes to get its own.
            // WebViewFragment is tested last, so any listed type above it is chosen first for an
            // instance that is both.
            when (fragment) {
                is AttributeFragment -> layoutInfo = AttributeFragment.getLayoutInfo()
                is NotificationCenterFragment -> layoutInfo = NotificationCenterFragment.getLayoutInfo()
                is ProductDetailFragment1 -> layoutInfo = ProductDetailFragment1.createLayoutInfo()
                is RichEditorFragment -> layoutInfo = RichEditorFragment.getLayoutInfo()
                is ConfigListingFragment -> layoutInfo = ConfigListingFragment.getLayoutInfo()
                is ChatListingFragment -> layoutInfo = ChatListingFragment.getLayoutInfo()
                is ShopRecoverFragment -> layoutInfo = ShopRecoverFragment.getLayoutInfo()
                is RegisterTermConditionFragment -> layoutInfo = RegisterTermConditionFragment.getLayoutInfo()
                is DefaultWebViewFragment -> layoutInfo = DefaultWebViewFragment.layoutInfo
                is TransferAuthWebViewFragment -> layoutInfo = TransferAuthWebViewFragment.getLayoutInfo()
                is PickAccountWebViewFragment -> layoutInfo = PickAccountWebViewFragment.getLayoutInfo()
                is ShopEditMobileFragment -> layoutInfo = ShopEditMobileFragment.getLayoutInfo()
                is ShopEditEmailFragment -> layoutInfo = ShopEditEmailFragment.getLayoutInfo()
                is NewsDetailFragment -> layoutInfo = NewsDetailFragment.getLayoutInfo()
                is QuickGuideFragment -> layoutInfo = QuickGuideFragment.getLayoutInfo()
                is ChatGalleryFragment -> layoutInfo = ChatGalleryFragment.getLayoutInfo()
                is ChatDetailSetting -> layoutInfo = ChatDetailSetting.layoutInfo
                is ShopPolicyFragment -> layoutInfo = ShopPolicyFragment.getLayoutInfo()
                is RegisterCreateShopFragment -> layoutInfo = RegisterCreateShopFragment.getLayoutInfo()
                is ChatSettingFragment -> layoutInfo = ChatSettingFragment.getLayoutInfo()
                is ChatProductFragment -> layoutInfo = ChatProductFragment.getLayoutInfo()
                is CategoryFragment -> layoutInfo = CategoryFragment.getLayoutInfo()
                is StatusShopFragment -> layoutInfo = StatusShopFragment.layoutInfo
                is MoreInfomationFragment -> layoutInfo = MoreInfomationFragment.layoutInfo
                is InputAddressShopFragment -> layoutInfo = InputAddressShopFragment.createLayoutInfo()
                is ForgotWebview -> layoutInfo = ForgotWebview.buildLayoutInfo()
                is OrderCancelingFragment -> layoutInfo = OrderCancelingFragment.getLayoutInfo()
                is OrderCreateFragment -> layoutInfo = OrderCreateFragment.getLayoutInfo()
                is OrderDelayingFragment -> layoutInfo = OrderDelayingFragment.getLayoutInfo()
                is OrderDetailFragmentJV -> layoutInfo = OrderDetailFragmentJV.createLayoutInfo()
                is OrderDetailTrackingGrabFragment -> layoutInfo = OrderDetailTrackingGrabFragment.createLayoutInfo()
                is OrderFilterFragmentv2 -> layoutInfo = OrderFilterFragmentv2.createLayoutInfo()
                is OrderGroupingFragment -> layoutInfo = OrderGroupingFragment.createLayoutInfo()
                is OrderInforFragment -> layoutInfo = OrderInforFragment.getLayoutInfo()
                is OrderListingFragmentJV -> layoutInfo = OrderListingFragmentJV.createLayoutInfo()
                is OrderNotingFragment -> layoutInfo = OrderNotingFragment.getLayoutInfo()
                is OrderReasonFragmentJV -> layoutInfo = OrderReasonFragmentJV.getLayoutInfo()
                is OrderSellerNoteDetailFragment -> layoutInfo = OrderSellerNoteDetailFragment.getLayoutInfo()
                is OrderShipmentDetailFragment -> layoutInfo = OrderShipmentDetailFragment.createLayoutInfo()
                is OrderShippingInfoFragment -> layoutInfo = OrderShippingInfoFragment.getLayoutInfo()
                is OrderSplitingFragmentJV -> layoutInfo = OrderSplitingFragmentJV.companion.createLayoutInfo()
                is UpdateAddressWarehouseFragment -> layoutInfo = UpdateAddressWarehouseFragment.createLayoutInfo()
                is ProductListingFragment1 -> layoutInfo = ProductListingFragment1.create()
                is WebViewFragment -> layoutInfo = WebViewFragment.getLayoutInfo()
            }
            // Returns either the starting default or the single value assigned by the matched
            // branch; at most one branch runs.
            return layoutInfo
        }

        /**
         * Same lookup as getLayoutInfoForFragment but keyed by an exact Class, so it works before
         * any instance exists. It accepts Class<out SFragment>, while findFragmentClass returns
         * Class<out Fragment>?, so a caller chaining the two must handle null and narrow the type
         * first.
         */
        fun getLayoutInfoForClass(fragmentClass: Class<out SFragment>): LayoutInfo {
            // Default for any class that no branch equals; like the instance version, this method
            // never returns null.
            var layoutInfo = LayoutInfo()
            // A when with a subject compares by equality, so only the exact class object matches;
            // a subclass of a listed fragment gets the default here, unlike with the `is` tests in
            // getLayoutInfoForFragment. Example: DashboardFragment::class.java runs
            // DashboardFragment.getLayoutInfo(), whereas a DashboardFragment instance passed to
            // getLayoutInfoForFragment matches no branch there unless it is also one of the listed
            // types.
            when (fragmentClass) {
                // Entries here call the same factories as the instance lookup, for example
                // NotificationCenterFragment.getLayoutInfo(), so a change to one fragment's layout
                // source has to be made in both tables.
                NotificationCenterFragment::class.java -> layoutInfo = NotificationCenterFragment.getLayoutInfo()
                // NotificationParentFragment has a findFragmentClass key and an entry here but no
                // branch in getLayoutInfoForFragment. So "NotificationParentFragment.class" leads
                // to its layout along the key-to-class path, while an instance of it passed alone
                // gets the default unless it is also a listed type.
                NotificationParentFragment::class.java -> layoutInfo = NotificationParentFragment.getLayoutInfo()
                // ProductListingFragment1 exposes its layout through create() rather than a
                // getLayoutInfo-style name; both lookup methods call that same factory for it.
                ProductListingFragment1::class.java -> layoutInfo = ProductListingFragment1.create()
                DashboardSendoClickWebViewFragment::class.java -> layoutInfo = DashboardSendoClickWebViewFragment.getLayoutInfo()
                ChatListingFragment::class.java -> layoutInfo = ChatListingFragment.getLayoutInfo()
                UPBuyingWebViewFragment::class.java -> layoutInfo = UPBuyingWebViewFragment.getLayoutInfo()
                DashboardFragment::class.java -> layoutInfo = DashboardFragment.getLayoutInfo()
                EditProfileFragment::class.java -> layoutInfo = EditProfileFragment.getLayoutInfo()
                NewsWebviewFragment::class.java -> layoutInfo = NewsWebviewFragment.getLayoutInfo()
                ArrearsFragment::class.java -> layoutInfo = ArrearsFragment.getLayoutInfo()
                ConfigListingFragment::class.java -> layoutInfo = ConfigListingFragment.getLayoutInfo()
                NotificationConfigFragment::class.java -> layoutInfo = NotificationConfigFragment.getLayoutInfo()
                PrivateOfferFragment::class.java -> layoutInfo = PrivateOfferFragment.getLayoutInfo()
                AppInformationFragment::class.java -> layoutInfo = AppInformationFragment.getLayoutInfo()
                AttributeFragment::class.java -> layoutInfo = AttributeFragment.getLayoutInfo()
                RichEditorFragment::class.java -> layoutInfo = RichEditorFragment.getLayoutInfo()
                ProductDetailFragment1::class.java -> layoutInfo = ProductDetailFragment1.createLayoutInfo()
                GalleryFragment::class.java -> layoutInfo = GalleryFragment.getLayoutInfo()
                ShopConfigFragment::class.java -> layoutInfo = ShopConfigFragment.getLayoutInfo()
                ChatDetailFragment::class.java -> layoutInfo = ChatDetailFragment.getLayoutInfo()
                ShopRecoverFragment::class.java -> layoutInfo = ShopRecoverFragment.getLayoutInfo()
                // WebViewFragment matches here only as that exact class; in the instance lookup it
                // is the final `is` test and so also covers subclasses not listed above it.
                WebViewFragment::class.java -> layoutInfo = WebViewFragment.getLayoutInfo()
                // A few entries read a property instead of calling a method: layoutInfo here, and
                // also for ChatDetailSetting, StatusShopFragment and MoreInfomationFragment. The
                // instance lookup reads the same members, so both paths agree for these fragments.
                DefaultWebViewFragment::class.java -> layoutInfo = DefaultWebViewFragment.layoutInfo
                TransferAuthWebViewFragment::class.java -> layoutInfo = TransferAuthWebViewFragment.getLayoutInfo()
                PickAccountWebViewFragment::class.java -> layoutInfo = PickAccountWebViewFragment.getLayoutInfo()
                RegisterTermConditionFragment::class.java -> layoutInfo = RegisterTermConditionFragment.getLayoutInfo()
                ShopEditMobileFragment::class.java -> layoutInfo = ShopEditMobileFragment.getLayoutInfo()
                ShopEditEmailFragment::class.java -> layoutInfo = ShopEditEmailFragment.getLayoutInfo()
                NewsDetailFragment::class.java -> layoutInfo = NewsDetailFragment.getLayoutInfo()
                QuickGuideFragment::class.java -> layoutInfo = QuickGuideFragment.getLayoutInfo()
                ChatGalleryFragment::class.java -> layoutInfo = ChatGalleryFragment.getLayoutInfo()
                ShopPolicyFragment::class.java -> layoutInfo = ShopPolicyFragment.getLayoutInfo()
                RegisterCreateShopFragment::class.java -> layoutInfo = RegisterCreateShopFragment.getLayoutInfo()
                ChatSettingFragment::class.java -> layoutInfo = ChatSettingFragment.getLayoutInfo()
                ChatProductFragment::class.java -> layoutInfo = ChatProductFragment.getLayoutInfo()
                CategoryFragment::class.java -> layoutInfo = CategoryFragment.getLayoutInfo()
                StatusShopFragment::class.java -> layoutInfo = StatusShopFragment.layoutInfo
                MoreInfomationFragment::class.java -> layoutInfo = MoreInfomationFragment.layoutInfo
                // Factory names vary between getLayoutInfo, createLayoutInfo, create and
                // buildLayoutInfo (InputAddressShopFragment uses createLayoutInfo), so a new entry
                // must call whatever that fragment's companion actually defines.
                InputAddressShopFragment::class.java -> layoutInfo = InputAddressShopFragment.createLayoutInfo()
                // ForgotWebview is the only fragment reached through buildLayoutInfo(), in this
                // table and in the instance lookup.
                ForgotWebview::class.java -> layoutInfo = ForgotWebview.buildLayoutInfo()
                OrderCancelingFragment::class.java -> layoutInfo = OrderCancelingFragment.getLayoutInfo()
                OrderCreateFragment::class.java -> layoutInfo = OrderCreateFragment.getLayoutInfo()
                OrderDelayingFragment::class.java -> layoutInfo = OrderDelayingFragment.getLayoutInfo()
                OrderDetailFragmentJV::class.java -> layoutInfo = OrderDetailFragmentJV.createLayoutInfo()
                OrderDetailTrackingGrabFragment::class.java -> layoutInfo = OrderDetailTrackingGrabFragment.createLayoutInfo()
                OrderFilterFragmentv2::class.java -> layoutInfo = OrderFilterFragmentv2.createLayoutInfo()
                OrderGroupingFragment::class.java -> layoutInfo = OrderGroupingFragment.createLayoutInfo()
                OrderInforFragment::class.java -> layoutInfo = OrderInforFragment.getLayoutInfo()
                OrderListingFragmentJV::class.java -> layoutInfo = OrderListingFragmentJV.createLayoutInfo()
                OrderNotingFragment::class.java -> layoutInfo = OrderNotingFragment.getLayoutInfo()
                OrderReasonFragmentJV::class.java -> layoutInfo = OrderReasonFragmentJV.getLayoutInfo()
                OrderSellerNoteDetailFragment::class.java -> layoutInfo = OrderSellerNoteDetailFragment.getLayoutInfo()
                OrderShipmentDetailFragment::class.java -> layoutInfo = OrderShipmentDetailFragment.createLayoutInfo()
                OrderShippingInfoFragment::class.java -> layoutInfo = OrderShippingInfoFragment.getLayoutInfo()
                // OrderSplitingFragmentJV is reached through a member named companion before
                // createLayoutInfo(), the same call chain the instance lookup uses.
                OrderSplitingFragmentJV::class.java -> layoutInfo = OrderSplitingFragmentJV.companion.createLayoutInfo()
                UpdateAddressWarehouseFragment::class.java -> layoutInfo = UpdateAddressWarehouseFragment.createLayoutInfo()
                ProductListingFragment1::class.java -> layoutInfo = ProductListingFragment1.create()
                // Last entry; a class that matches none of the entries above keeps the starting
                // default.
                ChatDetailSetting::class.java -> layoutInfo = ChatDetailSetting.layoutInfo
            }
            // Returns the assigned or default LayoutInfo. The default is an ordinary LayoutInfo,
            // so a caller cannot tell from the result alone whether its class was listed.
            return layoutInfo
        }
    }
}
