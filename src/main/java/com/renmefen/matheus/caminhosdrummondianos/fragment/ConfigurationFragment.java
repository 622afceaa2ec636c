/*
 * Builds the settings screen, where an audio switch shows and edits the sound flag kept on MyApp's
 * shared instance.
 */
package com.renmefen.matheus.caminhosdrummondianos.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;

import com.renmefen.matheus.caminhosdrummondianos.R;
import com.renmefen.matheus.caminhosdrummondianos.utils.MyApp;

public class ConfigurationFragment extends Fragment{

    private final static String TAG = ConfigurationFragment.class.getSimpleName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView");
        View rootView = inflater.inflate(R.layout.configurations, container, false);

        Switch audioSwitch = rootView.findViewById(R.id.audioSwitch);
        audioSwitch.setOnClickListener(new OnSwitchClickListener());
        // setChecked does not fire an OnClickListener, so loading the stored value here writes
        // nothing back to MyApp.
        audioSwitch.setChecked(MyApp.getInstance().getSound());

        rootView.findViewById(R.id.filterTextView).setOnClickListener(new OnFilterClickListener());

        return rootView;
    }

    class OnFilterClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
        }
    }


    /**
     * Only user taps reach this listener, which keeps the stored sound setting in step with what
     * the user last chose.
     */
    class OnSwitchClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // A Switch toggles its state before calling click listeners, so isChecked is already
            // the new value; tapping an off switch stores true.
            if (((Switch) view).isChecked()) {
                MyApp.getInstance().setSound(true);
            } else {
                MyApp.getInstance().setSound(false);
            }
        }
    }
}
