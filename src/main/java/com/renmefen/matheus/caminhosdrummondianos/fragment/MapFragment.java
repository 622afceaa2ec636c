/*
 * Shows the tour map: a child map fragment whose markers come from MyApp's locations, plus a
 * bottom bar, a history button and a Street View web page that appear for the selected poem. Once
 * the map is ready, setUpMap places the camera and starts MapLoadTask, which reads the locations
 * off the main thread, adds one marker per location and only then registers the fragment for
 * marker-mask and poem-change events. A poem change reported by MyApp (a poem marker click sets it
 * there) centres and highlights that poem's marker, slides the extra views in and loads the Street
 * View page for its position. Closing the info window slides them out again. The camera target and
 * zoom survive recreation through the saved bundle, and the child map fragment is found again
 * under a fixed key.
 */
package com.renmefen.matheus.caminhosdrummondianos.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;

import com.renmefen.matheus.caminhosdrummondianos.R;
import com.renmefen.matheus.caminhosdrummondianos.activity.PoemActivity;
import com.renmefen.matheus.caminhosdrummondianos.tour.Location;
import com.renmefen.matheus.caminhosdrummondianos.tour.LocationType;
import com.renmefen.matheus.caminhosdrummondianos.utils.MyApp;
import com.renmefen.matheus.caminhosdrummondianos.utils.OnMarkerMaskChangeListener;
import com.renmefen.matheus.caminhosdrummondianos.utils.OnPoemChangeListener;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;

/**
 * Acts as its own marker-click, map-ready, marker-mask and poem-change listener, so every callback
 * works on the same marker tables and views.
 */
public class MapFragment extends Fragment
        implements GoogleMap.OnMarkerClickListener, OnMapReadyCallback, OnMarkerMaskChangeListener,
        OnPoemChangeListener {

    private static final String TAG = "MapFragment";
    /**
     * Key under which the child SupportMapFragment is saved with putFragment and found again with
     * getFragment.
     */
    private static final String MAP_FRAGMENT_KEY = "mapFragment";
    /**
     * Default camera target used by setUpMap before any saved position is applied.
     */
    private static final LatLng ITABIRA = new LatLng(-19.647284, -43.2280638);

    private GoogleMap map = null;
    private SupportMapFragment mapFragment;
    private WebView webView;
    private ImageButton historyButton;
    private View barFragment;
    private ViewPropertyAnimator webViewAnimation;
    private ViewPropertyAnimator historyButtonAnimation;
    private ViewPropertyAnimator barFragmentAnimation;
    /**
     * Marker to the Location it was built from; onMarkerClick and handleOnPoemClick read a
     * marker's type and id from here.
     */
    private HashMap<Marker, Location> markerTable = new HashMap<>();
    /**
     * Location type to (location id to marker); setUpMap gives every type an empty inner table
     * before MapLoadTask fills them, and onPoemChange looks poems up by id here.
     */
    private HashMap<LocationType, HashMap<Integer, Marker>> markerTypeTable = new HashMap<>();
    private Lock poemUpdateLock = new ReentrantLock();
    /**
     * Zoom that goes with currentLatLng; it stays 0 until a saved state or onSaveInstanceState
     * sets it.
     */
    private float currentZoom = 0;

    /**
     * Selected poem's position or the last saved camera target; it feeds the Street View page, the
     * Street View intent and the camera in setUpMap.
     */
    private LatLng currentLatLng;
    /**
     * Marker drawn in azure as the selected poem; onPoemChange turns it back to red when another
     * poem is chosen.
     */
    private Marker currentMarker;

    /**
     * Registers the fragment as a contributor to the options menu.
     */
    public MapFragment() { setHasOptionsMenu(true); }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        Log.d(TAG, "OnCreate");
        // A recreated fragment takes back the camera that onSaveInstanceState stored, so setUpMap
        // can restore it.
        if (savedInstanceState != null && savedInstanceState.containsKey("lat_long")) {
            double[] buf = savedInstanceState.getDoubleArray("lat_long");
            currentLatLng = new LatLng(buf[0], buf[1]);
            currentZoom = savedInstanceState.getFloat("zoom");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView");
        View view = inflater.inflate(R.layout.tour, container, false);

        // Only a first creation adds a new child map fragment; after recreation the fragment
        // manager has already restored it, so it is looked up instead of added twice.
        if (savedInstanceState == null) init(view);
        else {
            // Finds the restored child map under the key that onSaveInstanceState used with
            // putFragment.
            mapFragment = (SupportMapFragment) getFragmentManager().getFragment(savedInstanceState, MAP_FRAGMENT_KEY);
        }

        barFragment = view.findViewById(R.id.barFragment);
        historyButton = view.findViewById(R.id.historyButton);
        historyButton.setOnClickListener(new OnHistoryButtonClick());
        webView = view.findViewById(R.id.webView);
        // The touch listener consumes every event, so the page itself never scrolls or reacts; a
        // tap opens Street View outside the app instead.
        webView.setOnTouchListener(new OnStreetViewTouchListener());
        webView.setWebViewClient(new StreetViewClient());

        // A new view holds a new map fragment, so its map is requested (onDestroyView drops the
        // old one).
        if (map == null)
            mapFragment.getMapAsync(this);

        return view;
    }

    private void init (View view) {

        // Places a fresh SupportMapFragment in the tourMap container; it is committed
        // asynchronously, but getMapAsync can be called on it right away.
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        mapFragment = SupportMapFragment.newInstance();
        fragmentTransaction.add(R.id.tourMap, mapFragment);
        fragmentTransaction.commit();
    }

    /**
     * Fills the Street View page template with the selected position and, if the view is hidden,
     * fades it in from its current offset.
     */
    private void loadWebView () {
        
        String pageHtml = loadAssetTextAsString(getContext(), "www/street-view.html");
        // The placeholders hold no regex metacharacters and the replacements are plain numbers,
        // e.g. -19.647284 replaces %LATITUDE%.
        pageHtml = pageHtml.replaceAll("%LATITUDE%", Double.toString(currentLatLng.latitude));
        pageHtml = pageHtml.replaceAll("%LONGITUDE%", Double.toString(currentLatLng.longitude));
        // The asset base URL lets relative links in the page resolve against the assets' html
        // folder.
        webView.loadDataWithBaseURL("file:///android_asset/html/", pageHtml, "text/html", "utf-8", null);
        webView.getSettings().setJavaScriptEnabled(true);

        // Overview mode with a wide viewport makes the page fit the view's width.
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);

        // A view that is already visible keeps its state; only a hidden one gets the fade-in.
        if (webView.getVisibility() == View.GONE) {
            webView.setVisibility(View.VISIBLE);
            webView.setAlpha(0);
            webView.animate()
                    .translationX(0)
                    .alpha(1)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            webView.setAlpha(1);
                        }
                        // A cancelled show puts the view back to hidden, transparent and one width
                        // to the left, so the next show starts from the same place.
                        @Override
                        public void onAnimationCancel(Animator animation) {
                            super.onAnimationCancel(animation);
                            webView.setVisibility(View.GONE);
                            webView.setAlpha(0);
                            webView.setTranslationX(-webView.getWidth());
                        }
                    });
        }
    }

    /**
     * Reads a text asset line by line and joins the lines with '\n', so the result has no trailing
     * newline (lines "a" and "b" give "a\nb"); if opening or reading fails it logs and returns
     * null.
     */
    private String loadAssetTextAsString(Context context, String name) {

        BufferedReader in = null;
        try {
            StringBuilder buf = new StringBuilder();
            InputStream is = context.getAssets().open(name);
            in = new BufferedReader(new InputStreamReader(is));

            String str;
            boolean isFirst = true;
            // isFirst keeps the separator out before the first line, so an empty asset gives an
            // empty string.
            while ((str = in.readLine()) != null) {
                if (isFirst) isFirst = false;
                else buf.append('\n');
                buf.append(str);
            }
            return buf.toString();
        } catch (IOException e) {
            Log.e(TAG, "Error opening asset " + name);
        } finally {
            // The reader is closed on success and on failure; a failed close is only logged.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    Log.e(TAG, "Error closing asset " + name);
                }
            }
        }

        return null;
    }

    @Override
    public void onResume() {

        super.onResume();
        Log.d(TAG, "onResume");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        Log.d(TAG, "onSaveInstanceState");
        // Stores a reference to the child map so onCreateView can find it after recreation.
        getFragmentManager().putFragment(outState, MAP_FRAGMENT_KEY, mapFragment);
        // Without a ready map no camera is saved, and onCreate then keeps currentLatLng null and
        // currentZoom 0.
        if (map != null) {
            CameraPosition camera = map.getCameraPosition();
            currentLatLng = camera.target;
            currentZoom = camera.zoom;
            // Example: a target of (-19.65, -43.23) at zoom 15 is saved as lat_long {-19.65,
            // -43.23} and zoom 15.
            outState.putFloat("zoom", camera.zoom);

            double[] buf = new double[2];
            buf[0] = camera.target.latitude;
            buf[1] = camera.target.longitude;

            outState.putDoubleArray("lat_long", buf);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The next view's map is set up anew; MapLoadTask registers again once its markers exist.
        map = null;
        // Stops poem-change callbacks while the views they animate are gone; MapLoadTask adds the
        // fragment again for the next view.
        MyApp.getInstance().removeOnPoemChangeListener(this);
    }

    @Override
    public void onDestroy () {

        Log.d(TAG, "onDestroy");

        // Also clears the marker-mask listener, which onDestroyView leaves in place.
        MyApp app = (MyApp) getActivity().getApplication();
        app.removeOnPoemChangeListener(this);
        app.setOnMarkerMaskChangeListener(null);

        super.onDestroy();
    }

    @Override
    public void onMapReady(GoogleMap map) {

        Log.d(TAG, "onMapReady");

        // Only the first map delivered to a view is taken, so setUpMap runs once per view.
        if (this.map == null) {
            this.map = map;
            // Info windows are drawn by the InfoWindow adapter, and their closing hides the poem
            // views.
            this.map.setInfoWindowAdapter(new InfoWindow(this.getContext()));
            this.map.setOnInfoWindowCloseListener(new MyInfoWindowCloseListener());

            if (this.map != null)
                setUpMap();
        }
    }

    /**
     * Centres on the default town at zoom 15, then on the saved camera if there is one, enables
     * the location layer when fine location is granted, and starts loading markers.
     */
    private void setUpMap() {

        Log.d(TAG, "setUpMap");

        map.moveCamera(CameraUpdateFactory.newLatLngZoom(ITABIRA, 15));
        map.setOnMarkerClickListener(this);

        // The location layer is only turned on when the permission is already granted; no
        // permission is requested here.
        if (ContextCompat.checkSelfPermission(getContext(), ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED)
            map.setMyLocationEnabled(true);

        if (currentLatLng != null) {
            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(currentLatLng, currentZoom);
            map.moveCamera(cameraUpdate);
        }

        // Every type gets a new empty table, so onMarkerMaskChange and onPostExecute never meet a
        // missing type.
        for (LocationType type : LocationType.values())
            markerTypeTable.put(type, new HashMap<Integer, Marker>());

        new MapLoadTask().execute();
    }

    /**
     * Loads the locations on a background thread and builds the markers back on the main thread,
     * where map calls must happen.
     */
    class MapLoadTask extends AsyncTask<Void, Void, List<Location>> {

        @Override
        protected List<Location> doInBackground(Void ... params) {

            return MyApp.getInstance().getLocations();
        }

        @Override
        protected void onPostExecute (List<Location> locations) {

            // A view destroyed meanwhile has dropped its map (onDestroyView): nothing is added
            // and the fragment is not registered.
            if (map == null) return;
            PolylineOptions polyOptions = new PolylineOptions();

            for (Location loc : locations) {
                LocationType type = loc.getType();
                // Only poem markers start visible; other types wait for onMarkerMaskChange to show
                // them.
                Boolean visibility = (type == LocationType.POEM);
                HashMap<Integer, Marker> table = markerTypeTable.get(type);

                Marker marker = map.addMarker(new MarkerOptions()
                        .position(loc.getPosition())
                        .title(loc.getName()));

                marker.showInfoWindow();
                polyOptions.add(loc.getPosition());
                setMarkerIcon(marker, type);

                // Keyed by location id within its type, so a repeated id in one type keeps only
                // the last marker in this table.
                table.put(loc.getId(), marker);
                markerTable.put(marker, loc);
                marker.setVisible(visibility);
            }

            // Listeners are registered only after every marker exists, so their callbacks find
            // filled tables.
            MyApp.getInstance().setOnMarkerMaskChangeListener(MapFragment.this);
            MyApp.getInstance().addOnPoemChangeListener(MapFragment.this);
            // Selects the current poem straight away, which moves the camera and shows the poem
            // views.
            onPoemChange(MyApp.getInstance().getCurrentPoem());
        }
    }

    /**
     * Poem markers get the default pin; every other type gets its own drawable.
     */
    private void setMarkerIcon(Marker m, LocationType type) {

        switch (type) {
            case POEM:
                m.setIcon(BitmapDescriptorFactory.defaultMarker());
                break;
            case MUSEUM:
                m.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.img_mapmuseus));
                break;
            case WATERFALL:
                m.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.img_mapcachoeiras));
                break;
            case GAS_STATION:
                m.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.img_mappostosdegasolina));
                break;
            case BUS_STOP:
                m.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.img_mappontosdeonibus));
                break;
            case RESTAURANT:
                m.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.img_maprestaurantes));
                break;
            case HOTEL:
                m.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.img_maphoteis));
                break;
            case HOSPITAL:
                m.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.img_maphospitais));
                break;
            case OTHERS:
                m.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.img_mapoutros));
                break;
        }
    }

    /**
     * Returns false, so the map's default click handling (centring on the marker and opening its
     * info window) still runs after the poem handling.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {

        Log.d(TAG, "onMarkerClick");

        if (markerTable.containsKey(marker)) {

            Location location = markerTable.get(marker);
            LocationType type = location.getType();
            // Only poem markers do more than the default; other types fall through with no extra
            // action.
            switch (type) {
                case POEM:
                    handleOnPoemClick(marker);
                    break;
            }
        }

        return false;
    }

    /**
     * Slides each visible poem view one width to the left while fading it out, sets it GONE at the
     * end, and removes the bottom padding added for the bar.
     */
    class MyInfoWindowCloseListener implements GoogleMap.OnInfoWindowCloseListener {

        @Override
        public void onInfoWindowClose(Marker marker) {
            Log.d(TAG, "onInfoWindowClose");

            if (webView.getVisibility() == View.VISIBLE) {
                // The animator is kept so that onPoemChange can cancel this hide if a poem is
                // chosen before it ends.
                webViewAnimation = webView.animate()
                        .alpha(0)
                        .translationX(-webView.getWidth())
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                webView.setVisibility(View.GONE);
                            }
                            // A cancelled hide leaves the view visible, opaque and in place, so
                            // onPoemChange finds it not GONE and skips its fade-in.
                            @Override
                            public void onAnimationCancel(Animator animation) {
                                super.onAnimationCancel(animation);
                                webView.setAlpha(1);
                                webView.setTranslationX(0);
                            }
                        });

            }
            if (historyButton.getVisibility() == View.VISIBLE) {
                historyButtonAnimation = historyButton.animate()
                        .alpha(0)
                        .translationX(-historyButton.getWidth())
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                historyButton.setVisibility(View.GONE);
                            }
                            @Override
                            public void onAnimationCancel(Animator animation) {
                                super.onAnimationCancel(animation);
                                historyButton.setAlpha(1);
                                historyButton.setTranslationX(0);
                            }
                        });
            }

            if (barFragment.getVisibility() == View.VISIBLE) {
                barFragmentAnimation = barFragment.animate()
                        .alpha(0)
                        .translationX(-barFragment.getWidth())
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                barFragment.setVisibility(View.GONE);
                            }
                            @Override
                            public void onAnimationCancel(Animator animation) {
                                super.onAnimationCancel(animation);
                                barFragment.setAlpha(1);
                                barFragment.setTranslationX(0);
                            }
                        });
            }

            map.setPadding(0, 0, 0, 0);
        }
    }

    /**
     * Only records the poem in MyApp; the camera, icons and views change when MyApp calls
     * onPoemChange back.
     */
    private void handleOnPoemClick(Marker marker) {

        Log.d(TAG, "handleOnPoemClick");

        Location location = markerTable.get(marker);
        int poemId = location.getId();
        MyApp.getInstance().setCurrentPoem(poemId);
    }

    /**
     * Opens Street View for currentLatLng in the Maps app instead of inside the page.
     */
    class OnStreetViewTouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent motionEvent) {

            // A tap sends down, move and up events: only its end opens Street View, once.
            if (motionEvent.getAction() != MotionEvent.ACTION_UP) return true;
            Log.d(TAG, "onStreetViewClick");

            // Example: position (-19.647284, -43.2280638) gives
            // google.streetview:cbll=-19.647284,-43.2280638.
            Uri gmmIntentUri = Uri.parse("google.streetview:cbll=" + currentLatLng.latitude + "," + currentLatLng.longitude);
            Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
            mapIntent.setPackage("com.google.android.apps.maps");

            // With no app able to take the intent, it only logs and nothing starts.
            if (mapIntent.resolveActivity(getContext().getPackageManager()) == null)
                Log.e(TAG,"Google Street View not installed");

            else {
                startActivity(mapIntent);
            }

            return true;
        }
    }

    /**
     * Applies MyApp's current visibility for one type to every marker of that type.
     */
    @Override
    public void onMarkerMaskChange(LocationType type) {

        Log.d(TAG, "onMarkerMaskChange(" + type + ")");

        MyApp app = (MyApp) getActivity().getApplication();

        HashMap<Integer, Marker> table = markerTypeTable.get(type);
        Boolean visibility = app.visible(type);
        for (Marker m : table.values())
            m.setVisible(visibility);
    }

    /**
     * Moves to the chosen poem's marker at zoom 15, highlights it in place of the previous one,
     * cancels any pending hides, fades in the history button and bar, pads the map and reloads the
     * Street View page.
     */
    @Override
    public void onPoemChange(int poemId) {

        Log.d(TAG, "onPoemChange(" + poemId + ")");

        if (poemUpdateLock.tryLock()) {
            poemUpdateLock.unlock();

            if (map != null) {

                // The poem id is looked up among poem markers only, in the table that MapLoadTask
                // filled.
                Marker m = markerTypeTable.get(LocationType.POEM).get(poemId);
                LatLng loc = m.getPosition();
                CameraUpdate camera = CameraUpdateFactory.newLatLngZoom(loc, 15);

                map.moveCamera(camera);
                // The previous selection goes back to a plain red pin before the new marker turns
                // azure.
                if (currentMarker != null)
                    currentMarker.setIcon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED));

                // Stored before loadWebView and the Street View touch handler read it.
                currentLatLng = loc;
                currentMarker = m;
                currentMarker.showInfoWindow();
                currentMarker.setIcon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE));

                // Hide animations only exist once an info window has been closed
                if (historyButtonAnimation != null)
                    historyButtonAnimation.cancel();
                if (barFragmentAnimation != null)
                    barFragmentAnimation.cancel();
                if (webViewAnimation != null)
                    webViewAnimation.cancel();

                // Cancelling a still-running show first (two quick poem changes) fires its cancel
                // listener, which sets the view GONE and off to the left, so this fade-in starts
                // again from there.
                if (historyButton.getVisibility() == View.GONE) {

                    historyButton.setVisibility(View.VISIBLE);
                    historyButton.setAlpha(0);
                    historyButton.animate()
                            .alpha(1)
                            .translationX(0)
                            .setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    historyButton.setAlpha(1);
                                }
                                @Override
                                public void onAnimationCancel(Animator animation) {
                                    super.onAnimationCancel(animation);
                                    historyButton.setVisibility(View.GONE);
                                    historyButton.setAlpha(0);
                                    historyButton.setTranslationX(-historyButton.getWidth());
                                }
                            });
                }

                // Same fade-in as the history button, applied to the bottom bar.
                if (barFragment.getVisibility() == View.GONE) {
                    barFragment.setVisibility(View.VISIBLE);
                    barFragment.setAlpha(0);
                    barFragment.animate()
                            .alpha(1)
                            .translationX(0)
                            .setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    barFragment.setAlpha(1);
                                }
                                @Override
                                public void onAnimationCancel(Animator animation) {
                                    super.onAnimationCancel(animation);
                                    barFragment.setVisibility(View.GONE);
                                    barFragment.setAlpha(0);
                                    barFragment.setTranslationX(-barFragment.getWidth());
                                }
                            });
                }

                // Bottom padding of 150 pixels keeps the map's controls and centre clear of the
                // bar while a poem is selected; closing the info window sets it back to 0.
                map.setPadding(0, 0, 0, 150);
                // Runs last, after currentLatLng has been set to the new poem's position.
                loadWebView();
            }
        }
    }

    /**
     * Opens PoemActivity with no extras.
     */
    class OnHistoryButtonClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            Log.d(TAG, "onHistoryButtonClick");
            startActivity(new Intent(getContext(), PoemActivity.class));
        }
    }

    /**
     * Only logs page loads and load errors; the page content comes from loadWebView.
     */
    class StreetViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            Log.d(TAG, "onPageFinished");
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            Log.e(TAG, "onReceivedError");
        }
    }
}
