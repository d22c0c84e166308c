/*
 * Drives a phone-number sign-up screen. The continue button opens a slider captcha dialog, its
 * captcha data goes to authViewModel.verifyOtp, and the otpResult observer then either registers a
 * success callback on that dialog (to navigate, toast or show an inline error) or resets the
 * slider, depending on the returned status code. A second route launches another installed app for
 * a result; a token it returns is posted to sharedViewModel, whose observer logs in through
 * inputViewModel, and the login or shop-creation results then finish the activity or start
 * CreateShopActivity. onViewCreated assigns navController before it wires the listeners and
 * observers, because both use it. Tracking events are sent at each user step.
 */
package com.garlano.selleroauth.features.views.authentication.signup

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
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
import androidx.appcompat.widget.AppCompatTextView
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
import com.garlano.selleroauth.common.convert.booleanOrFalse
import com.garlano.selleroauth.common.convert.intOrZero
import com.garlano.selleroauth.common.convert.orEmpty
import com.garlano.selleroauth.databinding.PhoneNumberBinding
import com.garlano.selleroauth.features.slidercaptcha.DialogCaptchaSlider
import com.garlano.selleroauth.features.views.authentication.AuthenticationActivity
import com.garlano.selleroauth.features.views.authentication.dialog.NotificationDialog
import com.garlano.selleroauth.features.views.createshop.CreateShopActivity
import com.garlano.selleroauth.login.viewmodel.LoginViewModel
import com.garlano.selleroauth.phone.viewmodel.PhoneViewModel
import com.garlano.selleroauth.domain.shop.SenDoTokenViewModel
import com.garlano.selleroauth.utils.sds.SDSManager
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class SignUpAuthenticationFragment : Fragment() {

    /**
     * Resolved through Koin; onCreateView binds the layout's data binding to authViewModel, so the
     * phone input and this ViewModel share state.
     */
    private val authViewModel: PhoneViewModel by inject()
    private val inputViewModel: LoginViewModel by inject()
    /**
     * Scoped to the host activity through Koin's sharedViewModel, so a token posted here reaches
     * every observer of the same activity-level instance.
     */
    private val sharedViewModel: SenDoTokenViewModel by sharedViewModel()

    private lateinit var navController: NavController
    /**
     * Created lazily on the first continue click and then reused, so later clicks and the
     * otpResult observer act on the same dialog instance.
     */
    private var captchaSlider: DialogCaptchaSlider? = null

    /**
     * Every notification dialog also sends a sign-up error tracking event, so each dialog shown is
     * counted once as an error.
     */
    private fun showNotificationDialog(messageContent: String) {
        trackSignUpError()
        NotificationDialog.newInstance(messageContent).show(parentFragmentManager, NotificationDialog::class.java.name)
    }

    private fun observeViewModels() {
        // A null or empty token, or no network, only shows the no-connection toast and makes no
        // login attempt.
        sharedViewModel.senDoToken.observe(viewLifecycleOwner) { token ->
            if (token.isNullOrEmpty() || !NetworkUtils.isNetworkAvailable(context)) {
                Toast.makeText(
                    context,
                    getString(R.string.no_internet_connection),
                    Toast.LENGTH_LONG
                ).show()
            } else {
                inputViewModel.loginWithSenDoToken(token)
            }
        }

        // Only an explicit true acts: the activity returns RESULT_OK to whatever started it and
        // then closes, and false or null is ignored.
        inputViewModel.loginFinished.observe(viewLifecycleOwner) {
            if (it == true) {
                activity?.setResult(Activity.RESULT_OK)
                activity?.finish()
                return@observe
            }
        }
        // Any emission navigates to the email verification screen; the emitted value itself is
        // ignored.
        inputViewModel.evreVex.observe(viewLifecycleOwner) {
            navController.navigate(R.id.action_signUpAuthenticationFragment_to_verifyEmailAccountFragment)
        }
        // Only created == true launches shop creation; any other value does nothing.
        inputViewModel.shopCreated.observe(viewLifecycleOwner) {
            when (it.created) {
                true -> {
                    val backToBuyerIntent = Intent(context, CreateShopActivity::class.java)
                    backToBuyerIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    backToBuyerIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    val bundle = Bundle()
                    bundle.putString(
                        "storeEmail",
                        it.storeEmail
                    )
                    bundle.putString(
                        "storeName",
                        it.storeName
                    )
                    // storeCityId is stored under the key "storeId", so the receiving screen must
                    // read it by that key.
                    bundle.putInt(
                        "storeId",
                        it.storeCityId
                    )
                    bundle.putInt(
                        "shopType",
                        it.storeTypeId
                    )
                    // All four values travel as one nested Bundle under "MigrateData", not as
                    // separate intent extras.
                    backToBuyerIntent.putExtra("MigrateData", bundle)
                    // If the host is not an AuthenticationActivity, the observer returns without
                    // launching anything.
                    val authenticationActivity =
                        activity as? AuthenticationActivity ?: return@observe
                    // Started from the activity rather than the fragment, so the CREATE_SHOP
                    // result goes to the activity and never reaches this fragment's
                    // onActivityResult.
                    authenticationActivity.startActivityForResult(
                        backToBuyerIntent,
                        RequestCodeConstant.CREATE_SHOP
                    )
                }
                else -> {}
            }
        }
        // Any emission clears the phone field's error state: validation is turned off with an
        // empty message, and the error text view is hidden.
        authViewModel.phoneNotEmpty.observe(viewLifecycleOwner) {
            val inputPhoneHelper = SDSManager
            inputPhoneHelper.applyValidationState(
                context,
                false,
                false,
                "",
                view?.findViewById<View>(R.id.layoutInputPhoneNumber)
            )
            val tvError =
                inputPhoneHelper.getErrorTextView(view?.findViewById<View>(R.id.layoutInputPhoneNumber))
            tvError?.visibility = View.GONE
        }
        // In most branches nothing happens at once. The code only replaces the SuccessCallback2 on
        // the captcha dialog, so the action runs when that callback fires, and it reads the phone
        // field at that moment.
        authViewModel.otpResult.observe(viewLifecycleOwner) { validateResult ->
            when (validateResult.validateResultStatusModel.code) {
                // Status 0 goes to the phone verification screen, carrying the current field text
                // under "phoneNumber".
                0 -> {
                    captchaSlider?.setSuccessCallback(object :
                            DialogCaptchaSlider.SuccessCallback2 {
                            override fun onSuccess() {
                                trackCaptchaPass("pass")
                                val inputPhoneHelper = SDSManager
                                val phoneNumber = inputPhoneHelper.getInputText(view?.findViewById<View>(R.id.layoutInputPhoneNumber))
                                val bundle = bundleOf("phoneNumber" to phoneNumber)
                                navController.navigate(R.id.action_signUpAuthenticationFragment_to_verifyPhoneNumberFragment, bundle)
                            }
                        })
                    }

                // This code does the same as status 0 but goes to the account verification screen
                // instead.
                1000013 -> {
                    captchaSlider?.setSuccessCallback(object :
                            DialogCaptchaSlider.SuccessCallback2 {
                            override fun onSuccess() {
                                trackCaptchaPass("pass")
                                val inputPhoneHelper = SDSManager
                                val phoneNumber = inputPhoneHelper.getInputText(view?.findViewById<View>(R.id.layoutInputPhoneNumber))
                                val bundle = bundleOf("phoneNumber" to phoneNumber)
                                navController.navigate(R.id.action_signUpAuthenticationFragment_to_verifyAccountFragment, bundle)
                            }
                        })
                    }

                // Here the only action is a toast with the server's message; the user stays on
                // this screen.
                1002002 -> {
                    captchaSlider?.setSuccessCallback(object :
                            DialogCaptchaSlider.SuccessCallback2 {
                            override fun onSuccess() {
                                trackCaptchaPass("pass")
                                Toast.makeText(context, validateResult.validateResultStatusModel.message, Toast.LENGTH_LONG).show()
                            }
                        })
                    }

                    // These two codes count as a failed captcha: the slider is reset and the
                    // captcha is reloaded, so the user gets a new puzzle.
                    2000001, 2000004 -> {
                        trackCaptchaPass("fail")
                        captchaSlider?.resetSlider()
                        captchaSlider?.reload()        }

                // This code is also tracked as a failure, but it only resets the slider and does
                // not reload the puzzle.
                2000003 -> {
                trackCaptchaPass("fail")
                captchaSlider?.resetSlider()
            }

                else -> {
                // Any other code shows the server message as an inline error under the phone
                // field. The error view is made visible first, and applyValidationState is then
                // called with both flags set to true.
                captchaSlider?.setSuccessCallback(object :
                            DialogCaptchaSlider.SuccessCallback2 {
                            override fun onSuccess() {
                                trackCaptchaPass("pass")
                                val inputPhoneHelper = SDSManager
                                val tvError = inputPhoneHelper.getErrorTextView(
                                    view?.findViewById<View>(R.id.layoutInputPhoneNumber)
                                )
                                tvError?.visibility = View.VISIBLE
                                inputPhoneHelper.applyValidationState(
                                    context,
                                    true,
                                    true,
                                    validateResult.validateResultStatusModel.message,
                                    view?.findViewById<View>(R.id.layoutInputPhoneNumber)
                                )
                            }
                        })
                    }
                }
            }
    }

    /**
     * getPackageInfo throws NameNotFoundException when the package is not installed, and that
     * exception is turned into false; flag 0 requests no extra package details.
     */
    private fun isPackageInstalled(packageName:String, packageManager:PackageManager): Boolean {
        return try {
            packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    /**
     * The status parameter is "pass" or "fail". If TrackingUtils.getInstance returns null, the
     * safe call skips sending the event.
     */
    private fun trackCaptchaPass(action: String) {
        val properties = TrackingTool.EventProperties()
        properties.name = "seller_sign_up_captcha"
        val params = HashMap<String, Any>()
        params["status"] = action
        properties.params = params
        TrackingUtils.getInstance(requireContext())?.trackEventTo(properties, TrackingFirebase.getInstance(requireContext()))
    }

    private fun trackSignUpError() {
        val properties = TrackingTool.EventProperties()
        properties.name = "seller_sign_up_error"
        val params = HashMap<String, Any>()
        params["placement"] = "seller_sign_up_error"
        properties.params = params
        TrackingUtils.getInstance(requireContext())?.trackEventTo(properties, TrackingFirebase.getInstance(requireContext()))
    }

    /**
     * Both parameters default to empty strings, so initView's call with only "view" sends an empty
     * button_name.
     */
    private fun trackSignUpEvent(action: String = "", buttonName: String = "") {
        val properties = TrackingTool.EventProperties()
        properties.name = "seller_sign_up_main"
        val params = HashMap<String, Any>()
        params["action"] = action
        params["button_name"] = buttonName
        properties.params = params
        TrackingUtils.getInstance(requireContext())?.trackEventTo(properties, TrackingFirebase.getInstance(requireContext()))
    }

    private fun initActionClickListener() {
        requireView().findViewById<AppCompatButton>(R.id.btnContinue).setOnClickListener {
            trackSignUpEvent("click", "continue")
            // The network is checked here, and again when the captcha data arrives, because the
            // user may lose the connection while solving the slider.
            when (NetworkUtils.isNetworkAvailable(context)) {
                true -> {
                    if(captchaSlider == null) captchaSlider = DialogCaptchaSlider.getInstance()
                    // The callback is replaced on every click, so only the most recent
                    // registration receives the captcha data.
                    captchaSlider?.setCaptchaCallback(object : DialogCaptchaSlider.CaptchaCallback{
                        override fun onCaptchaData(cData: String) {
                            when(NetworkUtils.isNetworkAvailable(context)){
                                true -> authViewModel.verifyOtp(cData)
                                else -> {
                                    Toast.makeText(
                                        context,
                                        getString(R.string.no_internet_connection),
                                        Toast.LENGTH_LONG
                                    ).show()
                                }
                            }
                        }

                        // Cancelling the captcha is deliberately a no-op: no tracking, toast or
                        // state change.
                        override fun onCaptchaCancel() {

                        }
                    })

                    activity?.supportFragmentManager?.let { fragmentManager ->
                        captchaSlider?.apply {
                            // The isAdded check stops a fast double tap from adding the same
                            // dialog fragment twice, which FragmentManager would reject. The
                            // dialog is shown on the activity's fragment manager with an empty
                            // tag.
                            if(!this.isAdded) this.show(fragmentManager, "")
                        }
                    }
                }
                else -> {
                    Toast.makeText(
                        context,
                        getString(R.string.no_internet_connection),
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
        }

        requireView().findViewById<AppCompatTextView>(R.id.tvSignIn).setOnClickListener {
            trackSignUpEvent("click", "sign_in")
            navController.navigate(R.id.action_signUpAuthenticationFragment_to_signInAuthenticationFragment)
        }

        // Listens on the inner edit text of the phone input layout so that every keystroke reaches
        // authViewModel.
        view?.findViewById<View>(R.id.layoutInputPhoneNumber)
            ?.findViewById<AppCompatEditText>(R.id.etInputLayout)
            ?.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Empty text is skipped, so clearing the field leaves the ViewModel holding
                    // the last non-empty number.
                    if (s?.isNotEmpty().booleanOrFalse()) {
                        // Typing the first digit gives length 1 and sends "start_typing". Deleting
                        // back down to one character sends it again, while length 2 or more never
                        // does.
                        if(s?.length.intOrZero() <= 1)
                            trackSignUpEvent("start_typing", "")
                        authViewModel.updatePhoneNumber(s?.toString().orEmpty())
                    }
                }
            })

        // Sign-up with a buyer account: this hands off to another installed app and expects a
        // token back on request code 8989.
        requireView().findViewById<AppCompatButton>(R.id.btnAccountBuyer).setOnClickListener {
            trackSignUpEvent("click", "buyer_account")
            val packageManager = context?.packageManager
            // A null packageManager or a missing package both become false, which shows the
            // warning dialog instead of launching anything.
            when (packageManager?.let { isPackageInstalled("com.garlano", it) }.booleanOrFalse()) {
                true -> {
                    try {
                        val intent = Intent()
                        // An explicit component targets one activity in the other package
                        // directly, so no intent resolution is involved.
                        intent.component = ComponentName(
                                "com.garlano",
                                "com.garlano.support_register_seller.RegisSellerActivity"
                        )
                        intent.putExtra("is_certificate_debug", false)
                        // The request code 8989 must match the branch in onActivityResult that
                        // reads the returned token.
                        startActivityForResult(intent, 8989)
                    } catch (e: Exception) {
                        showNotificationDialog(getString(R.string.warning_no_login_with_buyer_no_update))
                    }
                }
                else -> {
                    showNotificationDialog(getString(R.string.warning_no_login_with_account_buyer))
                }
            }
        }
    }


    /**
     * Focuses the phone field and asks for the soft keyboard, then configures the field for
     * numeric input with its label and title. It finally hides the error text so the screen opens
     * with no error showing.
     */
    private fun initView() {
        trackSignUpEvent("view")
        val inputPhoneHelper = SDSManager
        val etPhoneNumber =
            inputPhoneHelper.getEditText(view?.findViewById<View>(R.id.layoutInputPhoneNumber))
        etPhoneNumber?.requestFocus()
        val imm =
            context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.showSoftInput(etPhoneNumber, InputMethodManager.SHOW_IMPLICIT)

        inputPhoneHelper.setupInputLayout(
            getString(R.string.authentication_input_phone_number),
            InputType.TYPE_CLASS_NUMBER,
            null,
            null,
            view?.findViewById<View>(R.id.layoutInputPhoneNumber),
            getString(R.string.authentication_sign_up_by_phone_number)
        )

        val tvError =
            inputPhoneHelper.getErrorTextView(view?.findViewById<View>(R.id.layoutInputPhoneNumber))
        tvError?.visibility = View.GONE
    }

    /**
     * Handles only request 8989 with RESULT_OK. A cancelled result, or any other request code, is
     * ignored silently.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            8989 -> {
                when (resultCode) {
                    Activity.RESULT_OK -> {
                        val senDoToken = data?.extras?.getString("token")
                        // A non-empty token is posted to sharedViewModel, which triggers the token
                        // observer and the login. A missing or empty "token" extra shows the
                        // buyer-account warning instead.
                        when (senDoToken?.isNotEmpty().booleanOrFalse()) {
                            true -> {
                                sharedViewModel.postSenDoToken(senDoToken.orEmpty())
                                return
                            }
                            else -> {
                                showNotificationDialog(getString(R.string.warning_no_login_with_account_buyer))
                                return
                            }
                        }
                    }
                    else -> {}
                }
            }
            else -> {}
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding class PhoneNumberBinding is what DataBindingUtil generates for
        // fragment_sign_up_authentication. attachToRoot is false because the fragment system adds
        // the returned root itself.
        val binding = DataBindingUtil.inflate<PhoneNumberBinding>(
            inflater,
            R.layout.fragment_sign_up_authentication,
            container,
            false
        )
        // Setting a lifecycle owner lets LiveData expressions in the layout update the views
        // automatically.
        binding.lifecycleOwner = this
        binding.setViewModel(authViewModel)

        return binding.root
    }

    /**
     * The order matters. navController must be set before the listeners and observers that call
     * navigate, and initView runs first so that error hiding happens before any observer output.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        navController = Navigation.findNavController(view)

        initView()
        initActionClickListener()
        observeViewModels()
    }
}
