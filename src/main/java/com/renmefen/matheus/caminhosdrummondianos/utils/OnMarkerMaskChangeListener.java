/*
 * Callback that MyApp.toggleLocal calls for each marker type whose visibility may have changed.
 */
package com.renmefen.matheus.caminhosdrummondianos.utils;

import com.renmefen.matheus.caminhosdrummondianos.tour.LocationType;

public interface OnMarkerMaskChangeListener {
    public void onMarkerMaskChange( LocationType $type);
}
