/*
 * Fills, reads and restyles a reusable input layout by looking up fixed child ids (title, edit
 * text, spinner, right button, right image button, error icon and text, outlined box) inside a
 * given root view. Each Activity-based overload resolves the root with findViewById and passes it
 * to the View-based one, so a missing root becomes null and each step then does nothing. The
 * makeInputLayoutType variants only choose an input type and right-hand image button behaviour for
 * the general makeInputLayout. Error styling can be applied once, or set to rerun on each text
 * change through a TextWatcher.
 */
package com.garlano.module.features.sds

import android.app.Activity
import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import android.widget.LinearLayout

import androidx.annotation.IdRes
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat

import com.garlano.module.R
import com.garlano.module.features.utilities.helper.SDEditTextHelper

class SDSManager {

    companion object {

        /**
         * Lazily created; PUBLICATION mode lets concurrent first accesses each build an
         * SDSManager, but only one result is kept and returned from then on.
         */
        val instance: SDSManager by lazy(mode = LazyThreadSafetyMode.PUBLICATION) {
            SDSManager()
        }

        fun queryContentInputLayout(
            sender: Activity,
            @IdRes idRes: Int
        ): String {
            return SDSManager.queryContentInputLayout(
                sender.findViewById<View>(idRes)
            )
        }

        /**
         * Returns the edit text's current text, or an empty string when the root is null or holds
         * no etInputLayout child.
         */
        fun queryContentInputLayout(
            itemView: View?
        ): String {
            return itemView?.let {
                queryEditTextInputLayout(it)?.let { editText -> editText.text.toString() }
            } ?: ""
        }

        fun queryEditTextInputLayout(
            sender: Activity,
            @IdRes idRes: Int
        ): AppCompatEditText? {
            return queryEditTextInputLayout(
                sender.findViewById<View>(idRes)
            )
        }

        /**
         * All edit-text lookups in this class go through this method, so the etInputLayout id is
         * the single place that ties them to the layout.
         */
        fun queryEditTextInputLayout(
            itemView: View?
        ): AppCompatEditText? {
            return itemView?.findViewById<AppCompatEditText>(R.id.etInputLayout)
        }

        fun querySpinnerInputLayout(
            sender: Activity,
            @IdRes idRes: Int
        ): AppCompatSpinner? {
            return SDSManager.querySpinnerInputLayout(
                sender.findViewById<View>(idRes)
            )
        }

        /**
         * Returns null when the root has no spinnerInputLayout child; makeInputLayout uses that
         * null to decide whether typing is allowed.
         */
        fun querySpinnerInputLayout(
            itemView: View?
        ): AppCompatSpinner? {
            return itemView?.findViewById<AppCompatSpinner>(R.id.spinnerInputLayout)
        }

        fun makeInputLayoutClear(
            sender: Activity?,
            @IdRes idRes: Int
        ) = makeInputLayoutClear(sender?.findViewById<View>(idRes))

        /**
         * Delegates to SDEditTextHelper with the looked-up edit text, which is null when the root
         * or the child is missing.
         */
        fun makeInputLayoutClear(
            itemView: View?
        ) = SDEditTextHelper.clear(queryEditTextInputLayout(itemView))

        fun makeInputLayoutAddText(
            sender: Activity?,
            @IdRes idRes: Int,
            text: String
        ) = makeInputLayoutAddText(sender?.findViewById<View>(idRes), text)

        fun makeInputLayoutAddText(
            itemView: View?,
            content: String?
        ) = SDEditTextHelper.addText(queryEditTextInputLayout(itemView), content)

        /**
         * The view found by idRes is the layout root, not the edit text itself.
         */
        fun makeInputLayout(
            hint: String,
            inputType: Int?,
            sender: Activity,
            @IdRes idRes: Int,
            title: String
        ) = makeInputLayout(hint, inputType, sender.findViewById<View>(idRes), title)

        fun makeInputLayout(
            hint: String,
            inputType: Int?,
            itemView: View?,
            title: String
        ) = makeInputLayout(hint, inputType, null, null, itemView, title)

        /**
         * Central setup: sets the title, always sets the hint but applies inputType only when it
         * is non-null, wires the optional right-hand controls, then sets editability. Each
         * listener's onPrepareComponent runs once here, and the click handler is attached to the
         * view it returns; the click passes the edit text looked up at setup time, which may be
         * null.
         */
        fun makeInputLayout(
            hint: String,
            inputType: Int?,
            onButtonRightInputLayout: OnInputComponentListener<AppCompatButton>?,
            onImageButtonRightInputLayout: OnInputComponentListener<AppCompatImageButton>?,
            itemView: View?,
            title: String
        ) {

            itemView?.apply {

                findViewById<AppCompatTextView>(R.id.tvTitleInputLayout)?.also {
                    it.text = title
                }

                // Looked up once and captured by both click handlers below.
                val editText = queryEditTextInputLayout(this)
                editText?.also { et ->
                    inputType?.also {
                        et.inputType = it
                    }
                    et.hint = hint
                }

                onButtonRightInputLayout?.also { listener ->
                    findViewById<AppCompatButton>(R.id.btnRightInputLayout)
                        ?.also { btnRight ->
                            listener.onPrepareComponent(btnRight)
                                .setOnClickListener {
                                    listener.onClickComponent(editText, it as AppCompatButton)
                                }
                        }
                }

                onImageButtonRightInputLayout?.also { listener ->
                    findViewById<AppCompatImageButton>(R.id.ibRightInputLayout)
                        ?.also { ivRight ->
                            listener.onPrepareComponent(ivRight)
                                .setOnClickListener {
                                    listener.onClickComponent(editText, it as AppCompatImageButton)
                                }
                        }
                }

                // This also re-enables the edit text on layouts without a spinner, so calling
                // makeInputLayout undoes an earlier makeInputLayoutEnabled(false).
                val spinner = querySpinnerInputLayout(this)

                // Typing is only allowed when the layout holds no spinner
                editText?.isEnabled = spinner == null
            }
        }

        /**
         * Password field: text class with the password variation, plus an eye-icon image button
         * that starts closed; with a null context this code neither gives the button an icon nor
         * makes it visible.
         */
        fun makeInputLayoutTypePassword(
            context: Context?,
            hint: String,
            itemView: View?,
            title: String
        ) {
            return makeInputLayout(
                hint,
                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD,
                null,
                object : OnInputComponentListener<AppCompatImageButton> {
                    override fun onClickComponent(text: AppCompatEditText?, sender: AppCompatImageButton) {
                        if (text != null && context != null) {
                            // The icon is chosen from the state before toggling: if the password
                            // is currently shown, the open-eye icon is set, otherwise the
                            // closed-eye one, and only then is the visibility toggled.
                            if (SDEditTextHelper.isPasswordShowed(text))
                                sender.setImageDrawable(
                                    ContextCompat.getDrawable(context, R.drawable.ic_eye_open_gray_16px)
                                )
                            else
                                sender.setImageDrawable(
                                    ContextCompat.getDrawable(context, R.drawable.ic_eye_close_gray_16px)
                                )
                        }
                        // Runs even when the edit text or the context is null; only the icon
                        // change is guarded.
                        SDEditTextHelper.togglePassword(text)
                    }

                    override fun onPrepareComponent(target: AppCompatImageButton): AppCompatImageButton {
                        context?.also {
                            target.setImageDrawable(ContextCompat.getDrawable(it, R.drawable.ic_eye_close_gray_16px))
                            target.visibility = View.VISIBLE
                        }
                        return target
                    }
                },
                itemView,
                title
            )
        }

        /**
         * Keeps a text input type but shows a chevron image button whose click does nothing;
         * editing is disabled only if the layout also contains a spinner child.
         */
        fun makeInputLayoutTypeSpinner(
            context: Context?,
            hint: String,
            itemView: View?,
            title: String
        ) = makeInputLayout(
            hint,
            InputType.TYPE_CLASS_TEXT,
            null,
            object : OnInputComponentListener<AppCompatImageButton> {
                override fun onPrepareComponent(target: AppCompatImageButton): AppCompatImageButton {
                    context?.also {
                        target.setImageDrawable(ContextCompat.getDrawable(it, R.drawable.ic_chevron_bottom_16px))
                        target.visibility = View.VISIBLE
                    }
                    return target
                }

                override fun onClickComponent(text: AppCompatEditText?, sender: AppCompatImageButton) = Unit
            },
            itemView,
            title
        )

        fun makeInputLayoutTypeText(
            hint: String,
            itemView: View?,
            title: String
        ) = makeInputLayout(
            hint,
            InputType.TYPE_CLASS_TEXT,
            null,
            null,
            itemView,
            title
        )

        /**
         * The decimal flag lets the number keyboard accept a fractional part, for example 12.5.
         */
        fun makeInputLayoutTypeNumber(
            hint: String,
            itemView: View?,
            title: String
        ) = makeInputLayout(
            hint,
            InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL,
            null,
            null,
            itemView,
            title
        )

        fun makeInputLayoutTypeEmail(
            hint: String,
            itemView: View?,
            title: String
        ) = makeInputLayout(
            hint,
            InputType.TYPE_CLASS_TEXT or
                    InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS,
            null,
            null,
            itemView,
            title
        )

        /**
         * Does nothing when either the root or the context is null. The red state needs both error
         * and isRedColorError to be true; any other combination hides the alert icon and uses
         * gray500 for the text and gray200 for the message. The message is set in every case.
         */
        fun makeInputLayoutError(
            context: Context?,
            error: Boolean,
            isRedColorError: Boolean,
            message: String,
            itemView: View?
        ) {

            itemView?.run {

                context?.also { context ->

                    findViewById<AppCompatImageView>(R.id.ivAlertErrorInputLayout)
                        ?.let {

                            if (error && isRedColorError)
                                it.visibility = View.VISIBLE
                            else
                                it.visibility = View.GONE
                        }

                    queryEditTextInputLayout(this)?.also {
                        if (error && isRedColorError)
                            it.setTextColor(ContextCompat.getColor(context, R.color.red500))
                        else
                            it.setTextColor(ContextCompat.getColor(context, R.color.gray500))
                    }

                    findViewById<AppCompatTextView>(R.id.tvErrorInputLayout)
                        ?.let {
                            it.text = message

                            if (error && isRedColorError)
                                it.setTextColor(ContextCompat.getColor(context, R.color.red500))
                            else
                                it.setTextColor(ContextCompat.getColor(context, R.color.gray200))
                        }

                    // The outlined box and the right image button are only changed in the red
                    // state, so a later call with error false leaves the red background and the
                    // hidden button as they were.
                    findViewById<LinearLayout>(R.id.llOutlinedBoxInputLayout)
                        ?.let {
                            if (error && isRedColorError) {
                                it.background = ContextCompat.getDrawable(
                                    context,
                                    R.drawable.bg_sds_input_text_layout_red_box
                                )
                            }
                        }

                    findViewById<AppCompatImageButton>(R.id.ibRightInputLayout)
                        ?.let {
                            if (error && isRedColorError) {
                                it.visibility = View.GONE
                            }
                        }
                }
            }
        }

        /**
         * This overload always asks for the red style, so here error alone decides the red state.
         */
        fun makeInputLayoutError(
            context: Context?,
            error: Boolean,
            message: String,
            sender: Activity?,
            @IdRes idRes: Int
        ) = makeInputLayoutError(
            context,
            error,
            true,
            message,
            sender?.findViewById<View>(idRes)
        )

        fun makeInputLayoutEnabled(
            isEnabled: Boolean,
            sender: Activity?,
            @IdRes idRes: Int
        ) = makeInputLayoutEnabled(isEnabled, sender?.findViewById<View>(idRes))

        /**
         * Only the edit text is toggled; the spinner and right-hand buttons keep their state.
         */
        fun makeInputLayoutEnabled(

            isEnabled: Boolean,
            itemView: View?
        ) {
            queryEditTextInputLayout(itemView)?.isEnabled = isEnabled
        }

        /**
         * Each call adds another TextWatcher to the edit text, and the error, colour and message
         * values are fixed at the time of the call rather than read on each change.
         */
        fun makeInputLayOutTextWatcher(
            context: Context?,
            error: Boolean,
            isRedColorError: Boolean,
            message: String,
            target: View?
        ) {

            queryEditTextInputLayout(target)?.also { editText ->

                editText.addTextChangedListener(object : TextWatcher {

                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int
                    ) = Unit

                    // Views are looked up again on every change from the captured target; nothing
                    // happens when the text or the context is null.
                    override fun onTextChanged(
                        s: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int
                    ) {

                        val llOutlinedBoxInputLayout =
                            target?.findViewById<LinearLayout>(R.id.llOutlinedBoxInputLayout)
                        val ibRightInputLayout =
                            target?.findViewById<AppCompatImageButton>(R.id.ibRightInputLayout)

                        s?.also { cs ->
                            context?.also {

                                if (cs.isNotEmpty()) {

                                    llOutlinedBoxInputLayout?.background = ContextCompat.getDrawable(
                                        it,
                                        R.drawable.bg_sds_input_have_text_layout_gray_box
                                    )

                                    // Shown before the error call so that, with error and
                                    // isRedColorError both true, makeInputLayoutError can hide it
                                    // again; typing "a" in that case leaves the button hidden and
                                    // the red box in place of the gray one.
                                    ibRightInputLayout?.visibility = View.VISIBLE

                                    makeInputLayoutError(
                                        it,
                                        error,
                                        isRedColorError,
                                        message,
                                        target
                                    )
                                }
                                else {

                                    // Clearing the text only resets the background; the error
                                    // icon, colours and message from the last non-empty change
                                    // stay.
                                    llOutlinedBoxInputLayout?.background = ContextCompat.getDrawable(
                                        it,
                                        R.drawable.bg_sds_input_text_layout_gray_box
                                    )
                                }
                            }
                        }
                    }

                    override fun afterTextChanged(s: Editable?) = Unit
                })
            }
        }
    }

    interface OnRightButtonListener {

        fun onClickRightButton()

        fun onPrepareRightButton(target: AppCompatButton): AppCompatButton
    }

    /**
     * Callbacks for the right-hand button or image button of makeInputLayout: onPrepareComponent
     * styles the control and returns the view that receives the click listener, and
     * onClickComponent gets the layout's edit text, which may be null.
     */
    interface OnInputComponentListener<T> {

        fun onClickComponent(text: AppCompatEditText?, sender: T)

        fun onPrepareComponent(target: T): T
    }
}
