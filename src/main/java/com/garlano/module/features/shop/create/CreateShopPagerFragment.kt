/*
 * Base class for shop-creation pager fragments. It shows validation errors on input layouts and,
 * once the activity is created, passes migration values from its arguments to an overridable hook.
 * Subclasses map a validation code to a layout through queryInputLayoutError, and the default of 0
 * shows nothing.
 */
package com.garlano.module.features.shop.create

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.garlano.module.features.base.fragment.pager.PagerFragment
import com.garlano.module.features.sds.SDSManager
import com.garlano.module.features.user.manager.SDUserManager
import com.garlano.module.features.validate.presenter.IValidate

open class CreateShopPagerFragment : PagerFragment(), View.OnClickListener, IValidate.View {

    override fun onClick(view: View?) {
        //not implementation
    }

    override fun onProcessChanged(dialog: Dialog, message: String?, loading: Boolean, status: Int): Boolean {
        return false
    }

    /**
     * Returning 0 means the code has no mapped layout.
     */
    protected open fun queryInputLayoutError(extraCode: String, state: Int): Int{
        return 0
    }

    override fun onValidateInputResponse(extraCode: String, error: String?, state: Int, isSuccess: Boolean) {
        val inputLayoutError = queryInputLayoutError(extraCode, state)
        if(inputLayoutError != 0 && !error.isNullOrEmpty()){
            // The error is shown only when a layout is mapped and the message is non-empty. It is
            // passed as !isSuccess.
            SDSManager.makeInputLayoutError(context, !isSuccess, error, activity, inputLayoutError)
        }
    }

    open fun onMigrateData(email: String, name: String, storeId: Int) { /*not implementation*/
    }

    /**
     * Gọi hàm này để tạo handle nhận data từ Argument con.
     */
    fun handleMigrateData() {
        arguments?.run{
            // A missing email or name becomes an empty string and a missing store id becomes 0, so
            // overrides never receive null. With no arguments at all, the hook is not called.
            onMigrateData(getString("MIGRATE_EMAIL") ?: "", getString("MIGRATE_NAME") ?: "", getInt("STORE_ID", 0))
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        handleMigrateData()
    }

    @Throws(ClassNotFoundException::class)
    fun requestSignInNow(){
        // The saved password is cleared before the class lookup, so it is cleared even when
        // Class.forName throws ClassNotFoundException.
        SDUserManager.clearPasswordSaved()
        Intent(activity, Class.forName("com.renrilor.feature.splash.SplashScreenActivity")).apply {
            // CLEAR_TASK together with NEW_TASK removes this activity and the rest of its task
            // before the target activity starts.
            flags = (Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        }.run {
            startActivity(this)
        }
    }
}
