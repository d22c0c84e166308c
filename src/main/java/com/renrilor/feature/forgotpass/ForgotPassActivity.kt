/*
 * Hosts the forgot-password screen. onCreate sets the layout, puts a ForgotWebview into the
 * container, and makes the back image finish the activity.
 */
package com.renrilor.feature.forgotpass

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import com.renrilor.R

class ForgotPassActivity : AppCompatActivity() {

    private fun closeActivity(view: View) {
        finish()
    }

    private fun replaceFragment(fragment: Fragment) {
        val transaction = supportFragmentManager.beginTransaction()
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
        transaction.replace(R.id.forgot_frameLayout_container, fragment)
        // commitNow runs the replace at once, so the fragment is attached before onCreate returns.
        transaction.commitNow()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.garlano.seller.sku.R.layout.activity_forgotpass)
        // Runs on every onCreate, so after recreation a fresh fragment replaces the restored one.
        replaceFragment(ForgotWebview())
        findViewById<ImageView>(R.id.forgot_imageView_back).setOnClickListener { it ->
            closeActivity(
                it
            )
        }
    }

}
