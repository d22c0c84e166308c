/*
 * Backs an attribute-value search screen: it holds one AttributeDetail, filters that detail's
 * values by the typed query and pushes the result to the view, offering the typed text as a new
 * value when nothing matches. setAttributeDetailKeeper must run before any search or selection,
 * because both return early or do nothing while the kept detail is null. Selecting a value marks
 * it selected and adds it to the kept detail if its id is absent. The whole detail is then sent
 * back as JSON in an Intent.
 */
package com.garlano.module.features.product.attribute.search

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.garlano.module.R
import com.garlano.module.features.base.presenter.SDBasePresenter
import com.garlano.module.features.product.attribute.detail.AttributeDetail
import com.garlano.module.features.product.attribute.value.AttributeValue

class SearchAttributeValuePresenter<V: ISearchAttributeValue.View<AttributeValue>>(context: Context, view: V):
        SDBasePresenter<V>(context, view), ISearchAttributeValue.Presenter {

    /**
     * Shared by every handler and set only through setAttributeDetailKeeper, which prunes the
     * detail first.
     */
    private var mAttributeDetailKeeper: AttributeDetail? = null

    /**
     * Previous raw query, compared with the next one to detect a single-character deletion.
     */
    private var queryKeeper: String? = null

    /**
     * Drops custom values that are not selected, changing the passed detail in place.
     */
    fun handleClearAttributeValueIsRemoved(attributeDetail: AttributeDetail) {

        /* Define a list of indices to remove. */
        val removeIndexList = ArrayList<Int>()

        /* For each attribute value ... */
        for(index in 0 until attributeDetail.valueList.size) {
            val value = attributeDetail.valueList[index]
            if(value.isCustom && !value.selected) {
                removeIndexList.add(index)
            }
        }

        /* Remove the attribute values from the index list, starting from the last index. */
        removeIndexList.reversed().forEach { index ->
            if(index < attributeDetail.valueList.size) {
                // Indices were collected in ascending order and are removed from the highest down,
                // so each removal leaves the lower indices valid; for indices 1 and 3, removing 3
                // first keeps index 1 pointing at the same element.
                attributeDetail.valueList.removeAt(index)
            }
        }

    }

    override fun handleOnQueryTextChangeForAddAttributeValue(suppressMessage: Boolean, query: String?) {

        /* If there is no query or no attribute detail. */
        if(query == null || mAttributeDetailKeeper == null) return

        val searchText = query.trim().toString()

        /* Filter attribute values by search text. */
        val attributeValueList = mAttributeDetailKeeper?.valueList?.filter { it.name.trim().toString().contains(searchText, true) }?.toMutableList() ?: ArrayList()

        /* The name message is not shown when exactly one character was deleted. */
        val showAttributeNameMessage =  (queryKeeper?.length?.minus(query.length) == 1).not()

        /* Update query keeper. */
        queryKeeper = query

        // A new value is offered only when no name matches. An empty query matches every name, and
        // if the list is empty anyway, validation rejects the empty name, so nothing is added.
        // Example: a previous query "abc" and a query "ab" give 3 − 2 = 1, so the length message
        // is hidden; a null previous query always allows it.
        if(attributeValueList.size == 0 && validateAttributeValueName(suppressMessage, searchText, showAttributeNameMessage)) {

            /* Add the typed text as a new attribute value to the suggestion list. */
            attributeValueList.add(0, AttributeValue.generate(searchText))

        }

        // The filtered elements are the same objects held in the kept detail, so selecting one
        // later marks the stored entry.
        view.onRequestUpdateModelList(attributeValueList)

    }

    override fun handleSelectAttributeValue(attributeValue: AttributeValue) {

        // suppressMessage is false here, so an invalid name reports its message and nothing is
        // returned to the caller.
        if(validateAttributeValueName(false, attributeValue.name, true)) {

            // Stops only when the value is already selected; otherwise validateAttributeValueExist
            // has marked it selected and added it if new.
            if(validateAttributeValueExist(attributeValue, true)) return

            view.onRequestBack(prepareBackToEditAttributeDetailIntent())

        }

    }

    fun prepareBackToEditAttributeDetailIntent(): Intent {
        val intent = Intent()
        val bundle = Bundle()
        // serializeNulls writes null fields as explicit JSON nulls.
        val gson: Gson = GsonBuilder().serializeNulls().create()
        gson.toJson(mAttributeDetailKeeper).let {
            // An empty string leaves the intent without extras.
            if(it.isNotEmpty()) {
                bundle.putString("DATA", it)
                intent.putExtras(bundle)
            }
        }
        return intent
    }

    fun getAttributeDetailKeeper() = mAttributeDetailKeeper

    fun setAttributeDetailKeeper(attributeDetail: AttributeDetail) {
        handleClearAttributeValueIsRemoved(attributeDetail)
        mAttributeDetailKeeper = attributeDetail
    }

    /**
     * Returns true only when a value with the same id is already selected and suppressMessage is
     * true, after showing a message. With a null kept detail it returns false and changes nothing.
     * In every other case it sets selected on the passed value, appends that value when its id is
     * absent, and returns whether it was already selected.
     */
    fun validateAttributeValueExist(attributeValue: AttributeValue, suppressMessage: Boolean): Boolean {
        mAttributeDetailKeeper?.let { item ->
            val contain = item.valueList.indexOfFirst { it.id == attributeValue.id }.let { it != -1 }
            val selected = contain && item.valueList.firstOrNull { it.id == attributeValue.id }?.selected == true
            if(selected && suppressMessage) {
                view.onReceiveResult("Thuộc tính đã được chọn", 0, 0, false)
                return true
            }
            attributeValue.selected = true
            if(!contain) item.valueList?.add(attributeValue)
            return selected
        }
        return false
    }

    /**
     * Accepts names of 1 to 14 characters, matching the input length filter on the search screen;
     * a 15-character name fails the range check.
     */
    fun validateAttributeValueName(suppressMessage: Boolean, name: String, showAttributeNameMessage: Boolean): Boolean {
        val attributeValueNameLabel = "Tên giá trị thuộc tính"
        val attributeValueNameMinimum = 1
        val attributeValueNameMaximum = 14
        var attributeValueNameMessage = ""
        var attributeValueNameValidate = true
        when {
            /* If the attribute value name is empty. */
            name.isEmpty() -> {
                attributeValueNameMessage = "$attributeValueNameLabel không được để trống"
                attributeValueNameValidate = false
            }
            /* If the attribute value name length is outside <attributeValueNameMinimum>..<attributeValueNameMaximum> characters. */
            name.length !in attributeValueNameMinimum..attributeValueNameMaximum -> {
                attributeValueNameMessage = context.getString(R.string.message_param_up_to_and_minimum_character, attributeValueNameLabel, attributeValueNameMinimum, attributeValueNameMaximum)
                attributeValueNameValidate = false
            }
        }
        // Both flags must allow the message before it reaches the view; the validation result is
        // returned either way.
        if(showAttributeNameMessage && !suppressMessage) {
            view.onReceiveResult(attributeValueNameMessage, 0, 0, false)
        }
        return attributeValueNameValidate
    }

}
