/*
 * Drives the second page of the SenMall shop sign-up form, where company and owner details are
 * entered and then submitted. Text fields push each edit into SenMallRegisterViewModel through
 * ShopFieldTextWatcher, and the two dropdowns post their selected positions the same way. Many
 * LiveData streams from that view model flow back to restyle inputs, fill saved values, toggle the
 * submit button and the progress bar, and close the host activity on success. A submit click first
 * needs a network connection, then an accepted terms id; until one is stored, a terms dialog is
 * fetched and shown before the form is sent.
 */
package com.garlano.selleroauth.features.views.createshop.senmall

import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Toast
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.garlano.seller.baseui.dataservice.model.Decree13
import com.garlano.seller.baseui.dataservice.remote.UserServices
import com.garlano.seller.baseui.view.dialog.DialogPolicy
import com.garlano.seller.baseui.view.dialog.DialogPolicyDecree
import com.garlano.seller.core.DefineManager
import com.garlano.seller.core.network.HttpEngine
import com.garlano.seller.core.utils.ThrottledClickListener
import com.garlano.selleroauth.R
import com.garlano.selleroauth.common.NetworkUtils
import com.garlano.selleroauth.common.convert.intOrZero
import com.garlano.selleroauth.domain.shop.ShopInfoViewModel
import com.garlano.selleroauth.registration.model.SenMallRegisterViewModel
import com.garlano.selleroauth.utils.sds.SDSManager
import com.garlano.selleroauth.utils.sds.TextFieldUtils
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Second page of the SenMall shop creation form: company and owner details.
 */
class InputSenMallShopInfoPageTwoFragment : Fragment() {

    /**
     * Resolved lazily from Koin on first access. The nested watcher reaches it through the
     * fragment reference, which is why it is read from outside the property's own code.
     */
    private val viewModel: SenMallRegisterViewModel by inject()
    /**
     * Empty until the user accepts a terms dialog. Once set, later submit clicks skip the dialog
     * and reuse this id. It lives only as long as this fragment instance and is not written to
     * saved state.
     */
    private var termConditionId: String = ""
    /**
     * Koin's sharedViewModel scopes this to the host activity, so it is the same instance other
     * fragments of that activity see; only its sellerId is read here.
     */
    private val sharedViewModel: ShopInfoViewModel by sharedViewModel()
    /**
     * One instance per text field: the fieldName string picks which view model LiveData gets the
     * text and which message is passed on for styling. The view is the SDS wrapper layout, not the
     * edit text itself.
     */
    private class ShopFieldTextWatcher(
        private val view: View,
        private val fragment: InputSenMallShopInfoPageTwoFragment,
        private val fieldName: String,
    ) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
        // Runs on every keystroke, so the view model always holds the latest raw text of the
        // field, and the wrapper's box look tracks whether the field is empty.
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            val box = view.findViewById<LinearLayout>(R.id.llOutlinedBoxInputLayout)
            val clearBtn = view.findViewById<AppCompatImageButton>(R.id.ibRightInputLayout)
            // A null sequence returns before anything is posted, so the view model keeps its
            // previous value.
            val text = s ?: return
            // If the fragment is detached there is no context for drawables, so the edit is
            // dropped entirely, including the post to the view model.
            val ctx = fragment.context ?: return
            // An unrecognised fieldName posts nothing and yields an empty message, but still
            // restyles the box below.
            val label = when (fieldName) {
                "shopRepresentative" -> {
                    fragment.viewModel.shopRepresentativeLive.postValue(text.toString())
                    fragment.getString(R.string.activity_mall_input_owner_shop_name)
                }
                "identityNumber" -> {
                    fragment.viewModel.identityNumberLive.postValue(text.toString())
                    fragment.getString(R.string.fragment_sen_do_create_shop_format_identification)
                }
                "taxNumber" -> {
                    fragment.viewModel.taxNumberLive.postValue(text.toString())
                    fragment.getString(R.string.activity_mall_input_tax_code)
                }
                "companyName" -> {
                    fragment.viewModel.companyNameLive.postValue(text.toString())
                    fragment.getString(R.string.activity_mall_input_company_name)
                }
                "businessLicenseNumber" -> {
                    fragment.viewModel.businessLicenseNumberLive.postValue(text.toString())
                    fragment.getString(R.string.activity_mall_input_license_paper)
                }
                else -> ""
            }
            // Non-empty text switches to the filled box background and reveals the clear button.
            // The empty branch restores the plain box but leaves the clear button's visibility as
            // it was.
            if (text.isNotEmpty()) {
                box?.background = ContextCompat.getDrawable(ctx, R.drawable.bg_sds_input_have_text_layout_gray_box)
                clearBtn?.visibility = View.VISIBLE
                SDSManager.applyValidationState(ctx, false, false, label, view)
            } else {
                SDSManager.applyValidationState(ctx, false, false, label, view)
                box?.background = ContextCompat.getDrawable(ctx, R.drawable.bg_sds_input_text_layout_gray_box)
            }
        }
        override fun afterTextChanged(s: Editable?) = Unit
    }

    /**
     * A null edit text, for example a layout without one, attaches nothing and fails silently.
     */
    private fun addFieldWatcher(edt: AppCompatEditText?, v: View, name: String) {
        edt?.addTextChangedListener(ShopFieldTextWatcher(v, this, name))
    }

    /**
     * Show policy dialog then submit with term id (if any).
     */
    private fun showTermConditionDialog() {
        // Builds a Retrofit client for this base URL on each call and fetches the decree payload
        // on a new thread, delivering it on the main thread so dialogs can be shown.
        val baseUrl = DefineManager.DOMAIN3()
        HttpEngine.createRetrofit(baseUrl = baseUrl)!!
            .create(UserServices::class.java)
            .dataDecree13
            .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Subscriber<Decree13?>() {
                // Only a non-null payload with isShow true opens the dialog. Every other outcome,
                // including a network error, submits straight away with the default empty term.
                override fun onNext(result: Decree13?) {
                    val item = result?.data
                    if (item != null && item.isShow) {
                        val dlg = DialogPolicyDecree(
                            requireContext(),
                            item.title.orEmpty(),
                            item.content.orEmpty(),
                            false,
                            item.tcId.orEmpty(),
                            item.checkBoxText.orEmpty(),
                            true
                        )
                        // Cancel only dismisses, so nothing is submitted and termConditionId stays
                        // empty; the next click fetches the dialog again.
                        dlg.setIOnClick(object : DialogPolicy.IOnClick {
                            override fun cancelClick() = dlg.dismiss()
                            // Storing the id before submitting lets any retry click go straight to
                            // submitShopInfo without showing the dialog a second time.
                            override fun okClick() {
                                termConditionId = item.tcId.orEmpty()
                                submitShopInfo(item.tcId)
                                dlg.dismiss()
                            }
                        })
                        dlg.show()
                    } else {
                        submitShopInfo()
                    }
                }
                // A failed fetch does not block sign-up: the form is still submitted, with the
                // default empty term.
                override fun onError(e: Throwable?) { submitShopInfo() }
                override fun onCompleted() = Unit
            })
    }

    /**
     * Setup a dropdown Spinner inside an SDS input wrapper. The hint is inserted as the first item.
     */
    private fun setupSpinner(name: MutableList<String>?, hint: String, id: Int, value: Int?, v: View, setDataType: String) {
        // A null list or a non-positive resource id returns before any spinner is touched. This is
        // how a state with no option list leaves the dropdown as it is.
        if (name == null || id <= 0) return
        // The spinner is located through the activity using the wrapper's id; if it cannot be
        // found, nothing else is set up.
        val spinner: AppCompatSpinner = activity?.let { SDSManager.findSpinner(it, id) } ?: return
        // The adapter is given the same mutable list that the next step changes, so the inserted
        // hint becomes position 0 and every real option moves up by one.
        spinner.adapter = activity?.let { act ->
            ArrayAdapter(act, android.R.layout.simple_spinner_dropdown_item, name)
        }
        // Example: options [A, B] become [hint, A, B], so A is at position 1 and B at position 2.
        name.add(0, hint)
        // value indexes the original options, so it is shifted by one for the hint. A value of 0
        // selects position 1, the first real option. Null or -1 leaves the spinner on the hint at
        // position 0.
        if (value != null && value != -1) {
            spinner.setSelection(value + 1)
        }

        // The listener is replaced on each setup call, so only the most recent list and hint are
        // used when a selection happens.
        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, rowId: Long) {
                val edt = activity?.let { act -> SDSManager.findEditText(act, id) }
                val box = v.findViewById<LinearLayout>(R.id.llOutlinedBoxInputLayout)
                val error = v.findViewById<AppCompatTextView>(R.id.tvErrorInputLayout)
                if (edt != null) {
                    // With no edit text found for this id, the selection is ignored completely: no
                    // restyling and no position posted.
                    val selected = name[position]
                    // The match is by text, so a real option whose label equals the hint string is
                    // handled as the hint and clears the field.
                    if (selected == hint) {
                        box.background = activity?.let { ContextCompat.getDrawable(it, R.drawable.bg_sds_input_text_layout_gray_box) }
                        TextFieldUtils.clearText(edt)
                    } else {
                        SDSManager.applyValidationState(activity, false, false, "", v)
                        box.background = activity?.let { ContextCompat.getDrawable(it, R.drawable.bg_sds_input_have_text_layout_gray_box) }
                        TextFieldUtils.setTextSafely(edt, name[position])
                        error.visibility = View.GONE
                    }
                    // The posted position still includes the hint offset. For example, choosing A
                    // from [hint, A, B] posts 1, and landing back on the hint posts 0.
                    when (setDataType) {
                        "brandShopType" -> {
                            viewModel.categoryPositionLive.postValue(position)
                        }
                        "businessType" -> {
                            viewModel.businessTypePositionLive.postValue(position)
                        }
                    }
                }
            }
            override fun onNothingSelected(parent: AdapterView<*>?) = Unit
        }
    }

    /**
     * Gather fields and submit through ViewModel.
     */
    private fun submitShopInfo(term: String? = "") {
        // Everything is read from what the inputs currently show, not from the LiveData fed by the
        // watchers. The two dropdown texts are turned into ids by the view model, looked up by
        // their displayed names.
        val shopLicense =
            SDSManager.getInputText(view?.findViewById(R.id.layoutBusinessLicenseNumberCreateShopMall))
        val shopType =
            viewModel.getCategoryIdByName(SDSManager.getInputText(view?.findViewById(R.id.layoutKindOfBrandCreateShopMall)))
        val companyType =
            viewModel.getTypeIdByName(SDSManager.getInputText(view?.findViewById(R.id.layoutBusinessTypeCreateShopMall)))
        val companyName =
            SDSManager.getInputText(view?.findViewById(R.id.layoutCompanyNameCreateShopMall))
        val shopRepresentative =
            SDSManager.getInputText(view?.findViewById(R.id.layoutShopOwnerNameCreateShopMall))
        val personalIdentification =
            SDSManager.getInputText(view?.findViewById(R.id.layoutIdentificationCreateShopSenMall))
        val taxNumber =
            SDSManager.getInputText(view?.findViewById(R.id.layoutTaxCodeCreateShopMall))
        // The term is the accepted terms id, or an empty string when no dialog was shown or the
        // fetch failed.
        viewModel.createSenMall(
            term,
            shopType,
            shopLicense,
            companyType,
            companyName,
            arguments?.getString("storeEmail", ""),
            arguments?.getString("shopCode", ""),
            arguments?.getString("storeName", ""),
            shopRepresentative,
            personalIdentification,
            taxNumber
        )
    }

    /**
     * Subscribe to ViewModel LiveData.
     */
    private fun observeViewModel() {
        // The button's enabled state, background and text colour follow the view model's company
        // submit flag. The colour lookup is guarded because the context can be null.
        viewModel.canSubmitCompanyLive.observe(viewLifecycleOwner){
            // When true the button is enabled and styled red; when false it is disabled and grey,
            // so clicks cannot reach the submit path.
            if (it){
                requireView().findViewById<AppCompatButton>(R.id.btnCreateShopSenMall).apply {
                    isEnabled = true
                    setBackgroundResource(R.drawable.bg_red_button_radius_4)
                    setTextColor(intOrZero(this@InputSenMallShopInfoPageTwoFragment.context?.let{ContextCompat.getColor(it,R.color.white_color)}))
                }
            }else{
                requireView().findViewById<AppCompatButton>(R.id.btnCreateShopSenMall).apply {
                    isEnabled = false
                    setBackgroundResource(R.drawable.bg_gray_button_radius_4)
                    setTextColor(intOrZero(this@InputSenMallShopInfoPageTwoFragment.context?.let{ContextCompat.getColor(it,R.color.gray_text_button)}))
                }
            }
        }

        // Each emission rebuilds the spinner from a fresh copy of the names with value 0, which
        // preselects the first real option after the hint.
        viewModel.categoryNamesLive.observe(viewLifecycleOwner){
            setupSpinner(
                name = it.toMutableList(),
                hint = getString(R.string.hint_kind_of_brand),
                id = R.id.layoutKindOfBrandCreateShopMall,
                value = 0,
                v = requireView().findViewById<View>(R.id.layoutKindOfBrandCreateShopMall),
                setDataType = "brandShopType"
            )
        }
        // Same rebuild as the category spinner, for the business type dropdown, also starting on
        // its first real option.
        viewModel.typeNamesLive.observe(viewLifecycleOwner){
            setupSpinner(
                name = it.toMutableList(),
                hint = getString(R.string.hint_business_type),
                id = R.id.layoutBusinessTypeCreateShopMall,
                value = 0,
                v = requireView().findViewById(R.id.layoutBusinessTypeCreateShopMall),
                setDataType = "businessType"
            )
        }
        // Validation states (success boolean)
        viewModel.validIdentityLive.observe(viewLifecycleOwner) { ok ->
            val err = !ok
            // Each boolean observer in this group inverts the success flag and passes it as both
            // flags to applyValidationState, together with a fixed message string and the wrapper
            // layout given here.
            SDSManager.applyValidationState(context, err, err, getString(R.string.activity_mall_input_owner_shop_name),
                view?.findViewById(R.id.layoutShopOwnerNameCreateShopMall))
        }
        // Validation states (success boolean)
        viewModel.validShopTypeLive.observe(viewLifecycleOwner) { ok ->
            val err = !ok
            SDSManager.applyValidationState(context, err, err, getString(R.string.activity_mall_input_tax_code),
                view?.findViewById(R.id.layoutTaxCodeCreateShopMall))
        }
        // Validation states (success boolean)
        viewModel.validOptionalLive.observe(viewLifecycleOwner) { ok ->
            val err = !ok
            SDSManager.applyValidationState(context, err, err, getString(R.string.fragment_sen_do_create_shop_format_identification),
                view?.findViewById(R.id.layoutIdentificationCreateShopSenMall))
        }
        // Validation states (success boolean)
        viewModel.validLicenseLive.observe(viewLifecycleOwner) { ok ->
            val err = !ok
            SDSManager.applyValidationState(context, err, err, getString(R.string.activity_mall_input_company_name),
                view?.findViewById(R.id.layoutCompanyNameCreateShopMall))
        }
        // Validation states (success boolean)
        viewModel.validAddressLive.observe(viewLifecycleOwner) { ok ->
            val err = !ok
            SDSManager.applyValidationState(context, err, err, getString(R.string.activity_mall_input_license_paper),
                view?.findViewById(R.id.layoutBusinessLicenseNumberCreateShopMall))
        }
        // Validation states (success boolean)
        viewModel.validTaxNumberLive.observe(viewLifecycleOwner) { ok ->
            val err = !ok
            SDSManager.applyValidationState(context, err, err, getString(R.string.activity_mall_input_owner_shop_name),
                view?.findViewById(R.id.layoutBusinessTypeCreateShopMall))
        }
        // Validation states (success boolean)
        viewModel.validStoreNameLive.observe(viewLifecycleOwner) { ok ->
            val err = !ok
            SDSManager.applyValidationState(context, err, err, getString(R.string.activity_mall_input_owner_shop_name),
                view?.findViewById(R.id.layoutKindOfBrandCreateShopMall))
        }
        // Field-specific states (ResultState)
        viewModel.shopRepresentativeFieldLive.observe(viewLifecycleOwner) {
            // The ResultState observers pass success through without inverting it, and use the
            // message carried in the state instead of a fixed string.
            SDSManager.applyValidationState(context, it.success, it.success, it.errorMessage,
                view?.findViewById(R.id.layoutShopOwnerNameCreateShopMall)
            )
        }
        viewModel.taxNumberFieldLive.observe(viewLifecycleOwner) {
            SDSManager.applyValidationState(context, it.success, it.success, it.errorMessage,
                view?.findViewById(R.id.layoutTaxCodeCreateShopMall)
            )
        }
        viewModel.identityNumberFieldLive.observe(viewLifecycleOwner) {
            SDSManager.applyValidationState(context, it.success, it.success, it.errorMessage,
                view?.findViewById(R.id.layoutIdentificationCreateShopSenMall)
            )
        }
        viewModel.companyNameFieldLive.observe(viewLifecycleOwner) {
            SDSManager.applyValidationState(context, it.success, it.success, it.errorMessage,
                view?.findViewById(R.id.layoutCompanyNameCreateShopMall)
            )
        }
        viewModel.businessLicenseFieldLive.observe(viewLifecycleOwner) {
            SDSManager.applyValidationState(context, it.success, it.success, it.errorMessage,
                view?.findViewById(R.id.layoutBusinessLicenseNumberCreateShopMall)
            )
        }
        viewModel.bankAccountFieldLive.observe(viewLifecycleOwner) {
            SDSManager.applyValidationState(context, it.success, it.success, it.errorMessage,
                view?.findViewById(R.id.layoutBusinessTypeCreateShopMall)
            )
        }
        viewModel.businessTypeFieldLive.observe(viewLifecycleOwner) {
            SDSManager.applyValidationState(context, it.success, it.success, it.errorMessage,
                view?.findViewById(R.id.layoutKindOfBrandCreateShopMall))
        }

        // Only a true result ends the flow: the host activity gets RESULT_OK and closes. A false
        // result leaves the page open as it is.
        viewModel.createResultLive.observe(viewLifecycleOwner) { ok ->
            if (ok) {
                activity?.setResult(Activity.RESULT_OK)
                activity?.finish()
            }
        }
        // Shows the progress bar while a submission is running and hides it otherwise.
        viewModel.submittingEvent.observe(viewLifecycleOwner) {
            requireView().findViewById<ProgressBar>(R.id.progressBarCreateSenMallShop).visibility = if(it) View.VISIBLE else View.GONE
        }
        // Restores saved values into the four text fields and rebuilds both dropdowns from the
        // state's lists and stored positions. Setting the text fires the field watchers, so the
        // restored text is also posted back to the view model.
        viewModel.shopInfoStateLive.observe(viewLifecycleOwner){
            SDSManager.getEditText(view?.findViewById(R.id.layoutShopOwnerNameCreateShopMall))?.setText(it.shopRepresentative)
            SDSManager.getEditText(view?.findViewById(R.id.layoutTaxCodeCreateShopMall))?.setText(it.taxNumber)
            SDSManager.getEditText(view?.findViewById(R.id.layoutCompanyNameCreateShopMall))?.setText(it.companyName)
            SDSManager.getEditText(view?.findViewById(R.id.layoutBusinessLicenseNumberCreateShopMall))?.setText(it.businessLicenseNumber)
            // A null list in the state makes setupSpinner return early, keeping whatever spinner
            // setup already exists.
            setupSpinner(
                name = it.documentUrls?.toMutableList(),
                hint = getString(R.string.hint_business_type),
                id = R.id.layoutBusinessTypeCreateShopMall,
                value =  it.shopStatus,
                v = requireView().findViewById<View>(R.id.layoutBusinessTypeCreateShopMall),
                setDataType = "businessType"
            )
            setupSpinner(
                name = it.imageUrls?.toMutableList(),
                hint = getString(R.string.hint_kind_of_brand),
                id = R.id.layoutKindOfBrandCreateShopMall,
                value =  it.shopType,
                v = requireView().findViewById<View>(R.id.layoutKindOfBrandCreateShopMall),
                setDataType = "brandShopType"
            )
        }
    }

    /**
     * Attach the submit click listener and the field text watchers.
     */
    private fun initActionClickListener() {
        // ThrottledClickListener is used so that rapid taps become single submit attempts.
        requireView().findViewById<AppCompatButton>(R.id.btnCreateShopSenMall).setOnClickListener(object : ThrottledClickListener() {
            override fun onSingleClick(v: View) {
                // Without a connection, only a long toast appears and neither the dialog fetch nor
                // submission starts.
                if (NetworkUtils.isNetworkAvailable(context)) {
                    // An id kept from an earlier accepted dialog goes straight to submission, so
                    // the user is not asked again.
                    if (termConditionId.isNotEmpty()) {
                        submitShopInfo(termConditionId)
                    } else {
                        showTermConditionDialog()
                    }
                } else {
                    Toast.makeText(
                        context,
                        getString(R.string.no_internet_connection),
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
        })

        // The five free-text fields each get a watcher keyed by the name that ShopFieldTextWatcher
        // matches on. The dropdowns get none, because their selection listener posts instead.
        addFieldWatcher(
            SDSManager.getEditText(view?.findViewById(R.id.layoutShopOwnerNameCreateShopMall)),
            requireView().findViewById(R.id.layoutShopOwnerNameCreateShopMall),
            "shopRepresentative"
        )
        addFieldWatcher(
            SDSManager.getEditText(view?.findViewById(R.id.layoutIdentificationCreateShopSenMall)),
            requireView().findViewById(R.id.layoutIdentificationCreateShopSenMall),
            "identityNumber"
        )
        addFieldWatcher(
            SDSManager.getEditText(view?.findViewById(R.id.layoutTaxCodeCreateShopMall)),
            requireView().findViewById(R.id.layoutTaxCodeCreateShopMall),
            "taxNumber"
        )
        addFieldWatcher(
            SDSManager.getEditText(view?.findViewById(R.id.layoutCompanyNameCreateShopMall)),
            requireView().findViewById(R.id.layoutCompanyNameCreateShopMall),
            "companyName"
        )
        addFieldWatcher(
            SDSManager.getEditText(view?.findViewById(R.id.layoutBusinessLicenseNumberCreateShopMall)),
            requireView().findViewById(R.id.layoutBusinessLicenseNumberCreateShopMall),
            "businessLicenseNumber"
        )
    }

    /**
     * Configure inputs and error texts.
     */
    private fun initView() {
        // Form data is requested before any observers are attached. Its LiveData results reach the
        // page once observeViewModel registers them.
        viewModel.loadFormData()
        // Every new seller id from the activity-scoped view model is forwarded to setCategoryId on
        // this page's view model.
        sharedViewModel.sellerId.observe(viewLifecycleOwner, {
            viewModel.setCategoryId(it)
        })

        // Set hints
        SDSManager.setupTextInput("", view?.findViewById(R.id.layoutShopOwnerNameCreateShopMall), getString(R.string.shop_owner_name))
        SDSManager.setupTextInput("", view?.findViewById(R.id.layoutIdentificationCreateShopSenMall), getString(R.string.shop_identification))
        SDSManager.setupTextInput("", view?.findViewById(R.id.layoutTaxCodeCreateShopMall), getString(R.string.tax_code))
        SDSManager.setupTextInput("", view?.findViewById(R.id.layoutCompanyNameCreateShopMall), getString(R.string.company_name))
        SDSManager.setupTextInput("", view?.findViewById(R.id.layoutBusinessLicenseNumberCreateShopMall), getString(R.string.business_license_number))

        // The dropdown hints come from a different module's resources than the hints that
        // setupSpinner inserts into the option lists.
        SDSManager.setupDropdownInput(context, getString(com.garlano.module.R.string.hint_business_type), view?.findViewById(R.id.layoutBusinessTypeCreateShopMall), getString(R.string.business_type))
        SDSManager.setupDropdownInput(context, getString(com.garlano.module.R.string.hint_kind_of_brand), view?.findViewById(R.id.layoutKindOfBrandCreateShopMall), getString(R.string.kind_of_brand))

        // Bind error views via helper
        SDSManager.getErrorTextView(view?.findViewById<View>(R.id.layoutShopOwnerNameCreateShopMall))?.text = getString(R.string.activity_mall_input_owner_shop_name)
        // Error texts are preset with fixed messages, so a field shows meaningful text as soon as
        // it is marked invalid.
        SDSManager.getErrorTextView(view?.findViewById<View>(R.id.layoutIdentificationCreateShopSenMall))?.text = getString(R.string.fragment_sen_do_create_shop_format_identification)
        SDSManager.getErrorTextView(view?.findViewById<View>(R.id.layoutTaxCodeCreateShopMall))?.text = getString(R.string.activity_mall_input_tax_code)
        SDSManager.getErrorTextView(view?.findViewById<View>(R.id.layoutCompanyNameCreateShopMall))?.text = getString(R.string.activity_mall_input_company_name)
        SDSManager.getErrorTextView(view?.findViewById<View>(R.id.layoutBusinessLicenseNumberCreateShopMall))?.text = getString(R.string.activity_mall_input_license_paper)

        // These SDS watchers are registered here, before the view model watchers that
        // initActionClickListener adds to the same edit texts.
        SDSManager.addTextWatcher(context, false, false,getString(R.string.activity_mall_input_owner_shop_name), view?.findViewById(R.id.layoutShopOwnerNameCreateShopMall))
        SDSManager.addTextWatcher(context, false, false, getString(R.string.fragment_sen_do_create_shop_format_identification),view?.findViewById(R.id.layoutIdentificationCreateShopSenMall))
        SDSManager.addTextWatcher(context, false, false, getString(R.string.activity_mall_input_tax_code), view?.findViewById(R.id.layoutTaxCodeCreateShopMall))
        SDSManager.addTextWatcher(context, false, false, getString(R.string.activity_mall_input_company_name), view?.findViewById(R.id.layoutCompanyNameCreateShopMall))
        SDSManager.addTextWatcher(context, false, false, getString(R.string.activity_mall_input_license_paper), view?.findViewById(R.id.layoutBusinessLicenseNumberCreateShopMall))
    }

    /**
     * Inflated without attaching to the container, which lets the fragment manager add the view
     * itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = inflater.inflate(R.layout.fragment_input_sen_mall_shop_info_page_two,container,false)

    /**
     * The order matters: inputs and hints are configured first, then the click and text listeners
     * that need the inflated view, and the LiveData observers last, tied to the view lifecycle.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initActionClickListener()
        observeViewModel()
    }
}
