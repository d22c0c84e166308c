// Plain stand-in for play-services-maps' OnMapReadyCallback (see model/LatLng for why the map
// pieces stand here).
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap map);
}
