/*
 * Serves as a base activity. onCreate inflates the layout returned by onLayoutId and passes the
 * content root to onViewInitializated, so subclasses override that pair to set up their screen.
 * Back navigation runs either through the action-bar home item, handled in onOptionsItemSelected,
 * or through a click on a view chosen by id. Other helpers finish with a result, toast failed
 * results and change window flags so the status bar turns transparent depending on the API level.
 */
package com.garlano.module.features.base.activity

import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity

open class SDActivity : AppCompatActivity(), ISDActivity.View {
    /**
     * The returned id is passed straight to setContentView in onCreate, so subclasses return their
     * layout resource here.
     */
    override fun onLayoutId(): Int = 0

    override fun onViewInitializated(view: View) {}

    override fun addClickListener(listener: View.OnClickListener, viewId: Int) {
        // When no view has this id, the call does nothing.
        findViewById<View>(viewId)?.also {
            addClickListener(listener, it)
        }
    }

    override fun addClickListener(listener: View.OnClickListener, target: View) {
        target.setOnClickListener(listener)
    }

    fun displayHomeAsUp() {
        displayHomeAsUp(android.R.id.home)
    }

    fun displayHomeAsUp(id: Int) {
        // The home id turns on the action-bar up arrow, whose taps reach onOptionsItemSelected.
        // Any other id gets a click listener that calls onBackPressed.
        if (id == android.R.id.home) {
            displayHomeAsUpEnabled(true)
        } else {
            val buttonListener: View.OnClickListener = View.OnClickListener {
                onBackPressed()
            }
            addClickListener(buttonListener, id)
        }
    }

    fun displayHomeAsUpEnabled(enable: Boolean) {
        // Without an action bar, the call does nothing. When one exists, the home icon is hidden
        // while the up arrow follows enable.
        if (supportActionBar != null) {
            supportActionBar?.setDisplayHomeAsUpEnabled(enable)
            supportActionBar?.setDisplayShowHomeEnabled(false)
        }
    }

    fun finishWithResult(resultCode: Int) {
        finishWithResult(null, resultCode)
    }

    fun finishWithResult(intent: Intent?, resultCode: Int) {
        if (intent != null) {
            setResult(resultCode, intent)
        } else {
            setResult(resultCode, null)
        }
        finish()
    }

    override fun onReceiveResult(message: String?, requestCode: Int, resultCode: Int, isSuccessResult: Boolean): Boolean {
        // A toast appears only for a non-empty message of an unsuccessful result. The method
        // always returns false.
        if (!isSuccessResult && message != null && message.length > 0) {
            Toast.makeText(this, message, Toast.LENGTH_LONG).show()
        }
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(onLayoutId())
        // android.R.id.content is the framework container that holds the inflated layout, so the
        // callback receives its parent.
        findViewById<View>(android.R.id.content)?.also {
            onViewInitializated(it)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        // The super result is returned even after the home item has triggered onBackPressed.
        return super.onOptionsItemSelected(item)
    }

    private fun setWindowFlag(bits: Int, on: Boolean) {
        val window = window;
        val layoutParams = window.attributes;
        // OR sets only the given bits, and AND with the inverse clears only them. For example,
        // flags 0x5 with bits 0x4 cleared become 0x1.
        if (on) {
            layoutParams.flags = layoutParams.flags or bits

        } else {
            layoutParams.flags = layoutParams.flags and bits.inv();

        }
        // The modified attributes are written back so the window applies them.
        window.attributes = layoutParams;
    }

    override fun transparentStatusBar() {
        // On API 19 and 20, the translucent-status flag is set. On 21 and later, that flag is
        // cleared again and the status bar colour is made transparent. From 19 onward, the layout
        // is also drawn behind the status bar.
        if(Build.VERSION.SDK_INT>=19 && Build.VERSION.SDK_INT<21) {
            //KITKAT
            setWindowFlag(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, true);
        }

        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        //make fully Android Transparent Status bar
        if (Build.VERSION.SDK_INT >= 21) {
            setWindowFlag(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }
}
