package com.google.android.gms.maps.model;

/** Stand-in for Google Maps' geographic point, in degrees. */
public final class LatLng {
    public final double latitude;
    public final double longitude;

    /**
     * Values are kept as given; Google Maps clamps latitude and wraps longitude.
     */
    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
