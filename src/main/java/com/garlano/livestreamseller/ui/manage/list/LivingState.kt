package com.garlano.livestreamseller.ui.manage.list

/**
 * Whether a managed live is on air.
 */
enum class LivingState {
    LIVING,
    NOT_LIVING
}
