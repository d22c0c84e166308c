/*
 * Wide variant of SddsBigBtnLabel; both constructors defer to the parent and then to
 * initAttributes, whose body is empty, so it behaves like its parent.
 */
package com.garlano.sdds_component.sddsComponent

import android.content.Context
import android.util.AttributeSet

class SddsBtnWide : SddsBigBtnLabel {

    constructor(context: Context) : super(context) {
        initAttributes(context, null)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initAttributes(context, attrs)
    }

    private fun initAttributes(context: Context, attrs: AttributeSet?) {

    }

}
