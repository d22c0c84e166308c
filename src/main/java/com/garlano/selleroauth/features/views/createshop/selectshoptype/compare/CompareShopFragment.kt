/*
 * Shows a bottom sheet that compares two shop types, identified by the integer 1 or 2, and lets
 * the user confirm the one on screen. initData fills the two titles, the button label and five
 * yes/no icons for a given type. The title tap handler flips between the types, and the create
 * button reports the current type. selectedType is set by create() before the sheet is shown, or
 * restored from saved state in onViewCreated, and saved again in onSaveInstanceState. The listener
 * is resolved on each read: the one passed to create(), otherwise a parent fragment that
 * implements the interface.
 */
package com.garlano.selleroauth.features.views.createshop.selectshoptype.compare

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.garlano.seller.core.utils.ThrottledClickListener
import com.garlano.selleroauth.R
import com.garlano.selleroauth.common.convert.intOrZero
import com.garlano.selleroauth.features.views.createshop.selectshoptype.ShopTypeSelectionListener
import kotlinx.android.synthetic.main.fragment_compare_shop.*

class CompareShopFragment : BottomSheetDialogFragment() {
    // Only 1 and 2 change the layout; null or any other value leaves it as inflated, and then the
    // other-title tap does nothing. Example: created with 1, one title tap shows type 2 and stores
    // 2, and a second tap returns to 1.
    private var selectedType: Int? = null

    // After the system rebuilds the fragment, create() has not run, so the field is null and the
    // getter casts parentFragment. If that fails too, the create-button tap is silently dropped by
    // the safe call.
    private var shopTypeListener: ShopTypeSelectionListener? = null
        get() = field ?: parentFragment as? ShopTypeSelectionListener


    // Uses the synthetic view properties, so it must run after the view exists; onViewCreated
    // calls it after initData.
    private fun initActionClickListener() {
        // Tapping the other shop type's title switches the comparison over to it
        this.tvAnotherTitleCompareShop.setOnClickListener {
            // initData reads only its argument, so storing the new type after the redraw gives the
            // same result as storing it first.
            when (selectedType) {
                1 -> {
                    initData(2)
                    selectedType = 2
                }
                2 -> {
                    initData(1)
                    selectedType = 1
                }
                else -> {}
            }
        }
        this.ivDismiss.setOnClickListener {
            dismiss()
        }
        this.btnCreateShop.setOnClickListener(object : ThrottledClickListener() {
            override fun onSingleClick(v: View) {
                // Reports the type shown at the time of the tap, so switching with the title
                // changes what is sent; a null type goes through intOrZero.
                shopTypeListener?.onShopTypeSelected(intOrZero(selectedType))
            }
        })
    }

    // Both branches touch the same eight views. Type 1 puts ic_no on all five icons; type 2 puts
    // ic_yes on them and swaps the two title texts. Any other value updates nothing. The texts
    // become null if the fragment has no context.
    private fun initData(type: Int) {
        when (type) {
            1 -> {
                tvTitleCompareShop.text =
                    context?.getString(R.string.fragment_compare_shop_shop_sen_do_title)

                tvAnotherTitleCompareShop.text =
                        context?.getString(R.string.fragment_compare_shop_shop_sen_mall_title)

                btnCreateShop.text =
                    context?.getString(R.string.fragment_compare_shop_create_shop_sen_do)

                // Icons are only updated while a context is available.
                context?.let { context ->
                    imvDisplayInSenDoShopNormalNo.setImageDrawable(
                        ContextCompat.getDrawable(
                            context,
                            R.drawable.ic_no
                        )
                    )

                    imvDisplayInSenDoShopReputationNo.setImageDrawable(
                        ContextCompat.getDrawable(
                            context,
                            R.drawable.ic_no
                        )
                    )

                    imvDisplayInSenMallShopReputationNo.setImageDrawable(
                        ContextCompat.getDrawable(
                            context,
                            R.drawable.ic_no
                        )
                    )

                    imvDisplayInSenMallShopNormalNo.setImageDrawable(
                        ContextCompat.getDrawable(
                            context,
                            R.drawable.ic_no
                        )
                    )

                    imvRequireDocuments.setImageDrawable(
                        ContextCompat.getDrawable(
                            context,
                            R.drawable.ic_no
                        )
                    )
                }


            }
            2 -> {
                tvTitleCompareShop.text =
                    context?.getString(R.string.fragment_compare_shop_shop_sen_mall_title)

                tvAnotherTitleCompareShop.text =
                    context?.getString(R.string.fragment_compare_shop_shop_sen_do_title)

                btnCreateShop.text =
                    context?.getString(R.string.fragment_compare_shop_create_shop_sen_mall)

                context?.let { context ->
                    imvDisplayInSenDoShopNormalNo.setImageDrawable(
                        ContextCompat.getDrawable(
                            context,
                            R.drawable.ic_yes
                        )
                    )

                    imvDisplayInSenDoShopReputationNo.setImageDrawable(
                        ContextCompat.getDrawable(
                            context,
                            R.drawable.ic_yes
                        )
                    )

                    imvDisplayInSenMallShopReputationNo.setImageDrawable(
                        ContextCompat.getDrawable(
                            context,
                            R.drawable.ic_yes
                        )
                    )

                    imvDisplayInSenMallShopNormalNo.setImageDrawable(
                        ContextCompat.getDrawable(
                            context,
                            R.drawable.ic_yes
                        )
                    )

                    imvRequireDocuments.setImageDrawable(
                        ContextCompat.getDrawable(
                            context,
                            R.drawable.ic_yes
                        )
                    )
                }


            }
        }
    }

    // The style is passed into the dialog built in onCreateDialog through the theme property.
    override fun getTheme(): Int = R.style.BottomSheetDialogTheme

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(
            requireContext(), theme
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The layout comes from another module's R class, not from this package's R.
        return inflater.inflate(com.garlano.module.R.layout.fragment_compare_shop, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A sheet that the system rebuilt takes back the type it showed.
        savedInstanceState?.takeIf { it.containsKey("selectedType") }?.let { selectedType = it.getInt("selectedType") }
        // A missing type becomes 0, which matches neither branch of initData, so the sheet keeps
        // its inflated content.
        initData(selectedType ?: 0 )
        initActionClickListener()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Nothing is written for a null type, so the containsKey check on restore leaves the field
        // null.
        selectedType?.let { outState.putInt("selectedType", it) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object Factory {
        /**
         * selectedType and the listener are plain fields, not arguments. A fragment rebuilt by the
         * system takes the type back from its saved state and reports to the fragment that showed
         * it. The bundle defaults to a new empty Bundle.
         */
        fun create(
            integer: Int?,
            bundle: Bundle? = Bundle(),
            selectShopTypeListener: ShopTypeSelectionListener
        ): BottomSheetDialogFragment {
            // apply sets the fields on the new instance before any lifecycle callback runs;
            // passing a null bundle leaves arguments null.
            return CompareShopFragment().apply {
                this.selectedType = integer
                this.arguments = bundle
                this.shopTypeListener = selectShopTypeListener
            }
        }
    }
}
