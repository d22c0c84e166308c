/*
 * Shows a full-height, non-draggable bottom sheet that fetches a pay-later policy template from
 * the order API and displays it. onViewCreated wires the close and Accept buttons, shows the
 * loading state and starts the request. On success the JSON inside the SellerResult becomes an
 * AfteePolicyModel whose title, HTML content and HTML note fill a text view, a WebView and a
 * notice view; on error an error view replaces the main view. The subscription is kept so
 * onDestroyView can cancel it.
 */
package com.garlano.seller.order.features.view.aftee

import android.app.Dialog
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.text.HtmlCompat

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.Gson
import com.garlano.seller.core.model.SellerResult
import com.garlano.seller.order.R
import com.garlano.seller.order.api.request.OrderApiProvider
import com.garlano.seller.order.features.model.AfteePolicyModel

import kotlinx.android.synthetic.main.fragment_bottom_sheet_aftee_policy.*

import rx.Observer
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class AfteePolicyBottomSheet : BottomSheetDialogFragment() {

    private var clickListener: OnPolicyActionListener? = null

    private var policySubscription: Subscription? = null

    override fun getTheme(): Int {
        return R.style.BottomSheetDialogOrderTheme
    }


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), theme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view =
            LayoutInflater.from(context)
                .inflate(R.layout.fragment_bottom_sheet_aftee_policy, container, false)
        return view

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (this.dialog as? BottomSheetDialog)?.behavior?.apply {
            // Without fit-to-contents, the expanded state set below covers the parent height
            // instead of stopping at the content height.
            isFitToContents = false
            // default force open dialog full expand on screen
            state = BottomSheetBehavior.STATE_EXPANDED
            // disable drag expand or collapse dialog
            isDraggable = false
        }
        dialog?.setContentView(view)
        // Loading is shown before the request starts, and the bottom bar stays hidden until onNext
        // or onError runs.
        showLoading()
        // Tells the listener, if one was set, before closing the sheet.
        ivDismiss.setOnClickListener {
            clickListener?.cancelClick()
            dismiss()
        }

        if (btnAccept != null) {
            btnAccept.isEnabled = true
        }
        if (btnAccept != null) {
            btnAccept.setTextStyleDefault(1)
        }

        if (btnAccept != null) {
            btnAccept.setOnClickListener {
                clickListener?.onAccept()
                dismiss()
            }
        }
        if (tvTitleAfteePolicy != null) {
            tvTitleAfteePolicy.text = getString(R.string.str_title_aftee_policy)
        }
        initData()
    }

    override fun onDestroyView() {
        // Cancelling before the view goes away stops the callbacks from touching this layout after
        // it is destroyed.
        policySubscription?.unsubscribe()
        policySubscription = null
        super.onDestroyView()
    }

    private fun initData() {
        loadPolicy()
    }

    private fun loadPolicy() {
        // The request runs on the IO scheduler and its callbacks on the main thread, so they can
        // update views directly.
        policySubscription = OrderApiProvider.createUserOrderApi()
            .getPaylaterConfirmTemplate()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<SellerResult> {
                override fun onNext(sellerResult: SellerResult) {
                    hideLoading()
                    // Gson returns null for null JSON, and then the sheet keeps the default title
                    // and loads no content.
                    val result = Gson().fromJson(sellerResult.resultJson, AfteePolicyModel::class.java)
                    if (result != null) {
                        // An empty or missing server title keeps the string resource set in
                        // onViewCreated.
                        if (!result.title.isNullOrEmpty()) {
                            tvTitleAfteePolicy?.text = result.title
                        }
                        wvContentAfteePolicy?.settings?.defaultFontSize = 14
                        wvContentAfteePolicy?.loadDataWithBaseURL(
                            "",
                            result.content,
                            "text/html",
                            "UTF-8",
                            ""
                        )
                        // Both branches parse the note as HTML and then strip the whitespace left
                        // at its start and end.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            tvNoticeAfteePolicy?.text = trimWhitespace(
                                HtmlCompat.fromHtml(
                                    "${result.note}",
                                    HtmlCompat.FROM_HTML_MODE_LEGACY
                                )
                            )
                        } else {
                            tvNoticeAfteePolicy?.text = trimWhitespace(Html.fromHtml(result.note))
                        }
                    }
                }

                // The error state replaces the main view with the error view and keeps the bottom
                // bar hidden, so Accept cannot be tapped.
                override fun onError(e: Throwable) {
                    e.printStackTrace()
                    hideLoading()
                    showErrorState()
                }

                override fun onCompleted() {

                }
            })
    }

    private fun showLoading() {
        loadingAfteePolicy?.visibility = View.VISIBLE
        ll_bottom?.visibility = View.GONE
    }


    private fun hideLoading() {
        loadingAfteePolicy?.visibility = View.GONE
        ll_bottom?.visibility = View.VISIBLE
    }

    private fun showErrorState() {
        loadingAfteePolicy?.visibility = View.GONE
        errorViewAfteePolicy?.visibility = View.VISIBLE
        mainViewAfteePolicy?.visibility = View.GONE
        ll_bottom?.visibility = View.GONE
    }

    /**
     * Cắt đoạn có dạng \n\n\n đầu và cuối chuỗi
     */
    fun trimWhitespace(s: CharSequence): CharSequence {
        // For a five-character input of two newlines, "Hi" and a newline, start stops at 2 and end
        // at 4, returning "Hi".
        var start = 0
        var end = s.length

        while (start < end && Character.isWhitespace(s[start])) {
            start++
        }

        // The end > start check makes an all-whitespace input return an empty sequence without the
        // indexes crossing.
        while (end > start && Character.isWhitespace(s[end - 1])) {
            end--
        }

        return s.subSequence(start, end)
    }


    companion object {
        fun newInstance(): AfteePolicyBottomSheet {
            return AfteePolicyBottomSheet()
        }
    }

    /**
     * The listener is held only in this field, not in arguments or saved state, so a fragment
     * recreated by the system has none until this is called again.
     */
    fun setClickListener(mIOnClick: OnPolicyActionListener) {
        this.clickListener = mIOnClick
    }

    /**
     * onAccept fires from the Accept button and cancelClick from the close icon, each just before
     * dismiss.
     */
    interface OnPolicyActionListener {
        fun onAccept()
        fun cancelClick()
    }

}
