/*
 * Moshi maps a JSON list of conjunctural messages and its stated length onto this class.
 */
package com.peltezo.tgvpro.android.backws.generated.legacy.models

import com.squareup.moshi.Json

/**
 * Nothing here checks longueurListe against the list's actual size.
 */
data class ListeMessagesConjoncturels(
    /**
     * Messages conjoncturels
     */
    @Json(name = "messagesConjoncturels")
    var messagesConjoncturels: List<MessageConjoncturel>,

    /**
     * Nombre de messages conjoncturels
     */
    @Json(name = "longueurListe")
    var longueurListe: Int? = null
)
