/*
 * Collects a new password during sign-up and submits it together with the phone number and OTP
 * code received as navigation arguments. Each keystroke goes to
 * RegisterViewModel.onPasswordChanged, and its passwordValid LiveData toggles both the validation
 * message and the Continue button. Continue checks connectivity and then calls submitRegistration.
 * When shopCreation reports true, the fragment records a tracking event, launches
 * CreateShopActivity through the host activity, and pops the sign-up screens off the back stack.
 * In onViewCreated, navController and the arguments are set before the listeners and observers
 * that use them.
 */
package com.garlano.selleroauth.features.views.authentication.createpassword

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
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
import com.garlano.selleroauth.common.convert.orEmpty
import com.garlano.selleroauth.databinding.CreatePasswordBinding
import com.garlano.selleroauth.features.views.authentication.AuthenticationActivity
import com.garlano.selleroauth.features.views.createshop.CreateShopActivity
import com.garlano.selleroauth.viewmodel.RegisterViewModel
import com.garlano.selleroauth.utils.sds.SDSManager
import org.koin.android.ext.android.inject
import java.util.HashMap

class CreatePasswordFragment : Fragment() {

    /**
     * Resolved lazily by Koin on first access.
     */
    private val viewModel: RegisterViewModel by inject()
    private lateinit var navController: NavController

    /**
     * Filled in onViewCreated from the "phoneNumber" argument. It becomes an empty string when the
     * argument is absent.
     */
    private var phoneNumber = ""
    private var otpCode = ""

    private fun onContinueClicked(view: View) {
        // Without a network, only a toast is shown and the view model is not called.
        if (NetworkUtils.isNetworkAvailable(context)) {
            viewModel.submitRegistration(phoneNumber, otpCode)
        } else {
            Toast.makeText(
                context,
                getString(R.string.no_internet_connection),
                Toast.LENGTH_LONG
            ).show()
        }
    }

    private fun observeViewModel() {
        // Tied to viewLifecycleOwner, so these observers are removed when the view is destroyed
        // and re-added with the next view.
        viewModel.passwordValid.observe(viewLifecycleOwner) { onSignUpEnabledChanged(it) }
        viewModel.shopCreation.observe(viewLifecycleOwner) { onPasswordCreated(it) }
        viewModel.errorMessage.observe(viewLifecycleOwner) { showToast(it) }
    }

    private fun onSignUpEnabledChanged(signUpEnable: Boolean){
        // Both flags are the inverse of validity. An invalid password shows the panel in its error
        // state with the 8-character warning; a valid one clears it.
        SDSManager.applyValidationState(
            context = context,
            containsError = signUpEnable.not(),
            isTouched = signUpEnable.not(),
            message = (context?.getString(com.garlano.module.R.string.fragment_sign_in_input_from_8_character_warning)).orEmpty(),
            panel = view?.findViewById<View>(R.id.layoutCreatePasswordSignUp)
        )

        // The enabled state and the styling change together: valid gives a red background with
        // white text, invalid gives a gray background with gray text.
        if (signUpEnable) {
            requireView().findViewById<AppCompatButton>(R.id.btnContinue).isEnabled = true
            requireView().findViewById<AppCompatButton>(R.id.btnContinue).setBackgroundResource(R.drawable.bg_red_button_radius_4)
            context?.let { requireView().findViewById<AppCompatButton>(R.id.btnContinue).setTextColor(ContextCompat.getColor(it,R.color.white_color)) }
        } else {
            requireView().findViewById<AppCompatButton>(R.id.btnContinue).isEnabled = false
            requireView().findViewById<AppCompatButton>(R.id.btnContinue).setBackgroundResource(R.drawable.bg_gray_button_radius_4)
            context?.let { requireView().findViewById<AppCompatButton>(R.id.btnContinue).setTextColor(ContextCompat.getColor(it,R.color.gray_text_button)) }
        }
    }

    private fun onPasswordCreated(isPasswordCreateSuccess: Boolean){
        if(isPasswordCreateSuccess){
            trackPasswordStep("pass")
            val intent = Intent(context, CreateShopActivity::class.java)
            (activity as? AuthenticationActivity)?.startActivityForResult(
                intent,
                RequestCodeConstant.CREATE_SHOP
            )
            // inclusive = true removes signUpAuthenticationFragment as well as every entry above
            // it, this screen included.
            navController.popBackStack(R.id.signUpAuthenticationFragment, true)
        }else{
            trackPasswordStep("fail")
        }
    }

    private fun showToast(messageError: String){
        Toast.makeText(
            context,
            messageError,
            Toast.LENGTH_LONG
        ).show()
    }

    /**
     * Sends one Firebase event named seller_sign_up_create_password whose single "status" param is
     * "pass" or "fail".
     */
    private fun trackPasswordStep(status: String) {
        val eventProperties = TrackingTool.EventProperties().apply {
            name = "seller_sign_up_create_password"
            params = HashMap<String, Any>().apply {
                put("status", status)
            }
        }
        TrackingUtils.getInstance(requireContext())?.trackEventTo(eventProperties, TrackingFirebase.getInstance(requireContext()))
    }

    private fun initActionClickListener() {
        requireView().findViewById<AppCompatButton>(R.id.btnContinue).setOnClickListener{
            onContinueClicked(it)
        }
        // onTextChanged receives the whole current text, so the view model always sees the full
        // password and null becomes an empty string.
        view?.findViewById<View>(R.id.layoutCreatePasswordSignUp)?.findViewById<AppCompatEditText>(R.id.etInputLayout)
            ?.addTextChangedListener(object: TextWatcher{
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    viewModel.onPasswordChanged(s?.toString().orEmpty())
                }

                override fun afterTextChanged(s: Editable?) {

                }
            })
    }

    private fun initView(){
        val inputHelper = SDSManager
        val context = context
        // This local shadows the fragment's view property, which is why getEditText below reads
        // this.view.
        val view = view?.findViewById<View>(R.id.layoutCreatePasswordSignUp)
        val labelHeader = getString(com.garlano.module.R.string.password)
        val helpNoteText = getString(R.string.fragment_sign_in_input_from_8_character_warning)
        // The empty second argument means the input starts with no text.
        inputHelper.setupPasswordInput(context, "", view, labelHeader, helpNoteText)

        val inputEdt = inputHelper.getEditText(this.view?.findViewById<View>(R.id.layoutCreatePasswordSignUp))

        inputEdt?.requestFocus()
        // Focusing the field and requesting the soft keyboard opens it on entry. The request does
        // nothing if the context or the edit text is null.
        val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.showSoftInput(inputEdt, InputMethodManager.SHOW_IMPLICIT)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding: CreatePasswordBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_create_password, container, false)
        // Needed so LiveData used in the layout's binding expressions updates the UI.
        binding.lifecycleOwner = this
        binding.setViewModel(viewModel)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Setting the hint calls the override below, so the password field is cleared every time
        // the fragment starts.
        userVisibleHint = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        navController = Navigation.findNavController(view)
        phoneNumber = arguments?.getString("phoneNumber", "").orEmpty()
        otpCode = arguments?.getString("otpCode", "").orEmpty()

        initView()
        initActionClickListener()
        observeViewModel()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            // Clearing the text triggers the TextWatcher, which reports an empty password to the
            // view model and so disables Continue again.
            view?.findViewById<View>(R.id.layoutCreatePasswordSignUp)?.findViewById<AppCompatEditText>(R.id.etInputLayout)?.editableText?.clear()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
