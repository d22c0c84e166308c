/*
 * Shows the scheduled live's waiting image, title, formatted start time and a flip-clock
 * countdown. All of these are read from the view model it shares with the hosting activity. The
 * countdown starts in onResume, using the time left until the start, and stops in onPause, so each
 * resume restarts it from the current clock. The countdown callback only writes log lines.
 */
package com.garlano.livestreamseller.ui.manage.preview

import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.ViewModelStoreOwner
import com.garlano.livestreamseller.LiveStreamConfig
import com.garlano.livestreamseller.R
import com.garlano.livestreamseller.base.BaseFragmentWithoutVM
import com.garlano.livestreamseller.util.extension.getFontCompat
import com.garlano.livestreamseller.util.widget.fliptimerview.CountDownClockX
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import timber.log.Timber
import java.text.SimpleDateFormat
import java.util.Locale

class PreviewLiveScheduleFragment : BaseFragmentWithoutVM() {
    //region inner properties

    private val viewModel: SchedulePreviewViewModel by sharedViewModel()

    //endregion

    //region comp
    private val dateFormat: SimpleDateFormat = SimpleDateFormat("'v\u00e0o l\u00fac' HH:mm 'ng\u00e0y' dd/MM", Locale.getDefault())

    //endregion

    override fun getLayoutId(): Int = R.layout.fragment_preview_live_schedule

    override fun setupViews() {
        setupCountdown()
        updateUI()
    }

    override fun setupObservers() {

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun setupCountdown() {
        // The typeface is force-unwrapped below, so a missing context or font throws.
        val typeface = context?.getFontCompat(R.font.roboto_bold)

        view?.findViewById<CountDownClockX>(R.id.timerProgramCountdown)?.apply {
            this.setCustomTypeface(typeface!!)
        }
        view?.findViewById<CountDownClockX>(R.id.timerProgramCountdown)?.run {
            setCountdownListener(CountdownListener())
        }
    }

    private fun updateCountdown() {
        viewModel.createLiveScheduleReq.startTime?.let {
            val time = it.toLong()
            view?.findViewById<CountDownClockX>(R.id.timerProgramCountdown)?.run {
                // startTime is in epoch seconds; a start 90 seconds away gives 90 × 1000 = 90,000
                // ms remaining, and a start already past gives a negative value.
                startCountDown(timeInMilliSec = time * 1000 - System.currentTimeMillis())
            }
        }
    }

    /**
     * countdownTime is in seconds and is scaled to milliseconds before formatting; a null time
     * leaves the time text empty.
     */
    private fun bindCountdownText(title: String?, countdownTime: Long?) {
        requireView().findViewById<TextView>(R.id.txtCountDownDescription).text = title
        requireView().findViewById<TextView>(R.id.txtCountDownTime).text =
            countdownTime?.let { dateFormat.format(it * 1000) }
    }

    private fun updateUI() {
        // Without a waiting image the image view keeps whatever the layout shows.
        viewModel.args.createLiveScheduleReq.waitingImage?.let {
            LiveStreamConfig.imageHelper.displayImage(
                requireView().findViewById<AppCompatImageView>(R.id.imageViewWaiting),
                it
            )
        }
        // The title and start time come from args, while updateCountdown reads the view model's
        // createLiveScheduleReq.
        bindCountdownText(viewModel.args.createLiveScheduleReq.title, viewModel.args.createLiveScheduleReq.startTime)
    }

    //region preInit
    override fun onResume() {
        super.onResume()
        updateCountdown()
    }

    override fun onPause() {
        super.onPause()
        // Stops the clock while the fragment is not visible; onResume starts it again.
        view?.findViewById<CountDownClockX>(R.id.timerProgramCountdown)?.stop()
    }

    //endregion

    private class CountdownListener : CountDownClockX.CountdownCallback {
        override fun onAboutToFinish() {
            Timber.d("countdownAboutToFinish")
        }

        override fun onFinished() {
            Timber.d("countdownFinished")
        }
    }

    companion object Factory {
        fun newInstance(): PreviewLiveScheduleFragment {
            return PreviewLiveScheduleFragment()
        }
    }
}
