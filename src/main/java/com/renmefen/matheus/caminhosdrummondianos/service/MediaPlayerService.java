/*
 * Plays the recorded recitation of the current poem and takes playback commands as intents.
 * Commands arrive through onStartCommand, or through onPoemChange when MyApp switches poem.
 * handleIntent turns each command into a Message that carries its action name in a Bundle.
 * ServiceHandler runs those messages one at a time on a background HandlerThread, so a blocking
 * prepare finishes before any START queued after it. ACTION_INIT builds the MediaPlayer and
 * registers the service as a poem-change listener, and onDestroy releases the player and quits the
 * thread's looper.
 */
package com.renmefen.matheus.caminhosdrummondianos.service;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.util.Log;

import com.renmefen.matheus.caminhosdrummondianos.utils.MyApp;
import com.renmefen.matheus.caminhosdrummondianos.utils.OnPoemChangeListener;

import java.io.IOException;

public class MediaPlayerService extends Service implements
        MediaPlayer.OnErrorListener,
        MediaPlayer.OnCompletionListener,
        AudioManager.OnAudioFocusChangeListener,
        OnPoemChangeListener,
        MediaPlayer.OnSeekCompleteListener {

    /**
     * Callers use these as intent actions, and both switch statements compare against the same
     * constants, so callers must use the constants rather than literal strings.
     */
    public static final String ACTION_INIT = "ACTION_INIT";
    public static final String ACTION_STOP = "ACTION_STOP";
    public static final String ACTION_PREPARE = "ACTION_PREPARE";
    public static final String ACTION_START = "ACTION_START";
    public static final String ACTION_PAUSE = "ACTION_PAUSE";
    public static final String ACTION_PREVIOUS = "ACTION_PREVIOUS";
    public static final String ACTION_NEXT = "ACTION_NEXT";
    public static final String ACTION_REWIND = "ACTION_REWIND";
    public static final String ACTION_FAST_FORWARD = "ACTION_FAST_FOWARD";
    public static final String ACTION_MUTE = "MUTE";
    public static final String ACTION_UNMUTE = "UNMUTE";


    /**
     * Bundle key under which every queued message carries its action name.
     */
    private static final String INTENT_ACTION = "ACTION";
    /**
     * Id of the player notification, which onStartCommand cancels when it gets a null intent or
     * action.
     */
    private static final Integer NOTIFICATION_ID = 1;
    private static final String TAG = "MediaPlayerService";

    /**
     * Kept so onDestroy can quit the worker thread; messages still queued at that point are
     * dropped.
     */
    private Looper serviceLooper;
    private ServiceHandler serviceHandler;

    /**
     * Null until ACTION_INIT runs initMediaPlayer, and null again after onDestroy; the handler's
     * commands use it directly, so INIT has to reach the service before them.
     */
    MediaPlayer mediaPlayer = null;

    @Override
    public void onCreate() {
        Log.d(TAG, "onCreate");

        // The background thread keeps asset loading and the blocking prepare() call off the main
        // thread.
        HandlerThread thread = new HandlerThread("ServiceStartArguments",
                Process.THREAD_PRIORITY_BACKGROUND);
        thread.start();

        // Get the HandlerThread's Looper and use it for the Handler
        serviceLooper = thread.getLooper();
        serviceHandler = new ServiceHandler(serviceLooper);
    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.d(TAG, "onBind");
        // Returning null means the service can only be started, not bound.
        return null;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Log.d(TAG, "onError");
        // Returning false tells MediaPlayer the error was not handled, so it goes on to call
        // onCompletion as well.
        return false;
    }

    @Override
    public void onAudioFocusChange(int focus) {
        Log.d(TAG, "onAudioFocusChange");
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        Log.d(TAG, "onCompletion");
        // Reports the end of playback to MyApp, which clears its playing flag and notifies its
        // completion listeners.
        MyApp.getInstance().onPlayerCompletion();
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy");
        MyApp app = (MyApp) getApplication();
        // Unregisters first, so a later setCurrentPoem does not call into a service whose player
        // has been released.
        app.removeOnPoemChangeListener(this);

        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        serviceLooper.quit();
        mediaPlayer = null;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Log.d(TAG, "onUnbind");
        return super.onUnbind(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d(TAG, "onStartCommand");
        // A null intent or action means nothing to do. The player notification is cleared, and
        // START_STICKY asks the system to restart the service.
        if ((intent == null) || (intent.getAction() == null)) {
            String msg = (intent == null) ? "intent" : "action";
            Log.e(TAG, msg + " was null, flags=" + flags + " bits=" + Integer.toBinaryString(flags));

            NotificationManager nm =
                    (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
            nm.cancel(NOTIFICATION_ID);
            return START_STICKY;
        }

        // This only queues work for the handler and returns before the player acts.
        handleIntent(intent);
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onPoemChange(int $poemID) {
        Log.d(TAG, "onPoemChange");
        // MyApp.setCurrentPoem calls this on its own thread. It goes straight to handleIntent
        // instead of startService, and the prepare still runs on the worker thread. The id travels
        // under "_ID", the key handlePrepare reads.
        Intent intent = new Intent(getApplicationContext(), MediaPlayerService.class);
        intent.setAction(ACTION_PREPARE);
        intent.putExtra("_ID", $poemID);
        handleIntent(intent);
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        Log.d(TAG, "onSeekComplete");
        // Every finished seek resumes playback, even if the player was paused before the seek.
        mediaPlayer.start();
    }

    private void initMediaPlayer() {
        Log.d(TAG, "initMediaPlayer");
        // Initialize the media player
        MyApp app = (MyApp) getApplication();
        // Only the first call builds the player and registers the listener; later INIT intents
        // leave the existing player and its volume as they are.
        if (mediaPlayer == null) {
            app.addOnPoemChangeListener(this);
            mediaPlayer = new MediaPlayer();
            // Must implement these listeners
            mediaPlayer.setOnErrorListener(this);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnSeekCompleteListener(this);

            // Set the initial volume
            if (app.getSound()) {
                mediaPlayer.setVolume(1.0f, 1.0f);
            } else {
                mediaPlayer.setVolume(0.0f, 0.0f);
            }
        }
    }

    /**
     * Turns one intent into one or more handler messages; the cases fall through from group to
     * group, so a single intent can queue more than one message.
     */
    private void handleIntent(Intent intent) {

        String action;

        if (intent == null || intent.getAction() == null) return;

        action = intent.getAction();
        Log.d(TAG, "handleIntent(" + action + ")");
        switch (action) {
            case ACTION_MUTE:
            case ACTION_UNMUTE:
                // MUTE and UNMUTE each queue a single message and stop at the break.
                Message msg = serviceHandler.obtainMessage();
                Bundle bundle = new Bundle();
                bundle.putString(INTENT_ACTION, action);
                msg.setData(bundle);
                serviceHandler.sendMessage(msg);
                break;
            case ACTION_INIT:
                // INIT builds the player and then falls into PREPARE, so the poem id that
                // MyApp.onCreate sends with INIT gets its recording loaded right away.
                initMediaPlayer();
            case ACTION_PREPARE:
                bundle = new Bundle();
                bundle.putString(INTENT_ACTION, ACTION_PREPARE);
                // A missing extra becomes -1, which matches no poem row, so handlePrepare returns
                // without touching the player.
                bundle.putInt("_ID", intent.getIntExtra("_ID", -1));
                Message prepareMessage = serviceHandler.obtainMessage();
                prepareMessage.setData(bundle);
                serviceHandler.sendMessage(prepareMessage);
                // falls through: a plain action message is queued as well
            case ACTION_START:
            case ACTION_PAUSE:
            case ACTION_STOP:
            {
                // This message carries the intent's own action. For START, PAUSE and STOP it is
                // the command itself; for INIT it matches no handler case and is ignored.
                bundle = new Bundle();
                bundle.putString(INTENT_ACTION, action);
                Message message = serviceHandler.obtainMessage();
                message.setData(bundle);
                serviceHandler.sendMessage(message);
            }
            // Previous, next, rewind and fast-forward queue nothing here; a poem switch reaches
            // the service through MyApp and onPoemChange instead.
            case ACTION_PREVIOUS:
            case ACTION_NEXT:
            case ACTION_REWIND:
            case ACTION_FAST_FORWARD:
            default:
                break;

        }
    }

    // Handler that receives messages from the thread
    private final class ServiceHandler extends Handler {

        private boolean prepared = false;

        public ServiceHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {

            // peekData returns the bundle without creating one; each message sent from
            // handleIntent has one set.
            Bundle bundle = msg.peekData();
            String action = bundle.getString(INTENT_ACTION);
            Log.d(TAG, "handleMessage(" + action + ")");
            if (action == null) return;

            switch (action) {
                case ACTION_PAUSE:
                    mediaPlayer.pause();
                    break;
                case ACTION_START:
                    mediaPlayer.start();
                    break;
                case ACTION_STOP:
                    // After stop, MediaPlayer needs another prepare before start works again.
                    mediaPlayer.stop();
                    break;
                case ACTION_PREPARE:
                    handlePrepare(bundle);
                    break;
                case ACTION_MUTE:
                    // The values are left and right gains from 0.0 to 1.0; muting keeps the player
                    // running silently.
                    mediaPlayer.setVolume(0.0f, 0.0f);
                    break;
                case ACTION_UNMUTE:
                    mediaPlayer.setVolume(1.0f, 1.0f);
                    break;
                case ACTION_PREVIOUS:
                case ACTION_NEXT:
                case ACTION_REWIND:
                case ACTION_FAST_FORWARD:
                default:
                    break;
            }
        }

        private void handlePrepare(Bundle b) {
            Log.d(TAG, "handlePrepare");
            MyApp app = (MyApp) getApplication();
            // getInt gives 0 when "_ID" is absent.
            Integer ID = b.getInt("_ID");
            String songName;
            // Joins each poem to its marker and selects by the poem's own _ID, passed as a bound
            // argument; only the SONG column is read.
            Cursor cursor = app.getDatabase().rawQuery("SELECT P.SONG, P.RECITER, M.NAME " +
                            "FROM Marker as M, Poem as P " +
                            "WHERE M._ID == P.Marker AND P._ID == ?",
                    new String[]{ID.toString()});
            // On a fresh cursor, moveToNext moves to the first row; when there is no row, the
            // method returns and the player keeps whatever it had loaded.
            if (cursor != null && cursor.moveToNext()) {
                songName = cursor.getString(cursor.getColumnIndexOrThrow("SONG"));
                cursor.close();
            } else {
                // There is no such poem, this should not happen
                if (cursor != null) cursor.close();
                return;
            }

            AssetFileDescriptor afd = null;
            try {
                // Recordings are assets under song/; for example, a SONG value of a.mp3 opens
                // song/a.mp3. openFd needs the asset to be stored uncompressed.
                afd = getAssets().openFd("song/" + songName);
                if (afd.getFileDescriptor().valid()) {
                    // reset returns the player to the idle state from any state, which
                    // setDataSource requires.
                    mediaPlayer.reset();
                    // The offset and length pick out this asset's slice of the package file the
                    // descriptor points into.
                    mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                    // The descriptor may be closed once setDataSource has returned.
                    afd.close();
                    mediaPlayer.prepare();
                }
            } catch (IOException e) {
                // If openFd throws, the player is untouched; if a later step throws, the player is
                // left reset with no source. Either way the error is only logged.
                e.printStackTrace();
            } finally {
                // A second close after the one above does nothing.
                if (afd != null) try { afd.close(); } catch (IOException ignored) { }
            }
        }
    }
}
