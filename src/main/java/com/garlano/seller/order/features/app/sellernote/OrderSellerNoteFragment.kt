/*
 * Screen that lists seller notes for an order and lets the seller add one. Setup creates the
 * views, then the listeners, then NotePresenterImpl. Typing is forwarded to the presenter, which
 * recolors the send button. A send tap logs analytics and hands the trimmed text to the presenter.
 * After a save, the presenter calls addNote and clearInput back on this fragment. The notes list
 * is shared by reference with NoteAdapter, so it is changed here and then redrawn.
 */
package com.garlano.seller.order.features.app.sellernote

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garlano.seller.baseui.util.LayoutInfo
import com.garlano.seller.baseui.util.common.TextWatcherAdapter
import com.garlano.seller.baseui.view.common.CoreButton
import com.garlano.seller.baseui.view.common.SActionBarAdapter
import com.garlano.seller.baseui.view.common.SFragment
import com.garlano.seller.baseui.view.common.STextView
import com.garlano.seller.core.firebase.FirebaseTracker
import com.garlano.seller.core.tracking.GoogleAnalyticsTracker
import com.garlano.seller.order.R
import com.garlano.seller.order.features.model.OrderSellerNote

class OrderSellerNoteFragment : SFragment(), SellerNoteView {
    private var recyclerView: RecyclerView? = null
    private var adapter: NoteAdapter? = null
    private val noteLayoutInfo: LayoutInfo = LayoutInfo()
    /**
     * The same list instance is given to NoteAdapter, so adding here and calling
     * notifyDataSetChanged is enough to show a new note.
     */
    private val notes: ArrayList<OrderSellerNote> = ArrayList()
    private var inputEditText: EditText? = null
    private var sendButton: CoreButton? = null
    private var sendTextView: TextView? = null
    private var emptyNoteText: STextView? = null
    private var presenter: SellerNoteInput? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // layoutInfo is set in the Bundle callback, so it already holds the layout id, back button
        // and title when the no-argument onCreate runs.
        layoutInfo = getLayoutInfo()
    }

    override fun onCreate() {
        // Views are looked up before the listeners are attached, because bindListeners reads them.
        initView()
        bindListeners()
        // The presenter is created last; text events that arrive before it exists are dropped by
        // the null-safe call.
        presenter = NotePresenterImpl(newActivity, this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // This lets the presenter drop its view reference, so late save callbacks do not touch
        // this fragment.
        presenter?.onDestroy()
    }

    private fun initView() {
        findViewById(R.id.filter_relativeLayout_loading)
        recyclerView = findViewById(R.id.rv_seller_note) as RecyclerView
        inputEditText = findViewById(R.id.input_content) as EditText
        sendButton = findViewById(R.id.send) as CoreButton
        sendTextView = findViewById(R.id.txt_send) as TextView
        emptyNoteText = findViewById(R.id.tv_empty_note) as STextView
        adapter = NoteAdapter(notes)
        if (recyclerView != null) {
            // A vertical, non-reversed layout, so index 0 of notes is drawn at the top.
            recyclerView!!.setLayoutManager(LinearLayoutManager(context, RecyclerView.VERTICAL, false))
        }
        if (recyclerView != null) {
            recyclerView!!.setAdapter(adapter)
        }
    }

    private fun bindListeners() {
        if (inputEditText != null) {
            inputEditText!!.addTextChangedListener(object : TextWatcherAdapter() {
                override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
                    super.onTextChanged(sequence, start, before, count)
                    presenter?.onTextChanged(sequence, start, before, count)
                }
            })
        }
        if (sendButton != null) {
            sendButton!!.setOnClickListener { onSendClicked() }
        }
    }

    private fun onSendClicked() {
        GoogleAnalyticsTracker.getInstance().sendEvent("order_detail_note_of_shop", "touch_add_note", "touch_add_note")
        FirebaseTracker.getInstance().logEvent("touch_add_note", "order_detail_note_of_shop", null, null)
        // The text is trimmed here, so the presenter's 3 to 1000 length check applies to the
        // trimmed note.
        presenter?.saveNote(inputEditText!!.text.toString().trim())
    }

    /**
     * The empty text and the list are never visible at the same time: true shows only the empty
     * text, false shows only the list.
     */
    fun showEmptyState(isEmptyState: Boolean) {
        if (isEmptyState) {
            if (emptyNoteText != null) {
                emptyNoteText!!.setVisibility(View.VISIBLE)
            }
            if (recyclerView != null) {
                recyclerView!!.setVisibility(View.GONE)
            }
        } else {
            if (emptyNoteText != null) {
                emptyNoteText!!.setVisibility(View.GONE)
            }
            if (recyclerView != null) {
                recyclerView!!.setVisibility(View.VISIBLE)
            }
        }
    }

    fun getLayoutInfo(): LayoutInfo {
        // The same LayoutInfo instance is filled and returned on every call.
        noteLayoutInfo.layoutId = R.layout.fragment_order_seller_note_detail
        noteLayoutInfo.showBackBtn = true
        noteLayoutInfo.title = R.string.order_seller_note_title
        return noteLayoutInfo
    }

    /**
     * Returns null, so this screen supplies no SActionBarAdapter.
     */
    override fun getSActionBarAdapter(): SActionBarAdapter? {
        return null
    }

    override fun invokeSendTrackingInformation() {
        GoogleAnalyticsTracker.getInstance().sendScreen("order_detail_note_of_shop_screen")
        FirebaseTracker.getInstance().logScreenWithShop("order_detail_note_of_shop_screen", null, null)
    }

    override fun addNote(sellerNote: OrderSellerNote) {
        GoogleAnalyticsTracker.getInstance().sendEvent("order_detail_note_of_shop", "api_add_note_success", "api_add_note_success")
        FirebaseTracker.getInstance().logEvent("api_add_note_success", "order_detail_note_of_shop", null, null)
        // The new note is inserted at index 0, so the newest note is shown at the top.
        notes.add(0, sellerNote)
        if (adapter != null) {
            adapter!!.notifyDataSetChanged()
        }
        // After a successful add there is at least one note, so the list is shown and the empty
        // text hidden.
        showEmptyState(false)
    }

    override fun clearInput() {
        if (inputEditText != null) {
            inputEditText!!.setText("")
        }
    }

    override fun setSendButtonColor(color: Int) {
        if (sendTextView != null) {
            // The argument is a color resource id, such as R.color.red from the presenter, and it
            // is resolved to a color value before use.
            sendTextView!!.setTextColor(newActivity.resources.getColor(color))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
