package com.garlano.seller.baseui.router;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.garlano.seller.core.router.PageData;

/**
 * Builds the router's pages: a new instance of the page's class with the page's arguments. A
 * class that can't be built gives null.
 */
public class RouterPageCreator {

    public Fragment createPage(PageData pageData, Activity activity) {
        if (pageData == null || pageData.getPageClass() == null) {
            return null;
        }
        try {
            Fragment fragment = pageData.getPageClass().getDeclaredConstructor().newInstance();
            if (pageData.getBundle() != null) {
                fragment.setArguments(pageData.getBundle());
            }
            return fragment;
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
