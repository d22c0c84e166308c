package com.garlano.sellerwallet

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.garlano.seller.baseui.framework.managers.NoneUserManager
import com.garlano.seller.core.CoreApp
import com.garlano.seller.core.DefineManager
import com.garlano.seller.core.ProfileData
import com.garlano.seller.core.SessionManager
import com.garlano.seller.core.SessionStore
import com.garlano.seller.core.callback.ResultCallback2
import com.garlano.sellerwallet.di.getSellerWalletModules
import com.garlano.sellerwallet.features.view.confirmotp.PhoneNumberConfirmOTPActivity
import com.garlano.sellerwallet.features.view.dialog.MessageNotificationOtpExpiredDialogFragment
import com.garlano.sellerwallet.features.view.transaction.statustransaction.TopUpTransactionStatusFailedNotificationActivity
import com.garlano.sellerwallet.features.view.transaction.statustransaction.TopUpTransactionStatusSuccessNotificationActivity
import com.garlano.sellerwallet.features.view.transaction.statustransaction.WithDrawTransactionStatusSuccessNotificationActivity
import com.garlano.sellerwallet.features.view.transaction.topup.TopUpConfirmTransactionActivity
import com.garlano.sellerwallet.features.view.transaction.topup.TopUpInputMoneyActivity
import com.garlano.sellerwallet.features.view.transaction.withdraw.WithDrawConfirmTransactionActivity
import com.garlano.sellerwallet.features.view.transaction.withdraw.WithDrawInputMoneyActivity
import com.garlano.sellerwallet.features.view.wallet.walletbalance.WalletBalanceActivity
import com.garlano.sellerwallet.features.view.wallet.walletbalance.WalletBalanceDetailInformationActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import standin.SellerBackendServer
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import java.util.concurrent.atomic.AtomicReference

/**
 * The seller wallet (com) through the WalletNavigator that Koin serves, against the stand-in back
 * end, with the seller signed in: balance and its detail, top-up with its OTP, withdraw and the history that lists it, the OTP
 * phone.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class WalletScreensTest {
    private lateinit var server: SellerBackendServer
    private val out = System.out
    private val sms = ByteArrayOutputStream()
    private var startedKoin = false

    @Before
    fun signIn() {
        server = SellerBackendServer.start(0)
        System.setProperty(DefineManager.BACKEND_URL_PROPERTY, server.url())
        System.setOut(PrintStream(sms, true)) // the stand-in "sends" the OTP on its output
        if (GlobalContext.getOrNull() == null) {
            // As DiKoinRunner.initDi joins the wallet's modules, until the main shell starts it.
            val app = RuntimeEnvironment.getApplication()
            startKoin { modules(listOf(module { single { app as Context } }) + getSellerWalletModules()) }
            startedKoin = true
        }
        val result = AtomicReference<Any?>()
        val callback = object : ResultCallback2<Any> {
            override fun onSucceed(value: Any?) = result.set(value)
            override fun onFailed(code: String?, message: String?) = result.set("failed")
        }
        NoneUserManager.getInstance().getAccessToken("seller.demo", "Demo@2024", callback as ResultCallback2<String>)
        CoreApp.getInstance().sessionManager.setSendoToken(await(result) as String)
        NoneUserManager.getInstance().loginV2(RuntimeEnvironment.getApplication(), "seller.demo", "Demo@2024",
            callback as ResultCallback2<ProfileData>)
        SessionManager.getInstance().saveProfile(await(result) as ProfileData)
        assertEquals("W100001", SessionStore.sessionId)
    }

    @After
    fun stop() {
        if (startedKoin) stopKoin()
        System.setOut(out)
        System.clearProperty(DefineManager.BACKEND_URL_PROPERTY)
        server.stop()
    }

    private fun <T> await(result: AtomicReference<T?>): T? {
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            result.getAndSet(null)?.let { return it }
            Thread.sleep(50)
        }
        throw AssertionError("no result")
    }

    private fun navigator(): WalletNavigator = GlobalContext.get().get()

    /** Runs a navigator call from a plain host screen and opens the screen that it started. */
    private fun open(call: (WalletNavigator, Activity) -> Unit): Activity {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        call(navigator(), host)
        return next(host)
    }

    private fun next(from: Activity): Activity {
        val intent: Intent = shadowOf(from).nextStartedActivity ?: throw AssertionError("nothing started from $from")
        val screen = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        return Robolectric.buildActivity(screen, intent).setup().get()
    }

    private fun waitFor(what: String, check: () -> Boolean) {
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (check()) return
            Thread.sleep(50)
        }
        throw AssertionError("never saw: $what; " + sms.toString().takeLast(3000))
    }

    private fun texts(screen: Activity): List<String> = texts(screen.window.decorView)

    private fun texts(root: View): List<String> {
        val found = ArrayList<String>()
        fun walk(view: View) {
            if (view is TextView && view.visibility == View.VISIBLE) found.add(view.text.toString())
            if (view is android.view.ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(root)
        return found
    }

    /** The texts of every row of the list, each bound from its adapter as the list would. */
    private fun rowTexts(list: RecyclerView): List<String> {
        val adapter = list.adapter ?: return emptyList()
        return (0 until adapter.itemCount).flatMap { i ->
            val holder = adapter.createViewHolder(list, adapter.getItemViewType(i))
            adapter.bindViewHolder(holder, i)
            texts(holder.itemView)
        }
    }

    private fun otp(): String = Regex("OTP for \\w+: (\\d+)").findAll(sms.toString()).last().groupValues[1]

    @Test
    fun balanceShowsTheWalletsMoney() {
        val balance = open { navigator, host -> navigator.openWithdrawStatus(host, null) }
        assertTrue(balance is WalletBalanceActivity)
        waitFor("the balance") { texts(balance).contains("500.000 đ") }

        balance.findViewById<View>(R.id.llInfoWallet).performClick()
        val detail = next(balance)
        assertTrue(detail is WalletBalanceDetailInformationActivity)
        waitFor("the balance detail") { texts(detail).contains("500.000 đ") }
    }

    @Test
    fun theOtpPhoneChangesWithTheCodeSentToTheNewNumber() {
        val screen = open { navigator, host -> navigator.openTopUpConfirm(host, null) }
        assertTrue(screen is PhoneNumberConfirmOTPActivity)
        screen.findViewById<EditText>(R.id.etInputPhoneNumber).setText("0907654321")
        screen.findViewById<View>(R.id.btSendVerifyCode).performClick()
        waitFor("the code sent to the new number") { sms.toString().contains("OTP for 0907654321") }
        screen.findViewById<EditText>(R.id.etOtpCode).setText(otp())
        screen.findViewById<View>(R.id.btConfirm).performClick()
        waitFor("the success dialog") {
            (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true &&
                texts((ShadowDialog.getLatestDialog() as AlertDialog).window!!.decorView).contains(screen.getString(R.string.phone_number_confirm_otp_change_otp_success))
        }
    }

    @Test
    fun topUpWithTheSentOtpAddsToTheBalance() {
        val input = open { navigator, host -> navigator.openTopUp(host, null) }
        assertTrue(input is TopUpInputMoneyActivity)
        input.findViewById<EditText>(R.id.edtInputCurrency).setText("100000")
        waitFor("the amount accepted") { input.findViewById<View>(R.id.btTransferTopUp).isEnabled }
        input.findViewById<View>(R.id.btTransferTopUp).performClick()
        var confirm: Activity? = null
        waitFor("the OTP screen") { shadowOf(input).peekNextStartedActivity() != null }
        confirm = next(input)
        assertTrue(confirm is TopUpConfirmTransactionActivity)
        confirm.findViewById<EditText>(R.id.pinEntryEditText).setText(otp())
        confirm.findViewById<View>(R.id.btVerifyTransferWithDraw).performClick()
        waitFor("the success screen") { shadowOf(confirm).peekNextStartedActivity() != null }
        assertTrue(next(confirm) is TopUpTransactionStatusSuccessNotificationActivity)

        val balance = open { navigator, host -> navigator.openWithdrawStatus(host, null) }
        waitFor("the new balance") { texts(balance).contains("600.000 đ") }
    }

    @Test
    fun withdrawFromTheBalanceScreenChecksTheAmountAndTakesFromTheBalance() {
        val balance = open { navigator, host -> navigator.openWithdrawStatus(host, null) }
        waitFor("the balance") { texts(balance).contains("500.000 đ") }
        balance.findViewById<View>(R.id.llWithDraw).performClick()
        val input = next(balance)
        assertTrue(input is WithDrawInputMoneyActivity)
        val amount = input.findViewById<EditText>(R.id.edtInputCurrency)
        val button = input.findViewById<View>(R.id.btTransferWithDraw)

        amount.setText("5000") // under the minimum: the code's own message, and no withdraw
        waitFor("the minimum message") { texts(input).contains(input.getString(R.string.transaction_error_msg_local_less_than_minimum_100000)) }
        assertTrue(!button.isEnabled)
        amount.setText("900000") // over the available balance
        waitFor("the balance message") { texts(input).contains(input.getString(R.string.transaction_error_msg_local_greater_than_available_balance)) }

        amount.setText("200000")
        waitFor("the amount accepted") { button.isEnabled }
        button.performClick()
        val confirm = next(input)
        assertTrue(confirm is WithDrawConfirmTransactionActivity)
        confirm.findViewById<View>(R.id.btVerifyTransferWithDraw).performClick()
        waitFor("the withdraw status") { shadowOf(confirm).peekNextStartedActivity() != null }
        assertTrue(next(confirm) is WithDrawTransactionStatusSuccessNotificationActivity)

        val after = open { navigator, host -> navigator.openWithdrawStatus(host, null) }
        waitFor("the balance less the withdraw") { texts(after).contains("300.000 đ") }

        val history = open { navigator, host -> navigator.openWalletLinks(host, null) }
        val list = history.findViewById<RecyclerView>(R.id.rvAllTransactionHistory)
        val row = input.getString(R.string.transaction_history_sub_money, "200.000")
        waitFor("the withdraw in the history") { rowTexts(list).contains(row) }
    }

    @Test
    fun aWrongTopUpOtpShowsTheFailedStatusAndTheThirdTheExpiredDialog() {
        val input = open { navigator, host -> navigator.openTopUp(host, null) }
        input.findViewById<EditText>(R.id.edtInputCurrency).setText("100000")
        waitFor("the amount accepted") { input.findViewById<View>(R.id.btTransferTopUp).isEnabled }
        input.findViewById<View>(R.id.btTransferTopUp).performClick()
        waitFor("the OTP screen") { shadowOf(input).peekNextStartedActivity() != null }
        val confirm = next(input) as TopUpConfirmTransactionActivity
        val wrong = if (otp() == "000000") "111111" else "000000"
        confirm.findViewById<EditText>(R.id.pinEntryEditText).setText(wrong)
        confirm.findViewById<View>(R.id.btVerifyTransferWithDraw).performClick()
        waitFor("the failed status") { shadowOf(confirm).peekNextStartedActivity() != null }
        assertEquals(TopUpTransactionStatusFailedNotificationActivity::class.java.name,
            shadowOf(confirm).nextStartedActivity.component!!.className)
        val balance = open { navigator, host -> navigator.openWithdrawStatus(host, null) }
        waitFor("the balance unchanged") { texts(balance).contains("500.000 đ") }

        // the third wrong try expires the OTP (406007): the expired-OTP dialog asks for a new one
        val later = { shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2)) } // past the tap guard
        later()
        confirm.findViewById<View>(R.id.btVerifyTransferWithDraw).performClick()
        waitFor("the second failed status") { shadowOf(confirm).peekNextStartedActivity() != null }
        shadowOf(confirm).nextStartedActivity
        later()
        confirm.findViewById<View>(R.id.btVerifyTransferWithDraw).performClick()
        val expired = MessageNotificationOtpExpiredDialogFragment::class.java.name
        waitFor("the expired-OTP dialog") { confirm.supportFragmentManager.findFragmentByTag(expired) != null }
        assertEquals(null, shadowOf(confirm).peekNextStartedActivity())
    }
}
