/*
 * Click callbacks for the filter screen's from-date, to-date and apply controls.
 */
package vn.garlano.sellerwallet.data.ui.filter;

import android.view.View;

public interface FilterSellerClickListener {
    void onFromDateClick(View v);

    void onApplyClick(View v);

    void onToDateClick(View v);
}
