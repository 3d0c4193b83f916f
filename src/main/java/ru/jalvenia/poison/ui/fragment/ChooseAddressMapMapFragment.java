/*
 * Hosts a Google Map inside a fragment and reports where its camera is pointing. On attach it
 * takes the host context as its map-ready and center-change listener, for each of those interfaces
 * the host implements. After the activity is created it requests the map asynchronously. When the
 * map arrives it stores it, notifies the ready listener, and then forwards the camera target on
 * every camera change. moveCameraToLocation does nothing until the map has been delivered.
 */
package ru.jalvenia.poison.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import ru.jalvenia.poison.mvp.models.local.GeocodedLocation;

public class ChooseAddressMapMapFragment extends BaseMvpMapFragment implements OnMapReadyCallback {
    private static String TAG = "ChooseAddressMapMapFragment";


    public interface OnCenterChangedListener {
        void onCenterChanged(LatLng center);
    }

    public interface OnMapReadyListener {
        void onMapReady();
    }

    private OnCenterChangedListener onCenterChangedListener;
    private OnMapReadyListener onMapReadyListener;
    private GoogleMap map;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Both listeners are optional; a host implementing neither still gets a working map, only
        // without callbacks.
        if (context instanceof OnCenterChangedListener) {
            onCenterChangedListener = (OnCenterChangedListener) context;
        }
        if (context instanceof OnMapReadyListener) {
            onMapReadyListener = (OnMapReadyListener) context;
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The map arrives later through onMapReady, and map stays null until then.
        getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.map = googleMap;
        // The map is stored before this callback, so the listener can call moveCameraToLocation
        // from inside it and have it take effect.
        if (onMapReadyListener != null) {
            onMapReadyListener.onMapReady();
        }
        map.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition position) {
                // The current camera target is sent on each camera change, so dragging the map
                // streams new center points to the host.
                if (onCenterChangedListener != null) {
                    onCenterChangedListener.onCenterChanged(map.getCameraPosition().target);
                }
            }
        });
    }

    public void moveCameraToLocation(GeocodedLocation loc) {
        // A null location, or a call made before the map is ready, is silently ignored.
        if (loc != null && map != null) {
            CameraPosition POSITION =
                    new CameraPosition.Builder().target(new LatLng(loc.getLatitude(), loc.getLongitude())).zoom(17).bearing(0).tilt(0).build();
            CameraUpdate CAMERA_UPDATE = CameraUpdateFactory.newCameraPosition(POSITION);
            map.moveCamera(CAMERA_UPDATE);
        }
    }

}
