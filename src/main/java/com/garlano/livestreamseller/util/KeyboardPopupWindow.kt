/*
 * Detects the soft keyboard with an invisible, zero-width, full-height popup that resizes when the
 * keyboard opens. On each global layout of its content, the gap between the display height and the
 * bottom of the visible frame is taken as the keyboard height. A single listener receives a
 * visibility flag and a height tagged with the current orientation, and the last non-zero height
 * is kept per orientation. showPopup only works once the activity's content view is attached to a
 * window, and dismissPopup clears the listener before closing.
 */
package com.garlano.livestreamseller.util

import android.app.Activity
import android.content.res.Configuration
import android.graphics.Point
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.PopupWindow
import com.garlano.livestreamseller.R
import com.garlano.livestreamseller.util.extension.inflateLayout
import timber.log.Timber

/**
 * A popup window that overlays the window and reports on the keyboard's height and visibility
 */
class KeyboardPopupWindow(private val activity: Activity) : PopupWindow(activity) {
    /**
     * Inflated without a parent; it becomes the popup's content and is the view whose visible
     * display frame is measured.
     */
    private val contentView: View = activity.inflateLayout(R.layout.s_keyboard_popup_window, null, false)
    /**
     * Anchor for showAtLocation; it needs a window token before the popup can be shown.
     */
    private val contentRoot: View = activity.findViewById(android.R.id.content)
    private var listener: Listener? = null
    
    /**
     * This field and the next hold the last non-zero height per orientation; a closed keyboard
     * reports 0 without overwriting them.
     */
    private var landscapeKeyboardHeight: Int = 0
    private var portraitKeyboardHeight: Int = 0
    
    private val orientation: Int
        get() = activity.resources.configuration.orientation
    
    init {
        setContentView(contentView)
        // Resize mode makes the popup window shrink above the keyboard, which is what moves the
        // bottom of the visible frame measured below.
        softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
        inputMethodMode = PopupWindow.INPUT_METHOD_NEEDED
        // Zero width keeps the overlay off the activity's UI, while full height lets its frame
        // span the whole display.
        width = 0
        height = WindowManager.LayoutParams.MATCH_PARENT
        // Registered once, so it runs on every layout pass of the popup content until that view
        // tree is gone.
        val layoutListener = ViewTreeObserver.OnGlobalLayoutListener { updateKeyboardHeight() }
        contentView.viewTreeObserver?.addOnGlobalLayoutListener(layoutListener)
    }
    
    private fun updateKeyboardHeight() {
        val screenSize = Point()
        activity.windowManager.defaultDisplay.getSize(screenSize)
        val rect = Rect()
        contentView.getWindowVisibleDisplayFrame(rect)
        val orientation = orientation
        // Example: a display height of 2340 with a visible bottom at 1500 gives 840; when the
        // frame reaches the display height the result is 0.
        val keyboardHeight = screenSize.y - rect.bottom
        // Sent on every layout pass, even when visibility has not changed since the last call.
        notifyKeyboardVisibility(keyboardHeight > 0)
        if (keyboardHeight == 0)
            notifyKeyboardHeight(0, orientation)
        else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            portraitKeyboardHeight = keyboardHeight
            notifyKeyboardHeight(portraitKeyboardHeight, orientation)
            Timber.d("keyboardPortraitHeight: $portraitKeyboardHeight")
        } else {
            landscapeKeyboardHeight = keyboardHeight
            notifyKeyboardHeight(landscapeKeyboardHeight, orientation)
        }
    }
    
    private fun notifyKeyboardHeight(keyboardHeight: Int, orientation: Int) {
        listener?.onKeyboardHeightChanged(keyboardHeight, orientation)
    }
    
    private fun notifyKeyboardVisibility(isVisible: Boolean) {
        listener?.onKeyboardVisibilityChanged(isVisible)
    }
    
    /**
     * The listener is dropped first, so layout passes during dismissal report nothing.
     */
    fun dismissPopup() {
        listener = null
        dismiss()
    }
    
    fun setListener(listener: Listener?) {
        this.listener = listener
    }
    
    fun showPopup() {
        // Repeated calls while showing, or calls before the content view has a window, do nothing.
        if (!isShowing && contentRoot.windowToken != null) {
            setBackgroundDrawable(ColorDrawable(0))
            showAtLocation(contentRoot, Gravity.NO_GRAVITY, 0, 0)
        }
    }
    
    // The interface for the receiver for a keyboard height event
    interface Listener {
        fun onKeyboardHeightChanged(height: Int, orientation: Int)
        fun onKeyboardVisibilityChanged(isVisible: Boolean)
    }
}
