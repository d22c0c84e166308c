/*
 * Describes one category as Gson reads it from JSON, with each server field bound to its key by
 * SerializedName.
 */
package com.garlano.selleroauth.shop.data

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin adds a no-argument constructor and keys missing from
 * the JSON stay null; isSelected has no SerializedName, starts false and is the only property that
 * can change.
 */
data class CategoryItem(

	@field:SerializedName("id")
	val id: Int? = null,

	@field:SerializedName("name")
	val name: String? = null,

	@field:SerializedName("isLimited")
	val isLimited: Boolean? = null,

	@field:SerializedName("displayOrder")
	val displayOrder: Int? = null,

	@field:SerializedName("description")
	val description: String? = null,

	@field:SerializedName("isRequiredCertificateFile")
	val isRequiredCertificateFile: Boolean? = null,

	@field:SerializedName("senmallDescription")
	val senmallDescription: String? = null,

	@field:SerializedName("isMallRestricted")
	val isMallRestricted: Boolean? = null,

	@field:SerializedName("templateUrl")
	val templateUrl: String? = null,

	@field:SerializedName("urlKey")
	val urlKey: String? = null,

	var isSelected: Boolean = false
)
