package com.garlano.seller.core.router;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import java.io.Serializable;

/**
 * This is page navigator model
 */
public interface PageNavigator extends Serializable {

    /**
     * Disable focus on keyboard
     */
    void disableFocusOnKeyBoard();

    /**
     * Navigate back
     */
    boolean back();
    /**
     * Navigates back, passing a route and bundle along.
     */
    boolean back(String route, Bundle bundle);
    /**
     * Pops back to the given page class, with inclusive passed through to the implementation.
     */
    void backTo(Class<? extends Fragment> pageClass, Boolean inclusive);

    /**
     * Navigate to the default page
     */
    void startDefaultRoute();

    /**
     * Navigate to the given page
     *
     * @param pageClass page will be navigate
     */
    void startRoute(Class<? extends Fragment> pageClass);


    void startRoute(Class<? extends Fragment> pageClass, Bundle bundle);
    /**
     * Starts a route by key, with a flag saying whether the page opens as a back navigation.
     */
    void startRoute(String routeKey, Bundle bundle, boolean isBack);

    /**
     * Takes the class name as a string; removeFragmentByClass takes the Class itself.
     */
    void removeFragmentByClassName(String fragmentToRemoveByClassName);

    void removeFragmentByClass(Class<? extends  Fragment> fragmentToRemove);
}
