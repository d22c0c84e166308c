/*
 * Callbacks for intro pages: finishing, the scrolled page position and toggling scrolling.
 */
package com.garlano.module.features.intro;

public interface OnItemIntroPageListener {
    void onFinishIntroScreen();

    void onScrollIntroPageListener(int pos);

    void onEnableScrollRecyclerView(boolean status);
}
