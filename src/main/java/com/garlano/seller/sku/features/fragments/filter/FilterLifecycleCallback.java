/*
 * Declares one callback that receives the saved state Bundle when created.
 */
package com.garlano.seller.sku.features.fragments.filter;

import android.os.Bundle;

public interface FilterLifecycleCallback {

    void onCreate(Bundle savedInstanceState);

}
