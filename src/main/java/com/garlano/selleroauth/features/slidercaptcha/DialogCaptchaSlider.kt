package com.garlano.selleroauth.features.slidercaptcha

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import com.garlano.selleroauth.R
import com.garlano.selleroauth.captcha.GetCaptchaUseCase
import com.garlano.selleroauth.captcha.model.CaptchaData
import com.garlano.selleroauth.captcha.model.CaptchaResult
import io.reactivex.observers.DisposableSingleObserver
import org.koin.android.ext.android.inject

/**
 * The slider captcha shown before an OTP is asked for. It loads a captcha (GetCaptchaUseCase),
 * draws the picture itself (a panel with the hole, and the piece that follows the slider; the
 * stand-in back end gives the hole's place in `bg`, in hundredths of the width) and, when the
 * slider is let go, hands "<captcha id>:<slider place>" to the CaptchaCallback. The page then sends
 * it with its request; on a good answer the page installs a SuccessCallback2, which closes the
 * dialog and runs. resetSlider puts the slider back; reload asks for a new captcha.
 */
class DialogCaptchaSlider : DialogFragment() {

    interface CaptchaCallback {
        fun onCaptchaData(cData: String)
        fun onCaptchaCancel()
    }

    interface SuccessCallback2 {
        fun onSuccess()
    }

    companion object {
        @JvmStatic
        fun getInstance(): DialogCaptchaSlider = DialogCaptchaSlider()
    }

    private val captchaUseCase: GetCaptchaUseCase by inject()
    private var captchaCallback: CaptchaCallback? = null
    private var captcha: CaptchaData? = null
    private var puzzle: PuzzleView? = null
    private var slider: SeekBar? = null
    private var loading: ProgressBar? = null

    fun setCaptchaCallback(callback: CaptchaCallback) {
        captchaCallback = callback
    }

    fun setSuccessCallback(callback: SuccessCallback2) {
        if (isAdded) dismissAllowingStateLoss()
        callback.onSuccess()
    }

    fun resetSlider() {
        slider?.progress = 0
    }

    fun reload() {
        captcha = null
        puzzle?.invalidate()
        loading?.visibility = View.VISIBLE
        captchaUseCase.execute(object : DisposableSingleObserver<CaptchaResult>() {
            override fun onSuccess(t: CaptchaResult) {
                captcha = t.captchaResultDataModel
                loading?.visibility = View.GONE
                puzzle?.invalidate()
            }

            override fun onError(e: Throwable) {
                loading?.visibility = View.GONE
                context?.let {
                    Toast.makeText(it, "The captcha could not be loaded. Move the slider to try again.", Toast.LENGTH_LONG).show()
                }
            }
        }, "")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val root = LinearLayout(context)
        root.orientation = LinearLayout.VERTICAL
        root.setPadding(32, 32, 32, 32)
        root.setBackgroundColor(Color.WHITE)
        root.addView(TextView(context).apply {
            setText(R.string.captcha_slider_title)
            setTextColor(Color.BLACK)
            gravity = Gravity.CENTER
        })
        puzzle = PuzzleView(context)
        root.addView(puzzle, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300))
        loading = ProgressBar(context)
        root.addView(loading)
        slider = SeekBar(context).apply {
            max = 100
            setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                    puzzle?.invalidate()
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {}

                override fun onStopTrackingTouch(seekBar: SeekBar) {
                    submit()
                }
            })
        }
        root.addView(slider)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        reload()
    }

    override fun onCancel(dialog: android.content.DialogInterface) {
        super.onCancel(dialog)
        captchaCallback?.onCaptchaCancel()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        puzzle = null
        slider = null
        loading = null
    }

    /** Hands the captcha's id and where the slider was let go to the page. */
    fun submit() {
        val id = captcha?.id ?: run {
            slider?.progress = 0
            if (loading?.visibility != View.VISIBLE) reload()
            return
        }
        captchaCallback?.onCaptchaData("$id:${slider?.progress ?: 0}")
    }

    /** The picture of the captcha: the hole, and the piece at the slider's place. */
    private inner class PuzzleView(context: Context) : View(context) {
        private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

        override fun onDraw(canvas: Canvas) {
            super.onDraw(canvas)
            canvas.drawColor(Color.LTGRAY)
            val data = captcha ?: return
            val side = height / 3f
            val track = width - side
            val top = (height - side) * (data.slideDistance.coerceIn(0f, 100f) / 100f)
            val hole = track * ((data.bg.toFloatOrNull() ?: 0f) / 100f)
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = 4f
            paint.color = Color.DKGRAY
            canvas.drawRect(hole, top, hole + side, top + side, paint)
            paint.style = Paint.Style.FILL
            paint.color = Color.rgb(0xE0, 0x3A, 0x3E)
            val piece = track * ((slider?.progress ?: 0) / 100f)
            canvas.drawRect(piece, top, piece + side, top + side, paint)
        }
    }
}
