/*
 * Shows the reason text passed in the "reason" argument, reusing the note page layout and its
 * txt_note view under the reason title. A missing or empty reason sends the user back through the
 * router.
 */
package com.garlano.seller.order.features.app

import android.os.Bundle
import android.text.TextUtils
import android.widget.TextView
import com.garlano.seller.baseui.util.LayoutInfo
import com.garlano.seller.baseui.view.common.SActionBarAdapter
import com.garlano.seller.baseui.view.common.SFragment
import com.garlano.seller.order.R

class OrderReasonFragment : SFragment() {

    companion object {
        /**
         * One LayoutInfo shared by all instances, rewritten on each getLayoutInfo call.
         */
        private val reasonLayout = LayoutInfo()

        fun getLayoutInfo(): LayoutInfo {
            // Unlike the note screen, this one turns off action bar padding on the shared layout.
            reasonLayout.handleActionBarPadding = false
            reasonLayout.layoutId = R.layout.fragment_order_noting
            reasonLayout.showBackBtn = true
            reasonLayout.title = R.string.title_reason
            return reasonLayout
        }
    }

    override fun onCreate() {
        // A missing argument becomes "", which the emptiness check below handles like an empty
        // reason.
        val reason: String = arguments?.getString("reason") ?: ""
        if (TextUtils.isEmpty(reason)) {
            router.back()
            return
        }
        (findViewById(R.id.txt_note) as TextView).text = reason
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        layoutInfo = getLayoutInfo()
    }

    override fun getSActionBarAdapter(): SActionBarAdapter? {
        return null
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
