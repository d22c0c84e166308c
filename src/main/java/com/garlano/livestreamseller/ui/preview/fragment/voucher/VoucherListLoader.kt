package com.garlano.livestreamseller.ui.preview.fragment.voucher

/**
 * Loads one page of the shop's vouchers for the voucher sheet.
 */
interface VoucherListLoader {
    fun loadVouchers(page: Int?, pageSize: Int?)
}
