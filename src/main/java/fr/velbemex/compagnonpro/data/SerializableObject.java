/*
 * Marks entities that fill themselves from a JSONObject through loadDataFromJsonObject, which is
 * deprecated.
 */
package fr.velbemex.compagnonpro.data;

import org.json.JSONObject;

public abstract class SerializableObject extends SerializableEntity {
    @Deprecated
    public abstract void loadDataFromJsonObject(JSONObject jsonObject) throws Exception;
}
