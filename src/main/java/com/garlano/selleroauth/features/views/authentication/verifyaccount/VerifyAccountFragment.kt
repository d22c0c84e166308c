/*
 * Password confirmation screen for a phone number passed in the "phoneNumber" argument, which is
 * shown read-only. Each edit of the password field asks the injected LoginViewModel to validate
 * it, and the passwordValid result enables or greys the Continue button. Continue, when a network
 * is available, calls viewModel.login with the device id, phone number and password. The view
 * model's LiveData then drive the progress bar, the wrong-password error, tracking, finishing the
 * activity with RESULT_OK, or starting CreateShopActivity for a created shop. All observers use
 * viewLifecycleOwner, so they stop delivering once the view is destroyed.
 */
package com.garlano.selleroauth.features.views.authentication.verifyaccount

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Toast
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.garlano.core.tracking.TrackingFirebase
import com.garlano.core.tracking.TrackingTool
import com.garlano.core.tracking.TrackingUtils
import com.garlano.module.features.common.RequestCodeConstant
import com.garlano.seller.core.DeviceInfoHelper
import com.garlano.selleroauth.R
import com.garlano.selleroauth.common.NetworkUtils
import com.garlano.selleroauth.common.SpanHelper
import com.garlano.selleroauth.common.convert.booleanOrFalse
import com.garlano.selleroauth.common.convert.intOrZero
import com.garlano.selleroauth.common.convert.orEmpty
import com.garlano.selleroauth.features.views.authentication.AuthenticationActivity
import com.garlano.selleroauth.features.views.createshop.CreateShopActivity
import com.garlano.selleroauth.login.viewmodel.LoginViewModel
import com.garlano.selleroauth.model.shop.ResultState
import com.garlano.selleroauth.model.shop.ShopInfo
import com.garlano.selleroauth.utils.sds.SDSManager
import org.koin.android.ext.android.inject

class VerifyAccountFragment : Fragment() {

    /**
     * Resolved lazily from Koin; the first access happens in observeViewModel during
     * onViewCreated.
     */
    private val viewModel: LoginViewModel by inject()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_verify_account, container, false)
    }

    /**
     * The order matters: initView first sets the disabled button and the inputs. The observers
     * come last because LiveData replays its last value to a new observer, and that replayed value
     * must override the initial state.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initActionClickListener()
        observeViewModel()
    }

    private fun observeViewModel() {
        // loginPassed only drives tracking: true is logged as "confirm"/"pass", false as
        // "confirm"/"fail".
        viewModel.loginPassed.observe(viewLifecycleOwner, Observer { passed ->
            onVerifyResult(passed)
        })
        viewModel.passwordValid.observe(viewLifecycleOwner) { isValid ->
            updateContinueButton(isValid)
        }

        viewModel.loading.observe(viewLifecycleOwner) { isLoading ->
            updateProgress(isLoading)
        }

        // Only a true value acts; false is ignored and the screen stays open.
        viewModel.loginFinished.observe(viewLifecycleOwner) { verifySuccess ->
            onAccountVerified(verifySuccess)
        }

        // A ShopInfo whose created is false is ignored.
        viewModel.shopCreated.observe(viewLifecycleOwner) { shopInfo ->
            openCreateShop(shopInfo)
        }

        // Every emission shows the error text; state.success only picks the flags passed to
        // applyValidationState.
        viewModel.dialogState.observe(viewLifecycleOwner) { state ->
            showWrongPassword(state)
        }
    }

    private fun onVerifyResult(verifyResult: Boolean){
        if(verifyResult)
            trackEvent("confirm", "pass")
        else
            trackEvent("confirm", "fail")
    }

    private fun updateContinueButton(isValid: Boolean) {
        // This is called with both flags false and an empty message before the branch, so each
        // update starts from that state. Only then does the branch set the error text visibility.
        SDSManager.applyValidationState(
            context, false, false, "",
            view?.findViewById(R.id.layoutInputPasswordVerifyAccount)
        )

        if (isValid) {
            SDSManager.getErrorTextView(view?.findViewById(R.id.layoutInputPasswordVerifyAccount))?.visibility =
                View.GONE
            // The enabled flag, background and text color are always set together; initView sets
            // the same disabled trio, so all three places must change in step.
            requireView().findViewById<AppCompatButton>(R.id.btContinue).isEnabled = true
            requireView().findViewById<AppCompatButton>(R.id.btContinue)
                .setBackgroundResource(R.drawable.bg_red_button_radius_4)
            requireView().findViewById<AppCompatButton>(R.id.btContinue).setTextColor(
                context?.let {
                    ContextCompat.getColor(
                        it,
                        R.color.white_color
                    )
                }.intOrZero()
            )
        } else {
            SDSManager.getErrorTextView(view?.findViewById(R.id.layoutInputPasswordVerifyAccount))?.visibility =
                View.VISIBLE
            requireView().findViewById<AppCompatButton>(R.id.btContinue).isEnabled = false
            requireView().findViewById<AppCompatButton>(R.id.btContinue)
                .setBackgroundResource(R.drawable.bg_gray_button_radius_4)
            requireView().findViewById<AppCompatButton>(R.id.btContinue).setTextColor(
                context?.let {
                    ContextCompat.getColor(
                        it,
                        R.color.gray_text_button
                    )
                }.intOrZero()
            )
        }
    }

    private fun updateProgress(isLoading: Boolean) {
        if (isLoading) {
            requireView().findViewById<ProgressBar>(R.id.progressBarVerifyAccount).visibility = View.VISIBLE
        } else {
            requireView().findViewById<ProgressBar>(R.id.progressBarVerifyAccount).visibility = View.GONE
        }
    }

    private fun onAccountVerified(verifySuccess: Boolean) {
        if (verifySuccess) {
            // RESULT_OK is set before finish so the caller of the host activity receives it.
            activity?.setResult(Activity.RESULT_OK)
            activity?.finish()
        }
    }

    private fun openCreateShop(shopInfo: ShopInfo){
        if(shopInfo.created){
            val intent = Intent(context, CreateShopActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP

            // The extras travel nested in one Bundle under "MigrateData". Note that "storeId"
            // carries storeCityId and "shopType" carries storeTypeId.
            val bundle = Bundle()
            bundle.putString("storeEmail", shopInfo.storeEmail)
            bundle.putString("storeName", shopInfo.storeName)
            bundle.putInt("storeId", shopInfo.storeCityId)
            bundle.putInt("shopType", shopInfo.storeTypeId)
            intent.putExtra("MigrateData", bundle)

            // The activity starts this intent, not the fragment, so the result with
            // RequestCodeConstant.CREATE_SHOP reaches the activity's onActivityResult. If the host
            // is not an AuthenticationActivity, the cast yields null and nothing starts.
            val activity = activity as? AuthenticationActivity
            activity?.startActivityForResult(intent, RequestCodeConstant.CREATE_SHOP)
        }
    }

    private fun showWrongPassword(state: ResultState){
        SDSManager.getErrorTextView(view?.findViewById(R.id.layoutInputPasswordVerifyAccount))?.visibility =
            View.VISIBLE
        SDSManager.applyValidationState(
            context,
            state.success,
            state.success,
            getString(R.string.authentication_wrong_password),
            view?.findViewById(R.id.layoutInputPasswordVerifyAccount)
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun onContinueClick(view: View) {
        // Offline, only a toast appears: login is not called and the button stays enabled.
        if (NetworkUtils.isNetworkAvailable(context)) {
            // The phone number comes from the arguments, not from the disabled field, and is empty
            // if the argument is missing.
            val phoneNumber = arguments?.getString("phoneNumber").orEmpty()
            val password = SDSManager.getInputText(this.view?.findViewById(R.id.layoutInputPasswordVerifyAccount))
            val deviceId = DeviceInfoHelper(context).getDeviceId().toString()
            viewModel.login(deviceId, phoneNumber, password)
        } else {
            Toast.makeText(context, getString(R.string.no_internet_connection), Toast.LENGTH_LONG)
                .show()
        }
    }

    private fun showHeaderText() {
        // The account text is inserted into the header string. SpanHelper.addHighlightSpan then
        // gets the spannable, the gray700 color, the full text and the inserted part, so that part
        // can be coloured inside the header.
        val accountSenDo = getString(R.string.fragment_verify_account_account_sen_do)
        val contentAll =
            getString(R.string.fragment_verify_account_content_header, accountSenDo)
        val spannable: SpannableStringBuilder = SpannableStringBuilder(contentAll)
        SpanHelper.addHighlightSpan(
            spannable,
            context?.let { ContextCompat.getColor(it, R.color.gray700) }.intOrZero(),
            contentAll,
            accountSenDo
        )
        requireView().findViewById<AppCompatTextView>(R.id.tvTitleContentVerifyAccount).text =
            spannable
    }

    private fun initActionClickListener() {
        requireView().findViewById<AppCompatButton>(R.id.btContinue).setOnClickListener {
            onContinueClick(it)
        }

        // The watcher sits on the etInputLayout edit text nested in the password layout. If either
        // lookup returns null, no watcher is attached and Continue stays disabled from initView.
        view?.findViewById<View>(R.id.layoutInputPasswordVerifyAccount)
            ?.findViewById<AppCompatEditText>(R.id.etInputLayout)?.addTextChangedListener(
                object : TextWatcher {
                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {
                    }

                    override fun onTextChanged(
                        s: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int
                    ) {
                        // Empty text skips validation and disables the button directly.
                        if ((s?.isNotEmpty()).booleanOrFalse()) {
                            // The result returns asynchronously through passwordValid to
                            // updateContinueButton, not from this call.
                            viewModel.validatePassword(s?.toString().orEmpty())
                        } else {
                            updateContinueButton(false)
                        }
                    }

                    override fun afterTextChanged(s: Editable?) {}
                })
    }

    private fun initView() {
        // This runs on every onViewCreated, so a recreated view logs "view" again; the status is
        // always empty here.
        trackEvent("view", "")

        SDSManager.getEditText(view?.findViewById(R.id.layoutInputPasswordVerifyAccount))?.requestFocus()
        val imm: InputMethodManager? =
            context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        // The password field gets focus first, so the keyboard that this opens types into it.
        imm?.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0)

        SDSManager.setupPasswordInput(
            context,
            "",
            view?.findViewById(R.id.layoutInputPasswordVerifyAccount),
            getString(R.string.password_buyer_account),
            ""
        )

        SDSManager.setupDecimalInput(
            "",
            view?.findViewById(R.id.layoutInputPhoneNumberVerifyAccount),
            getString(R.string.authentication_phone_number)
        )

        // The field is disabled and filled from the arguments, so the user sees the number that
        // login will use but cannot edit it.
        SDSManager.getEditText(view?.findViewById(R.id.layoutInputPhoneNumberVerifyAccount))?.apply {
            isEnabled = false
            setText(arguments?.getString("phoneNumber").orEmpty())
            setTextColor(
                this@VerifyAccountFragment.context?.let {
                    ContextCompat.getColor(
                        it,
                        R.color.gray_text_button
                    )
                }.intOrZero()
            )
        }
        // The outlined box gets the disabled background so the phone field looks read-only.
        requireView().findViewById<View>(R.id.layoutInputPhoneNumberVerifyAccount)
            .findViewById<LinearLayout>(R.id.llOutlinedBoxInputLayout)
            .background = context?.let {
                ContextCompat.getDrawable(
                    it,
                    R.drawable.bg_text_input_text_layout_disable
                )
            }
        SDSManager.getErrorTextView(view?.findViewById(R.id.layoutInputPhoneNumberVerifyAccount))?.visibility =
            View.GONE

        // Continue starts disabled until passwordValid emits true.
        requireView().findViewById<AppCompatButton>(R.id.btContinue).isEnabled = false
        requireView().findViewById<AppCompatButton>(R.id.btContinue)
            .setBackgroundResource(R.drawable.bg_gray_button_radius_4)
        requireView().findViewById<AppCompatButton>(R.id.btContinue).setTextColor(
            context?.let {
                ContextCompat.getColor(
                    it,
                    R.color.gray_text_button
                )
            }.intOrZero()
        )

        showHeaderText()
    }

    /**
     * Every event uses the name "seller_sign_up_account_verification" with action and status
     * params. For example, a false loginPassed sends action "confirm" and status "fail".
     * requireContext needs the fragment attached; callers here run from view-lifecycle observers
     * or onViewCreated.
     */
    private fun trackEvent(action: String, status: String) {
        val propertiesModel = TrackingTool.EventProperties()
        propertiesModel.name = "seller_sign_up_account_verification"
        val params: MutableMap<String, Any> = HashMap()
        params["action"] = action
        params["status"] = status
        propertiesModel.params = params
        TrackingUtils.getInstance(requireContext())?.trackEventTo(
            propertiesModel,
            TrackingFirebase.getInstance(requireContext())
        )
    }
}
