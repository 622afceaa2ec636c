/*
 * Holds app-wide state shared by the screens and the player service: marker visibility bits, the
 * current poem, the sound switch and the listener lists. Each setter updates its field, then
 * notifies listeners or sends MediaPlayerService an intent, and persistConfig writes the three
 * saved values to shared preferences. onCreate restores those values and sends ACTION_INIT with
 * the saved poem, so the recording is loading before any screen asks for it. Marker and poem data
 * are read from the bundled database on a worker thread the first time getLocations is called, and
 * the caller blocks until the read is done.
 */
package com.renmefen.matheus.caminhosdrummondianos.utils;

import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.util.Log;
import android.widget.Toast;

import com.renmefen.matheus.caminhosdrummondianos.R;
import com.renmefen.matheus.caminhosdrummondianos.cloud.FirebaseDatabase;
import com.renmefen.matheus.caminhosdrummondianos.service.MediaPlayerService;
import com.renmefen.matheus.caminhosdrummondianos.tour.Location;
import com.renmefen.matheus.caminhosdrummondianos.tour.LocationType;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class MyApp extends Application {
    public static final String PREFS_NAME = "AppPreferences";
    private static final String TAG = "MyApp";
    private static final String MAP_ITEM_MASK = "MapItemMask";
    private static final String CURRENT_POEM = "CurrentPoem";
    private static final String SOUND = "Sound";
    /**
     * Set in onCreate and read through getInstance by code that has no Context, such as the player
     * service.
     */
    private static MyApp myApp;

    private boolean isPlaying = false;
    /**
     * Bit n set means markers of LocationType code n are shown; bit 0 stands for the all-points
     * tab.
     */
    private int mapItemMask = 0;
    private int currentPoem = 0;
    private boolean sound = true;

    private OnMarkerMaskChangeListener maskListener = null;
    private Set<OnPoemChangeListener> poemListener = new HashSet<>();

    private Database database = null;
    private FirebaseDatabase firebase;

    /**
     * Poem ids run from 1 to this count; next and previous wrap within that range.
     */
    private int numPoems = 45;

    private final List<Location> locations = new ArrayList<>();
    private final Hashtable<Integer, Poem> poems = new Hashtable<>();
    private List<OnPlayerCompletionListener> playerListeners = new ArrayList<>();

    public static MyApp getInstance() {
        return myApp;
    }

    @Override
    public void onCreate() {
        Log.d(TAG, "onCreate");
        super.onCreate();
        SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        Intent intent = new Intent(getApplicationContext(), MediaPlayerService.class);
        myApp = this;

        // Started below with the current poem, so that its recording is prepared.
        intent.setAction(MediaPlayerService.ACTION_INIT);

        database = new Database(getApplicationContext());
        firebase = new FirebaseDatabase();

        // The default 0xFFFFFFFF sets every bit, so a first launch shows all marker types; the
        // saved poem defaults to 1.
        mapItemMask = settings.getInt(MAP_ITEM_MASK, 0xFFFFFFFF);
        currentPoem = settings.getInt(CURRENT_POEM, 1);
        sound = settings.getBoolean(SOUND, true);
        intent.putExtra("_ID", currentPoem);
        startService(intent);
    }

    @Override
    public void onTerminate() {
        Log.d(TAG, "onTerminate");
        super.onTerminate();
        // Each setter already persists on its own, so the saved state does not depend on this
        // call.
        persistConfig();
    }

    public Boolean visible(LocationType type) {
        return visible(type.getValue());
    }

    public Boolean visible(int ID) {
        // For example, MUSEUM has code 2, so the test is mask & 4; with mask 0xFFFFFFFA, where
        // bits 0 and 2 are clear, it gives false.
        int mask = 1 << ID;
        int masked = mapItemMask & mask;
        return masked != 0;
    }

    public void toggleLocal(int id) {

        // For id 0, the all-points tab: if its bit is set, every bit is cleared; otherwise every
        // bit is set.
        if (id == 0) {
            // POI tab is selected
            if (visible(id)) {
                // then that Poi tab becomes unselected
                mapItemMask = 0x0;
            } else {
                // otherwise it becomes selected
                mapItemMask = 0xFFFFFFFF;
            }
        } else {
            // it is not the poi tab which is marked
            mapItemMask &= ~1; // clear poi markers
            // For example, starting from all bits set with id 2: clearing bit 0 gives 0xFFFFFFFE,
            // then flipping bit 2 gives 0xFFFFFFFA, so museums hide and the all-points tab turns
            // off.
            mapItemMask ^= (1 << id); // toggle clicked tag
        }

        // inform mapView about this event
        if (maskListener != null) {
            if (id == 0) {
                // POI tab is selected
                for (LocationType type : LocationType.values()) {
                    // Any type may have changed, so the listener is called once for each type.
                    maskListener.onMarkerMaskChange(type);
                }
            } else {
                // intToEnum gives null for an id that is not a type code, and that null is passed
                // on.
                maskListener.onMarkerMaskChange(LocationType.intToEnum(id));
            }
        }
        persistConfig();
    }

    public void toggleSound() {
        Log.d(TAG, "toggleSound");
        setSound(!sound);
    }

    public void setSound(boolean $isOn) {
        Log.d(TAG, "setSound" + " (" + $isOn + ")");
        sound = $isOn;
        // The field changes at once; the service applies the volume later on its worker thread.
        Intent service = new Intent(getApplicationContext(), MediaPlayerService.class);
        if (sound) {
            service.setAction(MediaPlayerService.ACTION_UNMUTE);
        } else {
            service.setAction(MediaPlayerService.ACTION_MUTE);
        }
        this.startService(service);
        persistConfig();
    }

    public boolean getSound() {
        return sound;
    }

    public void setPlaying(boolean playing){
        setPlayingFlag(playing);
        Intent intent = new Intent(getApplicationContext(), MediaPlayerService.class);
        // The flag is set before the intent goes out, so isPlaying shows the request before the
        // player acts on it.
        if ( isPlaying ){
            intent.setAction(MediaPlayerService.ACTION_START);
        }
        else{
            intent.setAction(MediaPlayerService.ACTION_PAUSE);
        }
        startService(intent);
    }

    private void setPlayingFlag(boolean playing){
        isPlaying = playing;
    }

    public boolean isPlaying(){
        return isPlaying;
    }

    public void setNextPoem() {
        // Wraps after the last poem: with 45 poems, 45 gives 46 % 46 = 0, which becomes 1; 10
        // gives 11.
        int ID = (currentPoem + 1) % (numPoems + 1);
        if (ID == 0) ID = 1; // take care of poem 0
        setCurrentPoem(ID);
    }

    public void setPreviousPoem() {
        int ID = currentPoem - 1;
        // Wraps before the first poem: 1 gives 0, which becomes 45.
        if (ID == 0) ID = numPoems; // take care of poem 0
        setCurrentPoem(ID);
    }

    public int getCurrentPoem() {
        return currentPoem;
    }

    public Poem getPoem() {
        // Reads the table that QueryPoemTask fills; it returns null until getLocations has run, or
        // when the id has no entry.
        return poems.get(currentPoem);
    }

    public int setCurrentPoem(int $poemID) {
        Log.d(TAG, "setCurrentPoem");
        currentPoem = $poemID;
        // An explicit iterator lets null entries be dropped during the walk; the service's
        // listener queues a prepare of the new poem's recording.
        Iterator<OnPoemChangeListener> it = poemListener.iterator();
        while (it.hasNext()) {
            OnPoemChangeListener listener = it.next();
            if (listener != null) {
                listener.onPoemChange($poemID);
            } else {
                // Clean up dangling pointers: removes from iterator's current position
                it.remove();
            }
        }
        persistConfig();

        return currentPoem;
    }

    private void persistConfig() {
        SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(MAP_ITEM_MASK, mapItemMask);
        editor.putInt(CURRENT_POEM, currentPoem);
        editor.putBoolean(SOUND, sound);
        // apply updates the in-memory preferences at once and writes to disk in the background.
        editor.apply();
    }

    public FirebaseDatabase getFirebase(){
        return firebase;
    }

    public void setOnMarkerMaskChangeListener(OnMarkerMaskChangeListener $listener) {
        // Only one mask listener is kept; a new one replaces the old, and null detaches it.
        maskListener = $listener;
    }

    public void addOnPoemChangeListener(OnPoemChangeListener $listener) {
        // Because this is a set, adding the same listener twice keeps one entry, so it gets one
        // call per change.
        poemListener.add($listener);
    }

    public void removeOnPoemChangeListener(OnPoemChangeListener $listener){
        poemListener.remove($listener);
    }

    public Database getDatabase() {
        return database;
    }

    public void sendEmail() {
        Intent email = new Intent(Intent.ACTION_SEND);
        email.setType("message/rfc822");
        email.putExtra(Intent.EXTRA_EMAIL, new String[]{getResources().getString(R.string.contact_email)}); // recipients
        email.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.contact_subject));
        email.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.contact_body));

        try {
            // FLAG_ACTIVITY_NEW_TASK is needed because the chooser is started from the application
            // context, not from an activity.
            startActivity(Intent.createChooser(email, getResources().getString(R.string.contact_send))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
        }
    }

    public List<Location> getLocations() {
        // The monitor is held from the empty check until wait releases it, so the task's
        // notifyAll, which needs the same monitor, cannot run before this thread is waiting.
        synchronized (locations) {
            // If the query returns no rows, the list stays empty and the next call runs the query
            // again.
            if (locations.isEmpty()) {
                new QueryPoemTask().start();
                try {
                    locations.wait();
                } catch (Exception ex) {
                    ex.printStackTrace();
                    // If the wait is interrupted, the caller gets null instead of the list.
                    return null;
                }
            }
        }

        // Returns the live list itself, not a copy.
        return locations;
    }

    public Hashtable<Integer, Poem> getPoemLocations() {
        if ( poems.isEmpty() ){
            // The poems table is filled as a side effect of the same query.
            getLocations();
        }
        return poems;
    }

    class QueryPoemTask extends Thread {
        @Override
        public void run() {
            try {
                // Only markers that some Poem row points to are returned, one row per such poem,
                // each with that poem's FILE_NAME.
                Cursor cursor = getDatabase().rawQuery("Select M.LATITUDE, M.LONGITUDE, M.NAME, M._ID, M.TYPE, P.FILE_NAME " +
                                "FROM Marker as M, Poem as P " +
                                "WHERE M._ID == P.MARKER",
                        null);
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        Float lat = cursor.getFloat(cursor.getColumnIndexOrThrow("LATITUDE"));
                        Float lng = cursor.getFloat(cursor.getColumnIndexOrThrow("LONGITUDE"));
                        String name = cursor.getString(cursor.getColumnIndexOrThrow("NAME"));
                        Integer id = cursor.getInt(cursor.getColumnIndexOrThrow("_ID"));
                        LocationType type = LocationType.intToEnum(cursor.getInt((cursor.getColumnIndexOrThrow("TYPE"))));
                        String fileName = cursor.getString((cursor.getColumnIndexOrThrow("FILE_NAME")));
                        Location loc;
                        // Poems are keyed by the marker's _ID, the same id the Location carries.
                        if( type == LocationType.POEM ){
                            loc = new Poem(id, fileName);
                            poems.put(id, (Poem) loc);
                        }
                        else{
                            loc = new Location(id, type);
                        }

                        loc.setPosition(new LatLng(lat, lng));
                        loc.setName(name);
                        // This sets the type again; for a Poem it is already POEM.
                        loc.setType(type);
                        locations.add(loc);
                    }
                    cursor.close();

                } else {
                    Log.d(TAG, "Nothing Found!");
                }
            } finally {
                synchronized (locations) {
                    // Runs even when nothing was found or the query threw, so a waiting caller
                    // always wakes up.
                    locations.notifyAll();
                }
            }
        }
    }

    public void addOnPlayerCompletionListener(OnPlayerCompletionListener listener) {
        playerListeners.add(listener);
        // Registering a listener also clears the playing flag, without sending PAUSE to the
        // service.
        setPlayingFlag(false);
    }

    public void removeOnPlayerCompletionListener(OnPlayerCompletionListener listener) {
        playerListeners.remove(listener);
    }

    public void onPlayerCompletion() {
        // MediaPlayerService.onCompletion calls this; the flag is cleared before the listeners
        // run, so they read isPlaying as false.
        setPlayingFlag(false);
        for (OnPlayerCompletionListener listener : playerListeners ) {
            listener.onPlayerCompletion();
        }
    }

    public interface OnPlayerCompletionListener {
        void onPlayerCompletion();
    }

}
