/*
 * Wraps a response as an error part and a data part, each stored and returned as is through plain
 * accessors.
 */
package com.garlano.seller.core.dataservice.model;

public class EvrevexRes {

	private EvrevexResError error;
	private EvrevexResData data;

	public EvrevexResError getError() {
		return error;
	}

	public void setError(EvrevexResError error) {
		this.error = error;
	}

	public EvrevexResData getData() {
		return data;
	}

	public void setData(EvrevexResData data) {
		this.data = data;
	}


}
