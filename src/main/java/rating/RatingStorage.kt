/*
 * Reads and writes the rating flags, dates and counters in the "Rating" preferences file, the same
 * file RatingManager.shouldReset reads for resetDate and firstUse. Each setter uses apply(), which
 * updates the in-memory values at once and writes to disk in the background.
 */
package rating

import android.content.Context

internal class RatingStorage(val context: Context) {

    fun getLastAppVersion(): String {
        var version = context.getSharedPreferences("Rating", Context.MODE_PRIVATE).getString("lastAppVersion", null)
        // A missing version is stored as "1.3.1" and read again. The recursive call finds it
        // because apply() has already updated the in-memory preferences, so the recursion ends
        // after one step.
        if (version == null) {
            setLastAppVersion("1.3.1")
            version = getLastAppVersion()
        }
        return version
    }

    fun setLastAppVersion(version: String) {
        context.getSharedPreferences("Rating", Context.MODE_PRIVATE).edit().putString("lastAppVersion", version).apply()
    }

    /**
     * Values are raw longs; shouldReset treats firstUse and resetDate as epoch milliseconds.
     */
    fun setFirstUse(timesParam: Long) {
        context.getSharedPreferences("Rating", Context.MODE_PRIVATE).edit().putLong("firstUse", timesParam).apply()
    }

    fun setLaunchTimesCounter(launchTimesCounter: Int) {
        context.getSharedPreferences("Rating", Context.MODE_PRIVATE).edit().putInt("launchTimesCounter", launchTimesCounter).apply()
    }

    fun setLastRemind(lastRemind: Long) {
        context.getSharedPreferences("Rating", Context.MODE_PRIVATE).edit().putLong("lastRemind", lastRemind).apply()
    }

    fun setStopRating(stopRating: Boolean) {
        context.getSharedPreferences("Rating", Context.MODE_PRIVATE).edit().putBoolean("stopRating", stopRating).apply()
    }

    fun setAlreadyAsked(alreadyAsked: Boolean) {
        context.getSharedPreferences("Rating", Context.MODE_PRIVATE).edit().putBoolean("alreadyAsked", alreadyAsked).apply()
    }

    fun setResetDate(resetDate: Long) {
        context.getSharedPreferences("Rating", Context.MODE_PRIVATE).edit().putLong("resetDate", resetDate).apply()
    }

    fun setRated(rated: Boolean) {
        context.getSharedPreferences("Rating", Context.MODE_PRIVATE).edit().putBoolean("rated", rated).apply()
    }

    fun setPostponed(postponed: Boolean) {
        context.getSharedPreferences("Rating", Context.MODE_PRIVATE).edit().putBoolean("postponed", postponed).apply()
    }
}
