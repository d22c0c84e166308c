package com.garlano.seller.order.features.app.detailcancel;

import android.os.Bundle;

/**
 * Cancel screen: init takes the screen arguments, and submitCancel sends the chosen reason name
 * with its id.
 */
public interface CancelPresenter {

    void init(Bundle arguments);

    void onResume();

    void onDestroy();

    void submitCancel(String reasonName, String reasonId);
}
