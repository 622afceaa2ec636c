/*
 * Presents the start screen with two buttons, one leading to the history screen and one to the map
 * tour. Each listener creates its destination fragment and replaces this fragment inside the same
 * container. The transaction is added to the back stack, so back returns to the start screen.
 */
package com.renmefen.matheus.caminhosdrummondianos.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.renmefen.matheus.caminhosdrummondianos.R;

public class HomeFragment extends Fragment {

    private static final String TAG = HomeFragment.class.getSimpleName();

    /**
     * Android recreates fragments through a public no-argument constructor, for example after a
     * configuration change, so this one must stay.
     */
    public HomeFragment() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView");


        View layout = inflater.inflate(R.layout.home_screen, container, false);
        Button historyButton = layout.findViewById(R.id.history_button);
        historyButton.setOnClickListener(new OnHistoryClickListener());
        Button tourButton = layout.findViewById(R.id.tour_button);
        tourButton.setOnClickListener(new OnTourClickListener());


        return layout;
    }


    private class OnHistoryClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            Log.d(TAG, OnHistoryClickListener.class.getSimpleName() + ".onClick");


            // The transaction uses the manager that holds this fragment. Replacing with this
            // fragment's own container id removes the home screen and shows history in its place.
            FragmentTransaction transaction = HomeFragment.this.getFragmentManager().beginTransaction();
            Fragment fragment = new HistoryFragment();
            transaction.replace(HomeFragment.this.getId(), fragment);
            transaction.addToBackStack(null);
            transaction.commit();

        }
    }

    private class OnTourClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            Log.d(TAG, OnTourClickListener.class.getSimpleName() + ".onClick");

            FragmentTransaction transaction = HomeFragment.this.getFragmentManager().beginTransaction();
            // Same flow as the history button, but the destination is the map fragment.
            Fragment fragment = new MapFragment();
            transaction.replace(HomeFragment.this.getId(), fragment);
            transaction.addToBackStack(null);
            transaction.commit();
        }
    }

}
