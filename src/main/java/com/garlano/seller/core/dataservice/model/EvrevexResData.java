/*
 * Carries the token and wallet id of a response; Gson fills evrevexToken from the JSON key "token"
 * through @SerializedName, and clone simply defers to the Model superclass.
 */
package com.garlano.seller.core.dataservice.model;

import com.google.gson.annotations.SerializedName;
import com.garlano.seller.core.model.Model;

public class EvrevexResData extends Model {

	@SerializedName("token")
	private String evrevexToken;
	@SerializedName("walletId")
	private String walletId;
	
	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	public String getEvrevexToken() {
		return evrevexToken;
	}

	public String getWalletId() {
		return walletId;
	}

	public void setEvrevexToken(String evrevexToken) {
		this.evrevexToken = evrevexToken;
	}

}
