package com.fenrinor.dcide.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.LocationListener;
import android.location.LocationManager;

import com.fenrinor.dcide.AppContext;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Shared instance from getInstance. latitude and longitude are package-private, start at the
 * no-position value 1000 and are written by LocationUpdateListener.
 */
public class LocationHelper {
    /**
     * Holds the placeholder 1000 until the listener writes a fix, so getLatitude and getLongitude
     * return 1000 before the first update.
     */
    double latitude = 1000;

    double longitude = 1000;

    static Logger logger = LoggerFactory.getLogger(LocationHelper.class);

    private LocationManager locationManager;

    /**
     * Wraps LocationManager for position updates and Geocoder for reverse lookups. startListening
     * registers one listener with each provider that exists, and that listener updates this
     * object's coordinates. stopListening unregisters it. buildLocationJson turns a
     * reverse-geocoded address into a JSON object of place names.
     */
    private LocationListener locationListener = new LocationUpdateListener(this);

    LocationHelper() {
        locationManager = (LocationManager) AppContext.getInstance().getSystemService(Context.LOCATION_SERVICE);
    }

    public static LocationHelper getInstance() {
        return LocationHelperHolder.instance;
    }

    /**
     * Returns the first of at most one match. It returns null when either coordinate is the
     * placeholder, when nothing matches, or when the lookup throws an IOException, which is
     * logged.
     */
    public Address reverseGeocode(double lat, double lon) {
        Address ret = null;

        Geocoder geocoder = new Geocoder(AppContext.getInstance());
        List<Address> addresses;
        if (lat != 1000 && lon != 1000) { // 1000 is a placeholder coordinate;
            // geocoding is skipped for it
            try {
                addresses = geocoder.getFromLocation(lat, lon, 1);
                if (addresses != null && addresses.size() > 0) {
                    ret = addresses.get(0);
                }
            } catch (IOException ex) {

                logger.error(ex.toString(), ex);

            }
        }

        return ret;
    }

    /**
     * Returns an empty object when no address is found. Missing address parts become empty
     * strings, and country is a fixed literal rather than taken from the address. A JSONException
     * is logged and also gives an empty object.
     */
    public JSONObject buildLocationJson(double lat, double lon) {
        try {
            Address a = reverseGeocode(lat, lon);

            JSONObject ret = new JSONObject();

            if (a != null) {
                final String code = a.getCountryCode();
                final String country = "\u4e2d\u56fd";
                final String city = a.getLocality() == null ? "" : a.getLocality();
                final String street = a.getThoroughfare() == null ? "" : a.getThoroughfare();
                final String district = a.getSubLocality() == null ? "" : a.getSubLocality();
                final String province = a.getAdminArea() == null ? "" : a.getAdminArea();
                reverseGeocode(lat, lon);

                ret.put("country", country);
                ret.put("province", province);
                ret.put("city", city);
                ret.put("district", district);
                ret.put("street", street);
            }

            return ret;
        } catch (JSONException ex) {
            logger.error(ex.toString(), ex);
            return new JSONObject();
        }

    }

    public void startListening() {
        // GPS updates come at most every 10 s and after 100 m of movement. Network updates use 0
        // and 0, so they arrive as often as the provider reports. The calling thread needs a
        // Looper for these registrations.
        if (locationManager.getProvider(LocationManager.GPS_PROVIDER) != null)
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 10 * 1000, 100, locationListener);
        if (locationManager.getProvider(LocationManager.NETWORK_PROVIDER) != null)
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, locationListener);
    }

    public void stopListening() {
        // Removes the single listener from every provider it was registered with.
        locationManager.removeUpdates(locationListener);
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
