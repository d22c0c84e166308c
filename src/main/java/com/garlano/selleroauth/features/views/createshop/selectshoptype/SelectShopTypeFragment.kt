/*
 * Lets the user choose between two shop types, coded 1 and 2, and then moves on to the matching
 * shop-info input screen. Selection state lives in ShopTypeViewModel: taps on the two choice rows
 * call handleChoiceShopType, and its shopType LiveData drives updateSelection, which marks the
 * rows and records the chosen code for the confirm button. The stepType of the activity-shared
 * ShopInfoViewModel is fed into the same handler. The two see-more rows open a CompareShopFragment
 * bottom sheet that reports back through onShopTypeSelected, which navigates at once.
 */
package com.garlano.selleroauth.features.views.createshop.selectshoptype

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.NavController
import androidx.navigation.Navigation
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.garlano.selleroauth.R
import com.garlano.selleroauth.domain.shoptype.ShopTypeViewModel
import com.garlano.selleroauth.registration.state.AgreementState
import com.garlano.selleroauth.domain.shop.ShopInfoViewModel
import com.garlano.selleroauth.features.views.createshop.selectshoptype.compare.CompareShopFragment
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class SelectShopTypeFragment : Fragment(), ShopTypeSelectionListener {

    private val shopTypeViewModel: ShopTypeViewModel by inject()
    private val sharedViewModel: ShopInfoViewModel by sharedViewModel()

    /**
     * Holds only the most recently opened compare sheet; each see-more tap replaces it.
     */
    private var bottomSheet: BottomSheetDialogFragment? = null
    private lateinit var navController: NavController
    /**
     * Stays 0 until shopType emits a state with a flag set, and with 0 the confirm button matches
     * no branch and does nothing.
     */
    private var selectedShopType: Int = 0

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_select_shop_type, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        navController = Navigation.findNavController(view)
        // Sen Do is selected by default
        shopTypeViewModel.handleChoiceShopType(1)
        initActionClickListener()
        observeViewModels()
    }

    private fun initActionClickListener() {
        view?.findViewById<LinearLayout>(R.id.llChooseSenDo)?.setOnClickListener {
            shopTypeViewModel.handleChoiceShopType(1)
        }
        view?.findViewById<LinearLayout>(R.id.llChooseSenMall)?.setOnClickListener {
            shopTypeViewModel.handleChoiceShopType(2)
        }
        view?.findViewById<LinearLayout>(R.id.llSeeMoreSenDo)?.setOnClickListener {
            // The fragment itself is passed as the listener, so a choice made inside the sheet
            // arrives in onShopTypeSelected.
            bottomSheet = CompareShopFragment.create(integer = 1, selectShopTypeListener = this)
            bottomSheet?.show(childFragmentManager, bottomSheet?.tag)
        }

        view?.findViewById<LinearLayout>(R.id.llSeeMoreSenMall)?.setOnClickListener {
            bottomSheet = CompareShopFragment.create(integer = 2, selectShopTypeListener = this)
            bottomSheet?.show(childFragmentManager, bottomSheet?.tag)
        }
        view?.findViewById<AppCompatButton>(R.id.btnSelectSenDoOrSenMall)?.setOnClickListener {
            selectedShopType.let {
                when (it) {
                    1 -> navController.navigate(R.id.action_selectShopTypeFragment_to_inputSenDoShopInfoFragment)
                    2 -> navController.navigate(R.id.action_selectShopTypeFragment_to_inputSenMallShopInfoFragment)
                }
            }
        }
    }

    /**
     * Navigates without calling handleChoiceShopType, so a choice made in the sheet does not
     * update selectedShopType or the row highlights. Codes other than 1 and 2 are ignored.
     */
    override fun onShopTypeSelected(shopType: Int) {
        when (shopType) {
            1 -> {
                navController.navigate(R.id.action_selectShopTypeFragment_to_inputSenDoShopInfoFragment)
            }
            2 -> {
                navController.navigate(R.id.action_selectShopTypeFragment_to_inputSenMallShopInfoFragment)
            }
        }
    }

    private fun observeViewModels() {
        shopTypeViewModel.shopType.observe(viewLifecycleOwner, Observer { updateSelection(it) })

        // stepType comes from the activity-shared view model and is routed back into shopTypeViewModel.
        // If it emits after the default set in onViewCreated, it overrides that default.
        sharedViewModel.stepType.observe(viewLifecycleOwner, Observer { onShopTypeChanged(it) })
    }

    private fun updateSelection(agreementModel: AgreementState?) {
        // A null state leaves both rows and selectedShopType unchanged.
        if (agreementModel != null) {
            view?.findViewById<LinearLayout>(R.id.llChooseSenDo)
                ?.isSelected = agreementModel.senDoSelected
            view?.findViewById<LinearLayout>(R.id.llChooseSenMall)
                ?.isSelected = agreementModel.senMallSelected
            // If both flags are true, the second check runs last and 2 wins. If neither is set,
            // the previous code is kept.
            if (agreementModel.senDoSelected) selectedShopType = 1
            if (agreementModel.senMallSelected) selectedShopType = 2
        }
    }

    private fun onShopTypeChanged(stepType: Int) {
        shopTypeViewModel.handleChoiceShopType(stepType)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
