package fr.velbemex.compagnonpro.utils

import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.module.SimpleModule
import date.format.DateFormatPattern
import fr.velbemex.compagnonpro.common.io.storage.JacksonDateDeserializer
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The shared Jackson mapper of the stores: unknown properties are ignored and dates are written
 * and read with one pattern.
 */
object JsonUtil {

    private val DATE_PATTERN = DateFormatPattern.YYYY_MM_DD_T_HH_MM_SS_Z.pattern

    private val mapper: ObjectMapper by lazy {
        ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
            .setDateFormat(SimpleDateFormat(DATE_PATTERN, Locale.FRANCE))
            .registerModule(SimpleModule().addDeserializer(Date::class.java, JacksonDateDeserializer(DATE_PATTERN)))
    }

    @JvmStatic
    fun getJsonMapper(): ObjectMapper = mapper
}
