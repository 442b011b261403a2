/*
 * Detects once, by loading the maps MapView class by name, whether the maps library is on the
 * classpath, and caches the answer in a static field.
 */
package i.d.a.c.capability;

public class MapsAvailability {

    public static Boolean mapsAvailable;

    public static Boolean isMapsAvailable() {
        if (mapsAvailable == null) {
            try {
                String className = "com.google.android.gms.maps.MapView";
                Class.forName(className);
                mapsAvailable = true;
            } catch (ClassNotFoundException ignored) {
                mapsAvailable = false;
            }
        }
        return mapsAvailable;
    }

}
