/*
 * Receives the result of the warehouse address check that ShopInfoEditor.verifyShopInfo starts,
 * and decides whether the profile it was built with gets saved. Every outcome first dismisses the
 * editor's progress dialog. An error or failure shows a toast, and an allowed result saves at
 * once. A disallowed result shows the server's HTML message, either as a plain notice or as a
 * yes/no prompt whose confirm button saves through ConfirmSaveClickListener.
 */
package com.renrilor.feature.shop;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.Html;

import com.garlano.seller.baseui.model.ConfigShopModel;
import com.garlano.seller.baseui.view.common.SToast;
import com.garlano.seller.core.ProfileData;
import com.garlano.seller.core.callback.ResultCallback2;

class ShopConfigCallback implements ResultCallback2<ConfigShopModel> {
    final ShopInfoEditor editor;
    final ProfileData data;

    ShopConfigCallback(ShopInfoEditor editor, ProfileData data) {
        this.editor = editor;
        this.data = data;
    }

    @Override
    public void onSucceed(ConfigShopModel result) {
        editor.progressDialog.dismiss();
        // hasError is checked before isAllowed, so a result with an error never saves even if it
        // is also marked allowed.
        if (result.hasError) {
            new SToast(editor.activity).makeFailureView(result.message);
        } else {
            if (result.isAllowed) {
                editor.saveProfile(data);
            } else {
                // isLastConfig picks a notice with only a dismiss button, so the change cannot go
                // ahead from this dialog.
                if (result.isLastConfig) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(editor.activity);

                    builder.setTitle("");
                    builder.setMessage(Html.fromHtml(result.message));
                    builder.setNegativeButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

                    builder.show();
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(editor.activity);

                    builder.setTitle("");
                    builder.setMessage(Html.fromHtml(result.message));
                    // Passing this gives the listener the same editor and profile data this
                    // callback holds.
                    builder.setPositiveButton("Cập nhật", new ConfirmSaveClickListener(this));
                    builder.setNegativeButton("Không", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

                    builder.show();
                }
            }
        }
    }

    @Override
    public void onFailed(String error, String message) {
        editor.progressDialog.dismiss();
        new SToast(editor.activity).makeFailureView(message);
    }
}
