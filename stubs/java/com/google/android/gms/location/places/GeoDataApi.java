// Plain stand-in for the legacy Places API's GeoDataApi (play-services-places, not served by Maven
// Central). Autocomplete asks the device's geocoder for the typed address (within the filter's
// country); each address found becomes a prediction and is kept by its place id for getPlaceById.
package com.google.android.gms.location.places;

import android.location.Address;
import android.location.Geocoder;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class GeoDataApi {
    private final Map<String, Place> known = new ConcurrentHashMap<>();

    /**
     * Unlike the real Places API, the bounds argument is ignored, and a geocoder exception gives a
     * NETWORK_ERROR status with no predictions.
     */
    public PendingResult<AutocompletePredictionBuffer> getAutocompletePredictions(
            GoogleApiClient client, String query, LatLngBounds bounds, AutocompleteFilter filter) {
        return new PendingResult<>(() -> {
            List<AutocompletePrediction> predictions = new ArrayList<>();
            List<Address> found;
            try {
                Locale locale = filter != null && filter.getCountry() != null
                        ? new Locale("vi", filter.getCountry()) : Locale.getDefault();
                found = new Geocoder(client.getContext(), locale).getFromLocationName(query, 5);
            } catch (Exception e) {
                return new AutocompletePredictionBuffer(new Status(CommonStatusCodes.NETWORK_ERROR), predictions);
            }
            if (found != null) {
                for (Address address : found) {
                    if (!address.hasLatitude() || !address.hasLongitude()) {
                        continue;
                    }
                    if (filter != null && filter.getCountry() != null && address.getCountryCode() != null
                            && !filter.getCountry().equalsIgnoreCase(address.getCountryCode())) {
                        continue;
                    }
                    String fullText = address.getAddressLine(0) != null ? address.getAddressLine(0) : query;
                    // The place id is the coordinates as "lat,lng", not a Google place id.
                    String placeId = address.getLatitude() + "," + address.getLongitude();
                    known.put(placeId, new Place(placeId, fullText, new LatLng(address.getLatitude(), address.getLongitude())));
                    int comma = fullText.indexOf(',');
                    String primary = comma < 0 ? fullText : fullText.substring(0, comma).trim();
                    String secondary = comma < 0 ? "" : fullText.substring(comma + 1).trim();
                    predictions.add(new AutocompletePrediction(placeId, fullText, primary, secondary));
                }
            }
            return new AutocompletePredictionBuffer(new Status(CommonStatusCodes.SUCCESS), predictions);
        });
    }

    /**
     * Unlike the real Places API, only ids from an earlier autocomplete call here are found, and
     * unknown ids are skipped.
     */
    public PendingResult<PlaceBuffer> getPlaceById(GoogleApiClient client, String... placeIds) {
        return new PendingResult<>(() -> {
            List<Place> places = new ArrayList<>();
            for (String placeId : placeIds) {
                Place place = known.get(placeId);
                if (place != null) {
                    places.add(place);
                }
            }
            return new PlaceBuffer(new Status(CommonStatusCodes.SUCCESS), places);
        });
    }
}
