/*
 * Holds one stop of a train as read from JSON by Moshi, with each property bound to the key named
 * in its @Json annotation. Every property is nullable and defaults to null, so a key missing from
 * the payload leaves that property null instead of failing. The stop carries a scheduled and an
 * actual ZonedDateTime, a Disturbance object and a list of display modes drawn from the nested
 * enum. Because the properties are var, a decoded stop can be changed in place afterwards.
 */
package com.peltezo.tgvpro.android.backws.generated.legacy.models

import com.squareup.moshi.Json
import org.threeten.bp.ZonedDateTime

/**
 * Train stop
 * @param stationCode Station code
 * @param stationName Station name
 * @param scheduledDateTime Scheduled date
 * @param actualDateTime Actual date
 * @param duration Stop duration
 * @param displayModes Display modes
 */

data class TrainStop (

    /* Station code */
    @Json(name = "stationCode")
    var stationCode: String? = null,

    /* Station name */
    @Json(name = "stationName")
    var stationName: String? = null,

    /* Scheduled date */
    @Json(name = "scheduledDateTime")
    var scheduledDateTime: ZonedDateTime? = null,

    /* Actual date */
    @Json(name = "actualDateTime")
    var actualDateTime: ZonedDateTime? = null,

    /* Stop duration */
    @Json(name = "duration")
    var duration: Int? = null,

    @Json(name = "disturbance")
    var disturbance: Disturbance? = null,

    /* Display modes */
    @Json(name = "displayModes")
    var displayModes: List<DisplayModesEnum>? = null
) {

    /**
     * Display modes
     */

    enum class DisplayModesEnum(val value: String) {

        @Json(name = "ORIGINE_NORMALE")
        ORIGINE_NORMALE("ORIGINE_NORMALE"),

        @Json(name = "DESTINATION_NORMALE")
        DESTINATION_NORMALE("DESTINATION_NORMALE"),

        @Json(name = "ARRET_NORMAL")
        ARRET_NORMAL("ARRET_NORMAL"),

        @Json(name = "ORIGINE_SUPPRIMEE")
        ORIGINE_SUPPRIMEE("ORIGINE_SUPPRIMEE"),

        @Json(name = "DESTINATION_SUPPRIMEE")
        DESTINATION_SUPPRIMEE("DESTINATION_SUPPRIMEE"),

        @Json(name = "ARRET_SUPPRIME")
        ARRET_SUPPRIME("ARRET_SUPPRIME"),

        /**
         * A stop's displayModes is a list, so one stop can carry several of these constants at
         * once, kept in the order the payload gives them.
         */
        @Json(name = "NOUVELLE_ORIGINE_LIMITATION")
        NOUVELLE_ORIGINE_LIMITATION("NOUVELLE_ORIGINE_LIMITATION"),

        @Json(name = "NOUVELLE_DESTINATION_LIMITATION")
        NOUVELLE_DESTINATION_LIMITATION("NOUVELLE_DESTINATION_LIMITATION"),

        @Json(name = "ARRET_SUPPRIME_DETOURNEMENT")
        ARRET_SUPPRIME_DETOURNEMENT("ARRET_SUPPRIME_DETOURNEMENT"),

        @Json(name = "ARRET_CREE_DETOURNEMENT_AVEC_SUPPRESSION")
        ARRET_CREE_DETOURNEMENT_AVEC_SUPPRESSION("ARRET_CREE_DETOURNEMENT_AVEC_SUPPRESSION"),

        @Json(name = "NOUVELLE_ORIGINE_DETOURNEMENT_AVEC_SUPPRESSION")
        NOUVELLE_ORIGINE_DETOURNEMENT_AVEC_SUPPRESSION("NOUVELLE_ORIGINE_DETOURNEMENT_AVEC_SUPPRESSION"),

        @Json(name = "NOUVELLE_DESTINATION_DETOURNEMENT_AVEC_SUPPRESSION")
        NOUVELLE_DESTINATION_DETOURNEMENT_AVEC_SUPPRESSION("NOUVELLE_DESTINATION_DETOURNEMENT_AVEC_SUPPRESSION"),

        @Json(name = "ANCIENNE_DESTINATION_DETOURNEMENT_AVEC_CREATION")
        ANCIENNE_DESTINATION_DETOURNEMENT_AVEC_CREATION("ANCIENNE_DESTINATION_DETOURNEMENT_AVEC_CREATION"),

        @Json(name = "ARRET_CREE_DETOURNEMENT_SANS_SUPPRESSION")
        ARRET_CREE_DETOURNEMENT_SANS_SUPPRESSION("ARRET_CREE_DETOURNEMENT_SANS_SUPPRESSION"),

        @Json(name = "NOUVELLE_DESTINATION_DETOURNEMENT_SANS_SUPPRESSION")
        NOUVELLE_DESTINATION_DETOURNEMENT_SANS_SUPPRESSION("NOUVELLE_DESTINATION_DETOURNEMENT_SANS_SUPPRESSION"),

        @Json(name = "NOUVELLE_ORIGINE_DETOURNEMENT_SANS_SUPPRESSION")
        NOUVELLE_ORIGINE_DETOURNEMENT_SANS_SUPPRESSION("NOUVELLE_ORIGINE_DETOURNEMENT_SANS_SUPPRESSION"),

        @Json(name = "ANCIENNE_ORIGINE_DETOURNEMENT_AVEC_CREATION")
        ANCIENNE_ORIGINE_DETOURNEMENT_AVEC_CREATION("ANCIENNE_ORIGINE_DETOURNEMENT_AVEC_CREATION"),

        @Json(name = "DEBUT_DETOURNEMENT")
        DEBUT_DETOURNEMENT("DEBUT_DETOURNEMENT"),

        /**
         * With Moshi's default enum adapter, a mode string that matches none of these names makes
         * decoding of the whole stop fail, so any new server value needs a constant added here.
         */
        @Json(name = "FIN_DETOURNEMENT")
        FIN_DETOURNEMENT("FIN_DETOURNEMENT")
    }
}
