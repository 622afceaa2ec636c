/*
 * Screen that shows the configuration fragment below a toolbar with an up arrow. Pressing the up
 * arrow closes the activity.
 */
package com.renmefen.matheus.caminhosdrummondianos.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.renmefen.matheus.caminhosdrummondianos.R;
import com.renmefen.matheus.caminhosdrummondianos.fragment.ConfigurationFragment;

/**
 * Configuration
 *
 */
public class ConfigurationActivity extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.action_bar_activity);

		// Replace removes whatever already sits in content_frame, so a recreated activity ends up
		// with one configuration fragment, not two.
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		Fragment frag = new ConfigurationFragment();
		ft.replace(R.id.content_frame, frag);
		ft.commit();

		Toolbar myToolbar = findViewById(R.id.toolbar);
		setSupportActionBar(myToolbar);
		// getSupportActionBar is checked because it can return null, and the up arrow can only be
		// enabled on a real action bar.
		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			// android.R.id.home is the up arrow enabled in onCreate; any other item falls through
			// to the superclass.
			case android.R.id.home:
				finish();
				return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
