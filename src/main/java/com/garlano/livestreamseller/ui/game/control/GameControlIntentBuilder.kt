/*
 * Builds the intent that opens GameControlActivity, carrying an optional ManageLive, and reads it
 * back on the other side.
 */
package com.garlano.livestreamseller.ui.game.control

import android.content.Context
import android.content.Intent
import com.garlano.livestreamseller.base.IntentProvider
import com.garlano.livestreamseller.data.entity.response.ManageLive

class GameControlIntentBuilder(
        val manageLive: ManageLive? = null
) : IntentProvider {
    override fun createIntent(activity: Context): Intent {
        val intent = Intent(activity, GameControlActivity::class.java)
        // The ManageLive travels as a Parcelable under INTENT_EXTRA_DATA. A null value or an
        // intent without extras gives back null in fromIntent.
        intent.putExtra("INTENT_EXTRA_DATA", manageLive)
        return intent
    }

    companion object {
        fun fromIntent(intent: Intent): GameControlIntentBuilder {
            val args = intent.extras
            return GameControlIntentBuilder(
            manageLive = args?.getParcelable("INTENT_EXTRA_DATA"))
        }
    }
}
