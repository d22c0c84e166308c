/*
 * Defines the base that the analytics backends extend: one abstract track method taking an
 * EventProperties object, plus a helper that turns a params map into an Android Bundle. The
 * companion's action list lets subclasses pull a verb out of an event name. EventProperties
 * carries group, name, label, value and a mutable params map that backends may add keys to, and
 * the nested objects hold event and screen name constants as plain strings.
 */
package com.garlano.core.tracking

import android.os.Bundle

abstract class TrackingTool {
    /**
     * dispatch event properties to tracking tool
     */
    abstract fun track(eventProperties: EventProperties)
    /**
     * Builds a new Bundle on each call, and a null map gives an empty one. String, Int, Long,
     * Float and Double keep their types; anything else is stored as its toString, so a Boolean
     * true becomes the string "true" and a Short 3 becomes "3".
     */
    fun toBundle(map: Map<String, Any>?): Bundle {
        val bundle = Bundle()
        if (map != null) {
            for ((key, value) in map) {
                when (value) {
                    is String -> {
                        bundle.putString(key, value.toString())
                    }
                    is Int -> {
                        bundle.putInt(key, value)
                    }
                    is Long -> {
                        bundle.putLong(key, value)
                    }
                    is Float -> {
                        bundle.putFloat(key, value)
                    }
                    is Double -> {
                        bundle.putDouble(key, value)
                    }
                    else -> {
                        bundle.putString(key, value.toString())
                    }
                }
            }
        }
        return bundle
    }

    /**
     * Named companion, so subclasses read the list directly as eventActions.
     */
    companion object ActionsCompanion {
        /**
         * Actions are found with contains("action_"), not as a prefix, so list order decides ties.
         * For example, "touch_load_more" gets "touch", because "touch" comes before "load", and
         * "unfollow" comes before "follow", which it contains.
         */
        val eventActions = listOf(
            "touch",
            "scroll",
            "pull",
            "load",
            "select",
            "post",
            "send",
            "receive",
            "like",
            "comment",
            "unfollow",
            "follow",
            "show",
            "allow",
            "received",
            "opened",
            "request",
            "responsefail",
            "responsesuccess"
        )
    }

    /**
     * Plain mutable holder with no checks of its own; a null name is rejected only when the event
     * is tracked.
     */
    class EventProperties {
        /**
         * event group name
         */
        @JvmField
        var group: String? = null

        /**
         * event name, used by Google Analytics and Firebase
         */
        @JvmField
        var name: String? = null

        @JvmField
        var label: String? = null

        /**
         * The Google Analytics tool sends this as the event value only when it is a Long; any
         * other type is not sent there.
         */
        @JvmField
        var value: Any? = null

        /**
         * Starts empty in init and is shared by every tool that tracks this object, so keys added
         * by one tool are visible to the tools after it.
         */
        @JvmField
        var params: MutableMap<String, Any>

        init {
            params = HashMap()
        }
    }

    /**
     * Screen name constants in lower snake case.
     */
    object ScreenNames {
        const val inAppNotificationMain = "inapp_notification_main"
        const val orderMain = "order_main"
        const val skuMain = "sku_main"
        const val skuUpload = "sku_upload"
        const val chatMain = "chat_main"
        const val chatConfiguration = "chat_configuration"
        const val sendoClickSupportMain = "sendo_click_support_main"
        const val dashboardMain = "dashboard_main"
        const val shopInfoMain = "shop_info_main"
        const val sellerWalletMain = "seller_wallet_main"
        const val shopQuestionAndAnswerMain = "shop_question_and_answer_main"
        const val sellerNewsMain = "seller_news_main"
        const val logisticsArrearsCollectionMain = "logistics_arrears_collection_main"
        const val evrevexWalletMain = "evrevex_wallet_main"
        const val senliveMain = "senlive_main"
        const val senliveManagement = "senlive_management"
        const val videoLibraryMain = "video_library_main"
        const val serviceConfigurationMain = "service_configuration_main"
        const val notificationConfigurationMain = "notification_configuration_main"
        const val applicationInformationMain = "application_information_main"

        // SKU Notice
        const val userSkuNoticeHistory = "user_sku_notice_history"

        // In App Notification
        const val inAppNotificationShopUpdate = "inapp_notification_shop_update"
        const val inAppNotificationBuyerUpdate = "inapp_notification_buyer_update"
        const val inAppNotificationEvent = "inapp_notification_event"
        const val inAppNotificationNews = "inapp_notification_news"
    }

    object PushwooshEvents {
        // Pushwoosh
        val touchOpenPushwooshDeeplink = "touch_open_pushwoosh_deeplink"
    }

    /**
     * Both names start with "load_", so Firebase tags them with event_action "load".
     */
    object LoginEvents {
        // Login
        val signInSuccess = "load_sign_in_success"
        val signUpSuccess = "load_sign_up_success"
    }

    object SearchEvents {
        // Search
        val performSearch = "perform_search"
    }

    object ProductButtonEvents {
        // TouchProductButton
        const val likeProductButton = "touch_like_product_button"
        const val shareProductButton = "touch_share_product_button"
    }

    object NotificationEvents {
        // Notification
        val sellerFailGroup = "seller_fail_group"
        val touchNotiComment = "touch_noti_comment"
    }

    /**
     * Page names used as event names
     */
    object PageNames {
        /**
         * None of these names contains an action followed by an underscore, so Firebase adds no
         * event_action and Google Analytics sends the full name as the action.
         */
        val productListPage = "product_list_page"
        const val productDetailPage = "product_detail_page"
        val checkoutPage = "checkout_page"
        val checkoutSuccessPage = "checkout_success_page"
        val searchResultsPage = "search_results_page"
    }
}
