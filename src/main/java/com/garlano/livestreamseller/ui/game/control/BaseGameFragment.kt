/*
 * Gives each game screen fragment the GameControlViewModel owned by its host activity, so the
 * fragments and the activity share one game state.
 */
package com.garlano.livestreamseller.ui.game.control

import com.garlano.livestreamseller.base.BaseFragmentWithoutVM
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

abstract class BaseGameFragment : BaseFragmentWithoutVM() {

    protected val gameControlViewModel: GameControlViewModel by sharedViewModel()

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
