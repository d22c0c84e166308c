/*
 * Text view subclass that only sets compoundDrawablePadding to the padding_4 dimension in its
 * constructor, spacing any compound drawable from the text.
 */
package com.garlano.sdds_component.sddsComponent

import android.content.Context
import android.util.AttributeSet
import com.garlano.sdds_component.R

class SddsMedalStoreMd : SddsSendoTextView {

    //Costructor
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initAttributes(context, attrs)
    }

    private fun initAttributes(context: Context, attrs: AttributeSet?) {
        compoundDrawablePadding = context.resources.getDimension(R.dimen.padding_4).toInt()
    }
}
