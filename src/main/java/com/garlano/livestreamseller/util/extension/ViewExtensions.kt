package com.garlano.livestreamseller.util.extension

import android.content.Context
import android.content.res.Resources
import android.net.Uri
import android.os.Build
import android.os.SystemClock
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Clicks closer together than this are dropped by the safe and debounced click helpers. */
private const val CLICK_INTERVAL_MS = 500L

fun View.show() {
    visibility = View.VISIBLE
}

fun View.hide() {
    visibility = View.GONE
}

fun View.showView() = show()

fun View.hideView() = hide()

@JvmName("showViewOf")
fun showView(view: View) = view.show()

@JvmName("hideViewOf")
fun hideView(view: View) = view.hide()

fun View.invisible() {
    visibility = View.INVISIBLE
}

fun View.isVisibleUtil(): Boolean = visibility == View.VISIBLE

fun View.disable() {
    isEnabled = false
}

/** Disables the view for the click interval, against double taps. */
fun View.disableTemporarily() {
    isEnabled = false
    postDelayed({ isEnabled = true }, CLICK_INTERVAL_MS)
}

fun <T : View> T.onClick(block: (T) -> Unit) {
    setOnClickListener { block(this) }
}

fun <T : View> T.setOnClick(block: (T) -> Unit) = onClick(block)

fun <T : View> T.setClickListener(block: (T) -> Unit) = onClick(block)

fun <T : View> T.setOnClickAction(block: (T) -> Unit) = onClick(block)

/** A click listener that drops clicks within the click interval of the last one it let through. */
fun <T : View> T.onSafeClick(block: (T) -> Unit) {
    var lastClick = 0L
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        if (now - lastClick >= CLICK_INTERVAL_MS) {
            lastClick = now
            block(this)
        }
    }
}

fun <T : View> T.onDebouncedClick(block: (T) -> Unit) = onSafeClick(block)

fun <T : View> T.setDebouncedClick(block: (T) -> Unit) = onSafeClick(block)

fun <T : View> T.setSafeClickListener(block: (T) -> Unit) = onSafeClick(block)

/** Runs block when the keyboard's search action is pressed in this field. */
fun TextView.setOnSearchClick(block: () -> Unit) {
    setOnEditorActionListener { _, actionId, _ ->
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            block()
            true
        } else false
    }
}

fun onSearchFieldClick(field: TextView, block: () -> Unit) = field.setOnSearchClick(block)

fun dpToPxInt(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density).toInt()

fun isAndroidVersionSupported(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP

fun secondsToMillis(seconds: Long): Long = seconds * 1000

fun Long.toMillis(): Long = secondsToMillis(this)

/** dd/MM/yyyy of a time in milliseconds. */
fun Long.toDateFormat(): String = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(Date(this))

fun Date.toScheduleDateText(): String = time.toDateFormat()

/** HH:mm dd/MM/yyyy of a time in milliseconds, as the reminder shows it. */
fun Long.toReminderTimeText(): String = SimpleDateFormat("HH:mm dd/MM/yyyy", Locale.getDefault()).format(Date(this))

fun File.toUri(): Uri = Uri.fromFile(this)

fun File.toOutputUri(): Uri = toUri()

object FileUriExtensions {
    @JvmStatic
    fun toUri(path: String?): Uri = Uri.fromFile(File(path ?: ""))
}

object TimeFormatter {
    /** mm:ss.s of a duration in seconds, to a tenth: 62.5 gives 01:02.5 (the quiz ranking's times). */
    @JvmStatic
    fun formatTime(seconds: Double?): String {
        val s = seconds ?: 0.0
        return String.format(Locale.getDefault(), "%02d:%04.1f", (s / 60).toLong(), s % 60)
    }
}

fun getDrawableCompat(context: Context, id: Int) = context.getDrawableCompat(id)

fun getColorCompat(context: Context, id: Int) = context.getColorCompat(id)

fun inflateLayout(context: Context, layoutId: Int, parent: android.view.ViewGroup?, attachToRoot: Boolean) =
    context.inflateLayout(layoutId, parent, attachToRoot)

@JvmName("showOf")
fun show(view: View) = view.show()

@JvmName("hideOf")
fun hide(view: View) = view.hide()

/**
 * The crop window's initial inset for a picked image: the cropper's usual tenth of each side, or
 * none when the image's size could not be read.
 */
fun android.graphics.BitmapFactory.Options.toCropPaddingRatio(): Float =
    if (outWidth <= 0 || outHeight <= 0) 0f else 0.1f
