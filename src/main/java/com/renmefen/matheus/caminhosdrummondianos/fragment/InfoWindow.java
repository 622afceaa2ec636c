/*
 * Supplies marker info windows for a map. getInfoWindow returns null so the map keeps its default
 * frame, and getInfoContents fills that frame with a new TextView holding the marker's title.
 */
package com.renmefen.matheus.caminhosdrummondianos.fragment;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

/**
 * The map's info window: the marker's title inside the map's default window frame.
 */
public class InfoWindow implements GoogleMap.InfoWindowAdapter {
    private final Context context;

    public InfoWindow(Context context) {
        this.context = context;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // Null asks the map to draw its own frame and to call getInfoContents for the inside.
        return null;
    }

    @Override
    public View getInfoContents(Marker marker) {
        TextView view = new TextView(context);
        view.setText(marker.getTitle());
        return view;
    }
}
