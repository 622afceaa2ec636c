/*
 * Displays the Google Play services open-source license text in a text view on a license screen.
 */
package com.renmefen.matheus.caminhosdrummondianos.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renmefen.matheus.caminhosdrummondianos.R;
import com.google.android.gms.common.GooglePlayServicesUtil;

public class LicenseFragment extends Fragment {
    private static final String TAG = LicenseFragment.class.getSimpleName();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView");
        View rootView = inflater.inflate(R.layout.license, container, false);

        TextView textView = rootView.findViewById(R.id.textView);
        // The license text is fetched with the hosting activity as context each time the view is
        // created. Prepending the empty string turns the returned value into a String for setText.
        textView.setText("" + GooglePlayServicesUtil.getOpenSourceSoftwareLicenseInfo(getActivity()));
        return rootView;
    }
}
