/*
 * Lists every poem with its marker's name and location, and sets MyApp's current poem when a row
 * is clicked. onCreateView attaches an empty PoemAdapter and starts a background query. The
 * query's result adds one inflated row per poem, and each row's view ID is set to that poem's _ID,
 * which onItemClick then hands to MyApp. As a registered poem-change listener, the fragment keeps
 * the current poem's row in mCurrentView, assuming poem ID n sits at adapter position n - 1.
 */
package com.renmefen.matheus.caminhosdrummondianos.fragment;

import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.renmefen.matheus.caminhosdrummondianos.R;
import com.renmefen.matheus.caminhosdrummondianos.adapter.PoemAdapter;
import com.renmefen.matheus.caminhosdrummondianos.provider.BoardTable;
import com.renmefen.matheus.caminhosdrummondianos.utils.MyApp;
import com.renmefen.matheus.caminhosdrummondianos.utils.OnPoemChangeListener;

public class PoemListFragment extends Fragment implements OnPoemChangeListener, AdapterView.OnItemClickListener {

    private static String TAG = "PoemListFragment";
    /**
     * Row view of the current poem, set after loading and on every onPoemChange.
     */
    private View mCurrentView;
    private PoemAdapter mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView");
        View view = inflater.inflate(R.layout.poem_list_layout, container, false);

        MyApp app = (MyApp) getActivity().getApplication();

        ListView listView = view.findViewById(R.id.listView);

        // Registered here and removed in onDestroy rather than onDestroyView.
        app.addOnPoemChangeListener(this);

        mAdapter = new PoemAdapter(getActivity());
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(this);

        new QueryTask().execute();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MyApp app = (MyApp) getActivity().getApplication();
        app.removeOnPoemChangeListener(this);
    }

    /**
     * Dispatch onClick event and set current path to show
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Log.d(TAG, "onItemClick(" + view.getId() + ")");
        MyApp app = (MyApp) getActivity().getApplication();
        // The view ID is the poem _ID set when the row was built, not the list position; position
        // and id are not used.
        app.setCurrentPoem(view.getId());
    }

    @Override
    public void onPoemChange(int poemID) {
        Log.d(TAG, "onPoemChange(" + poemID + ")");
        // Poem IDs start at 1 and adapter positions at 0, so poem 3 maps to item 2.
        mCurrentView = (View) mAdapter.getItem(poemID - 1);
    }

    private class QueryTask extends AsyncTask<Void, Void, Cursor> {
        @Override
        protected Cursor doInBackground(Void... params) {
            MyApp app = MyApp.getInstance();
            // No filter on poem ID: one row per poem that has a matching marker, in whatever order
            // SQLite returns them.
            return app.getDatabase().rawQuery("SELECT P._ID, M.NAME, M.LOCATION FROM Marker as M, Poem as P WHERE M._ID == P.MARKER", null);
        }

        @Override
        protected void onPostExecute(Cursor cursor) {
            MyApp app = MyApp.getInstance();
            Log.d(TAG, "onPostExecute");

            // A fragment detached meanwhile (e.g. by a rotation) has no activity to build rows with.
            if (cursor != null && getActivity() != null) {
                while (cursor.moveToNext()) {
                    Integer ID = cursor.getInt(cursor.getColumnIndexOrThrow(BoardTable._ID));
                    String poem = cursor.getString(cursor.getColumnIndexOrThrow(BoardTable.NAME));
                    String location = cursor.getString(cursor.getColumnIndexOrThrow(BoardTable.LOCATION));
                    View child = getActivity().getLayoutInflater().inflate(R.layout.poem_list_item_layout, null);
                    TextView textViewPoem = child.findViewById(R.id.textViewPoem);
                    TextView textViewLocation = child.findViewById(R.id.textViewLocation);
                    textViewPoem.setText(ID + ": " + poem);
                    textViewLocation.setText(location);
                    // Tags the row with its poem ID so onItemClick can read it back.
                    child.setId(ID);
                    mAdapter.addView(child);
                }
                // Defaults to the first row, then onPoemChange replaces it with the current poem's
                // row.
                mCurrentView = (View) mAdapter.getItem(0);
                PoemListFragment.this.onPoemChange(app.getCurrentPoem());
                // Called once, after all rows are added, so the list redraws with the full set.
                mAdapter.notifyDataSetChanged();
            }
            // Closed even when the fragment was detached and no rows were added.
            if (cursor != null) cursor.close();
        }
    }
}
