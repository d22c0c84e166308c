/*
 * Carries a brand's name, id, certificate-file requirement and description as mapped from JSON
 * keys by Gson.
 */
package com.garlano.seller.baseui.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BrandModel implements Serializable {

	@SerializedName("name")
	public String brandName = null;
	@SerializedName("id")
	public int brandId;
	@SerializedName("isRequiredCertificateFile")
	public boolean isRequireCertFile;
	/**
	 * Mapped from the senmallDescription key.
	 */
	@SerializedName("senmallDescription")
	public String description = null;

}
