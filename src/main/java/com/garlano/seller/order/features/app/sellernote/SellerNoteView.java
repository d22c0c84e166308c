package com.garlano.seller.order.features.app.sellernote;

import com.garlano.seller.order.features.model.OrderSellerNote;

public interface SellerNoteView {

    void showNotes(OrderSellerNote note);

    /**
     * The limit is passed in so the error message can show it.
     */
    void showMaxLengthError(int maxLength);

    void showNoteAdded();
}
