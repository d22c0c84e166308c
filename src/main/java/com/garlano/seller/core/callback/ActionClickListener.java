/*
 * Single-method callback that receives the View an action click came from.
 */
package com.garlano.seller.core.callback;

import android.view.View;

public interface ActionClickListener {

    void onActionClick(View view);

}
