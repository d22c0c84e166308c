/*
 * Drives the live-selling screens through Robolectric against the back end that LiveTestBase
 * starts for each test. Helpers first seed that back end over plain HTTP. They then open the hub
 * from its own intent and tap its live-now card to reach StreamActivity. The tests check adapter
 * data, badge counts and shown dialogs, and cross-check them with the back end's selling info. The
 * last test builds SenLiveMainViewModel over a reflective LiveStreamApi proxy with an immediate
 * scheduler, so status codes are checked without HTTP or screens; every UI check polls through
 * await, which idles the main looper between tries.
 */
package com.garlano.livestreamseller

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.garlano.seller.baseui.view.common.SActionBar
import com.chad.library.adapter.base.BaseQuickAdapter
import com.garlano.livestreamseller.data.entity.response.Product
import com.garlano.livestreamseller.data.entity.response.SellingInfoResponse
import com.garlano.livestreamseller.domain.LiveStreamApi
import com.garlano.livestreamseller.ui.filter_product.FilterDialogFragment
import com.garlano.livestreamseller.ui.main.SenLiveMainActivity
import com.garlano.livestreamseller.ui.main.SenLiveMainArgs
import com.garlano.livestreamseller.ui.main.SenLiveMainViewModel
import com.garlano.livestreamseller.ui.main.SenLiveMainViewModel.GotoActivity
import com.garlano.livestreamseller.ui.stream.StreamActivity
import com.garlano.livestreamseller.ui.stream.StreamNavigator
import com.garlano.livestreamseller.ui.stream.StreamViewModel
import com.garlano.livestreamseller.util.widget.BadgeFab
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import rx.Observable
import rx.schedulers.Schedulers
import java.lang.reflect.Proxy

/**
 * The status hub (SenLiveMainActivity) and the ongoing stream (StreamActivity). Nothing in the
 * program opens the hub (SenLiveMainArgs is only parsed), so it opens from its own intent, as
 * SenLiveMainArgs builds it; the stream opens from the hub.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class LiveStreamTest : LiveTestBase() {

    /** The seller has joined and gone live with a scheduled live showing [products]. */
    private fun onAir(vararg products: Int) {
        // The session update addresses L1, the id the first test later reads back from the
        // stream's intent.
        post("sendo-stream/selling/info/mark-as-read", "")
        // Seconds since the epoch, one hour ahead: a clock at 5000 ms gives 5 + 3600 = 3605.
        val start = System.currentTimeMillis() / 1000 + 3600
        post("sendo-stream/selling/upcoming-livestreams", "title=Evening+sale&start_time=$start")
        // List.toString renders as a JSON array, so onAir(101, 102) sends
        // {"status":2,"product_ids":[101, 102]}.
        put("sendo-stream/selling/session/update/L1", """{"status":2,"product_ids":${products.toList()}}""")
    }

    /**
     * Reading the response makes the request happen, and HttpURLConnection throws on an error
     * status, so a failed seed stops the test here.
     */
    private fun put(path: String, json: String) {
        val http = java.net.URL(server.url() + "/" + path).openConnection() as java.net.HttpURLConnection
        http.requestMethod = "PUT"
        http.doOutput = true
        http.setRequestProperty("Content-Type", "application/json")
        http.outputStream.use { it.write(json.toByteArray()) }
        http.inputStream.readBytes()
    }

    /** The hub, its "live now" card tapped: the stream screen it opens. */
    private fun streamFromHub(): StreamActivity {
        // open builds and sets up the activity named by the intent's component.
        val hub = open(SenLiveMainArgs().createIntent(RuntimeEnvironment.getApplication()))
        // the card drops taps within half a second of the last one, the device's start counting as one
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600))
        hub.findViewById<View>(R.id.cvLiveNow).performClick()
        // next polls until the hub has started a screen, then builds that screen from the intent.
        return next(hub) as StreamActivity
    }

    /**
     * Reads the adapter's backing data rather than laid-out rows, so rows scrolled out of view
     * still count; any item that isn't a Product fails the cast.
     */
    private fun names(list: RecyclerView): List<String> =
        (list.adapter as BaseQuickAdapter<*, *>).data.map { (it as Product).name.toString() }

    /** A tap on the row of the product named [name], scrolled into view. */
    private fun tap(list: RecyclerView, name: String) {
        // Only attached children can be searched, so the row is scrolled in first; await then
        // polls because the scroll takes effect on a later layout pass.
        list.scrollToPosition(names(list).indexOf(name))
        await {
            (0 until list.childCount).map { list.getChildAt(it) }
                .find { it.findViewById<TextView>(R.id.tvProductName)?.text?.toString() == name }
        }.performClick()
    }

    /**
     * Cuts the text to what follows the "last_session" key, so product names elsewhere in the
     * selling info can't satisfy the contains checks.
     */
    private fun liveProducts() = get("sendo-stream/selling/info").substringAfter("\"last_session\"")

    @Test
    fun theHubOpensTheOngoingStreamWhoseProductsAreTakenOffAndAdded() {
        onAir(101, 102)
        val stream = streamFromHub()
        // The session id reaches the stream through its intent, read back with StreamNavigator.
        assertEquals("L1", StreamNavigator.fromIntent(stream.intent).liveStreamData?.sessionId)
        val selected = stream.findViewById<RecyclerView>(R.id.recyclerViewSelectedProduct)
        // The product list loads asynchronously, so this polls for the exact names in order.
        await { names(selected).takeIf { it == listOf("Linen shirt", "Denim jacket") } }
        // The menu badge counts the products on the live, two here.
        assertEquals(2, stream.findViewById<BadgeFab>(R.id.btnMenu).count)

        // a tap on a product of the live takes it off the live
        tap(selected, "Linen shirt")
        await { names(selected).takeIf { it == listOf("Denim jacket") } }
        // Checked only after the list has shrunk, so the removal has reached the back end.
        assertFalse(liveProducts().contains("Linen shirt"))
        assertEquals(1, stream.findViewById<BadgeFab>(R.id.btnMenu).count)

        // the add panel lists the shop's products; a tap adds one to the live
        stream.findViewById<View>(R.id.btnAddSelectedProduct).performClick()
        val shop = stream.findViewById<RecyclerView>(R.id.recyclerView)
        // Waits for all five shop products before tapping, since the row may not exist yet.
        await { names(shop).takeIf { it.size == 5 } }
        tap(shop, "Canvas sneakers")
        // The add request completes asynchronously; the badge is then polled back up to two.
        await { liveProducts().takeIf { it.contains("Canvas sneakers") } }
        await { stream.findViewById<BadgeFab>(R.id.btnMenu).count.takeIf { it == 2 } }
    }

    @Test
    fun theFilterDialogHandsTheAppliedCategoryToTheStream() {
        onAir(101)
        val stream = streamFromHub()
        // Shown directly on the stream's fragment manager, as the stream's own filter button would
        // host it.
        val filter = FilterDialogFragment().also { it.show(stream.supportFragmentManager, "filter") }
        // Polls until both category rows are laid out; the second row is the one selected.
        val categories = await { filter.view?.findViewById<RecyclerView>(R.id.rvFilterProduct)?.takeIf { it.childCount == 2 } }
        categories.getChildAt(1).findViewById<View>(R.id.viewFilter).performClick()
        filter.requireView().findViewById<View>(R.id.btnApply).performClick()
        // Applying dismisses the dialog, so this waits until it is detached before reading the
        // view model.
        await { filter.takeIf { !it.isAdded } }
        assertEquals(listOf("Shoes & accessories"), stream.viewModel.getFilterItems().map { it.name })
    }

    /**
     * Polls ShadowDialog's record of shown dialogs and returns the latest one still showing with
     * the given content text.
     */
    private fun shownDialog(text: String): Dialog = await {
        ShadowDialog.getShownDialogs().lastOrNull { dialog ->
            dialog.isShowing && dialog.findViewById<TextView>(R.id.txtContent)?.text?.toString() == text
        }
    }

    @Test
    fun endingTheStreamWaitsAMinuteAsksAndThenShowsTheViews() {
        onAir(101)
        val stream = streamFromHub()

        // within its first minute the live can't end
        stream.findViewById<View>(R.id.btnStopStream).performClick()
        // The first tap comes right after opening, inside the first minute.
        shownDialog(stream.getString(R.string.s_text_cannot_end_live_stream_1_min))
        // The refusal leaves the session at started 5 on the back end.
        assertTrue(get("sendo-stream/selling/info").contains("\"started\":5"))

        // five minutes on: asked first, then ended, with the live's views
        StreamViewModel::class.java.getDeclaredField("startTime").apply { isAccessible = true }
            .setLong(stream.viewModel, System.currentTimeMillis() - 5 * 60 * 1000)
        // The reflective write above backdates startTime by five minutes, so the one-minute check
        // passes without waiting.
        stream.findViewById<View>(R.id.btnStopStream).performClick()
        // The confirmation's positive button ends the live.
        shownDialog(stream.getString(R.string.s_content_end_stream_anyway)).findViewById<View>(R.id.btnPositive).performClick()
        val end = shownDialog(stream.getString(R.string.s_thank_live_stream_sendo))
        // Nothing in this test joins as a viewer, so the total is zero.
        assertEquals("0", end.findViewById<TextView>(R.id.txtTotalViews).text.toString())
        // After ending, the back end reports started 1.
        assertTrue(get("sendo-stream/selling/info").contains("\"started\":1"))
        end.findViewById<View>(R.id.btnGoBack).performClick()
        assertTrue(stream.isFinishing)
        // Going back finishes the stream with RESULT_OK for whatever screen opened it.
        assertEquals(Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(stream).resultCode)
    }

    @Test
    fun theLiveButtonOffersARetryWhenTheLiveStatusCannotBeHad() {
        // With the server down, the status request fails and the error dialog appears instead of a
        // new screen.
        server.stop()
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().windowFocusChanged(true).get() // it shows on a focused screen
        // Built in code rather than inflated, so onFinishInflate is invoked reflectively to wire
        // its buttons.
        val bar = SActionBar(host).also { SActionBar::class.java.getDeclaredMethod("onFinishInflate").apply { isAccessible = true }.invoke(it) }
        bar.findViewById<View>(com.garlano.seller.baseui.R.id.btn_live_stream_seller).performClick()
        shownDialog(host.getString(R.string.s_error_message_and_retry))
        // No screen is started when the status can't be had.
        assertNull(org.robolectric.Shadows.shadowOf(host).nextStartedActivity)
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600)) // LSRouter takes taps again
    }

    /** The hub's view model over a back end that answers the status with [started] ([status] 1 is success). */
    private fun hubAnswering(started: Int?, status: Int = 1): SenLiveMainViewModel {
        // notifyMessage is the text the hub shows for codes 2 and 4; message is shown when status
        // marks a failed reply.
        val reply = SellingInfoResponse(SellingInfoResponse.Data(notifyMessage = "Live selling is paused", started = started))
        reply.status = status
        reply.message = "Sign in again"
        // Only getLiveStreamStatus is answered; any other API call throws, so the test fails if
        // the view model calls anything else.
        val api = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(LiveStreamApi::class.java)) { _, method, _ ->
            if (method.name == "getLiveStreamStatus") Observable.just(reply) else throw UnsupportedOperationException(method.name)
        } as LiveStreamApi
        // An immediate scheduler runs the request synchronously inside requestLiveStatus, so the
        // LiveData values can be read right after the call.
        return SenLiveMainViewModel(api, Schedulers.immediate())
    }

    @Test
    fun theHubRoutesEachLiveStatusCode() {
        // The second argument decides between the product and manage screens when started is 1.
        fun goto(started: Int, liveNow: Boolean) = hubAnswering(started).apply { requestLiveStatus("d", liveNow) }.gotoActivity.value
        assertEquals(GotoActivity.RuleActivity, goto(0, true))
        assertEquals(GotoActivity.ProductActivity, goto(1, true))
        assertEquals(GotoActivity.ManageLiveActivity, goto(1, false))

        // Code 5 only publishes the status and navigates nowhere.
        val streaming = hubAnswering(5).apply { requestLiveStatus("d", true) }
        assertEquals(5, streaming.liveStreamStatus.value?.started)
        assertNull(streaming.gotoActivity.value)

        for (notice in listOf(2, 4)) {
            assertEquals("Live selling is paused", hubAnswering(notice).apply { requestLiveStatus("d", true) }.errorMessage.value)
        }
        // Code 3 shows a string resource rather than the server's text.
        val lived = hubAnswering(3).apply { requestLiveStatus("d", true) }
        assertEquals(R.string.s_text_lived_live_stream, lived.messageResId.value)
        assertNull(lived.gotoActivity.value)

        // a failed reply shows its own message and opens nothing
        val failed = hubAnswering(0, status = 0).apply { requestLiveStatus("d", true) }
        // With status 0, the reply's message wins over notifyMessage and started is ignored.
        assertEquals("Sign in again", failed.errorMessage.value)
        assertNull(failed.gotoActivity.value)
    }
}
