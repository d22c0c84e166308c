/*
 * Hosts the seller sign-in and sign-up screens in the flRootView container, swapping fragments
 * with slide animations when the bottom toggle or the back icon is tapped. Two fields steer
 * navigation: mSiSu records which screen is showing and decides what the toggle opens next, and
 * mActionBackAccount, set by the OnCallBackListener callbacks from child fragments, decides where
 * the back icon leads. On first launch the intro screen is opened for a result, and a RESULT_OK
 * from it moves to sign-up. A finished shop creation either returns to sign-in or closes this
 * activity with RESULT_OK. A dialog behind a floating button, which starts hidden, switches the
 * stored seller environment.
 */
package com.garlano.module.features.account

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import com.garlano.core.util.invisible
import com.garlano.module.R
import com.garlano.module.features.account.presenter.IAccount
import com.garlano.module.features.account.signin.SignInPagerFragment
import com.garlano.module.features.account.signin.presenter.ISignIn
import com.garlano.module.features.account.signup.SignUpByBuyerAccountFragment
import com.garlano.module.features.account.signup.SignUpPagerFragment
import com.garlano.module.features.base.activity.SDActivity
import com.garlano.module.features.base.adapter.pager.SDFragmentPagerAdapter
import com.garlano.module.features.base.fragment.pager.PagerFragment
import com.garlano.module.features.common.RequestCodeConstant
import com.garlano.module.features.intro.activity.IntroActivity
import com.garlano.module.features.shop.info.ShopTypeInfoActivity
import com.garlano.module.features.user.manager.SDUserManager
import com.garlano.seller.core.CoreApp
import com.garlano.seller.core.DefineManager
import kotlinx.android.synthetic.main.activity_account_v2.*

class AccountActivity : SDActivity(), OnCallBackListener {

    enum class SignInSignUp {
        SIGN_IN, SIGN_UP
    }

    // Shared by initFragment and handleChoosingSignInOrSignUp for every fragment transaction.
    private val fm = supportFragmentManager
    // Holds only the sign-in fragment added in initFragment. Later sign-in fragments built by
    // handleChoosingSignInOrSignUp are not stored, so the back icon's fallback calls
    // enableLayoutSignIn on this first instance.
    private var mSignInFragment: SignInPagerFragment? = null
    // Built lazily by getFragmentPagerAdapter and used here only to bound scrollTo.
    private var mFragmentPagerAdapter: SDFragmentPagerAdapter<PagerFragment>? = null
    // Read by the toggle listener to open the opposite screen; handleChoosingSignInOrSignUp
    // updates it on every switch.
    private var mSiSu: SignInSignUp = SignInSignUp.SIGN_IN
    // Null until a callback or listener sets it. Null and GO_BACK_SIGN_IN both fall to the back
    // listener's else branch, which shows sign-in.
    private var mActionBackAccount: ActionBackAccount? = null

    enum class ActionBackAccount {
        GO_BACK_SIGN_UP,
        GO_BACK_SIGN_UP_BY_BUYER_ACCOUNT,
        GO_BACK_SIGN_IN
    }

    companion object {
        /**
         * Request code for the intro screen; handleOnActivityResultFromCreateShop turns a
         * RESULT_OK for it into the sign-up screen.
         */
        private const val REGISTER_SHOP: Int = 101
    }

    override fun onLayoutId(): Int = R.layout.activity_account_v2

    // The sign-in fragment is added before the listeners are wired. When the intro was already
    // shown, scrollTo(1) moves vpAccount only if 1 is below the adapter's count.
    override fun onViewInitializated(view: View) {
        super.onViewInitializated(view)
        initFragment()
        initListener()
        // Environment switcher
        initFloatingButton()
        transparentStatusBar()
        ivBackAccountActivity.visibility = View.GONE
        if (!SDUserManager.isIntroShowed()) {
            startActivityForResult(
                Intent(this, IntroActivity::class.java),
                REGISTER_SHOP
            )
        } else {
            scrollTo(1)
        }
    }

    private fun initFloatingButton() {
        // Maps the stored environment number to its label. A value other than 0, 2 or 3 leaves the
        // label as the layout set it.
        when (CoreApp.getInstance().sessionManager.getSellerEnv()) {
            0 -> {
                tv_change_env.text = getString(R.string.title_env_seller_app_TEST)
            }

            2 -> {
                tv_change_env.text = getString(R.string.title_env_seller_app_PRODUCTION)
            }

            3 -> {
                tv_change_env.text = getString(R.string.title_env_seller_app_STAGING)
            }
        }
    }

    private fun initFragment() {
        val ft = fm.beginTransaction()

        mSignInFragment = SignInPagerFragment.open(this@AccountActivity)
        mSignInFragment?.let {
            ft.add(R.id.flRootView, it)
        }
        // A plain commit, so this must run before the activity state is saved, as it does during
        // view setup.
        ft.commit()
    }

    private fun initListener() {

        // Both branches set GO_BACK_SIGN_IN. From sign-in, the sign-up pager slides in from the
        // left with title "sign up" and toggle text "sign in"; from sign-up, the reverse.
        tvSI_SU.setOnClickListener {
            when (mSiSu) {
                SignInSignUp.SIGN_IN -> {
                    mActionBackAccount = ActionBackAccount.GO_BACK_SIGN_IN
                    handleChoosingSignInOrSignUp(getString(R.string.sign_up),
                            getString(R.string.sign_in),
                            SignInSignUp.SIGN_UP,
                            R.anim.animation_from_left,
                            R.anim.animation_to_right,
                            SignUpPagerFragment.open(this))
                }
                SignInSignUp.SIGN_UP -> {
                    mActionBackAccount = ActionBackAccount.GO_BACK_SIGN_IN
                    handleChoosingSignInOrSignUp(getString(R.string.sign_in),
                            getString(R.string.sign_up),
                            SignInSignUp.SIGN_IN,
                            R.anim.animation_from_right,
                            R.anim.animation_to_left,
                            SignInPagerFragment.open(this))
                }
            }
        }

        // Dispatches on mActionBackAccount. Only GO_BACK_SIGN_UP resets it to GO_BACK_SIGN_IN, so
        // repeated taps in the buyer-account case keep reopening that fragment.
        ivBackAccountActivity?.setOnClickListener {

            when (mActionBackAccount) {
                ActionBackAccount.GO_BACK_SIGN_UP -> {
                    mActionBackAccount = ActionBackAccount.GO_BACK_SIGN_IN
                    goBackSignUpPager()
                }
                ActionBackAccount.GO_BACK_SIGN_UP_BY_BUYER_ACCOUNT -> {
                    goBackSignUpByBuyerAccountPager()
                }
                else -> {
                    // Restores the first sign-in fragment's layout before a fresh sign-in fragment
                    // replaces the container.
                    mSignInFragment?.enableLayoutSignIn()
                    ivBackAccountActivity.visibility = View.GONE
                    tvSI_SU?.visibility = View.VISIBLE
                    handleChoosingSignInOrSignUp(getString(R.string.sign_in),
                            getString(R.string.sign_up),
                            SignInSignUp.SIGN_IN,
                            R.anim.animation_from_right,
                            R.anim.animation_to_left,
                            SignInPagerFragment.open(this))
                }
            }
        }


        // Environment switcher controls start hidden
        tv_change_env.invisible()
        floating_action_button_account_activity.invisible()

        floating_action_button_account_activity.setOnClickListener {
            openDialogEnv()
        }
    }

    private fun openDialogEnv() {
        val dialog = Dialog(this)
        dialog.setTitle(getString(R.string.change_env_seller_app))
        dialog.setContentView(R.layout.dialog_change_env)
        // Each button updates the label, stores the choice through changeENV, which also dismisses
        // the dialog, and shows a long toast.
        dialog.findViewById<View>(R.id.btnTest).setOnClickListener {
            tv_change_env.text = getString(R.string.title_env_seller_app_TEST)
            changeENV(dialog, DefineManager.EnvironmentApp.TEST)
            Toast.makeText(
                this,
                getString(R.string.change_env_seller_app_TEST),
                Toast.LENGTH_LONG
            ).show()
        }

        dialog.findViewById<View>(R.id.btnStaging).setOnClickListener {
            tv_change_env.text = getString(R.string.title_env_seller_app_STAGING)
            changeENV(dialog, DefineManager.EnvironmentApp.STAGING)
            Toast.makeText(
                this,
                getString(R.string.change_env_seller_app_STAGING),
                Toast.LENGTH_LONG
            ).show()
        }

        dialog.findViewById<View>(R.id.btnPro).setOnClickListener {
            tv_change_env.text = getString(R.string.title_env_seller_app_PRODUCTION)
            changeENV(dialog, DefineManager.EnvironmentApp.PRO)
            Toast.makeText(
                this,
                getString(R.string.change_env_seller_app_PRO),
                Toast.LENGTH_LONG
            ).show()
        }
        dialog.show()
    }

    private fun changeENV(dialog: Dialog, app: DefineManager.EnvironmentApp) {
        dialog.dismiss()
        // The live environment follows the choice only when initialEnvironment is NONE; otherwise
        // it stays on the initial value. The session manager stores the chosen value either way,
        // and initFloatingButton reads it.
        DefineManager.currentEnvironment =
            if (DefineManager.initialEnvironment != DefineManager.EnvironmentApp.NONE)
                DefineManager.initialEnvironment
            else
                app
        CoreApp.getInstance().sessionManager.setSellerEnv(app.value)
    }

    // Only records the target. The next back-icon tap opens SignUpByBuyerAccountFragment.
    override fun goBackSignUpByBuyerAccount() {
        mActionBackAccount = ActionBackAccount.GO_BACK_SIGN_UP_BY_BUYER_ACCOUNT
    }

    override fun goBackSignUpPagerFragment() {
        goBackSignUpPager()
    }

    // Called by a child fragment to reveal the back icon. The next tap returns to the sign-up
    // pager and resets the action to GO_BACK_SIGN_IN.
    override fun onShowBackAccountActivity() {
        ivBackAccountActivity.visibility = View.VISIBLE
        mActionBackAccount = ActionBackAccount.GO_BACK_SIGN_UP
    }

    // Switches to the verify-account step: the toggle hides and the back icon shows, while
    // mActionBackAccount keeps its current value.
    override fun onChangeTitle() {
        tvTitleSI_SU.text = getString(R.string.fragment_verify_account_title)
        tvSI_SU.visibility = View.GONE
        ivBackAccountActivity.visibility = View.VISIBLE

    }

    // System back does nothing here, so navigation happens only through the back icon, the toggle
    // and activity results.
    override fun onBackPressed() {
        return
    }

    // Every switch hides the back icon, shows the toggle and replaces whatever fragment is in
    // flRootView. commitAllowingStateLoss lets the commit run even after state is saved, such as
    // from onActivityResult, at the cost of the change being lost if the activity is restored.
    private fun handleChoosingSignInOrSignUp(title: String, bottomTitle: String, signInSignUp: SignInSignUp, animFrom: Int, animTo: Int, fragmentSI_SU: AccountPagerFragment) {
        ivBackAccountActivity.visibility = View.GONE
        tvSI_SU.visibility = View.VISIBLE
        tvTitleSI_SU.text = title
        tvSI_SU.text = bottomTitle
        mSiSu = signInSignUp
        val ft = fm.beginTransaction()
        ft.setCustomAnimations(animFrom, animTo)
        ft.replace(R.id.flRootView, fragmentSI_SU)
        ft.commitAllowingStateLoss()
    }

    private fun goBackSignUpPager() {
        ivBackAccountActivity.visibility = View.GONE
        handleChoosingSignInOrSignUp(getString(R.string.sign_up),
                getString(R.string.sign_in),
                SignInSignUp.SIGN_UP,
                R.anim.animation_from_left,
                R.anim.animation_to_right,
                SignUpPagerFragment.open(this))
    }

    private fun goBackSignUpByBuyerAccountPager() {
        handleChoosingSignInOrSignUp(getString(R.string.sign_up),
                getString(R.string.sign_in),
                SignInSignUp.SIGN_UP,
                R.anim.animation_from_left,
                R.anim.animation_to_right,
                SignUpByBuyerAccountFragment.open(this))
    }

    // Migration extras are added only for an ISignIn.Model. A null or other model starts the shop
    // screen with no extras.
    fun goToCreateShop(model: IAccount.Model?) {
        val intent = Intent(this@AccountActivity, ShopTypeInfoActivity::class.java)

        if (model is ISignIn.Model) {
            val bundle = Bundle()

            bundle.putString("MIGRATE_EMAIL", model.migrateEmail())
            bundle.putString("MIGRATE_NAME", model.migrateName())
            bundle.putInt("MIGRATE_SHOP_TYPE", model.migrateShopType())
            bundle.putInt("STORE_ID", model.storeId())

            intent.putExtras(bundle)
        }
        startActivityForResult(intent, RequestCodeConstant.CREATE_SHOP)
    }

    private fun handleOnActivityResultFromCreateShop(data: Intent?, requestCode: Int, resultCode: Int): Boolean {
        // A SHOP_TYPE extra equal to the literal "SHOP_TYPE" sends the user back to sign-in. Any
        // other value, or no data, finishes with this activity's own launching intent rather than
        // the returned data.
        if (requestCode == RequestCodeConstant.CREATE_SHOP && resultCode == Activity.RESULT_OK) {
            if (data?.getStringExtra("SHOP_TYPE") == "SHOP_TYPE") {
                handleChoosingSignInOrSignUp(getString(R.string.sign_in),
                        getString(R.string.sign_up),
                        SignInSignUp.SIGN_IN,
                        R.anim.animation_from_right,
                        R.anim.animation_to_left,
                        SignInPagerFragment.open(this))
            } else {
                finishWithResult(intent, Activity.RESULT_OK)
            }
            // True means the result was consumed, so onActivityResult skips the superclass.
            return true

        } else if (requestCode == REGISTER_SHOP && resultCode == Activity.RESULT_OK) {
            handleChoosingSignInOrSignUp(getString(R.string.sign_up),
                    getString(R.string.sign_in),
                    SignInSignUp.SIGN_UP,
                    R.anim.animation_from_left,
                    R.anim.animation_to_right,
                    SignUpPagerFragment.open(this))
            return true
        } else {
            return false
        }
    }

    // Only results not handled here reach the superclass.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (handleOnActivityResultFromCreateShop(data, requestCode, resultCode)) {
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }

    }

    // Created once from a two-item list of new sign-up and sign-in fragments, then reused.
    private fun getFragmentPagerAdapter(): SDFragmentPagerAdapter<PagerFragment>? {
        if (mFragmentPagerAdapter == null) {
            val lists = mutableListOf<PagerFragment>()
            lists.add(SignUpPagerFragment())
            lists.add(SignInPagerFragment())
            mFragmentPagerAdapter = SDFragmentPagerAdapter(applicationContext, supportFragmentManager, lists)
        }
        return mFragmentPagerAdapter
    }

    // Does nothing when vpAccount is absent or the position is at or past the adapter's count. For
    // example, 1 is accepted only when the count is at least 2.
    fun scrollTo(position: Int) {
        vpAccount?.let { viewPager ->
            if (position < (getFragmentPagerAdapter()?.count ?: 0)) {
                viewPager.currentItem = position
            }
        }
    }
}
