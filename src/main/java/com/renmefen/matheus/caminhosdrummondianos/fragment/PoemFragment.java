/*
 * Shows one poem: a background query finds the poem's asset file name and its marker's name, and
 * the result fills a title view and a body view. The first poem shown is MyApp's current poem,
 * read when the view is created. After that, each onPoemChange callback starts a new query for the
 * given ID. The fragment registers with MyApp as a poem-change listener in onViewCreated and
 * unregisters in onDestroy. Both view fields are bound before the listener is registered or the
 * first query starts.
 */
package com.renmefen.matheus.caminhosdrummondianos.fragment;

import android.database.Cursor;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renmefen.matheus.caminhosdrummondianos.R;
import com.renmefen.matheus.caminhosdrummondianos.provider.BoardTable;
import com.renmefen.matheus.caminhosdrummondianos.utils.MyApp;
import com.renmefen.matheus.caminhosdrummondianos.utils.OnPoemChangeListener;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class PoemFragment extends Fragment implements OnPoemChangeListener {

    private static final String TAG = "PoemFragment";

    private TextView textPoemTitle;
    private TextView textPoemBody;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView");
        return inflater.inflate(R.layout.poem_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.d(TAG, "onViewCreated");
        // Read before the listener is registered and used only for the first query at the end of
        // this method.
        Integer poemId = MyApp.getInstance().getCurrentPoem();

        // Body and title get different fonts from the assets folder, so both views must be found
        // before either typeface is applied.
        Typeface typeFace = Typeface.createFromAsset(getActivity().getAssets(),"fonts/DancingScript-Regular.ttf");
        textPoemTitle = view.findViewById(R.id.textViewTitle);
        textPoemBody = view.findViewById(R.id.textViewBody);
        textPoemBody.setTypeface(typeFace);
        typeFace = Typeface.createFromAsset(getActivity().getAssets(),"fonts/ComingSoon.ttf");
        textPoemTitle.setTypeface(typeFace);
        textPoemTitle.setGravity(Gravity.CENTER);

        // From here on MyApp may call onPoemChange, which needs textPoemTitle and textPoemBody
        // already bound above.
        MyApp.getInstance().addOnPoemChangeListener(this);

        new QueryTask().execute(poemId);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume");
    }

    @Override
    public void onDestroyView() {
        Log.d(TAG, "onDestroyView");
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy");
        MyApp app = (MyApp) getActivity().getApplication();
        app.removeOnPoemChangeListener(this);
    }

    @Override
    public void onPoemChange(int poemID) {
        // Runs the same lookup as the first load, now for the ID passed in the callback.
        new QueryTask().execute(poemID);
    }

    /**
     * Looks up one poem by ID off the main thread, then on the main thread loads its text file and
     * fills both views.
     */
    private class QueryTask extends AsyncTask<Integer, Void, Cursor> {
        @Override
        protected Cursor doInBackground(Integer... poemID) {
            // The application, unlike getActivity(), is still there if the fragment was detached.
            MyApp app = MyApp.getInstance();
            // Joins each poem to its marker through P.MARKER; the single ? is bound to the first
            // ID given to execute, so only rows for that poem come back.
            return app.getDatabase().rawQuery("SELECT P._ID, P.POEM, M.NAME FROM Marker as M, Poem as P WHERE M._ID == P.MARKER AND P._ID == ?"
                    , new String[]{poemID[0].toString()});
        }

        @Override
        protected void onPostExecute(Cursor cursor) {
            Log.d(TAG, "onPostExecute");

            if (cursor != null) {
                // Moves to the first result row; only that row is read.
                cursor.moveToNext();
                String fileName = cursor.getString(cursor.getColumnIndexOrThrow(BoardTable.POEM));
                String title = cursor.getString(cursor.getColumnIndexOrThrow(BoardTable.NAME));
                // Read poem file from assets folder
                // P.POEM holds a file name relative to the "poem/" assets folder. The stream and
                // reader are closed whether reading succeeds or fails.
                try (InputStream ins = MyApp.getInstance().getAssets().open("poem/" + fileName);
                     BufferedReader reader = new BufferedReader(new InputStreamReader(ins))) {
                    String line;
                    // The title is set only after the asset opened, since a failed open jumps
                    // straight to the catch.
                    textPoemTitle.setText("" + title);
                    StringBuilder builder = new StringBuilder();
                    while ((line = reader.readLine()) != null) {
                        // readLine strips line terminators, so each line gets \n back and the body
                        // ends with one trailing newline.
                        builder.append(line).append("\n");
                    }
                    textPoemBody.setText(builder.toString());
                } catch (IOException e) {
                    e.printStackTrace();
                    // The title already names the new poem, so the old poem's text is not left.
                    textPoemBody.setText(R.string.PoemFragmentError);
                }
                // Reached after both the success and the IOException paths of the try.
                cursor.close();
            } else {
                // A null cursor puts the error string in both views, not just the body.
                textPoemTitle.setText(R.string.PoemFragmentError);
                textPoemBody.setText(R.string.PoemFragmentError);
            }
        }
    }
}
