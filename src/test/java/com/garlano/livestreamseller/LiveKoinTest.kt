package com.garlano.livestreamseller

import android.provider.Settings
import com.garlano.livestreamseller.ui.game.control.GameControlViewModel
import com.garlano.livestreamseller.ui.rule.RuleViewModel
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * SApplication starts Koin through DiKoinRunner.initDi, which joins live selling's modules
 * (LiveStreamConfig.getModules) with those of the wallet, module, products and sign-in in one
 * start: no definition may clash (Koin refuses a second definition of a type), and the live view
 * models resolve from it, the quiz's with the key it reads through androidContext().
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class LiveKoinTest {

    @Test
    fun initDiStartsKoinWithTheLiveModulesAndServesTheirViewModels() {
        val app = RuntimeEnvironment.getApplication()
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "5f1c2a9b7d3e4c60") // as a device has
        val koin = GlobalContext.get()
        assertNotNull(koin.get<RuleViewModel>())
        assertNotNull(koin.get<GameControlViewModel>())
    }
}
