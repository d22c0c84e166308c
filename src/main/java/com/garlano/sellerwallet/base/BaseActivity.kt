/*
 * Base activity that, on creation, stores the application in AppHelper and lays content out under
 * a transparent status bar. Subclasses get a lazily injected WalletNavigator through appComponent
 * or getAppComponent(), and report screen views through setTrackingScreen.
 */
package com.garlano.sellerwallet.base

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.garlano.core.tracking.TrackingUtils
import com.garlano.sellerwallet.WalletNavigator
import com.garlano.sellerwallet.util2.AppHelper
import org.koin.android.ext.android.inject

@Suppress("DEPRECATION")
abstract class BaseActivity : AppCompatActivity() {

    /**
     * Renaming the getter keeps the property's default JVM getter from clashing with the explicit
     * getAppComponent() function below.
     */
    @get:JvmName("appComponentNavigator")
    protected val appComponent: WalletNavigator by inject()

    /**
     * Get the injected wallet navigator.
     */
    protected fun getAppComponent(): WalletNavigator {
        return appComponent
    }

    /**
     * Make status bar transparent.
     */
    private fun setupTransparentStatusBar() {
        // API levels 19 and 20 get a translucent status bar; from Lollipop on, the flag is cleared
        // and a transparent color is used instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            setTranslucentStatus(true)
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            val decorView = window.decorView
            // These layout flags let content draw behind the status bar, so layouts may need to
            // pad for it.
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The translucent flag is cleared so that the transparent statusBarColor set next
            // takes effect.
            setTranslucentStatus(false)
            val window = window
            window.statusBarColor = Color.TRANSPARENT
        }
    }

    /**
     * Copies the window attributes, sets or clears FLAG_TRANSLUCENT_STATUS, and writes them back;
     * without the reassignment the change is not applied.
     */
    private fun setTranslucentStatus(on: Boolean) {
        val window = window
        val winParms = window.attributes
        val bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (on) {
                winParms.flags = winParms.flags or bits
            } else {
                winParms.flags = winParms.flags and bits.inv()
            }
        }
        window.attributes = winParms
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppHelper.sApplication = application
        setupTransparentStatusBar()
    }

    /**
     * Track screen name & class for tracking
     */
    protected open fun setTrackingScreen(screenName: String, screenClass: String) {
        // The `!!` throws a NullPointerException if getInstance returns null.
        TrackingUtils
            .getInstance(this)!!
            .trackScreen(screenName, screenClass)
    }

}
