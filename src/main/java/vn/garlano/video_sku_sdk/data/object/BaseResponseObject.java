/*
 * Generic response envelope that Gson fills from the server's status, data and message keys; the
 * type argument picks the payload class, for example CategoryResponseObject in VideoApi.
 */
package vn.garlano.video_sku_sdk.data.object;

import com.google.gson.annotations.SerializedName;

public class BaseResponseObject<T> extends BaseVideoObject{

	@SerializedName("status")
	private int status;
	@SerializedName("data")
	private T data;
	/**
	 * Read-only from code: it has no setter, so only deserialization fills it.
	 */
	@SerializedName("message")
	private String message;

	public int getStatus() {
		return status;
	}

	public T getData() {
		return data;
	}

	public String getMessage() {
		return message;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setData(T data) {
		this.data = data;
	}
}
