// Plain stand-in for the legacy Places API's Place (play-services-places, not served by Maven
// Central): an address found by the device's geocoder and where it lies.
package com.google.android.gms.location.places;

import com.google.android.gms.maps.model.LatLng;

public class Place {
    private final String id;
    private final CharSequence address;
    private final LatLng latLng;

    Place(String id, CharSequence address, LatLng latLng) {
        this.id = id;
        this.address = address;
        this.latLng = latLng;
    }

    public String getId() {
        return id;
    }

    public CharSequence getAddress() {
        return address;
    }

    public LatLng getLatLng() {
        return latLng;
    }
}
