/*
 * Converts top-up parameters into the transaction request body by copying each field by name and
 * reordering the fields into the request constructor's argument order. mapToRequest builds those
 * parameters from a bare amount, so the methods chain as amount, then params, then transaction.
 */
package com.garlano.sellerwallet.data.respository.topup;

import com.garlano.sellerwallet.data.api.request.topup.TopUpRequestTransaction;
import com.garlano.sellerwallet.base2.Mapper;
import com.garlano.sellerwallet.util.LongExtKt;
import com.garlano.sellerwallet.topup.params.TopUpRequestParams;

public final class TopUpRequestMapper extends Mapper<TopUpRequestParams, TopUpRequestTransaction> {

    @Override
    public TopUpRequestTransaction map(TopUpRequestParams from) {
        // A null input makes every string field null instead of throwing. Only amount is then
        // passed through LongExtKt.orZero.
        String description = from == null ? null : from.getDescription();
        String transactionType = from == null ? null : from.getTransactionType();
        String toId = from == null ? null : from.getToId();
        String toType = from == null ? null : from.getToType();
        String fromId = from == null ? null : from.getFromId();
        String fromType = from == null ? null : from.getFromType();
        String partnerId = from == null ? null : from.getPartnerId();
        Long amount = from == null ? null : Long.valueOf(from.getAmount());
        amount = LongExtKt.orZero(amount);

        return new TopUpRequestTransaction(description, fromId, fromType, partnerId, toId, toType, amount, transactionType);

    }

    /** The top-up to create for the amount that the seller entered. */
    public TopUpRequestParams mapToRequest(long amount) {
        // Only the amount is filled. The seven string arguments are empty, so map() copies those
        // empty strings into the transaction.
        return new TopUpRequestParams(amount, "", "", "", "", "", "", "");
    }
}
