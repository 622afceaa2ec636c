/*
 * Shows the about screen and turns taps on its license and developer labels into navigation. Each
 * label gets its own listener, which builds a new fragment and swaps it into the container this
 * fragment occupies. The change goes onto the back stack, so the back button returns here.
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
import android.widget.TextView;

import com.renmefen.matheus.caminhosdrummondianos.R;

public class AboutFragment extends Fragment {
    private static final String TAG = "AboutFragment";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Log.d(TAG, "onCreate");
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView");
        // The container is passed only for layout parameters. attachToRoot is false because the
        // fragment manager adds the returned view itself.
        View layout = inflater.inflate(R.layout.about_screen, container, false);
        TextView licenseTV = layout.findViewById(R.id.licenseTextView);
        licenseTV.setOnClickListener(new onClickLicense());
        TextView developTV = layout.findViewById(R.id.developTextView);
        developTV.setOnClickListener(new onClickDevelop());


        return layout;
    }

    class onClickLicense implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Log.d(TAG, "onClickAbout");
            //mudança de fragmento do aplicativo
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            Fragment fragment = new LicenseFragment();
            // getId() yields the id of the container this fragment was placed in, so the license
            // screen takes its place there.
            transaction.replace(AboutFragment.this.getId(), fragment);
            // Recording the transaction lets back navigation restore the about screen instead of
            // leaving it.
            transaction.addToBackStack(null);
            transaction.commit();
        }
    }

    class onClickDevelop implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Log.d(TAG, "onClickAbout");
            //mudança de fragmento do aplicativo
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            Fragment fragment = new DevelopersFragment();
            transaction.replace(AboutFragment.this.getId(), fragment);
            transaction.addToBackStack(null);
            transaction.commit();
        }
    }


}
