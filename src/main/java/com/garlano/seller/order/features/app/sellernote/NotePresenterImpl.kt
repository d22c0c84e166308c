/*
 * Validates and submits a seller note for a SellerNoteView. While text is typed, it recolors the
 * send button by the trimmed length. On send, it checks the length and passes the note to the
 * repository. The view is nullable: onDestroy clears it, and callbacks that arrive later do
 * nothing.
 */
package com.garlano.seller.order.features.app.sellernote

import android.app.Activity
import android.text.TextUtils
import android.widget.Toast
import com.garlano.seller.order.R
import com.garlano.seller.order.features.app.ResultCallback2
import com.garlano.seller.order.features.model.OrderSellerNote

class NotePresenterImpl(private val activity: Activity, view: SellerNoteView?) : SellerNoteInput {
    private lateinit var iNoteRepository: SellerNoteRepository
    var view: SellerNoteView? = view
        private set
    private var draftNote: String = ""

    override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
        if (sequence != null) {
            // The button turns red only for a trimmed length from 3 to 1000; for example "  ab "
            // trims to 2 and stays grey.
            if (sequence.toString().trim().length < 3 || sequence.toString().trim().length > 1000) {
                view?.setSendButtonColor(R.color.greyText)
            } else {
                view?.setSendButtonColor(R.color.red)
            }
        }
    }

    override fun saveNote(strNote: String) {
        // The length is checked on the given string as passed; the fragment trims it before
        // calling.
        if (TextUtils.isEmpty(strNote) || strNote.length < 3 || strNote.length > 1000) {
            // Invalid note
            return
        }
        iNoteRepository.addSellerNote(draftNote, strNote, object : ResultCallback2<OrderSellerNote> {
            override fun onSuccess(data: OrderSellerNote) {
                // The input is cleared before the new note is added to the list.
                view?.clearInput()
                view?.addNote(data)
            }

            // On failure a short message is shown while the view is attached.
            override fun onError(ex: Throwable) {
                if (view != null) {
                    Toast.makeText(activity, ex.localizedMessage ?: ex.toString(), Toast.LENGTH_SHORT).show()
                }
            }
        })
    }

    override fun onDestroy() {
        // Any repository callback that arrives after this sees a null view and neither updates the
        // screen nor shows a toast.
        view = null
    }
}
