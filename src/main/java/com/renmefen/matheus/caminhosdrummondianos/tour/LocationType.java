/*
 * Kinds of map point, each with a code from 1 to 9. The database TYPE column stores these codes,
 * and MyApp uses them as bit positions in its visibility mask.
 */
package com.renmefen.matheus.caminhosdrummondianos.tour;

import java.util.HashMap;
import java.util.Map;

public enum LocationType {
    POEM(0x1),
    MUSEUM(0x2),
    WATERFALL(0x3),
    GAS_STATION(0x4),
    BUS_STOP(0x5),
    RESTAURANT(0x6),
    HOTEL(0x7),
    HOSPITAL(0x8),
    OTHERS(0x9);
    int mValue;
    private static final Map<Integer, LocationType> mTable = new HashMap<>();

    private LocationType(int $value){
        mValue = $value;
    }

    public int getValue(){
        return mValue;
    }

    public static LocationType intToEnum(int $value){
        // Looks the code up in the table filled when the class loads; unknown codes give null.
        return mTable.get($value);
    }


    static {
        for ( LocationType location : LocationType.values() ){
            mTable.put(location.getValue(), location);
        }
    }

}
