package storage.core.record.store;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import fr.velbemex.compagnonpro.android.application.CompagnonProApplication;

import java.util.Hashtable;
import java.util.Map;

/**
 * The legacy record store: each key holds one record, kept Base64-encoded in its own
 * SharedPreferences file. Only read now, for the one-time migration of the old models.
 */
public class Store {

    /** SharedPreferences file of the legacy records. */
    public static final String PREFERENCES_NAME = "record_store";

    private static Store instance;

    /** Values already read, by key. */
    public final Map<String, Object> cache = new Hashtable<>();

    private Store() {
    }

    public static synchronized Store getInstance() {
        if (instance == null) {
            instance = new Store();
        }
        return instance;
    }

    static SharedPreferences getPreferences() {
        return CompagnonProApplication.Companion.getInstance()
                .getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Returns the records stored under the key, or null when there is none.
     */
    public byte[][] readRecords(String key) {
        String encoded = getPreferences().getString(key, null);
        if (encoded == null) {
            return null;
        }
        return new byte[][]{Base64.decode(encoded, Base64.DEFAULT)};
    }

    /**
     * Removes the records of the key, from the file and from the cache.
     */
    public void deleteRecords(String key) {
        cache.remove(key);
        getPreferences().edit().remove(key).apply();
    }
}
