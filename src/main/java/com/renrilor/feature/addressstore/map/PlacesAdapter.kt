/*
 * Backs the search results list: a Filter fetches Google Places autocomplete predictions for the
 * typed text, copies them into Prediction objects and swaps them in as the adapter's list. Each
 * row shows a prediction's primary and secondary text, and a tap reports the list and position to
 * PlaceSelectedListener. A pending auto-select flag makes the next bind report position 0 once,
 * without a tap.
 */
package com.renrilor.feature.addressstore.map

import android.content.Context
import android.graphics.Typeface
import android.text.style.StyleSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.places.AutocompleteFilter
import com.google.android.gms.location.places.Places
import com.google.android.gms.maps.model.LatLngBounds
import com.renrilor.R

import java.util.ArrayList
import java.util.concurrent.TimeUnit

class PlacesAdapter(private var context: Context, private val layoutResId: Int,
                    private val apiClient: GoogleApiClient, private var bounds: LatLngBounds?,
                    private val filter: AutocompleteFilter, private val listener: PlaceSelectedListener?)
    : RecyclerView.Adapter<PlacesAdapter.PredictionHolder>(), Filterable {


    /**
     * The owner sets this before a search, and the next onBindViewHolder call consumes it.
     */
    private var pendingAutoSelect: Boolean = false

    /**
     * List of predictions
     */
    private var predictions: ArrayList<Prediction>? = null


    /**
     * Gets list of predictions
     */
    fun getPredictions(): ArrayList<Prediction>? {
        return predictions
    }

    /**
     * Sets the list of predictions
     */
    fun setPredictions(predictions: ArrayList<Prediction>?) {
        this.predictions = predictions
    }

    /**
     * Fetches predictions according to the input
     */
    private fun fetchPredictions(input: CharSequence?): ArrayList<Prediction>? {
        if (apiClient.isConnected()) {
            Log.i(TAG, "Starting autocomplete query for: $input")
            val query = Places.GeoDataApi.getAutocompletePredictions(
                    apiClient, input.toString(),
                    bounds, filter)
            val set = query.await(60L, TimeUnit.SECONDS)
            val buffer = set
            val status = buffer.status

            if (!status.isSuccess()) {
                Log.e("", "Error getting autocomplete prediction API call: $status")
                buffer.release()
                return null
            }

            Log.i("", "Query completed. Received " + buffer.count + " predictions.")
            val iterator = buffer.iterator()

            val list = ArrayList<Prediction>(buffer.count)
            while (iterator.hasNext()) {
                val prediction = iterator.next()
                val placeId = prediction.placeId
                // Passing null as the style gives plain text with no highlighting of matched
                // spans.
                val fullText = prediction.getFullText(null)
                val primaryText = prediction.getPrimaryText(null)
                val secondaryText = prediction.getSecondaryText(null)
                list.add(Prediction(placeId, fullText, primaryText, secondaryText))
            }

            buffer.release()
            return list
        }
        Log.e("", "Google API client is not connected for autocomplete query.")
        return null
    }

    override fun getFilter(): Filter {

        return object : Filter() {
            override fun performFiltering(constraint: CharSequence?): FilterResults? {
                val results = FilterResults()
                // A null constraint returns count 0 without touching predictions. A failed fetch
                // publishes a null list, which getItemCount reports as 0.
                constraint?.let { constraint2 ->
                    val fetched = fetchPredictions(constraint2)
                    results.values = fetched
                    results.count = fetched?.size ?: 0
                }
                return results

            }

            override fun publishResults(p0: CharSequence, results: FilterResults?) {
                // count is never negative here, so any non-null result replaces the list,
                // including a null list from a failed fetch.
                if (results != null && results.count >= 0) {
                    @Suppress("UNCHECKED_CAST")
                    predictions = results.values as ArrayList<Prediction>?
                    this@PlacesAdapter.notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * A null list, before any search or after a failed one, shows no rows.
     */
    override fun getItemCount() = predictions?.size ?: 0

    override fun onBindViewHolder(mPredictionHolder: PredictionHolder, position: Int) {
        val item = predictions?.get(position)
        mPredictionHolder.nameView.text = item?.getPrimaryText().toString()
        mPredictionHolder.addressView.text = predictions?.get(position)?.getSecondaryText().toString()

        // The listener gets the whole current list and the position captured at bind time.
        mPredictionHolder.root.setOnClickListener {
            listener?.onPlaceSelected(predictions, position)
        }

        // Fires once, because the flag is cleared first, so later binds and rebinds do not select
        // again. It always reports index 0, whichever row is bound first.
        if (pendingAutoSelect) {
            pendingAutoSelect = false
            listener?.onPlaceSelected(predictions, 0)
        }
    }

    fun setPendingAutoSelect(pending: Boolean) {
        pendingAutoSelect = pending
    }


    override fun onCreateViewHolder(viewGroup: ViewGroup, position: Int): PredictionHolder {
        // The inflated layout must contain the three itemAddress ids that PredictionHolder looks
        // up, and its root view must be a LinearLayout.
        val mLayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        return PredictionHolder(mLayoutInflater.inflate(layoutResId, viewGroup, false))
    }

    interface PlaceSelectedListener {
        fun onPlaceSelected(predictions: ArrayList<Prediction>?, position: Int)
    }


    /**
     * ViewHolder which represents prediction
     */
    inner class PredictionHolder(root: View) : RecyclerView.ViewHolder(root) {
        val root: LinearLayout = root.findViewById(R.id.itemAddress_root)
        val addressView: TextView = root.findViewById(R.id.itemAddress_tvFullAddress)
        val nameView: TextView = root.findViewById(R.id.itemAddress_tvName)
    }

    /**
     * An inner class, so each instance holds a reference to its adapter; placeId feeds the place
     * lookup in the listener.
     */
    inner class Prediction(placeId: String?, description: CharSequence, primaryText: CharSequence, secondText: CharSequence) {

        private var placeId: String? = placeId

        private var description: CharSequence = description

        private var primaryText: CharSequence = primaryText

        fun getPrimaryText(): CharSequence {
            return primaryText
        }


        private var secondaryText: CharSequence = secondText

        fun getSecondaryText(): CharSequence {
            return secondaryText
        }


        /**
         * Returns place id
         */
        fun getPlaceId(): String? {
            return placeId
        }

        /**
         * Returns the full prediction text, which was passed in as description.
         */
        override fun toString(): String {
            return description.toString()
        }

    }


    companion object {
        private const val TAG = "PlaceAutocomplete"

        private val STYLE_BOLD = StyleSpan(Typeface.BOLD)

    }
}
