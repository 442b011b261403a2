package fr.velbemex.compagnonpro.data;

import h.b.a.a.a.b;

public abstract class SerializableObject extends SerializableEntity {
    /**
     * Implementations read their own fields from the JSON object, and any parsing failure
     * propagates to the caller.
     */
    @Deprecated
    public abstract void loadDataFromJsonObject(b jsonObject) throws Exception;
}
