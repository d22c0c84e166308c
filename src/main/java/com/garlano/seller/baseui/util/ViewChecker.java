/*
 * Reports whether a view is non-null and an instance of the given class.
 */
package com.garlano.seller.baseui.util;

import android.view.View;

public class ViewChecker {

    public static boolean validate(View view, Class<?> clazz){
        if(view == null || !clazz.isInstance(view))
            return  false;
        return true;
    }
}
