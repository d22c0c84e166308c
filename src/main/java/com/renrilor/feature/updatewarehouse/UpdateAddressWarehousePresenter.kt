/*
 * Keeps the region, district and ward the user picks and saves them together with the typed
 * warehouse address. Selections follow a fixed order: picking a region clears the district and
 * ward, picking a district clears the ward, and selectWard refuses to open until a district is
 * chosen. Each reset puts grey placeholder text back through the view callback. saveAddress
 * validates the input, builds the warehouse address request from the session's store id and the
 * three codes, then reports success to onAddressSaved or any error to setMessage. A code of zero
 * means nothing has been chosen.
 */
package com.renrilor.feature.updatewarehouse

import android.app.Activity
import android.graphics.Color
import com.garlano.seller.core.SessionManager
import com.garlano.seller.core.model.SellerResult
import com.garlano.seller.core.router.PageNavigator
import com.garlano.seller.core.utils.AppUtils
import com.renrilor.R
import com.renrilor.model.District
import com.renrilor.model.Region
import com.renrilor.model.Ward
import com.renrilor.network.client.ApiClientFactory
import com.renrilor.view.common.address.DistrictDialog
import com.renrilor.view.common.address.RegionDialog
import com.renrilor.view.common.address.WardDialog

class UpdateAddressWarehousePresenter(
    activity: Activity,
    view: UpdateWarehouseCallback,
    router: PageNavigator
) {
    private var activity: Activity? = activity
    private var view: UpdateWarehouseCallback? = view
    /**
     * districtCode holds the selected region's region_code and is sent as the region id;
     * districtCode2 holds the district id; both are zero until chosen.
     */
    private var districtCode = 0
    private var districtCode2 = 0
    private var wardCode = 0
    private var wardName: String? = null
    private var regionName: String? = null
    private var districtName: String? = null

    /**
     * Validate input data
     * @return true if input is valid
     */
    private fun validateInput(): Boolean {
        // An empty address fails. If view is null, the null result does not equal "", so this
        // check passes in that case.
        if (view?.getWarehouseAddress().equals("")) {
            view?.setMessage("Vui lòng nhập địa chỉ kho")
            return false
        }

        // Checks run in form order, and only the first gap is reported; for example, with no
        // address and no region, only the address message appears.
        if (districtCode == 0) {
            view?.setMessage("Vui lòng lựa chọn Tỉnh/Thành phố")
            return false
        }

        if (districtCode2 == 0) {
            view?.setMessage("Vui lòng lựa chọn Quận/Huyện")
            return false
        }

        if (wardCode == 0) {
            view?.setMessage("Vui lòng lựa chọn Phường/Xã")
            return false
        }

        return true
    }

    /**
     * Show region selection dialog
     */
    fun selectRegion() {
        AppUtils.getInstance().hideKeyBoard(activity)
        RegionDialog(activity).showDialog(object : RegionDialog.RegionCallback {
            override fun onRegionSelected(region: Region) {
                view?.let {
                    // "#333333" marks a chosen value and "#999999" marks placeholder text, the
                    // same pair used by every selector.
                    it.setRegionColor(Color.parseColor("#333333"))
                    it.setRegion(region.region_name)
                    // The region code goes into districtCode, which selectDistrict passes to
                    // DistrictDialog and saveAddress sends as the region id.
                    districtCode = region.region_code
                    regionName = region.region_name

                    // Reset district
                    it.setDistrictColor(Color.parseColor("#999999"))
                    it.setDistrict("Quận/Huyện")

                    // Reset ward
                    it.setWardColor(Color.parseColor("#999999"))
                    activity?.let { act ->
                        it.setWard(act.resources.getString(R.string.hint_update_warehouse_ward))
                    }

                    // Zeroing the district and ward codes forces fresh picks, so a district or
                    // ward from the previously chosen region cannot be saved with the new one.
                    districtName = ""
                    wardName = ""
                    wardCode = 0
                    districtCode2 = 0
                }
            }

            override fun update(maNganhHang: Int) {
                // Not used
            }
        })
    }

    /**
     * Show district selection dialog
     */
    fun selectDistrict() {
        AppUtils.getInstance().hideKeyBoard(activity)
        // DistrictDialog receives districtCode, the region code, which is zero if no region has
        // been picked yet.
        DistrictDialog(activity, true, districtCode).showDialog(object : DistrictDialog.DistrictCallback {
            override fun onDistrictSelected(district: District) {
                view?.let {
                    it.setDistrictColor(Color.parseColor("#333333"))
                    it.setDistrict(district.getName())
                    // A new district makes the current ward invalid, so the ward label and code
                    // are reset below.
                    districtCode2 = district.getDistrictId()
                    districtName = district.getName()

                    // Reset ward
                    it.setWardColor(Color.parseColor("#999999"))
                    activity?.let { act ->
                        it.setWard(act.resources.getString(R.string.hint_update_warehouse_ward))
                    }
                    wardName = ""
                    wardCode = 0
                }
            }

            override fun update(maNganhHang: Int) {
                // Not used
            }
        })
    }

    /**
     * Save warehouse address
     */
    fun saveAddress() {
        if (validateInput()) {
            // The request carries the session's store id string, the typed address and the three
            // codes: districtCode2 as district, wardCode as ward and districtCode as region.
            val builder = ApiClientFactory.getInstance().newWarehouseAddressBuilder()
            builder.setStoreId(SessionManager.getInstance().storeIdString)
            builder.setWarehouseAddress(view?.getWarehouseAddress())
            builder.setDistrictId(districtCode2)
            builder.setWardId(wardCode)
            builder.setRegionId(districtCode)

            // With success false, a message is shown only when both error and its message are
            // non-null; otherwise nothing happens.
            builder.execute().subscribe(object : rx.Subscriber<SellerResult>() {
                override fun onNext(result: SellerResult) {
                    if (result.success) {
                        // Success text is passed to onAddressSaved and errors go to setMessage.
                        activity?.resources?.getString(R.string.update_store_success)?.let {
                            view?.onAddressSaved(it)
                        }
                    } else {
                        result.error?.let { error ->
                            error.message?.let { message ->
                                view?.setMessage(message)
                            }
                        }
                    }
                }

                override fun onCompleted() {
                    // Not used
                }

                // Any thrown failure shows the fixed error_update_warehouse string, not the
                // details of the exception.
                override fun onError(e: Throwable) {
                    activity?.resources?.getString(R.string.error_update_warehouse)?.let {
                        view?.setMessage(it)
                    }
                }
            })
        }
    }

    /**
     * Show ward selection dialog
     */
    fun selectWard() {
        // A ward needs a district id; without one, a validation message is built from three string
        // resources and the dialog is not opened.
        if (districtCode2 == 0) {
            activity?.let { act ->
                val message = String.format(
                    act.resources.getString(R.string.str_address_validation),
                    act.resources.getString(R.string.region_dialog_title),
                    act.resources.getString(R.string.hint_update_warehouse_ward)
                )
                view?.setMessage(message)
            }
            return
        }

        AppUtils.getInstance().hideKeyBoard(activity)
        // WardDialog is given districtCode2, so it offers wards of the chosen district.
        WardDialog(activity, districtCode2, true).showDialog(object : WardDialog.WardCallback {
            override fun onWardSelected(ward: Ward) {
                view?.let {
                    it.setWardColor(Color.parseColor("#333333"))
                    it.setWard(ward.getName())
                    wardName = ward.getName()
                    // Choosing a ward changes only the ward fields; region and district stay as
                    // they are.
                    wardCode = ward.getWardId()
                }
            }

            override fun update(maNganhHang: Int) {
                // Not used
            }
        })
    }
}
