/*
 * Shows the entry screen that sends the user to either the sign-in or the sign-up destination of
 * the navigation graph, and renders a policy sentence whose two embedded phrases open web pages.
 * Once the view exists, onViewCreated resolves the NavController, logs a view event and builds the
 * policy text, and then wires the two buttons. Every tap, whether on a button or on a policy
 * phrase, first sends a tracking event through trackClick with a click action and a button name,
 * and only then navigates or opens WebActivity.
 */
package com.garlano.selleroauth.features.views.authentication.welcometosellerapp

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.Navigation
import com.garlano.core.tracking.TrackingFirebase
import com.garlano.core.tracking.TrackingTool
import com.garlano.core.tracking.TrackingUtils
import com.garlano.selleroauth.R
import com.garlano.selleroauth.common.SpanHelper
import com.garlano.selleroauth.features.views.web.WebActivity

/**
 * Welcome screen for the Seller OAuth module.
 * Displays call-to-action buttons for sign-in and sign-up flows.
 */
class WelcomeToSellerAppFragment : Fragment() {

    /**
     * Assigned in onViewCreated before any listener is attached, so the button handlers never read
     * it while it is still uninitialized.
     */
    private lateinit var navController: NavController

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_welcome_to_seller_app, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        navController = Navigation.findNavController(view)

        initView()
        setupClickListeners()
    }

    private fun setupClickListeners() {
        // The safe calls skip a listener only when the id is not found in the inflated layout.
        view?.findViewById<AppCompatButton>(R.id.btnSignIn)?.setOnClickListener {
            trackClick(ACTION_CLICK, BUTTON_NAME_SIGN_IN)
            navController.navigate(R.id.action_welcomeToSellerAppFragment_to_signInAuthenticationFragment)
        }
        view?.findViewById<AppCompatButton>(R.id.btnSignUp)?.setOnClickListener {
            trackClick(ACTION_CLICK, BUTTON_NAME_SIGN_UP)
            navController.navigate(R.id.action_welcomeToSellerAppFragment_to_signUpAuthenticationFragment)
        }
    }

    /**
     * Sets up clickable, colored links for the sales policy and terms of service.
     */
    private fun setupPolicyText() {
        // Skipped entirely when the fragment has no context, in which case the text view keeps
        // whatever text the layout gives it.
        context?.let { ctx ->
            val salesPolicyRegion = getString(R.string.sales_policy)
            val termsRegion = getString(R.string.terms_of_service)
            // Both phrase texts are passed into regular_policy as format arguments, terms first.
            // The spans below are then placed by handing each phrase, together with fullString, to
            // SpanHelper.
            val fullString = getString(R.string.regular_policy, termsRegion, salesPolicyRegion)

            val spannable = SpannableStringBuilder(fullString).apply {
                // Add clickable spans
                SpanHelper.addClickSpan(this, { onSalesPolicyClicked() }, fullString, salesPolicyRegion)
                SpanHelper.addClickSpan(this, { onTermsClicked() }, fullString, termsRegion)

                // Add color spans
                val linkColor = ContextCompat.getColor(ctx, R.color.blue700)
                SpanHelper.addLinkSpan(this, linkColor, fullString, salesPolicyRegion)
                SpanHelper.addLinkSpan(this, linkColor, fullString, termsRegion)
            }

            view?.findViewById<AppCompatTextView>(R.id.tvContentRegularAndPolicy)?.apply {
                text = spannable
                // LinkMovementMethod routes taps on the text to its click spans; without it the
                // phrases would show their color but not respond.
                movementMethod = LinkMovementMethod.getInstance()
                isClickable = true
            }
        }
    }

    private fun onSalesPolicyClicked() {
        handleClickSalesPolicy()
    }

    private fun onTermsClicked() {
        handleClickTermsOfService()
    }

    /**
     * Both parameters have defaults, so a call with only an action, as from initView, still puts a
     * button_name param holding the default. requireContext throws if the fragment is detached,
     * and when getInstance yields null the safe call drops the event.
     */
    private fun trackClick(action: String = "", buttonName: String = "") {
        TrackingUtils.getInstance(requireContext())?.trackEventTo(
            TrackingTool.EventProperties().apply {
                name = SCREEN_NAME
                params = hashMapOf<String, Any>().apply {
                    put(KEY_ACTION, action)
                    put(KEY_BUTTON_NAME, buttonName)
                }
            },
            TrackingFirebase.getInstance(context)
        )
    }

    private fun handleClickSalesPolicy() {
        trackClick(ACTION_CLICK, BUTTON_NAME_TERM_AND_CONDITION)
        // Opens the web screen with the phrase text and the fixed page address; activity is passed
        // as is, even if the fragment has lost it.
        WebActivity.start(
            activity,
            getString(R.string.sales_policy),
            SALES_POLICY_URL
        )
    }

    private fun handleClickTermsOfService() {
        trackClick(ACTION_CLICK, BUTTON_NAME_TERM_AND_CONDITION)
        WebActivity.start(
            activity,
            getString(R.string.terms_of_service),
            TERMS_OF_SERVICE_URL
        )
    }

    private fun initView() {
        trackClick(ACTION_VIEW)
        setupPolicyText()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Event name, param keys and param values that trackClick sends; changing any of them
         * changes what the tracking side receives.
         */
        private const val SCREEN_NAME = "seller_sign_in_sign_up_main_screen"
        private const val ACTION_VIEW = "view"
        private const val ACTION_CLICK = "click"
        private const val BUTTON_NAME_SIGN_IN = "sign_in"
        private const val BUTTON_NAME_SIGN_UP = "sign_up"
        private const val BUTTON_NAME_TERM_AND_CONDITION = "term_and_condition"
        private const val KEY_ACTION = "action"
        private const val KEY_BUTTON_NAME = "button_name"
        private const val SALES_POLICY_URL = "https://seller-portal.example/chinh-sach-nguoi-ban"
        private const val TERMS_OF_SERVICE_URL = "https://seller-portal.example/chinh-sach-nguoi-ban/35-4-quy-dinh-mo-shop/92-quy-dinh-mo-shop"
    }
}
