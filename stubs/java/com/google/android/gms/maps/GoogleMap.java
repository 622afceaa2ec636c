package com.google.android.gms.maps;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

/**
 * Stand-in for Google Maps' map. Each marker is an entry in a list, shown while the marker is
 * visible; tapping an entry does what tapping a marker does, and tapping the list around them closes
 * the open info window, which is shown below the list. The camera keeps its target and zoom.
 */
public class GoogleMap {
    private final LinearLayout entries;
    private final FrameLayout infoWindowFrame;
    private CameraPosition camera = new CameraPosition(null, 0);
    private OnMarkerClickListener markerClickListener;
    private OnInfoWindowCloseListener infoWindowCloseListener;
    private InfoWindowAdapter infoWindowAdapter;
    private Marker infoWindowMarker;

    GoogleMap(LinearLayout view) {
        ScrollView scroll = new ScrollView(view.getContext());
        entries = new LinearLayout(view.getContext());
        entries.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(entries);
        scroll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeInfoWindow();
            }
        });
        infoWindowFrame = new FrameLayout(view.getContext());
        view.addView(scroll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        view.addView(infoWindowFrame);
    }

    public Marker addMarker(MarkerOptions options) {
        TextView entry = new TextView(entries.getContext());
        entry.setPadding(16, 16, 16, 16);
        final Marker marker = new Marker(this, entry, options);
        entry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the listener returns false, only the info window opens here; Google Maps
                // also moves the camera to the marker.
                if (markerClickListener == null || !markerClickListener.onMarkerClick(marker)) {
                    marker.showInfoWindow();
                }
            }
        });
        entries.addView(entry);
        return marker;
    }

    /** Called by Marker.showInfoWindow: closes the window open before, then shows the new one. */
    public void showInfoWindow(Marker marker) {
        if (infoWindowMarker != marker) {
            closeInfoWindow();
        }
        infoWindowMarker = marker;
        // With no adapter set this throws here, while Google Maps shows its default window. If
        // both adapter methods return null, addView rejects the null view, where Google Maps falls
        // back to default contents.
        View window = infoWindowAdapter.getInfoWindow(marker);
        if (window == null) {
            window = infoWindowAdapter.getInfoContents(marker);
        }
        infoWindowFrame.removeAllViews();
        infoWindowFrame.addView(window);
    }

    /**
     * Closes the open info window and tells the close listener: on a tap of the map outside the
     * markers, or when another marker's window opens.
     */
    private void closeInfoWindow() {
        if (infoWindowMarker != null) {
            infoWindowFrame.removeAllViews();
            if (infoWindowCloseListener != null) {
                infoWindowCloseListener.onInfoWindowClose(infoWindowMarker);
            }
            infoWindowMarker = null;
        }
    }

    public void moveCamera(CameraUpdate update) {
        camera = update.position;
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnInfoWindowCloseListener(OnInfoWindowCloseListener listener) {
        infoWindowCloseListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    /** No location source here: nothing to show. */
    public void setMyLocationEnabled(boolean enabled) {
    }

    /** Nothing is drawn under the padding here. */
    public void setPadding(int left, int top, int right, int bottom) {
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnInfoWindowCloseListener {
        void onInfoWindowClose(Marker marker);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }
}
