package com.garlano.livestreamseller.util

/**
 * The buttons of the app's message dialogs. The screens override the one name they use for each
 * button; the dialogs call the onDialog… names, which hand on down to it.
 */
interface DialogListener {
    fun onShow() {}
    fun onDismiss() {}
    fun onNeutralClick() {}
    fun onCancel() = onNeutralClick()
    fun onOpenSettingsClick() {}
    fun openAppSettings() = onOpenSettingsClick()
    fun openSettings() = openAppSettings()
    fun onConfirm() = openSettings()
    fun onPositive() = onConfirm()
    fun onNegative() = onCancel()
    fun onPositiveButtonClick() = onPositive()
    fun onNegativeButtonClick() = onNegative()
    fun onPositiveClicked() = onPositiveButtonClick()
    fun onNegativeClicked() = onNegativeButtonClick()
    fun onPositiveClick() = onPositiveClicked()
    fun onNegativeClick() = onNegativeClicked()
    fun onDialogPositiveClick() = onPositiveClick()
    fun onDialogNegativeClick() = onNegativeClick()
    fun onDialogCancel() = onCancel()
}
