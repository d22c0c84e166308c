package com.garlano.livestreamseller.ui.game.fragment.game

/**
 * Where the question on show is in the quiz: started, counting down, showing its result, waiting
 * for the next question, or (after the last one) showing the end-of-game ranking.
 */
enum class QUESTIONSTATE {
    STATE_STARTED,
    STATE_COUNT_DOWNING,
    STATE_SHOW_RESULT,
    STATE_NEXT_QUESTION,
    STATE_SHOW_RANK
}
