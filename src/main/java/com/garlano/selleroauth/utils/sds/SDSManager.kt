package com.garlano.selleroauth.utils.sds

import android.app.Activity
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
import com.garlano.module.features.utilities.helper.SDEditTextHelper
import com.garlano.sdds_component.sddsComponent.SddsSendoTextView

/**
 * Manager for SDS input layout components
 * Handles UI state management, text input setup, and validation display
 */
class SDSManager {
    /**
     * Handler interface for component interactions
     * @param <T> The type of view component to handle
     */
    interface ComponentHandler<T> {
        /**
         * Called when a component is clicked
         */
        fun onClickComponent(target: AppCompatEditText?, sender: T)

        /**
         * Called when a component needs to be prepared (e.g., setting icons, visibility)
         */
        fun onPrepareComponent(target: T): T
    }

    companion object {
        /**
         * SDS Manager singleton instance.
         */
        val instance: SDSManager by lazy(
            mode = LazyThreadSafetyMode.PUBLICATION,
            initializer = { SDSManager() },
        )

        // ==================== Text Input Setup ====================
        /**
         * Configures a text input field with hint only
         * @param hint Placeholder text for the input
         * @param title Title label for the input panel
         * @param outlinedPanel The outlined panel container view
         */
        fun setupTextInput(
            hint: String,
            outlinedPanel: View?,
            title: String,
        ) {
            setupInputLayout(
                hint,
                InputType.TYPE_CLASS_TEXT,
                null,
                null,
                outlinedPanel,
                title,
            )
        }

        /**
         * Configures a password input field with toggle visibility button
         * @param context Android context
         * @param hint Placeholder text for the input
         * @param outlinedPanel The outlined panel container view
         * @param title Title label for the input panel
         * @param message Initial error message text
         */
        fun setupPasswordInput(
            context: Context?,
            hint: String,
            outlinedPanel: View?,
            title: String,
            message: String,
        ) {
            // With no error text view in the panel, the method returns here. Hint, input type and
            // the toggle button are then left unset too.
            val txvErrorMessage = getErrorTextView(outlinedPanel) ?: return

            // The initial message is written before the layout is set up, so the error view
            // already holds text when validation first runs.
            txvErrorMessage.text = message

            setupInputLayout(
                hint,
                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD,
                null,
                object : ComponentHandler<AppCompatImageButton> {
                    fun prepareToggleButton(target: AppCompatImageButton): AppCompatImageButton {
                        // Without a context the icon and visibility stay untouched, but
                        // setupInputLayout still attaches the click listener.
                        context?.let {
                            target.setImageDrawable(
                                ContextCompat.getDrawable(
                                    it,
                                    R.drawable.ic_eye_close_gray_16px,
                                ),
                            )
                            target.visibility = View.VISIBLE
                        }
                        return target
                    }

                    override fun onPrepareComponent(target: AppCompatImageButton): AppCompatImageButton = prepareToggleButton(target)

                    override fun onClickComponent(
                        target: AppCompatEditText?,
                        sender: AppCompatImageButton,
                    ) {
                        context?.let { ctx ->
                            target?.let {
                                // The icon is chosen from the state before togglePassword runs. A
                                // shown password gets the open-eye icon just before it is hidden.
                                if (SDEditTextHelper.isPasswordShowed(it)) {
                                    sender.setImageDrawable(
                                        ContextCompat.getDrawable(
                                            ctx,
                                            R.drawable.ic_eye_open_gray_16px,
                                        ),
                                    )
                                } else {
                                    sender.setImageDrawable(
                                        ContextCompat.getDrawable(
                                            ctx,
                                            R.drawable.ic_eye_close_gray_16px,
                                        ),
                                    )
                                }
                            }
                        }
                        // This runs even when context or target is null. In that case only the
                        // icon update is skipped.
                        SDEditTextHelper.togglePassword(target)
                    }
                },
                outlinedPanel,
                title,
            )
        }

        /**
         * Configures a decimal/number input field
         * @param hint Placeholder text for the input
         * @param outlinedPanel The outlined panel container view
         * @param title Title label for the input panel
         */
        fun setupDecimalInput(
            hint: String,
            outlinedPanel: View?,
            title: String,
        ) {
            setupInputLayout(
                hint,
                InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL,
                null,
                null,
                outlinedPanel,
                title,
            )
        }

        /**
         * Configures an email input field
         * @param hint Placeholder text for the input
         * @param outlinedPanel The outlined panel container view
         * @param title Title label for the input panel
         */
        fun setupEmailInput(
            hint: String,
            outlinedPanel: View?,
            title: String,
        ) {
            setupInputLayout(
                hint,
                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS,
                null,
                null,
                outlinedPanel,
                title,
            )
        }

        /**
         * Configures a dropdown/select input field with a chevron button
         * @param context Android context
         * @param hint Placeholder text for the input
         * @param outlinedPanel The outlined panel container view
         * @param title Title label for the input panel
         */
        fun setupDropdownInput(
            context: Context?,
            hint: String,
            outlinedPanel: View?,
            title: String,
        ) {
            // The text field is disabled only if the panel also contains a spinner. That check is
            // made at the end of setupInputLayout.
            setupInputLayout(
                hint,
                InputType.TYPE_CLASS_TEXT,
                null,
                object : ComponentHandler<AppCompatImageButton> {
                    fun prepareChevronButton(target: AppCompatImageButton): AppCompatImageButton {
                        context?.let {
                            target.setImageDrawable(
                                ContextCompat.getDrawable(
                                    it,
                                    R.drawable.ic_chevron_bottom_16px,
                                ),
                            )
                            target.visibility = View.VISIBLE
                        }
                        return target
                    }

                    override fun onPrepareComponent(target: AppCompatImageButton): AppCompatImageButton = prepareChevronButton(target)

                    // Tapping the chevron does nothing here. The button only serves as a visible
                    // dropdown cue.
                    override fun onClickComponent(
                        target: AppCompatEditText?,
                        sender: AppCompatImageButton,
                    ) {
                    }
                },
                outlinedPanel,
                title,
            )
        }

        // ==================== Input Layout Configuration ====================
        /**
         * Generic input layout setup method
         * @param hint Placeholder text for the input
         * @param inputType Android InputType flags
         * @param buttonHandler Handler for the right text button (optional)
         * @param imageButtonHandler Handler for the right image button (optional)
         * @param panel The outlined panel container view
         * @param title Title label for the input panel
         */
        fun setupInputLayout(
            hint: String,
            inputType: Int?,
            buttonHandler: ComponentHandler<AppCompatButton>?,
            imageButtonHandler: ComponentHandler<AppCompatImageButton>?,
            panel: View?,
            title: String,
        ) {
            // A null panel makes the whole setup a no-op. Missing child views are skipped one by
            // one.
            panel?.let { view ->
                val txvPanelTitle = view.findViewById<AppCompatTextView>(R.id.tvTitleInputLayout)
                txvPanelTitle?.text = title

                val edtInput = getEditText(view)

                edtInput?.let {
                    // A null inputType keeps whatever the layout already declared.
                    inputType?.let { type -> it.inputType = type }
                    it.hint = hint
                }

                // Setup the right text button
                buttonHandler?.let { btnHandler ->
                    view.findViewById<AppCompatButton>(R.id.btnRightInputLayout)?.let { btnAction ->
                        // Prepare button with handler (set icon, visibility, etc.)
                        btnHandler.onPrepareComponent(btnAction).setOnClickListener {
                            // The cast holds because this listener is attached to the view that
                            // onPrepareComponent returned.
                            btnHandler.onClickComponent(edtInput, it as AppCompatButton)
                        }
                    }
                }

                // Setup the right image button
                imageButtonHandler?.let { imgHandler ->
                    view.findViewById<AppCompatImageButton>(R.id.ibRightInputLayout)?.let { imgAction ->
                        // Prepare button with handler (set icon, visibility, etc.)
                        imgHandler.onPrepareComponent(imgAction).setOnClickListener {
                            imgHandler.onClickComponent(edtInput, it as AppCompatImageButton)
                        }
                    }
                }

                // Apply disabled state for dropdown fields
                val spinner = getSpinner(view)
                // This is assigned on every setup call, so a panel without a spinner is re-enabled
                // even if it was disabled before.
                edtInput?.isEnabled = spinner == null
            }
        }

        // ==================== Validation & Display ====================
        /**
         * Applies validation state to the input panel
         * @param context Android context
         * @param containsError Whether the field contains an error
         * @param isTouched Whether the field has been touched by the user
         * @param message Error message to display
         * @param panel The outlined panel container view
         * @param isHelpText Whether this is help text (vs error text)
         */
        fun applyValidationState(
            context: Context?,
            containsError: Boolean,
            isTouched: Boolean,
            message: String,
            panel: View?,
            isHelpText: Boolean? = false,
        ) {
            // The error look applies only when containsError and isTouched are both true. An
            // untouched field with an error still renders as normal.
            if (context == null || panel == null) {
                return
            }

            val icIconError = panel.findViewById<AppCompatImageView>(R.id.ivAlertErrorInputLayout)

            if (icIconError != null) {
                icIconError.visibility =
                    if ((containsError && isTouched)) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
            }

            val edtInput = getEditText(panel)

            if (edtInput != null) {
                if ((containsError && isTouched)) {
                    edtInput.setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.red500,
                        ),
                    )
                } else {
                    edtInput.setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.gray700,
                        ),
                    )
                }
            }

            val txvErrorMessage = getErrorTextView(panel)

            if (txvErrorMessage != null) {
                // The message text is written in both states, so switching to the normal state
                // keeps the previous wording.
                txvErrorMessage.text = message

                if ((containsError && isTouched)) {
                    txvErrorMessage.visibility = View.VISIBLE
                    txvErrorMessage.setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.red500,
                        ),
                    )
                } else {
                    // The message is hidden only for help text. For error text, the normal state
                    // just turns it gray and leaves its visibility as it was.
                    if (isHelpText == true) {
                        txvErrorMessage.visibility = View.GONE
                    }
                    txvErrorMessage.setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.gray700,
                        ),
                    )
                }
            }

            val lnrOutlinedBox = getOutlinedBox(panel)

            lnrOutlinedBox?.let {
                if ((containsError && isTouched)) {
                    it.background = ContextCompat.getDrawable(context, R.drawable.bg_sds_input_text_layout_red_box)
                } else {
                    // The normal state always uses the has-text gray box, even when the field is
                    // empty.
                    it.background = ContextCompat.getDrawable(context, R.drawable.bg_sds_input_have_text_layout_gray_box)
                }
            }

            // The right image button is hidden during an error. Outside the error state it is
            // always made visible, whether or not a handler prepared it.
            panel.findViewById<AppCompatImageButton>(R.id.ibRightInputLayout)?.let {
                if ((containsError && isTouched)) {
                    it.visibility = View.GONE
                } else {
                    it.visibility = View.VISIBLE
                }
            }
        }

        // ==================== Text Change Listeners ====================
        /**
         * Adds a TextWatcher to track input changes and update visual state
         * @param context Android context
         * @param containsError Whether the field contains an error
         * @param isTouched Whether the field has been touched by the user
         * @param message Error message to display
         * @param panel The outlined panel container view
         */
        fun addTextWatcher(
            context: Context?,
            containsError: Boolean,
            isTouched: Boolean,
            message: String,
            panel: View?,
        ) {
            // containsError, isTouched and message are captured once, when the watcher is
            // registered. Later state changes need a new call, and each call adds one more
            // watcher.
            val edtInput = getEditText(panel)

            edtInput?.let {
                it.addTextChangedListener(
                    object : TextWatcher {
                        override fun beforeTextChanged(
                            s: CharSequence?,
                            start: Int,
                            count: Int,
                            after: Int,
                        ) {
                            // Do nothing
                        }

                        override fun onTextChanged(
                            s: CharSequence?,
                            start: Int,
                            before: Int,
                            count: Int,
                        ) {
                            val lnrOutlinedBox = panel?.findViewById<LinearLayout>(R.id.llOutlinedBoxInputLayout)
                            val ibRightInput = panel?.findViewById<AppCompatImageButton>(R.id.ibRightInputLayout)

                            s?.let { text ->
                                context?.let { ctx ->
                                    if (text.isNotEmpty()) {
                                        // The background and button are set before
                                        // applyValidationState, so an error state can still
                                        // override them with the red box and a hidden button.
                                        lnrOutlinedBox?.background = ContextCompat.getDrawable(ctx, R.drawable.bg_sds_input_have_text_layout_gray_box)
                                        ibRightInput?.visibility = View.VISIBLE
                                        applyValidationState(ctx, containsError, isTouched, message, panel)
                                    } else {
                                        // Clearing the text only swaps the background. The error
                                        // icon, colors and message from an earlier validation
                                        // remain.
                                        lnrOutlinedBox?.background = ContextCompat.getDrawable(ctx, R.drawable.bg_sds_input_text_layout_gray_box)
                                    }
                                }
                            }
                        }

                        override fun afterTextChanged(s: Editable?) {
                            // Do nothing
                        }
                    },
                )
            }
        }

        // ==================== Utility Methods ====================
        /**
         * Retrieves the current text value from the input
         * @param panel The outlined panel container view
         * @return The input text or empty string if not found
         */
        fun getInputText(panel: View?): String {
            panel?.let {
                val edtInput = getEditText(it)
                edtInput?.let { editText ->
                    return editText.text.toString()
                }
            }
            // An empty string is also returned when the panel or edit text is missing, so that
            // case looks the same as empty input.
            return ""
        }

        // ==================== View Hierarchy Finders ====================
        /**
         * Gets the EditText from a panel view
         * @param panel The outlined panel container view
         * @return The EditText or null if not found
         */
        fun getEditText(panel: View?): AppCompatEditText? = panel?.findViewById<AppCompatEditText>(R.id.etInputLayout)

        /**
         * parentId is looked up in the activity, then the fixed edit text id is looked up inside
         * that panel.
         */
        fun findEditText(
            sender: Activity,
            parentId: Int,
        ): AppCompatEditText? = getEditText(sender.findViewById<View>(parentId))

        /**
         * Gets the outlined box container from a panel view
         * @param panel The outlined panel container view
         * @return The outlined box LinearLayout or null if not found
         */
        fun getOutlinedBox(panel: View?): LinearLayout? = panel?.findViewById(R.id.llOutlinedBoxInputLayout)

        /**
         * Gets the icon view from a panel view
         * @param panel The outlined panel container view
         * @return The icon AppCompatImageView or null if not found
         */
        fun getIconView(panel: View?): AppCompatImageView? = panel?.findViewById(R.id.ivIconInputLayout)

        /**
         * Same two-step lookup as findEditText. The result is null if either id is missing.
         */
        fun findSpinner(
            sender: Activity,
            parentId: Int,
        ): AppCompatSpinner? = getSpinner(sender.findViewById<View>(parentId))

        /**
         * Gets the spinner/dropdown from a panel view
         * @param panel The outlined panel container view
         * @return The AppCompatSpinner or null if not found
         */
        fun getSpinner(panel: View?): AppCompatSpinner? = panel?.findViewById(R.id.spinnerInputLayout)

        /**
         * Gets the text view from a panel view
         * @param panel The outlined panel container view
         * @return The SddsSendoTextView or null if not found
         */
        fun getInputTextView(panel: View?): SddsSendoTextView? = panel?.findViewById(R.id.tvInputLayout)

        /**
         * Gets the error text view from a panel view
         * @param panel The outlined panel container view
         * @return The AppCompatTextView for error message or null if not found
         */
        fun getErrorTextView(panel: View?): AppCompatTextView? = panel?.findViewById(R.id.tvErrorInputLayout)
    }
}
