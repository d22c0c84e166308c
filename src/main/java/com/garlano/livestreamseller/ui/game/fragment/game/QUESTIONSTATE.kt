package com.garlano.livestreamseller.ui.game.fragment.game

/**
 * Where the question on show is in the quiz: started, counting down, or showing its result.
 */
enum class QUESTIONSTATE {
    STATE_STARTED,
    STATE_COUNT_DOWNING,
    STATE_SHOW_RESULT
}
