/*
 * Supplies a base activity that builds its screen in a fixed order and offers shared dialogs,
 * toolbar setup and keyboard handling. onCreate refreshes API headers from the injected auth
 * preferences and styles the window. It then inflates the subclass layout, calls initViews, sets
 * up the toolbar, creates the loading dialog and finally calls initListeners. One message dialog
 * and one loading dialog are kept per activity; showing either closes a visible message dialog
 * first. The typed ViewModel is fetched from Koin lazily on first use.
 */
package com.garlano.livestreamseller.base

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModel
import com.afollestad.materialdialogs.MaterialDialog
import com.garlano.livestreamseller.R
import com.garlano.livestreamseller.util.ApiHeaderManager
import com.garlano.livestreamseller.util.AuthPreferences
import com.garlano.livestreamseller.util.DialogListener
import com.garlano.livestreamseller.util.extension.getColorCompat
import com.garlano.livestreamseller.util.extension.getDrawableCompat
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.getViewModel
import kotlin.reflect.KClass

abstract class BaseActivity<M : ViewModel>(clazz: KClass<M>) : AppCompatActivity() {
    abstract fun getToolbar(): Toolbar?

    abstract fun getLayoutResId(): Int

    abstract fun initViews()

    abstract fun initListeners()

    private var useGradientAppBar = true

    /**
     * Stays null until createLoadingDialog runs in onCreate, so showLoadingDialog and
     * dismissLoadingDialog do nothing before then.
     */
    private var loadingDialog: AlertDialog? = null
    private var messageDialog: MaterialDialog? = null

    private var activityContext: Context? = null
    protected fun getActivityContext(): Context? {
        return activityContext
    }

    /**
     * Resolved through Koin for the class passed to the constructor on first access, then reused
     * for the activity's lifetime.
     */
    val viewModel: M by lazy {
        getViewModel(clazz = clazz)
    }

    /**
     * Injected lazily; the first read in onCreate needs Koin to be started already.
     */
    private val appHelper: AuthPreferences by inject()

    fun dismissMessageDialog() {
        messageDialog?.dismiss()
    }

    /**
     * Shows the message dialog; with [showActions] the positive and negative buttons replace the close button.
     * @param message : String
     * @param listener : DialogListener notified of the clicked button
     */
    fun showMessageDialog(
        message: String? = "",
        title: String?="",
        showActions: Boolean?=false,
        listener: DialogListener? = null,
        negativeText: String? = "",
        positiveText: String? = "",
        closeText: String? = ""
    ) {
        // A null message leaves any current dialog untouched; an empty one still shows the dialog
        // but hides the content text.
        if (message == null) return
        if (messageDialog != null && messageDialog?.isShowing == true) messageDialog?.dismiss()
        // Each call builds a fresh dialog that replaces the field, so dismissMessageDialog only
        // reaches the latest one.
        messageDialog = MaterialDialog.Builder(this).apply {
            cancelable(false)
            customView(R.layout.custom_dialog, true)
        }.build()
        val viewDialogMessage = messageDialog?.customView

        val txtTitle = viewDialogMessage?.findViewById<TextView>(R.id.txtTitle)
        val txtContent = viewDialogMessage?.findViewById<TextView>(R.id.txtContent)
        val btnNegative = viewDialogMessage?.findViewById<Button>(R.id.btnNegative)
        val btnPositive = viewDialogMessage?.findViewById<Button>(R.id.btnPositive)
        val btnClose = viewDialogMessage?.findViewById<Button>(R.id.btnClose)

        // An empty text keeps the label from the layout.
        if (positiveText != "") btnPositive?.setText(positiveText)
        if (negativeText != "") btnNegative?.setText(negativeText)
        if (closeText != "") btnClose?.setText(closeText)

        //set visible
        if (title == "") txtTitle?.visibility = View.GONE else {
            txtTitle?.visibility = View.VISIBLE
            txtTitle?.text = title
        }

        if (message == "") txtContent?.visibility = View.GONE else {
            txtContent?.visibility = View.VISIBLE
            txtContent?.text = message
        }

        // Example: showMessageDialog("Delete?", showActions = true, positiveText = "Yes") shows
        // only the positive button, because negativeText is empty; without showActions only the
        // close button shows.
        if (showActions == true) {
            btnClose?.visibility = View.GONE
            btnPositive?.visibility = View.VISIBLE
            if (!TextUtils.isEmpty(negativeText)) btnNegative?.visibility = View.VISIBLE
            else btnNegative?.visibility = View.GONE
        } else {
            btnClose?.visibility = View.VISIBLE
            btnNegative?.visibility = View.GONE
            btnPositive?.visibility = View.GONE
        }

        messageDialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        btnClose?.setOnClickListener {
            listener?.onDialogCancel()
            messageDialog?.dismiss()
        }

        // The negative and positive buttons only notify the listener and do not dismiss; the
        // listener must call dismissMessageDialog when done.
        btnNegative?.setOnClickListener {
            listener?.onDialogNegativeClick()
        }

        btnPositive?.setOnClickListener {
            listener?.onDialogPositiveClick()
        }

        messageDialog?.show()
    }

    /** A message dialog with the close button only; the listener hears it close. */
    fun showDialog(message: String?, title: String? = "", isTwo: Boolean? = false, callback: DialogListener? = null) =
        showMessageDialog(message, title, isTwo, callback)

    fun showMessage(message: String?) = showMessageDialog(message)

    fun showLoadingDialog() {
        // Closes a visible message dialog so the loading dialog is not shown alongside it.
        if (messageDialog != null && messageDialog?.isShowing == true) messageDialog?.dismiss()
        loadingDialog?.show()
    }

    fun dismissLoadingDialog() = loadingDialog?.dismiss()

    // Hides the keyboard when a touch ends outside the focused EditText.
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        val view = currentFocus
        // The touch is dispatched first, so the focused view is read again after dispatch and may
        // differ from the one checked above.
        var consumed = super.dispatchTouchEvent(event)
        if (view is EditText) {
            val w = currentFocus
            val scrcoords = IntArray(2)
            if (w != null) {
                w.getLocationOnScreen(scrcoords)
                // Converts the raw screen coordinate into the view's parent space: rawX minus the
                // view's screen x gives a position inside the view, and adding left puts it beside
                // w.left and w.right for the bounds test.
                val x = event.rawX + w.left - scrcoords[0]
                val y = event.rawY + w.top - scrcoords[1]

                // Only the finger lift counts, so a drag that starts outside but ends inside the
                // field keeps the keyboard.
                if (event.action == MotionEvent.ACTION_UP && (x < w.left || x >= w.right || y < w.top || y > w
                        .bottom)
                ) {
                    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(
                        window.currentFocus!!
                            .windowToken, 0
                    )
                }
            }
        }
        return consumed
    }

    @SuppressLint("ResourceAsColor")
    private fun createLoadingDialog() {
        val builder = androidx.appcompat.app.AlertDialog.Builder(this)
        builder.setView(R.layout.loading_view_dialog).setCancelable(false)
        loadingDialog = builder.create()
    }

    protected fun setToolbarTitle(@StringRes title: Int) {
        supportActionBar?.setTitle(title)
    }

    /**
     * Does nothing for screens whose getToolbar returns null; otherwise the home button is enabled
     * and routes to onBackPressed through onOptionsItemSelected.
     */
    private fun setupToolbar(@StringRes title: Int = R.string.s_sen_live) {
        if (getToolbar() == null) return
        setSupportActionBar(getToolbar())
        supportActionBar?.let {
            it.setTitle(title)
            it.setDisplayHomeAsUpEnabled(true)
        }

        // Reads the flag after initViews, so a subclass can turn the gradient off there for the
        // toolbar, but by then initGradientAppbar has already styled the window.
        if (useGradientAppBar) {
            supportActionBar?.setBackgroundDrawable(
                getDrawableCompat(this, R.drawable.s_gradient_app_bar)
            )
        }
    }

    fun setUseGradientAppBar(useGradientAppBar: Boolean) {
        this.useGradientAppBar = useGradientAppBar
    }

    @TargetApi(21)
    private fun initGradientAppbar() {
        if (!useGradientAppBar) return
        // The transparent status bar needs FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS so the window's
        // gradient background draws behind it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val window = getWindow()
            val gradientDrawable = getDrawableCompat(
                this, R.drawable.s_gradient_app_bar
            )
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = getColorCompat(
                this@BaseActivity, android.R.color.transparent
            )
            window.setBackgroundDrawable(gradientDrawable)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityContext = this

        // Runs before the layout and subclass hooks, so headers are refreshed each time an
        // activity is created.
        ApiHeaderManager.updateHeaders(appHelper)

        initGradientAppbar()

        setContentView(getLayoutResId())

        initViews()
        setupToolbar()
        // Created after initViews, so showing the loading dialog from initViews has no effect.
        createLoadingDialog()
        initListeners()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    protected fun finishWithResult() {
        setResult(RESULT_OK)
        finish()
    }

    /**
     * Finishes directly, so both back and the toolbar home button close the activity without the
     * default back handling.
     */
    override fun onBackPressed() {
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // An OK result from request 126 or 127 closes this activity with OK as well, passing the
        // result back down the stack.
        if (resultCode == RESULT_OK && (requestCode == 126 ||
                requestCode == 127)
        ) {
            finishWithResult()
        }
        super.onActivityResult(requestCode, resultCode, data)
    }
}
