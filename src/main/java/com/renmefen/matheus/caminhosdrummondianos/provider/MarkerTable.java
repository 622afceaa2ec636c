/*
 * Column-name constants for the Marker table, matching names the fragments' raw queries write out
 * literally, such as _ID, NAME and LOCATION.
 */
package com.renmefen.matheus.caminhosdrummondianos.provider;

public class MarkerTable {
    public static final String TABLE = "Marker";
    public static final String _ID = "_ID";
    public static final String TYPE = "TYPE";
    public static final String NAME = "NAME";
    public static final String LOCATION = "LOCATION";
    public static final String LATITUDE = "LATITUDE";
    public static final String LONGITUDE = "LONGITUDE";

    private static final String TAG = MarkerTable.class.getSimpleName();
}
