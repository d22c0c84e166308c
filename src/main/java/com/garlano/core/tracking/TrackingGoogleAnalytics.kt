package com.garlano.core.tracking

import android.content.Context
import com.google.android.gms.analytics.GoogleAnalytics
import com.google.android.gms.analytics.HitBuilders
import com.google.android.gms.analytics.Tracker
import com.garlano.core.R
import com.garlano.core.tracking.TrackingTool.EventProperties
import com.garlano.core.util2.StringUtils2

/**
 * sendEvent: Dispatch event to google analytics
 */
class TrackingGoogleAnalytics private constructor(context: Context) : TrackingTool() {
    private val context: Context
    private var tracker //wrapped the GA tracking object
            : Tracker? = null

    init {
        this.context = context
    }

    companion object : SingletonHolder<TrackingGoogleAnalytics?, Context>(::TrackingGoogleAnalytics)

    /**
     * Get tracker to use for logging GA events
     */
    @Synchronized
    private fun initTracker(): Tracker? {
        val googleAnalytics = GoogleAnalytics.getInstance(context)
        tracker = googleAnalytics.newTracker(R.xml.ga_app_tracker)
        tracker?.enableExceptionReporting(true)
        return tracker
    }

    /**
     * Track an event if tracker is available
     */
    override fun track(eventProperties: EventProperties) {
        sendEvent(eventProperties, false)
    }

    /**
     * Track an event if tracker is available
     */
    fun sendEvent(eventProperties: EventProperties, nonInteraction: Boolean) {
        try {

            // A null name skips the hit silently. Nothing is thrown to the caller.
            if (eventProperties.name != null) {
                val builder = HitBuilders.EventBuilder()
                // set dynamic params
                for (entry in eventProperties.params.entries) {
                    // Every param is sent as its toString(), so numeric types are not kept, unlike
                    // in the Firebase bundle.
                    builder.set(entry.key, entry.value.toString())
                }
                builder.setCategory(eventProperties.group)
                // when the name contains a known action, the rest of the name (plus label) is sent with the hit
                var actionValue: String? = null
                var eventName: String? = null
                for (action in eventActions) {
                    if (eventProperties.name?.contains("${action}_") == true) {
                        eventName = action
                        // For example, "touch_like_product_button" with label "red" gives
                        // "like_product_button - red". replace removes every occurrence of the
                        // prefix, not just the first.
                        actionValue = eventProperties.name?.replace("${action}_", "")
                        if (!StringUtils2.isEmpty(eventProperties.label)) {
                            actionValue = actionValue + " - " + eventProperties.label
                        }
                        builder.setLabel(actionValue)
                        break
                    }
                }
                // If Category value is retrieved
                if (eventProperties.value is Long) {
                    builder.setValue(eventProperties.value as Long)
                }
                // If Label value is retrieved
                if (actionValue == null) {
                    if (!StringUtils2.isEmpty(eventProperties.label)) {
                        builder.setLabel(eventProperties.label)
                    }
                }
                // if find action that we are specified
                eventName?.let {
                    builder.setAction(eventName)
                } ?: run {
                    builder.setAction(eventProperties.name)
                }

                //Mark hits as not interaction
                builder.setNonInteraction(nonInteraction)
                //track event
                val tracker: Tracker? = initTracker()
                tracker?.send(builder.build())
            }
        } catch (ignored: Throwable) {
        }
    }
}
