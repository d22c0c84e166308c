/*
 * Callback through which a picked Category is handed back with its hosting Activity.
 */
package vn.evrevex.listener;

import android.app.Activity;

import vn.evrevex.model.payment.Category;

public interface CategoryListener {
    void onCategorySelected(Activity activity, Category category);
}
