/*
 * Validates a new attribute name and hands the result back to its view.
 * handleOnClickAddAttributeDetail trims the name, checks that it is non-empty and within the
 * length limits, then compares it case-insensitively against the existing names. Each failure
 * sends a message through onReceiveResult. Success sends an intent carrying the name under "DATA"
 * through onRequestBack.
 */
package com.garlano.module.features.product.attribute.add

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.garlano.module.R
import com.garlano.module.features.base.presenter.SDBasePresenter
import com.garlano.module.features.product.ProductConstant

import java.util.Locale

class AddAttributeDetailPresenter<V: IAddAttributeDetail.View>(context: Context, view: V): SDBasePresenter<V>(context, view), IAddAttributeDetail.Presenter {
    // region function public

    fun prepareBackToEditAttributeDetailIntent(nameAttribute: String): Intent {
        val intent = Intent()

        val bundle = Bundle()
        // Uses the same "DATA" key the activity reads its existing-name list from.
        bundle.putString("DATA", nameAttribute)
        intent.putExtras(bundle)

        return intent
    }

    fun validateAttributeValueExist(attributeName: String, currentAttributeNameList: List<String>): Boolean {

        var isExist = false

        val formatCurrentAttributeNameList = ArrayList<String>(currentAttributeNameList.size)
        for (currentAttributeName in currentAttributeNameList) {
            // Both sides are trimmed and lowercased with the default locale, so " Color" matches
            // an existing "color".
            val formatCurrentAttributeValueName = currentAttributeName.trim().lowercase(Locale.getDefault())
            formatCurrentAttributeNameList.add(formatCurrentAttributeValueName)
        }

        // cat chuoi
        val formatAttributeValueName = attributeName.trim().lowercase(Locale.getDefault())
        if (formatCurrentAttributeNameList.contains(formatAttributeValueName)) {
            view.onReceiveResult(
                    context.getString(R.string.message_param_already_exists, "Tên thuộc tính"),
                    0,
                    0,
                    false
            )
            isExist = true
        }

        return isExist
    }

    fun validateAttributeValueName(attributeName: String, isRecursive: Boolean, isNotify: Boolean): Boolean {
        var isValid = true
        var message = ""

        if (attributeName.isEmpty()) {
            isValid = false
            message = "Tên thuộc tính không được để trống"
        } else if (attributeName.length < ProductConstant.LENGTH_OF_ATTRIBUTE_NAME_MIN || attributeName.length > ProductConstant.LENGTH_OF_ATTRIBUTE_NAME_MAX) {
            isValid = false
            message = context.getString(
                    R.string.message_param_up_to_and_minimum_character, "Tên bộ thuộc tính",
                    ProductConstant.LENGTH_OF_ATTRIBUTE_NAME_MIN,
                    ProductConstant.LENGTH_OF_ATTRIBUTE_NAME_MAX
            )
        }

        // Notification depends only on these two flags, not on whether the checks passed;
        // recursive calls never notify.
        if (isNotify && !isRecursive) {
            view.onReceiveResult(message, 0, 0, false)
        }

        return isValid
    }

    // endregion

    // region function public override

    override fun handleOnClickAddAttributeDetail(attributeName: String, currentAttributeNameList: List<String>) {
        // check length end require value
        val formatName = attributeName.trim()
        // The trimmed name is what gets validated and returned, so surrounding spaces never reach
        // the result intent.
        if (validateAttributeValueName(formatName, false, true)) {
            // check value exist
            if (!validateAttributeValueExist(formatName, currentAttributeNameList)) {
                // Reached only when the name is valid and not already present; any failure has
                // already notified the view.
                view.onRequestBack(prepareBackToEditAttributeDetailIntent(formatName))
            }
        }
    }

    // endregion
}
