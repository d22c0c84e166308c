/*
 * Generic response envelope with an int code, a message and a payload of type T under the key
 * data. With Gson, data becomes a T only when the response is deserialized with a full
 * parameterized Type, such as one from a TypeToken.
 */
package vn.garlano.sellerwallet.data.data.object;

import com.google.gson.annotations.SerializedName;

public class ResponseObject<T> extends BaseSendoObject {
	@SerializedName("code")
	private int mCode;
	@SerializedName("message")
	private String mMessage;
	@SerializedName("data")
	private T data;

	public int getCode() {
		return mCode;
	}

	public T getData() {
		return data;
	}

	public String getMessage() {
		return mMessage;
	}

	public void setCode(int code) {
		mCode = code;
	}

	public void setData(T data) {
		this.data = data;
	}

	public void setMessage(String message) {
		mMessage = message;
	}
}
