package legacy.storage.preferences.store;

import storage.core.record.store.Store;

/**
 * Access to the legacy preferences kept in the record store, used to delete them once migrated.
 */
public class LegacyPreferenceStore {

    private static LegacyPreferenceStore instance;

    private Store store;

    private LegacyPreferenceStore() {
    }

    public static synchronized LegacyPreferenceStore getInstance() {
        if (instance == null) {
            instance = new LegacyPreferenceStore();
        }
        return instance;
    }

    /**
     * Opens the record store; to call before any other method.
     */
    public synchronized void initialize() {
        if (store == null) {
            store = Store.getInstance();
        }
    }

    /**
     * Deletes the legacy value stored under the key.
     */
    public void delete(String key) {
        store.deleteRecords(key);
    }
}
