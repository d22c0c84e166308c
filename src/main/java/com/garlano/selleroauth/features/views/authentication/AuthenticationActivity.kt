/*
 * Hosts the authentication navigation graph and restyles one shared toolbar (back icon,
 * background, title) whenever the destination changes. onCreate inflates the layout, finds the
 * NavController, and wires the back icon and the destination listener to it. An environment
 * switcher (a label, a floating button and a dialog) writes the chosen environment to
 * DefineManager and the session manager; both switcher views are hidden here. The activity also
 * passes an OK result from the shop-creation screen back to its own caller, and reports
 * REQUEST_CLOSE_APP when system back is pressed on the welcome screen.
 */
package com.garlano.selleroauth.features.views.authentication

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.Navigation
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.garlano.module.features.common.RequestCodeConstant
import com.garlano.seller.core.CoreApp
import com.garlano.seller.core.DefineManager
import com.garlano.selleroauth.R
import com.garlano.selleroauth.common.convert.NullableBooleanKt.booleanOrFalse

class AuthenticationActivity : AppCompatActivity() {

    /**
     * Set in onCreate only after setContentView, because the nav host fragment must already be
     * inflated. It stays null if that lookup never ran.
     */
    private var navController: NavController? = null

    private fun onBackClick(view: View) {
        // popBackStack returns true only when it actually popped an entry, and booleanOrFalse maps
        // a null controller to false. So the activity finishes only when there is nothing left to
        // pop.
        if (booleanOrFalse(navController?.popBackStack())) return
        finish()
    }

    private fun onDestinationChanged(
        controller: NavController,
        destination: NavDestination,
        bundle: Bundle?
    ) {
        // Destinations not listed here leave the toolbar exactly as the previous destination
        // styled it.
        when (destination.id) {
            R.id.welcomeToSellerAppFragment -> {
                findViewById<AppCompatImageView>(R.id.imvBack).visibility = View.GONE
                findViewById<Toolbar>(R.id.toolbar).setBackgroundColor(
                    ContextCompat.getColor(this, R.color.white_color)
                )
                findViewById<AppCompatTextView>(R.id.tvTitleToolbar).text = ""
            }
            // This branch sets no title, so whatever title text the previous destination set stays
            // visible.
            R.id.signUpAuthenticationFragment, R.id.signInAuthenticationFragment, R.id.verifyAccountFragment -> {
                findViewById<AppCompatImageView>(R.id.imvBack).visibility = View.VISIBLE
                findViewById<AppCompatImageView>(R.id.imvBack).setImageDrawable(
                    ContextCompat.getDrawable(
                        this,
                        R.drawable.ic_arrow_back_svg
                    )
                )
                findViewById<Toolbar>(R.id.toolbar).setBackgroundColor(
                    ContextCompat.getColor(
                        this,
                        R.color.white_color
                    )
                )
            }
            R.id.verifyPhoneNumberFragment -> {
                findViewById<AppCompatImageView>(R.id.imvBack).visibility = View.VISIBLE
                findViewById<AppCompatImageView>(R.id.imvBack).setImageDrawable(
                    ContextCompat.getDrawable(
                        this,
                        R.drawable.ic_white_arrow_back_svg
                    )
                )
                // The red gradient is set as a background drawable. The white branches replace it
                // again through setBackgroundColor.
                findViewById<Toolbar>(R.id.toolbar).background =
                    ContextCompat.getDrawable(this, R.drawable.bg_sds_red_gradient)
                findViewById<AppCompatTextView>(R.id.tvTitleToolbar).text =
                    getString(R.string.authentication_verify_phone_numer_toolbar)
            }
            R.id.createPasswordFragment -> {
                findViewById<AppCompatImageView>(R.id.imvBack).visibility = View.VISIBLE
                findViewById<AppCompatImageView>(R.id.imvBack).setImageDrawable(
                    ContextCompat.getDrawable(
                        this,
                        R.drawable.ic_white_arrow_back_svg
                    )
                )
                findViewById<Toolbar>(R.id.toolbar).background =
                    ContextCompat.getDrawable(this, R.drawable.bg_sds_red_gradient)
                findViewById<AppCompatTextView>(R.id.tvTitleToolbar).text =
                    getString(R.string.authentication_create_password_toolbar)
            }
            R.id.verifyEmailAccountFragment -> {
                findViewById<AppCompatImageView>(R.id.imvBack).visibility = View.VISIBLE
                findViewById<AppCompatImageView>(R.id.imvBack).setImageDrawable(
                    ContextCompat.getDrawable(
                        this,
                        R.drawable.ic_white_arrow_back_svg
                    )
                )
                findViewById<Toolbar>(R.id.toolbar).background =
                    ContextCompat.getDrawable(this, R.drawable.bg_sds_red_gradient)
                findViewById<AppCompatTextView>(R.id.tvTitleToolbar).text =
                    getString(R.string.authentication_verify_phone_numer_toolbar)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_authentication)
        initFloatingButton()
        // This lookup needs the nav host id to exist in the layout set just above; otherwise it
        // throws.
        navController = Navigation.findNavController(this, R.id.authentication_nav_host_fragment)
        findViewById<AppCompatImageView>(R.id.imvBack).setOnClickListener {
            onBackClick(it)
        }
        // NavController also calls a newly added listener for the current destination, so the
        // start screen gets its styling right away.
        navController?.addOnDestinationChangedListener { controller: NavController, destination: NavDestination, bundle: Bundle? ->
            onDestinationChanged(controller, destination, bundle)
        }

        // Both switcher views are hidden, so the click listener below only fires if something
        // makes the button visible again.
        findViewById<TextView>(R.id.tv_authentication_change_env).visibility = View.GONE
        findViewById<FloatingActionButton>(R.id.floating_action_button_authentication_activity).visibility = View.GONE
        findViewById<FloatingActionButton>(R.id.floating_action_button_authentication_activity).setOnClickListener{
            onFloatingButtonClick(it)
        }
    }

    private fun onFloatingButtonClick(view: View) {
        openDialogEnv()
    }

    private fun onTestEnvClick(dialog: Dialog, view: View) {
        findViewById<TextView>(R.id.tv_authentication_change_env).text = getString(R.string.title_env_seller_app_TEST)
        changeENV(dialog, DefineManager.EnvironmentApp.TEST)
        Toast.makeText(this, getString(R.string.change_env_seller_app_TEST), Toast.LENGTH_LONG).show()
    }

    private fun onStagingEnvClick(dialog: Dialog, view: View) {
        findViewById<TextView>(R.id.tv_authentication_change_env).text = getString(R.string.title_env_seller_app_STAGING)
        changeENV(dialog, DefineManager.EnvironmentApp.STAGING)
        Toast.makeText(this, getString(R.string.change_env_seller_app_STAGING), Toast.LENGTH_LONG).show()
    }

    private fun onProductionEnvClick(dialog: Dialog, view: View) {
        findViewById<TextView>(R.id.tv_authentication_change_env).text = getString(R.string.title_env_seller_app_PRODUCTION)
        changeENV(dialog, DefineManager.EnvironmentApp.PRO)
        Toast.makeText(this, getString(R.string.change_env_seller_app_PRO), Toast.LENGTH_LONG).show()
    }

    /**
     * The dialog is dismissed before any state changes. The session always stores the picked env's
     * value, even when a preset initial environment overrides currentEnvironment.
     */
    private fun changeENV(dialog: Dialog, env: DefineManager.EnvironmentApp){
        dialog.dismiss()
        // A preset initial environment takes precedence over the chosen one
        DefineManager.currentEnvironment = if(DefineManager.initialEnvironment != DefineManager.EnvironmentApp.NONE){
            DefineManager.initialEnvironment
        }else{
            env
        }
        CoreApp.getInstance().sessionManager.setSellerEnv(env.value)
    }
    private fun initFloatingButton(){
        // Shows the label of the stored environment value
        when(CoreApp.getInstance().sessionManager.getSellerEnv()){
            0 -> {
                findViewById<TextView>(R.id.tv_authentication_change_env).text = getString(R.string.title_env_seller_app_TEST)
            }
            3 -> {
                findViewById<TextView>(R.id.tv_authentication_change_env).text = getString(R.string.title_env_seller_app_STAGING)

            }
            2 -> {
                findViewById<TextView>(R.id.tv_authentication_change_env).text = getString(R.string.title_env_seller_app_PRODUCTION)

            }
            else ->{

            }
        }
    }
    /**
     * Each call builds a new dialog, and every button handler closes it through changeENV.
     */
    private fun openDialogEnv() {
        var dialog = Dialog(this)
        dialog.setTitle(getString(R.string.change_env_seller_app))
        dialog.setContentView(R.layout.dialog_change_env)

        // The !! throws if dialog_change_env lacks any of the three button ids.
        dialog.findViewById<View>(R.id.btnTest)!!.setOnClickListener{
            onTestEnvClick(dialog ,it)
        }
        dialog.findViewById<View>(R.id.btnStaging)!!.setOnClickListener{
            onStagingEnvClick(dialog, it)
        }
        dialog.findViewById<View>(R.id.btnPro)!!.setOnClickListener{
            onProductionEnvClick(dialog, it)
        }
        dialog.show()
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // CREATE_SHOP is launched through this activity by the create-password screen. A
        // successful shop creation therefore closes the whole authentication flow with RESULT_OK.
        if (requestCode == RequestCodeConstant.CREATE_SHOP && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    override fun onBackPressed() {
        // super.onBackPressed is not called, so system back does nothing on any other destination.
        // Only the toolbar back icon pops the stack there.
        if(navController?.currentDestination?.id == R.id.welcomeToSellerAppFragment){
            setResult(RequestCodeConstant.REQUEST_CLOSE_APP)
            finish()
        }
    }
}
