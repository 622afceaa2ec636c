/*
 * Checks the first screen after launch. The toolbar must exist, the home screen must show the
 * "História" and "Passeio" texts, and the drawer must have two groups titled "Filtro" and "Poema"
 * with 10 and 45 children.
 */
package com.renmefen.matheus.caminhosdrummondianos.activity;

import android.support.v7.widget.Toolbar;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.renmefen.matheus.caminhosdrummondianos.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.renmefen.matheus.caminhosdrummondianos.Screens.launch;
import static com.renmefen.matheus.caminhosdrummondianos.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launcherShowsToolbarHomeButtonsAndDrawerGroups() throws Exception {
        MainActivity activity = launch();

        assertTrue(activity.findViewById(R.id.toolbar) instanceof Toolbar);
        // withText matches only shown views, so these checks also prove that content_frame is
        // displaying the home screen.
        assertNotNull(withText(activity.findViewById(R.id.content_frame), "História"));
        assertNotNull(withText(activity.findViewById(R.id.content_frame), "Passeio"));

        // Group views are built with null parents and convertViews, so the titles can be read
        // without opening the drawer.
        ExpandableListAdapter drawer = ((ExpandableListView) activity.findViewById(R.id.left_drawer)).getExpandableListAdapter();
        assertEquals(2, drawer.getGroupCount());
        assertEquals("Filtro", ((TextView) drawer.getGroupView(0, false, null, null)).getText().toString());
        assertEquals("Poema", ((TextView) drawer.getGroupView(1, false, null, null)).getText().toString());
        assertEquals(10, drawer.getChildrenCount(0));
        // One child per poem; the same 45 appears as the spinner count in the map tests.
        assertEquals(45, drawer.getChildrenCount(1));
    }
}
