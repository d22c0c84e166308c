/*
 * Runs the first page of a shop-creation form, with an email field, a shop-name field and a
 * read-only shop-link field. onViewCreated sets up the views, attaches the text listeners and then
 * registers the LiveData observers, in that order. Typed text flows into the injected
 * SenMallRegisterViewModel, which sends back a slug, validity flags, lookup results, a submitting
 * flag and a can-submit flag for the observers to draw. The continue button reads the three fields
 * and calls createAccount, and a true registerResultLive moves to page two with those values in a
 * bundle. The static companion helpers take the fragment explicitly and reach its private
 * viewModel and navController.
 */
package com.garlano.selleroauth.features.views.createshop.senmall

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Toast

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.NavController
import androidx.navigation.Navigation

import com.garlano.selleroauth.R
import com.garlano.selleroauth.common.NetworkUtils
import com.garlano.selleroauth.common.convert.orZero
import com.garlano.selleroauth.common.convert.orEmpty
import com.garlano.selleroauth.domain.shop.ShopInfoViewModel
import com.garlano.selleroauth.model.shop.ResultState
import com.garlano.selleroauth.registration.model.SenMallRegisterViewModel
import com.garlano.selleroauth.utils.sds.SDSManager

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class InputSenMallShopInfoPageOneFragment : Fragment() {
    /**
     * Assigned in onViewCreated before any observer is registered; navigateToPageTwo reads it, and
     * reading it before that assignment would throw UninitializedPropertyAccessException.
     */
    private lateinit var navController: NavController
    companion object {
        /**
         * Offline, only a toast is shown and nothing is submitted. The three inputs are read in
         * email, name, link order but passed to createAccount as email, link, name.
         */
        private fun onSubmitClick(fragment: InputSenMallShopInfoPageOneFragment, view: View) {
            if (NetworkUtils.isNetworkAvailable(fragment.context)) {
                val emailSeller = SDSManager.getInputText(fragment.view?.findViewById(R.id.layoutEmailCreateShopMall))
                val nameSeller = SDSManager.getInputText(fragment.view?.findViewById(R.id.layoutNameCreateShopMall))
                val linkSeller = SDSManager.getInputText(fragment.view?.findViewById(R.id.layoutLinkCreateShopMall))
                fragment.viewModel.createAccount(emailSeller, linkSeller, nameSeller)
            } else {
                Toast.makeText(fragment.context, fragment.getString(R.string.no_internet_connection), Toast.LENGTH_LONG).show()
            }
        }

        /**
         * setText fires the TextWatcher that initActionClickListener put on this field, so the
         * prefilled email is also posted to viewModel.password.
         */
        private fun setEmailText(fragment: InputSenMallShopInfoPageOneFragment, s: String) {
            val emailTIE = SDSManager.getEditText(fragment.view?.findViewById(R.id.layoutEmailCreateShopMall))
            emailTIE?.setText(s)
        }

        /**
         * setText already fires the setUpViewShopName watcher, which calls generateSlug, so a
         * prefilled name asks for a slug twice with the same text.
         */
        private fun setShopNameText(fragment: InputSenMallShopInfoPageOneFragment, s: String) {
            val shopNameTIE = SDSManager.getEditText(fragment.view?.findViewById(R.id.layoutNameCreateShopMall))
            shopNameTIE?.setText(s)
            fragment.viewModel.generateSlug(s)
        }

        /**
         * The same button id is looked up for each property. The true branch gives a red
         * background and white text, and the false branch repeats the gray style that initView
         * sets, so the button stays gray and disabled until canSubmitAccountLive emits true.
         */
        private fun updateContinueButton(fragment: InputSenMallShopInfoPageOneFragment, enabled: Boolean) {
            if (enabled) {
                fragment.requireView().findViewById<AppCompatButton>(R.id.btnContinueSenMallPageTwo).isEnabled = true
                fragment.requireView().findViewById<AppCompatButton>(R.id.btnContinueSenMallPageTwo).setBackgroundResource(R.drawable.bg_red_button_radius_4)
                fragment.requireView().findViewById<Button>(R.id.btnContinueSenMallPageTwo).setTextColor(fragment.context?.let {
                    ContextCompat.getColor(
                        it, R.color.white_color
                    )
                }.orZero())
            } else {
                fragment.requireView().findViewById<AppCompatButton>(R.id.btnContinueSenMallPageTwo).isEnabled = false
                fragment.requireView().findViewById<AppCompatButton>(R.id.btnContinueSenMallPageTwo).setBackgroundResource(R.drawable.bg_gray_button_radius_4)
                fragment.requireView().findViewById<Button>(R.id.btnContinueSenMallPageTwo).setTextColor(fragment.context?.let {
                    ContextCompat.getColor(
                        it, R.color.gray_text_button
                    )
                }.orZero())
            }
        }

        /**
         * Sends each slug from slugLive to updateViewShopLink, which formats it into the read-only
         * link field.
         */
        private fun onShopLinkChanged(fragment: InputSenMallShopInfoPageOneFragment, s: String) {
            fragment.updateViewShopLink(s)
        }

        /**
         * A valid value does nothing here, so an error state that was applied earlier stays on the
         * link field until something else changes it.
         */
        private fun showLinkError(fragment: InputSenMallShopInfoPageOneFragment, isValid: Boolean) {
            if (!isValid) {
                SDSManager.applyValidationState(
                    fragment.context,
                    !isValid,
                    !isValid,
                    fragment.getString(R.string.fragment_sen_do_create_shop_format_path_sen_do_shop),
                    fragment.view?.findViewById(R.id.layoutLinkCreateShopMall)
                )
            }
        }

        /**
         * The negated validity goes in as both flags, so false applies the state with the
         * shop-name message and true passes false for both.
         */
        private fun showShopNameError(fragment: InputSenMallShopInfoPageOneFragment, isValid: Boolean) {
            SDSManager.applyValidationState(
                fragment.context,
                !isValid,
                !isValid,
                fragment.getString(R.string.fragment_sen_do_create_shop_valid_input_shop_name),
                fragment.view?.findViewById(R.id.layoutNameCreateShopMall)
            )
        }

        private fun showEmailError(fragment: InputSenMallShopInfoPageOneFragment, isValid: Boolean) {
            SDSManager.applyValidationState(
                fragment.context,
                !isValid,
                !isValid,
                fragment.getString(R.string.fragment_sen_do_create_shop_input_email),
                fragment.view?.findViewById(R.id.layoutEmailCreateShopMall)
            )
        }

        /**
         * These lookup results pass result.success as both flags as it is, whereas the local
         * checks above pass the negated validity.
         */
        private fun showShopNameResult(fragment: InputSenMallShopInfoPageOneFragment, result: ResultState) {
            SDSManager.applyValidationState(
                fragment.context, result.success, result.success, result.errorMessage, fragment.view?.findViewById(
                    R.id.layoutNameCreateShopMall
                )
            )
        }

        private fun showEmailResult(fragment: InputSenMallShopInfoPageOneFragment, result: ResultState) {
            SDSManager.applyValidationState(
                fragment.context, result.success, result.success, result.errorMessage, fragment.view?.findViewById(
                    R.id.layoutEmailCreateShopMall
                )
            )
        }

        /**
         * A false result is ignored. The shopCode entry is the full text of the link field,
         * meaning the formatted shop_link_with_param string and not the bare slug, because
         * updateViewShopLink is the only code here that writes that field.
         */
        private fun navigateToPageTwo(fragment: InputSenMallShopInfoPageOneFragment, isSuccess: Boolean) {
            if (isSuccess) {
                val emailSeller = SDSManager.getInputText(fragment.view?.findViewById(R.id.layoutEmailCreateShopMall))
                val nameSeller = SDSManager.getInputText(fragment.view?.findViewById(R.id.layoutNameCreateShopMall))
                val linkSeller = SDSManager.getInputText(fragment.view?.findViewById(R.id.layoutLinkCreateShopMall))
                val paramPageTwo = bundleOf("storeEmail" to emailSeller, "storeName" to nameSeller, "shopCode" to linkSeller)
                fragment.navController.navigate(R.id.action_inputSenMallShopInfoFragment_to_inputSenMallShopInfoPageTwoFragment, paramPageTwo)
            }
        }

        /**
         * GONE rather than INVISIBLE, so the hidden bar takes no layout space.
         */
        private fun updateProgressBar(fragment: InputSenMallShopInfoPageOneFragment, isLoading: Boolean) {
            if (isLoading) {
                fragment.requireView().findViewById<ProgressBar>(R.id.progressBarInputSenMallInfo).visibility = View.VISIBLE
            } else {
                fragment.requireView().findViewById<ProgressBar>(R.id.progressBarInputSenMallInfo).visibility = View.GONE
            }
        }

    }

    /**
     * Koin's sharedViewModel scopes this to the host activity, so sellerEmail and sellerName set
     * by another fragment of that activity reach this page.
     */
    private val sharedViewModel: ShopInfoViewModel by sharedViewModel()

    /**
     * Obtained with Koin inject rather than a viewmodel delegate, so its lifetime follows whatever
     * the Koin definition declares.
     */
    private val viewModel: SenMallRegisterViewModel by inject()

    /**
     * Observers are bound to viewLifecycleOwner and so stop at onDestroyView. They run after
     * initView, so each render finds the inputs already set up.
     */
    private fun observeViewModel() {
        sharedViewModel.sellerEmail.observe(viewLifecycleOwner) {
            setEmailText(this, it)
        }

        sharedViewModel.sellerName.observe(viewLifecycleOwner) {
            setShopNameText(this, it)
        }

        viewModel.slugLive.observe(viewLifecycleOwner) {
            onShopLinkChanged(this, it)
        }

        // The validity streams go to these fields: validConfirmPasswordLive to the link,
        // validPasswordLive to the shop name and validEmailLive to the email.
        viewModel.validConfirmPasswordLive.observe(viewLifecycleOwner) {
            showLinkError(this, it)
        }

        viewModel.validPasswordLive.observe(viewLifecycleOwner) {
            showShopNameError(this, it)
        }

        viewModel.validEmailLive.observe(viewLifecycleOwner) {
            showEmailError(this, it)
        }

        // typeLookupResultLive is drawn on the shop-name field and categoryLookupResultLive on the
        // email field.
        viewModel.typeLookupResultLive.observe(viewLifecycleOwner, Observer { showShopNameResult(this, it) })
        viewModel.categoryLookupResultLive.observe(viewLifecycleOwner, Observer { showEmailResult(this, it) })
        // Navigation happens only here, once the view model reports a true registration result
        // after createAccount.
        viewModel.registerResultLive.observe(viewLifecycleOwner, Observer { navigateToPageTwo(this, it) })
        viewModel.submittingEvent.observe(viewLifecycleOwner, Observer { updateProgressBar(this, it) })
        viewModel.canSubmitAccountLive.observe(viewLifecycleOwner) {
            updateContinueButton(this, it)
        }
    }

    /**
     * The view lookups are done once, so this must run after onCreateView has inflated the layout,
     * which onViewCreated guarantees.
     */
    private fun initActionClickListener() {
        requireView().findViewById<AppCompatButton>(R.id.btnContinueSenMallPageTwo).setOnClickListener {
            onSubmitClick(this, it)
        }
        // The name layout is an included input whose inner EditText has the shared id
        // etInputLayout, so the lookup goes through the outer layout first.
        this@InputSenMallShopInfoPageOneFragment.view?.findViewById<View>(R.id.layoutNameCreateShopMall)?.findViewById<AppCompatEditText>(R.id.etInputLayout)
            ?.addTextChangedListener(
                object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    }

                    // On each change, non-empty text switches to the have-text background, shows
                    // the right icon and applies the state with false flags. Empty text only
                    // restores the plain background and leaves the icon as it was.
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        val linearLayout = this@InputSenMallShopInfoPageOneFragment.requireView().findViewById<View>(R.id.layoutNameCreateShopMall).findViewById<LinearLayout>(
                            R.id.llOutlinedBoxInputLayout
                        )
                        val iconRight = this@InputSenMallShopInfoPageOneFragment.requireView().findViewById<View>(R.id.layoutNameCreateShopMall).findViewById<ImageButton>(R.id.ibRightInputLayout)
                        s?.let { charSequence ->
                            context?.let {
                                if (charSequence.isNotEmpty()) {
                                    linearLayout?.background = ContextCompat.getDrawable(it, R.drawable.bg_sds_input_have_text_layout_gray_box)
                                    iconRight?.visibility = View.VISIBLE
                                    SDSManager.applyValidationState(
                                        it,
                                        false,
                                        false,
                                        getString(R.string.fragment_sen_mall_create_shop_valid_input_shop_name),
                                        this@InputSenMallShopInfoPageOneFragment.requireView().findViewById<View>(R.id.layoutNameCreateShopMall)
                                    )
                                } else {
                                    linearLayout?.background = ContextCompat.getDrawable(it, R.drawable.bg_sds_input_text_layout_gray_box)
                                }
                            }
                        }

                        // The shop-name text goes into viewModel.email, and setUserVisibleHint
                        // reads it back from there. postValue sends the value to the main thread,
                        // and several posts before it runs keep only the last one.
                        viewModel.email.postValue(s?.toString())
                    }

                    override fun afterTextChanged(s: Editable?) {
                    }
                })

        // Mirrors the name watcher for the email field, with its own message and target layout.
        this@InputSenMallShopInfoPageOneFragment.view?.findViewById<View>(R.id.layoutEmailCreateShopMall)?.findViewById<AppCompatEditText>(R.id.etInputLayout)?.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    val linearLayout = this@InputSenMallShopInfoPageOneFragment.requireView().findViewById<View>(R.id.layoutEmailCreateShopMall).findViewById<LinearLayout>(
                        R.id.llOutlinedBoxInputLayout
                    )
                    val iconRight = this@InputSenMallShopInfoPageOneFragment.requireView().findViewById<View>(R.id.layoutEmailCreateShopMall).findViewById<ImageButton>(R.id.ibRightInputLayout)
                    s?.let { charSequence ->
                        context?.let {
                            if (charSequence.isNotEmpty()) {
                                linearLayout?.background = ContextCompat.getDrawable(it, R.drawable.bg_sds_input_have_text_layout_gray_box)
                                iconRight?.visibility = View.VISIBLE
                                SDSManager.applyValidationState(
                                    it,
                                    false,
                                    false,
                                    getString(R.string.fragment_sen_do_create_shop_input_email),
                                    this@InputSenMallShopInfoPageOneFragment.requireView().findViewById<View>(R.id.layoutEmailCreateShopMall)
                                )
                            } else {
                                linearLayout?.background = ContextCompat.getDrawable(it, R.drawable.bg_sds_input_text_layout_gray_box)
                            }
                        }
                    }

                    // The email text goes into viewModel.password, the pairing that
                    // setUserVisibleHint restores from, so the two places must change together.
                    viewModel.password.postValue(s?.toString())
                }

                override fun afterTextChanged(s: Editable?) {
                }
            })
    }

    /**
     * The slug watcher is attached before the inputs are configured, and the link field's error
     * text is set up even though that field cannot be typed into.
     */
    private fun initView() {
        setUpViewShopName(this@InputSenMallShopInfoPageOneFragment.view)
        SDSManager.setupEmailInput("", this@InputSenMallShopInfoPageOneFragment.view?.findViewById(R.id.layoutEmailCreateShopMall), getString(com.garlano.selleroauth.R.string.email))
        SDSManager.setupTextInput("", getView()?.findViewById(R.id.layoutNameCreateShopMall), getString(com.garlano.selleroauth.R.string.shop_name))
        SDSManager.setupTextInput("", getView()?.findViewById(R.id.layoutLinkCreateShopMall), getString(com.garlano.selleroauth.R.string.shop_link))
        SDSManager.getErrorTextView(getView()?.findViewById(R.id.layoutEmailCreateShopMall))?.text = getString(R.string.fragment_sen_do_create_shop_input_email)
        SDSManager.getErrorTextView(getView()?.findViewById(R.id.layoutNameCreateShopMall))?.text = getString(R.string.fragment_sen_mall_create_shop_valid_input_shop_name)
        SDSManager.getErrorTextView(getView()?.findViewById(R.id.layoutLinkCreateShopMall))?.text = getString(R.string.fragment_sen_do_create_shop_format_path_sen_do_shop)
        // The link field is disabled and grayed because its text comes only from slugLive through
        // updateViewShopLink.
        SDSManager.getEditText(getView()?.findViewById(R.id.layoutLinkCreateShopMall))?.run {
            this.isEnabled = false
            this.setTextColor(this@InputSenMallShopInfoPageOneFragment.context?.let {
                ContextCompat.getColor(
                    it, R.color.gray_text_button
                )
            }.orZero())
        }
        // The disabled background goes on the inner outlined box, which is what the watchers
        // restyle on the other two fields.
        requireView().findViewById<View>(R.id.layoutLinkCreateShopMall).findViewById<LinearLayout>(
            R.id.llOutlinedBoxInputLayout
        ).background = context?.let {
            ContextCompat.getDrawable(
                it, R.drawable.bg_text_input_text_layout_disable
            )
        }

        // The starting style matches the false branch of updateContinueButton.
        requireView().findViewById<AppCompatButton>(R.id.btnContinueSenMallPageTwo).isEnabled = false
        requireView().findViewById<AppCompatButton>(R.id.btnContinueSenMallPageTwo).setBackgroundResource(R.drawable.bg_gray_button_radius_4)
        requireView().findViewById<Button>(R.id.btnContinueSenMallPageTwo).setTextColor(context?.let {
            ContextCompat.getColor(it, R.color.gray_text_button)
        }.orZero())

        // These SDSManager watchers use the same false flags and messages as the inline watchers
        // in initActionClickListener, so both kinds run on each keystroke.
        SDSManager.addTextWatcher(
            context,
            false,
            false,
            getString(R.string.fragment_sen_do_create_shop_input_email),
            requireView().findViewById(R.id.layoutEmailCreateShopMall)
        )

        SDSManager.addTextWatcher(
            context,
            false,
            false,
            getString(R.string.fragment_sen_do_create_shop_valid_input_shop_name),
            requireView().findViewById(R.id.layoutNameCreateShopMall)
        )
    }

    /**
     * Every change to the shop name regenerates the slug, which comes back through
     * slugLive into the link field.
     */
    private fun setUpViewShopName(view: View?) {
        SDSManager.getEditText(view?.findViewById(R.id.layoutNameCreateShopMall))?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                viewModel.generateSlug(s.toString())
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
    }

    /**
     * For a non-empty slug, the module's shop_link_with_param string with the slug substituted
     * becomes the field text; for example, slug "abc" fills the string's parameter with abc. An
     * empty slug clears the field.
     */
    private fun updateViewShopLink(shopLink: String) {
        val sdsTextField = SDSManager.getEditText(view?.findViewById(R.id.layoutLinkCreateShopMall))
        if (shopLink.isNotEmpty()) {
            sdsTextField?.setText(getString(com.garlano.module.R.string.shop_link_with_param, shopLink))
        } else {
            sdsTextField?.text?.clear()
        }
    }
    
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_input_sen_mall_shop_info_page_one, container, false)
    }

    /**
     * Setting the hint here calls the override below each time the fragment starts, so the field
     * texts are restored from the view model on every start.
     */
    override fun onStart() {
        super.onStart()
        userVisibleHint = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        navController = Navigation.findNavController(view)
        initView()
        initActionClickListener()
        observeViewModel()
    }

    /**
     * Only a visible hint restores anything. Each setText fires the field watchers, which post the
     * same values back and, for the name, ask for a new slug.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            // The email field is filled from viewModel.password and the name field from
            // viewModel.email, the reverse of what their watchers write, so each field gets back
            // its own text.
            this@InputSenMallShopInfoPageOneFragment.view?.findViewById<View>(R.id.layoutEmailCreateShopMall)?.findViewById<AppCompatEditText>(R.id.etInputLayout)?.setText(viewModel.password.value.orEmpty())
            getView()?.findViewById<View>(R.id.layoutNameCreateShopMall)?.findViewById<AppCompatEditText>(
                R.id.etInputLayout
            )?.setText(viewModel.email.value.orEmpty())
        }
    }

    /**
     * Only the superclass is called here; the observers detach on their own through
     * viewLifecycleOwner.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
