package com.garlano.livestreamseller.ui.preview

/**
 * What the last session update of the live setup was for: nothing yet, scheduling the live, or
 * saving it on the way out.
 */
enum class UPDATE_SESSION {
    NONE,
    SCHEDULE,
    CLOSE
}
