/*
 * Turns a View click into the activity's permission-request-and-create-draft call and hands over
 * the clicked view.
 */
package com.garlano.livestreamseller.ui.preview

import android.view.View

internal class CreateDraftClickListener(private val activity: PreviewActivity) : (View) -> Unit {
    override fun invoke(v: View) {
        onCreateDraftClick(v)
    }

    private fun onCreateDraftClick(v: View) {
        activity.requestPermissionsAndCreateDraft(v)
    }
}
