// Stand-in for Google Maps (a map renderer, not rebuilt here): keeps the markers and the camera it
// is given and shows the marker titles, with the camera, as plain text.
package com.google.android.gms.maps;

import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {
    private final TextView view;
    private final List<MarkerOptions> markers = new ArrayList<>();
    private LatLng target;
    private float zoom;

    GoogleMap(TextView view) {
        this.view = view;
    }

    public void addMarker(MarkerOptions marker) {
        markers.add(marker);
        show();
    }

    public void moveCamera(CameraUpdate update) {
        if (update.target != null) {
            target = update.target;
        }
        if (update.zoom != null) {
            zoom = update.zoom;
        }
        show();
    }

    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    private void show() {
        StringBuilder text = new StringBuilder();
        for (MarkerOptions marker : markers) {
            text.append(marker.getTitle()).append('\n');
        }
        if (target != null) {
            text.append(target.latitude).append(", ").append(target.longitude).append(" zoom ").append(zoom);
        }
        view.setText(text);
    }
}
