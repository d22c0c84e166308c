// Plain stand-in for play-services-maps' LatLng: the real aar loads its renderer from the Google
// Play services app, which a JVM run does not have, so the map pieces the code calls stand here.
package com.google.android.gms.maps.model;

public final class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public String toString() {
        return "lat/lng: (" + latitude + "," + longitude + ")";
    }
}
