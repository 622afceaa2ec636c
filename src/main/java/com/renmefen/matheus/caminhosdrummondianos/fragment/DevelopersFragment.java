/*
 * Inflates the developers layout and wires its contact button to MyApp.sendEmail(), which does the
 * actual sending. The fragment keeps no state of its own.
 */
package com.renmefen.matheus.caminhosdrummondianos.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renmefen.matheus.caminhosdrummondianos.R;
import com.renmefen.matheus.caminhosdrummondianos.utils.MyApp;

/**
 * Who made the app, with a control that sends the contact e-mail.
 */
public class DevelopersFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.developers, container, false);
        // The listener is set on each view creation because a fragment's view is rebuilt, for
        // example when it returns from the back stack.
        layout.findViewById(R.id.contactButton).setOnClickListener(new OnContactClickListener());
        return layout;
    }

    class OnContactClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            MyApp.getInstance().sendEmail();
        }
    }
}
