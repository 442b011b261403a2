/*
 * Shared rating state and the date and version checks live in the companion. So configuration,
 * storage, mContext and alertDialogueBuilder must be assigned before any listener or check reads
 * them. The rating field is written by RatingChangeListener and read by RateClickListener.
 */
package rating

import android.app.AlertDialog
import android.content.Context
import java.util.Calendar
import java.util.Date
import java.util.logging.Logger

class RatingManager {

    companion object RatingUtils {
        val logger  = Logger.getLogger(RatingUtils::class.java.name)

        lateinit var configuration: RatingConfiguration

        @Volatile
        var instance: RatingManager? = null

        var rating = 0

        lateinit var mContext: Context
        internal lateinit var storage: RatingStorage
        var listener: RatingListener? = null
        lateinit var alertDialogueBuilder: AlertDialog.Builder

        fun startOfDay(date: Date): Calendar {
            val calendar = Calendar.getInstance()
            calendar.time = date
            calendar.set(Calendar.HOUR_OF_DAY, 0)
            calendar.set(Calendar.MINUTE, 0)
            calendar.set(Calendar.SECOND, 0)
            calendar.set(Calendar.MILLISECOND, 0)
            return calendar
        }

        /**
         * Counts calendar days by stepping the truncated start forward one day at a time until it
         * reaches the truncated end. So 23:00 to 01:00 the next day gives 1, and an end on or
         * before the start gives 0.
         */
        fun daysBetween(startDate: Date, endDate: Date): Long {
            val sDate = startOfDay(startDate)
            val eDate = startOfDay(endDate)
            var daysBetween: Long = 0
            while (sDate.before(eDate)) {
                sDate.add(Calendar.DAY_OF_MONTH, 1)
                daysBetween++
            }
            return daysBetween
        }

        /**
         * True once daysUntilReset calendar days have passed since the last reset, or since the
         * first use when no reset was stored yet.
         */
        fun shouldReset(): Boolean {
            val prefs = storage.context.getSharedPreferences("Rating", Context.MODE_PRIVATE)
            // With neither key stored, since is 0, the epoch, so the check returns true.
            val since = prefs.getLong("resetDate", prefs.getLong("firstUse", 0L))
            return daysBetween(Date(since), Date()) >= configuration.daysUntilReset
        }

        fun parseVersion(version: String) = version.split(".").map { Integer.parseInt(it) }

        /**
         * Only the first two numbers are compared. A stored 0.9.0 gives true, while a stored 1.2.0
         * gives true only when considerMinorRelease is set.
         */
        fun shouldShowDialog() : Boolean {
            val (major1, release1) = parseVersion("1.3.1")
            val (major2, release2) = parseVersion(storage.getLastAppVersion())
            return when {
                major2 < major1 -> true
                !configuration.considerMinorRelease -> false
                release2 < release1 -> true
                else -> false
            }
        }
    }
}
