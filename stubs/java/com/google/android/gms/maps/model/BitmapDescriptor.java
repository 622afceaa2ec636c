package com.google.android.gms.maps.model;

/** Stand-in for Google Maps' marker icon: a drawable resource, or a pin of the given hue. */
public final class BitmapDescriptor {
    final int resource;
    final float hue;

    BitmapDescriptor(int resource, float hue) {
        this.resource = resource;
        this.hue = hue;
    }
}
