/*
 * Displays the order note text passed in the "orderNote" argument on a simple back-navigable page.
 * A null or empty note sends the user straight back through the router. The layout and text view
 * are the same ones the reason screen uses.
 */
package com.garlano.seller.order.features.app

import android.os.Bundle
import android.text.TextUtils
import android.widget.TextView
import com.garlano.seller.baseui.util.LayoutInfo
import com.garlano.seller.baseui.view.common.SActionBarAdapter
import com.garlano.seller.baseui.view.common.SFragment
import com.garlano.seller.order.R

class OrderNoteFragment : SFragment() {

    override fun getSActionBarAdapter(): SActionBarAdapter? {
        return null
    }

    /**
     * Per-instance layout description, filled in whenever getLayoutInfo is called.
     */
    private val noteLayout: LayoutInfo = LayoutInfo()
    fun getLayoutInfo(): LayoutInfo {
        noteLayout.layoutId = R.layout.fragment_order_noting
        noteLayout.showBackBtn = true
        noteLayout.title = R.string.order_noting_page_title
        return noteLayout
    }

    override fun onCreate() {
        val note = arguments?.getString("orderNote")
        // TextUtils.isEmpty treats both null and "" as empty, so either one returns to the
        // previous screen.
        if (TextUtils.isEmpty(note)) {
            router.back()
            return
        }
        (findViewById(R.id.txt_note) as TextView).text = note
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        layoutInfo = getLayoutInfo()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
