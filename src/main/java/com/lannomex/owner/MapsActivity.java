/*
 * Hosts a map inside a fragment and, once the map is ready, marks one fixed point and zooms to it.
 * onCreateView inflates the layout, finds the nested SupportMapFragment and asks it for the map
 * asynchronously. onMapReady then adds the marker and moves the camera.
 */
package com.lannomex.owner;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

public class MapsActivity extends Fragment implements OnMapReadyCallback {

    private GoogleMap mMap;

    public MapsActivity() {
        // Required empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View current = inflater.inflate(R.layout.activity_maps,container,false);

        // The map fragment is looked up through the child fragment manager, so it must sit in
        // activity_maps with the id map; otherwise mapFragment is null and the next call throws.
        SupportMapFragment mapFragment = (SupportMapFragment) this.getChildFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);

        return current;
    }
    /**
     * Stores val under the "Id" key of the arguments bundle, which the framework keeps when the
     * fragment is re-created.
     */
    public static MapsActivity createInstance(String val){
        MapsActivity mapsActivity = new MapsActivity();
        Bundle bundle = new Bundle();
        bundle.putString("Id",val);
        mapsActivity.setArguments(bundle);
        return mapsActivity;
    }
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;

        LatLng sydney = new LatLng(23.8759, 90.3795);
        mMap.addMarker(new MarkerOptions().position(sydney).title("Marker in Sydney"));
        // moveCamera centres on the point at once; animateCamera then eases the view to zoom level
        // 16.
        mMap.moveCamera(CameraUpdateFactory.newLatLng(sydney));
        mMap.animateCamera(CameraUpdateFactory.zoomTo(16));
    }
}
