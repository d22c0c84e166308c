/*
 * Shows a notification dialog with a title, an HTML body and one button, built through
 * newInstance. Every text and the action type are read back from the arguments on each access, so
 * a recreated dialog shows the same content. onCreate sets the style and onCreateView inflates the
 * layout. onViewCreated then fills the views and wires the clicks, and it must run after inflation
 * because both steps use requireView(). Tapping the root layout dismisses the dialog, and the
 * button's effect depends on actionType.
 */
package com.garlano.seller.sku.features.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.text.HtmlCompat
import androidx.fragment.app.DialogFragment
import com.garlano.seller.baseui.view.common.SFragment
import com.garlano.seller.core.router.PageNavigator
import com.garlano.seller.sku.R

/**
 * The constructor stays empty; newInstance puts the texts and action type into the fragment's
 * arguments, so a recreated dialog has them too, and sets the navigator on the instance.
 */
class NotificationDialog : DialogFragment() {

    /**
     * Missing arguments or keys give "" for title and button text, while body stays nullable so
     * initView can skip HTML parsing when it is absent.
     */
    private val title: String get() = arguments?.getString("title").orEmpty()
    private val body: String? get() = arguments?.getString("body")
    private val textButton: String get() = arguments?.getString("textButton").orEmpty()
    /**
     * getInt returns 0 for a missing key, so this is null only when there are no arguments at all;
     * neither 0 nor null matches a branch in the button handler.
     */
    private val actionType: Int? get() = arguments?.getInt("actionType")
    // A recreated dialog takes the router of the page that shows it (its notification parent).
    private var navigator: PageNavigator? = null
        get() = field ?: (parentFragment as? SFragment)?.notiListener as? PageNavigator

    companion object {
        fun newInstance(
            title: String,
            body: String,
            textButton: String,
            actionType: Int,
            navigator: PageNavigator?
        ): NotificationDialog {
            val fragment = NotificationDialog()
            fragment.arguments = Bundle().apply {
                putString("title", title)
                putString("body", body)
                putString("textButton", textButton)
                putInt("actionType", actionType)
            }
            // The navigator is kept only in this field, not in the bundle, so after recreation the
            // getter's fallback supplies it.
            fragment.navigator = navigator
            return fragment
        }
    }

    private fun initActionClickListener() {
        // A tap anywhere on the root layout closes the dialog, whatever the action type.
        requireView().findViewById<LinearLayout>(R.id.llParentPopup).setOnClickListener {
            this@NotificationDialog.dismiss()
        }
        requireView().findViewById<AppCompatButton>(R.id.btnExit)
            .setOnClickListener {
                // 1 opens the notification center, 2 just closes the dialog
                when(this.actionType) {
                    1 -> {
                        // The route is started by a class-name string and the dialog is not
                        // dismissed here; with no navigator the tap does nothing.
                        this.navigator?.startRoute(
                            "NotificationCenterFragment.class",
                            null,
                            false
                        )
                    }

                    2 -> {
                        this.dismiss()
                    }
                }
            }
    }

    private fun initView(){
        requireView().findViewById<AppCompatTextView>(R.id.tvTitle).text = this.title
        requireView().findViewById<AppCompatButton>(R.id.btnExit).text = this.textButton
        // A null body sets the text to null; otherwise the HTML is parsed in legacy mode, so tags
        // such as <b> show as styling.
        requireView().findViewById<AppCompatTextView>(R.id.tvContent).text =
            this.body?.let { HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_LEGACY) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before the dialog is created, which is why it sits in onCreate
        // rather than in the view callbacks.
        setStyle(STYLE_NORMAL, R.style.NOTIFICATION_DIALOG)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the DialogFragment attaches the returned view itself.
        return inflater.inflate(R.layout.dialog_fragment_notification, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initActionClickListener()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
