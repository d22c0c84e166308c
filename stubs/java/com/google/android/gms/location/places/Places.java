// Plain stand-in for the legacy Places API (play-services-places, not served by Maven Central):
// GeoDataApi answers from the device's geocoder (android.location.Geocoder) and keeps the places it
// has answered in memory, so getPlaceById finds a prediction's place.
package com.google.android.gms.location.places;

import com.google.android.gms.common.api.Api;

public final class Places {
    public static final Api<Object> GEO_DATA_API = new Api<>("Places.GEO_DATA_API");
    public static final GeoDataApi GeoDataApi = new GeoDataApi();

    private Places() {
    }
}
