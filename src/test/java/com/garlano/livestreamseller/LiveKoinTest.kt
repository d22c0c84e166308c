package com.garlano.livestreamseller

import android.provider.Settings
import com.garlano.di.initDi
import com.garlano.livestreamseller.ui.game.control.GameControlViewModel
import com.garlano.livestreamseller.ui.rule.RuleViewModel
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * DiKoinRunner.initDi joins live selling's modules (LiveStreamConfig.getModules) with those of the
 * wallet, module, products and sign-in in one Koin start: no definition may clash (Koin refuses a
 * second definition of a type), and the live view models resolve from it, the quiz's with the key
 * it reads through androidContext().
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class LiveKoinTest {

    @After
    fun stop() {
        stopKoin()
    }

    @Test
    fun initDiStartsKoinWithTheLiveModulesAndServesTheirViewModels() {
        if (GlobalContext.getOrNull() != null) stopKoin() // the application may have started it
        val app = RuntimeEnvironment.getApplication()
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "5f1c2a9b7d3e4c60") // as a device has
        initDi(app)
        val koin = GlobalContext.get()
        assertNotNull(koin.get<RuleViewModel>())
        assertNotNull(koin.get<GameControlViewModel>())
    }
}
