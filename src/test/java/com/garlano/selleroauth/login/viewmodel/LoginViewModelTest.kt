/*
 * Runs LoginViewModel, resolved from Koin's GlobalContext, against a local SellerBackendServer
 * whose URL is handed to the app through a system property. Each test starts a server and sets
 * DefineManager.BACKEND_URL_PROPERTY before the view model is resolved, then clears the property
 * and stops the server afterwards. signInWithStep writes the shop's nextStep into the server's
 * account JSON, calls login and pumps the main looper until one of three outcome LiveData values
 * is set. The tests then read the view model's LiveData and the CoreApp session to see which page
 * the returned step chose and what the sign-in saved.
 */
package com.garlano.selleroauth.login.viewmodel

import android.content.Context
import android.os.Looper
import com.garlano.seller.core.CoreApp
import com.garlano.seller.core.DefineManager
import com.garlano.selleroauth.modules.AppModules
import com.garlano.selleroauth.shop.session.ShopSession
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.SellerBackendServer

/**
 * The new flow's sign-in (SignInAuthenticationFragment's view model), built by sign-in's Koin
 * modules (AppModules) against the stand-in back end: the OAuth sign-in, the token swap that
 * saves the session, and the step the seller API returns.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class LoginViewModelTest {
    /**
     * A new server per test; its account JSON is edited before sign-in to choose what the back end
     * answers.
     */
    private lateinit var server: SellerBackendServer
    private lateinit var viewModel: LoginViewModel

    @Before
    fun start() {
        server = SellerBackendServer.start(0)
        // Set before the view model is resolved, so anything built with it reads this server's URL
        // rather than a default.
        System.setProperty(DefineManager.BACKEND_URL_PROPERTY, server.url())
        // GlobalContext.get() throws unless Koin has been started, so the application must have
        // started it before this runs.
        viewModel = GlobalContext.get().get()
    }

    @After
    fun stop() {
        System.clearProperty(DefineManager.BACKEND_URL_PROPERTY)
        server.stop()
    }

    /**
     * Runs up to 100 rounds of main-looper tasks, such as posted LiveData values, with a 50 ms
     * real sleep between them, so about 5 s in all; it returns silently if done never holds and
     * leaves the assertions that follow to report it.
     */
    private fun await(done: () -> Boolean) {
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(50)
        }
    }

    private fun signInWithStep(step: String) {
        // The nextStep written here is what the server hands back after the token swap, so each
        // call chooses its own outcome.
        server.account.getAsJsonObject("shop").addProperty("nextStep", step)
        viewModel.login("device-1", "seller.demo", "Demo@2024")
        // Ends on whichever outcome arrives first; a step the view model does not map would leave
        // all three null and run the full wait.
        await { viewModel.loginFinished.value != null || viewModel.evreVex.value != null || viewModel.shopCreated.value != null }
    }

    @Test
    fun emptyFieldsAndAWrongPasswordDoNotSignIn() {
        // Blank user name and password only set the two validity flags to false, so nothing is
        // awaited here.
        viewModel.login("device-1", "", "")
        assertEquals(false, viewModel.emailValid.value)
        assertEquals(false, viewModel.passwordValid.value)

        viewModel.login("device-1", "seller.demo", "wrong")
        await { viewModel.dialogState.value != null }
        assertEquals("The user name or password is incorrect", viewModel.dialogState.value!!.errorMessage)
        assertFalse(CoreApp.getInstance().isLoggedIn)
    }

    @Test
    fun aSellerWithAShopIsSignedInAndDone() {
        signInWithStep("DASHBOARD")
        assertEquals(true, viewModel.loginFinished.value)
        assertTrue(CoreApp.getInstance().isLoggedIn)
        assertEquals("seller.demo", CoreApp.getInstance().sessionManager.preLoginSaveUsername)
    }

    @Test
    fun theShopSessionsAccessTokenIsTheSignInsTokenNotTheUserName() {
        signInWithStep("DASHBOARD")
        assertEquals(CoreApp.getInstance().sessionManager.accessToken, ShopSession.getAccessToken())
    }

    @Test
    fun theStepTheSellerApiReturnsPicksTheNextPage() {
        signInWithStep("CREATE_SHOP")
        assertTrue(viewModel.shopCreated.value!!.created)
        assertEquals(null, viewModel.loginFinished.value)

        // Cleared first, or the next await would end at once on the value left from the
        // CREATE_SHOP sign-in.
        viewModel.shopCreated.value = null
        signInWithStep("VERFIY_PHONE")
        assertEquals(true, viewModel.evreVex.value)
        assertEquals(null, viewModel.loginFinished.value)
    }
}
