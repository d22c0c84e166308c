/*
 * Binds voucher entities into swipeable list rows. Each row shows a short code label, the full
 * code, the validity period, the discount and minimum order amounts, and a use count. A row's
 * apply button is active only for vouchers released in the current session, and right swipe is
 * allowed only for released vouchers. Remove and apply taps go to the optional listeners, and
 * removeItem then drops a row from the backing list.
 */
package com.garlano.livestreamseller.ui.preview.fragment.voucher

import android.graphics.Color
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.material.button.MaterialButton
import com.guanaj.easyswipemenulibrary.EasySwipeMenuLayout
import com.garlano.core.util2.TextFormatter
import com.garlano.livestreamseller.R
import com.garlano.livestreamseller.data.entity.response.voucher.Voucher
import com.garlano.livestreamseller.util.extension.setOnClick
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale

class VoucherAdapter(
    list: MutableList<Voucher> = ArrayList(10),
    private val removeListener: RemoveListener? = null,
    private val applyListener: ApplyListener? = null
) : BaseQuickAdapter<Voucher, BaseViewHolder>(R.layout.s_item_voucher, list) {

    /**
     * Shared by every row; setAdded does not refresh the list, so a change shows only on rows
     * bound afterwards.
     */
    private var added = false

    /**
     * Hour and minute joined by a literal h, then day, month and year, using the device locale.
     */
    private val dateFormat = SimpleDateFormat("HH'h'mm - dd/MM/yyyy", Locale.getDefault())

    override fun convert(helper: BaseViewHolder?, voucher: Voucher?) {
        // The icon label is the five characters at indices 5 to 9 of the voucher code.
        helper?.setText(R.id.txtVoucherIcon, voucher?.code?.subSequence(5, 10).toString())
        helper?.setText(R.id.tvVoucherCode, voucher?.code.toString())
        // Dates are stored in seconds
        val datesString =
            String.format(
                "%s đến %s",
                dateFormat.format(Date((voucher?.approvedDate ?: 0L) * 1000)),
                dateFormat.format(Date((voucher?.expireDate ?: 0L) * 1000))
            )
        // A missing date falls back to 0 seconds and is shown as the epoch start in the device
        // time zone; a stored 60 becomes 60000 ms.
        helper?.setText(R.id.txtVoucherDate, datesString)
        helper?.getView<MaterialButton>(R.id.btnRemove)?.setOnClick {
            // The swipe menu is reset to closed before the listener handles the removal, so the
            // row is not left open.
            helper.getView<EasySwipeMenuLayout>(R.id.esMenuLayout)?.resetStatus()
            removeListener?.onRemoveVoucher(voucher)
        }

        // Amounts are formatted by TextFormatter and followed by the đ sign.
        val voucherValueString =
            String.format("Mã giảm %sđ", TextFormatter.formatInteger(voucher?.voucherValue))
        helper?.setText(R.id.txtVoucherValue, voucherValueString)

        val minOrderValueString =
            String.format("Đơn hàng từ %sđ", TextFormatter.formatInteger(voucher?.minOrderAmount))
        helper?.setText(R.id.txtMinOrderValue, minOrderValueString)

        // A missing use count is passed to the string resource as 0.
        helper?.setText(
            R.id.txtNumOfUseVoucher,
            mContext.getString(R.string.s_string_num_of_use_voucher, voucher?.numOfUsed ?: 0)
        )

        helper?.setGone(R.id.btnVoucherAdded, added)
        val btnVoucherAdded = helper?.getView<TextView>(R.id.btnVoucherAdded)
        // One branch picks both the text colour and the background. The button is enabled and
        // wired to the apply listener only when the voucher is released in this session; otherwise
        // it is disabled and greyed.
        val (textColor, bkg) = if (voucher?.isReleasedInSession() == true) {
            btnVoucherAdded?.setOnClick { applyListener?.onApplyVoucher(voucher) }
            btnVoucherAdded?.isEnabled = true
            Pair("#ee2624", R.drawable.bkg_voucher_add_normal)
        } else {
            btnVoucherAdded?.isEnabled = false
            Pair("#6f787e", R.drawable.bkg_voucher_add_used)
        }

        // Right swipe is on only when isReleased() returns true, so a null voucher cannot be
        // swiped.
        helper?.getView<EasySwipeMenuLayout>(R.id.esMenuLayout)
            ?.setCanRightSwipe(voucher?.isReleased() == true)

        btnVoucherAdded?.setTextColor(Color.parseColor(textColor))
        btnVoucherAdded?.setBackgroundResource(bkg)
    }

    fun removeItem(position: Int) {
        // Ignores -1, the position a holder reports once it is unbound, and any index past the
        // end.
        if (position == -1 || position >= data.size) return
        data.removeAt(position)
        notifyItemRemoved(position)
        // Rebinds rows from the removed position onward so their positions stay current; with five
        // rows, removing index 2 leaves four and rebinds from index 2.
        notifyItemRangeChanged(position, itemCount)
    }

    /**
     * Called with the row's voucher when its remove button is tapped.
     */
    interface RemoveListener {
        fun onRemoveVoucher(voucher: Voucher?)
    }

    /**
     * Called with the voucher when an enabled apply button is tapped.
     */
    interface ApplyListener {
        fun onApplyVoucher(voucher: Voucher?)
    }

    fun setAdded(added: Boolean) {
        this.added = added
    }
}
