package com.garlano.livestreamseller.ui.manage.list.action

/**
 * The actions of a managed live's action sheet.
 */
enum class ManageLiveActionType {
    DETAIL,
    EDIT,
    LIVE,
    REMOVE,
    SHOW_HIDE,
    STOP
}
