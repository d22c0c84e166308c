/*
 * Declares the screen-level actions a no-user presenter can request: finishing the activity,
 * toggling the title bar and changing its text.
 */
package com.garlano.seller.baseui.framework.mvp.views;

public interface INoneUserView {
	void onFinishedActivity();
	void onHideTitleBar();
	void onShowTitleBar();
	void onTitleChanged(String title);
}
