/*
 * Base bottom sheet fragment that wraps a caller's content view in a rounded layout with a toolbar
 * title and back button, then sizes the sheet through its BottomSheetBehavior. Subclasses call
 * setExpandToFull before setupViews, since setupViews reads the flag once to choose layout params
 * and peek height. setupViews must run before getBottomSheetBehavior, setPeekHeight2, setBackIcon
 * or setTitleText, because those use lateinit fields that setupViews assigns.
 */
package com.garlano.sdds_component.sddsComponent

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.garlano.core.preference.DisplayUtils
import com.garlano.sdds_component.R

open class SddsBottomSheetDialog : BottomSheetDialogFragment() {

    private var savedInstanceState: Bundle? = null
    
    private var expandToFull: Boolean = false

    protected lateinit var rootView: View

    private lateinit var tvTitle: SddsSendoTextView

    private lateinit var ivBack: ImageView

    /**
     * Reaches the behavior through the sheet container that the dialog places around rootView; the
     * cast of the container's layout params to CoordinatorLayout.LayoutParams throws if rootView
     * is not yet attached that way.
     */
    fun getBottomSheetBehavior(): BottomSheetBehavior<*>? {
        return (rootView.parent as View).let { parentView ->
            (parentView.layoutParams as CoordinatorLayout.LayoutParams).let { layoutParams ->
                layoutParams.behavior as? BottomSheetBehavior<*>
            }
        }
    }

    protected fun setupViews(childView: View?, dialog: Dialog) {
        val loadedView = View.inflate(context, R.layout.sdds_rounded_bottom_sheet, null)
        rootView = loadedView
        tvTitle = rootView.findViewById(R.id.tvToolbarText)
        ivBack = rootView.findViewById(R.id.ivBack)

        val llRoot = loadedView.findViewById<LinearLayout>(R.id.llRoot)
        if (expandToFull) {
            llRoot.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
        llRoot?.addView(childView)
        dialog.setContentView(loadedView)

        ivBack.setOnClickListener {
            dismiss()
        }
        // Full mode peeks at the whole screen height; otherwise it uses three quarters, so a 2000
        // px screen gives (2000 * 0.75).toInt() = 1500 px.
        val peekHeight = if (expandToFull) {
            DisplayUtils.getScreenHeight(context)
        }else {
            (DisplayUtils.getScreenHeight(context) * 0.75).toInt()
        }
    setPeekHeight2(peekHeight)
    }
    protected fun setExpandToFull(expand: Boolean) {
        expandToFull = expand
    }

    fun setPeekHeight2(peekHeight2: Int){
        (rootView.parent as View).let { parentView ->
            (parentView.layoutParams as CoordinatorLayout.LayoutParams).let { layoutParams ->
                (layoutParams.behavior as? BottomSheetBehavior<*>)?.apply {
                    this.peekHeight = peekHeight2
                }
            }
        }
    }

    // Only the icon is applied; actionClick is not used.
    protected fun setBackIcon(icon: Int, actionClick: () -> Unit) {
        ivBack.setImageResource(icon)
    }

    protected fun setTitleText(title: String?) {
        tvTitle.text = title ?: ""
    }

    override fun getTheme(): Int {
        return R.style.BottomSheetDialogTheme
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        this.savedInstanceState = savedInstanceState
        // Builds a BottomSheetDialog with this fragment's theme; the !! throws if the fragment has
        // no context at this point.
        val dialog = context?.let { BottomSheetDialog(it, theme) }
        return dialog!!
    }

    /**
     * Commits with state loss allowed, so showing after the host has saved its state does not
     * throw; any IllegalStateException from the transaction is caught, and the sheet is then
     * simply not shown.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            manager.beginTransaction().also { transaction ->
                transaction.add(this, tag)
                transaction.commitAllowingStateLoss()
            }
        } catch (error: IllegalStateException) {
        }
    }
}
