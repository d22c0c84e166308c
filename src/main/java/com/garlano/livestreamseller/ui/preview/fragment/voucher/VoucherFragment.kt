/*
 * Shows a seller's vouchers in a paged bottom-sheet list and lets the seller add a voucher through
 * a second bottom sheet laid over it. Form text is not typed into this sheet: the hosting
 * PreviewActivity opens its keyboard for a KEYBOARD_STATE and calls applyKeyboardInput when the
 * keyboard opens and closes. That call copies values between the edit text,
 * VoucherPreviewViewModel and the labels. LiveData observers validate inputs with toasts, page in
 * vouchers, remove deleted ones and toggle the loading icon, while updateRegisterButton re-checks
 * isFormValid after each change. Pages are fetched ten at a time, and pageIndex is reset to 1
 * before each full reload.
 */
package com.garlano.livestreamseller.ui.preview.fragment.voucher

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Rect
import android.os.Build
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.RequiresApi
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatSpinner
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.button.MaterialButton
import com.garlano.core.util2.TextFormatter
import com.garlano.core.preference.DisplayUtils
import com.garlano.livestreamseller.R
import com.garlano.livestreamseller.data.entity.response.BaseResponse
import com.garlano.livestreamseller.data.entity.response.LiveStreamData
import com.garlano.livestreamseller.data.entity.response.voucher.PrefixVoucher
import com.garlano.livestreamseller.data.entity.response.voucher.Voucher
import com.garlano.livestreamseller.data.entity.response.voucher.VoucherUsed
import com.garlano.livestreamseller.ui.preview.KEYBOARD_STATE
import com.garlano.livestreamseller.ui.preview.PreviewActivity
import com.garlano.livestreamseller.ui.preview.fragment.SBaseFragment
import com.garlano.livestreamseller.util.LockableBottomSheetBehavior
import com.garlano.livestreamseller.util.Resource
import com.garlano.livestreamseller.util.extension.formatDateTime
import com.garlano.livestreamseller.util.extension.hideView
import com.garlano.livestreamseller.util.extension.onClick
import com.garlano.livestreamseller.util.extension.showView
import com.garlano.livestreamseller.util.widget.AdapterAnimation
import com.garlano.livestreamseller.util.widget.DatePickerFragment
import com.garlano.livestreamseller.util.widget.SLoading
import java.util.Calendar
import java.util.Locale
import kotlin.math.abs
import org.koin.androidx.viewmodel.ext.android.viewModel

@RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
class VoucherFragment : SBaseFragment() {
    /**
     * Root views of the two sheets, found in initListSheet and initAddSheet. The add sheet's
     * callbacks change this list view's margins and tint.
     */
    private var listSheetView: View? = null
    private var addSheetView: View? = null
    val viewModel: VoucherPreviewViewModel by viewModel()
    override fun getLayoutId() = R.layout.fragment_ls_voucher
    /**
     * The 1-based page to request next. onVouchersLoaded advances it after each page arrives, and
     * full reloads set it back to 1 first.
     */
    private var pageIndex = 1
    private var listSheetBehavior: BottomSheetBehavior<View>? = null
    private var addSheetBehavior: BottomSheetBehavior<View>? = null
    /**
     * Spinner choices for the voucher value. A spinner position indexes straight into this list,
     * and entry 0 is the default quota.
     */
    private val valueOptions = listOf(
        10_000, 20_000, 30_000, 50_000,
        100_000, 200_000, 300_000, 500_000
    )
    /**
     * The list sheet's state captured when the add sheet opens, so closing the add sheet can put
     * the list back as it was.
     */
    private var savedListState: Int? = -1
    private var voucherAdapter: VoucherAdapter? = null

    /**
     * With opening true, preloads the activity's edit text with the stored value for the given
     * state. With opening false, parses the text back into the view model and labels, then
     * re-checks the register button.
     */
    @SuppressLint("SetTextI18n")
    fun applyKeyboardInput(opening: Boolean, edt: EditText, state: KEYBOARD_STATE) {
        if (opening) {
            when (state) {
                KEYBOARD_STATE.MIN_ORDER_VALUE_VOUCHER -> {
                    edt.inputType = InputType.TYPE_CLASS_NUMBER
                    // A null amount shows as empty text rather than "null".
                    edt.setText(viewModel.mutableAmount.value?.toString() ?: "")
                    // Places the cursor after the preloaded text so typing appends to it.
                    edt.setSelection(edt.text.length)
                }

                KEYBOARD_STATE.NUM_OF_USE_VOUCHER -> {
                    edt.inputType = InputType.TYPE_CLASS_NUMBER
                    edt.setText(viewModel.mutableQuantity.value?.toString() ?: "")
                    edt.setSelection(edt.text.length)
                }

                KEYBOARD_STATE.CODE_VOUCHER -> {
                    edt.inputType = InputType.TYPE_CLASS_TEXT
                    edt.setText(viewModel.mutableCode.value)
                    edt.setSelection(edt.text.length)
                    // Caps the typed code at 10 characters; the prefix is added separately for
                    // display.
                    edt.filters = arrayOf(
                        InputFilter.LengthFilter(10)
                    )
                }

                else -> Unit
            }
        } else {
            // Restores the text input type before the typed value is read back.
            edt.inputType = InputType.TYPE_CLASS_TEXT
            when (state) {
                KEYBOARD_STATE.MIN_ORDER_VALUE_VOUCHER -> {
                    // toIntOrNull yields null for empty, non-numeric or Int-overflowing text. For
                    // example, "abc" or "99999999999" clears both the stored amount and the label.
                    val parsedValue = edt.text.toString().toIntOrNull()
                    viewModel.mutableAmount.value = parsedValue
                    if (parsedValue != null) {
                        view?.findViewById<TextView>(R.id.tvQuantity)?.text =
                            TextFormatter.formatInteger(viewModel.mutableAmount.value)
                    } else {
                        view?.findViewById<TextView>(R.id.tvQuantity)?.text = ""
                    }
                }

                KEYBOARD_STATE.NUM_OF_USE_VOUCHER -> {
                    // The number of uses is shown raw in tvMin and stored as a parsed Int, or as
                    // null when it is not a number.
                    view?.findViewById<TextView>(R.id.tvMin)?.text = edt.text
                    viewModel.mutableQuantity.value = edt.text.toString().toIntOrNull()
                }

                KEYBOARD_STATE.CODE_VOUCHER -> {
                    // The code is stored upper-cased, so "ab12x" becomes "AB12X" both on screen
                    // and in the view model.
                    val input = edt.text.toString().uppercase(Locale.getDefault())
                    view?.findViewById<TextView>(R.id.txtVoucherIdInput)?.text = input
                    viewModel.mutableCode.value = input

                    val prefix = viewModel.prefixVoucher.value
                    // The full code label is the prefix, or empty when there is none, followed by
                    // the input; prefix "LS" and input "AB123" show "LSAB123".
                    view?.findViewById<TextView>(R.id.txtVoucherIdFull)
                        ?.text = "${prefix?.prefix ?: ""}$input"
                }

                else -> Unit
            }
            // Every closed input can change validity, so the button state is recomputed here.
            updateRegisterButton()
        }
    }

    /**
     * Wires clicks and sets up both sheets (hidden), the value spinner and the date pickers, then
     * requests the code prefix.
     */
    override fun initViews() {
        requireView().findViewById<AppCompatImageView>(R.id.btnCloseVoucherList)
            .setOnClickListener { collapseVoucherList(it) }
        requireView().findViewById<LinearLayout>(R.id.btnAddVoucher)
            .setOnClickListener { openVoucherAddSheet(it) }
        requireView().findViewById<AppCompatImageView>(R.id.btnCloseVoucherAdd)
            .setOnClickListener { closeVoucherAddSheet(it) }
        requireView().findViewById<MaterialButton>(R.id.btnRegisterVoucher)
            .setOnClickListener { onRegisterClicked(it) }
        // The bottom button group stays hidden until openVoucherAddSheet shows it.
        requireView().findViewById<FrameLayout>(R.id.groupButtonBottomVoucher).visibility = View.GONE

        initListSheet()
        initAddSheet()

        initValueSpinner()

        // End time cannot be picked until TimeStartPickListener re-enables this row.
        view?.findViewById<LinearLayout>(R.id.timeEndVoucher)?.isEnabled = false

        view?.findViewById<TextView>(R.id.tvQuantity)?.setOnClickListener { onMinOrderClicked(it) }
        view?.findViewById<TextView>(R.id.tvMin)?.setOnClickListener { onNumOfUseClicked(it) }

        // The start date is bounded below by now and above by any chosen end date, so the start
        // cannot be set after the end.
        view?.findViewById<LinearLayout>(R.id.timeStartVoucher)?.onClick {
            val dialog = DatePickerFragment.create(
                TimeStartPickListener(this),
                selectedDate = viewModel.startDate,
                limitRange = false,
                minDate = Calendar.getInstance().time,
                maxDate = viewModel.endDate
            )
            // If no fragment manager is available, the click does nothing.
            dialog.show(fragmentManager ?: return@onClick, "DatePickerFragment")
        }

        view?.findViewById<LinearLayout>(R.id.timeEndVoucher)?.onClick {
            val endDate = viewModel.endDate
            val startDate = viewModel.startDate
            val dialog = DatePickerFragment.create(
                TimeEndPickListener(this),
                selectedDate = endDate,
                limitRange = false,
                minDate = startDate ?: Calendar.getInstance().time,
            )
            dialog.show(fragmentManager ?: return@onClick, "DatePickerFragment")
        }

        // Code entry goes through the activity's keyboard, which later calls applyKeyboardInput
        // with CODE_VOUCHER.
        view?.findViewById<LinearLayout>(R.id.addVoucherId)?.onClick {
            val activity = activity as? PreviewActivity
            activity?.updateKeyboardState(KEYBOARD_STATE.CODE_VOUCHER)
        }

        // The prefix arrives asynchronously through observePrefixVoucher, which fills in the
        // prefix labels.
        viewModel.loadPrefixVoucher()
        updateRegisterButton()
    }

    /**
     * Registers all LiveData observers with this fragment as lifecycle owner, so callbacks stop
     * when it is destroyed.
     */
    override fun initData() {
        observeVouchers()
        observeVoucherList()
        observeUpdatedVoucher()
        observePrefixVoucher()

        // When stream data has content, it is handed to the view model and the adapter is marked
        // as added.
        sharedViewModel.liveStreamResult.observe(this) { handleLiveStreamUpdate(it) }

        viewModel.message.observe(this) { onEmptyUpdate(it) }
        viewModel.response.observe(this) { showResultToast(it) }
        viewModel.loading.observe(this) { toggleLoading(it) }

        // Validation here only shows warnings; the value is already stored, and the register
        // button depends on isFormValid instead.
        viewModel.mutableAmount.observe(this) { validateMinOrderValue(it) }
        viewModel.mutableQuantity.observe(this) { validateNumOfUse(it) }
        viewModel.mutableCode.observe(this) { validateVoucherCode(it) }

        // A true success event switches the list area to its empty state; see
        // updateVoucherListState.
        viewModel.mutableSuccessEvent.observe(this) { updateVoucherListState(it) }
        // Any change to the voucher summary reloads page 1 and updates the activity's voucher
        // count.
        viewModel.voucherResult.observe(this) { onVoucherSummaryChanged(it) }
    }

    private fun onEmptyUpdate(resource: Resource<*>?) {

    }

    private fun handleLiveStreamUpdate(resource: Resource<LiveStreamData>?) {
        if (resource != null) {
            resource.getContent()?.let {
                viewModel.setLiveStreamData(it)
                voucherAdapter?.setAdded(true)
            }
        }
    }

    /**
     * Shows the response message as a long toast when the resource has content.
     */
    private fun showResultToast(resource: Resource<BaseResponse>?) {
        if (resource != null) {
            resource.getContent()?.let {
                Toast.makeText(context, it.message.toString(), Toast.LENGTH_LONG)
                    .show()
            }
        }
    }

    /**
     * Shows or hides the loading icon based on the resource's Boolean content; no content leaves
     * it as is.
     */
    private fun toggleLoading(isLoading: Resource<Boolean>?) {
        if (isLoading != null) {
            isLoading.getContent()?.let {
                if (it) {
                    view?.findViewById<SLoading>(R.id.iconLoading)?.showView()
                } else {
                    view?.findViewById<SLoading>(R.id.iconLoading)?.hideView()
                }
            }
        }
    }

    /**
     * The accepted range is inclusive: 15000 warns, while 20000 and 1000000 pass. Null, meaning an
     * empty field, shows nothing.
     */
    private fun validateMinOrderValue(amount: Int?) {
        if (amount != null && (amount !in 20_000..1_000_000)) {
            Toast.makeText(
                context,
                getString(R.string.s_string_voucher_min_orde_warning),
                Toast.LENGTH_LONG
            ).show()
        }
    }

    private fun validateNumOfUse(numUse: Int?) {
        // The accepted range is inclusive: 49 or 1001 warns, while 50 to 1000 passes.
        if (numUse != null && (numUse !in 50..1_000)) {
            Toast.makeText(
                context,
                getString(R.string.s_string_voucher_min_orde_warning),
                Toast.LENGTH_LONG
            ).show()
        }
    }

    /**
     * Checks allowed characters first, then length, so only one warning is shown. "AB-12" gets the
     * character warning; "AB12" gets the length warning. An empty code passes the pattern and gets
     * the length warning. A null code instead resets the full-code label to the hint with the
     * prefix.
     */
    private fun validateVoucherCode(code: String?) {
        if (code != null) {
            if (!Regex("^[a-zA-Z0-9]*$").matches(code)) {
                Toast.makeText(
                    context,
                    getString(R.string.s_string_code_voucher_warning_char),
                    Toast.LENGTH_LONG
                ).show()
            } else if (code.length < 5) {
                Toast.makeText(
                    context,
                    getString(R.string.s_string_code_voucher_warning_count),
                    Toast.LENGTH_LONG
                ).show()
            }
        } else {
            view?.findViewById<TextView>(R.id.txtVoucherIdFull)
                ?.text = getString(
                R.string.s_string_voucher_hint_code,
                viewModel.prefixVoucher.value?.prefix
            )
        }
    }

    /**
     * The list is shown by default. Only a result whose content is true swaps in the empty text
     * and clears the adapter; null or false leaves the list visible.
     */
    private fun updateVoucherListState(result: Resource<Boolean>?) {
        requireView().findViewById<RecyclerView>(R.id.rvVouchers).showView()
        requireView().findViewById<TextView>(R.id.txtVouchersEmpty).hideView()

        if (result?.getContent() == true) {
            requireView().findViewById<TextView>(R.id.txtVouchersEmpty).showView()
            requireView().findViewById<RecyclerView>(R.id.rvVouchers).hideView()

            voucherAdapter?.setNewData(null)
        }
    }

    /**
     * Reloads page 1 even when result is null. The count passed to the activity falls back to 0
     * when data or total is missing.
     */
    private fun onVoucherSummaryChanged(result: VoucherUsed?) {
        pageIndex = 1
        viewModel.loadVouchers(pageIndex, 10)

        if (result != null) {
            (activity as? PreviewActivity)?.run {
                val count = result.data?.total ?: 0
                updateVoucherCount(count)
            }
        }
    }

    /**
     * Hides the button group and the add sheet, restores the list state saved by
     * openVoucherAddSheet, and clears the form.
     */
    private fun closeVoucherAddSheet(it: View?) {
        requireView().findViewById<FrameLayout>(R.id.groupButtonBottomVoucher).visibility = View.GONE

        addSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN

        // A null saved state, which happens when no list behavior existed at open time, skips the
        // restore.
        savedListState?.let { listSheetBehavior?.state = it }
        resetVoucherForm()
    }

    private fun onRegisterClicked(it: View?) {
        // The voucher is built from the form values already held in the view model.
        viewModel.createVoucher()
    }

    /**
     * The button starts disabled until the form passes isFormValid.
     */
    private fun openVoucherAddSheet(it: View?) {
        requireView().findViewById<FrameLayout>(R.id.groupButtonBottomVoucher).visibility = View.VISIBLE
        val button = view?.findViewById<MaterialButton>(R.id.btnRegisterVoucher)
        button?.isEnabled = false

        addSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED

        // The list's state must be saved before it is forced to expanded, so that
        // closeVoucherAddSheet can restore it.
        savedListState = listSheetBehavior?.state

        listSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
    }

    /**
     * Clears the view model's form and returns every form label to its hint, the spinner to the
     * first value and the end-time row to disabled.
     */
    private fun resetVoucherForm() {
        viewModel.clearForm(

        )

        view?.findViewById<AppCompatSpinner>(R.id.spinnerVoucherValue)?.setSelection(0)
        view?.findViewById<TextView>(R.id.tvQuantity)?.text = ""
        view?.findViewById<TextView>(R.id.tvMin)?.text = ""
        view?.findViewById<TextView>(R.id.txtTimeStartVoucher)?.text =
            getString(R.string.s_string_add_voucher_time_start)
        view?.findViewById<TextView>(R.id.txtTimeEndVoucher)?.text =
            getString(R.string.s_string_add_voucher_time_end)
        view?.findViewById<TextView>(R.id.txtVoucherIdInput)?.text = ""
        view?.findViewById<TextView>(R.id.txtVoucherIdFull)?.text =
            getString(
                R.string.s_string_voucher_hint_code,
                viewModel.prefixVoucher.value?.prefix
            )
        view?.findViewById<LinearLayout>(R.id.timeEndVoucher)?.isEnabled = false
    }

    /**
     * A non-null created voucher closes the form and reloads the list from page 1 so the new
     * voucher shows.
     */
    private fun onVoucherCreated(voucherData: Voucher?) {
        if (voucherData != null) {
            closeVoucherAddSheet(null)

            pageIndex = 1
            viewModel.loadVouchers(pageIndex, 10)
            resetVoucherForm()
        }
    }

    /**
     * Sets up the add sheet as hideable and initially hidden, and disables swiping when the
     * behavior is lockable. Its callback moves the list sheet's side margins as the add sheet
     * slides.
     */
    private fun initAddSheet() {
        addSheetView = view?.findViewById(R.id.bottomSheetVoucherAdd)
        addSheetBehavior = BottomSheetBehavior.from(addSheetView!!).apply {
            isHideable = true
            state = BottomSheetBehavior.STATE_HIDDEN
        }

        (addSheetBehavior as? LockableBottomSheetBehavior<*>)?.swipeEnabled = false

        addSheetBehavior?.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            // Maximum side-margin change for the list sheet: 12dp converted to pixels.
            private val deltaMargin =
                DisplayUtils.dpToPxForContext(12f, context)
            // paddingTop is the base side margin and directionRate is the sign of the change.
            // While expanded they are 12dp and -1; while hidden they are 0 and +1.
            private var paddingTop = 0
            private var directionRate = 1
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    BottomSheetBehavior.STATE_EXPANDED -> {
                        addSheetView?.let {
                            it.setPadding(
                                it.paddingLeft,
                                DisplayUtils.dpToPxForContext(24f, it.context),
                                it.paddingRight,
                                it.paddingBottom
                            )
                        }
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            listSheetView?.backgroundTintList = ColorStateList.valueOf(
                                Color.parseColor("#e7e8ea")
                            )
                        }
                        paddingTop = deltaMargin
                        directionRate = -1
                    }

                    BottomSheetBehavior.STATE_HIDDEN -> {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            listSheetView?.backgroundTintList = ColorStateList.valueOf(
                                Color.parseColor("#ffffff")
                            )
                        }
                        paddingTop = 0
                        directionRate = 1
                    }

                    else -> Unit
                }
            }

            // Margin = base + deltaMargin*|slide|*direction. Opening from hidden with |slide| 0.5
            // gives 6dp when deltaMargin is 12dp. Closing from expanded with |slide| 0.5 gives 12
            // - 6 = 6dp. Slides under 0.3 return early, so the last margin stays.
            override fun onSlide(view: View, slide: Float) {
                val params = listSheetView?.layoutParams as? ViewGroup.MarginLayoutParams
                val deltaMarginRate = ((deltaMargin * abs(slide)) * directionRate).toInt()
                if (abs(slide) < 0.3) {
                    return
                }
                params?.leftMargin = paddingTop + deltaMarginRate
                params?.rightMargin = paddingTop + deltaMarginRate
                listSheetView?.layoutParams = params
            }
        })
    }

    /**
     * Sets up the list sheet as hideable and initially hidden. Its collapsed peek covers the
     * screen except for 156dp. The adapter's remove and apply actions are wired here.
     */
    private fun initListSheet() {
        listSheetView = view?.findViewById(R.id.bottomSheetVoucherList)
        listSheetBehavior = BottomSheetBehavior.from(listSheetView!!).apply {
            isHideable = true
            state = BottomSheetBehavior.STATE_HIDDEN
            peekHeight = DisplayUtils.getScreenHeight(context) -
                    DisplayUtils.dpToPxForContext(156f, context)
        }

        (listSheetBehavior as? LockableBottomSheetBehavior<*>)?.swipeEnabled = false

        listSheetBehavior?.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                val params =
                    requireView().findViewById<RecyclerView>(R.id.rvVouchers).layoutParams as ViewGroup.MarginLayoutParams
                // Leaves 84dp under the recycler only while the sheet is expanded, and 0 in any
                // other state.
                if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                    params.bottomMargin = DisplayUtils.dpToPxForContext(84f, context)
                } else {
                    params.bottomMargin = DisplayUtils.dpToPxForContext(0f, context)
                }
                requireView().findViewById<RecyclerView>(R.id.rvVouchers).layoutParams = params
            }

            override fun onSlide(bottomSheet: View, slide: Float) = Unit
        })

        // Removal asks for confirmation in the activity's dialog, with DeleteVoucherCallback
        // handling the answer; apply hands the item straight to the view model.
        val adapter = VoucherAdapter(
            removeListener = object : VoucherAdapter.RemoveListener {
                override fun onRemoveVoucher(item: Voucher?) {
                    // Without a PreviewActivity host, no dialog is shown and nothing is removed.
                    val activity = activity as? PreviewActivity ?: return
                    if (item != null) {
                        activity.showMessageDialog(
                            getString(R.string.s_string_voucher_remove_content),
                            "",
                            true,
                            DeleteVoucherCallback(
                                this@VoucherFragment,
                                item
                            ),
                            getString(R.string.s_yes_low_case),
                            getString(R.string.s_no_low_case)
                        )
                    }
                }
            },
            applyListener = object : VoucherAdapter.ApplyListener {
                override fun onApplyVoucher(item: Voucher?) {
                    viewModel.attachVoucher(item)
                }
            }
        )
        // Load more starts disabled; when triggered, it fetches the page that pageIndex currently
        // points to.
        adapter.setEnableLoadMore(false)
        adapter.setOnLoadMoreListener(
            { reloadVoucherPage() },
            view?.findViewById<RecyclerView>(R.id.rvVouchers)
        )
        adapter.setLoadMoreView(AdapterAnimation())

        voucherAdapter = adapter
        requireView().findViewById<RecyclerView>(R.id.rvVouchers).run {
            this.adapter = adapter

            val divider = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
            // The custom divider drawable replaces the default only if it resolves.
            ContextCompat.getDrawable(context, R.drawable.s_divider_vertical_e6)?.let {
                divider.setDrawable(it)
            }
            addItemDecoration(divider)
        }
    }

    /**
     * Because onVouchersLoaded has already advanced pageIndex, this requests the page after the
     * last one received.
     */
    private fun reloadVoucherPage() {
        viewModel.loadVouchers(pageIndex, 10)
    }

    fun observeVouchers() {
        viewModel.vouchers.observe(this) {
            onVouchersLoaded(it)
        }
    }

    fun observeVoucherList() {
        viewModel.selectedVoucher.observe(this) {
            onVoucherCreated(it)
        }
    }

    /**
     * Page 1 replaces the adapter data and later pages append. Fewer than 10 items ends paging.
     * For example, page 1 with 10 items replaces the data, moves pageIndex to 2 and completes load
     * more; page 2 with 4 items appends, moves pageIndex to 3 and ends load more. A null list
     * changes nothing, pageIndex included.
     */
    private fun onVouchersLoaded(data: List<Voucher>?) {
        if (data != null) {
            if (pageIndex == 1) {
                voucherAdapter?.setNewData(data)
            } else {
                voucherAdapter?.addData(data)
            }
            pageIndex++
            if (data.size < 10) {
                voucherAdapter?.loadMoreEnd()
            } else {
                voucherAdapter?.loadMoreComplete()
            }
        }
    }

    @SuppressLint("SetTextI18n")
    fun observePrefixVoucher() {
        viewModel.prefixVoucher.observe(this) { prefix ->
            showPrefixVoucher(prefix)
        }
    }

    /**
     * Shows the bare prefix in its own label and rebuilds the full-code hint with it; a null
     * PrefixVoucher leaves both labels unchanged.
     */
    private fun showPrefixVoucher(prefixVoucher: PrefixVoucher?) {
        if (prefixVoucher != null) {
            val prefix = prefixVoucher.prefix ?: "" // only prefix
            requireView().findViewById<TextView>(R.id.txtPrefixVoucher)
                .text = prefix
            view?.findViewById<TextView>(R.id.txtVoucherIdFull)
                ?.text = getString(
                R.string.s_string_voucher_hint_code,
                viewModel.prefixVoucher.value?.prefix
            )
        }
    }

    @SuppressLint("SetTextI18n")
    fun onKeyboardTextChanged(editable: Editable?, state: KEYBOARD_STATE) {
        when (state) {
            KEYBOARD_STATE.MIN_ORDER_VALUE_VOUCHER -> {
            }

            KEYBOARD_STATE.NUM_OF_USE_VOUCHER -> {
            }

            KEYBOARD_STATE.CODE_VOUCHER -> {
            }

            else -> Unit
        }
    }

    /**
     * Enabled exactly when the view model reports the form as valid. It is called after each
     * input, date or spinner change.
     */
    private fun updateRegisterButton() {
        val button = view?.findViewById<MaterialButton>(R.id.btnRegisterVoucher)
        button?.isEnabled = viewModel.isFormValid()
    }

    fun observeUpdatedVoucher() {
        viewModel.deletedVoucher.observe(this) {
            notifyVoucherUpdated(it)
        }
    }

    /**
     * Matches on code, and the scan keeps overwriting pos, so the last matching row is removed. If
     * no row matches, the adapter is untouched.
     */
    private fun notifyVoucherUpdated(v: Voucher?) {
        if (v != null) {
            var pos = -1
            voucherAdapter?.data?.forEachIndexed { index, any ->
                (any as? Voucher)?.let { voucher ->
                    if (v.code == voucher.code) {
                        pos = index
                    }
                }
            }
            if (pos != -1) {
                voucherAdapter?.removeItem(pos)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Applies only while the add sheet is hidden and the list is showing. A touch whose raw screen
     * point falls outside the list's visible rectangle hides the list.
     */
    fun onTouchOutside(ev: MotionEvent) {
        if (addSheetBehavior?.state == BottomSheetBehavior.STATE_HIDDEN) {
            if (listSheetBehavior?.state != BottomSheetBehavior.STATE_HIDDEN) {
                val rect = Rect()
                view?.findViewById<View>(R.id.bottomSheetVoucherList)?.getGlobalVisibleRect(
                    rect
                )
                if (!rect.contains(ev.rawX.toInt(), ev.rawY.toInt())) {
                    listSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
                }
            }
        }
    }

    private fun collapseVoucherList(it: View?) {
        // Sets the list sheet to hidden, not collapsed, so it fully leaves the screen.
        listSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
    }

    private fun initValueSpinner() {
        // The quota is set before the listener is attached, so it holds the first option even if
        // no selection event arrives.
        viewModel.quota = valueOptions[0]

        // context!! throws if the fragment is not attached when the spinner is set up.
        val adapter = VoucherSpinnerAdapter(context!!, valueOptions.toMutableList())
        adapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line)
        view?.findViewById<AppCompatSpinner>(R.id.spinnerVoucherValue)
            ?.adapter = adapter

        view?.findViewById<AppCompatSpinner>(R.id.spinnerVoucherValue)
            ?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, v: View?, pos: Int, id: Long) {
                // pos indexes valueOptions directly, so position 3 sets the quota to 50000.
                viewModel.quota = valueOptions[pos]
                updateRegisterButton()
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
                // With nothing selected, the quota becomes 0 and the register button is
                // re-checked.
                viewModel.quota = 0
                updateRegisterButton()
            }
        }
    }

    /**
     * Opens the list at its peek height, which is the screen minus 156dp, and reloads from page 1.
     * It also hides the add form's buttons in case they were left visible.
     */
    fun showVoucherListHalf() {
        listSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
        // Reload voucher list
        pageIndex = 1
        viewModel.loadVouchers(pageIndex, 10)

        // force hide button group if visible
        requireView().findViewById<FrameLayout>(R.id.groupButtonBottomVoucher).visibility = View.GONE
    }

    /**
     * Shows each chosen date formatted, or its hint text when unset, then re-checks the register
     * button since dates affect validity.
     */
    fun updateTimeViews() {
        if (viewModel.startDate != null) {
            view?.findViewById<TextView>(R.id.txtTimeStartVoucher)
                ?.text = viewModel.startDate?.formatDateTime()
        } else {
            view?.findViewById<TextView>(R.id.txtTimeStartVoucher)?.text =
                getString(R.string.s_string_add_voucher_time_start)
        }

        if (viewModel.endDate != null) {
            view?.findViewById<TextView>(R.id.txtTimeEndVoucher)
                ?.text = viewModel.endDate?.formatDateTime()
        } else {
            view?.findViewById<TextView>(R.id.txtTimeEndVoucher)?.text =
                getString(R.string.s_string_add_voucher_time_end)
        }

        updateRegisterButton()
    }

    private fun onMinOrderClicked(view: View?) {
        val activity = activity as? PreviewActivity
        activity?.updateKeyboardState(KEYBOARD_STATE.MIN_ORDER_VALUE_VOUCHER)
    }

    private fun onNumOfUseClicked(view: View?) {
        val activity = activity as? PreviewActivity
        activity?.updateKeyboardState(KEYBOARD_STATE.NUM_OF_USE_VOUCHER)
    }

    /**
     * True only when both sheets are hidden; any other state of either sheet gives false.
     */
    fun isSheetsCollapsed(): Boolean {
        return listSheetBehavior?.state == BottomSheetBehavior.STATE_HIDDEN &&
                addSheetBehavior?.state == BottomSheetBehavior.STATE_HIDDEN
    }
}
