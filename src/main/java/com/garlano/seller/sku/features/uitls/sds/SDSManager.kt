/*
 * Drives a shared input-field layout through fixed view ids. bindInputLayout fills the title, hint
 * and input type, hooks up the optional right-side button and image button through
 * InputComponentCallback, and disables typing when the layout has a spinner. applyErrorState
 * switches the alert icon, text colors, border and image button between a normal look and an error
 * look, and uses the error look only when isError and isFocused are both true. attachErrorWatcher
 * adds a text watcher that repeats that styling, with the flags captured at attach time, whenever
 * the text is non-empty.
 */
package com.garlano.seller.sku.features.uitls.sds

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat

import com.garlano.module.R

import kotlin.LazyThreadSafetyMode

class SDSManager private constructor() {

    /**
     *   4) Cấu trúc input layout:
     *   - Hint text : text mô tả thông tin yêu cầu người dùng nhập
     *   - Button     : hỗ trợ thể hiện action
     *   - Image Button: hỗ trợ thể hiện action
     *   - Default: text editable
     *   - Able to contain spinner
     *   - Có 1 dòng text lỗi phía dưới input
     */
    companion object {
        /**
         * PUBLICATION mode lets concurrent first callers each run the initializer, but all of them
         * then read the single instance that was stored first.
         */
        val instance by lazy(LazyThreadSafetyMode.PUBLICATION) { SDSManager() }

        /**
         * The three finders return null when view is null or has no child with the matching id, so
         * every caller must handle a missing part.
         */
        fun findInputField(view: View?): AppCompatEditText? {
            val input = view?.findViewById<AppCompatEditText>(R.id.etInputLayout)
            return input
        }

        fun findSpinner(view: View?): AppCompatSpinner? {
            return view?.findViewById<AppCompatSpinner>(R.id.spinnerInputLayout)
        }

        fun findErrorText(view: View?): AppCompatTextView? {
            return view?.findViewById<AppCompatTextView>(R.id.tvErrorInputLayout)
        }

        fun bindHintAndTitle(hint: String, view: View?, title: String) {
            // Shortcut with no buttons: the input type combines the text class with the
            // email-address variation, so this field is set up for email entry.
            bindInputLayout(hint, InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS, null, null, view, title)
        }

        /**
         * Each null argument skips its part: a null inputType keeps the field's current type, and
         * a null callback leaves its button untouched. Every part is looked up inside view.
         */
        fun bindInputLayout(
            hint: String,
            inputType: Int?,
            button: InputComponentCallback<AppCompatButton>?,
            imageButton: InputComponentCallback<AppCompatImageButton>?,
            view: View?,
            title: String
        ) {
            // Xử lý với title
            val tvTitle =
                view?.findViewById<AppCompatTextView>(R.id.tvTitleInputLayout)
            tvTitle?.setText(title)

            // Xử lý dữ liệu input với hint, input type
            val input = findInputField(view)
            input?.apply {
                inputType?.let {
                    this.inputType = it
                }

                hint.let {
                    this.hint = it
                }
            }

            // Xử lý với button component
            button?.let {
                val buttonView =
                    view?.findViewById<AppCompatButton>(R.id.btnRightInputLayout)

                // The click listener goes on the view returned by onPrepareComponent. The handler
                // casts the clicked view back to AppCompatButton and passes the input field, which
                // may be null.
                buttonView
                    ?.let {
                        button.onPrepareComponent(it)
                    }
                    ?.setOnClickListener { v ->
                        button.onClickComponent(input, v as AppCompatButton)
                    }
            }

            // Xử lý với image button component
            imageButton?.let {
                val ImageButtonView =
                    view?.findViewById<AppCompatImageButton>(R.id.ibRightInputLayout)

                ImageButtonView
                    ?.let {
                        imageButton.onPrepareComponent(it)
                    }
                    ?.setOnClickListener { v ->
                        imageButton.onClickComponent(input, v as AppCompatImageButton)
                    }
            }


            val spinner = findSpinner(view)

            // The field accepts typing only when the layout has no spinner; when a spinner is
            // present, the text field is disabled.
            input?.isEnabled = spinner == null
        }

        /**
         * Each call adds another watcher, and earlier watchers stay attached. The flags and the
         * message are fixed at this point and are not re-read on later edits.
         */
        fun attachErrorWatcher(
            context: Context?,
            isError: Boolean,
            isFocused: Boolean,
            errorMsg: String,
            view: View?
        ) {
            findInputField(view)
                ?.addTextChangedListener(
                    OutlinedBoxTextWatcher(
                        view,
                        context,
                        isError,
                        isFocused,
                        errorMsg
                    )
                )
        }

        /**
         * Returns without changing anything when context or view is null. Example: isError true
         * with isFocused false gives the normal look: a hidden icon, gray text, a gray box border
         * and a visible image button.
         */
        fun applyErrorState(context: Context?, isError: Boolean, isFocused: Boolean, errorMsg: String, view: View?) {
            /**
             * Khi có lỗi: Input có border màu đỏ, footer warning màu đỏ
             */
            val inflatedContext: Context = context ?: return
            view ?: return

            // Hiện icon cảnh báo khi có lỗi
            val ivAlert =
                view.findViewById<AppCompatImageView>(R.id.ivAlertErrorInputLayout)
            ivAlert?.let {
                when {
                    isError && isFocused -> {
                        it.visibility = View.VISIBLE
                    }
                    else -> {
                        it.visibility = View.GONE
                    }
                }
            }


            // Đổi màu dòng text nhập vào thành màu đỏ
            val etInput = findInputField(view)

            if (isError && isFocused) etInput?.setTextColor(
                ContextCompat.getColor(
                    inflatedContext,
                    R.color.red500
                )
            )
            else etInput?.setTextColor(
                ContextCompat.getColor(
                    inflatedContext,
                    R.color.gray500
                )
            )


            // Phía duới input có 1 dòng text mô tả, màu đỏ khi có error
            val warningTvError =
                view.findViewById<AppCompatTextView>(R.id.tvErrorInputLayout)

            warningTvError?.apply {
                // The message is written in both states; only its color separates the error state
                // (red) from the normal state (light gray).
                text = errorMsg

                if (isError && isFocused) setTextColor(
                    ContextCompat.getColor(
                        inflatedContext,
                        R.color.red500
                    )
                )
                else setTextColor(
                    ContextCompat.getColor(
                        inflatedContext,
                        R.color.gray200
                    )
                )
            }

            // Đổi border input thành màu đỏ
            val linearInput =
                view.findViewById<LinearLayout>(R.id.llOutlinedBoxInputLayout)

            linearInput?.apply {
                background =
                    if (isError && isFocused) ContextCompat.getDrawable(
                        inflatedContext,
                        R.drawable.bg_sds_input_text_layout_red_box
                    ) else ContextCompat.getDrawable(
                        inflatedContext,
                        R.drawable.bg_sds_input_have_text_layout_gray_box
                    )
            }

            // Lỗi thì không hiển thị nút bên phải
            val imageButton =
                view.findViewById<AppCompatImageButton>(R.id.ibRightInputLayout)
            imageButton?.apply {
                if (isError && isFocused) visibility = View.GONE
                else visibility = View.VISIBLE
            }
        }

        /**
         * Captures the styling arguments once so that onTextChanged can apply them again; the
         * before and after callbacks do nothing.
         */
        private class OutlinedBoxTextWatcher(
            private val view: View?,
            private val context: Context?,
            private val isError: Boolean,
            private val isFocused: Boolean,
            private val errorMsg: String
        ) : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val linearInput =
                    view?.findViewById<LinearLayout>(R.id.llOutlinedBoxInputLayout)
                val imageButton =
                    view?.findViewById<AppCompatImageButton>(R.id.ibRightInputLayout)

                // The views are looked up first but used only after this check. A null text or
                // context ends the call with no styling change.
                if (s == null || context == null) return

                // Empty text only restores the plain gray box and does not call applyErrorState,
                // so the alert icon, the text colors and the image button keep their last state.
                when {
                    s.isNotEmpty() -> {
                        // Bao quanh EditText có 1 border khi đã có text
                        linearInput?.background =
                            ContextCompat.getDrawable(
                                context,
                                R.drawable.bg_sds_input_have_text_layout_gray_box
                            )

                        // Hiện nút bên phải EditText
                        imageButton?.visibility = View.VISIBLE

                        // This runs after the plain border and the visible button are set. In the
                        // error state it then replaces the border with the red box and hides the
                        // button; in the other order the non-error look would win.
                        SDSManager.applyErrorState(context, isError, isFocused, errorMsg, view)
                    }
                    else -> {
                        // Bao quanh EditText có 1 border màu xám
                        linearInput?.background =
                            ContextCompat.getDrawable(
                                context,
                                R.drawable.bg_sds_input_text_layout_gray_box
                            )
                    }
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }

        }
    }

    /**
     * onPrepareComponent receives the found view and must return the view that gets the click
     * listener. onClickComponent then receives the input field, which may be null, together with
     * the clicked view.
     */
    interface InputComponentCallback<T> {
        fun onClickComponent(editText: AppCompatEditText?, component: T)
        fun onPrepareComponent(component: T): T
    }

}
