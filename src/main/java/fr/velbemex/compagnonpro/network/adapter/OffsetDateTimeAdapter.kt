/*
 * A Moshi adapter that reads and writes OffsetDateTime values using the ISO offset date-time
 * format, in both directions.
 */
package fr.velbemex.compagnonpro.network.adapter

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import org.threeten.bp.OffsetDateTime
import org.threeten.bp.format.DateTimeFormatter

class OffsetDateTimeAdapter : JsonAdapter<OffsetDateTime>() {

    private val formatter = DateTimeFormatter.ISO_OFFSET_DATE_TIME

    override fun fromJson(reader: JsonReader): OffsetDateTime {
        // The text must carry an explicit offset such as +02:00 or Z. Text without an offset fails
        // to parse, and the exception propagates.
        return formatter.parse(reader.nextString(), OffsetDateTime.FROM)
    }

    override fun toJson(writer: JsonWriter, value: OffsetDateTime?) {
        // A null value is written as JSON null, so the field stays present in the output.
        if (value != null) writer.value(formatter.format(value)) else writer.nullValue()
    }
}
