/*
 * Appends a note, sets the send button color from colorRes, and clears the input.
 */
package com.garlano.seller.order.features.app.sellernote;

import com.garlano.seller.order.features.model.OrderSellerNote;

public interface SellerNoteView {

    void addNote(OrderSellerNote note);

    void setSendButtonColor(int colorRes);

    void clearInput();
}
