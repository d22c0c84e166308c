/*
 * Builds the intent that starts the main activity and reads it back, carrying one flag that asks
 * the activity to open the rule screen at once. The same key is used for writing and parsing.
 */
package com.garlano.livestreamseller.ui.main

import android.content.Context
import android.content.Intent
import com.garlano.livestreamseller.base.IntentProvider

class SenLiveMainArgs(
    val gotoRuleActivity: Boolean = false
) : IntentProvider {

    override fun createIntent(context: Context): Intent =
        Intent(context, SenLiveMainActivity::class.java).apply {
            putExtra(INTENT_EXTRA_GOTO_RULE_ACTIVITY, gotoRuleActivity)
        }

    companion object ArgsParser {
        private const val INTENT_EXTRA_GOTO_RULE_ACTIVITY = "INTENT_EXTRA_GOTO_RULE_ACTIVITY"

        fun parse(intent: Intent): SenLiveMainArgs {
            val extras = intent.extras
            return SenLiveMainArgs(
                extras?.getBoolean(INTENT_EXTRA_GOTO_RULE_ACTIVITY)?:false
            )
        }
    }
}
