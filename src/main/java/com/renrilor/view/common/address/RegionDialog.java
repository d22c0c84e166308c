/*
 * Lists provinces or cities from the shared city cache and returns the chosen Region through a
 * callback. The dialog starts not ready and calls ready() only when the name array arrives. The
 * Region list is requested by a separate cache call, and a selection indexes into it with the same
 * position as the names.
 */
package com.renrilor.view.common.address;

import android.app.Dialog;
import android.content.Context;

import com.garlano.seller.baseui.view.dialog.ListDialog;
import com.renrilor.city.CityCache;
import com.renrilor.model.Region;

import java.util.List;

public class RegionDialog extends ListDialog {
    private String[] names;
    private List<Region> regions;

    public RegionDialog(Context activity) {
        super(activity);

        // Kept false here; the names callback below is what calls ready().
        ready.set(false);
        CityCache.getInstance().getCities(new CityCache.CityCallbackAdapter() {
            @Override
            public void onCitiesLoaded(List<Region> cities) {
                regions = cities;
            }
        });

        CityCache.getInstance().getCityNames(new CityCache.CityCallbackAdapter() {
            @Override
            public void onCityNamesLoaded(String[] _names) {
                names = _names;
                RegionDialog.this.ready();
            }
        });
    }

    @Override
    protected String[] getStringArray() {
        return names;
    }

    @Override
    protected void itemClicked(ListDialogCallBack callBack, Dialog dialog, int position) {
        super.itemClicked(callBack, dialog, position);

        if (callBack != null) {
            // update(position) runs for any callback, but only RegionCallback implementations also
            // receive the Region at that position.
            callBack.update(position);
            if (callBack instanceof RegionCallback) {
                ((RegionCallback) callBack).onRegionSelected(regions.get(position));
            }
        }
    }

    @Override
    protected String getTitle() {
        return "Chọn Tỉnh / Thành phố";
    }

    public interface RegionCallback extends ListDialogCallBack {
        void onRegionSelected(Region region);
    }
}
