package com.renmefen.matheus.caminhosdrummondianos.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renmefen.matheus.caminhosdrummondianos.R;

/**
 * A short text on the poem plaques, opened from the home screen.
 */
public class HistoryFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached here: the fragment manager adds the returned view to the container.
        return inflater.inflate(R.layout.history, container, false);
    }
}
