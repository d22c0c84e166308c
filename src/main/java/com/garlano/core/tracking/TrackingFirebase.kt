/*
 * Forwards tracking events to Firebase Analytics and sets the user id and the store and user
 * properties there. Each event first gets event_group and event_action params added, then is
 * logged under its own name and, when it appears in the name map, also under a mapped name. The
 * companion keeps a single instance built from the first context passed. The user id and property
 * setters do their work on a background thread.
 */
package com.garlano.core.tracking

import android.content.Context
import android.util.Log
import androidx.core.util.Pair
import com.google.firebase.analytics.FirebaseAnalytics
import com.garlano.core.tracking.TrackingTool.EventProperties
import com.garlano.core.util2.StringUtils2
import com.garlano.seller.core.helper.ThreadUtils

class TrackingFirebase private constructor(context: Context?) : TrackingTool() {
    /**
     * Every Firebase call below is skipped while this is null.
     */
    private val context: Context?
    private val eventNameMap: MutableList<Pair<String, String>> = ArrayList()

    /**
     * Only the context from the first getInstance call is kept.
     */
    companion object : SingletonHolder<TrackingFirebase?, Context?>(::TrackingFirebase)

    init {
        this.context = context
        eventNameMap.add(Pair(PushwooshEvents.touchOpenPushwooshDeeplink, "open_pushwoosh_deeplink"))
        eventNameMap.add(Pair(LoginEvents.signInSuccess, "login"))
        eventNameMap.add(Pair(LoginEvents.signUpSuccess, "sign_up"))
        eventNameMap.add(Pair(ProductButtonEvents.likeProductButton, "add_to_wishlist"))
        eventNameMap.add(Pair(ProductButtonEvents.shareProductButton, "share"))
        eventNameMap.add(Pair(PageNames.checkoutPage, "begin_checkout"))
        eventNameMap.add(Pair(PageNames.checkoutSuccessPage, "checkout_success"))
        eventNameMap.add(Pair(PageNames.productDetailPage, "view_item"))
        eventNameMap.add(Pair(PageNames.productListPage, "view_item_list"))
        eventNameMap.add(Pair(SearchEvents.performSearch, "search"))
        eventNameMap.add(Pair(PageNames.searchResultsPage, "view_search_results"))
    }

    override fun track(eventProperties: EventProperties) {
        try {
            // The catch at the end swallows this, so an event without a name is dropped without
            // any error reaching the caller.
            if (eventProperties.name == null) {
                throw IllegalArgumentException("eventName cannot be null.")
            }
            var key: String? = null
            //try to find key exists mapping
            for (item in eventNameMap) {
                // Names sent through TrackingUtils arrive lower-cased with spaces as underscores,
                // so map keys must already be in that form to match.
                if (item.first == eventProperties.name) {
                    key = item.second
                    break
                }
            }
            // This writes into the caller's params map, so any tool that tracks the same object
            // afterwards also sees event_group and event_action; a null group is stored as an
            // empty string.
            eventProperties.params["event_group"] = eventProperties.group ?: ""
            for (action in eventActions) {
                // For example, "touch_like_product_button" contains both "touch_" and "like_", and
                // gets "touch" because it comes first in eventActions.
                if (eventProperties.name?.contains("${action}_") == true) {
                    eventProperties.params["event_action"] = action
                    break
                }
            }
            // A mapped event is logged twice: "load_sign_in_success" goes out once as "login" here
            // and once under its own name below.
            if (key != null) {
                context?.let {
                    FirebaseAnalytics.getInstance(it)
                        .logEvent(key, toBundle(eventProperties.params))
                }
            }

            context?.let {
                Log.d("Tracking-pop-up", eventProperties.name.orEmpty())
                Log.d("Tracking-pop-up", eventProperties.params.toString())
                FirebaseAnalytics.getInstance(it)
                    .logEvent(eventProperties.name ?: "", toBundle(eventProperties.params))
            }
        } catch (ignored: Throwable) {
        }
    }

    /**
     * Resets the user id to null if the value is null/empty, otherwise sets it.
     */
    private fun setUserIdInternal(userId: String?) {
        try {
            if (StringUtils2.isEmpty(userId)) {
                context?.let {
                    FirebaseAnalytics.getInstance(it).setUserId(null)
                }
            } else {
                context?.let {
                    FirebaseAnalytics.getInstance(it).setUserId(userId)
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Resets each user property to null if its value is null/empty, otherwise sets it.
     */
    private fun setStoreAndUserPropertiesInternal(storeId: String?, userId: String?) {
        try {
            if (StringUtils2.isEmpty(storeId)) {
                context?.let {
                    FirebaseAnalytics.getInstance(it).setUserProperty("store_id", null)
                }
            } else {
                context?.let {
                    FirebaseAnalytics.getInstance(it).setUserProperty("store_id", storeId)
                }
            }
            if (StringUtils2.isEmpty(userId)) {
                context?.let {
                    FirebaseAnalytics.getInstance(it).setUserProperty("user_id", null)
                }
            } else {
                context?.let {
                    FirebaseAnalytics.getInstance(it).setUserProperty("user_id", userId)
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Sets the user id on a background thread.
     */
    fun setUserId(userId: String?) {
        // Returns at once; any failure is only printed on the background thread and never reaches
        // the caller.
        ThreadUtils.executeBackground(Runnable { setUserIdInternal(userId) })
    }

    /**
     * Sets the store and user properties on a background thread.
     */
    fun setStoreAndUserProperties(storeId: String?, userId: String?) {
        ThreadUtils.executeBackground(Runnable {
            setStoreAndUserPropertiesInternal(
                storeId, userId
            )
        })
    }
}
