package i.d.a

import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.NestedScrollView
import date.format.DateFormatPattern
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.temporal.ChronoUnit
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * The app's shared helpers: date formatting and parsing with [DateFormatPattern], analytics
 * labels, delays, and a few view helpers.
 */
object DateUtils {

    private const val TAG = "CompagnonPro"

    private val ZONE_PARIS: ZoneId = ZoneId.of("Europe/Paris")

    /** Runs [block] only when both values are non-null. */
    inline fun <A, B> safeLet(a: A?, b: B?, block: (A, B) -> Unit) {
        if (a != null && b != null) block(a, b)
    }

    /** Analytics label of a boolean. */
    @JvmStatic
    fun firebaseLibelle(value: Boolean): String = value.firebaseLibelle()

    /** Formats a [Date] with the pattern, in Paris time when [paris] is true, else in the device zone. */
    @JvmStatic
    fun formatDate(date: Date, pattern: DateFormatPattern, paris: Boolean): String = date.formatDate(pattern, paris)

    /** Formats a [LocalDate] with the pattern. */
    @JvmStatic
    fun formatLocalDate(date: LocalDate, pattern: DateFormatPattern): String =
        DateTimeFormatter.ofPattern(pattern.pattern, Locale.FRANCE).format(date)

    /** Formats a [ZonedDateTime] with the pattern; an empty string for null. */
    @JvmStatic
    fun formatZonedDateTime(date: ZonedDateTime?, pattern: DateFormatPattern): String =
        date?.let { DateTimeFormatter.ofPattern(pattern.pattern, Locale.FRANCE).format(it) } ?: ""

    /** Parses a string into a [Date], read in Paris time when [paris] is true, else in the device zone. */
    @JvmStatic
    fun parseDate(value: String, pattern: DateFormatPattern, paris: Boolean): Date = value.parseDate(pattern, paris)

    /** Minutes from now (Paris time) until [date]: negative once passed, 0 for null. */
    @JvmStatic
    fun minutesUntil(date: ZonedDateTime?): Long =
        date?.let { ChronoUnit.MINUTES.between(ZonedDateTime.now(ZONE_PARIS), it) } ?: 0L

    /** Debug log. */
    @JvmStatic
    fun log(message: String?) {
        Log.d(TAG, message ?: "")
    }

    /** A delay in minutes as text: "5 min", "1h", "1h05". */
    @JvmStatic
    fun formatDelay(minutes: Long): String {
        val hours = minutes / 60
        val min = minutes % 60
        return when {
            hours == 0L -> "$min min"
            min == 0L -> "${hours}h"
            else -> String.format(Locale.FRANCE, "%dh%02d", hours, min)
        }
    }

    /** Enables or disables the view and all of its children. */
    @JvmStatic
    fun setEnabledRecursively(view: View, enabled: Boolean) {
        view.isEnabled = enabled
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                setEnabledRecursively(view.getChildAt(i), enabled)
            }
        }
    }

    // Train and backend times are French times: shown and read in Paris time whatever the
    // device's zone.
    internal fun simpleDateFormat(pattern: DateFormatPattern, paris: Boolean): SimpleDateFormat =
        SimpleDateFormat(pattern.pattern, Locale.FRANCE).apply {
            timeZone = if (paris) TimeZone.getTimeZone(ZONE_PARIS.id) else TimeZone.getDefault()
        }

    internal fun zone(): ZoneId = ZONE_PARIS
}

/** Analytics label of a boolean: "oui" or "non". */
fun Boolean.firebaseLibelle(): String = if (this) "oui" else "non"

/** Scrolls to the bottom after [delayMillis] ms, once the layout has settled. */
fun NestedScrollView.scrollToBottom(delayMillis: Int) {
    postDelayed({ fullScroll(View.FOCUS_DOWN) }, delayMillis.toLong())
}

/** Formats the date with the pattern, in Paris time when [paris] is true, else in the device zone. */
fun Date.formatDate(pattern: DateFormatPattern, paris: Boolean): String =
    DateUtils.simpleDateFormat(pattern, paris).format(this)

/** Formats the date with the pattern in the device zone. */
fun Date.formatDate(pattern: DateFormatPattern): String = formatDate(pattern, false)

/** Parses the string with the pattern, read in Paris time when [paris] is true, else in the device zone. */
fun String.parseDate(pattern: DateFormatPattern, paris: Boolean): Date =
    DateUtils.simpleDateFormat(pattern, paris).parse(this)!!

/** Parses a local date-time string with the pattern, as Paris time. */
fun String.parseZonedDateTime(pattern: DateFormatPattern): ZonedDateTime =
    LocalDateTime.parse(this, DateTimeFormatter.ofPattern(pattern.pattern, Locale.FRANCE)).atZone(DateUtils.zone())

/** True when the date is not set: null, or the epoch origin that stands for "no date". */
fun ZonedDateTime?.isEmptyDate(): Boolean = this == null || toInstant().toEpochMilli() == 0L

/** Formats the date with the pattern; an empty string for null (the extension form of [DateUtils.formatZonedDateTime]). */
fun ZonedDateTime?.formatTo(pattern: DateFormatPattern): String = DateUtils.formatZonedDateTime(this, pattern)
