/*
 * Builds the Intent that opens RuleActivity from any given context, for callers that navigate
 * through IntentProvider.
 */
package com.garlano.livestreamseller.ui.rule

import android.content.Context
import android.content.Intent
import com.garlano.livestreamseller.base.IntentProvider

class RuleNavigator : IntentProvider {
    override fun createIntent(activity: Context): Intent {
        return Intent(activity, RuleActivity::class.java)
    }
}
