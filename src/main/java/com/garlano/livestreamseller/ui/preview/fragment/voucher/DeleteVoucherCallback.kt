/*
 * Asks for confirmation before deleting a voucher; on confirm, the voucher is deleted through the
 * fragment's view model, but only while the current time is still before its approvedDate.
 */
package com.garlano.livestreamseller.ui.preview.fragment.voucher

import android.widget.Toast
import com.garlano.livestreamseller.R
import com.garlano.livestreamseller.data.entity.response.voucher.Voucher
import com.garlano.livestreamseller.ui.preview.PreviewActivity
import com.garlano.livestreamseller.util.DialogListener

class DeleteVoucherCallback
    (private val fragment: VoucherFragment, private val voucher: Voucher) : DialogListener{
    override fun onShow() {
    }

    override fun onCancel() {
        val activity = fragment.activity as? PreviewActivity
        activity?.dismissMessageDialog()
    }

    override fun onConfirm() {
        val activity = fragment.activity as? PreviewActivity
        activity?.dismissMessageDialog()
        val now = System.currentTimeMillis() / 1000
        // Compares epoch seconds. A null approvedDate counts as 0, so any time is at or past it
        // and the voucher is never deleted. For example, approvedDate 1000 with now 999 deletes;
        // now 1000 shows the toast.
        if (now >= (voucher.approvedDate ?: 0L)) {
            Toast.makeText(
                fragment.context,
                fragment.getString(R.string.s_string_voucher_actived),
                Toast.LENGTH_LONG
            ).show()
        } else {
            fragment.viewModel.deleteVoucher(voucher)
        }
    }
}
