/*
 * Sets up the start screen. On creation it inflates the layout, initialises the drawer and the
 * cloud database, installs the toolbar as the action bar, and puts the home fragment into
 * content_frame. Most toolbar menu items swap content_frame for another fragment and push that
 * swap onto the back stack, so Back returns to the previous screen. The settings item starts a
 * separate activity instead.
 */
package com.renmefen.matheus.caminhosdrummondianos.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.renmefen.matheus.caminhosdrummondianos.R;
import com.renmefen.matheus.caminhosdrummondianos.cloud.FirebaseDatabase;
import com.renmefen.matheus.caminhosdrummondianos.drawer.LeftDrawer;
import com.renmefen.matheus.caminhosdrummondianos.fragment.AboutFragment;
import com.renmefen.matheus.caminhosdrummondianos.fragment.HomeFragment;
import com.renmefen.matheus.caminhosdrummondianos.fragment.PoemListFragment;

/**
 * The start screen: the drawer with filters and poems, the toolbar and its menu, and the home
 * screen in content_frame.
 */
public class MainActivity extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_activity);
		((LeftDrawer) findViewById(R.id.drawer)).init();
		FirebaseDatabase.init(this);

		setSupportActionBar(findViewById(R.id.toolbar));
		// Only on a fresh start. After recreation the fragment manager restores whatever screen
		// was showing, and replacing it here would throw that screen away.
		if (savedInstanceState == null) {
			// This is not added to the back stack, so Back from the home screen leaves the
			// activity.
			getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new HomeFragment()).commit();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.action_poems:
				show(new PoemListFragment());
				return true;
			case R.id.action_about:
				show(new AboutFragment());
				return true;
			case R.id.action_settings:
				startActivity(new Intent(this, ConfigurationActivity.class));
				return true;
		}
		// Ids not handled above go to the superclass.
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Shared by the poems and about items. addToBackStack(null) lets one Back undo one
	 * replacement, so home, then about, then Back shows home again.
	 */
	private void show(Fragment fragment) {
		getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment)
				.addToBackStack(null).commit();
	}
}
