/*
 * Collects a phone number, checks it through a slider captcha and, on success, navigates on to
 * phone-number verification. Tapping continue shows the shared captchaSlider. The slider's captcha
 * data is sent through phoneViewModel.verifyOtp together with the number currently typed in the
 * input panel. The otpResult observer then chooses the next step from the returned code. Most
 * branches only register a success callback, so their action runs once the slider reports success.
 * onViewCreated has to set navController, build the input and attach listeners before the
 * observers can act on a result.
 */
package com.garlano.selleroauth.features.views.authentication.verifyemailaccount

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.NavController
import androidx.navigation.Navigation
import com.garlano.core.tracking.TrackingFirebase
import com.garlano.core.tracking.TrackingTool
import com.garlano.core.tracking.TrackingUtils
import com.garlano.selleroauth.R
import com.garlano.selleroauth.common.NetworkUtils
import com.garlano.selleroauth.common.convert.booleanOrFalse
import com.garlano.selleroauth.common.convert.orEmpty
import com.garlano.selleroauth.databinding.FragmentVerifyEmailAccountBinding
import com.garlano.selleroauth.features.slidercaptcha.DialogCaptchaSlider
import com.garlano.selleroauth.phone.viewmodel.PhoneViewModel
import com.garlano.selleroauth.phone.viewmodel2.PhoneNumberViewModel
import com.garlano.selleroauth.utils.sds.SDSManager
import org.koin.android.ext.android.inject

class VerifyEmailAccountFragment : Fragment() {

    /**
     * Bound to the layout and fed every non-empty text change; the verification request itself
     * goes through phoneViewModel.
     */
    private val phoneNumberViewModel: PhoneNumberViewModel by inject()

    //xac nhan lai sdt
    private val phoneViewModel: PhoneViewModel by inject()

    /**
     * Null until the first continue tap, so every captchaSlider?. call in the observers does
     * nothing before then.
     */
    private var captchaSlider: DialogCaptchaSlider? = null
    /**
     * Assigned in onViewCreated; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var navController: NavController

    /**
     * Create and show captcha
     */
    private fun onContinueClicked(v: View) {
        // Without a network the captcha is never created or shown, and only a toast appears.
        if (NetworkUtils.isNetworkAvailable(context)) {
            if (captchaSlider == null)
                // Kept in the field, so later taps reuse the same dialog instead of fetching a new
                // one.
                captchaSlider = DialogCaptchaSlider.getInstance()
            // The callback is replaced on every tap. The number is read when the captcha data
            // arrives, not at tap time, so edits made while the slider is open are included.
            captchaSlider?.setCaptchaCallback(object : DialogCaptchaSlider.CaptchaCallback {
                override fun onCaptchaCancel() {}
                override fun onCaptchaData(cData: String) {
                    val phoneNumber = SDSManager.getInputText(
                        view?.findViewById(R.id.layoutVerifyEmailAccount))
                    // The number is set on the view model before verifyOtp is called with the
                    // captcha data.
                    phoneViewModel.updatePhoneNumber(phoneNumber)
                    phoneViewModel.verifyOtp(cData)
                }
            })

            /**
             * show the captcha
             */
            activity?.supportFragmentManager?.let { fm ->
                captchaSlider?.let {
                    // The isAdded check keeps a second tap from showing the same dialog again
                    // while it is already on screen.
                    if (!it.isAdded) {
                        it.show(fm, "")
                    }
                }
            }
        } else
            Toast.makeText(context, getString(R.string.no_internet_connection), Toast.LENGTH_LONG)
                .show()
    }

    /**
     * Bound to viewLifecycleOwner, so the observers stop when the view is destroyed and are
     * registered again when the view is recreated.
     */
    private fun observeVerifyState() {
        // A failed request shows its message and puts the slider back, so the seller can try again.
        phoneViewModel.otpError.observe(viewLifecycleOwner, Observer { e ->
            captchaSlider?.resetSlider()
            Toast.makeText(context, e.message.orEmpty(), Toast.LENGTH_LONG).show()
        })
        phoneViewModel.otpResult.observe(viewLifecycleOwner, Observer { result ->
            // 0: captcha passed, continue to phone number verification; other codes are errors
            when (result.validateResultStatusModel.code) {
                0 -> {
                    trackVerification("pass")
                    // Navigation does not happen here. It waits until the slider calls onSuccess,
                    // and at that moment the number is read again from the input panel.
                    captchaSlider?.setSuccessCallback(object :
                        DialogCaptchaSlider.SuccessCallback2 {
                        override fun onSuccess() {
                            val bundle = bundleOf(
                                "phoneNumber" to SDSManager.getInputText(
                                    view?.findViewById(R.id.layoutVerifyEmailAccount)),
                                "typeVerifyPhoneNumber" to "UPDATE_PHONE"
                            )
                            // Sends the number together with the same "UPDATE_PHONE" type that
                            // initView gives phoneViewModel.
                            navController.navigate(R.id.action_verifyEmailAccountFragment_to_verifyPhoneNumberFragment, bundle)
                        }
                    })
                }
                // After the slider succeeds, the error text is made visible and the server message
                // is shown inline on the phone panel.
                1000013 -> {
                    captchaSlider?.setSuccessCallback(object :
                        DialogCaptchaSlider.SuccessCallback2 {
                        override fun onSuccess() {
                            trackVerification("fail")
                            SDSManager.getErrorTextView(view?.findViewById(R.id.layoutVerifyEmailAccount))?.apply {
                                visibility = View.VISIBLE
                            }
                            val parent = view?.findViewById<View>(R.id.layoutVerifyEmailAccount)
                            SDSManager.applyValidationState(
                                context,
                                containsError = true,
                                isTouched = true,
                                message = result.validateResultStatusModel.message,
                                panel = parent
                            )
                        }
                    })
                }
                // Unlike the inline-error branches, this code reports its message only as a toast
                // after the slider succeeds.
                1002002 -> {
                    captchaSlider?.setSuccessCallback(object :
                        DialogCaptchaSlider.SuccessCallback2 {
                        override fun onSuccess() {
                            trackVerification("fail")
                            Toast.makeText(context, result.validateResultStatusModel.message, Toast.LENGTH_LONG).show()
                        }
                    })
                }
                // These codes act at once, with no success callback: the slider is reset and
                // reloaded so the seller can try again.
                2000001, 2000004 -> {
                    trackVerification("fail")
                    captchaSlider?.resetSlider()
                    //refresh captcha
                    captchaSlider?.reload()
                }
                // Only resets the slider; the captcha itself is not reloaded.
                2000003 -> {
                    trackVerification("fail")
                    captchaSlider?.resetSlider()
                }
                else -> {
                    // Any code not listed above gets the same inline error handling as the 1000013
                    // branch.
                    captchaSlider?.setSuccessCallback(object :
                        DialogCaptchaSlider.SuccessCallback2 {
                        override fun onSuccess() {
                            trackVerification("fail")
                            SDSManager.getErrorTextView(view?.findViewById(R.id.layoutVerifyEmailAccount))?.apply {
                                visibility = View.VISIBLE
                            }
                            val parent = view?.findViewById<View>(R.id.layoutVerifyEmailAccount)
                            SDSManager.applyValidationState(
                                context,
                                containsError = true,
                                isTouched = true,
                                message = result.validateResultStatusModel.message,
                                panel = parent
                            )
                        }
                    })
                }
            }
        })
    }

    /**
     * Logs one event whose "status" parameter is "pass" or "fail". requireContext throws if the
     * fragment is detached when this runs.
     */
    private fun trackVerification(status: String) {
        val tracking = TrackingTool.EventProperties().apply {
            name = "seller_sign_up_buyer_acc_phone_verify"
            params = hashMapOf<String, Any>().apply {
                put("status", status)
            }
        }
        // If getInstance returns null, the event is dropped silently.
        TrackingUtils.getInstance(requireContext())?.trackEventTo(tracking, TrackingFirebase.getInstance(requireContext()))
    }

    /**
     * Must run after onCreateView, since it looks up views in the fragment's view and requireView
     * throws before one exists.
     */
    private fun initActionClickListener() {

        /**
         * UI listeners
         */

        view?.findViewById<View>(R.id.layoutVerifyEmailAccount)?.findViewById<AppCompatEditText>(
            R.id.etInputLayout
        )?.addTextChangedListener(object :
            TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Empty text is skipped. For example, typing "09" and then deleting both digits
                // sends "0" and then nothing, so the view model keeps "0".
                if (s?.isNotEmpty().booleanOrFalse()) {
                    phoneNumberViewModel.onPhoneNumberChanged(s?.toString().orEmpty())
                }
            }

        })


        /**
         * Actions listeners
         */
        requireView().findViewById<AppCompatButton>(R.id.btnContinueVerifyEmailAccount)
            .setOnClickListener { onContinueClicked(it) }
    }

    private fun initView() {

        // The type is set before any request can be made from the continue button.
        phoneViewModel.setSendOtpType("UPDATE_PHONE") // set type of verify phone number

        SDSManager.setupInputLayout(
            "",
            InputType.TYPE_CLASS_NUMBER,
            null,
            null,
            view?.findViewById(R.id.layoutVerifyEmailAccount),
            getString(R.string.authentication_input_phone_number)
        )
        SDSManager.addTextWatcher(
            this.context,
            false, false,
            "",
            view?.findViewById(R.id.layoutVerifyEmailAccount)
        )
        // Starts hidden; only the failing result branches make it visible again.
        SDSManager.getErrorTextView(view?.findViewById(R.id.layoutVerifyEmailAccount))?.apply {
            visibility = View.GONE
        }
        // Focuses the input and asks for the keyboard. SHOW_IMPLICIT marks this as an implicit
        // request, which the input method may decline.
        val textView = SDSManager.getEditText(view?.findViewById(R.id.layoutVerifyEmailAccount))
        textView?.requestFocus()
        val imgr = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imgr?.showSoftInput(textView, InputMethodManager.SHOW_IMPLICIT)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding: FragmentVerifyEmailAccountBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_verify_email_account, container, false)
        // Lets LiveData bound in the layout follow the view's lifecycle rather than the
        // fragment's.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.setViewModel(phoneNumberViewModel)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must come before observeVerifyState, because the success callback for code 0 navigates
        // with navController.
        navController = Navigation.findNavController(view)
        //init view
        initView()
        //init onclick
        initActionClickListener()

        //observe
        observeVerifyState()
    }

    /**
     * Adds nothing beyond the superclass; the fields keep captchaSlider across view recreation.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

}
