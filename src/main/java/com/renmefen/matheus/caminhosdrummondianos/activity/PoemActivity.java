/*
 * Shows the current poem in a PoemFragment and adds a plain Button to the toolbar that toggles
 * playback on the app-wide MyApp player. The button's label is reread from MyApp.isPlaying() on
 * creation, after each click and on each completion callback. The activity registers as a
 * completion listener in onCreate and unregisters in onDestroy, pairing the two.
 */
package com.renmefen.matheus.caminhosdrummondianos.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import com.renmefen.matheus.caminhosdrummondianos.R;
import com.renmefen.matheus.caminhosdrummondianos.fragment.PoemFragment;
import com.renmefen.matheus.caminhosdrummondianos.utils.MyApp;

/**
 * The current poem's text, with a play/pause control for its recording in the toolbar.
 */
public class PoemActivity extends AppCompatActivity implements MyApp.OnPlayerCompletionListener {

	private Button playButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.action_bar_activity);
		// There is no savedInstanceState check here, so on recreation the restored fragment is
		// replaced by a new PoemFragment.
		getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new PoemFragment()).commit();

		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		// Shows the up arrow; its clicks arrive as android.R.id.home in onOptionsItemSelected.
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		playButton = new Button(this);
		playButton.setOnClickListener(new OnPlayClickListener());
		toolbar.addView(playButton);
		// Registered before the first showPlaying, so the label starts correct and later
		// completions refresh it.
		MyApp.getInstance().addOnPlayerCompletionListener(this);
		showPlaying();
	}

	@Override
	protected void onDestroy() {
		MyApp.getInstance().removeOnPlayerCompletionListener(this);
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			// Up just finishes, returning to whatever started this activity.
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPlayerCompletion() {
		showPlaying();
	}

	private void showPlaying() {
		// The label names the action a click would take: pause while playing, play otherwise.
		playButton.setText(MyApp.getInstance().isPlaying() ? R.string.pause : R.string.play);
	}

	class OnPlayClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Toggles the player, then rereads the state rather than assuming the toggle took
			// effect.
			MyApp.getInstance().setPlaying(!MyApp.getInstance().isPlaying());
			showPlaying();
		}
	}
}
