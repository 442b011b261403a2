/*
 * Base for models that carry a loaded flag, plus a static reader for values kept in the record
 * Store under a "P_" prefix. getFromStore checks the store's in-memory cache first, reads records
 * only on a miss, and then caches the result, using a sentinel for entries that are absent or
 * unreadable.
 */
package fr.velbemex.compagnonpro.data;

import android.util.Log;

import storage.core.record.store.Store;

public abstract class SerializableModel extends SerializableEntity {
    private boolean loaded = false;

    public static String getFromStore(String key) {
        String prevalKey = "P_" + key;
        Store store = Store.getInstance();
        String value = (String) store.cache.get(prevalKey);
        if (value == null) {
            try {
                // Only the first record is decoded, and a read failure is logged and treated as
                // missing.
                byte[][] records = store.readRecords(prevalKey);
                if (records == null) {
                    value = "__empty__";
                } else {
                    byte[] record = records[0];
                    // A leading 1 marks a stored string value
                    value = record[0] == 1 ? new String(record, 1, record.length - 1, "utf-8") : null;
                }
            } catch (Exception e) {
                Log.e("StoreUtils", "Echec getString. " + prevalKey, e);
                value = "__empty__";
            }
            // Misses are cached too, so later calls for the same key skip the store read.
            store.cache.put(prevalKey, value);
        }
        // "__empty__" is the cached marker for a missing entry
        return value != "__empty__" ? value : null;
    }

    public abstract void load();

    public boolean isLoaded() {
        return this.loaded;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }
}
