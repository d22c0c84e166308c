/*
 * Carries one flag, gotoRuleActivity, to ManageListLiveActivity. createIntent writes it as a
 * boolean extra, and fromIntent reads it back, yielding false when the intent has no extras or no
 * such key.
 */
package com.garlano.livestreamseller.ui.manage.list

import android.content.Context
import android.content.Intent
import com.garlano.livestreamseller.base.IntentProvider

class ManageListLiveArgs(val gotoRuleActivity: Boolean = false) : IntentProvider {
    override fun createIntent(activity: Context): Intent {
        val intent = Intent(activity, ManageListLiveActivity::class.java)
        intent.putExtra(INTENT_EXTRA_GOTO_RULE_ACTIVITY, gotoRuleActivity)
        return intent
    }

    companion object {
        fun fromIntent(intent: Intent): ManageListLiveArgs {
            val extras = intent.extras
            return ManageListLiveArgs(extras?.getBoolean(INTENT_EXTRA_GOTO_RULE_ACTIVITY) ?: false)
        }
    }
}

const val INTENT_EXTRA_GOTO_RULE_ACTIVITY = "INTENT_EXTRA_GOTO_RULE_ACTIVITY"
