/*
 * Loads city, district and ward lists from the address service as raw JSON strings, sending the
 * session profile's token with each request. District and ward results are cached per parent ID in
 * memory, with separate maps for normal and warehouse addresses, and getCacheDistrict and
 * getCacheWard only read what the fetch methods have stored. checkWardByDistrictId first tries the
 * normal ward cache and fetches only on a miss. It then decides whether a ward is allowed for
 * pickup. getInstance lazily creates one shared instance, though the public constructor lets
 * callers make more, each with its own empty caches.
 */
package com.renrilor.framework.managers;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;

import com.garlano.seller.core.DefineManager;
import com.garlano.seller.core.SessionManager;
import com.garlano.seller.core.callback.ResultCallback2;
import com.garlano.seller.core.enums.ExtendServer;
import com.garlano.seller.core.enums.Method;
import com.garlano.seller.core.model.ServerModel;
import com.garlano.seller.core.utils.ApiClient;
import com.renrilor.model.Ward;
import com.renrilor.view.common.address.WardDialog;

import java.util.List;

public class AddressManager {

    /**
     * Created on the first getInstance call; the check is not synchronized.
     */
    private static AddressManager mInstance;

    // cache lại danh sách quận / huyện được lấy lên trong phiên làm việc hiện tại (tránh load nhiều lần trong session)
    private ArrayMap<Integer, String> cacheDistrict; // cache district by regionID
    private ArrayMap<Integer, String> cacheWard; // cache ward by districtID

    /**
     * Warehouse lists are cached apart because ward requests differ by mode in their
     * isIncludeDisableForPickup flag, so the two results for one ID can differ.
     */
    private ArrayMap<Integer, String> cacheWareHouseDistrict; // cache district by regionID
    private ArrayMap<Integer, String> cacheWareHouseWard; // cache ward by districtID

    /**
     * onSuccess receives the server's result JSON unparsed; parsing is left to the caller, for
     * example WardDialog.parseWards.
     */
    public interface IAddressCallback {
        void onSuccess(String resultJson);

        void onFail(String message);
    }

    public static AddressManager getInstance() {
        if (mInstance == null) {
            mInstance = new AddressManager();
        }
        return mInstance;
    }

    public AddressManager() {
        cacheDistrict = new ArrayMap<>();
        cacheWard = new ArrayMap<>();
        cacheWareHouseDistrict = new ArrayMap<>();
        cacheWareHouseWard = new ArrayMap<>();
    }

    /**
     * lấy tất cả tỉnh thành
     */
    public void getAllCity(IAddressCallback callback) {
        // City lists are never cached, so each call makes a new request.
        String api = DefineManager.getServiceUrl() + ExtendServer.EX_GET_CITY;
        ApiClient.requestServerModelWithToken(api, Method.GET, null,
                SessionManager.getInstance().loadProfile().getToken(),
                new ResultCallback2<ServerModel>() {
                    @Override
                    public void onSucceed(ServerModel bodyString) {
                        // A null body fires neither callback, so the caller gets no answer at all.
                        if (bodyString != null)
                            callback.onSuccess(bodyString.getResultJson());
                    }

                    @Override
                    public void onFailed(String errorCode, String message) {
                        callback.onFail(message);
                    }
                });
    }

    /**
     * Lấy danh sách quận huyện theo tỉnh thành
     */
    public void getDistrictById(final int regionID, final boolean isWarehouse, final IAddressCallback callback) {
        // For regionID 79 the query is "?regionId=79"; the same region is cached under different
        // maps for warehouse and normal use.
        String api = DefineManager.getServiceUrl() + ExtendServer.EX_GET_DISTRICT
                + "?regionId=" + regionID;

        ApiClient.requestServerModelWithToken(api, Method.GET, null, SessionManager.getInstance().loadProfile().getToken(), new ResultCallback2<ServerModel>() {
            @Override
            public void onSucceed(ServerModel bodyString) {
                if (bodyString != null) {
                    // An empty "[]" list is not cached, so a later call asks the server again; the
                    // caller still receives "[]".
                    if (!bodyString.getResultJson().equalsIgnoreCase("[]")) {
                        if (!isWarehouse)
                            cacheDistrict.put(regionID, bodyString.getResultJson());
                        else
                            cacheWareHouseDistrict.put(regionID, bodyString.getResultJson());
                    }

                    callback.onSuccess(bodyString.getResultJson());
                }
            }

            @Override
            public void onFailed(String errorCode, String message) {
                callback.onFail(message);
            }
        });
    }

    /**
     * Returns null when no district list has been fetched for that region in the chosen mode.
     */
    public String getCacheDistrict(int regionID, boolean isWarehouse) {
        if (isWarehouse)
            return cacheWareHouseDistrict.get(regionID);
        else
            return cacheDistrict.get(regionID);
    }

    public String getCacheWard(int districtID, boolean isWarehouse) {
        if (isWarehouse)
            return cacheWareHouseWard.get(districtID);
        else
            return cacheWard.get(districtID);
    }

    /**
     * Lấy danh sách phường xã theo quận huyện
     */
    public void getWardByDistrictId(int districtID, boolean isWareHouse, final IAddressCallback callback) {
        // The pickup flag is the opposite of isWareHouse: districtID 5 in normal mode gives
        // "?districtId=5&isIncludeDisableForPickup=true", and in warehouse mode the flag is false.
        String api = DefineManager.getServiceUrl() + ExtendServer.EX_GET_WARD + "?districtId=" + districtID + "&isIncludeDisableForPickup=" + !isWareHouse;

        ApiClient.requestServerModelWithToken(api, Method.GET, null, SessionManager.getInstance().loadProfile().getToken(), new ResultCallback2<ServerModel>() {
            @Override
            public void onSucceed(ServerModel bodyString) {
                if (bodyString != null) {
                    if (!bodyString.getResultJson().equalsIgnoreCase("[]")) {
                        if (isWareHouse) {
                            cacheWareHouseWard.put(districtID, bodyString.getResultJson());
                        } else {
                            cacheWard.put(districtID, bodyString.getResultJson());
                        }
                    }

                    callback.onSuccess(bodyString.getResultJson());
                }
            }

            @Override
            public void onFailed(String errorCode, String message) {
                callback.onFail(message);

            }
        });
    }

    public interface ICheckAddressCallback {
        void onResult(boolean isValid, String msg);
    }

    /**
     *
     * @param callback callback
     * @param wardId   id ward cần kiểm tra
     */
    public static void checkWardByDistrictId(
            @NonNull final ICheckAddressCallback callback,
            final int districtId, final int wardId) {
        // Only the normal ward cache is checked; a non-empty cached list answers right away with a
        // null message.
        List<Ward> listWard = WardDialog.parseWards(AddressManager.getInstance().getCacheWard(districtId, false));
        if (listWard != null && !listWard.isEmpty()) {
            //ward đã được lấy từ trước rồi
            callback.onResult(handleCheckWardByDistrictIdNotDisableForPickup(wardId, listWard), null);
        } else {
            // On a cache miss the fetch also fills the normal ward cache, so the next check for
            // this district can skip the request.
            getInstance().getWardByDistrictId(districtId, false, new IAddressCallback() {
                @Override
                public void onSuccess(String resultJson) {
                    List<Ward> listWard = WardDialog.parseWards(resultJson);
                    callback.onResult(handleCheckWardByDistrictIdNotDisableForPickup(wardId, listWard), null);
                }

                @Override
                public void onFail(String message) {
                    // A failed fetch counts as invalid and passes the server's message along.
                    callback.onResult(false, message);
                }
            });
        }
    }

    public static boolean handleCheckWardByDistrictIdNotDisableForPickup(int wardId,
                                                                         @NonNull List<Ward> listWard) {
        // A ward ID of 0 counts as valid without looking at the list.
        if (wardId == 0) {
            return true;
        }

        // The first ward with a matching ID decides the result, and an ID that is missing from the
        // list counts as valid; for example, ward 12 marked disabled for pickup gives false, and
        // ward 99 that is not listed gives true.
        for (Ward ward : listWard) {
            if (ward.getWardId() == wardId) {
                return !ward.isDisableForPickup();
            }

        }

        return true;
    }
}
