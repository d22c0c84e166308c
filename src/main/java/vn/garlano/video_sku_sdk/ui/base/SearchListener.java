/*
 * Receives every search-box text change from BaseVideoActivity, including an empty string whenever
 * the search is cleared, closed or hidden.
 */
package vn.garlano.video_sku_sdk.ui.base;

public interface SearchListener {
    void onSearchTextChanged(String query);
}
