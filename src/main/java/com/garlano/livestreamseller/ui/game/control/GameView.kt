package com.garlano.livestreamseller.ui.game.control

/**
 * What the quiz's chat listener (GameControlPresenter) tells the control screen: the room is
 * joined, a question's result may be shown, and the seller-action messages in their toast styles.
 */
interface GameView {
    fun onChatConnected()

    fun onShowResult(message: String?)

    fun showMessageToast(message: String?)

    fun showWarningToast(message: String?)

    fun showInfoToast(message: String?)

    fun showErrorToast(message: String?)

    fun showSuccessToast(message: String?)
}
