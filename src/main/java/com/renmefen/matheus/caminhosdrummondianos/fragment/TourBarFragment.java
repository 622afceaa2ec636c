/*
 * A tour bar with previous and next buttons and a spinner of all poems, kept in step with MyApp's
 * current poem in both directions. The spinner is filled from MyApp's poem locations, sorted, and
 * placed at the current poem minus one. Choosing a poem in the spinner sets the current poem, and
 * a poem change coming from elsewhere moves the spinner. The poemUpdating flag stops a change that
 * began at the spinner from being pushed back into it.
 */
package com.renmefen.matheus.caminhosdrummondianos.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;

import com.renmefen.matheus.caminhosdrummondianos.R;
import com.renmefen.matheus.caminhosdrummondianos.adapter.PoemSpinnerAdapter;
import com.renmefen.matheus.caminhosdrummondianos.utils.MyApp;
import com.renmefen.matheus.caminhosdrummondianos.utils.OnPoemChangeListener;
import com.renmefen.matheus.caminhosdrummondianos.utils.Poem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TourBarFragment extends Fragment implements OnPoemChangeListener {

    private static final String TAG = TourBarFragment.class.getSimpleName();

    private Spinner spinner;
    /**
     * True only while onItemSelected is inside setCurrentPoem; both onItemSelected and
     * onPoemChange do nothing while it is set.
     */
    private boolean poemUpdating = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        Log.d(TAG, "onCreateView");

        View view = inflater.inflate(R.layout.tour_bar, container, false);

        List<Poem> poems = new ArrayList<>(MyApp.getInstance().getPoemLocations().values());
        // Sorted by Poem's compareTo; the setSelection calls assume this puts poem n at position n
        // - 1, for example poem 4 at position 3.
        Collections.sort(poems);

        view.findViewById(R.id.previousButton).setOnClickListener(new OnPreviousClickListener());
        view.findViewById(R.id.nextButton).setOnClickListener(new OnNextClickListener());
        spinner = view.findViewById(R.id.spinner);
        spinner.setOnItemSelectedListener(new OnPoemSelectedListener());
        spinner.setAdapter(new PoemSpinnerAdapter(poems));
        // Starts on the current poem, so the spinner's first selection event does not reset it.
        spinner.setSelection(MyApp.getInstance().getCurrentPoem() - 1);

        MyApp.getInstance().addOnPoemChangeListener(this);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Registered again by the next onCreateView.
        MyApp.getInstance().removeOnPoemChangeListener(this);
    }

    @Override
    public void onPoemChange(int poemID) {
        if (!poemUpdating) {
            Log.d(TAG, "onPoemChange");
            // Poem IDs are 1-based and spinner positions 0-based.
            spinner.setSelection(poemID - 1);
        }
    }

    class OnPoemSelectedListener implements AdapterView.OnItemSelectedListener {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            if (!poemUpdating) {
                Log.d(TAG, "onItemSelected id(" + id + ")");
                poemUpdating = true;
                // Passes the adapter's item id, not the position, as the poem ID.
                MyApp.getInstance().setCurrentPoem((int)id);
                poemUpdating = false;
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    }

    class OnPreviousClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // MyApp decides which poem becomes current; the spinner follows only if MyApp then
            // calls onPoemChange.
            MyApp.getInstance().setPreviousPoem();
        }
    }

    class OnNextClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // As with previous, the spinner moves only through a later onPoemChange callback.
            MyApp.getInstance().setNextPoem();
        }
    }
}
