/*
 * Image view that shows one of two drawables depending on an ACTIVE or INACTIVE state. Call
 * initResource before setState, because both resource ids start at 0 and setState applies the
 * chosen id at once. The view starts INACTIVE, but no image is set until the first setState.
 */
package com.renrilor.view.chat.customview

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

class ButtonChat : AppCompatImageView {

    enum class STATE {
        ACTIVE,
        INACTIVE
    }

    private var mInactiveResource: Int = 0
    private var mActiveResource: Int = 0
    private var mState = STATE.INACTIVE

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init()
    }

    private fun init() {
        mState = STATE.INACTIVE
    }

    /**
     * The state is stored first, then the drawable id kept for that state is applied.
     */
    private fun switchState(state: STATE) {
        mState = state
        when (state) {
            STATE.INACTIVE -> {
                setImageResource(mInactiveResource)
            }
            STATE.ACTIVE -> {
                setImageResource(mActiveResource)
            }
        }
    }

    fun initResource(resIn: Int, resAc: Int) {
        mInactiveResource = resIn
        mActiveResource = resAc
    }

    fun setState(state: STATE) {
        switchState(state)
    }
}
