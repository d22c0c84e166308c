package com.garlano.livestreamseller.ui.preview

/**
 * The orientation the live screen is laid out in.
 */
enum class ScreenState {
    SCREEN_ORIENTATION_PORTRAIT,
    SCREEN_ORIENTATION_LANDSCAPE
}
