package unnamed

import androidx.fragment.app.Fragment
import com.garlano.livestreamseller.util.widget.FadingSnackbar

/**
 * A [Fragment] extension function that uses a [FadingSnackbar] to display [message].
 */
internal fun Fragment.setUpSnackbar(
    message: String,
    fadingSnackbar: FadingSnackbar,
    actionClickListener: () -> Unit = {}
) {
    // Without a supplied listener, the default empty lambda makes an action tap do nothing.
    fadingSnackbar.show(message = message, actionClick = actionClickListener)
}
