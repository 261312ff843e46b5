// Stand-in for Google Maps (a map renderer, not rebuilt here; play-services-maps needs AndroidX).
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
