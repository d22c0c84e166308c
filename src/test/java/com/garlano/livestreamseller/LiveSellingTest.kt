/*
 * Walks the seller's live selling screens from the shell's live button, against the backend that
 * the test base posts to and reads from. Each test sets backend state first, mostly by marking the
 * info as read and posting an upcoming live. It then taps through the screens and checks which
 * activities start, which sheets show and what the sessions JSON holds afterwards. A new seller
 * sees the rules once, and joining sends later taps straight to the managed lives. From there the
 * tests reach a live's products, its setup screen and its action sheets, and create a scheduled
 * live through the form, its pickers and its preview.
 */
package com.garlano.livestreamseller

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garlano.livestreamseller.ui.manage.create.CreateLiveScheduleActivity
import com.garlano.livestreamseller.ui.manage.list.ManageListLiveActivity
import com.garlano.livestreamseller.ui.manage.preview.PreviewLiveScheduleActivity
import com.garlano.livestreamseller.ui.preview.PreviewActivity
import com.garlano.livestreamseller.ui.preview.PreviewIntentBuilder
import com.garlano.livestreamseller.ui.product.ProductActivity
import com.garlano.livestreamseller.ui.product.ProductArgs
import com.garlano.livestreamseller.util.widget.DatePickerFragment
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.MaterialCalendarView
import android.widget.EditText
import android.widget.TimePicker
import androidx.viewpager.widget.ViewPager
import java.util.Calendar
import com.garlano.livestreamseller.ui.manage.list.action.ActionCreateLiveBottomSheet
import com.garlano.livestreamseller.ui.manage.list.action.ActionProductBottomSheet
import com.garlano.livestreamseller.ui.rule.RuleActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Live selling's jobs from the shell's live button, with a signed-in seller (LiveTestBase). */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class LiveSellingTest : LiveTestBase() {
    @Test
    fun aNewSellerReadsTheRulesJoinsAndThenGoesStraightToTheManagedLives() {
        // No mark-as-read is posted here, so the live button opens the rules screen first.
        val rules = clickLive()
        assertTrue(rules is RuleActivity)
        // The rules text loads after the screen opens, so the test waits for it.
        await { text(rules, R.id.ruleView).takeIf { it.contains("Be polite") } }

        rules.findViewById<View>(R.id.btnApplySelected).performClick()
        assertTrue(next(rules) is ManageListLiveActivity)
        // The rules screen finishes once the seller has joined, so back does not return to it.
        assertTrue(rules.isFinishing)

        // Joined (started 1): the live button now opens the managed lives at once.
        assertEquals(ManageListLiveActivity::class.java, clickLive().javaClass)
    }

    /**
     * Reads only attached child rows, so a title counts once the list has laid it out.
     */
    private fun rowTitles(list: RecyclerView): List<String> = (0 until list.childCount).map {
        list.getChildAt(it).findViewById<TextView>(R.id.tvTitle).text.toString()
    }

    @Test
    fun theManagedLivesListTheSellersLivesAndTheirActionSheetHidesOne() {
        post("sendo-stream/selling/info/mark-as-read", "")
        // Seconds since the epoch, one hour ahead, so the live is upcoming.
        val start = System.currentTimeMillis() / 1000 + 3600
        post("sendo-stream/selling/upcoming-livestreams", "title=Autumn+sale&start_time=$start")
        // A new live starts with display_status 1, so the later 0 can only come from the sheet's
        // tap.
        assertTrue(get("sendo-stream/selling/sessions").contains("\"display_status\":1"))

        val lives = clickLive() as ManageListLiveActivity
        val list = lives.findViewById<RecyclerView>(R.id.recyclerView)
        await { rowTitles(list).takeIf { it == listOf("Autumn sale") } }

        // A tap on the live opens its products, and their next button the live's setup screen.
        list.getChildAt(0).performClick()
        // The live's title travels to the products screen in its intent.
        val products = next(lives) as ProductActivity
        assertEquals("Autumn sale", ProductArgs.fromIntent(products.intent).manageLive?.title)
        // Storage, camera, audio and network state are granted before Next, which is expected to
        // open PreviewActivity directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*(com.garlano.seller.core.permission
            .StoragePermissions.getPermissions() + listOf(android.Manifest.permission.CAMERA,
            android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.ACCESS_NETWORK_STATE)).toTypedArray())
        products.findViewById<View>(R.id.btnNext).performClick()
        val setup = next(products) as PreviewActivity
        // The same live reaches the setup screen through its intent.
        assertEquals("Autumn sale", PreviewIntentBuilder.parse(setup.intent).manageLive?.title)

        // A scheduled live's sheet offers show/hide; its tap hides the live at the back end.
        list.getChildAt(0).findViewById<View>(R.id.btnAction).performClick()
        // Sheets are added under their class name as their tag.
        val sheet = await {
            lives.supportFragmentManager.findFragmentByTag(ActionProductBottomSheet::class.java.name)?.view
        }
        assertEquals(View.VISIBLE, sheet.findViewById<View>(R.id.llEdit).visibility)
        // Its rows are laid out with a size, so a finger can reach them.
        for (row in listOf(R.id.llEdit, R.id.llDetail)) assertTrue(sheet.findViewById<View>(row).height > 0)
        // Hiding is checked at the backend, which is polled until the session's display_status
        // turns 0.
        sheet.findViewById<View>(R.id.tvShowHide).performClick()
        await { get("sendo-stream/selling/sessions").takeIf { it.contains("\"display_status\":0") } }

        // The create button's sheet: scheduling a live opens the schedule form.
        lives.findViewById<View>(R.id.btnCreateLive).performClick()
        val create = await {
            lives.supportFragmentManager.findFragmentByTag(ActionCreateLiveBottomSheet::class.java.name)?.view
        }
        // Opened from the create button, the sheet offers the live-now button.
        assertEquals(View.VISIBLE, create.findViewById<View>(R.id.btnLiveNow).visibility)
        create.findViewById<View>(R.id.btnCreateLiveSchedule).performClick()
        // The class name is compared because Robolectric records the started intent without
        // opening the form.
        assertEquals("com.garlano.livestreamseller.ui.manage.create.CreateLiveScheduleActivity",
            await { shadowOf(lives).nextStartedActivity }.component!!.className)
    }

    @Test
    fun theCreateSheetOpenedWithoutLiveNowHidesItsLiveNowButton() {
        post("sendo-stream/selling/info/mark-as-read", "")
        val lives = clickLive() as ManageListLiveActivity
        // Shown by hand with the flag set to false; the argument key must be the one that the
        // sheet reads.
        ActionCreateLiveBottomSheet().apply { arguments = android.os.Bundle().apply { putBoolean("ARG_IS_SHOW_BTN_LIVE_NOW", false) } }
            .show(lives.supportFragmentManager, ActionCreateLiveBottomSheet::class.java.name)
        val create = await {
            lives.supportFragmentManager.findFragmentByTag(ActionCreateLiveBottomSheet::class.java.name)?.view
        }
        // GONE, so the button takes no room and is not just invisible.
        assertEquals(View.GONE, create.findViewById<View>(R.id.btnLiveNow).visibility)
    }

    @Test
    fun aScheduledLiveIsCreatedFromTheFormAndShowsInTheManagedLives() {
        post("sendo-stream/selling/info/mark-as-read", "")
        // Storage and camera permissions are granted so that the picture pickers below can open.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*(com.garlano.seller.core.permission
            .StoragePermissions.getPermissions() + android.Manifest.permission.CAMERA).toTypedArray())
        val lives = clickLive() as ManageListLiveActivity
        lives.findViewById<View>(R.id.btnCreateLive).performClick()
        await { lives.supportFragmentManager.findFragmentByTag(ActionCreateLiveBottomSheet::class.java.name)?.view }
            .findViewById<View>(R.id.btnCreateLiveSchedule).performClick()
        val form = next(lives) as CreateLiveScheduleActivity

        // cover and banner, each picked, cropped and uploaded
        pickPicture(form, { form.findViewById<View>(R.id.rectAddCover).performClick() }, pictureOnDevice("cover.png"))
        // Each pickPicture call taps a picker button and hands back a picture file: the cover
        // first, then the banner.
        pickPicture(form, { form.findViewById<View>(R.id.buttonAddBanner).performClick() }, pictureOnDevice("banner.png"))

        // tomorrow at 10:00, from the date and time pickers
        form.findViewById<View>(R.id.buttonSchedule).performClick()
        // The schedule button shows the picker under the tag "DatePickerFragment".
        val picker = await { form.supportFragmentManager.findFragmentByTag("DatePickerFragment") as DatePickerFragment? }
        // Two pager children mean that both the calendar page and the time page exist, so both
        // views below can be found.
        val pager = await { picker.view?.findViewById<ViewPager>(R.id.datetimeViewPager)?.takeIf { it.childCount == 2 } }
        // Tomorrow lies inside the live picker's window of ten minutes to seven days, which
        // LiveSetupTest checks.
        val day = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 1) }
        val calendar = await { pager.findViewById<MaterialCalendarView>(R.id.calendarView) }
        // onDateClicked is not public, so it is invoked by reflection.
        MaterialCalendarView::class.java.getDeclaredMethod("onDateClicked", CalendarDay::class.java, Boolean::class.java)
            .apply { isAccessible = true }.invoke(calendar, CalendarDay.from(day), true) // a tap on the day
        // 10:00 is set on the TimePicker before the accept button is tapped.
        pager.findViewById<TimePicker>(R.id.timePicker).apply { hour = 10; minute = 0 }
        picker.requireView().findViewById<View>(R.id.btnAcceptPicker).performClick()

        form.findViewById<EditText>(R.id.txtDescriptionPreview).setText("Winter sale")
        // Continue becomes enabled after the pictures, date and description are in, so the test
        // waits for it before tapping.
        await { form.findViewById<View>(R.id.btnContinues).takeIf { it.isEnabled } }.performClick()
        val preview = next(form) as PreviewLiveScheduleActivity
        // The preview screen finishes only after the reminder question that saving raises has been
        // answered.
        preview.findViewById<View>(R.id.btnSavePreviewLiveSchedule).performClick()
        // the reminder question once it is saved; no reminder
        val reminder = preview.getString(R.string.s_string_reminder_content)
        // Waits for the newest showing dialog with the reminder text and declines it.
        await {
            org.robolectric.shadows.ShadowDialog.getShownDialogs().lastOrNull { dialog ->
                dialog.isShowing && dialog.findViewById<TextView>(R.id.txtContent)?.text?.toString() == reminder
            }?.findViewById<View>(R.id.btnNegative)
        }.performClick()
        assertTrue(preview.isFinishing)

        // The backend's sessions now contain the new live; the whole JSON is the assertion
        // message, so a failure shows it.
        val sessions = get("sendo-stream/selling/sessions")
        assertTrue(sessions, sessions.contains("Winter sale"))
        val again = clickLive() as ManageListLiveActivity
        val list = again.findViewById<RecyclerView>(R.id.recyclerView)
        // Only the new live is listed, because this test posted no other.
        await { rowTitles(list).takeIf { it == listOf("Winter sale") } }
    }
}
