/*
 * Copies a transaction record into a withdraw request field by field, reordering the fields into
 * the request constructor's argument order.
 */
package com.garlano.sellerwallet.data.respository.withdraw;

import com.garlano.sellerwallet.data.api.request.withdraw.WithDrawRequest;
import com.garlano.sellerwallet.base2.Mapper;
import com.garlano.sellerwallet.transaction.TransactionRecord;

public final class WithDrawRequestMapper extends Mapper<TransactionRecord, WithDrawRequest> {

    @Override
    public WithDrawRequest map(TransactionRecord from) {
        // With a null record every value, amount included, is null. Otherwise amount is boxed from
        // the record's getter and passed on as is, with no orZero step.
        String description = from == null ? null : from.getDescription();
        String transactionType = from == null ? null : from.getTransactionType();
        Long amount = from == null ? null : Long.valueOf(from.getAmount());
        String toType = from == null ? null : from.getToType();
        String toId = from == null ? null : from.getToId();
        String fromType = from == null ? null : from.getFromType();
        String fromId = from == null ? null : from.getFromId();
        String partnerId = from == null ? null : from.getPartnerId();
        String partnerTransactionId = from == null ? null : from.getPartnerTransactionId();
        // partnerTransactionId goes last, and the rest follow description, from, partner, to,
        // amount, type.
        return new WithDrawRequest(description, fromId, fromType, partnerId, toId, toType, amount, transactionType, partnerTransactionId);
    }
}
