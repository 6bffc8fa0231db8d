/*
 * Receives location updates and copies each non-null fix's latitude and longitude straight into
 * the fields of the LocationHelper it was built with. Provider status, enable and disable events
 * change nothing.
 */
package com.fenrinor.dcide.location;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

/**
 * Keeps the helper's latitude and longitude at the latest fix from any provider.
 */
class LocationUpdateListener implements LocationListener {

    final LocationHelper helper;

    LocationUpdateListener(LocationHelper locationHelper) {
        helper = locationHelper;
    }

    @Override
    public void onLocationChanged(Location location) {
        // A null fix is skipped, so the helper keeps the last coordinates it had.
        if (location != null) {
            helper.latitude = location.getLatitude();
            helper.longitude = location.getLongitude();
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
