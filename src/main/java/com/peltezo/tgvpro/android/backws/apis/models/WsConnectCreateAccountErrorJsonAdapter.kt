/*
 * Streams WsConnectCreateAccountError to and from JSON: fromJson matches each key against the
 * options table, reads values through one shared nullable String adapter, then builds the data
 * class; toJson writes all three fields in a fixed order.
 */
package com.peltezo.tgvpro.android.backws.apis.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Adapter for [WsConnectCreateAccountError] (@JsonClass(generateAdapter = true)): Moshi loads it by
 * the name WsConnectCreateAccountErrorJsonAdapter through its (Moshi) constructor and wraps it in
 * nullSafe(). Unknown keys are skipped.
 */
class WsConnectCreateAccountErrorJsonAdapter(moshi: Moshi) : JsonAdapter<WsConnectCreateAccountError>() {

    /**
     * Positions must match the when branches in fromJson: subCode 0, details 1, message 2;
     * reordering the names alone would put values in the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("subCode", "details", "message")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java)

    override fun toString(): String = "GeneratedJsonAdapter(WsConnectCreateAccountError)"

    override fun fromJson(reader: JsonReader): WsConnectCreateAccountError {
        var subCode: String? = null
        var details: String? = null
        var message: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> subCode = nullableStringAdapter.fromJson(reader)
                1 -> details = nullableStringAdapter.fromJson(reader)
                2 -> message = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // selectName returned -1 without consuming the name, so the name and then its
                    // value are skipped to keep the reader on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absent keys leave their field null, e.g. {"message":"x"} gives subCode = null and
        // details = null; a repeated key keeps its last value.
        return WsConnectCreateAccountError(subCode = subCode, details = details, message = message)
    }

    override fun toJson(writer: JsonWriter, value: WsConnectCreateAccountError?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("subCode")
        nullableStringAdapter.toJson(writer, value.subCode)
        writer.name("details")
        nullableStringAdapter.toJson(writer, value.details)
        writer.name("message")
        nullableStringAdapter.toJson(writer, value.message)
        writer.endObject()
    }
}
