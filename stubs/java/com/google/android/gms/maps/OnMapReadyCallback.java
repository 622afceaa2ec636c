package com.google.android.gms.maps;

/** Stand-in for Google Maps' callback: receives the map once the map fragment's view exists. */
public interface OnMapReadyCallback {
    void onMapReady(GoogleMap map);
}
