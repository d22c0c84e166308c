/*
 * Keeps a region, district and ward chain plus a typed street address for an AddressView, and
 * after every change tells the view whether the address is complete. Each level is chosen in its
 * own dialog. Picking a higher level clears the levels below it, and the district and ward dialogs
 * open only once their parent is chosen; otherwise the view gets onError. onProfileLoaded fills
 * the same state from the stored warehouse fields, and refreshSaveState makes the final warning or
 * valid decision.
 */
package com.renrilor.feature.addressstore.address

import android.app.Activity
import android.text.TextUtils
import com.garlano.seller.core.ProfileData
import com.garlano.seller.core.utils.AppUtils
import com.renrilor.model.District
import com.renrilor.model.Region
import com.renrilor.model.Ward
import com.renrilor.view.common.address.DistrictDialog
import com.renrilor.view.common.address.RegionDialog
import com.renrilor.view.common.address.WardDialog

class AddressPresenterImpl(val mActivity: Activity, val view: AddressView?) : AddressPresenterListener {
    /**
     * These three form a chain. A district belongs to the selected region and a ward to the
     * selected district, so the selection handlers clear the lower levels whenever a higher one
     * changes.
     */
    private var selectedRegion: Region? = null
    private var selectedDistrict: District? = null
    private var selectedWard: Ward? = null
    /**
     * Starts as an empty string, so refreshSaveState shows the warning until text is typed or a
     * profile is loaded.
     */
    private var addressText: String? = ""
    override fun selectRegion() {
        // The keyboard is hidden first so it does not cover the dialog.
        AppUtils.getInstance().hideKeyBoard(mActivity)
        RegionDialog(mActivity).showDialog(object : RegionDialog.RegionCallback {
            override fun update(i: Int) {}
            override fun onRegionSelected(region: Region?) {
                // District and ward are cleared before the new region is stored. Otherwise a ward
                // from the old region would stay selected and refreshSaveState could report the
                // address as valid.
                selectedDistrict = null
                selectedWard = null
                view?.setDistrict("Chọn Quận / Huyện")
                view?.setWard("Chọn Phường / Xã")
                // region may be null. The label then falls back to its fixed text, and
                // refreshSaveState shows the warning.
                selectedRegion = region
                view?.setCity(
                    selectedRegion?.region_name ?: "Chọn Tỉnh / Thành Phố"
                )
                refreshSaveState()
            }
        })

    }

    override fun onAddressChanged(address: String) {
        addressText = address
        refreshSaveState()
    }

    override fun selectWard() {
        AppUtils.getInstance().hideKeyBoard(mActivity)
        // This check makes the !! below safe, since the ward dialog is built from the selected
        // district's id.
        if (selectedDistrict == null) {
            view?.onError("Vui lòng chọn Quận/Huyện trước")
        } else {
            WardDialog(mActivity, selectedDistrict!!.districtId, true).showDialog(object :
                WardDialog.WardCallback {
                override fun update(i: Int) {}
                override fun onWardSelected(ward: Ward?) {
                    selectedWard = ward
                    view?.setWard(ward?.name ?: "Chọn Phường / Xã")
                    refreshSaveState()
                }
            })
        }
    }

    override fun selectDistrict() {
        AppUtils.getInstance().hideKeyBoard(mActivity)
        // Same guard as in selectWard, one level up: the district dialog needs region_code from
        // the selected region.
        if (selectedRegion == null) {
            view?.onError("Vui lòng chọn Tỉnh/Thành Phố trước")
        } else {
            DistrictDialog(mActivity, true, selectedRegion!!.region_code).showDialog(
                object : DistrictDialog.DistrictCallback {
                    override fun update(i: Int) {}
                    override fun onDistrictSelected(district: District?) {
                        // Only the ward is cleared here; the region stays as it was.
                        selectedWard = null
                        view?.setWard("Chọn Phường / Xã")
                        selectedDistrict = district
                        view?.setDistrict(district?.name ?: "Chọn Quận / Huyện")
                        refreshSaveState()
                    }
                })
        }

    }

    override fun onProfileLoaded(profileData: ProfileData?) {
        // A null profile leaves the state untouched and skips refreshSaveState, so the view keeps
        // whatever it showed before.
        if (profileData != null) {
            view?.setStreetAddress(profileData.warehouseFullAddress)
            view?.setCity(profileData.warehouseRegionName)
            view?.setDistrict(profileData.warehouseDistrictName)
            view?.setWard(profileData.warehouseWardName)
            // A selection object is created only when its name is non-empty. For example, if the
            // region and district names are stored but the ward name is empty, selectedWard stays
            // null and the view shows the warning.
            if (!TextUtils.isEmpty(profileData.warehouseRegionName)) {
                selectedRegion = Region()
                selectedRegion!!.region_code = profileData.warehouseRegionId
                selectedRegion!!.region_name = profileData.warehouseRegionName
            }
            if (!TextUtils.isEmpty(profileData.warehouseDistrictName)) {
                selectedDistrict = District()
                selectedDistrict!!.districtId = profileData.warehouseDistrictId
                selectedDistrict!!.name = profileData.warehouseDistrictName
            }
            if (!TextUtils.isEmpty(profileData.warehouseWardName)) {
                selectedWard = Ward()
                selectedWard!!.wardId = profileData.warehouseWardId
                selectedWard!!.name = profileData.warehouseWardName
            }
            // addressText is assigned here directly rather than through onAddressChanged, so this
            // does not depend on the view passing setStreetAddress text back.
            addressText = profileData.warehouseFullAddress
            refreshSaveState()
        }
    }

    fun refreshSaveState() {
        // All four parts are required. For example, a typed street with region and district set
        // but no ward still calls showAddressWarning.
        if (TextUtils.isEmpty(addressText) || selectedRegion == null || selectedDistrict == null || selectedWard == null) {
            view?.showAddressWarning()
        } else {
            view?.showAddressValid()
        }
    }
}
