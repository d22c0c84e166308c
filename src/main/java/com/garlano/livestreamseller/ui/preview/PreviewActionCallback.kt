/*
 * Answers the activity's retry callback by finishing the activity with an OK result.
 */
package com.garlano.livestreamseller.ui.preview

internal class PreviewActionCallback(private val activity: PreviewActivity) :
        PreviewActivity.ActionCallback{
    override fun onRetry() {
        activity.finishWithResultOk()
    }
}
