/*
 * Declares the presenter contract for a screen used without a signed-in user: back-key and
 * back-button handling plus create/destroy lifecycle hooks.
 */
package com.garlano.seller.baseui.framework.mvp.presenters;

public interface INoneUserPresenter {
	void onKeyBackEvent();
	void onButtonBackEvent();
	void onCreate();
	void onDestroy();
}
