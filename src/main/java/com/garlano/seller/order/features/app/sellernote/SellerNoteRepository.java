/*
 * Saves a seller note for an order id and returns the resulting OrderSellerNote, or an error,
 * through ResultCallback2.
 */
package com.garlano.seller.order.features.app.sellernote;

import com.garlano.seller.order.features.app.ResultCallback2;
import com.garlano.seller.order.features.model.OrderSellerNote;

public interface SellerNoteRepository {

    void addSellerNote(
            String orderId,
            String note,
            ResultCallback2<OrderSellerNote> callback
    );
}
