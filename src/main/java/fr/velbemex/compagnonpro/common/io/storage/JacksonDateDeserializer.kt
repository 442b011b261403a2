/*
 * Turns a JSON string token into a Date by trying several formats in turn, then falling back to
 * Jackson's own date parsing. The constructor's pattern is tried first in the default locale. Next
 * come two English month-name patterns, one with an AM/PM marker and one without, and then an
 * ISO-style pattern ending in a zone offset. Each failure is logged at verbose level before the
 * next pattern is tried.
 */
package fr.velbemex.compagnonpro.common.io.storage

import android.util.Log
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.DeserializationContext
import com.fasterxml.jackson.databind.JsonDeserializer
import java.io.IOException
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class JacksonDateDeserializer(private val dateFormatPattern: String) : JsonDeserializer<Date>() {

    private val TAG = JacksonDateDeserializer::class.java.name

    @Throws(IOException::class)
    override fun deserialize(p: JsonParser?, ctxt: DeserializationContext?): Date? {
        val dateStr = p?.text
        if (dateStr != null) {
            try {
                // A new formatter per attempt avoids sharing a SimpleDateFormat, which holds
                // mutable state, between calls.
                val formatter = SimpleDateFormat(dateFormatPattern, Locale.getDefault())
                return formatter.parse(dateStr)
            } catch (fpe: ParseException) {
                Log.v(TAG, fpe.localizedMessage ?: "")
                try {
                    val formatterWithLocale = SimpleDateFormat("MMM dd, yyyy h:mm:ss a", Locale.ENGLISH)
                    return formatterWithLocale.parse(dateStr)
                } catch (fpe: ParseException) {
                    Log.v(TAG, fpe.localizedMessage ?: "")
                    try {
                        val formatterWithLocale = SimpleDateFormat("MMM dd, yyyy hh:mm:ss", Locale.ENGLISH)
                        return formatterWithLocale.parse(dateStr)
                    } catch (fpe: ParseException) {
                        Log.v(TAG, fpe.localizedMessage ?: "")
                        try {
                            val formatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZZZ", Locale.getDefault())
                            return formatter.parse(dateStr)
                        } catch (fpe: ParseException) {
                            Log.v(TAG, fpe.localizedMessage ?: "")
                        }
                    }
                }
            }
        }
        // Reached when the text is null or no pattern matched; without a context the result is
        // null.
        if (ctxt != null) {
            return ctxt.parseDate(dateStr)
        } else {
            return null
        }
    }
}
