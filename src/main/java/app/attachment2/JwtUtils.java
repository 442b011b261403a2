/*
 * Reads the payload of a JWT into a map of user fields. parseJwt splits the token on dots, decodes
 * the middle part as URL-safe Base64, parses it as JSON and lets putUserFields copy the named
 * claims, each read through getStringField. isTokenValid builds on parseJwt and looks only at the
 * iat claim.
 */
package app.attachment2;

import android.util.Base64;

import app.chat.ChatUtils;

import java.util.HashMap;

import org.json.JSONObject;

public class JwtUtils {
    /**
     * Every key is put. A missing claim stores null, and an extra claim that is absent or is not
     * JSON-object text also stores null.
     */
    public static void putUserFields(HashMap<String, Object> hashMap, JSONObject jsonObject) {
        hashMap.put("userId",       getStringField(jsonObject, "userId"));
        hashMap.put("userName",     getStringField(jsonObject, "userName"));
        hashMap.put("apiKey",       getStringField(jsonObject, "apiKey"));
        hashMap.put("installationId", getStringField(jsonObject, "installationId"));
        hashMap.put("iat",          getStringField(jsonObject, "iat"));
        try {
            hashMap.put("extra", new JSONObject(getStringField(jsonObject, "extra")));
        } catch (Exception e) {
            hashMap.put("extra", null);
        }
    }

    /**
     * getString throws when the key is absent; that case is logged and null is returned. A
     * non-string value comes back in its string form.
     */
    public static String getStringField(JSONObject jsonObject, String fieldName) {
        String fieldValue = null;
        try {
            fieldValue = jsonObject.getString(fieldName);
        } catch (Exception e) {
            ChatUtils.logError("No " + fieldName + " found in the JWT token");
        }
        return fieldValue;
    }

    public static HashMap<String, Object> parseJwt(String jwt) {
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        String payload = null;
        if (jwt == null) {
            ChatUtils.logError("JWT is null");
        } else {
            // split drops trailing empty parts, so "a.b." counts as two parts and is rejected,
            // while "h.p.s" yields the payload "p".
            String[] jwtParts = jwt.split("\\.");
            if (jwtParts.length != 3) {
                ChatUtils.logError("Bad JWT format");
            } else {
                payload = jwtParts[1];
            }
        }
        if (payload != null) {
            byte[] payloadDecoded = Base64.decode(payload, Base64.URL_SAFE | Base64.NO_WRAP);
            try {
                JSONObject jsonPayload = new JSONObject(new String(payloadDecoded));
                putUserFields(hashMap, jsonPayload);
            } catch (Exception e) {
                ChatUtils.logError("Bad payload JSON structure");
            }
        }
        // For a null or malformed token, or a payload that is not JSON, the map comes back empty.
        return hashMap;
    }

    public static boolean isTokenValid(String jwt) {
        boolean isValid = false;
        if (jwt != null) {
            // A missing iat becomes -1, which counts as valid. A token issued later than now is
            // not valid yet.
            Long tokenIat = parseJwt(jwt).get("iat") != null ? Long.parseLong(parseJwt(jwt).get("iat").toString()) : -1;
            // iat is compared in seconds: with iat 1000 and now 999 the token is not valid, and at
            // 1000 or later it is.
            Long currentDate = System.currentTimeMillis() / 1000;
            if (tokenIat == -1 || tokenIat <= currentDate) {
                isValid = true;
            }
        }
        return isValid;
    }
}
