/*
 * Holds what a result screen shows: the action-bar title, title, content and button text, flags
 * for success, retry, escrows and a phone-change OTP flow, and an optional date-time. No field has
 * a JSON annotation, so callers fill it through the setters.
 */
package vn.garlano.sellerwallet.data.data.object;

import android.text.TextUtils;

public class ResultObject extends BaseSendoObject {
	private String mTitleActionBar;
	private String mTitle;
	private String mContent;
	private String mButton;
	private boolean isTryAgain;
	private boolean isSuccess;
	private boolean isEscrows;
	private String mDateTime;
	private boolean isChangePhoneOTP;


	/**
	 * True only when mDateTime is neither null nor empty; TextUtils.isEmpty does not trim, so a
	 * value of a single space still counts as a time to show.
	 */
	public boolean checkShowTime() {
		return !TextUtils.isEmpty(mDateTime);
	}

	public String getButton() {
		return mButton;
	}

	public String getContent() {
		return mContent;
	}

	public String getDateTime() {
		return mDateTime;
	}

	public String getTitle() {
		return mTitle;
	}

	public String getTitleActionBar() {
		return mTitleActionBar;
	}

	public boolean isChangePhoneOTP() {
		return isChangePhoneOTP;
	}

	public boolean isEscrows() {
		return isEscrows;
	}

	public boolean isSuccess() {
		return isSuccess;
	}

	public boolean isTryAgain() {
		return isTryAgain;
	}

	public void setButton(String button) {
		mButton = button;
	}

	public void setChangePhoneOTP(boolean changePhoneOTP) {
		isChangePhoneOTP = changePhoneOTP;
	}

	public void setContent(String content) {
		mContent = content;
	}

	public void setDateTime(String dateTime) {
		mDateTime = dateTime;
	}

	public void setEscrows(boolean escrows) {
		isEscrows = escrows;
	}

	public void setSuccess(boolean success) {
		isSuccess = success;
	}

	public void setTitle(String title) {
		mTitle = title;
	}

	public void setTitleActionBar(String titleActionBar) {
		mTitleActionBar = titleActionBar;
	}

	public void setTryAgain(boolean tryAgain) {
		isTryAgain = tryAgain;
	}
}
