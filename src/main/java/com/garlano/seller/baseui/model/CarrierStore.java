/*
 * Carries a store's delivery options as five flags, each false unless set by Gson from its JSON
 * key.
 */
package com.garlano.seller.baseui.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CarrierStore implements Serializable {
	@SerializedName("isSelfShipping")
	public boolean isSelfShipping = false;
	/**
	 * Mapped from isUsingInstant and isUsingInDay; field names differ from the keys.
	 */
	@SerializedName("isUsingInstant")
	public boolean isInstant = false;
	@SerializedName("isUsingInDay")
	public boolean isInDay = false;
	@SerializedName("isUsingEco")
	public boolean isUsingEco = false;
	@SerializedName("isUsingStandard")
	public boolean isUsingStandard = false;
}
