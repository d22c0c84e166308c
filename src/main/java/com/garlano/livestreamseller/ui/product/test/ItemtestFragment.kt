/*
 * Shows the DummyContent items in a RecyclerView, as one column or a grid depending on the
 * column-count argument. The host context must implement ItemListener. It is captured in onAttach,
 * handed to the ItemAdapter when the view is built, and cleared in onDetach.
 */
package com.garlano.livestreamseller.ui.product.test

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garlano.livestreamseller.R
import com.garlano.livestreamseller.ui.product.test.dummy.DummyContent

class ItemtestFragment : Fragment() {

    /**
     * Stays 1 without arguments; arguments lacking the key make getInt return 0, which still gives
     * a single-column list.
     */
    private var columnCount = 1

    private var listener: ItemListener? = null

    interface ItemListener {
        fun onItemSelected(item: DummyContent.DummyItem?)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Fails at attach time if the host cannot receive selections.
        if (context is ItemListener) {
            listener = context
        } else {
            throw RuntimeException("$context must implement OnListFragmentInteractionListener")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            columnCount = it.getInt("column-count")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The layout root is expected to be the RecyclerView itself; otherwise the view is
        // returned with no adapter set.
        val view = inflater.inflate(R.layout.fragment_itemtest_list, container, false)

        // Set the adapter
        if (view is RecyclerView) {
            with(view) {
                // For example, column-count 3 gives a three-column GridLayoutManager, while 0 or 1
                // gives a vertical LinearLayoutManager.
                layoutManager = when {
                    columnCount <= 1 -> LinearLayoutManager(context)
                    else -> GridLayoutManager(context, columnCount)
                }
                adapter = ItemAdapter(DummyContent.items, listener)
            }
        }
        return view
    }

    override fun onDetach() {
        super.onDetach()
        // Only the fragment's own reference is cleared; an adapter built earlier keeps the
        // listener it was given.
        listener = null
    }
}
