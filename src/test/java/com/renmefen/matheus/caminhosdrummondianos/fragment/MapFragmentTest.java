/*
 * Tests the tour map screen, which each test reaches by launching MainActivity and clicking
 * "Passeio". Markers appear as TextViews inside tourMap, so withText finds them by stop name. The
 * tests check that the remembered poem is restored from shared preferences. They check that every
 * way of choosing a poem (marker, spinner, next and previous, drawer row, poem list) moves the
 * camera, the highlight, the spinner and the Street View page together and saves the choice. They
 * also check that rows carry their poem's id, that closing the info window hides the bottom bar,
 * and that tapping the page opens Street View only when some app can handle it.
 */
package com.renmefen.matheus.caminhosdrummondianos.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ListAdapter;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.webkit.WebView;
import android.widget.Spinner;
import android.widget.TextView;

import com.renmefen.matheus.caminhosdrummondianos.R;
import com.renmefen.matheus.caminhosdrummondianos.activity.MainActivity;
import com.renmefen.matheus.caminhosdrummondianos.tour.Location;
import com.renmefen.matheus.caminhosdrummondianos.utils.MyApp;
import com.renmefen.matheus.caminhosdrummondianos.utils.Poem;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.renmefen.matheus.caminhosdrummondianos.Screens.click;
import static com.renmefen.matheus.caminhosdrummondianos.Screens.idle;
import static com.renmefen.matheus.caminhosdrummondianos.Screens.launch;
import static com.renmefen.matheus.caminhosdrummondianos.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MapFragmentTest {

    @Test
    public void tourShowsStopsOnRememberedPoemAndBackReturnsHome() throws Exception {
        MyApp app = MyApp.getInstance();
        // The saved poem is written and onCreate is rerun before launch, so the app starts as if
        // it had last been left on poem 7. commit() finishes the write before onCreate reads it.
        app.getSharedPreferences(MyApp.PREFS_NAME, Context.MODE_PRIVATE).edit().putInt("CurrentPoem", 7).commit();
        app.onCreate();
        MainActivity activity = launch();
        click(activity, "Passeio");

        TextView marker = withText(activity.findViewById(R.id.tourMap), "Coqueiro de Batistinha");
        assertNotNull(marker);
        assertNotNull(withText(activity.findViewById(R.id.tourMap), "Memorial Carlos Drummond de Andrade"));
        Spinner spinner = (Spinner) activity.findViewById(R.id.spinner);
        assertEquals(45, spinner.getCount());
        // This holds because the spinner's item id is the poem id. Position 6 holds poem 7, since
        // position i holds poem i + 1.
        assertEquals(7, spinner.getSelectedItemId());
        assertEquals(7, app.getCurrentPoem());
        assertOnPoem(activity, 7);

        // The tour was pushed on the back stack, so Back restores the home screen with its
        // "Passeio" text.
        activity.onBackPressed();
        assertNotNull(withText(activity.findViewById(R.id.content_frame), "Passeio"));
    }

    @Test
    public void everyRouteChoosesThePoemAndTheTourFollows() throws Exception {
        MainActivity activity = launch();
        click(activity, "Passeio");

        click(activity, "Banho");
        // Clicking the marker's text selects "Banho", which is poem 3.
        assertOnPoem(activity, 3);
        ((Spinner) activity.findViewById(R.id.spinner)).setSelection(9);
        idle();
        assertOnPoem(activity, 10);
        click(activity, "Próximo");
        // Starting from poem 10, "Próximo" gives 11, and the two "Anterior" taps below give 10 and
        // then 9.
        assertOnPoem(activity, 11);
        click(activity, "Anterior");
        click(activity, "Anterior");
        assertOnPoem(activity, 9);

        ExpandableListView drawer = (ExpandableListView) activity.findViewById(R.id.left_drawer);
        drawer.expandGroup(1);
        // Child 19 of the poem group is poem 20. Clicking the row view itself, not going through
        // the list, must be enough to select it.
        drawer.getExpandableListAdapter().getChildView(1, 19, false, null, drawer).performClick();
        idle();
        assertOnPoem(activity, 20);

        shadowOf(activity).clickMenuItem(R.id.action_poems);
        idle();
        ListView list = (ListView) activity.findViewById(R.id.listView);
        // Row 29 of the poem list is poem 30. Back then returns to the tour, which must show the
        // choice made on the other screen.
        list.performItemClick(list.getAdapter().getView(29, null, list), 29, 0);
        activity.onBackPressed();
        idle();
        assertOnPoem(activity, 30);
        // The choice is also saved under "CurrentPoem", the key the first test seeds.
        assertEquals(30, MyApp.getInstance().getSharedPreferences(MyApp.PREFS_NAME, Context.MODE_PRIVATE).getInt("CurrentPoem", 0));
    }

    @Test
    public void markersDrawerRowsAndListRowsCarryTheirPoemsId() throws Exception {
        MainActivity activity = launch();
        click(activity, "Passeio");
        // One click per poem stop. The current poem must become that stop's id, in whatever order
        // values() yields them.
        for (Poem poem : MyApp.getInstance().getPoemLocations().values()) {
            click(activity, poem.getName());
            assertEquals(poem.getId(), MyApp.getInstance().getCurrentPoem());
        }

        ExpandableListAdapter drawer = ((ExpandableListView) activity.findViewById(R.id.left_drawer)).getExpandableListAdapter();
        shadowOf(activity).clickMenuItem(R.id.action_poems);
        idle();
        ListAdapter list = ((ListView) activity.findViewById(R.id.listView)).getAdapter();
        // There are 45 rows both in the drawer's poem group and in the list.
        for (int i = 0; i < 45; i++) {
            assertRowCarriesItsPoemsId(drawer.getChildView(1, i, false, null, null));
            assertRowCarriesItsPoemsId(list.getView(i, null, null));
        }
    }

    private static void assertRowCarriesItsPoemsId(View row) {
        // A row's text is "id: name". For example, "3: Banho" splits into "3" and "Banho", so the
        // row's view id must be 3 and poem 3's name must be Banho.
        String[] text = ((TextView) row.findViewById(R.id.textViewPoem)).getText().toString().split(": ");
        assertEquals(Integer.parseInt(text[0]), row.getId());
        assertEquals(MyApp.getInstance().getPoemLocations().get(row.getId()).getName(), text[1]);
    }

    @Test
    public void infoWindowShowsTheStopAndClosingItHidesBarButtonAndPage() throws Exception {
        MainActivity activity = launch();
        click(activity, "Passeio");
        click(activity, "Banho");
        ViewGroup map = (ViewGroup) activity.findViewById(R.id.tourMap);
        // In this environment the map view's first child holds the map surface at index 0 and the
        // info window at index 1.
        ViewGroup infoWindow = (ViewGroup) ((ViewGroup) map.getChildAt(0)).getChildAt(1);
        assertEquals("Banho", ((TextView) infoWindow.getChildAt(0)).getText().toString());

        ((ViewGroup) map.getChildAt(0)).getChildAt(0).performClick();
        // The map surface is clicked away from any marker, which closes the info window.
        idle();
        // Closing empties the window, and the bar fragment, the history button and the Street View
        // page all go GONE with it.
        assertEquals(0, infoWindow.getChildCount());
        assertEquals(View.GONE, activity.findViewById(R.id.barFragment).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.historyButton).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.webView).getVisibility());
    }

    @Test
    public void tappingStreetViewOpensTheMapsAppOnceAtTheStopOrStaysWithoutIt() throws Exception {
        MainActivity activity = launch();
        click(activity, "Passeio");
        WebView page = (WebView) activity.findViewById(R.id.webView);
        // No app resolves the Street View intent yet, so the tap must start nothing.
        tap(page);
        assertNull(shadowOf(activity).getNextStartedActivity());

        LatLng stop = MyApp.getInstance().getPoem().getPosition();
        // This is the intent the app is expected to send: ACTION_VIEW on a google.streetview URI
        // at the current stop's coordinates, limited to the Maps package.
        Intent streetView = new Intent(Intent.ACTION_VIEW,
                Uri.parse("google.streetview:cbll=" + stop.latitude + "," + stop.longitude)).setPackage("com.google.android.apps.maps");
        ResolveInfo maps = new ResolveInfo();
        maps.activityInfo = new ActivityInfo();
        maps.activityInfo.packageName = "com.google.android.apps.maps";
        maps.activityInfo.name = "StreetView";
        // Registers a resolving activity so the same tap can now be handled.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(streetView, maps);
        tap(page);
        // filterEquals compares action, data, type, package, component and categories, and ignores
        // extras.
        assertTrue(streetView.filterEquals(shadowOf(activity).getNextStartedActivity()));
        // A second null proves that one tap sends exactly one intent.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** One tap: a touch down, a small move and a touch up. */
    private static void tap(View view) {
        // Down, move and up all happen at the same point, so the gesture still counts as a tap.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
        }
    }

    /** The camera, the highlighted marker, the spinner and the Street View page are all on that poem. */
    private static void assertOnPoem(MainActivity activity, int poem) {
        MyApp app = MyApp.getInstance();
        // The app's current poem must match first; the stop is then looked up by that id.
        assertEquals(poem, app.getCurrentPoem());
        Location stop = app.getPoemLocations().get(poem);
        assertEquals(poem, ((Spinner) activity.findViewById(R.id.spinner)).getSelectedItemId());
        // The page last loaded must contain the stop written as "latitude, longitude".
        String page = shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data;
        assertTrue(page, page.contains(stop.getPosition().latitude + ", " + stop.getPosition().longitude));
        TextView marker = withText(activity.findViewById(R.id.tourMap), stop.getName());
        // The highlighted marker's text colour is the azure hue at full saturation and value 0.8.
        assertEquals(Color.HSVToColor(new float[]{BitmapDescriptorFactory.HUE_AZURE, 1, 0.8f}), marker.getCurrentTextColor());
        for (Fragment map : activity.getSupportFragmentManager().getFragments()) {
            // Only the shown map's camera is checked. assertSame requires the stop's own LatLng
            // object, not just an equal one.
            if (map instanceof SupportMapFragment && map.getView().isShown()) {
                ((SupportMapFragment) map).getMapAsync(m -> assertSame(stop.getPosition(), m.getCameraPosition().target));
            }
        }
    }
}
