/*
 * Checks three rules of the app object: poem numbers wrap between 45 and 1, the location filter's
 * all row and category rows interact, and a failed load of locations still returns.
 */
package com.renmefen.matheus.caminhosdrummondianos.utils;

import android.content.Context;

import com.renmefen.matheus.caminhosdrummondianos.tour.LocationType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MyAppTest {

    @Test
    public void nextFrom45GivesOneAndPreviousFromOneGives45() {
        MyApp app = MyApp.getInstance();
        app.setCurrentPoem(45);
        app.setNextPoem();
        assertEquals(1, app.getCurrentPoem());
        app.setPreviousPoem();
        assertEquals(45, app.getCurrentPoem());
    }

    @Test
    public void allRowFlipsEveryCategoryAndACategoryRowClearsTheAllBit() {
        MyApp app = MyApp.getInstance();
        // Row 0 stands for all categories: turning it off hides every type, and turning it on
        // shows them again.
        app.toggleLocal(0);
        assertFalse(app.visible(0));
        assertFalse(app.visible(LocationType.HOTEL));
        app.toggleLocal(0);
        assertTrue(app.visible(0));
        assertTrue(app.visible(LocationType.HOTEL));

        // Hiding one category leaves the others shown but clears the all bit, and showing the
        // category again does not restore that bit.
        app.toggleLocal(LocationType.WATERFALL.getValue());
        assertFalse(app.visible(LocationType.WATERFALL));
        assertTrue(app.visible(LocationType.POEM));
        assertFalse(app.visible(0));
        app.toggleLocal(LocationType.WATERFALL.getValue());
        assertTrue(app.visible(LocationType.WATERFALL));
        assertFalse(app.visible(0));
    }

    @Test
    public void aFailedLoadOfTheStopsStillWakesTheCaller() throws Exception {
        MyApp app = MyApp.getInstance();
        // Dropping the Marker table makes the load of stops fail.
        app.openOrCreateDatabase("drummond", Context.MODE_PRIVATE, null).execSQL("DROP TABLE Marker");
        // The load runs on another thread with a 10 second limit, so a caller left waiting ends in
        // a TimeoutException rather than a hung test. The failed load must give an empty list.
        List<?> stops = CompletableFuture.supplyAsync(app::getLocations).get(10, TimeUnit.SECONDS);
        assertTrue(stops.isEmpty());
    }
}
