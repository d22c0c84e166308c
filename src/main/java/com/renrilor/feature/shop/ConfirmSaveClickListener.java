/*
 * Closes the dialog, then saves the profile held by its ShopConfigCallback through that callback's
 * editor. The save goes straight to saveProfile, with no further address check.
 */
package com.renrilor.feature.shop;

import android.content.DialogInterface;

class ConfirmSaveClickListener implements DialogInterface.OnClickListener {
    final ShopConfigCallback shopConfigCallback;

    ConfirmSaveClickListener(ShopConfigCallback shopConfigCallback) {
        this.shopConfigCallback = shopConfigCallback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        ShopConfigCallback callback = shopConfigCallback;
        callback.editor.saveProfile(callback.data);
    }
}
