/*
 * Shows a full-height bottom sheet where a product name is edited against category SEO data from
 * an injected CateSeoViewModel. The view model is asked for the category formula and, when a
 * starting name exists, for suggestions. Each keystroke updates the counter and asks the view
 * model to validate the name. Four LiveData streams then drive the Save button, the error text,
 * the formula row, the suggestion list and the score bar. Pressing Done with a valid name asks for
 * fresh suggestions, and Save hands the last score, the typed text and cateId to the listener
 * before closing. nameValid, seoScore and the suggestions list are state shared between the
 * observers and the input handlers.
 */
package com.garlano.seller.sku.features.fragments.newdetail.makegoodtitle.presentation

import android.app.Dialog
import android.content.res.Resources
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.DisplayMetrics
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.garlano.module.features.utils.extension.valueOrEmpty
import com.garlano.seller.core.helper.KeyboardUtils2
import com.garlano.seller.core.utils.ThrottledClickListener
import com.garlano.seller.sku.R
import com.garlano.seller.sku.features.fragments.newdetail.ErrorAdapter
import com.garlano.seller.sku.features.fragments.newdetail.seo.CateSeoViewModel
import com.garlano.seller.sku.features.uitls.sds.SDSManager
import java.text.DecimalFormat
import kotlin.math.roundToInt
import org.koin.android.ext.android.inject

class BottomSheetMakeGoodTitleSkuFragment : BottomSheetDialogFragment() {
    companion object Factory {
        fun newInstance(
            cateId: String,
            productName: String,
            ioBottomSheetMakeGoodTitle: MakeGoodTitleListener
        ): BottomSheetMakeGoodTitleSkuFragment {
            // productName and cateId are kept in the arguments, so a recreated sheet has them too;
            // ioListener is set straight on the new instance before it is shown.
            return BottomSheetMakeGoodTitleSkuFragment().apply {
                arguments = Bundle().apply {
                    putString("productName", productName)
                    putString("cateId", cateId)
                }
                this.ioListener = ioBottomSheetMakeGoodTitle
            }
        }
    }

    /**
     * Resolved lazily through Koin, so the first access in initData creates or looks up the view
     * model.
     */
    private val viewModel: CateSeoViewModel by inject()

    override fun getTheme(): Int = R.style.BottomSheetDialogOrderTheme

    /**
     * Builds the dialog and makes the sheet open tall rather than at the default peek height.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        val contentView = View.inflate(context, R.layout.fragment_make_good_title_sku, null)
        dialog.setContentView(contentView)

        // contentView.parent is the sheet container that setContentView placed the view in, so
        // this lookup needs the preceding setContentView call.
        val behavior = BottomSheetBehavior
            .from(contentView.parent as View)
        // A peek height of the activity's full screen height makes the sheet show fully expanded
        // on open.
        behavior.peekHeight = requireActivity().resources.displayMetrics.heightPixels
        contentView.minimumHeight = Resources.getSystem().displayMetrics.heightPixels
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_make_good_title_sku, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // initData runs before the text watcher is attached, so filling in the starting name does
        // not trigger validateProductName. It also creates the adapter before any suggestions can
        // arrive.
        initData()
        initActionClickListener()
        observeViewModel()
    }

    private fun observeViewModel() {
        // Observers are tied to viewLifecycleOwner, so the requireView calls in the handlers run
        // only while the view exists.
        viewModel.productNameValidity.observe(viewLifecycleOwner) { isValid ->
            onNameValidityChanged(isValid)
        }

        viewModel.cateNameView.observe(viewLifecycleOwner) { formula ->
            onCateFormulaChanged(formula)
        }

        viewModel.suggestionsView.observe(viewLifecycleOwner) { suggestions ->
            onSuggestionsChanged(suggestions)
        }

        viewModel.scoreView.observe(viewLifecycleOwner) { score ->
            onSeoScoreChanged(score)
        }
    }

    private fun onNameValidityChanged(isValid: Boolean) {
        // Cached for onEditorActionDone, which only reloads suggestions for a valid name.
        nameValid = isValid
        val valid = isValid
        SDSManager.applyErrorState(
            context,
            !valid,
            !valid,
            context?.getString(R.string.product_editing_name_exceed_error).valueOrEmpty(),
            view?.findViewById(R.id.layoutInputProductName)
        )
        // A valid name enables Save in gray500 and hides the error text; an invalid one disables
        // Save, greys it and shows the error text.
        if (valid) {
            requireView().findViewById<AppCompatTextView>(R.id.tvSave).apply {
                isEnabled = true
                setTextColor(this@BottomSheetMakeGoodTitleSkuFragment.resources.getColor(R.color.gray500))
            }
            SDSManager.findErrorText(view?.findViewById(R.id.layoutInputProductName))?.visibility =
                View.GONE

        } else {
            requireView().findViewById<AppCompatTextView>(R.id.tvSave).apply {
                isEnabled = false
                setTextColor(this@BottomSheetMakeGoodTitleSkuFragment.resources.getColor(R.color.color_gray_300))
            }
            SDSManager.findErrorText(view?.findViewById(R.id.layoutInputProductName))?.visibility =
                View.VISIBLE
        }
    }

    private fun onCateFormulaChanged(formula: String) {
        // An empty formula hides the whole formula row, not just its text.
        if (formula.isEmpty()) {
            requireView().findViewById<LinearLayout>(R.id.llCateFormula).visibility = View.GONE
        } else {
            requireView().findViewById<LinearLayout>(R.id.llCateFormula).visibility = View.VISIBLE
            view?.findViewById<TextView>(R.id.txt_cate_formula)?.text = formula
        }
    }

    private fun onSuggestionsChanged(suggestions: List<String>) {
        requireView().findViewById<TextView>(R.id.txtSuggest).text =
            "Đề xuất cải thiện (${suggestions.size} đề xuất)"
        // The list is refilled in place because this object is the one handed to ErrorAdapter in
        // initData. If the context was null then, adapter is null and nothing is notified.
        this@BottomSheetMakeGoodTitleSkuFragment.suggestions.clear()
        this@BottomSheetMakeGoodTitleSkuFragment.suggestions.addAll(suggestions)
        this@BottomSheetMakeGoodTitleSkuFragment.adapter?.notifyDataSetChanged()
    }

    private fun onSeoScoreChanged(score: Double) {
        // "###.#" shows at most one decimal. For example, 23.46 shows as "23.5" and 20.0 as "20",
        // while the bar gets roundToInt, so 23.46 fills 23 of 30.
        val df = DecimalFormat("###.#")
        seoScore = score
        requireView().findViewById<ProgressBar>(R.id.seoScoreProgress).progress =
            score.roundToInt()
        requireView().findViewById<TextView>(R.id.txtSEOScore).text = df.format(score)
        // A full score leaves nothing to suggest
        if (score.roundToInt() == 30) {
            requireView().findViewById<TextView>(R.id.txtSuggest).visibility = View.GONE
        } else {
            requireView().findViewById<TextView>(R.id.txtSuggest).visibility = View.VISIBLE
        }
    }

    /**
     * Save is throttled, so rapid taps do not send the title twice.
     */
    private fun initActionClickListener() {
        requireView().findViewById<AppCompatTextView>(R.id.tvSave).setOnClickListener(
            object : ThrottledClickListener() {
                override fun onSingleClick(v: View) {
                    // A recreated sheet has no ioListener and takes the fragment that showed it.
                    (ioListener ?: targetFragment as? MakeGoodTitleListener)?.onTitleChanged(
                        seoScore,
                        view?.findViewById<View>(R.id.layoutInputProductName)
                            ?.findViewById<AppCompatEditText>(R.id.etInputLayout)?.text.toString(),
                        cateId
                    )
                    // The sheet closes after the callback even when no listener was found.
                    dismiss()
                }
            }
        )
        requireView().findViewById<AppCompatImageView>(R.id.ivDismiss).setOnClickListener {
            onDismissClicked(it)
        }
        view?.findViewById<View>(R.id.layoutInputProductName)
            ?.findViewById<AppCompatEditText>(R.id.etInputLayout)?.addTextChangedListener(object :
                TextWatcher {
                override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
                }

                // Save is enabled first. validateProductName then leads to a productNameValidity
                // emission, and onNameValidityChanged may disable Save again.
                override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                    requireView().findViewById<AppCompatTextView>(R.id.tvSave).apply {
                        isEnabled = true
                        setTextColor(this@BottomSheetMakeGoodTitleSkuFragment.resources.getColor(R.color.gray500))
                    }
                    view?.findViewById<View>(R.id.layoutInputProductName)
                        ?.findViewById<AppCompatTextView>(R.id.txtCountCharacter)?.text =
                        "${text?.toString().valueOrEmpty().length}/250"
                    viewModel.validateProductName(text?.toString().valueOrEmpty())
                }

                override fun afterTextChanged(text: Editable?) {
                }

            })
        view?.findViewById<View>(R.id.layoutInputProductName)
            ?.findViewById<AppCompatEditText>(R.id.etInputLayout)
            ?.setOnEditorActionListener { textView, actionId, event ->
                onEditorActionDone(textView, actionId, event)
            }
    }

    /**
     * Null after the sheet is recreated, because only newInstance sets it.
     */
    private var ioListener: MakeGoodTitleListener? = null
    /**
     * Starts false, so Done does nothing until the first validity result arrives.
     */
    private var nameValid = false
    private var adapter: ErrorAdapter? = null
    /**
     * Stays 0.0 until scoreView emits, so a Save before any score arrives reports 0.0.
     */
    private var seoScore = 0.0
    /**
     * Read from the arguments on every access; gives an empty string when the key or the arguments
     * are missing.
     */
    private val cateId get() = arguments?.getString("cateId").orEmpty()
    private val productName get() = arguments?.getString("productName").orEmpty()
    private val suggestions: MutableList<String> = mutableListOf()
    /**
     * Sizes the content, fills in the starting name, requests data from the view model and
     * prepares the suggestion list and input field.
     */
    private fun initData() {
        val displayMetrics = DisplayMetrics()
        // Measures the activity's display and forces llContent to that height so the layout fills
        // the expanded sheet.
        activity?.windowManager?.defaultDisplay?.getMetrics(displayMetrics)
        val height = displayMetrics.heightPixels
        requireView().findViewById<LinearLayout>(R.id.llContent).apply {
            layoutParams.height = height
        }
        // The category name is always requested. Suggestions are requested only when a starting
        // name exists, so with no name the list stays empty until Done is pressed with a valid
        // name.
        viewModel.loadCateName(cateId)
        if (productName.isNotEmpty()) {
            view?.findViewById<View>(R.id.layoutInputProductName)
                ?.findViewById<AppCompatEditText>(R.id.etInputLayout)?.setText(productName)
            view?.findViewById<View>(R.id.layoutInputProductName)
                ?.findViewById<AppCompatTextView>(R.id.txtCountCharacter)?.text = "${productName.valueOrEmpty().length}/250"
            // Switches the input box to its filled-in background, since it starts with text.
            view?.findViewById<View>(R.id.layoutInputProductName)?.findViewById<LinearLayout>(R.id.llOutlinedBoxInputLayout)?.background =
                context?.let { ContextCompat.getDrawable(it, com.garlano.module.R.drawable.bg_sds_input_have_text_layout_gray_box) }
            viewModel.loadSeoSuggestions(productName, cateId)
        }
        // Sets the bar maximum to 30, matching the score that onSeoScoreChanged treats as needing
        // no suggestions.
        requireView().findViewById<ProgressBar>(R.id.seoScoreProgress).max =
            30
        // Stays null when the fragment has no context, leaving the RecyclerView without an
        // adapter.
        adapter = context?.let {
            ErrorAdapter(
                it,
                suggestions
            )
        }
        requireView().findViewById<RecyclerView>(R.id.rvSeoScore).layoutManager =
            LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.rvSeoScore).adapter = adapter

        SDSManager.bindHintAndTitle(
            "Tên sản phẩm (10–250 ký tự, không trùng lặp từ khóa)",
            view?.findViewById(R.id.layoutInputProductName),
            getString(R.string.label_product_name)
        )
        SDSManager.attachErrorWatcher(
            context,
            false,
            false,
            getString(R.string.product_editing_name_exceed_error),
            view?.findViewById(R.id.layoutInputProductName)
        )
        // The error text starts hidden and is shown only by onNameValidityChanged.
        SDSManager.findErrorText(view?.findViewById(R.id.layoutInputProductName))?.visibility =
            View.GONE

    }

    private fun onDismissClicked(v: View) {
        dismiss()
    }

    /**
     * Returns true only for IME_ACTION_DONE, so Done is consumed even when the name is invalid,
     * and other actions keep their default handling.
     */
    private fun onEditorActionDone(textView: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            if (nameValid) {
                val nameInputView =
                    view?.findViewById<View>(R.id.layoutInputProductName)
                        ?.findViewById<AppCompatEditText>(R.id.etInputLayout)
                // The keyboard is hidden only for a valid name; with an invalid one it stays open
                // and nothing is reloaded.
                KeyboardUtils2.hideKeyboardFromEditText(activity, nameInputView)
                viewModel.loadSeoSuggestions(
                    view?.findViewById<View>(R.id.layoutInputProductName)
                        ?.findViewById<AppCompatEditText>(R.id.etInputLayout)?.text.toString(),
                    cateId
                )
            }
            return true
        }
        return false
    }
}
