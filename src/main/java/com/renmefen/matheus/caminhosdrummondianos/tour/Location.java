/*
 * Holds one map point: an id fixed at construction, plus a type, display name and coordinates that
 * can be changed. The name and position stay null until their setters run.
 */
package com.renmefen.matheus.caminhosdrummondianos.tour;

import com.google.android.gms.maps.model.LatLng;

public class Location {
    private int id;
    private String name;
    private LatLng position;
    private LocationType type;

    public Location(int $id, LocationType $type) {
        id = $id;
        type = $type;
    }

    public int getId() {
        return id;
    }

    public void setType(LocationType $type) {
        type = $type;
    }

    public LocationType getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public void setName(String $name) {
        name = $name;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng $position) {
        position = $position;
    }
}
