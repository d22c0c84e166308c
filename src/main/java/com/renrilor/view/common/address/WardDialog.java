/*
 * Presents the wards of one district as a list dialog and reports the chosen Ward to the caller.
 * If the address manager has cached JSON, it is parsed at once. Otherwise the manager fetches it:
 * on success the callback parses the result and signals onDoneLoad, and on failure it shows a
 * toast and signals onLoadFail. Ward names become the list rows in the same order as the stored
 * list, so a row position selects the matching Ward.
 */
package com.renrilor.view.common.address;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garlano.seller.baseui.view.common.SToast;
import com.garlano.seller.baseui.view.dialog.ListDialog;
import com.renrilor.framework.managers.AddressManager;
import com.renrilor.model.Ward;

import java.util.List;

public class WardDialog extends ListDialog {
    private List<Ward> wards;

    public WardDialog(Activity activity, int districtId, boolean needUpdate) {
        super(activity);
        // Marked ready at once; when the data comes from the network, completion is reported later
        // through onDoneLoad.
        ready.set(true);
        loadWards(activity, districtId, needUpdate);
    }

    /**
     * Deserializes a JSON array straight into Ward objects with Gson and does no per-entry
     * filtering. It is public and static, so it can be called without a dialog instance.
     */
    public static List<Ward> parseWards(String data) {
        Gson gson = new Gson();
        return gson.fromJson(data, new TypeToken<List<Ward>>() {
        }.getType());
    }

    private void loadWards(Activity activity, int districtId, boolean needUpdate) {
        String _cache = AddressManager.getInstance().getCacheWard(districtId, needUpdate);
        if (!TextUtils.isEmpty(_cache)) {
            wards = parseWards(_cache);
        } else {
            AddressManager.getInstance().getWardByDistrictId(districtId, needUpdate, new AddressManager.IAddressCallback() {
                @Override
                public void onSuccess(String res) {
                    wards = parseWards(res);
                    onDoneLoad();
                }

                @Override
                public void onFail(String res) {
                    // Unlike the district dialog, the toast is shown before the base class is told
                    // of the failure.
                    new SToast(activity).makeFailureView(res);
                    onLoadFail(res);
                }
            });
        }
    }

    @Override
    protected String[] getStringArray() {
        // The list is null while the fetch is outstanding, so an empty array is returned instead
        // of iterating.
        if (wards == null) return new String[0];
        String[] res = new String[wards.size()];
        int i = 0;
        for (Ward ward : wards) {
            res[i] = ward.getName();
            i++;
        }
        return res;
    }

    @Override
    protected void itemClicked(ListDialogCallBack callBack, Dialog dialog, int position) {
        super.itemClicked(callBack, dialog, position);

        if (callBack != null) {
            callBack.update(position);
            if (callBack instanceof WardCallback) {
                ((WardCallback) callBack).onWardSelected(wards.get(position));
            }
        }
    }

    @Override
    protected String getTitle() {
        return "Chọn Phường / Xã";
    }

    /**
     * Implementations receive the selected Ward object as well as the position update.
     */
    public interface WardCallback extends ListDialogCallBack {
        void onWardSelected(Ward ward);
    }
}
