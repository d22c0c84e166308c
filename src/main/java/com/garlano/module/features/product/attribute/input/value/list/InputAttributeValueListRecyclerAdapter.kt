/*
 * Recycler adapter for a list of InputAttributeValue rows. It creates the holders, passes its
 * isCanUploadImage flag to each one, and on bind attaches click listeners through the presenter.
 * Remove and pick-image clicks do not call back directly. Instead they write a value to
 * SDStorageHelper under a FlagConstant key and then call storageUp on a paired flag key, for
 * whatever reads those keys. Clicks do nothing unless editable is true.
 */
package com.garlano.module.features.product.attribute.input.value.list

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.google.gson.Gson
import com.garlano.module.R
import com.garlano.module.features.common.FlagConstant
import com.garlano.module.features.base.adapter.recycler.SDRecyclerAdapter
import com.garlano.module.features.product.attribute.input.value.InputAttributeValue
import com.garlano.module.features.product.attribute.input.value.InputAttributeValueViewHolder
import com.garlano.module.features.utilities.helper.SDStorageHelper

class InputAttributeValueListRecyclerAdapter(
        context: Context,
        val editable : Boolean,
        itemList: MutableList<InputAttributeValue>
) : SDRecyclerAdapter<InputAttributeValue, InputAttributeValueViewHolder>(context, itemList) {
    /**
     * This is read only when a holder is created, so changing it later leaves holders that already
     * exist unchanged.
     */
    var isCanUploadImage : Boolean = false

    override fun onViewHolderPrepared(parent: ViewGroup, view: View?, viewType: Int): InputAttributeValueViewHolder {
        val viewHolder = InputAttributeValueViewHolder(parent.context, view!!)
        viewHolder.isCanUploadImage = isCanUploadImage
        return viewHolder
    }

    /**
     * When userAction is true, the model's JSON is stored before the remove flag is raised. In
     * every case the image URL is cleared and the value is deselected before the row leaves the
     * list.
     */
    fun handleRemoveModel (model : InputAttributeValue, userAction : Boolean) {
        if (userAction) {
            SDStorageHelper.storage(context,
                    FlagConstant.REQUEST_REMOVE_ATTRIBUTE_VALUE_JSON, Gson().toJson(model))
            SDStorageHelper.storageUp(context,
                    FlagConstant.REQUEST_REMOVE_ATTRIBUTE_VALUE_FLAG)
        }
        model.clearImageUrl()
        model.value?.selected = false
        removeModel(model)
    }

    override fun onLayoutId(viewType: Int): Int {
        return R.layout.layout_input_attribute_value_item
    }

    override fun updateModelList(modelList: List<InputAttributeValue>) {
        presenter.handleUpdateModelList(this, modelList)
    }

    override fun onViewHolderInitializated(holder: InputAttributeValueViewHolder, model: InputAttributeValue, position: Int) {
        super.onViewHolderInitializated(holder, model, position)

        // Both remove icons run the same action, and the holder makes only one of them visible at
        // a time.
        val clickIv = View.OnClickListener {
            if (editable) {
                handleRemoveModel(model, true)
            }
        }
        presenter.handleAddClickListener(clickIv, holder.itemView.findViewById(R.id.ibIconBottomInputAttributeValueItem))

        val clickIvRi = View.OnClickListener {
            if (editable) {
                handleRemoveModel(model, true)
            }
        }
        presenter.handleAddClickListener(clickIvRi, holder.itemView.findViewById(R.id.ibIconRightInputAttributeValueItem))

        val clickIu = View.OnClickListener {
            if (editable) {
                // The stored model key tells the reader which row the image is being picked for.
                SDStorageHelper.storage(context,
                        FlagConstant.REQUEST_PICK_IMAGE_TO_EDIT_KEY, model.modelKey())
                SDStorageHelper.storageUp(context,
                        FlagConstant.REQUEST_PICK_IMAGE_TO_EDIT_FLAG)
            }
        }
        presenter.handleAddClickListener(clickIu, holder.itemView.findViewById(R.id.ibUploadImageInputAttributeValueItem))

        presenter.handleAddClickModelListener(model, holder, holder.itemView)


    }

    override fun onReceiveResult(message: String?, requestCode: Int, resultCode: Int, isSuccess: Boolean): Boolean {
        return false
    }





}
