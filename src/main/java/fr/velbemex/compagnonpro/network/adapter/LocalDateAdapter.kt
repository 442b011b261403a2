/*
 * A Moshi adapter that reads and writes LocalDate values as ISO calendar strings in yyyy-MM-dd
 * form, with no time or zone.
 */
package fr.velbemex.compagnonpro.network.adapter

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import org.threeten.bp.LocalDate
import org.threeten.bp.format.DateTimeFormatter

class LocalDateAdapter : JsonAdapter<LocalDate>() {

    private val formatter = DateTimeFormatter.ISO_LOCAL_DATE

    override fun fromJson(reader: JsonReader): LocalDate {
        // Throws if the token is not a string, JSON null included, or if the text does not match
        // the ISO date form.
        return LocalDate.parse(reader.nextString(), formatter)
    }

    override fun toJson(writer: JsonWriter, value: LocalDate?) {
        // A null value is written as JSON null, so the field stays present in the output.
        if (value != null) writer.value(formatter.format(value)) else writer.nullValue()
    }
}
