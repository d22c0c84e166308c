/*
 * Shows the product-added layout in a fragment whose host must implement
 * OnFragmentInteractionListener; onAttach enforces this before the view is created.
 */
package com.garlano.livestreamseller.ui.preview.fragment.product

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.garlano.livestreamseller.R

/**
 * A simple [Fragment] subclass.
 * Activities that contain this fragment must implement the
 * [ProductAddedFragment.OnFragmentInteractionListener] interface
 * to handle interaction events.
 */
class ProductAddedFragment : Fragment() {

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Checked on each attach, so adding this fragment to a host without the interface fails at
        // attach time rather than later.
        if (context !is OnFragmentInteractionListener) {
            throw RuntimeException("$context must implement OnFragmentInteractionListener")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            it.getString("param1")
            it.getString("param2")
        }
    }

    /**
     * attachToRoot is false because the fragment manager adds the returned view to the container
     * itself.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_product_added, container, false)
    }

    override fun onDetach() {
        super.onDetach()
    }

    /**
     * Declares no methods, so the host only has to name it in its supertype list.
     */
    interface OnFragmentInteractionListener {

    }
}
