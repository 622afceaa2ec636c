/*
 * A map point whose type is always POEM and which also stores the poem's file name; poems sort by
 * ascending id, and equal ids compare as equal.
 */
package com.renmefen.matheus.caminhosdrummondianos.utils;

import com.renmefen.matheus.caminhosdrummondianos.tour.Location;
import com.renmefen.matheus.caminhosdrummondianos.tour.LocationType;

public class Poem extends Location implements Comparable<Poem> {
    private String fileName;

    public Poem(int $id, String $fileName) {
        super($id, LocationType.POEM);
        fileName = $fileName;
    }

    public String getFileName() {
        return fileName;
    }

    @Override
    public int compareTo(Poem $poem) {
        // Compares with < and > rather than subtracting; for example, ids 3 and 7 give -1.
        int id1 = getId();
        int id2 = $poem.getId();
        if( id1 < id2){
            return -1;
        }
        else if(id1 > id2) {
            return 1;
        }
        return 0;
    }
}
