/*
 * Drives the app's playback service under Robolectric and checks the player state that user
 * controls and system events lead to. Setup takes the init intent the app started and builds the
 * service from it. It also gives every recording a 100 ms duration with no preparation delay, so
 * playback ends by itself. Intents that activities or receivers start are not delivered on their
 * own; deliverStartedCommands forwards them to this one service instance. The player is driven
 * from the service's thread, so checks poll through awaitPlayer or await rather than reading the
 * state once.
 */
package com.renmefen.matheus.caminhosdrummondianos.service;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.widget.Switch;

import com.renmefen.matheus.caminhosdrummondianos.R;
import com.renmefen.matheus.caminhosdrummondianos.activity.ConfigurationActivity;
import com.renmefen.matheus.caminhosdrummondianos.activity.MainActivity;
import com.renmefen.matheus.caminhosdrummondianos.activity.PoemActivity;
import com.renmefen.matheus.caminhosdrummondianos.utils.MyApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.util.DataSource;


import static com.renmefen.matheus.caminhosdrummondianos.Screens.await;
import static com.renmefen.matheus.caminhosdrummondianos.Screens.click;
import static com.renmefen.matheus.caminhosdrummondianos.Screens.idle;
import static com.renmefen.matheus.caminhosdrummondianos.Screens.launch;
import static com.renmefen.matheus.caminhosdrummondianos.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MediaPlayerServiceTest {
    private MyApp app;
    private MediaPlayerService service;

    /** Runs the service from the ACTION_INIT intent that the app starts. */
    @Before
    public void startTheAppsService() {
        // Every data source reports a 100 ms duration and prepares at once, which lets the last
        // click of the first test play through to completion.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        // A descriptor source is keyed by its offset alone. The source the service set and the one
        // awaitPlayer opens afresh therefore compare equal, even though their FileDescriptor
        // objects differ.
        DataSource.setFileDescriptorTransform((fd, offset) -> "song@" + offset);
        app = MyApp.getInstance();
        Intent init = shadowOf(app).getNextStartedService();
        assertEquals(MediaPlayerService.ACTION_INIT, init.getAction());
        // Start id 1 goes to the init intent; later commands use 2 or 3.
        service = Robolectric.buildService(MediaPlayerService.class, init).create().startCommand(0, 1).get();
    }

    @Test
    public void theCurrentPoemsRecordingPlaysPausesAndTheControlTurnsBackWhenItEnds() throws Exception {
        // The init intent leaves the first poem prepared before any control is touched.
        awaitPlayer(State.PREPARED, 1);
        PoemActivity poem = Robolectric.buildActivity(PoemActivity.class).setup().get();
        idle();
        click(poem, "Tocar");
        deliverStartedCommands();
        awaitPlayer(State.STARTED, 1);
        click(poem, "Pausar");
        deliverStartedCommands();
        awaitPlayer(State.PAUSED, 1);

        // Resuming from pause plays the rest of the 100 ms recording. The label turning back to
        // "Tocar" is the sign that completion reached the activity.
        click(poem, "Tocar");
        deliverStartedCommands();
        await(() -> withText(poem.getWindow().getDecorView(), "Tocar") != null);
        assertEquals(State.PLAYBACK_COMPLETED, shadowOf(service.mediaPlayer).getState());
    }

    @Test
    public void aPoemChangePreparesThatPoemAndAnUnknownIdLeavesThePlayerAsItWas() throws Exception {
        awaitPlayer(State.PREPARED, 1);
        app.setCurrentPoem(7);
        // awaitPlayer formats 7 as song/poema07.wav, the recording expected after the change.
        awaitPlayer(State.PREPARED, 7);

        // Id 99 has no recording, yet the start that follows still plays poem 7, so the failed
        // prepare must leave the loaded source in place.
        service.onStartCommand(new Intent(MediaPlayerService.ACTION_PREPARE).putExtra("_ID", 99), 0, 2);
        service.onStartCommand(new Intent(MediaPlayerService.ACTION_START), 0, 3);
        awaitPlayer(State.STARTED, 7);
    }

    @Test
    public void unpluggingTheHeadphonesPausesThePlayer() throws Exception {
        awaitPlayer(State.PREPARED, 1);
        service.onStartCommand(new Intent(MediaPlayerService.ACTION_START), 0, 2);
        awaitPlayer(State.STARTED, 1);

        // Setting the package limits the broadcast to the app's own receivers. idle runs them on
        // the main looper, and the service intents they start are forwarded next.
        app.sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY).setPackage(app.getPackageName()));
        idle();
        deliverStartedCommands();
        awaitPlayer(State.PAUSED, 1);
    }

    @Test
    public void theSoundSwitchShowsTheSettingAndMutesOrUnmutesThePlayer() throws Exception {
        // The setting is stored as false and onCreate runs again so the app reads it. The services
        // that rerun starts are cleared, so only the switch's intents are forwarded below.
        app.setSound(false);
        app.onCreate();
        shadowOf(app).clearStartedServices();
        MainActivity main = launch();
        shadowOf(main).clickMenuItem(R.id.action_settings);
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals(ConfigurationActivity.class.getName(), settings.getComponent().getClassName());
        ConfigurationActivity activity = Robolectric.buildActivity(ConfigurationActivity.class, settings).setup().get();
        idle();
        Switch sound = (Switch) activity.findViewById(R.id.audioSwitch);
        // The switch mirrors the stored false.
        assertFalse(sound.isChecked());

        // The first click turns sound on and raises the volume to 1; the second mutes it back to
        // 0.
        sound.performClick();
        deliverStartedCommands();
        await(() -> shadowOf(service.mediaPlayer).getLeftVolume() == 1);
        sound.performClick();
        deliverStartedCommands();
        await(() -> shadowOf(service.mediaPlayer).getLeftVolume() == 0);
        // The default of true means this passes only if false was actually written.
        assertFalse(app.getSharedPreferences(MyApp.PREFS_NAME, Context.MODE_PRIVATE).getBoolean("Sound", true));
    }

    /**
     * Drains every intent started through startService since the last call and hands each one to
     * the service in order, each with start id 2.
     */
    private void deliverStartedCommands() {
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            service.onStartCommand(intent, 0, 2);
        }
    }

    /** Waits for the service's thread to bring the player to that state, holding that poem's recording. */
    private void awaitPlayer(State state, int poem) throws Exception {
        // Poem 1 opens song/poema01.wav. Only the key built from the descriptor is compared, so it
        // can be closed at once.
        AssetFileDescriptor song = app.getAssets().openFd(String.format("song/poema%02d.wav", poem));
        DataSource expected = DataSource.toDataSource(song.getFileDescriptor(), song.getStartOffset(), song.getLength());
        song.close();
        // State and source must match together, so a player in the right state on the wrong poem
        // keeps the wait going.
        await(() -> shadowOf(service.mediaPlayer).getState() == state
                && expected.equals(shadowOf(service.mediaPlayer).getDataSource()));
    }
}
