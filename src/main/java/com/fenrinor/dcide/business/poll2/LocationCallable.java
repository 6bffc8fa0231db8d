/*
 * Wraps the LocationHelper lookup for one coordinate pair in a Callable, so that
 * PollManager.getJsonLocation can run it on its executor and limit how long it waits.
 */
package com.fenrinor.dcide.business.poll2;

import com.fenrinor.dcide.location.LocationHelper;

import java.util.concurrent.Callable;

import org.json.JSONObject;

/**
 * callable wrap for the location lookup of LocationHelper.
 *
 */
class LocationCallable implements Callable {

    final PollManager manager;
    final double latitude;
    final double longitude;

    /**
     * The third argument is the longitude, despite its name.
     */
    LocationCallable(PollManager manager, double lat, double log){
        this.manager = manager;
        this.latitude = lat;
        this.longitude = log;
    }

    public JSONObject fetchLocation(){
        JSONObject locJson = LocationHelper.getInstance().buildLocationJson(latitude, longitude);
        return locJson;
    }

    @Override
    public Object call() {
        return fetchLocation();
    }
}
