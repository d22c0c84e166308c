package com.garlano.livestreamseller

import android.app.AlarmManager
import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.TimePicker
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.garlano.livestreamseller.ui.manage.list.ManageListLiveActivity
import com.garlano.livestreamseller.ui.preview.LiveStreamPreviewViewModel
import com.garlano.livestreamseller.ui.preview.PreviewActivity
import com.garlano.livestreamseller.ui.preview.fragment.BannerFragment
import com.garlano.livestreamseller.ui.preview.fragment.schedule.ScheduleFragment
import com.garlano.livestreamseller.ui.preview.fragment.stream.StartStreamFragment
import com.garlano.livestreamseller.ui.preview.fragment.tag.TagFragment
import com.garlano.livestreamseller.ui.preview.fragment.voucher.VoucherFragment
import com.garlano.livestreamseller.ui.preview.sheet.before.BeforeLiveProductSelectedFragment
import com.garlano.livestreamseller.ui.preview.sheet.before.BeforeLiveSheetBaseFragment
import com.garlano.livestreamseller.ui.preview.sheet.before.LiveStreamSetupViewModel
import com.garlano.livestreamseller.data.entity.response.Product
import com.chad.library.adapter.base.BaseQuickAdapter
import com.garlano.livestreamseller.util.widget.DatePickerFragment
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.MaterialCalendarView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import standin.SellerBackendServer
import java.io.File
import java.util.Calendar

/**
 * Setting a live up and going on air (PreviewActivity), reached as the seller reaches it: the live
 * button, the managed lives, a scheduled live's products and their next button.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class LiveSetupTest : LiveTestBase() {
    /** Closes the schedule sheet that a scheduled live's setup opens with. */
    private fun closeSchedule(setup: PreviewActivity) = await { setup.supportFragmentManager.findFragmentByTag("ScheduleFragment")?.view }
        .findViewById<View>(R.id.btnCloseScheduleSheet).performClick()

    private fun openSetup(): PreviewActivity {
        post("sendo-stream/selling/info/mark-as-read", "")
        val start = System.currentTimeMillis() / 1000 + 3600
        post("sendo-stream/selling/upcoming-livestreams", "title=Autumn+sale&start_time=$start")
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*(com.garlano.seller.core.permission
            .StoragePermissions.getPermissions() + listOf(android.Manifest.permission.CAMERA,
            android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.ACCESS_NETWORK_STATE)).toTypedArray())
        val lives = clickLive() as ManageListLiveActivity
        val list = lives.findViewById<RecyclerView>(R.id.recyclerView)
        await { list.getChildAt(0) }.performClick()
        val products = next(lives)
        products.findViewById<View>(R.id.btnNext).performClick()
        val setup = next(products) as PreviewActivity
        await { text(setup, R.id.txtDescriptionPreview).takeIf { it == "Autumn sale" } }
        await { setup.viewModel.liveStream.value } // the live's detail, which each save names the live by
        return setup
    }

    /** The message dialog showing [content], once it shows. */
    private fun dialogShowing(content: String): Dialog = await {
        ShadowDialog.getShownDialogs().lastOrNull { dialog ->
            dialog.isShowing && dialog.findViewById<TextView>(R.id.txtContent)?.text?.toString() == content
        }
    }

    /** Picks [day] at [hour]:00 in the date and time picker shown in [fm]. */
    private fun pickDateTime(fm: FragmentManager, day: Calendar, hour: Int, minute: Int = 0): DatePickerFragment {
        val picker = await { fm.findFragmentByTag("DatePickerFragment") as DatePickerFragment? }
        val pager = await { picker.view?.findViewById<ViewPager>(R.id.datetimeViewPager)?.takeIf { it.childCount == 2 } }
        val calendar = await { pager.findViewById<MaterialCalendarView>(R.id.calendarView) }
        MaterialCalendarView::class.java.getDeclaredMethod("onDateClicked", CalendarDay::class.java, Boolean::class.java)
            .apply { isAccessible = true }.invoke(calendar, CalendarDay.from(day), true) // a tap on the day
        pager.findViewById<TimePicker>(R.id.timePicker).apply { this.hour = hour; this.minute = minute }
        return picker
    }

    private fun liveJson() = get("sendo-stream/selling/sessions")

    @Test
    fun aScheduledLiveGoesOnAirFromItsSetupScreenAndEndsKeepingItsReplay() {
        val setup = openSetup()
        setup.findViewById<View>(R.id.btnStartLiveStream).performClick()
        await { setup.isLiveStarted().takeIf { it } }
        assertTrue(liveJson(), liveJson().contains("\"status\":2"))
        val onAir = setup.supportFragmentManager.fragments.first { it is StartStreamFragment }
        assertFalse(onAir.isHidden)
        assertEquals(View.VISIBLE, setup.findViewById<View>(R.id.vgStartLiveStream).visibility)

        // In its first minute a live can't end.
        setup.findViewById<View>(R.id.btnEndLiveStream).performClick()
        dialogShowing(setup.getString(R.string.s_text_cannot_end_live_stream_1_min))
        assertTrue(liveJson().contains("\"status\":2"))

        // Eleven minutes on air: ending it asks whether to keep a replay; the seller keeps one.
        LiveStreamPreviewViewModel::class.java.getDeclaredField("liveStartTime").apply { isAccessible = true }
            .setLong(setup.viewModel, System.currentTimeMillis() - 11 * 60_000)
        setup.findViewById<View>(R.id.btnEndLiveStream).performClick()
        dialogShowing(setup.getString(R.string.s_content_end_stream_with_ask_replay_live_stream))
            .findViewById<View>(R.id.btnPositive).performClick()
        val thanks = await {
            ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it.findViewById<View>(R.id.txtTotalViews) != null }
        }
        assertEquals("0", thanks.findViewById<TextView>(R.id.txtTotalViews).text.toString())
        assertTrue(liveJson(), liveJson().contains("\"status\":5") && liveJson().contains("\"is_playback\":1"))
    }

    @Test
    fun theScheduleSheetMovesTheLiveWithItsWaitingBannerAndSetsAReminder() {
        val setup = openSetup()
        // A scheduled live opens its schedule sheet.
        val sheet = await { setup.supportFragmentManager.findFragmentByTag("ScheduleFragment")?.takeIf { it.isVisible } } as ScheduleFragment
        pickPicture(setup, { sheet.requireView().findViewById<View>(R.id.buttonAddUpComingImage).performClick() },
            pictureOnDevice("waiting.png"))
        // the upload returned (its progress ends): Save sends whatever banner the sheet holds by then
        await { sheet.requireView().findViewById<View>(R.id.progressBarImageBanner).takeIf { it.visibility != View.VISIBLE } }
        val save = sheet.requireView().findViewById<View>(R.id.btnSaveSchedule)
        assertFalse(save.isEnabled) // a banner and no time yet

        sheet.requireView().findViewById<View>(R.id.buttonSchedule).performClick()
        val day = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 2) }
        pickDateTime(setup.supportFragmentManager, day, 10).requireView().findViewById<View>(R.id.btnAcceptPicker).performClick()
        await { save.takeIf { it.isEnabled } }.performClick()

        await { setup.findViewById<View>(R.id.btnSaveDraftSchedule).takeIf { it.visibility == View.VISIBLE } }.performClick()
        dialogShowing(setup.getString(R.string.s_string_reminder_content)).findViewById<View>(R.id.btnPositive).performClick()
        assertTrue(setup.isFinishing)

        val start = day.apply { set(Calendar.HOUR_OF_DAY, 10); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0) }.timeInMillis / 1000
        // the reminder shows once the save has returned
        val live = liveJson()
        assertTrue(live, live.contains("\"start_time\":$start") &&
            Regex("\"waiting_image\":\"http[^\"]+live-1\\.jpg\"").containsMatchIn(live))
        // the reminder, ten minutes before the start
        val alarms = shadowOf(setup.getSystemService(Context.ALARM_SERVICE) as AlarmManager).scheduledAlarms
        assertEquals(1, alarms.size)
    }

    @Test
    fun theScheduleSheetCropsItsBannerIntoACopyAndLeavesThePickedPictureAsItWas() {
        val setup = openSetup()
        val sheet = await { setup.supportFragmentManager.findFragmentByTag("ScheduleFragment")?.takeIf { it.isVisible } } as ScheduleFragment
        val picture = pictureOnDevice("waiting.png")
        val file = File(picture.path!!).apply { setLastModified(1_000_000L) }
        pickPicture(setup, { sheet.requireView().findViewById<View>(R.id.buttonAddUpComingImage).performClick() }, picture)
        await { sheet.requireView().findViewById<View>(R.id.progressBarImageBanner).takeIf { it.visibility != View.VISIBLE } }
        assertEquals(1_000_000L, file.lastModified()) // the crop wrote elsewhere
    }

    @Test
    fun aBannerUploadThatFailsTakesTheScheduleSheetBackToItsAddButton() {
        val setup = openSetup()
        val sheet = await { setup.supportFragmentManager.findFragmentByTag("ScheduleFragment")?.takeIf { it.isVisible } } as ScheduleFragment
        server.route("POST", "sendo-stream/selling/images") { throw SellerBackendServer.Status(500, "Upload failed") }
        pickPicture(setup, { sheet.requireView().findViewById<View>(R.id.buttonAddUpComingImage).performClick() },
            pictureOnDevice("waiting.png"))
        await { sheet.requireView().findViewById<View>(R.id.llButtonAddBanner).takeIf { it.visibility == View.VISIBLE } }
        assertTrue(sheet.requireView().findViewById<View>(R.id.progressBarImageBanner).visibility != View.VISIBLE)
    }

    @Test
    fun bannersPickedOnTheSetupScreenGoOnAirWithTheLiveLessTheOneDeleted() {
        val setup = openSetup()
        closeSchedule(setup)
        setup.findViewById<View>(R.id.btnBanner).performClick()
        val banners = setup.supportFragmentManager.fragments.filterIsInstance<BannerFragment>()
        val editor = banners.first { it.requireArguments().getBoolean("IS_SHOW_BANNER") }
        // the banners the screen shows, and sends when it goes on air
        val shown = banners.first { !it.requireArguments().getBoolean("IS_SHOW_BANNER") }
        await { editor.takeIf { it.isVisible } }
        // each picture uploaded into its slot (its delete button shows) before the next is picked
        fun deleteOf(slot: Int) = editor.requireView().findViewById<View>(slot).findViewById<View>(R.id.btnImageDelete)
        pickPicture(setup, { editor.requireView().findViewById<View>(R.id.banner02).performClick() }, pictureOnDevice("b1.png"))
        await { deleteOf(R.id.banner02).takeIf { it.visibility == View.VISIBLE } }
        pickPicture(setup, { editor.requireView().findViewById<View>(R.id.banner03).performClick() }, pictureOnDevice("b2.png"))
        await { deleteOf(R.id.banner03).takeIf { it.visibility == View.VISIBLE } }
        val save = editor.requireView().findViewById<View>(R.id.btnSaveBanner)
        await { save.takeIf { it.isEnabled } }.performClick()
        await { shown.getSelectedImages().takeIf { it.size == 2 } } // the save reaches the screen on its own thread

        // the second banner deleted, and the change saved
        deleteOf(R.id.banner03).performClick()
        await { deleteOf(R.id.banner03).takeIf { it.visibility == View.GONE } }
        await { save.takeIf { it.isEnabled } }.performClick()
        await { shown.getSelectedImages().takeIf { it.size == 1 } }
        setup.onBackPressed() // closes the banner editor

        setup.findViewById<View>(R.id.btnStartLiveStream).performClick()
        await { setup.isLiveStarted().takeIf { it } }
        val onAir = Regex("\"display_images\":\\[\\{\"position\":0,\"image\":\"http[^\"]+live-1\\.jpg\"}]")
        await { liveJson().takeIf { onAir.containsMatchIn(it) } }
    }

    /** A tap on [field], whose text the setup screen's keyboard bar takes: [text] typed, the keyboard closed. */
    private fun type(setup: PreviewActivity, field: View, text: String) {
        field.performClick()
        setup.onKeyboardVisibilityChanged(true) // what the keyboard's height listener reports
        setup.findViewById<EditText>(R.id.edtInputMessage).setText(text)
        setup.onKeyboardVisibilityChanged(false)
    }

    /** The setup screen with its live started and the voucher page's new-voucher form open. */
    private fun openVoucherFormOnAir(): Pair<PreviewActivity, View> {
        val setup = openSetup()
        setup.findViewById<View>(R.id.btnStartLiveStream).performClick()
        await { setup.isLiveStarted().takeIf { it } }
        setup.findViewById<View>(R.id.btnAddVoucher).performClick()
        val vouchers = setup.supportFragmentManager.fragments.first { it is VoucherFragment }.requireView()
        vouchers.findViewById<View>(R.id.btnAddVoucher).performClick()
        return Pair(setup, vouchers)
    }

    @Test
    fun aVoucherMadeOnAirIsAddedToTheLiveAndCounted() {
        val (setup, vouchers) = openVoucherFormOnAir()
        val register = vouchers.findViewById<View>(R.id.btnRegisterVoucher)

        type(setup, vouchers.findViewById(R.id.tvQuantity), "50000")
        type(setup, vouchers.findViewById(R.id.tvMin), "100")
        type(setup, vouchers.findViewById(R.id.addVoucherId), "autumn1")
        assertEquals("SHOPAUTUMN1", vouchers.findViewById<TextView>(R.id.txtVoucherIdFull).text.toString())
        assertFalse(register.isEnabled) // no dates yet
        val fm = setup.supportFragmentManager
        vouchers.findViewById<View>(R.id.timeStartVoucher).performClick()
        pickDateTime(fm, Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 1) }, 9)
            .requireView().findViewById<View>(R.id.btnAcceptPicker).performClick()
        fm.executePendingTransactions()
        vouchers.findViewById<View>(R.id.timeEndVoucher).performClick()
        pickDateTime(fm, Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 3) }, 9)
            .requireView().findViewById<View>(R.id.btnAcceptPicker).performClick()
        await { register.takeIf { it.isEnabled } }.performClick()

        // listed for the live, and added to it from its row
        val list = vouchers.findViewById<RecyclerView>(R.id.rvVouchers)
        val row = await {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 1920)
            list.getChildAt(0)
        }
        assertEquals("SHOPAUTUMN1", row.findViewById<TextView>(R.id.tvVoucherCode).text.toString())
        row.findViewById<View>(R.id.btnVoucherAdded).performClick()
        val count = setup.findViewById<TextView>(R.id.txtVoucherNumber)
        await { count.takeIf { it.text.toString() == "1" } }
        assertEquals(View.VISIBLE, count.visibility)
        assertTrue(get("sendo-stream/selling/voucher-shops?session_id=L1").contains("\"is_released_in_session\":1"))
    }

    @Test
    fun aVoucherCodeTypedOnAirLeavesTheLivesDescription() {
        val (setup, vouchers) = openVoucherFormOnAir()
        type(setup, vouchers.findViewById(R.id.addVoucherId), "autumn1")
        assertEquals("Autumn sale", text(setup, R.id.txtDescriptionPreview))
    }

    @Test
    fun theProductSheetListsTheLivesProductsAndAddsOneFromTheShop() {
        val setup = openSetup()
        closeSchedule(setup)
        // the focus the screen gets back once its sheets and dialogs close (what the pin question waits for)
        org.robolectric.shadow.api.Shadow.extract<org.robolectric.shadows.ShadowViewRootImpl>(setup.window.decorView.viewRootImpl)
            .callWindowFocusChanged(true)
        setup.findViewById<View>(R.id.btnProductCart).performClick()
        val sheet = setup.supportFragmentManager.fragments.first { it is BeforeLiveSheetBaseFragment }
        fun list(tag: String) = sheet.childFragmentManager.findFragmentByTag(tag)!!.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        fun names(list: RecyclerView) = (list.adapter as BaseQuickAdapter<*, *>).data.map { (it as Product).name }
        val badge = setup.findViewById<TextView>(R.id.badgeProductSelected)
        val cart = sheet.childFragmentManager.findFragmentByTag("PreviewProductSelectedFragment") as BeforeLiveProductSelectedFragment
        await { (cart.viewModel as LiveStreamSetupViewModel).productsLiveData.value } // the cart's own load, before a pick
        assertEquals(View.GONE, badge.visibility) // the live has no products yet

        // the shop's products, one picked and added to the cart, which is saved for the live
        sheet.requireView().findViewById<View>(R.id.btnAddProduct).performClick()
        assertEquals(View.GONE, sheet.requireView().findViewById<View>(R.id.viewBadgeFilter).visibility) // no filter chosen yet
        val shop = list("AddProductFragment")
        await { names(shop).takeIf { it.size == 5 } }
        val apply = sheet.requireView().findViewById<View>(R.id.btnApplySelected)
        // the list is loaded again on the add button, so a tap on a row being rebound is lost;
        // the pick shows at once on the apply button, so the tap is made again only then
        await {
            if (!apply.isEnabled) {
                shop.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
                shop.layout(0, 0, 1080, 1920)
                shop.findViewHolderForAdapterPosition(1)?.itemView?.performClick()
            }
            apply.takeIf { it.isEnabled }
        }.performClick()
        assertEquals(listOf("Denim jacket"), await { names(list("PreviewProductSelectedFragment")).takeIf { it.isNotEmpty() } })
        sheet.requireView().findViewById<View>(R.id.btnSave).performClick()
        dialogShowing(setup.getString(R.string.s_text_do_you_want_selected_pin_product)).findViewById<View>(R.id.btnPositive).performClick()
        await { badge.takeIf { it.visibility == View.VISIBLE && it.text.toString() == "1" } }
        assertTrue(liveJson(), liveJson().contains("\"product_id\":102"))
    }

    @Test
    fun theProductSheetsCloseButtonStepsBackFromTheAddScreenEachTime() {
        val setup = openSetup()
        closeSchedule(setup)
        setup.findViewById<View>(R.id.btnProductCart).performClick()
        val sheet = setup.supportFragmentManager.fragments.first { it is BeforeLiveSheetBaseFragment }
        val cart = sheet.childFragmentManager.findFragmentByTag("PreviewProductSelectedFragment")!!
        val close = sheet.requireView().findViewById<View>(R.id.btnClose)
        for (round in 1..2) {
            sheet.requireView().findViewById<View>(R.id.btnAddProduct).performClick()
            await { cart.takeIf { !it.isVisible } }
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600)) // past the double-tap guard
            assertTrue(close.isEnabled) // a finger's tap reaches it
            close.performClick()
            await { cart.takeIf { it.isVisible } }
        }
    }

    @Test
    fun theTagSheetSavesOnlyWithATagChosen() {
        // Nothing in the program shows the tag sheet: it is shown here as a sheet of the setup screen.
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(R.style.SModuleThemeLiveStreamSeller) // the setup screen's theme
        val host = controller.setup().get()
        TagFragment().show(host.supportFragmentManager, "TagFragment")
        val sheet = await { host.supportFragmentManager.findFragmentByTag("TagFragment")?.view }
        val chips = sheet.findViewById<ChipGroup>(R.id.chipGroup)
        val save = sheet.findViewById<View>(R.id.btnSaveTag)
        assertEquals(7, chips.childCount)
        assertFalse(save.isEnabled)
        (chips.getChildAt(2) as Chip).performClick()
        assertTrue(save.isEnabled)
        (chips.getChildAt(2) as Chip).performClick() // chosen again: none left
        assertFalse(save.isEnabled)
    }

    @Test
    fun theLiveTimePickerTakesTenMinutesToSevenDaysAheadAndAnyTimeFromTheVoucherStart() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fm = host.supportFragmentManager
        fun accepts(picker: DatePickerFragment, day: Calendar, hour: Int, minute: Int = 0): Boolean {
            picker.show(fm, "DatePickerFragment")
            pickDateTime(fm, day, hour, minute)
            return picker.requireView().findViewById<View>(R.id.btnAcceptPicker).isEnabled.also {
                picker.dismiss()
                fm.executePendingTransactions()
            }
        }
        val now = Calendar.getInstance()
        val soon = (now.clone() as Calendar).apply { add(Calendar.MINUTE, 5) }
        val tomorrow = (now.clone() as Calendar).apply { add(Calendar.DAY_OF_MONTH, 1) }
        val inEightDays = (now.clone() as Calendar).apply { add(Calendar.DAY_OF_MONTH, 8) }
        // a live: ten minutes to seven days ahead
        assertFalse(accepts(DatePickerFragment.create(), soon, soon.get(Calendar.HOUR_OF_DAY), soon.get(Calendar.MINUTE)))
        assertTrue(accepts(DatePickerFragment.create(), tomorrow, 10))
        assertFalse(accepts(DatePickerFragment.create(), inEightDays, 10))
        // a voucher's end: any time from its start on, however far
        val start = (now.clone() as Calendar).apply { add(Calendar.DAY_OF_MONTH, 3); set(Calendar.HOUR_OF_DAY, 12) }
        assertFalse(accepts(DatePickerFragment.create(limitRange = false, minDate = start.time), start, 11))
        assertTrue(accepts(DatePickerFragment.create(limitRange = false, minDate = start.time), inEightDays, 10))
    }

    @Test
    fun theLiveTimePickerKeepsItsDateAndLimitsWhenItsScreenIsRecreated() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        val start = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 3) }
        val inEightDays = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 8) }
        DatePickerFragment.create(selectedDate = inEightDays.time, limitRange = false, minDate = start.time)
            .show(controller.get().supportFragmentManager, "DatePickerFragment")
        controller.get().supportFragmentManager.executePendingTransactions()
        controller.recreate() // a turn of the device
        val picker = await { controller.get().supportFragmentManager.findFragmentByTag("DatePickerFragment")?.view }
        assertTrue(picker.findViewById<View>(R.id.btnAcceptPicker).isEnabled) // eight days ahead, past the voucher start
    }

    @Test
    fun theLiveTimePickerTakesTheDayAndTimePickedAfterItsScreenIsRecreated() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        val tomorrow = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 1) }
        DatePickerFragment.create().show(controller.get().supportFragmentManager, "DatePickerFragment")
        pickDateTime(controller.get().supportFragmentManager, tomorrow, 10)
        controller.recreate() // a turn of the device, then the seller picks again
        val picker = pickDateTime(controller.get().supportFragmentManager, tomorrow, 11)
        assertTrue(picker.requireView().findViewById<View>(R.id.btnAcceptPicker).isEnabled)
    }
}
