/*
 * Binds one InputAttributeDetail to a row: a delete icon for custom models, the name label, a text
 * field that stores typed text in the model when the model is editable, and a horizontal list of
 * the detail's selected values. onViewHolderInitializated runs the four setup steps in that order.
 * The nested adapter is created once per holder and refilled at each bind. The holder's editable
 * flag goes to that adapter, while the model's own editable flag controls the text field.
 */
package com.garlano.module.features.product.attribute.input.detail

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.garlano.module.R
import com.garlano.module.features.base.component.SDEditText
import com.garlano.module.features.base.component.SDImageButton
import com.garlano.module.features.base.component.SDRecyclerView
import com.garlano.module.features.base.component.SDTextView
import com.garlano.module.features.base.view.holder.SDViewHolder
import com.garlano.module.features.product.attribute.input.value.InputAttributeValue
import com.garlano.module.features.product.attribute.input.value.list.InputAttributeValueListRecyclerAdapter

class InputAttributeDetailViewHolder(

    context: Context,

    val editable: Boolean,

    itemView: View

) : SDViewHolder<InputAttributeDetail>(context, itemView) {

    /**
     * Backing field for the getter below, and null until that getter is first read.
     */
    var mInputAttributeValueListRecyclerAdapter: InputAttributeValueListRecyclerAdapter? = null

    // The watcher of the model bound last, dropped when the holder is bound again
    private var mValueTextWatcher: TextWatcher? = null

    // Created on first access and reused afterwards
    val inputAttributeValueListRecyclerAdapter: InputAttributeValueListRecyclerAdapter
        get() {

            if (mInputAttributeValueListRecyclerAdapter == null) {

                mInputAttributeValueListRecyclerAdapter = InputAttributeValueListRecyclerAdapter(context, editable, mutableListOf())
            }

            // Non-null here because the branch above assigns it when it is missing.
            return mInputAttributeValueListRecyclerAdapter as InputAttributeValueListRecyclerAdapter
        }

    fun setUpViewHolderIconRightImageButton(model: InputAttributeDetail) {

        itemView.findViewById<SDImageButton>(R.id.ibIconRightInputAttributeDetailItem).apply {

            // Only custom models show the delete icon, and other rows use GONE so the icon takes
            // no space.
            if (model.isCustom) {

                setImageDrawable(ContextCompat.getDrawable(this@InputAttributeDetailViewHolder.context, R.drawable.ic_delete_gray_24px))

                visibility = View.VISIBLE

            } else {

                visibility = View.GONE
            }
        }
    }

    fun setUpViewHolderNameTextView(model: InputAttributeDetail) {

        itemView.findViewById<SDTextView>(R.id.tvNameInputAttributeDetailItem).text = model.name
    }

    fun setUpViewHolderValueEditText(model: InputAttributeDetail) {

        itemView.findViewById<SDEditText>(R.id.etValueInputAttributeDetailItem).apply {

            // Removing the earlier watcher first keeps a recycled holder from writing typed text
            // into the model it showed before.
            mValueTextWatcher?.let { removeTextChangedListener(it) }

            // A non-editable model gets no watcher, so text in this field never changes its
            // valueKeeper.
            if (model.editable)

                setUpViewHolderValueEditTextListener(this, model)

            // Limits the field to 14 characters.
            filters += InputFilter.LengthFilter(14)

            // Non-editable models cannot take focus, so no keyboard opens, but clicks still reach
            // the adapter's click handler.
            isFocusable = model.editable

            isFocusableInTouchMode = model.editable
        }
    }

    fun setUpViewHolderValueEditTextListener(editText: EditText, model: InputAttributeDetail) {

        editText.addTextChangedListener(object : TextWatcher {

            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                // Each change stores the whole current text, not only the inserted part.
                model.valueKeeper = s.toString()
            }
        }.also { mValueTextWatcher = it })
    }

    fun setUpViewHolderValueRecyclerView(model: InputAttributeDetail) {

        itemView.findViewById<SDRecyclerView>(R.id.rvValueInputAttributeDetailItem).apply {

            // The upload flag is set before the adapter is attached and refilled, so the refilled
            // rows see the value for this model.
            inputAttributeValueListRecyclerAdapter.isCanUploadImage = model.isCanUploadImage()

            adapter = inputAttributeValueListRecyclerAdapter

            layoutManager = LinearLayoutManager(

                this@InputAttributeDetailViewHolder.context,

                LinearLayoutManager.HORIZONTAL,

                false
            )

            updateInputAttributeValueList(model)
        }
    }

    /**
     * Keeps only selected values, each wrapped with its own name, so values A (selected), B and C
     * (selected) give [A, C]. When the detail or its valueList is null, the adapter is not updated
     * and keeps its previous list.
     */
    fun updateInputAttributeValueList(model: InputAttributeDetail) {

        model.detail?.valueList?.run {

            mutableListOf<InputAttributeValue>().apply {

                for (value in this@run) {

                    if (value.selected) add(InputAttributeValue(value.name, value))
                }

                inputAttributeValueListRecyclerAdapter.updateModelList(this)
            }
        }
    }

    /**
     * The value field is set up before the nested list, and the nested list is refilled last.
     */
    override fun onViewHolderInitializated(model: InputAttributeDetail, position: Int) {

        super.onViewHolderInitializated(model, position)

        setUpViewHolderIconRightImageButton(model)

        setUpViewHolderNameTextView(model)

        setUpViewHolderValueEditText(model)

        setUpViewHolderValueRecyclerView(model)
    }
}
