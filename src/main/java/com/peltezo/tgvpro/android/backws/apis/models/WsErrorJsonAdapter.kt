/*
 * Streams WsError to and from JSON: fromJson walks the object's keys, filling code and message
 * through a shared nullable String adapter, and toJson writes both keys in fixed order.
 */
package com.peltezo.tgvpro.android.backws.apis.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Adapter for [WsError] (@JsonClass(generateAdapter = true)): Moshi loads it by the name
 * WsErrorJsonAdapter through its (Moshi) constructor and wraps it in nullSafe(). Unknown keys are
 * skipped.
 */
class WsErrorJsonAdapter(moshi: Moshi) : JsonAdapter<WsError>() {

    /**
     * Index 0 is code and 1 is message, matching the when branches below, so the two must change
     * together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code", "message")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java)

    override fun toString(): String = "GeneratedJsonAdapter(WsError)"

    override fun fromJson(reader: JsonReader): WsError {
        var code: String? = null
        var message: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> code = nullableStringAdapter.fromJson(reader)
                1 -> message = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // The unmatched name is still unread after selectName, so both it and its
                    // value are skipped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing keys stay null, e.g. {"code":"c"} yields WsError("c", null); a repeated key
        // keeps its last value.
        return WsError(code = code, message = message)
    }

    override fun toJson(writer: JsonWriter, value: WsError?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        nullableStringAdapter.toJson(writer, value.code)
        writer.name("message")
        nullableStringAdapter.toJson(writer, value.message)
        writer.endObject()
    }
}
