/*
 * Callback contract for voucher screens: it accepts a voucher or a prefix and returns a
 * PrefixVoucher through getPrefix.
 */
package com.garlano.livestreamseller.voucher.api;

import com.garlano.livestreamseller.data.entity.response.voucher.PrefixVoucher;
import com.garlano.livestreamseller.data.entity.response.voucher.Voucher;

public interface VoucherContract {
    public void setVoucher(Voucher voucher);
    public void setPrefix(PrefixVoucher prefixVoucher);
    public PrefixVoucher getPrefix();

}
