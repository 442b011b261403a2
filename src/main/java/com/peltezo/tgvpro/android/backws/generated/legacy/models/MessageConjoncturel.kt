package com.peltezo.tgvpro.android.backws.generated.legacy.models

import com.squareup.moshi.Json
import org.threeten.bp.ZonedDateTime

/**
 * Bean mapping du Message conjoncturel.
 */
data class MessageConjoncturel(

        @Json(name = "value")
        var value: String? = null,

        /**
         * titre du message
         */
        @Json(name = "titre")
        var titre: String? = null,

        /**
         * type d'objet de l'information conjoncturelle.
         */
        @Json(name = "typeObjet")
        var typeObjet: String? = null,

        /**
         * type de la source d'information.
         */
        @Json(name = "typeSource")
        var typeSource: String? = null,

        /**
         * code du type du message.
         */
        @Json(name = "codeTypeMessage")
        var codeTypeMessage: String? = null,

        /**
         * libellé du type du message.
         */
        @Json(name = "libelleTypeMessage")
        var libelleTypeMessage: String? = null,

        /**
         * code de la catégorie du message.
         */
        @Json(name = "codeCategorie")
        var codeCategorie: String? = null,

        /**
         * libellé de la catégorie du message.
         */
        @Json(name = "libelleCategorie")
        var libelleCategorie: String? = null,

        /**
         * contenu formaté origine de l'information conjoncturelle.
         */
        @Json(name = "contenuFormatSource")
        var contenuFormatSource: String? = null,

        /**
         * date_heure de la dernière mise à jour
         */
        @Json(name = "dateMAJ")
        var dateMAJ: ZonedDateTime? = null,

        /**
         * date_heure du début de l'information conjoncturelle.
         */
        @Json(name = "dateHeureDebut")
        var dateHeureDebut: ZonedDateTime? = null,

        /**
         * date_heure de la fin de l'information conjoncturelle.
         */
        @Json(name = "dateHeureFin")
        var dateHeureFin: ZonedDateTime? = null,

        /**
         * type d'impact du message.
         */
        @Json(name = "typeImpact")
        var typeImpact: String? = null,

        /**
         * date_heure de début de publication du message
         */
        @Json(name = "dateHeureDebutPublication")
        var dateHeureDebutPublication: ZonedDateTime? = null,

        /**
         * date_heure de fin de publication du message
         */
        @Json(name = "dateHeureFinPublication")
        var dateHeureFinPublication: ZonedDateTime? = null
)
