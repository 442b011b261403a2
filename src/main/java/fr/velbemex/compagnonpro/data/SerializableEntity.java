/*
 * Base for serializable entities that read typed fields out of an org.json JSONObject. Each load
 * method takes an attribute name and a mandatory flag. An absent attribute yields a default of
 * false, 0 or null, unless it is mandatory, in which case a RuntimeException is thrown. The
 * boolean and number readers throw JSONException for a present value of the wrong type, and the
 * date readers hand the value's string form to DateUtils with a fixed pattern.
 */
package fr.velbemex.compagnonpro.data;

import melvedex.relocate.org.json.me.JSONException;

import date.format.DateFormatPattern;

import i.d.a.DateUtils;

import org.json.JSONObject;

import java.io.Serializable;
import java.util.Date;

public abstract class SerializableEntity implements Serializable {
    /**
     * Accepts a JSON boolean or the strings "true" and "false" in any case, so "TRUE" gives true;
     * a JSON null or a number such as 1 throws JSONException before the mandatory check runs.
     */
    public boolean loadBoolean(JSONObject jsonObject, String attrName, boolean mandatory) throws Exception {
        boolean attrValue = false;
        boolean hasValue = jsonObject.has(attrName);
        if (hasValue) {
            Object o = jsonObject.get(attrName);
            if (o.equals(false) || ((o instanceof String) && ((String) o).equalsIgnoreCase("false"))) {
                attrValue = false;
            } else if (o.equals(true) || ((o instanceof String) && ((String) o).equalsIgnoreCase("true"))) {
                attrValue = true;
            } else {
                throw new JSONException(new StringBuilder().append("JSONObject[").append(JSONObject.quote(attrName)).append("] is not a Boolean.").toString());
            }
        }
        // An absent optional attribute returns false, which cannot be told apart from a stored
        // false.
        if (mandatory && !hasValue) {
            throw new RuntimeException("Valeur obligatoire nulle : " + attrName);
        }
        return attrValue;
    }

    /**
     * A present key, including one holding JSON null, is turned into a string with toString and
     * parsed with the slash-separated date pattern; an absent optional key returns null.
     */
    public Date loadDate(JSONObject jsonObject, String attrName, boolean mandatory) throws Exception {
        String attrValue = null;
        if (jsonObject.has(attrName)) {
            attrValue = jsonObject.get(attrName).toString();
        }
        if (mandatory && attrValue == null) {
            throw new RuntimeException("Valeur obligatoire nulle : " + attrName);
        }
        if (attrValue == null) {
            return null;
        }
        return DateUtils.parseDate(attrValue, DateFormatPattern.YYYY_MM_DD_SLASH, false);
    }

    /**
     * Same flow as loadDate, but it uses the date-and-time pattern and passes true as the last
     * parser flag.
     */
    public Date loadDateTime(JSONObject jsonObject, String attrName, boolean mandatory) throws Exception {
        String attrValue = null;
        if (jsonObject.has(attrName)) {
            attrValue = jsonObject.get(attrName).toString();
        }
        if (mandatory && attrValue == null) {
            throw new RuntimeException("Valeur obligatoire nulle : " + attrName);
        }
        if (attrValue == null) {
            return null;
        }
        return DateUtils.parseDate(attrValue, DateFormatPattern.YYYY_MM_DD_HH_MM_SS, true);
    }

    /**
     * Numbers are narrowed by Java casts. A Long keeps its low 32 bits, so 4294967297 gives 1. A
     * Float or Double is truncated toward zero, so 3.9 gives 3 and -3.9 gives -3, and it saturates
     * at the int bounds. A String goes through getDouble, so "12.7" gives 12. Other types,
     * including JSON null and booleans, throw JSONException.
     */
    public int loadInt(JSONObject jsonObject, String attrName, boolean mandatory) throws Exception {
        int attrValue = 0;
        boolean hasValue = jsonObject.has(attrName);
        if (hasValue) {
            Object o = jsonObject.get(attrName);
            if (o instanceof Byte) {
                attrValue = ((Byte) o).byteValue();
            } else if (o instanceof Short) {
                attrValue = ((Short) o).shortValue();
            } else if (o instanceof Integer) {
                attrValue = ((Integer) o).intValue();
            } else if (o instanceof Long) {
                attrValue = (int) ((Long) o).longValue();
            } else if (o instanceof Float) {
                attrValue = (int) ((Float) o).floatValue();
            } else if (o instanceof Double) {
                attrValue = (int) ((Double) o).doubleValue();
            } else if (o instanceof String) {
                attrValue = (int) jsonObject.getDouble(attrName);
            } else {
                throw new JSONException(new StringBuilder().append("JSONObject[").append(JSONObject.quote(attrName)).append("] is not a number.").toString());
            }
        }
        // An absent optional attribute returns 0, the same as a stored 0.
        if (mandatory && !hasValue) {
            throw new RuntimeException("Valeur obligatoire nulle : " + attrName);
        }
        return attrValue;
    }

    /**
     * Same rules as loadInt without the 32-bit narrowing, but strings still pass through a double,
     * so digit strings above 2^53 may lose their last digits.
     */
    public long loadLong(JSONObject jsonObject, String attrName, boolean mandatory) throws Exception {
        long attrValue = 0;
        boolean hasValue = jsonObject.has(attrName);
        if (hasValue) {
            Object o = jsonObject.get(attrName);
            if (o instanceof Byte) {
                attrValue = ((Byte) o).byteValue();
            } else if (o instanceof Short) {
                attrValue = ((Short) o).shortValue();
            } else if (o instanceof Integer) {
                attrValue = ((Integer) o).intValue();
            } else if (o instanceof Long) {
                attrValue = ((Long) o).longValue();
            } else if (o instanceof Float) {
                attrValue = (long) ((Float) o).floatValue();
            } else if (o instanceof Double) {
                attrValue = (long) ((Double) o).doubleValue();
            } else if (o instanceof String) {
                attrValue = (long) jsonObject.getDouble(attrName);
            } else {
                throw new JSONException(new StringBuilder().append("JSONObject[").append(JSONObject.quote(attrName)).append("] is not a number.").toString());
            }
        }
        if (mandatory && !hasValue) {
            throw new RuntimeException("Valeur obligatoire nulle : " + attrName);
        }
        return attrValue;
    }

    /**
     * Any present non-null value is turned into its string form, so numbers and booleans are
     * accepted as strings too.
     */
    public String loadString(JSONObject jsonObject, String attrName, boolean mandatory) throws Exception {
        String attrValue = null;
        // JSON null counts as absent here, so a mandatory attribute that is set to null throws.
        if (jsonObject.has(attrName) && !jsonObject.isNull(attrName)) {
            attrValue = jsonObject.get(attrName).toString();
        }
        if (mandatory && attrValue == null) {
            throw new RuntimeException("Valeur obligatoire nulle : " + attrName);
        }
        return attrValue;
    }
}
