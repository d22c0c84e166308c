/*
 * Pages reach the bar only through this object: the host attaches the bar with setSActionBar,
 * detaches it with removeSActionBar and gives the router through setRouter. Each forwarding method
 * reads the current bar field when it runs, so the bar can change at any time. While nothing is
 * attached, the two getters give null and isSearchShown gives false.
 */
package com.garlano.seller.baseui.view.common;

import android.view.View;
import android.widget.RelativeLayout;

import com.garlano.seller.core.router.PageNavigator;

/**
 * A page's link to the action bar. The bar reports clicks to the *Clicked methods, which pages
 * override; back goes back through the router by default and the other clicks do nothing. The
 * remaining methods change the bar while it is attached and do nothing otherwise.
 */
public class SActionBarAdapter {
    /**
     * Null until setSActionBar and again after removeSActionBar. Each forwarding method tests it,
     * so a call made while detached is dropped and is not replayed when a bar is attached again.
     */
    private SActionBarInterface sActionBar;
    /**
     * Only backClicked reads this; while it is null, back does nothing here.
     */
    private PageNavigator router;

    public void setSActionBar(SActionBarInterface sActionBar) {
        this.sActionBar = sActionBar;
    }

    public void removeSActionBar() {
        this.sActionBar = null;
    }

    public void setRouter(PageNavigator router) {
        this.router = router;
    }

    /**
     * A subclass that overrides this without calling super stops the router's back step for its
     * page.
     */
    public void backClicked() {
        if (router != null) {
            router.back();
        }
    }

    public void moreClicked(View view) {
    }

    public void createClicked() {
    }

    public void callClicked() {
    }

    public void doneClicked() {
    }

    public void searchClicked() {
    }

    public void filterClicked() {
    }

    public void settingClicked() {
    }

    public void FAQClicked() {
    }

    public void titleClicked() {
    }

    public void deleteClicked() {
    }

    public void resetFilterClicked() {
    }

    public void setTitle(CharSequence title) {
        if (sActionBar != null) sActionBar.setTitle(title);
    }

    public void showDoneButton() {
        if (sActionBar != null) sActionBar.showDoneButton();
    }

    public void hideDoneButton() {
        if (sActionBar != null) sActionBar.hideDoneButton();
    }

    public void showMoreBtn() {
        if (sActionBar != null) sActionBar.showMoreBtn();
    }

    /**
     * Forwards to hideMoreButton, the bar's name for the same button.
     */
    public void hideMoreBtn() {
        if (sActionBar != null) sActionBar.hideMoreButton();
    }

    public void showCallBtn() {
        if (sActionBar != null) sActionBar.showCallButton();
    }

    public void hideCallBtn() {
        if (sActionBar != null) sActionBar.hideCallButton();
    }

    public void showSearchBar() {
        if (sActionBar != null) sActionBar.showSearchBar();
    }

    public void hideSearchBar() {
        if (sActionBar != null) sActionBar.hideSearchBar();
    }

    public void hideSearchBarChat() {
        if (sActionBar != null) sActionBar.hideSearchBarChat();
    }

    /**
     * Detached, the search bar counts as hidden, so this gives false rather than failing.
     */
    public boolean isSearchShown() {
        return sActionBar != null && sActionBar.isSearchShown();
    }

    /**
     * Null while detached, so callers must check the result before using the SearchBar.
     */
    public SearchBar getSearchBar() {
        return sActionBar == null ? null : sActionBar.getSearchBar();
    }

    public RelativeLayout getLayoutHeaderChat() {
        return sActionBar == null ? null : sActionBar.getLayoutChat();
    }

    public void setBackBadge(String counter) {
        if (sActionBar != null) sActionBar.setBackBadge(counter);
    }

    public void hideBackBadge() {
        if (sActionBar != null) sActionBar.hideBackBadge();
    }

    public void setFilterIndicator(boolean show) {
        if (sActionBar != null) sActionBar.setFilterIndicator(show);
    }

    public void setLineWidth(int width) {
        if (sActionBar != null) sActionBar.setLineWidth(width);
    }

    public void setFinalTitleUpdateCB(Runnable cb) {
        if (sActionBar != null) sActionBar.setFinalTitleUpdateCB(cb);
    }
}
