/*
 * Collects a one-time code typed one character per field into a row of edit texts, then asks the
 * injected VerifyOtpViewModel to verify it together with the phone number taken from the fragment
 * arguments. Typing moves focus forward and delete moves it back, disabling fields so the user
 * edits one field at a time. A 60-second resend timer restarts whenever the view model reports the
 * phone saved, and a one-second reset timer clears the fields after an OTP error. Tapping the
 * countdown text clears the fields and opens a captcha slider whose data resubmits the phone
 * number. View model events then drive tracking, the captcha dialog, and navigation to password
 * creation, shop creation or finishing the activity.
 */
package com.garlano.selleroauth.features.views.authentication.verifyphonenumber

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.Navigation
import com.garlano.core.tracking.TrackingFirebase
import com.garlano.core.tracking.TrackingTool
import com.garlano.core.tracking.TrackingUtils
import com.garlano.module.features.common.RequestCodeConstant
import com.garlano.selleroauth.R
import com.garlano.selleroauth.common.NetworkUtils
import com.garlano.selleroauth.common.SpanHelper
import com.garlano.selleroauth.common.convert.booleanOrFalse
import com.garlano.selleroauth.common.convert.orZero
import com.garlano.selleroauth.common.convert.orEmpty
import com.garlano.selleroauth.databinding.FragmentVerifyPhoneNumberBinding
import com.garlano.selleroauth.features.slidercaptcha.DialogCaptchaSlider
import com.garlano.selleroauth.features.views.authentication.AuthenticationActivity
import com.garlano.selleroauth.features.views.createshop.CreateShopActivity
import com.garlano.selleroauth.otp.viewmodel.VerifyOtpViewModel
import org.koin.android.ext.android.inject

/**
 * Acts as the single TextWatcher for every OTP field; afterTextChanged finds the edited field by
 * comparing Editable identity.
 */
class VerifyPhoneNumberFragment : Fragment(),
    TextWatcher {
    private lateinit var navController: NavController
    private var phoneNumber: String? = null
    private var verifyType: String? = null
    /**
     * Created in initView and restarted from the phoneSavedView observer; its finish tells the
     * view model the phone is no longer saved.
     */
    private var resendCountDownTimer: CountDownTimer? = null
    /**
     * Started on each OTP error so the fields are cleared one second later.
     */
    private var otpResetTimer: CountDownTimer? = null
    /**
     * Created lazily on the first tap of the countdown text and kept for later taps and validation
     * results.
     */
    private var captchaSlider: DialogCaptchaSlider? = null
    private val viewModel: VerifyOtpViewModel by inject()
    /**
     * Filled in setupOtpFields in layout order; the 6 is only an initial capacity, the real count
     * comes from the layout.
     */
    private val otpFields = ArrayList<AppCompatEditText>(6)

    /**
     * Text of the field before its latest change, used to tell
     * which character was newly typed.
     */
    private var previousText: String? = ""
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val binding: FragmentVerifyPhoneNumberBinding =
            DataBindingUtil.inflate(
                inflater, R.layout.fragment_verify_phone_number, container, false
            )
        // A lifecycle owner is needed for LiveData used in layout expressions to update the bound
        // views.
        binding.lifecycleOwner = this
        binding.setViewModel(viewModel)
        return binding.root
    }

    /**
     * Cancelling the timers stops their callbacks from calling requireView after the view is gone,
     * which would throw.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        resendCountDownTimer?.cancel()
        otpResetTimer?.cancel()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        navController = Navigation.findNavController(view)
        // The argument keys must match the ones the navigating screen puts in the bundle.
        phoneNumber = arguments?.getString("phoneNumber", "").orEmpty()
        verifyType =
            arguments?.getString("typeVerifyPhoneNumber", "").orEmpty()
        // initView must run before observeViewModel: the observers reach the timers through safe
        // calls, so with null timers they would silently do nothing. The observers are registered
        // before the view model setters below run.
        initView()
        initActionClickListener()
        observeViewModel()

        viewModel.setFlow(verifyType)
        viewModel.setPhoneNumber(phoneNumber)
        viewModel.setPhoneSaved(true)
    }

    private fun initActionClickListener() {
        // Every tap resets all fields to empty, disabled and gray. The empty setText calls
        // re-enter afterTextChanged, which returns early on blank text.
        requireView().findViewById<AppCompatTextView>(R.id.tvCountDownTimer).setOnClickListener {
            otpFields.forEach { otpField ->
                otpField.isEnabled = false
                otpField.setText("")
                otpField.setBackgroundResource(R.drawable.bg_gray_field_otp)
                otpField.setTextColor(
                    context?.let { ContextCompat.getColor(it, R.color.black_500) }.orZero()
                )
            }

            requireView().findViewById<AppCompatTextView>(R.id.tvErrorMessage).visibility = View.GONE
            otpFields[0].apply {
                isEnabled = true
                isFocusable = true
                requestFocus()
                setBackgroundResource(R.drawable.bg_white_field_otp)
            }
            if (captchaSlider == null) {
                captchaSlider = DialogCaptchaSlider.getInstance()
            }
            captchaSlider?.setCaptchaCallback(object : DialogCaptchaSlider.CaptchaCallback {
                override fun onCaptchaData(cData: String) {
                    // Captcha data is only submitted when the network is available; otherwise a
                    // toast is shown and nothing is sent.
                    if (NetworkUtils.isNetworkAvailable(context)) {
                        viewModel.submitPhoneNumber(cData)
                    } else {
                        Toast.makeText(context, getString(R.string.no_internet_connection), Toast.LENGTH_LONG).show()
                    }
                }

                override fun onCaptchaCancel() {}
            })
            // Skipping an already added dialog avoids adding the same dialog fragment twice when
            // the text is tapped while the slider is showing.
            activity?.supportFragmentManager?.let { fragmentManager ->
                captchaSlider?.let { captchaSlider ->
                    if (captchaSlider.isAdded) return@let
                    captchaSlider.show(fragmentManager, "")
                }
            }
        }
    }

    private fun initView() {
        setupOtpFields()
        setupSupportText()

        // Runs 60,000 ms with 1,000 ms ticks. Each tick shows the whole seconds left, e.g. 42,300
        // ms left shows "42".
        resendCountDownTimer = object : CountDownTimer(1000 * 60.toLong(), 1000.toLong()) {
            override fun onTick(millisUntilFinished: Long) {
                requireView().findViewById<TextView>(R.id.tvCountDownTimer)
                    .setTextColor(context?.let { ContextCompat.getColor(it, R.color.gray_text_button) }.orZero())
                requireView().findViewById<TextView>(R.id.tvCountDownTimer).text =
                    context?.getString(
                        R.string.send_again_after_60_second, (millisUntilFinished / 1000).toString()
                    )
            }

            override fun onFinish() {
                // Marks the phone as not saved and shows the resend prompt in the same text view
                // that acts as the resend button.
                viewModel.setPhoneSaved(false)
                requireView().findViewById<TextView>(R.id.tvCountDownTimer)
                    .setTextColor(context?.let { ContextCompat.getColor(it, R.color.gray_text_enable) }.orZero())
                requireView().findViewById<AppCompatTextView>(R.id.tvCountDownTimer).text =
                    getString(R.string.authentication_send_otp_agian)
            }
        }

        // A one-second timer whose tick does nothing, so the reset in onFinish happens one second
        // after start. It repeats the reset done by the countdown click and also opens the soft
        // keyboard on the first field.
        otpResetTimer = object : CountDownTimer(1000.toLong(), 1000.toLong()) {
            override fun onTick(millisUntilFinished: Long) {}
            override fun onFinish() {
                otpFields.forEach { otpField ->
                    otpField.isEnabled = false
                    otpField.setText("")
                    otpField.setBackgroundResource(R.drawable.bg_gray_field_otp)
                    otpField.setTextColor(
                        context?.let { ContextCompat.getColor(it, R.color.black_500) }.orZero()
                    )
                }
                otpFields[0].apply {
                    isEnabled = true
                    isFocusable = true
                    requestFocus()
                    setBackgroundResource(R.drawable.bg_white_field_otp)
                }
                val imm =
                    context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
                imm?.showSoftInput(otpFields[0], InputMethodManager.SHOW_IMPLICIT)
                otpFields[0].setBackgroundResource(R.drawable.bg_white_field_otp)
            }
        }
    }

    /**
     * Each EditText child is added at its own child index, so every child before an EditText must
     * also be an EditText, or add(i, child) throws. The first field is then enabled and focused,
     * which needs at least one field.
     */
    private fun setupOtpFields() {
        val fields = requireView().findViewById<LinearLayout>(R.id.llLayoutPinCode)
        otpFields.clear()
        val countfield = fields.childCount
        for (i in 0 until countfield) {
            val child = fields.getChildAt(i)
            if (child is AppCompatEditText) {
                otpFields.add(i, child)
                otpFields[i].addTextChangedListener(this)
                // Delete on field i above 0 clears and focuses the previous field and disables the
                // current one. Because finished fields are disabled as focus moves on, the focused
                // field is the empty one, so backspace removes the previous digit. It returns true
                // to consume the key. On field 0 it returns false, so the default delete applies.
                otpFields[i].setOnKeyListener(View.OnKeyListener { _, keyCode, event ->
                    if (keyCode == KeyEvent.KEYCODE_DEL && event.action === KeyEvent.ACTION_DOWN) {
                        if (i != 0) {
                            otpFields[i - 1].apply {
                                isFocusable = true
                                isEnabled = true
                                requestFocus()
                                setText("")
                                setSelection(length())
                                setBackgroundResource(R.drawable.bg_white_field_otp)
                            }
                            otpFields[i].apply {
                                setText("")
                                isEnabled = false
                                setBackgroundResource(R.drawable.bg_gray_field_otp)
                            }
                            return@OnKeyListener true
                        }
                    }
                    false
                })
            }
        }
        otpFields[0].isEnabled = true
        otpFields[0].isFocusable = true
        otpFields[0].requestFocus()
        val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.showSoftInput(otpFields[0], InputMethodManager.SHOW_IMPLICIT)
        otpFields[0].setBackgroundResource(R.drawable.bg_white_field_otp)
    }

    /**
     * Builds the support line with the hotline part clickable and colored blue. LinkMovementMethod
     * is what makes the click span react to touches in the TextView.
     */
    private fun setupSupportText() {
        context?.let { context ->
            val supportString = getString(R.string.hotline_support)
            val fullString = getString(R.string.call_hotline_support, supportString)
            val spannableString = SpannableStringBuilder(fullString)
            with(SpanHelper) {
                spannableString.apply {
                    addClickSpan(this, View.OnClickListener {
                        callSupport()
                    }, fullString, supportString)
                    addLinkSpan(
                        this, ContextCompat.getColor(context, R.color.blue700),
                        fullString, supportString
                    )
                    requireView().findViewById<AppCompatTextView>(R.id.tvSupport).apply {
                        text = spannableString
                        isClickable = true
                        movementMethod = LinkMovementMethod.getInstance()
                    }
                }
            }
        }
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in; the string resource must hold a
     * URI the dialer accepts.
     */
    private fun callSupport() {
        startActivity(
            Intent(
                Intent.ACTION_DIAL, Uri.parse(
                    getString(R.string.authentication_tel_phone_number_support)
                )
            )
        )
    }

    private fun observeViewModel() = viewModel.apply {
        // Cancel then start restarts the countdown from 60 seconds on each true value.
        phoneSavedView.observe(viewLifecycleOwner) {
            if (it.booleanOrFalse()) {
                resendCountDownTimer?.cancel()
                resendCountDownTimer?.start()
            }
        }
        // A true resend flag is handled as a successful check. It is tracked as "pass" and
        // forwards the phone number and code to the password screen.
        verifyResultView.observe(viewLifecycleOwner) {
            if (it.resend) {
                trackOtpStatus("pass")
                val bundle = bundleOf(
                    "phoneNumber" to it.phoneNumber,
                    "otpCode" to it.otpCode
                )
                navController.navigate(
                    R.id.action_verifyPhoneNumberFragment_to_createPasswordFragment,
                    bundle
                )
            }
        }
        loadingView.observe(viewLifecycleOwner) {
            // checkSellerStatus here is the view model's method, reached through the surrounding
            // apply.
            if (it) checkSellerStatus()
        }
        navigateEventView.observe(viewLifecycleOwner) {
            if (it) {
                // Ends the hosting activity with RESULT_OK so its caller learns the flow
                // succeeded.
                activity?.apply {
                    setResult(Activity.RESULT_OK)
                    finish()
                }
            }
        }
        shopInfoEventView.observe(
            viewLifecycleOwner
        ) {
            if (it.created) {
                val intent = Intent(context, CreateShopActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                val bundle = Bundle()
                bundle.putString(
                    "storeEmail",
                    it.storeEmail
                )
                bundle.putString(
                    "storeName",
                    it.storeName
                )
                // The city id is sent under the key "storeId".
                bundle.putInt(
                    "storeId",
                    it.storeCityId
                )
                bundle.putInt(
                    "shopType", it.storeTypeId
                )
                // The result goes to AuthenticationActivity with CREATE_SHOP. If the host is
                // another activity nothing starts, but the back stack is still popped to the
                // welcome screen, which stays on the stack.
                intent.putExtra("MigrateData", bundle)
                (activity as? AuthenticationActivity)?.startActivityForResult(
                    intent,
                    RequestCodeConstant.CREATE_SHOP
                )
                navController.popBackStack(R.id.welcomeToSellerAppFragment, false)
            }
        }
        otpErrorView.observe(viewLifecycleOwner) {
            if (it) {
                // Each error restarts the one-second reset timer, so repeated errors push the
                // reset back.
                trackOtpStatus("fail")
                otpResetTimer?.cancel()
                otpResetTimer?.start()
            }
        }
        messageEventView.observe(viewLifecycleOwner) {
            Toast.makeText(context, it, Toast.LENGTH_LONG).show()
        }
        validationResultView.observe(viewLifecycleOwner) {
            // Only the captcha dialog reacts here. 0 sets an empty success callback; 1002002 and
            // unlisted codes toast the returned message on success; 2000001 and 2000004 reset and
            // reload the slider; 2000003 only resets it.
            when (it.validateResultStatusModel.code) {
                0 -> {
                    captchaSlider?.setSuccessCallback(object : DialogCaptchaSlider.SuccessCallback2 {
                        override fun onSuccess() {}
                    })
                }
                1002002 -> {
                    captchaSlider?.setSuccessCallback(object : DialogCaptchaSlider.SuccessCallback2 {
                        override fun onSuccess() {
                            Toast.makeText(context, it.validateResultStatusModel.message, Toast.LENGTH_LONG).show()
                        }
                    })
                }
                2000001, 2000004 -> {
                    captchaSlider?.resetSlider()
                    captchaSlider?.reload()
                }
                2000003 -> {
                    captchaSlider?.resetSlider()
                }
                else ->
                    captchaSlider?.setSuccessCallback(object : DialogCaptchaSlider.SuccessCallback2 {
                        override fun onSuccess() {
                            Toast.makeText(context, it.validateResultStatusModel.message, Toast.LENGTH_LONG).show()
                        }
                    })
            }
        }
    }

    private fun trackOtpStatus(status: String) {
        val properties = TrackingTool.EventProperties().apply {
            name = "seller_sign_up_otp"

            val map = hashMapOf<String, Any>(
                "status" to status
            )
            params = map
        }
        // If TrackingUtils returns no instance, the event is not tracked.
        TrackingUtils.getInstance(requireContext())?.apply {
            trackEventTo(properties, TrackingFirebase.getInstance(requireContext()))
        }
    }

    override fun afterTextChanged(editable: Editable?) {
        for (i in otpFields.indices) {
            // Only the field whose editable text is this exact Editable is handled; the others are
            // skipped.
            if (editable === otpFields[i].editableText) {
                // A cleared field needs no further handling.
                if (editable?.isBlank().booleanOrFalse()) return

                // A field holds one character: keep only the newly typed one.
                if (editable?.length.orZero() >= 2) {
                    // The field held one character and a second was typed. If the last character
                    // differs from the old text, it was appended, so it is kept: "3" then typing 7
                    // gives "37", and "7" is kept. Otherwise the new character came first: "73"
                    // keeps "7".
                    val s = editable?.let { it.toString().substring(it.length - 1, it.length) }
                    if (s != previousText) {
                        // setText re-enters afterTextChanged with one character, and that call
                        // advances focus, so this call returns.
                        otpFields[i].setText(s)
                    } else {
                        // Set the first char into the current `EditText`.
                        otpFields[i].setText(editable?.let { it.toString().substring(0, it.length - 1) })
                    }
                    return
                }
                // Any field but the last passes focus to the next one and disables itself, keeping
                // the typed digit.
                if (i != otpFields.size - 1) {
                    otpFields[i + 1].apply {
                        isEnabled = true
                        setBackgroundResource(R.drawable.bg_white_field_otp)
                        requestFocus()
                        setSelection(length())
                    }
                    otpFields[i].apply {
                        isEnabled = false
                        setTextColor(this@VerifyPhoneNumberFragment.context?.let { ContextCompat.getColor(it, R.color.black_500) }.orZero())
                    }
                    return
                }

                // In the last field, all field texts are joined in order, e.g. six fields 1 to 6
                // give "123456", and sent for verification with the phone number.
                var otpCode = ""
                otpFields.forEach {
                    otpCode += it.text
                }
                if (NetworkUtils.isNetworkAvailable(context)) {
                    viewModel.verifyOtp(otpCode, phoneNumber)
                } else {
                    Toast.makeText(context, getString(R.string.no_internet_connection), Toast.LENGTH_LONG).show()
                }
            }
        }
    }

    override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {
        // Only the field being edited fires this, just before its afterTextChanged, so one shared
        // value serves all fields.
        previousText = sequence?.toString()
    }

    /**
     * Required by TextWatcher; all handling is in afterTextChanged.
     */
    override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {}
}
