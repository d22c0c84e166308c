/*
 * Lists drop-off post offices in a bottom sheet: the seller picks a region from a spinner, and
 * that region's offices for the carrier appear in a list. onViewCreated builds adapters over the
 * regions and postOffices lists, creates a DropOffPresenterImpl with this fragment as its view,
 * and asks it for regions. The presenter answers through the DropoffView methods. showRegions
 * appends to the spinner data, each region selection requests that region's offices, and
 * showPostOffices puts those offices in place of the old ones. showLoading, hideLoading and
 * showError only toggle the viewLoadingDO overlay.
 */
package com.garlano.seller.order.features.view.dropoff

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.garlano.seller.order.R
import com.garlano.seller.order.features.view.dropoff.adapter.PostOfficeAdapter
import com.garlano.seller.order.features.view.dropoff.adapter.RegionAdapter
import com.garlano.seller.order.features.view.dropoff.model.PostOfficeRes
import com.garlano.seller.order.features.view.dropoff.model.RegionRes
import kotlinx.android.synthetic.main.fragment_bottom_sheet_drop_off_list.*

class DropOffBottomSheetFragment : BottomSheetDialogFragment(), DropoffView {
    override fun showLoading() {
        setLoadingVisible(true)
    }

    override fun hideLoading() {
        setLoadingVisible(false)
    }

    // Only hides the overlay; the text in e is not shown anywhere.
    override fun showError(e: String) {
        setLoadingVisible(false)
    }

    private var presenter: DropoffListener? = null

    // Handed to RegionAdapter and only changed in place, never reassigned, before
    // notifyDataSetChanged is called.
    private val regions = mutableListOf<RegionRes.Region>()
    private var regionAdapter: RegionAdapter? = null

    // Set only by newInstance and kept in the arguments, so a recreated sheet has it too. While it
    // is null, picking a region sends no request.
    private val carrierCode: String? get() = arguments?.getString("carrierCode")

    // Declared var but never reassigned; showPostOffices clears and refills this same list.
    private var postOffices = mutableListOf<PostOfficeRes.PostOffice>()
    private var postOfficeAdapter: PostOfficeAdapter? = null

    companion object Factory {
        fun newInstance(carrierCode: String?): BottomSheetDialogFragment {
            return DropOffBottomSheetFragment().apply {
                arguments = Bundle().apply { putString("carrierCode", carrierCode) }
            }
        }
    }

    // Goes through view?, so calls that arrive after the view is gone do nothing.
    private fun setLoadingVisible(visible: Boolean) {
        if (visible)
            view?.findViewById<View>(R.id.viewLoadingDO)?.visibility = View.VISIBLE
        else view?.findViewById<View>(R.id.viewLoadingDO)?.visibility = View.GONE
    }

    private fun initData() {
        // With no context the adapter stays null, and the spinner is given no adapter.
        regionAdapter = context?.let { RegionAdapter(it, regions) }

        spinnerAddress.adapter = regionAdapter
        // A Spinner also reports its first selection, so once regions arrive the first region's
        // offices are requested without a tap.
        spinnerAddress?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) {
            }

            override fun onItemSelected(parent: AdapterView<*>?, view: View?, pos: Int, id: Long) {
                carrierCode?.let {
                    // pos indexes the same list that backs the spinner; picking position 2 sends
                    // regions[2].id together with carrierCode.
                    presenter?.loadPostOffices(regions[pos].id, it)
                }
            }
        }

        postOfficeAdapter = context?.let { PostOfficeAdapter(it, postOffices) }
        rvInfoAddress.layoutManager = LinearLayoutManager(context)
        rvInfoAddress.adapter = postOfficeAdapter
    }

    override fun setPresenter(presenter: DropoffListener) {
        this.presenter = presenter
    }

    // Read again in onCreateDialog, so the BottomSheetDialog is built with
    // BottomSheetDialogOrderTheme.
    override fun getTheme(): Int {
        return R.style.BottomSheetDialogOrderTheme
    }

    // Appends without clearing first, unlike showPostOffices.
    override fun showRegions(regionList: List<RegionRes.Region>) {
        setLoadingVisible(false)
        regions.addAll(regionList)
        regionAdapter?.notifyDataSetChanged()
    }

    // Replaces the old entries, so after a region change the list holds only the offices of the
    // region just picked.
    override fun showPostOffices(postOffices: List<PostOfficeRes.PostOffice>) {
        setLoadingVisible(false)
        this.postOffices.clear()
        this.postOffices.addAll(postOffices)
        postOfficeAdapter?.notifyDataSetChanged()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), theme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = LayoutInflater.from(context).inflate(R.layout.fragment_bottom_sheet_drop_off_list, container, false)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<AppCompatImageView>(R.id.ivDismiss).setOnClickListener {
            dismiss()
        }

        // Order matters. The adapters must exist before the presenter is set, and the presenter
        // must be set before loadRegions requests the regions that showRegions fills in.
        initData()
        setPresenter(DropOffPresenterImpl(this))
        presenter?.loadRegions()


    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
