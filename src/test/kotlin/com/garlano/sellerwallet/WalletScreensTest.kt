/*
 * Drives the wallet screens under Robolectric against a local SellerBackendServer that each test
 * gets anew, with the seller signed in before every test. A test opens its first screen through
 * the Koin-served WalletNavigator from a bare host activity, then sets text and clicks views. It
 * polls the main looper until the expected text, dialog or started activity appears, and chains
 * screens by building each activity from the intent the previous one started. OTP codes are read
 * from captured System.out, so the capture is installed before any code is requested. Balances
 * carry across the steps of one test: a top-up of 100000 on 500.000 đ shows 600.000 đ, and a
 * withdraw of 200000 after it shows 400.000 đ.
 */
package com.garlano.sellerwallet

import android.app.Activity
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
import com.garlano.sellerwallet.features.view.confirmotp.PhoneNumberConfirmOTPActivity
import com.garlano.sellerwallet.features.view.confirmotp.VerificationAccountActivity
import com.garlano.sellerwallet.features.view.dialog.MessageNotificationAccountLockDialogFragment
import com.garlano.sellerwallet.features.view.dialog.MessageNotificationOtpExpiredDialogFragment
import com.garlano.sellerwallet.features.view.history.TransactionHistoryActivity
import com.garlano.sellerwallet.features.view.history.fragment.AllTransactionHistoryFragment
import com.garlano.sellerwallet.features.view.history.fragment.BottomSheetTransactionHistoryFragment
import com.garlano.sellerwallet.features.view.history.fragment.TopUpTransactionHistoryFragment
import com.garlano.sellerwallet.features.view.history.fragment.WithDrawTransactionHistoryFragment
import com.garlano.sellerwallet.features.view.transaction.statustransaction.TopUpTransactionStatusFailedNotificationActivity
import com.garlano.sellerwallet.features.view.transaction.statustransaction.TopUpTransactionStatusSuccessNotificationActivity
import com.garlano.sellerwallet.features.view.transaction.statustransaction.WithDrawTransactionStatusSuccessNotificationActivity
import com.garlano.sellerwallet.features.view.transaction.topup.TopUpConfirmTransactionActivity
import com.garlano.sellerwallet.features.view.transaction.topup.TopUpInputMoneyActivity
import com.garlano.sellerwallet.features.view.transaction.withdraw.WithDrawConfirmTransactionActivity
import com.garlano.sellerwallet.features.view.transaction.withdraw.WithDrawInputMoneyActivity
import com.garlano.sellerwallet.features.view.wallet.walletbalance.WalletBalanceActivity
import com.garlano.sellerwallet.features.view.wallet.walletbalance.WalletBalanceDetailInformationActivity
import com.garlano.sellerwallet.features.view.wallet.walletlinkedlist.WalletLinksActivity
import com.google.android.material.tabs.TabLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import standin.SellerBackendServer
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import java.time.Duration
import java.util.concurrent.atomic.AtomicReference

/**
 * The seller wallet (com) through the WalletNavigator that Koin serves, against the stand-in back
 * end, with the seller signed in: balance and its detail (and a locked wallet's dialog), top-up with
 * its OTP, withdraw and the history's tabs and months, the OTP phone. The linked e-wallets and the
 * account verification, which no navigator method starts, open by their class.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class WalletScreensTest {
    /**
     * Started before each test and stopped after it, so every test begins from a fresh server; the
     * tests that expect 500.000 đ at the start rely on this.
     */
    private lateinit var server: SellerBackendServer
    /**
     * The real System.out, kept so stop() can restore it; without that, the output of later tests
     * would still go into the buffer.
     */
    private val out = System.out
    /**
     * Collects everything printed during a test: otp() scans it for codes, and a failing waitFor
     * shows its tail.
     */
    private val sms = ByteArrayOutputStream()

    @Before
    fun signIn() {
        // Port 0 asks for any free port, so the address is read back through url() and not built
        // by hand.
        server = SellerBackendServer.start(0)
        // Set before the sign-in calls below so they reach this server; stop() clears it again.
        System.setProperty(DefineManager.BACKEND_URL_PROPERTY, server.url())
        System.setOut(PrintStream(sms, true)) // the stand-in "sends" the OTP on its output
        // One callback object serves both sign-in requests; await() takes and clears the value, so
        // the second request starts from null.
        val result = AtomicReference<Any?>()
        val callback = object : ResultCallback2<Any> {
            override fun onSucceed(value: Any?) = result.set(value)
            // A failure stores a non-null marker, so await() returns at once instead of waiting
            // out its full time.
            override fun onFailed(code: String?, message: String?) = result.set("failed")
        }
        // The callback is declared over Any and cast unchecked to each call's expected type, which
        // erasure allows at run time.
        NoneUserManager.getInstance().getAccessToken("seller.demo", "Demo@2024", callback as ResultCallback2<String>)
        CoreApp.getInstance().sessionManager.setSendoToken(await(result) as String)
        NoneUserManager.getInstance().loginV2(RuntimeEnvironment.getApplication(), "seller.demo", "Demo@2024",
            callback as ResultCallback2<ProfileData>)
        SessionManager.getInstance().saveProfile(await(result) as ProfileData)
        // Checks that the saved profile reached the session store before any test runs.
        assertEquals("W100001", SessionStore.sessionId)
    }

    @After
    fun stop() {
        // Output is restored first so anything printed while stopping the server appears normally.
        System.setOut(out)
        System.clearProperty(DefineManager.BACKEND_URL_PROPERTY)
        server.stop()
    }

    /**
     * Each of up to 400 rounds runs the callbacks posted to the main looper, takes and clears the
     * value, then sleeps 50 ms so the server thread can answer. That gives roughly 20 seconds
     * before the AssertionError. A null passed to onSucceed looks the same as no answer, so it
     * keeps waiting.
     */
    private fun <T> await(result: AtomicReference<T?>): T? {
        for (i in 0 until 400) {
            shadowOf(Looper.getMainLooper()).idle()
            result.getAndSet(null)?.let { return it }
            Thread.sleep(50)
        }
        throw AssertionError("no result")
    }

    /**
     * Resolved from the global Koin context on every call.
     */
    private fun navigator(): WalletNavigator = GlobalContext.get().get()

    /** Runs a navigator call from a plain host screen and opens the screen that it started. */
    private fun open(call: (WalletNavigator, Activity) -> Unit): Activity {
        // The bare host only records the intent the navigator starts; next() is what builds the
        // started screen.
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        call(navigator(), host)
        return next(host)
    }

    private fun next(from: Activity): Activity {
        // nextStartedActivity removes the intent from the host's queue, so a second call reads the
        // next one. The waits use peekNextStartedActivity, which leaves it in place for this call.
        val intent: Intent = shadowOf(from).nextStartedActivity ?: throw AssertionError("nothing started from $from")
        // Requires an explicit intent, because the class comes from its component. setup() runs
        // create, start and resume with that intent.
        val screen = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        return Robolectric.buildActivity(screen, intent).setup().get()
    }

    /**
     * Polls like await(); on timeout the message ends with the last 3000 characters of captured
     * output.
     */
    private fun waitFor(what: String, check: () -> Boolean) {
        for (i in 0 until 400) {
            shadowOf(Looper.getMainLooper()).idle()
            if (check()) return
            Thread.sleep(50)
        }
        throw AssertionError("never saw: $what; " + sms.toString().takeLast(3000))
    }

    private fun texts(screen: Activity): List<String> = texts(screen.window.decorView)

    /**
     * Depth-first, and it includes EditText and Button, since both are TextViews. Only each view's
     * own visibility is checked, so a visible text inside a gone parent is still listed.
     */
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
        // With no adapter yet it gives an empty list, so a waitFor around it keeps polling.
        val adapter = list.adapter ?: return emptyList()
        // Each position gets a fresh holder that is bound but never attached to the list.
        return (0 until adapter.itemCount).flatMap { i ->
            val holder = adapter.createViewHolder(list, adapter.getItemViewType(i))
            adapter.bindViewHolder(holder, i)
            shadowOf(Looper.getMainLooper()).idle() // a data-bound row binds on the main looper
            texts(holder.itemView)
        }
    }

    /** SafeClickListener drops a tap within a second of the last: let the clock pass it. */
    private fun pastTapGuard() {
        // Advances the looper clock by 2 s and runs the delayed tasks that fall due, which is more
        // than the one-second guard.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
    }

    /** Types the amount on the top-up screen, confirms it with the OTP sent and gives the status screen. */
    private fun topUp(input: Activity, amount: String): Activity {
        input.findViewById<EditText>(R.id.edtInputCurrency).setText(amount)
        // The button is enabled only after the screen accepts the amount, so this waits rather
        // than clicking at once.
        waitFor("the amount accepted") { input.findViewById<View>(R.id.btTransferTopUp).isEnabled }
        input.findViewById<View>(R.id.btTransferTopUp).performClick()
        waitFor("the OTP screen") { shadowOf(input).peekNextStartedActivity() != null }
        val confirm = next(input)
        assertTrue(confirm is TopUpConfirmTransactionActivity)
        // otp() takes the last code printed, which is the one this top-up just requested.
        confirm.findViewById<EditText>(R.id.pinEntryEditText).setText(otp())
        confirm.findViewById<View>(R.id.btVerifyTransferWithDraw).performClick()
        waitFor("the status screen") { shadowOf(confirm).peekNextStartedActivity() != null }
        return next(confirm)
    }

    /** Taps the view and opens the screen that it started. */
    private fun tap(screen: Activity, id: Int): Activity {
        screen.findViewById<View>(id).performClick()
        return next(screen)
    }

    /** The rows of the history tab whose fragment is of the given class. */
    private fun tabRows(history: AppCompatActivity, tab: Class<*>, list: Int): List<String> {
        // first throws when no fragment of that class is attached, and requireView throws when its
        // view does not exist yet.
        val fragment = history.supportFragmentManager.fragments.first { tab.isInstance(it) }
        return rowTexts(fragment.requireView().findViewById(list))
    }

    /** Picks the month sheet's row (0 all months, 1 this month, 2 the month before) and applies it. */
    private fun pickMonth(history: AppCompatActivity, row: Int) {
        history.findViewById<View>(R.id.ivFilter).performClick()
        // Lets the sheet's fragment transaction commit before it is looked up.
        shadowOf(Looper.getMainLooper()).idle()
        // last() picks the newest sheet, since each tap on the filter may add one.
        val sheet = history.supportFragmentManager.fragments.filterIsInstance<BottomSheetTransactionHistoryFragment>().last()
        val months = sheet.requireView().findViewById<RecyclerView>(R.id.rvSortDate)
        // The row is bound into a detached holder of view type 0; clicking it runs the listener
        // the adapter set when binding.
        val holder = months.adapter!!.createViewHolder(months, 0)
        months.adapter!!.bindViewHolder(holder, row)
        holder.itemView.performClick()
        sheet.requireView().findViewById<View>(R.id.btApplyChoiceDay).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The send button counts down once the OTP request's answer (its verifyRequestId) is in. */
    private fun waitForCodeSent(screen: Activity) {
        // Both 59 and 60 are accepted, because the poll may see the countdown before or after its
        // first tick.
        val counting = listOf("59", "60").map { screen.getString(R.string.phone_number_confirm_send_again_after_60_second, it) }
        waitFor("the code request's answer") { screen.findViewById<TextView>(R.id.btSendVerifyCode).text.toString() in counting }
    }

    /**
     * Captures the digits after "OTP for" and a word, and keeps the most recent match. It throws
     * if no code has been printed yet.
     */
    private fun otp(): String = Regex("OTP for \\w+: (\\d+)").findAll(sms.toString()).last().groupValues[1]

    @Test
    fun balanceShowsTheWalletsMoneyAndALockedWalletsDialog() {
        val balance = open { navigator, host -> navigator.openWalletBalance(host, null) }
        assertTrue(balance is WalletBalanceActivity)
        // 500.000 đ is the account's starting balance, with dots as the thousands separators.
        waitFor("the balance") { texts(balance).contains("500.000 đ") }

        balance.findViewById<View>(R.id.llInfoWallet).performClick()
        val detail = next(balance)
        assertTrue(detail is WalletBalanceDetailInformationActivity)
        waitFor("the balance detail") { texts(detail).contains("500.000 đ") }

        // an admin locks the wallet: the balance screen shows the lock dialog and withdraw is off
        server.account.getAsJsonObject("shop").addProperty("walletStatus", "LOCK_BY_ADMIN")
        // A second balance screen is opened so it loads the locked account; the first one is left
        // as it was.
        val locked = open { navigator, host -> navigator.openWalletBalance(host, null) } as WalletBalanceActivity
        val lock = MessageNotificationAccountLockDialogFragment::class.java.name
        waitFor("the lock dialog") { locked.supportFragmentManager.findFragmentByTag(lock) != null }
        assertTrue(!locked.findViewById<View>(R.id.llWithDraw).isEnabled)
    }

    @Test
    fun theOtpPhoneChangesWithTheCodeSentToTheNewNumber() {
        val screen = open { navigator, host -> navigator.openPhoneNumberConfirmOtp(host, null) }
        assertTrue(screen is PhoneNumberConfirmOTPActivity)
        // A number other than the account's 0901234567, so the next check proves the code went to
        // the typed number.
        screen.findViewById<EditText>(R.id.etInputPhoneNumber).setText("0907654321")
        screen.findViewById<View>(R.id.btSendVerifyCode).performClick()
        waitForCodeSent(screen)
        assertTrue(sms.toString().contains("OTP for 0907654321"))
        screen.findViewById<EditText>(R.id.etOtpCode).setText(otp())
        screen.findViewById<View>(R.id.btConfirm).performClick()
        // Requires both that the dialog is showing and that its window holds the success text,
        // since the latest dialog may be an older one.
        waitFor("the success dialog") {
            (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true &&
                texts((ShadowDialog.getLatestDialog() as AlertDialog).window!!.decorView).contains(screen.getString(R.string.phone_number_confirm_otp_change_otp_success))
        }
    }

    @Test
    fun topUpAsksForAnAmountAndWithTheSentOtpAddsToTheBalance() {
        val input = open { navigator, host -> navigator.openTopUp(host, null) }
        assertTrue(input is TopUpInputMoneyActivity)
        input.findViewById<View>(R.id.btTransferTopUp).performClick() // no amount yet: the code's prompt
        waitFor("the prompt") { texts(input).contains(input.getString(R.string.transaction_top_up_please_input_money)) }
        // Without this, the click inside topUp() would fall within the guard after the first click
        // and be dropped.
        pastTapGuard()
        input.findViewById<EditText>(R.id.edtInputCurrency).setText("5000") // under the minimum
        waitFor("the minimum message") { texts(input).contains(input.getString(R.string.transaction_error_msg_local_less_than_minimum_100000)) }
        // The button stays disabled while the amount is below the minimum.
        assertTrue(!input.findViewById<View>(R.id.btTransferTopUp).isEnabled)

        // 100000 is accepted where 5000 was refused; 500.000 + 100.000 gives the 600.000 đ checked
        // below.
        val status = topUp(input, "100000")
        assertTrue(status is TopUpTransactionStatusSuccessNotificationActivity)
        val balance = tap(status, R.id.tvComeBackWalletBalance)
        assertTrue(balance is WalletBalanceActivity)
        waitFor("the new balance") { texts(balance).contains("600.000 đ") }
    }

    @Test
    fun withdrawChecksTheAmountAndTheHistoryListsItByTabAndMonth() {
        // The top-up first brings the balance to 600.000 đ, so 900000 is over it and 200000 leaves
        // 400.000 đ.
        val status = topUp(open { navigator, host -> navigator.openTopUp(host, null) }, "100000")
        val balance = tap(status, R.id.tvComeBackWalletBalance)
        waitFor("the balance") { texts(balance).contains("600.000 đ") }
        balance.findViewById<View>(R.id.llWithDraw).performClick()
        val input = next(balance)
        assertTrue(input is WithDrawInputMoneyActivity)
        val amount = input.findViewById<EditText>(R.id.edtInputCurrency)
        val button = input.findViewById<View>(R.id.btTransferWithDraw)

        button.performClick() // no amount yet: the code's prompt
        waitFor("the prompt") { texts(input).contains(input.getString(R.string.transaction_withdraw_please_input_money)) }
        pastTapGuard()
        amount.setText("5000") // under the minimum: the code's own message, and no withdraw
        waitFor("the minimum message") { texts(input).contains(input.getString(R.string.transaction_error_msg_local_less_than_minimum_100000)) }
        waitFor("the button off") { !button.isEnabled }
        amount.setText("900000") // over the available balance
        waitFor("the balance message") { texts(input).contains(input.getString(R.string.transaction_error_msg_local_greater_than_available_balance)) }

        amount.setText("200000")
        waitFor("the amount accepted") { button.isEnabled }
        button.performClick()
        val confirm = next(input)
        assertTrue(confirm is WithDrawConfirmTransactionActivity)
        // The withdraw is confirmed without entering any code.
        confirm.findViewById<View>(R.id.btVerifyTransferWithDraw).performClick()
        waitFor("the withdraw status") { shadowOf(confirm).peekNextStartedActivity() != null }
        val done = next(confirm)
        assertTrue(done is WithDrawTransactionStatusSuccessNotificationActivity)

        val after = tap(done, R.id.tvComeBackWalletBalance)
        waitFor("the balance less the withdraw") { texts(after).contains("400.000 đ") }

        // the history: all, top-up and withdraw tabs, and the month picker
        val history = tap(done, R.id.tvComeBackTransactionHistory) as TransactionHistoryActivity
        // The rows show amounts in the same dotted form, so the expected texts are built from the
        // screen's own format strings.
        val withdrawn = input.getString(R.string.transaction_history_sub_money, "200.000")
        val toppedUp = input.getString(R.string.transaction_history_add_money, "100.000")
        val all = AllTransactionHistoryFragment::class.java
        waitFor("both in the all tab") { tabRows(history, all, R.id.rvAllTransactionHistory).containsAll(listOf(withdrawn, toppedUp)) }
        val tabs = history.findViewById<TabLayout>(R.id.tlTransactionHistory)
        // Tab 0 lists everything, tab 1 top-ups and tab 2 withdraws, as the checks below show.
        tabs.getTabAt(1)!!.select()
        waitFor("the top-up alone in its tab") {
            tabRows(history, TopUpTransactionHistoryFragment::class.java, R.id.rvTopUpTransactionHistory).let { it.contains(toppedUp) && !it.contains(withdrawn) }
        }
        tabs.getTabAt(2)!!.select()
        waitFor("the withdraw alone in its tab") {
            tabRows(history, WithDrawTransactionHistoryFragment::class.java, R.id.rvWithDrawTransactionHistory).let { it.contains(withdrawn) && !it.contains(toppedUp) }
        }
        tabs.getTabAt(0)!!.select()
        // Taken once after going back to tab 0, so both month picks read the same fragment's
        // views.
        val allView = history.supportFragmentManager.fragments.first { all.isInstance(it) }.requireView()
        pickMonth(history, 2) // the month before: nothing
        waitFor("no transaction last month") { allView.findViewById<View>(R.id.tvNoData).visibility == View.VISIBLE }
        pickMonth(history, 1) // this month: both again
        waitFor("this month's transactions") {
            allView.findViewById<View>(R.id.tvNoData).visibility == View.GONE &&
                tabRows(history, all, R.id.rvAllTransactionHistory).containsAll(listOf(withdrawn, toppedUp))
        }
    }

    @Test
    fun aWrongTopUpOtpShowsTheFailedStatusAndTheThirdTheExpiredDialogThatAsksAgain() {
        val input = open { navigator, host -> navigator.openTopUp(host, null) }
        input.findViewById<EditText>(R.id.edtInputCurrency).setText("100000")
        waitFor("the amount accepted") { input.findViewById<View>(R.id.btTransferTopUp).isEnabled }
        input.findViewById<View>(R.id.btTransferTopUp).performClick()
        waitFor("the OTP screen") { shadowOf(input).peekNextStartedActivity() != null }
        val confirm = next(input) as TopUpConfirmTransactionActivity
        // Chosen to differ from the real code: if the code sent is 000000, it uses 111111.
        val wrong = if (otp() == "000000") "111111" else "000000"
        confirm.findViewById<EditText>(R.id.pinEntryEditText).setText(wrong)
        confirm.findViewById<View>(R.id.btVerifyTransferWithDraw).performClick()
        waitFor("the failed status") { shadowOf(confirm).peekNextStartedActivity() != null }
        // Reading nextStartedActivity removes the failed-status intent, so later peeks only see
        // new screens.
        assertEquals(TopUpTransactionStatusFailedNotificationActivity::class.java.name,
            shadowOf(confirm).nextStartedActivity.component!!.className)
        val balance = open { navigator, host -> navigator.openWalletBalance(host, null) }
        // A failed confirmation leaves the balance at 500.000 đ.
        waitFor("the balance unchanged") { texts(balance).contains("500.000 đ") }

        // the third wrong try expires the OTP (406007): the expired-OTP dialog asks for a new one
        val later = { shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2)) } // past the tap guard
        later()
        confirm.findViewById<View>(R.id.btVerifyTransferWithDraw).performClick()
        waitFor("the second failed status") { shadowOf(confirm).peekNextStartedActivity() != null }
        // Drops the second failed-status intent so that the check after the third try sees only
        // what that try started.
        shadowOf(confirm).nextStartedActivity
        later()
        confirm.findViewById<View>(R.id.btVerifyTransferWithDraw).performClick()
        val expired = MessageNotificationOtpExpiredDialogFragment::class.java.name
        waitFor("the expired-OTP dialog") { confirm.supportFragmentManager.findFragmentByTag(expired) != null }
        // The third wrong try starts no screen; it only shows the dialog.
        assertEquals(null, shadowOf(confirm).peekNextStartedActivity())

        // asking again makes a new top-up whose new OTP confirms it; its answer restarts the countdown
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        val dialog = confirm.supportFragmentManager.findFragmentByTag(expired) as MessageNotificationOtpExpiredDialogFragment
        // Asking again makes a new top-up, so the code typed next must be the newly printed one.
        dialog.requireView().findViewById<View>(R.id.btSendCodeOTPAgain).performClick()
        val countdown = confirm.findViewById<TextView>(R.id.tvSendAgainOTPCodeCountDown)
        // This countdown uses the verify-transaction string, not the one on the phone screens.
        val restarted = listOf("59", "60").map { confirm.getString(R.string.verify_transaction_send_again_after_60_second, it) }
        waitFor("the new top-up's answer") { countdown.text.toString() in restarted }
        confirm.findViewById<EditText>(R.id.pinEntryEditText).setText(otp())
        confirm.findViewById<View>(R.id.btVerifyTransferWithDraw).performClick()
        waitFor("the success screen") { shadowOf(confirm).peekNextStartedActivity() != null }
        assertTrue(next(confirm) is TopUpTransactionStatusSuccessNotificationActivity)
    }

    @Test
    fun theLinkedEWalletsListTheShopsEWallet() {
        // Built directly with no intent, since no navigator method opens it.
        val links = Robolectric.buildActivity(WalletLinksActivity::class.java).setup().get()
        val list = links.findViewById<RecyclerView>(R.id.rvWalletLinks)
        waitFor("the linked e-wallet") { rowTexts(list).contains("0901234567") }
    }

    @Test
    fun theAccountIsVerifiedWithTheCodeSentToTheOtpPhoneAndNotAWrongOne() {
        val balance = open { navigator, host -> navigator.openWalletBalance(host, null) } // it keeps the OTP phone
        waitFor("the balance") { texts(balance).contains("500.000 đ") }
        // Built only after the balance has loaded, so it can fill in the OTP phone that screen
        // kept.
        val screen = Robolectric.buildActivity(VerificationAccountActivity::class.java).setup().get()
        assertEquals("0901234567", screen.findViewById<EditText>(R.id.etInputPhoneNumber).text.toString())
        screen.findViewById<View>(R.id.btSendVerifyCode).performClick()
        waitForCodeSent(screen)
        assertTrue(sms.toString().contains("OTP for 0901234567"))
        val code = otp()
        // The same trick as in the top-up test: it picks a code guaranteed to differ from the one
        // sent.
        screen.findViewById<EditText>(R.id.etOtpCode).setText(if (code == "000000") "111111" else "000000")
        screen.findViewById<View>(R.id.btConfirm).performClick()
        // Matched as a literal English text, not as a string resource of the app.
        waitFor("the wrong code's message") { texts(screen).contains("The OTP code is wrong") }
        assertEquals(null, shadowOf(screen).peekNextStartedActivity())
        screen.findViewById<EditText>(R.id.etOtpCode).setText(code)
        screen.findViewById<View>(R.id.btConfirm).performClick()
        waitFor("the balance again") { shadowOf(screen).peekNextStartedActivity() != null }
        // The right code leads straight back to the balance screen.
        assertTrue(next(screen) is WalletBalanceActivity)
    }
}
