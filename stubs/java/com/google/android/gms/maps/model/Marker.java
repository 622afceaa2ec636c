package com.google.android.gms.maps.model;

import android.graphics.Color;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;

/**
 * Stand-in for Google Maps' marker: its entry in the map's list shows the title, in the colour of
 * a pin's hue or beside the icon's drawable, and is hidden while the marker is not visible.
 */
public final class Marker {
    private final GoogleMap map;
    private final TextView entry;
    private final LatLng position;
    private final String title;

    public Marker(GoogleMap map, TextView entry, MarkerOptions options) {
        this.map = map;
        this.entry = entry;
        position = options.position;
        title = options.title;
        entry.setText(title);
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public void setIcon(BitmapDescriptor icon) {
        entry.setCompoundDrawablesWithIntrinsicBounds(icon.resource, 0, 0, 0);
        entry.setTextColor(Color.HSVToColor(new float[]{icon.hue, 1, icon.resource == 0 ? 0.8f : 0}));
    }

    public void setVisible(boolean visible) {
        entry.setVisibility(visible ? TextView.VISIBLE : TextView.GONE);
    }

    public void showInfoWindow() {
        map.showInfoWindow(this);
    }
}
