package com.google.android.libraries.places.compat.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.libraries.places.compat.Place;

/**
 * Stand-in for the Places compat library's PlacePicker. Google shut the place picker service
 * down, so no picker can be launched: build reports the service as not available, which the
 * caller already handles. The result readers understand a result intent carrying the extras
 * below.
 */
public class PlacePicker {
    public static final String EXTRA_ADDRESS = "place_address";
    public static final String EXTRA_LAT_LNG = "place_lat_lng";
    public static final String EXTRA_LAT_LNG_BOUNDS = "place_lat_lng_bounds";

    public static class IntentBuilder {
        public IntentBuilder() {
        }

        public Intent build(Activity activity) throws GooglePlayServicesRepairableException, GooglePlayServicesNotAvailableException {
            throw new GooglePlayServicesNotAvailableException(ConnectionResult.SERVICE_INVALID);
        }
    }

    /** The picked place, or null when the intent carries none. */
    public static Place getPlace(Intent data, Context context) {
        if (data == null) return null;
        final LatLng latLng = data.getParcelableExtra(EXTRA_LAT_LNG);
        if (latLng == null) return null;
        final String address = data.getStringExtra(EXTRA_ADDRESS);
        return new Place() {
            @Override
            public CharSequence getAddress() {
                return address;
            }

            @Override
            public LatLng getLatLng() {
                return latLng;
            }
        };
    }

    /** The map area shown when the place was picked, or null. */
    public static LatLngBounds getLatLngBounds(Intent data) {
        return data == null ? null : (LatLngBounds) data.getParcelableExtra(EXTRA_LAT_LNG_BOUNDS);
    }
}
