/*
 * Drives the seller sign-in screen: it sets up the credential inputs, passes their text to
 * LoginViewModel for validation, and starts a login either from the typed credentials or from a
 * token returned by an external activity. Results come back as LiveData observed against the view
 * lifecycle. They toggle field error states, a progress bar, a snackbar or a dialog, navigate to
 * sign-up, email verification or shop creation, or finish the host activity. A global layout
 * listener infers keyboard visibility from the visible window frame and swaps which controls are
 * shown. The screen view, first keystroke, clicks and warning dialogs are also sent as tracking
 * events.
 */
package com.garlano.selleroauth.features.views.authentication.signin

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ProgressBar
import android.widget.Toast

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.Navigation

import com.google.android.material.snackbar.Snackbar
import com.garlano.core.tracking.TrackingFirebase
import com.garlano.core.tracking.TrackingTool
import com.garlano.core.tracking.TrackingUtils
import com.garlano.module.features.common.RequestCodeConstant
import com.garlano.module.features.web.WebActivity
import com.garlano.seller.core.DefineManager
import com.garlano.seller.core.DeviceInfoHelper
import com.garlano.selleroauth.R
import com.garlano.selleroauth.common.NetworkUtils
import com.garlano.selleroauth.common.convert.intOrZero
import com.garlano.selleroauth.common.convert.orEmpty
import com.garlano.selleroauth.common.convert.orFalse
import com.garlano.selleroauth.domain.shop.SenDoTokenViewModel
import com.garlano.selleroauth.features.views.authentication.AuthenticationActivity
import com.garlano.selleroauth.features.views.authentication.dialog.NotificationDialog
import com.garlano.selleroauth.features.views.createshop.CreateShopActivity
import com.garlano.selleroauth.login.viewmodel.LoginViewModel
import com.garlano.selleroauth.model.shop.ResultState
import com.garlano.selleroauth.model.shop.ShopInfo
import com.garlano.selleroauth.shop.session.ShopSession
import com.garlano.selleroauth.utils.sds.SDSManager
import com.garlano.selleroauth.utils.sds.TextFieldUtils

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

/**
 * Must sit inside a navigation graph, because onViewCreated looks up its NavController from its
 * own view and the sign-up and verify-email actions start from this destination.
 */
class SignInAuthenticationFragment : Fragment() {


    /**
     * Last keyboard state seen by the layout listener; updateViewsForKeyboard runs only when a
     * layout pass flips it, not on every pass.
     */
    private var keyboardVisible = false

    /**
     * Kept so onDestroyView can unregister the listener and drop the reference it holds to this
     * fragment.
     */
    private var keyboardListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    /**
     * Injected per fragment, whereas sharedViewModel is scoped to the host activity, which is
     * where onActivityResult posts the returned token for the observer in observeViewModels.
     */
    private val viewModel: LoginViewModel by inject()

    private val sharedViewModel: SenDoTokenViewModel by sharedViewModel()

    /**
     * Set in onViewCreated; reading it earlier throws, so navigation must only happen once the
     * view exists.
     */
    private lateinit var navController: NavController


    /*********************** Lifecycle ***********************/
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated without attaching; the fragment manager adds the view to the container itself.
        return inflater.inflate(R.layout.fragment_sign_in_authentication, container, false)
    }

    override fun onStart() {
        super.onStart()
        // Forcing the hint on each start reruns the saved-phone prefill below, so the phone field
        // is filled again whenever the screen returns to the foreground.
        setUserVisibleHint(true);
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Found from the view, so the view must be attached under a navigation host; the click
        // handlers that navigate rely on this being set first.
        navController = Navigation.findNavController(view)

        // initView configures the input layouts first; click listeners and text watchers are
        // attached after that, and the LiveData observers last.
        initView()
        initActionClickListener()
        observeViewModels()
    }

    override fun onDestroyView() {
        // The view has left its container by now, so the listener is taken off the window's observer.
        keyboardListener?.let { activity?.window?.decorView?.viewTreeObserver?.removeOnGlobalLayoutListener(it) }
        keyboardListener = null
        super.onDestroyView()
    }

    override fun setUserVisibleHint(visible: Boolean) {
        super.setUserVisibleHint(visible);
        if (visible) {
            // Prefill only happens when the saved phone is non-empty and the layout yields an edit
            // text; before the view exists, view is null and nothing is set.
            val phone = ShopSession.getSavedPhoneNumber()
            val editText: AppCompatEditText? =
                    SDSManager.getEditText(view?.findViewById<View>(R.id.layoutInputPhoneNumber))
            if (editText != null) {
                if (phone.isNotEmpty() == true) {
                    TextFieldUtils.setTextSafely(editText, phone)
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // 8989 is the request code passed in onBuyerAccountClick; only an OK result from that
        // launch is handled, and any other result code is ignored without a message.
        if (requestCode == 8989 && resultCode == Activity.RESULT_OK) {
            val token = data?.extras?.getString("token")
            // A missing or empty token extra gets the same warning dialog as a missing buyer app;
            // a non-empty one goes to the activity-scoped view model, whose senDoToken observer
            // calls onEmailSubmitted.
            if (token?.isNotEmpty().orFalse()) {
                sharedViewModel.postSenDoToken(token.orEmpty())
            } else {
                showNotification(getString(R.string.warning_no_login_with_account_buyer))
            }
        }
    }

    /*********************** KeyBoard ***********************/

    private fun addKeyboardListener() {
        // Runs on every layout pass and compares the visible window frame with the root view
        // height to decide whether the keyboard is up.
        val listener = ViewTreeObserver.OnGlobalLayoutListener {
            val r = Rect()
            view?.getWindowVisibleDisplayFrame(r)
            val screenHeight: Int = view?.rootView?.height.intOrZero

            // r.bottom is the position above soft keypad or device button.
            // if keypad is shown, the r.bottom is smaller than that before.
            val keypadHeight: Int = screenHeight - r.bottom
            // Threshold is 15% of the root height: with a 2000 px root, a frame bottom of 1200
            // gives 800 px, above 300, so the keyboard counts as shown; a bottom of 1900 gives 100
            // px, counted as hidden. With no view, both values are 0 and the result is hidden.
            if (keypadHeight > screenHeight * 0.15) {
                if (!keyboardVisible) {
                    keyboardVisible = true

                    updateViewsForKeyboard()
                }
            } else {
                if (keyboardVisible) {
                    keyboardVisible = false

                    updateViewsForKeyboard()
                }
            }
        }
        keyboardListener = listener
        view?.viewTreeObserver?.addOnGlobalLayoutListener(listener)
    }

    /**
     * Keyboard up hides the top sign-in button, the buyer-account block and the sign-up prompt,
     * and shows a lower sign-in button with its divider, so exactly one sign-in button is visible
     * in either state; keyboard down reverses every visibility.
     */
    private fun updateViewsForKeyboard() {
        if (keyboardVisible) {
            view?.findViewById<AppCompatButton>(R.id.btnSignInTop)?.visibility = View.GONE
            view?.findViewById<View>(R.id.vFirstHorizontalLine)?.visibility = View.GONE
            view?.findViewById<AppCompatTextView>(R.id.tvOr)?.visibility = View.GONE
            view?.findViewById<View>(R.id.vSecondHorizontalLine)?.visibility = View.GONE
            view?.findViewById<AppCompatButton>(R.id.btnAccountBuyer)?.visibility = View.GONE
            view?.findViewById<AppCompatTextView>(R.id.tvYouHaveAccount)?.visibility = View.GONE
            view?.findViewById<AppCompatTextView>(R.id.tvSignUp)?.visibility = View.GONE
            view?.findViewById<View>(R.id.viewHorizontalLine)?.visibility = View.VISIBLE
            view?.findViewById<AppCompatButton>(R.id.btnSignIn)?.visibility = View.VISIBLE
        } else {
            view?.findViewById<AppCompatButton>(R.id.btnSignInTop)?.visibility = View.VISIBLE
            view?.findViewById<View>(R.id.vFirstHorizontalLine)?.visibility = View.VISIBLE
            view?.findViewById<AppCompatTextView>(R.id.tvOr)?.visibility = View.VISIBLE
            view?.findViewById<View>(R.id.vSecondHorizontalLine)?.visibility = View.VISIBLE
            view?.findViewById<AppCompatButton>(R.id.btnAccountBuyer)?.visibility = View.VISIBLE
            view?.findViewById<AppCompatTextView>(R.id.tvYouHaveAccount)?.visibility = View.VISIBLE
            view?.findViewById<AppCompatTextView>(R.id.tvSignUp)?.visibility = View.VISIBLE
            view?.findViewById<View>(R.id.viewHorizontalLine)?.visibility = View.GONE
            view?.findViewById<AppCompatButton>(R.id.btnSignIn)?.visibility = View.GONE
        }
    }


    /*********************** Tracking ***********************/

    private fun trackSignInError() {
        // Carries only a placement param; showNotification fires it, so every warning dialog is
        // counted as a sign-in error.
        val eventProperties = TrackingTool.EventProperties()
        eventProperties.name = "seller_sign_in_error"
        val param = hashMapOf<String, Any>()
        param["placement"] = "seller_sign_in_error"
        eventProperties.params = param
        // Nothing is sent if TrackingUtils.getInstance returns null; requireContext throws if the
        // fragment is detached.
        TrackingUtils.getInstance(requireContext())?.trackEventTo(eventProperties, TrackingFirebase.getInstance(requireContext()))
    }

    /**
     * One event name covers the screen view, the first keystroke and every click; action tells
     * them apart and buttonName is empty for the non-click actions.
     */
    private fun trackSignInMain(action: String, buttonName: String) {
        val eventProperties = TrackingTool.EventProperties()
        eventProperties.name = "seller_sign_in_main"
        val param = hashMapOf<String, Any>()
        param["action"] = action
        param["button_name"] = buttonName
        eventProperties.params = param
        TrackingUtils.getInstance(requireContext())?.trackEventTo(eventProperties, TrackingFirebase.getInstance(requireContext()))
    }

    /*********************** Init ***********************/

    private fun initView() {
        // Logged each time the view is created, so returning to this screen from the back stack
        // counts as a new view.
        trackSignInMain("view", "")

        // Each new view gets a fresh listener whose reference replaces the previous one.
        addKeyboardListener()

        SDSManager.setupPasswordInput(context, "", view?.findViewById<View>(R.id.layoutInputPassword),
                getString(R.string.password),
                getString(com.garlano.module.R.string.fragment_sign_in_input_from_6_character_warning))

        SDSManager.setupEmailInput("", view?.findViewById<View>(R.id.layoutInputPhoneNumber),
                getString(R.string.authentication_email_or_phone_number))
        // These SDSManager watchers carry each field's warning text; the fragment's own watchers
        // added in initActionClickListener drive validation separately.
        SDSManager.addTextWatcher(context, false, false, getString(R.string.fragment_sign_in_input_email_phone_number_warning), view?.findViewById<View>(R.id.layoutInputPhoneNumber))

        SDSManager.addTextWatcher(context, false, false, getString(R.string.fragment_sign_in_input_from_6_character_warning), view?.findViewById<View>(R.id.layoutInputPassword))

        // Both error labels start hidden, so no error shows before the user types or submits.
        SDSManager.getErrorTextView(view?.findViewById<View>(R.id.layoutInputPhoneNumber))?.visibility = View.GONE
        SDSManager.getErrorTextView(view?.findViewById<View>(R.id.layoutInputPassword))?.visibility = View.GONE

    }

    private fun initActionClickListener() {
        // requireView throws without a view, which cannot happen here because onViewCreated is the
        // only caller.
        requireView().findViewById<AppCompatButton>(R.id.btnAccountBuyer).setOnClickListener {
            onBuyerAccountClick(it)
        }
        // The top and bottom sign-in buttons behave the same; which one is visible depends on the
        // keyboard state.
        requireView().findViewById<AppCompatButton>(R.id.btnSignInTop).setOnClickListener {
            onSignInTopClick(it)
        }
        requireView().findViewById<AppCompatButton>(R.id.btnSignIn).setOnClickListener {
            onSignInClick(it)
        }
        requireView().findViewById<AppCompatTextView>(R.id.tvSignUp).setOnClickListener {
            onSignUpClick(it)
        }
        requireView().findViewById<AppCompatTextView>(R.id.tvForgetPassword).setOnClickListener {
            onForgotPasswordClick(it)
        }
        val inputPhoneNumberLayout = view?.findViewById<View>(R.id.layoutInputPhoneNumber)
        val inputPhoneNumber = inputPhoneNumberLayout?.findViewById<AppCompatEditText>(R.id.etInputLayout)
        inputPhoneNumber?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Validation runs only for non-empty text, so clearing the field keeps the last
            // validity state shown. start_typing fires whenever the length is at most 1, for
            // example on the first character, but also after deleting back down to one character.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s?.isNotEmpty().orFalse()) {
                    if (s?.length.intOrZero <= 1) {
                        trackSignInMain("start_typing", "")
                    }
                    // The field's appearance changes only when emailValid, phoneValid or
                    // dialogState emit, not directly here.
                    viewModel.validatePhone(s?.toString().orEmpty())
                }
            }
        })

        val inputPasswordLayout = view?.findViewById<View>(R.id.layoutInputPassword)
        val inputPassword = inputPasswordLayout?.findViewById<AppCompatEditText>(R.id.etInputLayout)
        inputPassword?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s?.isNotEmpty().orFalse()) {
                    // Same non-empty rule as the phone watcher, but no typing event is tracked for
                    // the password.
                    viewModel.validatePassword(s?.toString().orEmpty())
                }
            }
        })
    }

    /******** OnClick ********/

    private fun onBuyerAccountClick(view: View) {
        trackSignInMain("click", "buyer_account")

        val packageManager: PackageManager? = context?.packageManager
        // isPackageInstalled maps a NameNotFoundException to false, and a null context also gives
        // false through orFalse.
        val isInstalledBuyerApp = packageManager?.let { isPackageInstalled("com.garlano", it) }.orFalse()
        if (isInstalledBuyerApp) {
            try {
                val intent = Intent()
                // Targets an activity in another app by explicit component; any exception while
                // starting it shows the update warning instead of crashing.
                intent.component = ComponentName("com.garlano", "com.garlano.support_register_seller.RegisSellerActivity")
                intent.putExtra("is_certificate_debug", false)
                // onActivityResult matches this request code to read the returned token.
                startActivityForResult(intent, 8989)
            } catch (ex: Exception) {
                showNotification(getString(R.string.warning_no_login_with_buyer_no_update))
            }
        } else {
            showNotification(getString(R.string.warning_no_login_with_account_buyer))
        }
    }

    private fun onSignInTopClick(view: View) {
        trackSignInMain("click", "sign_in")
        signIn()
    }

    private fun onSignInClick(view: View) {
        trackSignInMain("click", "sign_in")
        signIn()
    }

    private fun onSignUpClick(view: View) {
        trackSignInMain("click", "sign_up")
        // Navigates inside the graph, so pressing back returns to this screen.
        navController.navigate(R.id.action_signInAuthenticationFragment_to_signUpAuthenticationFragment)
    }

    private fun onForgotPasswordClick(view: View) {
        trackSignInMain("click", "forgot_password")

        // Opens the forgot-password page in a separate web activity titled from resources; no
        // result is awaited.
        WebActivity.open(activity, getString(R.string.forgot_password), DefineManager.getUrlForgotPass())
    }

    /******** Input ********/
    private fun updatePhoneFieldState(valid: Boolean) {
        val layoutInputPhoneNumber = view?.findViewById<View>(R.id.layoutInputPhoneNumber)
        if (!valid) {
            SDSManager.applyValidationState(context, !valid, !valid, getString(R.string.message_please_do_not_empty_field), layoutInputPhoneNumber)
            SDSManager.getErrorTextView(layoutInputPhoneNumber)?.visibility = View.VISIBLE
        } else {
            SDSManager.applyValidationState(context, false, false, "", layoutInputPhoneNumber)
            SDSManager.getErrorTextView(layoutInputPhoneNumber)?.visibility = View.GONE
        }
    }

    /**
     * Driven by phoneValid, it can only hide the label and never shows it, so an invalid phone
     * leaves whatever emailValid or a login result last set.
     */
    private fun hidePhoneError(valid: Boolean) {
        if (valid) {
            val layoutInputPhoneNumber = view?.findViewById<View>(R.id.layoutInputPhoneNumber)
            SDSManager.getErrorTextView(layoutInputPhoneNumber)?.visibility = View.GONE
        }
    }

    /**
     * Unlike the phone field, the six-character warning is passed in both cases; only the flags
     * and label visibility follow valid.
     */
    private fun updatePasswordFieldState(valid: Boolean) {
        val layoutInputPassword = view?.findViewById<View>(R.id.layoutInputPassword)
        SDSManager.applyValidationState(context, !valid, !valid, getString(R.string.fragment_sign_in_input_from_6_character_warning), layoutInputPassword)
        if (valid) {
            SDSManager.getErrorTextView(layoutInputPassword)?.visibility = View.GONE
        } else {
            SDSManager.getErrorTextView(layoutInputPassword)?.visibility = View.VISIBLE
        }
    }

    /******** Event ********/
    private fun observeViewModels() {
        // Every observer is bound to viewLifecycleOwner, so it detaches with the view in
        // onDestroyView and is added again when the next view is created.
        sharedViewModel.senDoToken.observe(viewLifecycleOwner) {
            onEmailSubmitted(it)
        }

        viewModel.dialogState.observe(viewLifecycleOwner) {
            showPhoneResult(it)
        }

        viewModel.loginFinished.observe(viewLifecycleOwner){
            finishOnSuccess(it)
        }

        // The emitted value is ignored; any emission opens the verify-email screen.
        viewModel.evreVex.observe(viewLifecycleOwner){
            navigateToVerifyEmail()
        }

        viewModel.shopCreated.observe(viewLifecycleOwner){
            navigateToCreateShop(it)
        }


        /*********************** VALIDATION ***********************/

        viewModel.emailValid.observe(viewLifecycleOwner) {
            updatePhoneFieldState(it)
        }

        viewModel.phoneValid.observe(viewLifecycleOwner) {
            hidePhoneError(it)
        }

        viewModel.passwordValid.observe(viewLifecycleOwner) {
            updatePasswordFieldState(it)
        }

        viewModel.loading.observe(viewLifecycleOwner) {
            updateProgress(it)
        }
    }

    /*********************** Event Result / validation ***********************/
    private fun onEmailSubmitted(email: String?) {
        // A token login needs both a non-empty value and a network connection; if either check
        // fails, the no-internet toast is shown.
        if (!email.isNullOrEmpty() && NetworkUtils.isNetworkAvailable(context)) {
            viewModel.loginWithSenDoToken(email)
        } else {
            Toast.makeText(context, getString(R.string.no_internet_connection), Toast.LENGTH_LONG).show()
        }
    }

    private fun signIn() {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            Toast.makeText(context, getString(R.string.no_internet_connection), Toast.LENGTH_LONG).show()
        } else {
            // The inputs are read at submit time and passed to the view model as they are, with no
            // check in this method.
            val password = SDSManager.getInputText(view?.findViewById<View>(R.id.layoutInputPassword))
            val emailOrPhoneNumber = SDSManager.getInputText(view?.findViewById<View>(R.id.layoutInputPhoneNumber))
            val deviceId = DeviceInfoHelper(context).getDeviceId().toString()
            viewModel.login(deviceId, emailOrPhoneNumber, password)
        }
    }

    /**
     * Retryable results appear as a transient snackbar. Other results are written into the phone
     * field: success is passed as both flags along with the message, and the error label is made
     * visible even when success is true.
     */
    private fun showPhoneResult(it: ResultState) {
        if (it.retryable) {
            val rootView = view
            if (rootView != null) {
                Snackbar.make(rootView, it.errorMessage, Snackbar.LENGTH_LONG).show()
            }
        } else {
            val layoutInputPhoneNumber = view?.findViewById<View>(R.id.layoutInputPhoneNumber)
            SDSManager.getErrorTextView(layoutInputPhoneNumber)?.visibility = View.VISIBLE
            SDSManager.applyValidationState(context, it.success, it.success, it.errorMessage, layoutInputPhoneNumber)
        }
    }

    /**
     * Only true finishes the host activity with RESULT_OK; false leaves the screen open.
     */
    private fun finishOnSuccess(it: Boolean) {
        if (it) {
            activity?.setResult(Activity.RESULT_OK)
            activity?.finish()
        }
    }

    private fun navigateToVerifyEmail() {
        navController.navigate(R.id.action_signInAuthenticationFragment_to_verifyEmailAccountFragment)
    }

    /**
     * Only a created shop is forwarded. Its email, name, city id and type id travel in a bundle
     * under MigrateData, with the city id stored under the key storeId. The launch goes through
     * the host AuthenticationActivity, so the CREATE_SHOP result reaches that activity's
     * onActivityResult; under any other host nothing starts.
     */
    private fun navigateToCreateShop(it: ShopInfo) {
        if (it.created) {
            val createShop = Intent(context, CreateShopActivity::class.java)
            createShop.flags = (Intent.FLAG_ACTIVITY_NEW_TASK)
            createShop.flags = (Intent.FLAG_ACTIVITY_CLEAR_TOP)
            val bundleData = Bundle()
            bundleData.putString("storeEmail", it.storeEmail)
            bundleData.putString("storeName", it.storeName)
            bundleData.putInt("storeId", it.storeCityId)
            bundleData.putInt("shopType", it.storeTypeId)
            createShop.putExtra("MigrateData", bundleData)
            (activity as? AuthenticationActivity)?.startActivityForResult(createShop,
                    RequestCodeConstant.CREATE_SHOP
            )
        }
    }

    /**
     * requireView would throw on an emission without a view, which the viewLifecycleOwner binding
     * prevents.
     */
    private fun updateProgress(loading: Boolean) {
        if (loading) {
            requireView().findViewById<ProgressBar>(R.id.progressBarSignIn).visibility = View.VISIBLE
        } else {
            requireView().findViewById<ProgressBar>(R.id.progressBarSignIn).visibility = View.GONE
        }
    }

    /*********************** Common ***********************/
    private fun showNotification(message: String) {
        // Every dialog is recorded as a sign-in error before it is shown.
        trackSignInError()

        val fm = parentFragmentManager
        // Shown through the parent fragment manager and tagged with the dialog's class name.
        NotificationDialog.newInstance(message).show(fm, NotificationDialog::class.java.name)
    }

    private fun isPackageInstalled(packageName: String, packageManager: PackageManager): Boolean {
        return try {
            // Flags 0 requests no extra package data, since only whether the lookup throws
            // matters.
            packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }
}
