package com.renrilor.feature.updatewarehouse

/**
 * Each setter drives one field of the address form; getWarehouseAddress returns the typed address.
 */
interface UpdateWarehouseCallback {
    fun setRegion(region: String)
    fun setDistrictColor(color: Int)
    fun getWarehouseAddress(): String
    fun setWardColor(color: Int)
    fun onAddressSaved(message: String)
    fun setWard(ward: String)
    fun setMessage(message: String)
    fun setDistrict(district: String)
    fun setRegionColor(color: Int)
}
