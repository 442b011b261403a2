package com.google.android.libraries.places.compat;

import com.google.android.gms.maps.model.LatLng;

/**
 * Stand-in for the Places compat library's Place (that library is not on Maven Central and its
 * service is shut down): a picked place, with only what the chat reads.
 */
public interface Place {
    CharSequence getAddress();

    LatLng getLatLng();
}
