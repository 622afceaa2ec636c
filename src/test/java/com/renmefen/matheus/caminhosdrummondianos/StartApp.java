/*
 * Runs as a test only to print what the app shows. It launches the app's launcher activity and
 * prints the visible texts of the toolbar and of content_frame. It then prints one line per drawer
 * group with the group's title and child count.
 */
package com.renmefen.matheus.caminhosdrummondianos;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start command (bash app.sh start): launches the app and prints what its first screen shows. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Activity activity = Screens.launch();
        System.out.println("== " + activity.getClass().getSimpleName() + " ==");
        print(activity.findViewById(R.id.toolbar), "toolbar");
        print(activity.findViewById(R.id.content_frame), "screen");
        // Group views are built with a null convertView and the list as parent, which gives each
        // title TextView without expanding the groups.
        ExpandableListView drawer = (ExpandableListView) activity.findViewById(R.id.left_drawer);
        ExpandableListAdapter groups = drawer.getExpandableListAdapter();
        for (int i = 0; i < groups.getGroupCount(); i++) {
            System.out.println("drawer: " + ((TextView) groups.getGroupView(i, false, null, drawer)).getText()
                    + " (" + groups.getChildrenCount(i) + ")");
        }
    }

    /**
     * Walks the view tree depth first and prints a TextView only when it is shown. A hidden group
     * hides all its descendants, so nothing under it is printed.
     */
    private static void print(View view, String where) {
        if (view instanceof TextView && view.isShown()) {
            System.out.println(where + ": " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), where);
            }
        }
    }
}
