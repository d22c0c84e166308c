/*
 * Supplies rows of InputAttributeDetail models, creating each holder with the adapter's current
 * editable flag. At each bind it connects the row's nested value adapter so that its changes go to
 * one registered listener. It also adds a delete click that removes the model and a value-field
 * click that is passed to the presenter. Both click handlers read editable when the click happens,
 * so updateModelListWithEditable changes click behaviour for existing rows as well.
 */
package com.garlano.module.features.product.attribute.input.detail.list

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.garlano.module.R
import com.garlano.module.features.base.adapter.recycler.ISDRecyclerAdapter
import com.garlano.module.features.base.adapter.recycler.SDRecyclerAdapter
import com.garlano.module.features.product.attribute.input.detail.InputAttributeDetail
import com.garlano.module.features.product.attribute.input.detail.InputAttributeDetailViewHolder
import com.garlano.module.features.product.attribute.input.value.InputAttributeValue

class InputAttributeDetailListRecyclerAdapter(

    context: Context,

    var editable: Boolean,

    itemList: MutableList<InputAttributeDetail>

) : SDRecyclerAdapter<InputAttributeDetail, InputAttributeDetailViewHolder>(context, itemList) {

    /**
     * Returns false for every result, whatever its code or success flag.
     */
    override fun onReceiveResult(message: String?, requestCode: Int, resultCode: Int, isSuccess: Boolean) = false

    /**
     * Holds a single listener, and a later registration replaces the earlier one.
     */
    var inputAttributeValueListChangedListener: InputAttributeValueListChangedListener? = null

    override fun onLayoutId(viewType: Int) = R.layout.layout_input_attribute_detail_item

    override fun onViewHolderPrepared(parent: ViewGroup, view: View?, viewType: Int): InputAttributeDetailViewHolder {

        // Expects the base adapter to pass an inflated view, and a null view throws here.
        return InputAttributeDetailViewHolder(parent.context, editable, view!!)
    }

    private fun setUpViewHolderInputAttributeValueListener(holder: InputAttributeDetailViewHolder, detail: InputAttributeDetail) {

        // Each change to a row's nested value list is sent on as the changed list to whichever
        // adapter-level listener is set when the change happens.
        holder.inputAttributeValueListRecyclerAdapter.addChangedListener(object : ISDRecyclerAdapter.ChangedListener<InputAttributeValue> {

            override fun onModelListChanged(modelListChanged: List<InputAttributeValue>) {

                inputAttributeValueListChangedListener?.onInputAttributeValueListChanged(modelListChanged)
            }
        })
    }

    private fun setUpViewHolderListener(holder: InputAttributeDetailViewHolder, detail: InputAttributeDetail) {

        presenter.handleAddClickListener(View.OnClickListener {

            // Removes the row only while the adapter is editable.
            if (editable) removeModel(detail)

        }, holder.itemView.findViewById(R.id.ibIconRightInputAttributeDetailItem))

        presenter.handleAddClickListener(View.OnClickListener {

            // Only rows whose own text cannot be typed report a field click to the presenter, and
            // only while the adapter is editable.
            if (editable && detail.editable.not()) {

                presenter.notifyClickModel(detail, holder, it)
            }

        }, holder.itemView.findViewById(R.id.etValueInputAttributeDetailItem))
    }

    fun addInputAttributeValueListChangedListener(inputAttributeValueListChangedListener: InputAttributeValueListChangedListener) {

        this.inputAttributeValueListChangedListener = inputAttributeValueListChangedListener
    }

    override fun onViewHolderInitializated(holder: InputAttributeDetailViewHolder, model: InputAttributeDetail, position: Int) {

        super.onViewHolderInitializated(holder, model, position)

        setUpViewHolderInputAttributeValueListener(holder, model)

        setUpViewHolderListener(holder, model)
    }

    /**
     * The flag is set before the refill, so holders created afterwards take the new value.
     */
    fun updateModelListWithEditable(editable: Boolean, modelList: List<InputAttributeDetail>) {

        this.editable = editable

        updateModelList(modelList)
    }

    /**
     * Receives the changed value list from any row's nested adapter.
     */
    interface InputAttributeValueListChangedListener {

        fun onInputAttributeValueListChanged(inputAttributeValues: List<InputAttributeValue>)
    }
}
