/*
 * Moshi maps one line record to this class; every property is nullable and defaults to null, so
 * missing keys are tolerated. Unlike JourneyQuoteExchange, it does not implement Serializable.
 */
package com.peltezo.tgvpro.android.backws.generated.legacy.models

import com.squareup.moshi.Json

data class Ligne(
    @Json(name = "mode") var mode: Mode? = null,
    @Json(name = "transporteur") var transporteur: Transporteur? = null,
    @Json(name = "listeMessagesConjoncturels") var listeMessagesConjoncturels: ListeMessagesConjoncturels? = null,
    @Json(name = "libelle") var libelle: String? = null,
    @Json(name = "libelleNumero") var libelleNumero: String? = null,
    @Json(name = "indicateurSensAller") var indicateurSensAller: Boolean? = null,
    @Json(name = "codeCouleur") var codeCouleur: String? = null,
    @Json(name = "codeExclusion") var codeExclusion: String? = null
)
