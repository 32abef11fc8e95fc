package com.hc.friendtrack.service;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The device's location fixes, from Android's LocationManager, handed to the listeners that
 * register here. The screens that show the map start and stop it.
 */
public class LocationService implements LocationListener {

    private final LocationManager locationManager;
    private final List<LocationListener> listeners = new CopyOnWriteArrayList<>();
    private Location lastLocation;

    public LocationService(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void registerListener(LocationListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregisterListener(LocationListener listener) {
        listeners.remove(listener);
    }

    /**
     * Asks for GPS fixes. Without the location permission nothing is asked and no fix comes.
     */
    @SuppressLint("MissingPermission")
    public void start() {
        try {
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 2000, 0, this, Looper.getMainLooper());
            Location known = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (known != null && lastLocation == null) {
                lastLocation = known;
            }
        } catch (SecurityException | IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    public void stop() {
        locationManager.removeUpdates(this);
    }

    /**
     * The newest fix, or null before the first one.
     */
    public Location getLastLocation() {
        return lastLocation;
    }

    @Override
    public void onLocationChanged(Location location) {
        lastLocation = location;
        for (LocationListener listener : listeners) {
            listener.onLocationChanged(location);
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
