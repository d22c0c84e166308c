/*
 * Lists order statuses in a RecyclerView and marks the row whose id matches the StatusSelector's
 * selected id. A click writes the id and name into the selector and notifies its listeners. The
 * listener registered in init then rebinds every row, so the indicator moves. setRecyclerView must
 * be called before any click or setSelector, because both use recyclerView with !!. A click also
 * needs a non-null selector.
 */
package com.garlano.seller.order.features.view.listing

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garlano.seller.core.helper.ThreadUtils
import com.garlano.seller.order.R
import com.garlano.seller.order.features.model.OrderStatus

class StatusSortAdapter(
    context: Context?,
    private val statuses: ArrayList<OrderStatus>,
    selector: StatusSelector?
) : RecyclerView.Adapter<StatusSortAdapter.StatusViewHolder>() {

    /**
     * Local copies of the selection, changed only by clicks and restoreSelection; selectedPosition
     * is used only for scrolling.
     */
    private var selectedPosition = 1
    private var selectedId = 2

    private var recyclerView: RecyclerView? = null
    private var clickEnabled = true
    private var selectionListener: Runnable? = null
    private var selector: StatusSelector? = selector

    init {
        // Registers only with the selector given to the constructor; setSelector adds no listener.
        selector?.addListener(object : StatusSelector.UpdateListener {
            override fun update() {
                notifyDataSetChanged()
            }
        })
    }

    /**
     * Returns index 1 when no id matches. Example: with ids [1, 2, 3], id 3 gives 2 and id 9 gives
     * 1.
     */
    private fun findPositionById(id: Int): Int {
        for (i in statuses.indices) {
            if (statuses[i].id == id)
                return i
        }
        return 1
    }

    private fun getStatusAt(pos: Int) = statuses[pos]

    override fun getItemCount() = statuses.size

    fun addStatus(status: OrderStatus) {
        statuses.add(status)
    }

    fun setClickEnabled(enabled: Boolean) {
        clickEnabled = enabled
        notifyDataSetChanged()
    }

    /**
     * The selector is updated and rows rebound before the scroll. selectionListener runs only when
     * the id differs from the last tracked selectedId.
     */
    private fun onItemClicked(item: OrderStatus, position: Int, view: View) {
        if (!clickEnabled) return
        selector?.setSelectedId(item.id)
        selector?.setSelectedName(item.name)
        selector!!.notifyListeners()

        recyclerView!!.smoothScrollToPosition(position)
        // Example: with selectedId 2, clicking id 2 again still scrolls but does not run
        // selectionListener.
        if (item.id == selectedId) return // Selected same item

        selectionListener?.run()
        selectedId = item.id
    }

    override fun onBindViewHolder(holder: StatusViewHolder, position: Int) {
        val item = getStatusAt(position)

        val titleView = holder.titleView
        titleView?.text = item.display

        val indicatorView = holder.indicatorView
        if (indicatorView != null) {
            // With a null selector the comparison is false, so no row shows the indicator.
            val shouldBeVisible = item.id == selector?.getSelectedId()
            indicatorView.visibility = if (shouldBeVisible) View.VISIBLE else View.GONE
        }

        // The position is captured at bind time and reused by the click.
        holder.itemView?.setOnClickListener {
            onItemClicked(item, position, it)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StatusViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.fragment_order_listing_sort_item, parent, false)
        return StatusViewHolder(view)
    }

    /**
     * Keeps the last status only when its id appears in allowStatus. Example: last id 5 with [1,
     * 5] is kept; with [1, 2] it is removed. An empty allowStatus always removes it. The adapter
     * is not notified.
     */
    fun removeLastIfAbsent(allowStatus: IntArray) {
        var isExits = false
        allowStatus.forEach {
            if(statuses[statuses.size-1].id == it) isExits=true
        }
        if(!isExits) {
            statuses.removeAt(statuses.size-1)
        }
    }

    open class StatusViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The as? casts give null when the view is missing or of another type, and
         * onBindViewHolder skips null views.
         */
        val titleView = itemView.findViewById(R.id.txt_title) as? TextView
        val indicatorView = itemView.findViewById(R.id.v_active) as? View
    }

    fun setOnSelectionChanged(runnable: Runnable?) {
        selectionListener = runnable
    }

    fun setRecyclerView(rv: RecyclerView?) {
        recyclerView = rv
    }

    /**
     * Rebinds at once. After a 200 ms delay it syncs the local selection and scrolls to it.
     */
    fun setSelector(selector: StatusSelector?) {
        this.selector = selector
        notifyDataSetChanged()

        ThreadUtils.runDelayed({
            restoreSelection()
        }, 200)
    }

    /**
     * Syncing selectedId keeps a later click on the same status from firing selectionListener.
     */
    private fun restoreSelection() {
        selector?.also {
            val id = it.getSelectedId()
            selectedPosition = findPositionById(id)
            selectedId = id

            recyclerView!!.smoothScrollToPosition(selectedPosition)
        }
    }
}
