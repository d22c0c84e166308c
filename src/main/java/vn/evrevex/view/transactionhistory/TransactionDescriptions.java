/*
 * Builds a one-line Vietnamese description of an order from its category id, provider name, unit
 * price and billing month, writes it into the given TextView and returns it. Categories outside
 * the switch, and any text containing " 0 đ", fall back to the generic detail string resource.
 */
package vn.evrevex.view.transactionhistory;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.List;

import vn.draririx.core.ui.TextView;
import vn.evrevex.core.R;
import vn.evrevex.model.payment.history.OrderHistory;

/**
 * <p>
 * Transaction descriptions
 * Format:
 * <pre>
 *     1. Mua thẻ game Garena 166,000 đ
 *     2. Thanh toán hóa đơn tiền điện tháng 6
 *     3. Quyên góp từ thiện Quỹ từ thiện Vì Biển Đông
 *     4. Nạp tiền trực tiếp Viettel 2,000,000 đ
 *     5. Mua thẻ cào Mobifone 500,000 đ
 *     6. Mua thẻ 3G/4G Mobifone 500,000 đ
 * </pre>
 *
 */
public final class TransactionDescriptions extends BaseTransactionViewHolder {


    private final static SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm dd/MM/yyyy");

    /**
     * A static helper, so callers use it without an instance; getCategoryId must not return null,
     * as a switch on a null String throws NullPointerException.
     */
    public static String describe(TextView view, OrderHistory history) {
        Context context = view.getContext();
        String result = null;

        // Only the last month in the list is shown: a list of "5" and "6" gives "tháng 6", while a
        // null or empty list gives "", so the bill text ends with "tháng ".
        List<String> months = history.getMonth();
        String month = months != null && history.getMonth().size() > 0
                ? history.getMonth().get(history.getMonth().size() - 1) : "";


        // Categories with no case leave result null, which the check below turns into the generic
        // detail.
        switch (history.getCategoryId()) {
            case "topup":
                result = "Nạp tiền trực tiếp " + history.getProviderName() + " " + history.getFormattedPricePerItem();
                break;
            case "scratch-card":
                result = "Mua thẻ cào " + history.getProviderName() + " " + history.getFormattedPricePerItem();
                break;
            case "data-card":
                result = "Mua thẻ 3G/4G " + history.getProviderName() + " " + history.getFormattedPricePerItem();
                break;
            case "game-card":
                result = "Mua thẻ game " + history.getProviderName() + " " + history.getFormattedPricePerItem();
                break;
            case "donation":
                result = "Quyên góp từ thiện " + history.getProviderName();
                break;
            case "electric-bill":
                result = "Thanh toán hóa đơn tiền điện tháng " + month;
                break;
            case "water-bill":
                result = "Thanh toán hóa đơn tiền nước tháng " + month;
                break;
            case "internet-bill":
                result = "Thanh toán hóa đơn tiền Internet tháng " + month;
                break;
            case "air-ticket":
                result = "Mua vé máy bay";
                break;
        }

        if (result == null) {
            result = context.getString(R.string.evrevex_default_transaction_detail);
        } else if (result.contains(" 0 đ")) {
            result = context.getString(R.string.evrevex_default_transaction_detail);
        }

        view.setText(result);

        return result;
    }

}
