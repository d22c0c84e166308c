/*
 * Fans events out to the Google Analytics and Firebase tools and logs screen views to Firebase.
 * trackEvent and trackEventTo check the name on the calling thread, then hand the event to a
 * background thread, where it is normalized and passed to each tool in turn. The companion builds
 * a single instance from the first context, which also fixes the context used by both tool
 * singletons.
 */
package com.garlano.core.tracking

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.garlano.core.preference.AppLogger
import com.garlano.core.tracking.TrackingTool.EventProperties
import com.garlano.core.util2.StringUtils2
import com.garlano.seller.core.helper.ThreadUtils

class TrackingUtils private constructor(context: Context) {
    /**
     * Used only by trackScreen.
     */
    private var context: Context? = null
    private var trackingTools //list of tools
            : ArrayList<TrackingTool?>? = null

    companion object : SingletonHolder<TrackingUtils?, Context>(::TrackingUtils)

    init {
        this.context = context
        trackingTools = ArrayList()
        /**
         * Order matters: Firebase writes event_group and event_action into the shared params map,
         * so Google Analytics, called first, does not send them.
         */
        trackingTools?.add(TrackingGoogleAnalytics.getInstance(context))
        trackingTools?.add(TrackingFirebase.getInstance(context))
    }

    /**
     * Pattern:
     * 1. LowerCase for group and name.
     * 2. Replace space character with '_' character in group and name.
     */
    private fun normalizeEvent(eventProperties: EventProperties?) {
        // Changes the caller's object in place, for example group "Order Main" becomes
        // "order_main" and name "Touch Load More" becomes "touch_load_more"; only plain spaces are
        // replaced.
        try {
            eventProperties?.let {
                if (!StringUtils2.isEmpty(eventProperties.group)) {
                    //normalize group
                    eventProperties.group =
                        eventProperties.group?.toLowerCase()?.replace(" ", "_")
                }
                if (!StringUtils2.isEmpty(eventProperties.name)) {
                    eventProperties.name =
                        eventProperties.name?.toLowerCase()?.replace(" ", "_")
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Runs on a background thread.
     */
    private fun dispatchToTools(eventProperties: EventProperties, vararg trackingTools: TrackingTool?) {
        try {
            normalizeEvent(eventProperties)
            for (tool in trackingTools) {
                tool?.track(eventProperties)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Runs on a background thread.
     */
    private fun dispatchToAllTools(eventProperties: EventProperties) {
        try {
            normalizeEvent(eventProperties)
            trackingTools?.apply {
                for (tool in this) {
                    tool?.track(eventProperties)
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * This event will be sent to all Tracking Tools.
     * Must Specify EventProperties before
     */
    fun trackEvent(eventProperties: EventProperties?) {
        eventProperties?.let {
            // Throws on the caller's thread, unlike the tools' own check; an empty name passes,
            // and a null eventProperties is ignored.
            if (it.name == null) {
                throw IllegalArgumentException("eventName cannot be null.")
            }
            // The same object is read later on the background thread, so changing it after this
            // call can change what is sent.
            ThreadUtils.executeBackground(Runnable { dispatchToAllTools(it) })
        }
    }

    /**
     * This event will be sent to only the given Tracking Tools.
     * Must Specify EventProperties before
     */
    fun trackEventTo(eventProperties: EventProperties?, vararg trackingTools: TrackingTool?) {
        eventProperties?.let {
            if (it.name == null) {
                throw IllegalArgumentException("eventName cannot be null.")
            }
            // Any tool may be passed, not only those in trackingTools; null entries are skipped.
            ThreadUtils.executeBackground(Runnable { dispatchToTools(it, *trackingTools) })
        }
    }

    /**
     * Track screen name in Firebase
     */
    fun trackScreen(screenName: String, screenClass: String) {
        // Runs on the caller's thread and does not normalize the names, unlike event tracking.
        val mFirebaseBundle = Bundle()
        mFirebaseBundle.putString("screen_name", screenName)
        mFirebaseBundle.putString("screen_class", screenClass)
        FirebaseAnalytics.getInstance(context!!).logEvent("screen_view", mFirebaseBundle)
        AppLogger.info("Firebase Seller", "screen_name  $screenName, screen_class $screenClass")
    }
}
