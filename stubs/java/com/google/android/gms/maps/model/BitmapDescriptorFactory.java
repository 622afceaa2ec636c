package com.google.android.gms.maps.model;

/** Stand-in for Google Maps' icon factory. */
public final class BitmapDescriptorFactory {
    public static final float HUE_RED = 0.0f;
    public static final float HUE_AZURE = 210.0f;

    /**
     * Unlike Google Maps, this works without first initializing Maps.
     */
    public static BitmapDescriptor defaultMarker() {
        return defaultMarker(HUE_RED);
    }

    public static BitmapDescriptor defaultMarker(float hue) {
        return new BitmapDescriptor(0, hue);
    }

    public static BitmapDescriptor fromResource(int resource) {
        return new BitmapDescriptor(resource, HUE_RED);
    }
}
