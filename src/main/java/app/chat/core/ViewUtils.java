package app.chat.core;

import android.content.Context;
import android.util.TypedValue;

/**
 * View measurement helpers.
 */
public final class ViewUtils {
    private ViewUtils() {}

    /** Converts density-independent pixels to pixels. */
    public static int dpToPx(Context context, int dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }
}
