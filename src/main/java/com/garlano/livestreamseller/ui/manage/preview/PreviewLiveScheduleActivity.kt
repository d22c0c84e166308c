/*
 * Shows a preview of a scheduled live and, after the user saves it, offers to set a start
 * reminder. initListeners passes the intent arguments to the view model, adds the preview
 * fragment, which shares this view model, and makes the save button call submit. When the view
 * model's result arrives, a dialog asks the user about a reminder. Confirming stores the start
 * time under the session id in PrefsManager and schedules a notification about ten minutes before
 * the start. Cancelling stores 0 under the same id. Both choices finish with RESULT_OK.
 */
package com.garlano.livestreamseller.ui.manage.preview

import android.app.Activity
import android.app.AlarmManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.WindowManager
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import com.google.android.material.button.MaterialButton
import com.garlano.core.preference.PrefsManager
import com.garlano.livestreamseller.R
import com.garlano.livestreamseller.base.BaseActivity
import com.garlano.livestreamseller.data.entity.response.SessionInfoData
import com.garlano.livestreamseller.util.DialogListener
import com.garlano.livestreamseller.util.extension.addFragment
import com.garlano.livestreamseller.util.extension.formatTimeFromLong
import com.garlano.livestreamseller.util.extension.onClick
import com.garlano.livestreamseller.util.extension.secondsToMillis
import com.garlano.livestreamseller.util.notification.AlarmNotificationPublisher
import com.garlano.livestreamseller.util.notification.LiveStreamNotificationScheduler

class PreviewLiveScheduleActivity : BaseActivity<SchedulePreviewViewModel>(SchedulePreviewViewModel::class) {
    //region inner properties
    private val args: PreviewLiveScheduleIntent by lazy { PreviewLiveScheduleIntent.fromIntent(intent) }

    /**
     * Stays null until initListeners runs, and the safe call in scheduleAlarm skips scheduling
     * while it is null.
     */
    private var alarmScheduler: LiveStreamNotificationScheduler? = null

    //endregion

    //region override methods
    override fun getLayoutResId(): Int = R.layout.activity_preview_live_schedule

    override fun getToolbar(): Toolbar? = findViewById(R.id.toolbar)


    override fun onCreate(savedInstanceState: Bundle?) {
        setUseGradientAppBar(false)
        super.onCreate(savedInstanceState)
        // Keeps the display awake while the preview and its countdown are on screen.
        window.setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        window.setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED)
    }

    override fun initListeners() {
        val toolbar = getToolbar()
        toolbar?.title = ""
        alarmScheduler = LiveStreamNotificationScheduler(this)
        // The arguments go into the shared view model before the fragment is added, because the
        // fragment reads the schedule request from that view model.
        loadSchedule()
        initFragment()
        initSaveButton()
    }

    override fun initViews() {
        // A null result is ignored, and a non-null one opens the reminder dialog with that session
        // info.
        viewModel.result.observe(this, Observer {
            it?.run {
                showReminderDialog(this)
            }
        })

        viewModel.loading.observe(this, Observer {
            // Only an explicit true shows the loading dialog; false or null dismisses it.
            if (it?.peekContent() == true) {
                showLoadingDialog()
            } else {
                dismissLoadingDialog()
            }
        })

        viewModel.message.observe(this, Observer {
            // Null or empty messages are skipped, so no blank dialog appears.
            if (!it?.peekContent().isNullOrEmpty()) {
                showMessageDialog(it?.peekContent())
            }
        })

        viewModel.error.observe(this, Observer {
            it?.run {
                if (peekContent() != null) {
                    showMessageDialog(peekContent()?.message)
                }
            }
        })
        viewModel.response.observe(this, Observer {
            it?.run {
                if (peekContent() != null) {
                    showMessageDialog(peekContent()?.message)
                }
            }
        })
    }
    //endregion


    //region inner methods

    private fun finishActivity() {
        setResult(Activity.RESULT_OK)
        finish()
    }


    @JvmName("readArgs") // beside the args property, whose getter has the same name
    private fun getArgs(): PreviewLiveScheduleIntent {
        return args
    }

    private fun loadSchedule() {
        viewModel.applyArguments(getArgs())
    }

    /**
     * Returns milliseconds until ten minutes before the target, with a floor of 1000. A start 30
     * minutes away gives 1,800,000 − 600,000 = 1,200,000; a start 5 minutes away, or a target of
     * 0, goes negative and becomes 1000.
     */
    private fun computeDelay(targetTimeInMillis: Long): Long {
        val currentTimeInMillis = System.currentTimeMillis()
        val needToNotifyTimeInMillis = 10 * 60 * 1000   // notify 10 min before the start
        val delayTime = (targetTimeInMillis - currentTimeInMillis - needToNotifyTimeInMillis).let {
            if (it < 0) 1000L else it
        }
        return delayTime
    }


    private fun initSaveButton() {
        findViewById<MaterialButton>(R.id.btnSavePreviewLiveSchedule).onClick {
            viewModel.submit()
        }
    }


    private fun initFragment() {
        addFragment(
            fragment = PreviewLiveScheduleFragment.newInstance(),
            tag = PreviewLiveScheduleFragment::class.java.simpleName,
            containerId = R.id.container
        )
    }

    private fun scheduleAlarm(sessionInfo: SessionInfoData?) {
        val notificationPublisher = Intent(this, AlarmNotificationPublisher::class.java)
        // The request's start time is in seconds, so it is converted to milliseconds for
        // formatting and the delay.
        val start = viewModel.createLiveScheduleReq.startTime
        val liveStartString = if (start != null) {
            formatTimeFromLong(secondsToMillis(start)) ?: ""
        } else {
            ""
        }
        val title = getString(R.string.s_string_time_start_live, liveStartString)
        val content = getString(R.string.s_string_time_start_live_content)
        // With no start time the target is 0, which computeDelay turns into the 1000 ms floor.
        val startInMillis = if (start != null) secondsToMillis(start) else 0L
        val delayTime = computeDelay(startInMillis)
        val manager = getSystemService(Context.ALARM_SERVICE) as? AlarmManager

        val startSeconds = start?.toLong() ?: 0L

        // Without session info or an id, a fixed fallback key is used, so all such sessions share
        // one preference entry.
        val sessionId = sessionInfo?.id ?: "sessionId"

        // Stores the start in seconds under the session id; onCancel writes 0 under the same key.
        PrefsManager.getInstance().putLong(sessionId, startSeconds)

        alarmScheduler?.scheduleNotification(
            intent = notificationPublisher,
            title = title,
            content = content,
            alarmManager = manager,
            delaySeconds = delayTime,
            startTime = startSeconds,
            sessionId = sessionId
        )
    }

    /**
     * show dialog when preview success
     */
    private fun showReminderDialog(sessionInfo: SessionInfoData?) {
        // The dialog has two buttons, and each one finishes the activity; only a dismiss leaves
        // the screen open.
        showMessageDialog(
            message = getString(R.string.s_string_reminder_content),
            title = "",
            showActions = true,
            listener = object : DialogListener {
                override fun onConfirm() {
                    scheduleAlarm(sessionInfo)
                    finishActivity()
                }

                // Dismissing neither schedules a reminder nor closes the activity.
                override fun onDismiss() {

                }

                override fun onCancel() {
                    // Uses the same key rule as scheduleAlarm, so the stored start is replaced by
                    // 0.
                    val sessionId = sessionInfo?.id ?: "sessionId"
                    PrefsManager.getInstance().putLong(sessionId, 0L)
                    finishActivity()
                }
            },
            negativeText = getString(R.string.s_no_low_case),
            positiveText = getString(R.string.s_text_positive)
        )
    }
    //endregion
}
