/*
 * Binds seller notes to RecyclerView rows, each showing the created date and the note text. The
 * adapter keeps the exact list it was given. Items that the owner adds to that list appear after
 * the owner calls a notify method.
 */
package com.garlano.seller.order.features.app.sellernote

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.garlano.seller.baseui.view.common.STextView
import com.garlano.seller.order.R
import com.garlano.seller.order.features.model.OrderSellerNote

class NoteAdapter(private val notes: List<OrderSellerNote>) : RecyclerView.Adapter<NoteAdapter.NoteViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NoteViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.component_order_seller_note, parent, false)
        return NoteViewHolder(view)
    }

    override fun onBindViewHolder(holder: NoteViewHolder, position: Int) {
        // The position always comes from RecyclerView and stays within getItemCount, so indexing
        // does not need a range check.
        val note = notes[position]
        holder.createdDateText.setText(note.createdDate)
        holder.noteText.setText(note.note)
    }

    override fun getItemCount(): Int {
        return notes.size
    }

    class NoteViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        lateinit var createdDateText: STextView
        lateinit var noteText: STextView

        init {
            // The views are looked up once per holder, so each bind only sets text.
            createdDateText = itemView.findViewById(R.id.created_date)
            noteText = itemView.findViewById(R.id.tv_note)
        }
    }
}
