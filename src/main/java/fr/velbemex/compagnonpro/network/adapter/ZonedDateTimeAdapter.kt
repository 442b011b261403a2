/*
 * Reads date-time strings by trying a chain of formats and returns the first one that parses. The
 * order is the pattern given by the caller, two English month-name layouts, an offset pattern, a
 * slash-separated date-only layout set to midnight UTC, and finally strict ISO zoned parsing. Each
 * failed attempt is logged at verbose level before the next one runs. Only the last attempt's
 * exception reaches the caller. Writing always uses the ISO zoned format.
 */
package fr.velbemex.compagnonpro.network.adapter

import android.util.Log
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import org.threeten.bp.LocalDate
import org.threeten.bp.ZoneId
import org.threeten.bp.ZoneOffset
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter
import java.util.Locale

class ZonedDateTimeAdapter(private val dateFormatPattern: String) : JsonAdapter<ZonedDateTime>() {

    private val TAG = ZonedDateTimeAdapter::class.java.name

    private val formatter = DateTimeFormatter.ISO_ZONED_DATE_TIME

    override fun fromJson(reader: JsonReader): ZonedDateTime {

        val text = reader.nextString()

        return try {
            // A new formatter is built from dateFormatPattern on every read. It uses the device
            // locale, so month and AM/PM names follow the device language.
            ZonedDateTime.parse(text, DateTimeFormatter.ofPattern(dateFormatPattern, Locale.getDefault()))
        } catch (e: Exception) {
            Log.v(TAG, e.localizedMessage ?: "")
            try {
                // The English locale makes month abbreviations and AM/PM markers match whatever
                // the device language is. This layout uses a 12-hour clock.
                ZonedDateTime.parse(
                    text,
                    DateTimeFormatter.ofPattern(
                        "MMM dd, yyyy h:mm:ss a",
                        Locale.ENGLISH
                    )
                )
            } catch (e: Exception) {
                Log.v(TAG, e.localizedMessage ?: "")
                try {
                    // Same layout as before, but with a two-digit hour and no AM/PM marker.
                    ZonedDateTime.parse(
                        text,
                        DateTimeFormatter.ofPattern(
                            "MMM dd, yyyy hh:mm:ss",
                            Locale.ENGLISH
                        )
                    )
                } catch (e: Exception) {
                    Log.v(TAG, e.localizedMessage ?: "")
                    try {
                        // ZZZZZ accepts an offset written as +02:00 or as Z.
                        ZonedDateTime.parse(
                            text,
                            DateTimeFormatter.ofPattern(
                                "yyyy-MM-dd'T'HH:mm:ssZZZZZ",
                                Locale.getDefault()
                            )
                        )
                    } catch (e: Exception) {
                        Log.v(TAG, e.localizedMessage ?: "")
                        try {
                            // Date-only text with slashes becomes 00:00 on that day in UTC.
                            LocalDate.parse(
                                text,
                                DateTimeFormatter.ofPattern(
                                    "yyyy/MM/dd",
                                    Locale.getDefault()
                                )
                            ).atStartOfDay(
                                ZoneId.ofOffset("UTC", ZoneOffset.UTC)
                            )
                        } catch (e: Exception) {
                            Log.v(TAG, e.localizedMessage ?: "")
                            // This final attempt is not caught, so text that no format accepts
                            // ends in an exception rather than a null.
                            return ZonedDateTime.parse(text, formatter)
                        }

                    }

                }
            }
        }

    }

    override fun toJson(writer: JsonWriter, value: ZonedDateTime?) {
        // Output ignores dateFormatPattern and always uses the ISO zoned format, so a
        // read-then-write can change how the text looks.
        if (value != null) writer.value(formatter.format(value)) else writer.nullValue()
    }
}
