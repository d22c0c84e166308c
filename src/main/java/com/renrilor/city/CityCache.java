/*
 * Keeps one process-wide list of Region entries, filled from a JSON string stored in the user
 * session under the key cities, or fetched through AddressManager when that store yields nothing.
 * Callers first call loadCities, which reads the store and, if the list is still empty, starts the
 * fetch; the fetch callback appends parsed regions and writes the whole list back to the store.
 * getCities and getCityNames hand the current list, or its names, synchronously to a CityCallback,
 * so a call made before the fetch answers sees an empty result.
 */
package com.renrilor.city;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garlano.seller.core.utils.Logger;
import com.renrilor.SApplication;
import com.renrilor.framework.managers.AddressManager;
import com.renrilor.model.Region;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CityCache {
    private static CityCache instance = null;

    /**
     * Shared by every reader; the fetch callback appends to it and getCities passes this same
     * object, not a copy, to callbacks.
     */
    private List<Region> cities = new ArrayList<>();
    private CityLoader cityLoader = new CityLoader();

    private CityCache() {/* intentionally empty */}

    private void loadCache() {
        String json = SApplication.getInstance().getUserSession().getString2("cities", "");
        // An empty string is the default when the key is absent, so nothing is parsed and the list
        // keeps its current contents.
        if (!json.equals("")) {
            List<Region> data = new Gson().fromJson(json, new TypeToken<List<Region>>() {
            }.getType());
            // Replacing rather than appending keeps repeated loads from duplicating regions.
            cities.clear();
            cities.addAll(data);
        }
    }

    /**
     * Synchronized on the class so two threads cannot each create an instance.
     */
    public synchronized static CityCache getInstance() {
        if (instance == null) {
            instance = new CityCache();
        }

        return instance;
    }

    private void saveCache() {
        // An empty list is never written, so a stored value always holds at least one region.
        if (cities.size() > 0) {
            String json = new Gson().toJson(cities);
            SApplication.getInstance().getUserSession().putString("cities", json);
        }
    }

    public void clearCache() {
        String get = SApplication.getInstance().getUserSession().getString2("cities", "");
        // The in-memory list is cleared only when a stored value exists; with no stored string it
        // is left as it is.
        if (!get.equals("")) {
            SApplication.getInstance().getUserSession().remove("cities");
            cities.clear();
        }
    }


    public void loadCities() {
        loadCache();

        // nothing cached yet: fetch the list from the server
        if (cities.size() <= 0) {
            // run is called directly, so the request starts on the calling thread and its result
            // arrives later through the callback.
            cityLoader.run();
        }
    }

    public void getCities(CityCallback callback) {
        if (callback != null) {
            callback.onCitiesLoaded(cities);
        }
    }


    public void getCityNames(CityCallback callback) {
        List<String> names = new ArrayList<>();

        for (Region city : cities) {

            names.add(city.region_name);
        }

        // Names keep the order of cities, so index i of the array matches index i of the list.
        String[] strings = new String[names.size()];
        names.toArray(strings);

        if (callback != null) {
            callback.onCityNamesLoaded(strings);
        }
    }


    public interface CityCallback {
        void onCitiesLoaded(List<Region> cities);

        void onCityNamesLoaded(String[] names);
    }

    public static abstract class CityCallbackAdapter implements CityCallback {
        @Override
        public void onCitiesLoaded(List<Region> cities) {/* intentionally empty */}

        @Override
        public void onCityNamesLoaded(String[] names) {/* intentionally empty */}
    }

    private class CityLoader implements Runnable {


        @Override
        public void run() {
            AddressManager.getInstance().getAllCity(new AddressManager.IAddressCallback() {
                @Override
                public void onSuccess(String data) {
                    try {
                        JSONArray jsonArray = new JSONArray(data);
                        // Each element becomes one Region: for [{"id":3,"name":"X"}] the list
                        // gains region_code 3 and region_name X; a missing id gives 0 and a
                        // missing name an empty string.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.optJSONObject(i);
                            Region region = new Region();
                            region.region_code = object.optInt("id");
                            region.region_name = object.optString("name");
                            CityCache.this.cities.add(region);
                        }
                        // Saving after the loop writes the whole list, including any regions that
                        // were already in it.
                        saveCache();

                    } catch (JSONException ex) {
                        Logger.error("profileData error, reload" + ex.getMessage());
                        ex.printStackTrace();
                    }
                }

                // On failure the list stays empty, so the next loadCities call asks the server
                // again.
                @Override
                public void onFail(String errMsg) {
                }
            });
        }
    }
}
