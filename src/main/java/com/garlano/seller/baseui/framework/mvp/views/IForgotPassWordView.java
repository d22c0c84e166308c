/*
 * Declares what a forgot-password presenter can ask its screen to do: show or hide progress,
 * report an error, navigate onward with a Bundle, restyle the action button and hide the keyboard
 * or info text.
 */
package com.garlano.seller.baseui.framework.mvp.views;

import android.graphics.drawable.Drawable;
import android.os.Bundle;

public interface IForgotPassWordView {
	 void onShowCheckingProgress();

	 void onHideCheckingProgress();

	 void onFailure(String erroMessage);

	 void onGo(Bundle bundle);

	 /**
	  * Enable and disable both pass the background and text colour, so the presenter, not the
	  * view, picks the button's look.
	  */
	 void onEnableButton(Drawable drawable, int colorText);
	 
	 void onDisableButton(Drawable drawable, int colorText);
	 
	 void hideInfoText();

	 void onHideDeviceKeyBoard();
}
