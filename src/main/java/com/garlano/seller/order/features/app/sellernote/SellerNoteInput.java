package com.garlano.seller.order.features.app.sellernote;

public interface SellerNoteInput {

    // Khi có thay đổi text
    void onTextChanged(CharSequence value, int start, int before, int count);

    /**
     * Receives the full note text, not the changed range passed to onTextChanged.
     */
    void saveNote(String newNote);

    void onDestroy();
}
