package app.location.model;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

/**
 * Asks Android's location service for fixes (GPS, or else network) and hands each one to the
 * listener until stopLocation. With neither provider on (error 13) or without the location
 * permission (error 12) the listener gets a result without a fix.
 */
public class LocationClient implements LocationListener {
    public final LocationManager manager;
    /**
     * Must be set before startLocation, which calls it on every path.
     */
    public LocationCallback listener;

    public LocationClient(Context context) {
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationListener(LocationCallback listener) {
        this.listener = listener;
    }

    public void startLocation() {
        String provider = null;
        // GPS wins when both providers are on.
        if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            provider = LocationManager.GPS_PROVIDER;
        } else if (manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            provider = LocationManager.NETWORK_PROVIDER;
        }
        if (provider == null) {
            // No updates are registered here, so no fix follows this result.
            listener.onLocationChanged(new LocationResult("", 13));
            return;
        }
        try {
            // Zero time and distance limits deliver every fix, on the main thread, until
            // stopLocation.
            manager.requestLocationUpdates(provider, 0L, 0f, this, Looper.getMainLooper());
        } catch (SecurityException e) {
            // Thrown when the location permission has not been granted.
            listener.onLocationChanged(new LocationResult(provider, 12));
        }
    }

    public void stopLocation() {
        manager.removeUpdates(this);
    }

    @Override
    public void onLocationChanged(Location location) {
        // Each fix is copied into a result with errorCode 0.
        listener.onLocationChanged(new LocationResult(location));
    }

    /**
     * Provider and status changes are not passed on to the listener.
     */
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
