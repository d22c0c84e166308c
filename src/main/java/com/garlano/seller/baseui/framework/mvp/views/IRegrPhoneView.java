/*
 * Declares the callbacks a phone-entry presenter uses on its screen: progress, a phone error
 * message, navigation to a NoneUserPage with a Bundle, button state and hiding the keyboard.
 */
package com.garlano.seller.baseui.framework.mvp.views;

import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.garlano.seller.baseui.framework.enums.NoneUserPage;

public interface IRegrPhoneView {
	 void onShowProgress();

	 void onHideProgress();

	 void onPhoneNumberError(String errorMsg);

	 void onGo(NoneUserPage page, Bundle bundle);
	 /**
	  * One call covers both states; enabled says which, and the drawable and colour give the
	  * matching look.
	  */
	 void onEnableButton(boolean enabled, Drawable drawable, int textColor);
	 void onHideKeyBoard();
}
