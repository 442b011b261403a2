/*
 * Stores a chosen place's address and coordinates, plus a distance in meters derived from the map
 * area visible when it was picked. It converts all four values to and from JSON. The place
 * constructor takes, as that distance, the north-south extent of the visible bounds measured along
 * their center meridian.
 */
package app.attachment;

import android.location.Location;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.libraries.places.compat.Place;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class PlaceLocation implements Serializable {

    public String address;

    public double latitude;

    public double longitude;

    public float distance;

    public PlaceLocation(Place place, LatLngBounds visibleBounds) {
        // String.valueOf turns a null address into the text "null".
        this.address = String.valueOf(place.getAddress());
        this.latitude = place.getLatLng().latitude;
        this.longitude = place.getLatLng().longitude;
        LatLng southwest = visibleBounds.southwest;
        LatLng northeast = visibleBounds.northeast;
        double t = (northeast.latitude + southwest.latitude) / 2.0;
        // When the bounds cross the antimeridian, the southwest longitude exceeds the northeast
        // one, so 360 is added. For example, 170 and -170 give (-170 + 360 + 170) / 2 = 180 rather
        // than 0.
        double s = (southwest.longitude <= northeast.longitude) ? (northeast.longitude + southwest.longitude) / 2.0 : (northeast.longitude + 360.0 + southwest.longitude) / 2.0;
        LatLng centerLatLng = new LatLng(t, s);
        float result[] = new float[1];

        LatLng centerOfBounds = centerLatLng;
        // Measures from the south edge to the north edge at the center longitude, so distance is
        // the north-south span of the visible area in meters, written into result[0].
        Location.distanceBetween(
                visibleBounds.southwest.latitude,
                centerOfBounds.longitude,
                visibleBounds.northeast.latitude,
                centerOfBounds.longitude,
                result);
        this.distance = result[0];
    }

    public PlaceLocation(JSONObject json) {
        try {
            if (json.has("address")) this.address = json.getString("address");
            // Values are read as strings and then parsed, which accepts both quoted and plain
            // numbers, including those toJson writes.
            if (json.has("d")) this.distance = Float.valueOf(json.getString("d"));
            if (json.has("lat")) this.latitude = Double.valueOf(json.getString("lat"));
            if (json.has("lng")) this.longitude = Double.valueOf(json.getString("lng"));
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public JSONObject toJson() {
        JSONObject ret = new JSONObject();
        try {
            ret.put("address", this.address);
            ret.put("d", this.distance);
            ret.put("lat", this.latitude);
            ret.put("lng", this.longitude);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        return ret;
    }

    @Override
    public String toString() {
        return this.address + " (" + this.latitude  + ", " + this.longitude + ")";
    }
}
