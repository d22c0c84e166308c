/*
 * Shows the districts of one city as a pickable list and hands the chosen District back to the
 * caller's callback. The constructor marks the dialog ready and loads district JSON. If the
 * address manager's cache has it, the JSON is parsed synchronously. Otherwise it is fetched
 * through the manager's callback, which then calls onDoneLoad or onLoadFail. One parsed list feeds
 * both the labels the base list dialog shows and the object passed on selection, so list positions
 * line up with stored districts.
 */
package com.renrilor.view.common.address;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;

import com.garlano.seller.baseui.view.common.SToast;
import com.garlano.seller.baseui.view.dialog.ListDialog;
import com.renrilor.framework.managers.AddressManager;
import com.renrilor.model.District;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DistrictDialog extends ListDialog {
    private List<District> districts;

    public DistrictDialog(Activity activity, boolean needUpdate, int cityId) {
        super(activity);
        ready.set(true);
        loadDistricts(activity, cityId, needUpdate);
    }

    /**
     * Builds District objects from a JSON array; the numeric id fills both the district id and the
     * district code. Entries that are not objects are skipped. Malformed JSON returns whatever was
     * parsed before the error, so the result is never null, though it may be empty.
     */
    private List<District> parseDistricts(String data) {
        List<District> data1 = new ArrayList<>();
        try {
            JSONArray arrayJson = new JSONArray(data);
            for (int i = 0; i < arrayJson.length(); i++) {
                District district = new District();
                JSONObject object = arrayJson.optJSONObject(i);
                if (object == null) continue;
                int districtId = object.optInt("id");
                district.setDistrictId(districtId);
                district.setDistrictCode(districtId);
                district.setName(object.optString("name"));
                data1.add(district);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data1;
    }

    private void loadDistricts(Activity activity, int cityId, boolean needUpdate) {
        // A non-empty cached string fills the list before the constructor returns, and in that
        // case neither onDoneLoad nor onLoadFail is called.
        String _cache = AddressManager.getInstance().getCacheDistrict(cityId, needUpdate);
        if (!TextUtils.isEmpty(_cache)) {
            this.districts = parseDistricts(_cache);
        } else {
            AddressManager.getInstance().getDistrictById(cityId, needUpdate, new AddressManager.IAddressCallback() {
                @Override
                public void onSuccess(String res) {
                    districts = parseDistricts(res);
                    onDoneLoad();
                }

                @Override
                public void onFail(String res) {
                    // On failure the base class is told first, then a failure toast shows the
                    // message received.
                    onLoadFail(res);
                    new SToast(activity).makeFailureView(res);
                }
            });
        }
    }

    @Override
    protected String[] getStringArray() {
        // The list is still null while the network load is pending, so an empty array lets the
        // dialog build with no rows.
        if (districts == null) return new String[0];
        String[] res = new String[districts.size()];
        int i = 0;
        for (District district : districts) {
            res[i] = district.getName();
            i++;
        }
        return res;
    }

    @Override
    protected void itemClicked(ListDialogCallBack callBack, Dialog dialog, int position) {
        // Labels come from districts in iteration order, so a position maps straight back to the
        // list; for example the third row is districts.get(2).
        super.itemClicked(callBack, dialog, position);

        if (callBack != null) {
            callBack.update(position);
            if (callBack instanceof DistrictCallback) {
                ((DistrictCallback) callBack).onDistrictSelected(districts.get(position));
            }
        }
    }

    @Override
    protected String getTitle() {
        return "Chọn Quận / Huyện";
    }

    /**
     * Implementations receive the selected District object in addition to the plain position
     * update that every callback gets.
     */
    public interface DistrictCallback extends ListDialogCallBack {
        void onDistrictSelected(District district);
    }
}
