/*
 * Runs the sign-in, sign-up, phone-check and shop-creation pages end to end against a local
 * SellerBackendServer, whose address reaches the app through a system property. Each test starts
 * on a fresh AuthenticationActivity, drives its fields through the small view helpers, and polls
 * with await until a page, dialog or result appears. The server's OTP messages are captured from
 * System.out and read back by otpSentTo. The shop tests build CreateShopActivity with a
 * MigrateData bundle and, for the shop pages, a token the server issued, then check what the
 * server recorded. The tests share the server's mutable account JSON, which some of them edit
 * before signing in.
 */
package com.garlano.selleroauth.features.views.authentication

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatSpinner
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import com.garlano.module.features.common.RequestCodeConstant
import com.garlano.seller.baseui.view.dialog.DialogPolicyDecree
import com.garlano.seller.core.CoreApp
import com.garlano.seller.core.DefineManager
import com.garlano.selleroauth.R
import com.garlano.selleroauth.features.slidercaptcha.DialogCaptchaSlider
import com.garlano.selleroauth.features.views.authentication.dialog.NotificationDialog
import com.garlano.selleroauth.features.views.createshop.CreateShopActivity
import com.garlano.selleroauth.features.views.createshop.selectshoptype.compare.CompareShopFragment
import com.garlano.selleroauth.features.views.createshop.sendo.CategoryBottomSheet
import com.garlano.selleroauth.modules.AppModules
import com.garlano.selleroauth.registration.model.SenMallRegisterViewModel
import com.renrilor.MasterActivity
import com.renrilor.feature.splash.SplashScreenActivity
import com.renrilor.framework.activities.NoneUserActivity
import com.renrilor.view.home.SellerHomeFragment
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import standin.SellerBackendServer

/**
 * The new flow's pages past the welcome page (AuthenticationActivity, sign-in's Koin modules, the
 * stand-in back end): sign in and the step it returns, sign up with a new phone (slider captcha,
 * OTP, password, then the shop), sign up with a phone that has an account, the OTP page's timer and
 * resend, the phone check of a seller who must verify the phone, and the shop-type page of
 * CreateShopActivity with its comparison sheet, and the Sen Do shop form (prefilled, its category
 * picked from the list) that creates the shop once the seller agrees to the terms, and the SenMall
 * pages (shop, then company) that create one.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class NewFlowTest {
    /**
     * Recreated for each test in start, so account edits made by one test do not carry into the
     * next.
     */
    private lateinit var server: SellerBackendServer
    /**
     * Reassigned by tests that recreate the activity or start it from another screen, so every
     * helper acts on the current instance.
     */
    private lateinit var screen: AuthenticationActivity
    /**
     * The real standard output, kept so stop can put it back after start redirects it.
     */
    private val out = System.out
    /**
     * Collects everything printed while a test runs, including the OTP lines that otpSentTo
     * searches.
     */
    private val sms = ByteArrayOutputStream()

    @Before
    fun start() {
        // Port 0 lets the operating system choose a free port, and url() reports the address that
        // was actually bound.
        server = SellerBackendServer.start(0)
        // The property must be set before the activity is built, so that the first request goes to
        // this server.
        System.setProperty(DefineManager.BACKEND_URL_PROPERTY, server.url())
        // Autoflush makes each printed OTP line visible in sms as soon as it is printed.
        System.setOut(PrintStream(sms, true)) // the stand-in "sends" the OTP on its output
        // The activity opens on the welcome page of its navigation graph, where the sign-in and
        // sign-up buttons are.
        screen = Robolectric.buildActivity(AuthenticationActivity::class.java).setup().get()
    }

    @After
    fun stop() {
        // Steps run in reverse order of start. Output is restored first, so a failure while
        // stopping the server still prints normally.
        System.setOut(out)
        System.clearProperty(DefineManager.BACKEND_URL_PROPERTY)
        server.stop()
    }

    /**
     * Alternates draining the main looper with a 25 ms sleep, so work on other threads and
     * callbacks on the main thread can both finish. With 200 rounds a condition gets at least
     * about 5 s before the AssertionError names what was awaited.
     */
    private fun await(what: String, done: () -> Boolean) {
        for (i in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(25)
        }
        throw AssertionError("waited for $what")
    }

    /**
     * Null while the navigation controller has no destination yet.
     */
    private fun page() = Navigation.findNavController(screen, R.id.authentication_nav_host_fragment).currentDestination?.id

    /**
     * The message uses the destination's resource entry name, so a timeout says which page never
     * appeared.
     */
    private fun awaitPage(id: Int) = await("page ${screen.resources.getResourceEntryName(id)}") { page() == id }

    /**
     * Each input row is a reusable layout that holds its own etInputLayout, so the row id is
     * needed to pick the right one.
     */
    private fun field(layout: Int) = screen.findViewById<View>(layout).findViewById<AppCompatEditText>(R.id.etInputLayout)

    /**
     * tvErrorInputLayout is the error line inside the same reusable row that field reads from.
     */
    private fun error(layout: Int) = screen.findViewById<View>(layout).findViewById<TextView>(R.id.tvErrorInputLayout)

    private fun tap(id: Int) = screen.findViewById<View>(id).performClick()

    /**
     * Called both from the welcome page, where btnSignIn opens the sign-in page, and on the
     * sign-in page, where it submits.
     */
    private fun signIn(user: String, password: String) {
        field(R.id.layoutInputPhoneNumber).setText(user)
        field(R.id.layoutInputPassword).setText(password)
        tap(R.id.btnSignIn)
    }

    /**
     * On the welcome page btnSignIn only navigates, so this waits for the sign-in page before its
     * fields are used.
     */
    private fun openSignIn() {
        tap(R.id.btnSignIn)
        awaitPage(R.id.signInAuthenticationFragment)
    }

    /** Welcome -> sign up, the phone, continue: the slider captcha shows. */
    private fun signUpWith(phone: String): DialogCaptchaSlider {
        tap(R.id.btnSignUp)
        awaitPage(R.id.signUpAuthenticationFragment)
        field(R.id.layoutInputPhoneNumber).setText(phone)
        tap(R.id.btnContinue)
        return captcha()
    }

    /**
     * The dialog is only returned once its view exists, because solve reads the view's children.
     */
    private fun captcha(): DialogCaptchaSlider {
        var dialog: DialogCaptchaSlider? = null
        await("the captcha") {
            // The dialog is looked up again on each poll, since it is added asynchronously after
            // the request.
            dialog = screen.supportFragmentManager.fragments.filterIsInstance<DialogCaptchaSlider>().firstOrNull()
            dialog?.view != null
        }
        return dialog!!
    }

    /** Lets the slider go at one place after another until the captcha passes (the dialog closes). */
    private fun solve(dialog: DialogCaptchaSlider) {
        val root = dialog.view as LinearLayout
        // The slider and spinner are found by type among the root's direct children, so both must
        // stay direct children of a LinearLayout.
        val slider = (0 until root.childCount).map { root.getChildAt(it) }.filterIsInstance<SeekBar>().first()
        val loading = (0 until root.childCount).map { root.getChildAt(it) }.filterIsInstance<ProgressBar>().first()
        // Tries 5, 15, and so on up to 95: ten positions across the track.
        for (place in 5..95 step 10) {
            // Each attempt waits for the progress bar to hide, because the puzzle reloads after a
            // wrong answer.
            await("the captcha loaded") { loading.visibility == View.GONE }
            slider.progress = place
            dialog.submit()
            // A wrong answer resets the slider to 0, while a right one removes the dialog. The
            // loop ends on the first removal.
            await("the captcha's answer") { !dialog.isAdded || slider.progress == 0 }
            if (!dialog.isAdded) return
        }
        throw AssertionError("the captcha never passed")
    }

    private fun otpSentTo(phone: String, nth: Int = 1): String {
        // The phone is placed into the pattern unescaped, which works here because the phones are
        // digits only.
        val sent = Regex("OTP for $phone: (\\d+)")
        await("the OTP") { sent.findAll(sms.toString()).count() >= nth }
        // With nth 2 the second code printed for that phone is returned. A resend never returns
        // the first code again.
        return sent.findAll(sms.toString()).elementAt(nth - 1).groupValues[1]
    }

    private fun typeOtp(otp: String) {
        val fields = screen.findViewById<LinearLayout>(R.id.llLayoutPinCode)
        // Digit i goes into child i of the pin row, so the code must not be longer than the number
        // of fields.
        otp.forEachIndexed { i, digit -> (fields.getChildAt(i) as AppCompatEditText).setText(digit.toString()) }
    }

    @Test
    fun signInChecksItsFieldsThenFinishesSignedIn() {
        openSignIn()
        // Both fields empty: the phone row shows the empty-field message and no request is
        // expected.
        signIn("", "")
        await("the empty-field message") { error(R.id.layoutInputPhoneNumber).visibility == View.VISIBLE }
        assertEquals(screen.getString(R.string.message_please_do_not_empty_field), error(R.id.layoutInputPhoneNumber).text.toString())

        // The server answers a wrong password with an error text, which the page shows under the
        // phone row, and the session stays signed out.
        signIn("seller.demo", "wrong")
        await("the wrong-password message") { error(R.id.layoutInputPhoneNumber).text.toString() == "The user name or password is incorrect" }
        assertFalse(CoreApp.getInstance().isLoggedIn)

        // The buyer app is not on this device: the page says so.
        tap(R.id.btnAccountBuyer)
        // The notice is a dialog fragment shown from the sign-in page, so it lives in the nav
        // host's child manager and not in the activity's.
        val pages = screen.supportFragmentManager.findFragmentById(R.id.authentication_nav_host_fragment)!!.childFragmentManager
        await("the notice") { pages.fragments.any { it is NotificationDialog } }
        val notice = pages.fragments.filterIsInstance<NotificationDialog>().first()
        assertEquals(screen.getString(R.string.warning_no_login_with_account_buyer), notice.requireView().findViewById<TextView>(R.id.tvContent).text.toString())
        notice.dismiss()

        // Signing in with the account's password finishes the flow with RESULT_OK and leaves
        // CoreApp signed in.
        signIn("seller.demo", "Demo@2024")
        await("the flow to finish") { screen.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertTrue(CoreApp.getInstance().isLoggedIn)
    }

    @Test
    fun theSignInNoticeKeepsItsTextWhenTheScreenIsRecreated() {
        // The controller is kept so the same activity can be recreated further down, as on a
        // configuration change.
        val controller = Robolectric.buildActivity(AuthenticationActivity::class.java).setup()
        screen = controller.get()
        openSignIn()
        tap(R.id.btnAccountBuyer)
        fun notice() = screen.supportFragmentManager.findFragmentById(R.id.authentication_nav_host_fragment)!!
            .childFragmentManager.fragments.filterIsInstance<NotificationDialog>().firstOrNull()
        await("the notice") { notice()?.view != null }
        // After recreation the nav host and its dialog are restored, and the test checks that the
        // notice text is restored with them.
        screen = controller.recreate().get()
        await("the notice again") { notice()?.view != null }
        assertEquals(screen.getString(R.string.warning_no_login_with_account_buyer), notice()!!.requireView().findViewById<TextView>(R.id.tvContent).text.toString())
    }

    /** A signed-out link opens the main screen, whose router starts this flow (now [screen]) for its result. */
    private fun openFromASignedOutLink(): MasterActivity {
        // The link's address only matters in that it leads somewhere; it is the signed-out state
        // that makes the main screen start the sign-in flow.
        val link = Intent(RuntimeEnvironment.getApplication(), MasterActivity::class.java).setData(Uri.parse("https://seller.example/orders"))
        val master = Robolectric.buildActivity(MasterActivity::class.java, link).setup().get()
        val started = shadowOf(master).nextStartedActivityForResult
        assertEquals(AuthenticationActivity::class.java.name, started.intent.component!!.className)
        // Clearing the queue means the later nextStartedActivity in pageAfterTheFlow returns the
        // new main screen and not this sign-in intent.
        shadowOf(master).clearNextStartedActivities()
        screen = Robolectric.buildActivity(AuthenticationActivity::class.java, started.intent).setup().get()
        return master
    }

    /** Hands the finished flow's result to the main screen; the session opens as the login page opens it, on a new main screen: its first page. */
    private fun pageAfterTheFlow(master: MasterActivity): Fragment? {
        await("the flow to finish") { screen.isFinishing }
        // The result goes back under the intent that started the flow, carrying the flow's own
        // result code and data, as the framework would deliver it.
        shadowOf(master).receiveResult(screen.intent, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
        await("the new main screen") { master.isFinishing }
        // The finishing main screen has started a replacement. Building that intent shows which
        // fragment the new session opens on.
        val home = Robolectric.buildActivity(MasterActivity::class.java, shadowOf(master).nextStartedActivity).setup().get()
        await("its first page") { home.supportFragmentManager.findFragmentById(com.renrilor.R.id.fragment_holder) != null }
        return home.supportFragmentManager.findFragmentById(com.renrilor.R.id.fragment_holder)
    }

    @Test
    fun aSellerSignedInFromASignedOutLinkGoesOnToTheMainScreen() {
        val master = openFromASignedOutLink()
        openSignIn()
        signIn("seller.demo", "Demo@2024")
        assertTrue(pageAfterTheFlow(master) is SellerHomeFragment)
    }

    @Test
    fun aRefusedSignInLeavesTheLauncherSignedOut() {
        openSignIn()
        signIn("seller.demo", "wrong")
        // The error text is awaited so that the refused answer has been handled before the
        // launcher checks the session.
        await("the wrong-password message") { error(R.id.layoutInputPhoneNumber).text.toString() == "The user name or password is incorrect" }
        // With no session, the launcher goes to NoneUserActivity and not to the main screen.
        val launcher = Robolectric.buildActivity(SplashScreenActivity::class.java).setup().get()
        assertEquals(NoneUserActivity::class.java.name, shadowOf(launcher).nextStartedActivity.component!!.className)
    }

    @Test
    fun theStepSignInReturnsPicksTheNextPage() {
        // The nextStep value in the account's shop object decides where the app sends a successful
        // sign-in.
        server.account.getAsJsonObject("shop").addProperty("nextStep", "CREATE_SHOP")
        openSignIn()
        signIn("seller.demo", "Demo@2024")
        await("the shop creation") { shadowOf(screen).peekNextStartedActivityForResult() != null }
        val started = shadowOf(screen).nextStartedActivityForResult
        assertEquals(CreateShopActivity::class.java.name, started.intent.component!!.className)
        assertEquals(RequestCodeConstant.CREATE_SHOP, started.requestCode)
        // Opening the shop creation for a result keeps the flow open, so its result can return
        // here.
        assertFalse(screen.isFinishing)

        // The value VERFIY_PHONE is used as the server sends it. After the second sign-in, from
        // the still-open sign-in page, the app moves to verifyEmailAccountFragment.
        server.account.getAsJsonObject("shop").addProperty("nextStep", "VERFIY_PHONE")
        signIn("seller.demo", "Demo@2024")
        awaitPage(R.id.verifyEmailAccountFragment)
        assertFalse(screen.isFinishing)
    }

    @Test
    fun theShopCreationGetsTheStoreIdAndTheShopTypeUnderTheirOwnKeys() {
        server.account.getAsJsonObject("shop").addProperty("nextStep", "CREATE_SHOP")
        // storeId and the shop type reach CreateShopActivity inside the MigrateData bundle as int
        // extras; this account yields a shopType of 1.
        server.account.getAsJsonObject("shop").addProperty("storeId", 100001)
        openSignIn()
        signIn("seller.demo", "Demo@2024")
        await("the shop creation") { shadowOf(screen).peekNextStartedActivityForResult() != null }
        val data = shadowOf(screen).nextStartedActivityForResult.intent.getBundleExtra("MigrateData")!!
        assertEquals(100001, data.getInt("storeId"))
        assertEquals(1, data.getInt("shopType"))
    }

    @Test
    fun aNewPhoneSignsUpThroughTheCaptchaTheOtpAndAPassword() {
        server.account.remove("shop") // the stand-in keeps one shop: the one this seller creates
        val master = openFromASignedOutLink()
        // 0987654321 is not on the server's account, so sign-up goes on to the OTP page and not to
        // verifyAccountFragment.
        solve(signUpWith("0987654321"))
        awaitPage(R.id.verifyPhoneNumberFragment)
        typeOtp(otpSentTo("0987654321"))
        awaitPage(R.id.createPasswordFragment)

        // After the password is created the seller is already signed in, and CreateShopActivity
        // opens for a result before any shop exists.
        field(R.id.layoutCreatePasswordSignUp).setText("Secret@2024")
        tap(R.id.btnContinue)
        await("the shop creation") { shadowOf(screen).peekNextStartedActivityForResult() != null }
        val started = shadowOf(screen).nextStartedActivityForResult
        assertEquals(CreateShopActivity::class.java.name, started.intent.component!!.className)
        assertEquals(RequestCodeConstant.CREATE_SHOP, started.requestCode)
        assertTrue(CoreApp.getInstance().isLoggedIn)

        // The shop is made in CreateShopActivity; its RESULT_OK ends the flow signed in, on the new shop's home.
        val shop = Robolectric.buildActivity(CreateShopActivity::class.java, started.intent).setup().get()
        openSenDoForm(shop)
        senDoField(shop, R.id.layoutNameCreateShopSendo).setText("Shop Mới")
        senDoField(shop, R.id.layoutEmailCreateShopSendo).setText("moi@market.example")
        sendSenDoForm(shop)
        assertTrue(CoreApp.getInstance().isLoggedIn)
        // The result comes back with null data: only RESULT_OK from the shop activity is passed on
        // to the flow.
        shadowOf(screen).receiveResult(started.intent, shadowOf(shop).resultCode, null)
        assertTrue(pageAfterTheFlow(master) is SellerHomeFragment)
    }

    @Test
    fun aPhoneWithAnAccountSignsInWithItsPassword() {
        // 0901234567 belongs to an existing account, so after the captcha the app asks for that
        // account's password instead of sending an OTP.
        solve(signUpWith("0901234567"))
        awaitPage(R.id.verifyAccountFragment)
        field(R.id.layoutInputPasswordVerifyAccount).setText("Demo@2024")
        tap(R.id.btContinue)
        await("the flow to finish") { screen.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
    }

    @Test
    fun theOtpPageCountsDownResendsAndRejectsAWrongCode() {
        solve(signUpWith("0987654322"))
        awaitPage(R.id.verifyPhoneNumberFragment)
        val first = otpSentTo("0987654322")
        val timer = screen.findViewById<TextView>(R.id.tvCountDownTimer)
        // Each run of digits is replaced by "#" and the result is compared with the format string
        // filled with "#", so any remaining second count matches.
        val countdown = { timer.text.toString().replace(Regex("\\d+"), "#") == screen.getString(R.string.send_again_after_60_second, "#") }
        await("the countdown", countdown)

        // Picks whichever of two codes differs from the one sent, so the code typed is always
        // wrong.
        typeOtp(if (first == "000000") "111111" else "000000")
        val wrong = screen.findViewById<TextView>(R.id.tvErrorMessage)
        await("the OTP's error") { wrong.text.toString() == "The OTP code is wrong" }
        // Two seconds let the error's clean-up run: the fields empty, the first becomes enabled
        // again, and the sixth (index 5) stays disabled until the earlier ones are filled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val fields = screen.findViewById<LinearLayout>(R.id.llLayoutPinCode)
        assertEquals("", (fields.getChildAt(0) as AppCompatEditText).text.toString())
        assertTrue(fields.getChildAt(0).isEnabled)
        assertFalse(fields.getChildAt(5).isEnabled)

        // Sixty seconds use up the countdown, after which the timer shows the resend text and
        // takes a click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60))
        assertEquals(screen.getString(R.string.authentication_send_otp_agian), timer.text.toString())
        timer.performClick()
        // Resending requires the slider captcha again before a second OTP is sent.
        solve(captcha())
        // The second code is read as the second match, since sms still holds the first one.
        val second = otpSentTo("0987654322", 2)
        await("the countdown again", countdown)
        typeOtp(second)
        awaitPage(R.id.createPasswordFragment)
    }

    @Test
    fun aSellerWhoMustVerifyThePhoneChangesItByOtp() {
        // This nextStep value sends the signed-in seller to the phone check before the flow can
        // finish.
        server.account.getAsJsonObject("shop").addProperty("nextStep", "VERFIY_PHONE")
        openSignIn()
        signIn("seller.demo", "Demo@2024")
        awaitPage(R.id.verifyEmailAccountFragment)
        field(R.id.layoutVerifyEmailAccount).setText("0911222333")
        tap(R.id.btnContinueVerifyEmailAccount)
        solve(captcha())
        awaitPage(R.id.verifyPhoneNumberFragment)
        typeOtp(otpSentTo("0911222333"))
        // The server updates the account's phone once the OTP for the new number is accepted.
        await("the new phone") { server.account.get("phone").asString == "0911222333" }
    }

    @Test
    fun theShopTypePageChoosesAndComparesTheTwoTypes() {
        val data = Bundle()
        data.putString("storeName", "Demo")
        val open = Intent(screen, CreateShopActivity::class.java).putExtra("MigrateData", data)
        val shop = Robolectric.buildActivity(CreateShopActivity::class.java, open).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val senDo = shop.findViewById<View>(R.id.llChooseSenDo)
        val senMall = shop.findViewById<View>(R.id.llChooseSenMall)
        // The first shop type starts selected, and choosing the other one clears it, so exactly
        // one of the two rows is selected.
        assertTrue(senDo.isSelected)
        senMall.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(senMall.isSelected)
        assertFalse(senDo.isSelected)

        shop.findViewById<View>(R.id.llSeeMoreSenDo).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The comparison sheet is a child of the current page, which is the nav host's primary
        // navigation fragment.
        val types = shop.supportFragmentManager.findFragmentById(R.id.create_shop_nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment!!
        val sheet = types.childFragmentManager.fragments.filterIsInstance<CompareShopFragment>().first().requireView()
        val title = sheet.findViewById<TextView>(R.id.tvTitleCompareShop)
        assertEquals(shop.getString(R.string.fragment_compare_shop_shop_sen_do_title), title.text.toString())
        // tvAnotherTitleCompareShop switches the sheet to the other type, changing both its title
        // and the text of its create button.
        sheet.findViewById<View>(R.id.tvAnotherTitleCompareShop).performClick()
        assertEquals(shop.getString(R.string.fragment_compare_shop_shop_sen_mall_title), title.text.toString())
        assertEquals(shop.getString(R.string.fragment_compare_shop_create_shop_sen_mall), sheet.findViewById<TextView>(R.id.btnCreateShop).text.toString())

        // The back arrow on the first page leaves the shop set-up.
        shop.findViewById<View>(R.id.imvBack).performClick()
        assertTrue(shop.isFinishing)
    }

    @Test
    fun theComparisonSheetKeepsItsTypeAndItsButtonAfterTheScreenIsRecreated() {
        val data = Bundle()
        data.putString("storeName", "Demo")
        val open = Intent(screen, CreateShopActivity::class.java).putExtra("MigrateData", data)
        val controller = Robolectric.buildActivity(CreateShopActivity::class.java, open).setup()
        shadowOf(Looper.getMainLooper()).idle()
        controller.get().findViewById<View>(R.id.llSeeMoreSenDo).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        fun sheet(shop: CreateShopActivity) = shop.supportFragmentManager.findFragmentById(R.id.create_shop_nav_host_fragment)!!
            .childFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments.filterIsInstance<CompareShopFragment>().first().requireView()
        // The switch happens before recreation, so the assert below shows the chosen type
        // surviving it.
        sheet(controller.get()).findViewById<View>(R.id.tvAnotherTitleCompareShop).performClick()

        val shop = controller.recreate().get() // a turn of the device
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)) // the button takes no tap in its first 1.2 s
        val title = sheet(shop).findViewById<TextView>(R.id.tvTitleCompareShop)
        assertEquals(shop.getString(R.string.fragment_compare_shop_shop_sen_mall_title), title.text.toString())
        sheet(shop).findViewById<View>(R.id.btnCreateShop).performClick()
        // Tapping create in the restored sheet opens the form of the type it shows, so the sheet's
        // state decides the destination.
        await("the SenMall form") { Navigation.findNavController(shop, R.id.create_shop_nav_host_fragment).currentDestination?.id == R.id.inputSenMallShopInfoFragment }
    }

    /** CreateShopActivity for a signed-in seller with no shop yet, as the sign-in hands it on. */
    private fun openShopSetUp(email: String, name: String): CreateShopActivity = shopSetUp(email, name).get()

    /**
     * Removing the shop and storing a token the server issued for this user makes the server treat
     * later requests as coming from a signed-in seller with no shop. The controller is returned so
     * callers can recreate the activity.
     */
    private fun shopSetUp(email: String, name: String): ActivityController<CreateShopActivity> {
        server.account.remove("shop")
        CoreApp.getInstance().sessionManager.setSendoToken(server.issueToken("seller.demo"))
        // storeEmail and storeName come in through MigrateData and prefill the form.
        val data = Bundle()
        data.putString("storeEmail", email)
        data.putString("storeName", name)
        val open = Intent(screen, CreateShopActivity::class.java).putExtra("MigrateData", data)
        val shop = Robolectric.buildActivity(CreateShopActivity::class.java, open).setup()
        shadowOf(Looper.getMainLooper()).idle()
        return shop
    }

    /**
     * Walks each fragment and then its children, depth first, so dialogs shown from nested pages
     * are found as well.
     */
    private fun FragmentManager.all(): List<Fragment> = fragments.flatMap { listOf(it) + it.childFragmentManager.all() }

    /** The category sheet, wherever the form shows it. */
    private fun categorySheet(shop: CreateShopActivity) = shop.supportFragmentManager.all().filterIsInstance<CategoryBottomSheet>().firstOrNull()

    /** The Sen Do form, from the shop set-up's first page. */
    private fun openSenDoForm(shop: CreateShopActivity) {
        shop.findViewById<View>(R.id.btnSelectSenDoOrSenMall).performClick()
        await("the Sen Do form") { shop.findViewById<View>(R.id.btnCreateShopSendo) != null }
        // The form's buttons take no tap in the first 1.2 s of uptime (ThrottledClickListener).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
    }

    private fun senDoField(shop: CreateShopActivity, layout: Int) = shop.findViewById<View>(layout).findViewById<AppCompatEditText>(R.id.etInputLayout)

    /** Fills the rest of the Sen Do form (its category picked from the list) and sends it: the shop is created. */
    private fun sendSenDoForm(shop: CreateShopActivity) {
        // The category row opens a bottom sheet instead of taking typed text.
        shop.findViewById<View>(R.id.layoutCateCreateShopSendo).findViewById<View>(R.id.llOutlinedBoxInputLayout).performClick()
        pickTheSecondCategory(shop)
        senDoField(shop, R.id.layoutIdentificationCreateShopSendo).setText("012345678")
        senDoField(shop, R.id.layoutTaxCodeCreateShopSendo).setText("0101234567")
        senDoField(shop, R.id.layoutProductsQuantityCreateShopSendo).setText("50")
        senDoField(shop, R.id.layoutUrlCreateShopSendo).setText("https://www.shop.example/")
        // The create button only enables once every required field is valid, so the click is held
        // back until then.
        await("the create button enabled") { shop.findViewById<View>(R.id.btnCreateShopSendo).isEnabled }
        shop.findViewById<View>(R.id.btnCreateShopSendo).performClick()
        // Creation goes to the server only after the terms dialog has been confirmed.
        agreeToTheTerms(shop)
        await("the shop") { shop.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(shop).resultCode)
    }

    /** Picks the second category of the open sheet's list: Beauty. */
    private fun pickTheSecondCategory(shop: CreateShopActivity) {
        var categories: RecyclerView? = null
        await("the categories") {
            // The list lives in the sheet's dialog window and not in the activity's views.
            categories = categorySheet(shop)?.dialog?.findViewById(R.id.rvCateList)
            // A null adapter counts as 0 items. Rows must also be laid out, because getChildAt
            // below reads a row view.
            categories?.adapter?.itemCount ?: 0 > 0 && categories!!.childCount > 0
        }
        categories!!.getChildAt(1).findViewById<View>(R.id.radioCateItem).performClick()
        // Choosing a category closes the sheet, and the form's row then shows the chosen name.
        await("the category") { categorySheet(shop) == null }
        val category = shop.findViewById<View>(R.id.layoutCateCreateShopSendo).findViewById<TextView>(R.id.tvInputLayout)
        assertEquals("Beauty", category.text.toString())
    }

    /** The terms show before the shop is sent: the seller ticks them and confirms. */
    private fun agreeToTheTerms(shop: CreateShopActivity) {
        // Only a DialogPolicyDecree that is showing counts, so an older dialog that is closed or
        // of another kind does not.
        val terms = { ShadowDialog.getLatestDialog()?.takeIf { it is DialogPolicyDecree && it.isShowing } }
        await("the terms") { terms() != null }
        terms()!!.run {
            // The checkbox is ticked before confirm is clicked.
            findViewById<View>(R.id.cbPolicy).performClick()
            findViewById<View>(R.id.btnConfirm).performClick()
        }
    }

    @Test
    fun aSenDoShopIsCreatedFromItsForm() {
        val shop = openShopSetUp("shop@market.example", "Shop Bé Xinh")
        openSenDoForm(shop)
        // The name row is filled from the storeName passed in MigrateData.
        assertEquals("Shop Bé Xinh", senDoField(shop, R.id.layoutNameCreateShopSendo).text.toString())
        sendSenDoForm(shop)
        assertEquals("Shop Bé Xinh", server.account.getAsJsonObject("shop").get("name").asString)
        // The server records the accepted terms under the user's name, so this checks that
        // confirming the dialog was sent on.
        assertEquals("TNC-ND13-2024", server.account.getAsJsonObject("agreedTerms")?.get("seller.demo")?.asString)
    }

    @Test
    fun theCategorySheetStillPicksAfterTheScreenIsRecreated() {
        val controller = shopSetUp("shop@market.example", "Shop Bé Xinh")
        openSenDoForm(controller.get())
        // The category sheet is opened and then the activity is recreated while it is showing.
        controller.get().findViewById<View>(R.id.layoutCateCreateShopSendo).findViewById<View>(R.id.llOutlinedBoxInputLayout).performClick()
        await("the sheet") { categorySheet(controller.get()) != null }
        val shop = controller.recreate().get()
        // After recreation the restored sheet still loads its list, and a pick still lands in the
        // form.
        pickTheSecondCategory(shop)
    }

    @Test
    fun anEmptyEmailOnTheSenDoFormMarksTheEmailFieldAndNotTheName() {
        // An empty storeEmail leaves the email row empty while the name is prefilled.
        val shop = openShopSetUp("", "Shop Bé Xinh")
        openSenDoForm(shop)
        senDoField(shop, R.id.layoutTaxCodeCreateShopSendo).setText("0101234567")
        // The button is tapped without waiting for it to enable. The check then appears after the
        // terms dialog, under the email row only.
        shop.findViewById<View>(R.id.btnCreateShopSendo).performClick()
        agreeToTheTerms(shop)
        fun error(layout: Int) = shop.findViewById<View>(layout).findViewById<TextView>(R.id.tvErrorInputLayout)
        // The wait accepts either row's error, so a wrongly placed message fails the asserts below
        // instead of timing out.
        await("a field marked") { error(R.id.layoutEmailCreateShopSendo).isShown || error(R.id.layoutNameCreateShopSendo).isShown }
        assertEquals(shop.getString(R.string.fragment_sen_do_create_shop_input_email), error(R.id.layoutEmailCreateShopSendo).text.toString())
        assertTrue(error(R.id.layoutEmailCreateShopSendo).isShown)
        assertFalse(error(R.id.layoutNameCreateShopSendo).isShown)
    }

    @Test
    fun aSenMallShopIsCreatedFromItsTwoPages() {
        val shop = openShopSetUp("mall@market.example", "Mall Bé Xinh")
        // Selecting the second type before tapping continue sends the activity to the two-page
        // form.
        shop.findViewById<View>(R.id.llChooseSenMall).performClick()
        shop.findViewById<View>(R.id.btnSelectSenDoOrSenMall).performClick()
        await("SenMall page one") { shop.findViewById<View>(R.id.btnContinueSenMallPageTwo) != null }
        fun form(layout: Int) = shop.findViewById<View>(layout).findViewById<AppCompatEditText>(R.id.etInputLayout)
        form(R.id.layoutNameCreateShopMall).setText("Mall Bé Xinh")
        form(R.id.layoutEmailCreateShopMall).setText("mall@market.example")
        // The link is made from the name; the button turns on once both fields are in.
        await("the shop link") { form(R.id.layoutLinkCreateShopMall).text.toString().contains("Mall-Be-Xinh") }
        await("page one's button") { shop.findViewById<View>(R.id.btnContinueSenMallPageTwo).isEnabled }
        shop.findViewById<View>(R.id.btnContinueSenMallPageTwo).performClick()

        await("SenMall page two") { shop.findViewById<View>(R.id.btnCreateShopSenMall) != null }
        // The form's buttons take no tap in the first 1.2 s of uptime (ThrottledClickListener).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // Both dropdowns list the choices of the form the back end sends; the seller picks the first.
        fun dropdown(layout: Int) = shop.findViewById<View>(layout).findViewById<AppCompatSpinner>(R.id.spinnerInputLayout)
        await("the dropdowns' choices") {
            // Three entries each; index 1 is the first real choice, so index 0 is not a selectable
            // value here.
            dropdown(R.id.layoutKindOfBrandCreateShopMall).adapter?.count == 3 && dropdown(R.id.layoutBusinessTypeCreateShopMall).adapter?.count == 3
        }
        dropdown(R.id.layoutKindOfBrandCreateShopMall).setSelection(1)
        dropdown(R.id.layoutBusinessTypeCreateShopMall).setSelection(1)
        // Picking index 1 writes the choice's label into the field's text: "Brand owner" and
        // "Company".
        await("the choices") {
            form(R.id.layoutKindOfBrandCreateShopMall).text.toString() == "Brand owner" && form(R.id.layoutBusinessTypeCreateShopMall).text.toString() == "Company"
        }
        form(R.id.layoutCompanyNameCreateShopMall).setText("Bé Xinh Trading Co.")
        form(R.id.layoutTaxCodeCreateShopMall).setText("0101234567")
        form(R.id.layoutBusinessLicenseNumberCreateShopMall).setText("0101234567-001")
        form(R.id.layoutShopOwnerNameCreateShopMall).setText("Nguyen Van A")
        form(R.id.layoutIdentificationCreateShopSenMall).setText("012345678")
        await("page two's button") { shop.findViewById<View>(R.id.btnCreateShopSenMall).isEnabled }
        shop.findViewById<View>(R.id.btnCreateShopSenMall).performClick()
        agreeToTheTerms(shop)
        await("the shop") { shop.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(shop).resultCode)
        val created = server.account.getAsJsonObject("shop")
        assertEquals("Mall Bé Xinh", created.get("name").asString)
        // A shop made through the two-page form is recorded with shopType 2, and the dropdown
        // picks are stored as "1".
        assertEquals(2, created.get("shopType").asInt)
        assertEquals("Bé Xinh Trading Co.", created.get("companyName").asString)
        assertEquals("Nguyen Van A", created.get("shopRepresentative").asString)
        assertEquals("1", created.get("brandShopType").asString)
        assertEquals("1", created.get("businessType").asString)
    }

    @Test
    fun aCompanyFieldLeavesTheShopFlagOfACompleteShop() {
        // The view model comes from Koin's global container, so it is the same instance the app's
        // pages would get.
        val form: SenMallRegisterViewModel = GlobalContext.get().get()
        // Observing keeps the LiveData active, so its value is kept up to date as the fields
        // change.
        form.canSubmitShopLive.observeForever { }
        form.storeName.value = "Mall Bé Xinh"
        form.shopType.value = "Brand owner"
        form.shopCategory.value = "Beauty"
        form.province.value = "Hà Nội"
        form.district.value = "Ba Đình"
        form.provinceId.value = 1
        form.districtId.value = 1
        assertEquals(true, form.canSubmitShopLive.value)
        // Setting a company field on a form that can already be submitted leaves canSubmitShopLive
        // true.
        form.companyNameLive.value = "Bé Xinh Trading Co."
        assertEquals(true, form.canSubmitShopLive.value)
    }
}
