/*
 * Checks the drawer's filter rows against the "Banho" marker on the tour map. It opens the tour
 * and the drawer and expands the filter group, then taps rows 1 and 0 while watching the marker's
 * visibility. Row 1 hides the marker and then shows it again. After a third tap on row 1, one tap
 * on row 0 leaves the marker visible and a second tap hides it. Finally MyApp.onCreate() rereads
 * the stored state, and POEM locations must still be reported hidden, which shows the mask was
 * saved.
 */
package com.renmefen.matheus.caminhosdrummondianos.drawer;

import android.support.v4.view.GravityCompat;
import android.view.View;
import android.widget.ExpandableListView;

import com.renmefen.matheus.caminhosdrummondianos.R;
import com.renmefen.matheus.caminhosdrummondianos.activity.MainActivity;
import com.renmefen.matheus.caminhosdrummondianos.tour.LocationType;
import com.renmefen.matheus.caminhosdrummondianos.utils.MyApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.renmefen.matheus.caminhosdrummondianos.Screens.click;
import static com.renmefen.matheus.caminhosdrummondianos.Screens.idle;
import static com.renmefen.matheus.caminhosdrummondianos.Screens.launch;
import static com.renmefen.matheus.caminhosdrummondianos.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class LeftDrawerTest {

    @Test
    public void filterRowsShowAndHideTheMarkersAndTheMaskIsRemembered() throws Exception {
        MainActivity activity = launch();
        click(activity, "Passeio");
        ((LeftDrawer) activity.findViewById(R.id.drawer)).openDrawer(GravityCompat.START);
        ExpandableListView drawer = (ExpandableListView) activity.findViewById(R.id.left_drawer);
        // Group 0 must be expanded so its child rows have flat list positions.
        drawer.expandGroup(0);
        // The marker is found once and kept, so the later checks see the same view changing
        // visibility.
        View marker = withText(activity.findViewById(R.id.tourMap), "Banho");

        tapFilter(drawer, 1);
        assertEquals(View.GONE, marker.getVisibility());
        tapFilter(drawer, 1);
        assertEquals(View.VISIBLE, marker.getVisibility());
        tapFilter(drawer, 1);
        tapFilter(drawer, 0);
        assertEquals(View.VISIBLE, marker.getVisibility());
        tapFilter(drawer, 0);
        assertEquals(View.GONE, marker.getVisibility());

        // onCreate runs again on the same app object to reload the stored state without a real
        // restart.
        MyApp.getInstance().onCreate();
        assertFalse(MyApp.getInstance().visible(LocationType.POEM));
    }

    private static void tapFilter(ExpandableListView drawer, int row) {
        // The child position is packed, then converted to the flat position the list uses, which
        // counts group headers too. With only group 0 expanded, child row r sits at flat position
        // r + 1.
        int position = drawer.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, row));
        // performItemClick runs the list's own click handling with a freshly built row view, as a
        // real tap on that row would.
        drawer.performItemClick(drawer.getAdapter().getView(position, null, drawer), position, 0);
        idle();
    }
}
