/*
 * An empty LinearLayout with only the two standard view constructors and no behavior of its own.
 */
package com.renrilor.view.chat.item

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

class WidgetChatBotNotImplement : LinearLayout {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
}
