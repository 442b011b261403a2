package app.util;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Small string and view helpers shared by the chat adapters.
 */
public final class JsonStrings {

    private JsonStrings() {
    }

    public static String concat(String text, int value) {
        return text + value;
    }

    /** Inflates layoutRes with the parent's context. */
    public static View inflate(ViewGroup parent, int layoutRes, ViewGroup root, boolean attachToRoot) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutRes, root, attachToRoot);
    }

    /** The dimension resource in whole pixels, read through the view's resources. */
    public static int dimensionOf(View view, int dimenRes) {
        return view.getResources().getDimensionPixelSize(dimenRes);
    }
}
