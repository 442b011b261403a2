/*
 * Looks up Android string resources by name in the application package, falling back to the
 * requested name, or to null, when no such resource exists.
 */
package fr.velbemex.compagnonpro.data;

import fr.velbemex.compagnonpro.android.application.CompagnonProApplication;

public class Resources {
    /**
     * When no resource matches, trueCode true gives null and false gives the code itself, so
     * getEnum("X", false) returns "X" if no string named X exists.
     */
    public static String getEnum(String code, boolean trueCode) {
        String value = getResource(code);
        if (value == null) {
            return trueCode ? null : code;
        } else {
            return value;
        }
    }

    public static String getError(String code) {
        String value = getResource(code);
        if (value != null) {
            return value;
        }
        return code;
    }

    private static String getResource(String code) {
        // getIdentifier returns 0 when no string resource has that name, and that case is mapped
        // to null here.
        int resId = CompagnonProApplication.Companion.getInstance().getApplicationContext().getResources().getIdentifier(code, "string", CompagnonProApplication.Companion.getInstance().getApplicationContext().getPackageName());
        if (resId == 0) {
            return null;
        }
        return CompagnonProApplication.Companion.getInstance().getApplicationContext().getResources().getString(resId);
    }

    /**
     * Same fallback as getError: the resource text when it is found, otherwise the code unchanged.
     */
    public static String getText(String code) {
        String value = getResource(code);
        if (value != null) {
            return value;
        }
        return code;
    }
}
