/*
 * A Runnable that can also be run against a given Activity, with a completion Runnable passed
 * along.
 */
package com.garlano.seller.core.navigation;

import android.app.Activity;

public interface ActivityTask extends Runnable {

    void runOnActivity(Activity activity, Runnable completion);

}
