/*
 * Maps a numeric live-session status code to the drawable and string used to show it. Both
 * functions switch on the same codes, so a new status should be added to both to keep the badge
 * colour and label in step.
 */
package com.garlano.livestreamseller.data.entity.response

import android.content.Context
import com.garlano.livestreamseller.R

object LiveStatusResources {
    /**
     * Codes other than 2, 5, 6, 4, 7 and 61, including null, fall back to the stop-by-admin
     * background, the same as code 4.
     */
    fun getStatusBackground(status: Int?): Int = when (status) {
        2 -> R.drawable.s_background_radius_text_status_living
        5 -> R.drawable.s_background_radius_text_status_lived
        6 -> R.drawable.s_background_radius_text_status_will_live
        4 -> R.drawable.s_background_radius_text_status_stop_by_admin
        7 -> R.drawable.s_background_radius_text_status_draft
        61 -> R.drawable.s_background_radius_text_status_live_schedule_timeout
        else -> R.drawable.s_background_radius_text_status_stop_by_admin
    }

    /**
     * Resolves the label through the given Context. Null or unknown codes get the stop-by-admin
     * text, matching getStatusBackground.
     */
    fun getStatusText(status: Int?, context: Context) = when (status) {
        2 -> context.getString(R.string.s_text_state_living)
        5 -> context.getString(R.string.s_text_state_lived)
        6 -> context.getString(R.string.s_text_state_live_will)
        4 -> context.getString(R.string.s_text_state_stop_by_admin)
        7 -> context.getString(R.string.s_text_state_draft)
        61 -> context.getString(R.string.s_text_state_live_schedule_timeout)
        else -> context.getString(R.string.s_text_state_stop_by_admin)
    }
}
