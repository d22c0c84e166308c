/*
 * Shows a bottom-sheet dialog that compares shop type 1 with shop type 2, lets the user flip
 * between them, and starts shop creation for the type on screen. newInstance stores the type in
 * mShopType and the caller's bundle as arguments. onViewCreated restores any saved type, renders
 * it through initData and then wires the click listeners, which read and update mShopType. The
 * create button opens CreateShopActivityV2 for result, and an OK reply from it finishes the host
 * activity with RESULT_OK.
 */
package com.garlano.module.features.shop.compare

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.garlano.module.R
import com.garlano.module.features.common.RequestCodeConstant
import com.garlano.module.features.shop.create.CreateShopActivityV2
import com.garlano.module.features.utils.OnSingleClickListener
import kotlinx.android.synthetic.main.fragment_compare_shop.*

class CompareShopFragment : BottomSheetDialogFragment() {

    // The type currently on screen. Only 1 and 2 have branches; null or any other value renders
    // nothing and makes the toggle and the create button do nothing.
    private var mShopType: Int? = null

    // Acts on the host activity, so when the fragment is detached and activity is null, nothing is
    // set or finished.
    private fun finishWithResult(intent: Intent?, resultCode: Int) {
        if (intent != null) {
            activity?.setResult(resultCode, intent)
        } else {
            activity?.setResult(resultCode)
        }
        activity?.finish()
    }

    private fun finishWithResult(resultCode: Int) {
        finishWithResult(null, resultCode)
    }

    // The whole arguments bundle given to newInstance is nested under CREATE_SHOP_KEY, and the
    // reply arrives in onActivityResult under the CREATE_SHOP request code.
    private fun goToCreateShopActivity(type: Int) {
        val intent = Intent(activity, CreateShopActivityV2::class.java)
        intent.putExtra(RequestCodeConstant.SHOP_TYPE_KEY, type)
        intent.putExtra(RequestCodeConstant.CREATE_SHOP_KEY, arguments)
        startActivityForResult(intent, RequestCodeConstant.CREATE_SHOP)
    }

    // Returns true only for an OK reply to CREATE_SHOP, after closing the host activity; any other
    // request or result returns false so super still sees it.
    private fun handleOnActivityResultFromCreateShop(intent: Intent?, requestCode: Int, resultCode: Int): Boolean {
        if (requestCode == RequestCodeConstant.CREATE_SHOP &&
                resultCode == Activity.RESULT_OK) {
            finishWithResult(Activity.RESULT_OK)
            return true
        }
        return false
    }

    private fun initActionClickListener() {
        // Switches the comparison to the other shop type
        tvAnotherTitleCompareShop.setOnClickListener {
            // Calling initData first and assigning afterwards works because initData takes the new
            // type as its argument and does not read mShopType.
            when (mShopType) {
                2 -> {
                    initData(1)
                    mShopType = 1
                }
                1 -> {
                    initData(2)
                    mShopType = 2
                }
            }
        }
        ivDismiss.setOnClickListener {
            dismiss()
        }
        btnCreateShop.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View) {
                // Types 1 and 2 go straight to goToCreateShopActivity; any other value ignores the
                // tap.
                when (mShopType) {
                    1 -> {
                        goToCreateShopActivity(1)
                    }
                    2 -> {
                        goToCreateShopActivity(2)
                    }
                }
            }
        })
    }

    // Shows the comparison for shop type 1 or 2; any other value leaves the views unchanged
    private fun initData(type: Int) {
        when (type) {
            1 -> {
                tvTitleCompareShop.text = context?.getString(R.string.fragment_compare_shop_shop_sen_do_title)
                tvAnotherTitleCompareShop.text = context?.getString(R.string.fragment_compare_shop_shop_sen_mall_title)
                btnCreateShop.text = context?.getString(R.string.fragment_compare_shop_create_shop_sen_do)
                // Icons are set only while a context exists. Type 1 puts ic_no on all five rows,
                // while type 2 below puts ic_yes on the same five.
                context?.let {
                    imvDisplayInSenDoShopNormalNo.setImageDrawable(ContextCompat.getDrawable(it, R.drawable.ic_no))
                    imvDisplayInSenDoShopReputationNo.setImageDrawable(ContextCompat.getDrawable(it, R.drawable.ic_no))
                    imvDisplayInSenMallShopReputationNo.setImageDrawable(ContextCompat.getDrawable(it, R.drawable.ic_no))
                    imvDisplayInSenMallShopNormalNo.setImageDrawable(ContextCompat.getDrawable(it, R.drawable.ic_no))
                    imvRequireDocuments.setImageDrawable(ContextCompat.getDrawable(it, R.drawable.ic_no))
                }
            }
            2 -> {
                tvTitleCompareShop.text = context?.getString(R.string.fragment_compare_shop_shop_sen_mall_title)
                tvAnotherTitleCompareShop.text = context?.getString(R.string.fragment_compare_shop_shop_sen_do_title)
                btnCreateShop.text = context?.getString(R.string.fragment_compare_shop_create_shop_sen_mall)
                context?.let {
                    imvDisplayInSenDoShopNormalNo.setImageDrawable(ContextCompat.getDrawable(it, R.drawable.ic_yes))
                    imvDisplayInSenDoShopReputationNo.setImageDrawable(ContextCompat.getDrawable(it, R.drawable.ic_yes))
                    imvDisplayInSenMallShopReputationNo.setImageDrawable(ContextCompat.getDrawable(it, R.drawable.ic_yes))
                    imvDisplayInSenMallShopNormalNo.setImageDrawable(ContextCompat.getDrawable(it, R.drawable.ic_yes))
                    imvRequireDocuments.setImageDrawable(ContextCompat.getDrawable(it, R.drawable.ic_yes))
                }
            }
        }
    }

    // onCreateDialog reads this through the theme property, so the bottom sheet is styled with
    // BottomSheetDialogTheme.
    override fun getTheme(): Int {
        return R.style.BottomSheetDialogTheme
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (!handleOnActivityResultFromCreateShop(data, requestCode, resultCode)) {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), theme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_compare_shop, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A saved value takes precedence over the type set by newInstance. This is the only way
        // the type returns after recreation, because it is never written into the arguments.
        savedInstanceState?.let {
            if (it.containsKey("STATE_SHOP_TYPE")) {
                mShopType = it.getInt("STATE_SHOP_TYPE")
            }
        }
        // A null type is passed as 0, which matches no branch, so the layout keeps the values it
        // was inflated with.
        initData(mShopType ?: 0)
        initActionClickListener()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Nothing is written for a null type, and restore then leaves the field unchanged.
        mShopType?.let { outState.putInt("STATE_SHOP_TYPE", it) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        /**
         * The type goes into a field rather than into extra. The extra bundle becomes the
         * arguments that are later forwarded to the creation screen.
         */
        fun newInstance(type: Int?, extra: Bundle?): BottomSheetDialogFragment {

            return CompareShopFragment().apply {
                mShopType = type
                arguments = extra
            }
        }
    }
}
