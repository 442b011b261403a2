/*
 * Answers whether camera and map features may be used, caching each answer in static fields for
 * the life of the process. Camera use needs the device camera feature plus a CAMERA entry among
 * the app's requested manifest permissions. Maps need a 39-character API key in the manifest
 * metadata and the maps class on the classpath.
 */
package i.d.a.c.capability;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.Arrays;
import java.util.List;

public class CapabilityChecks {
    /**
     * Null means not checked yet; once set, later calls return the stored value whatever context
     * they pass.
     */
    public static Boolean cameraAllowed = null;
    public static Boolean mapsKeyValid = null;

    public static Boolean isCameraAllowed(Context context) {
        return hasCameraPermission(context);
    }

    /**
     * Checks the permissions declared in PackageInfo, not a runtime grant. A missing package or an
     * empty permission list leaves the list null, which gives false.
     */
    public static Boolean hasCameraPermission(Context context) {
        if (CapabilityChecks.cameraAllowed == null) {
            if (!context.getPackageManager().hasSystemFeature("android.hardware.camera.any")) {
                cameraAllowed = false;
            } else {
                List<String> permissionsList = null;

                PackageManager packageManager = context.getPackageManager();
                boolean isChecked = true, isGranted = false;
                try {
                    String[] permissions = null;
                    PackageInfo info = packageManager.getPackageInfo(context.getPackageName(),
                            PackageManager.GET_PERMISSIONS);
                    if (info != null)
                        permissions = info.requestedPermissions;

                    if (permissions != null && permissions.length > 0) {
                        permissionsList = Arrays.asList(permissions);
                    }

                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }

                if (Boolean.valueOf(permissionsList != null
                        && permissionsList.contains("android.permission.CAMERA")))
                    isGranted = true;

                if (!isGranted) {
                    isChecked = false;
                }
                cameraAllowed = isChecked;
            }
        }

        return cameraAllowed;
    }

    /**
     * Reads the metadata value twice and is true only when the value exists and is exactly 39
     * characters long.
     */
    public static Boolean hasMapsKey(Context context) {
        if (mapsKeyValid == null) {
            mapsKeyValid = getMetaDataString(context,
                    "com.google.android.geo.API_KEY") != null &&
                    getMetaDataString(context, "com.google.android.geo.API_KEY").length() == 39;
        }
        return mapsKeyValid;
    }

    /**
     * Both must hold; MapsAvailability is consulted only after the key check passes.
     */
    public static Boolean isMapAllowed(Context context) {
        return hasMapsKey(context) && MapsAvailability.isMapsAvailable();
    }

    /**
     * Returns null when the package is not found, the app has no metadata bundle, or the key is
     * absent.
     */
    public static String getMetaDataString(Context context, String metadataString) {
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle bundle = ai.metaData;
            if (bundle != null) {
                return bundle.getString(metadataString);
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        return null;
    }
}
