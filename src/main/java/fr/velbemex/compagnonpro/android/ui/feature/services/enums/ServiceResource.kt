/*
 * Enumerates the twelve services of the services screen; each constant holds Android resource ids
 * for its icon, a rectangle image, an optional square image, and its title, subtitle and
 * description texts, plus a business flag. ServicesHelper binds a row by resolving titre and icone
 * and by choosing imageRectangle at position 0 or imageSquare elsewhere. Java serializes enum
 * constants by name, so an entry passed as a Serializable value comes back as the same constant.
 */
package fr.velbemex.compagnonpro.android.ui.feature.services.enums

import fr.velbemex.compagnonpro.android.R
import java.io.Serializable

/**
 * Every Int field holds a resource id, not a value: icone, imageRectangle and imageSquare name
 * drawables, and titre, sousTitre and description name strings, so each must be resolved through a
 * Context. imageSquare is the only nullable field, and isBusiness falls back to false when an
 * entry leaves it out.
 */
enum class ServiceResource(
    val icone: Int,
    val imageRectangle: Int,
    val imageSquare: Int?,
    val titre: Int,
    val sousTitre: Int,
    val description: Int,
    val isBusiness: Boolean = false
) : Serializable {

    /**
     * Declaration order sets both ordinal and values() order: the five entries with isBusiness
     * true come first, then the seven without it. A list taken from values() unchanged would put
     * SALON at position 0, where ServicesHelper shows the rectangle image.
     */
    SALON(
        icone = R.drawable.ic_service_salon_grand_voyageur,
        imageRectangle = R.drawable.service_pro_salon_grand_voyageur_rect,
        imageSquare = R.drawable.service_pro_salon_grand_voyageur_square,
        titre = R.string.servicepro_salongv_titre,
        sousTitre = R.string.servicepro_salongv_soustitre,
        description = R.string.servicepro_salongv_description,
        isBusiness = true
    ),
    ACCESEXPRESS(
        icone = R.drawable.ic_service_accesexpress,
        imageRectangle = R.drawable.service_pro_acces_express_rect,
        imageSquare = R.drawable.service_pro_acces_express_square,
        titre = R.string.servicepro_accesexpress_titre,
        sousTitre = R.string.servicepro_accesexpress_soustitre,
        description = R.string.servicepro_accesexpress_description,
        isBusiness = true
    ),
    BOISSONPRESSEQUAI(
        icone = R.drawable.ic_service_boisson_quai,
        imageRectangle = R.drawable.service_pro_boisson_presse_quai_rect,
        imageSquare = R.drawable.service_pro_boisson_presse_quai_square,
        titre = R.string.servicepro_boissonpresse_titre,
        sousTitre = R.string.servicepro_boissonpresse_soustitre,
        description = R.string.servicepro_boissonpresse_description,
        isBusiness = true
    ),
    EPP(
        icone = R.drawable.ic_service_espace_business_premiere,
        imageRectangle = R.drawable.service_pro_espace_pro_premiere_rect,
        imageSquare = R.drawable.service_pro_espace_pro_premiere_square,
        titre = R.string.servicepro_epp_titre,
        sousTitre = R.string.servicepro_epp_soustitre,
        description = R.string.servicepro_epp_description,
        isBusiness = true
    ),
    /**
     * PLUS_WIFI_PORTAIL uses the same icon drawable as WIFI_PORTAIL; the two differ only in
     * images, strings and isBusiness, so comparing icone alone cannot tell them apart.
     */
    PLUS_WIFI_PORTAIL(
        icone = R.drawable.ic_service_wifi,
        imageRectangle = R.drawable.service_pro_plus_wifi_portail_rect,
        imageSquare = R.drawable.service_pro_plus_wifi_portail_square,
        titre = R.string.servicepro_plus_wifi_portail_titre,
        sousTitre = R.string.servicepro_plus_wifi_portail_soustitre,
        description = R.string.servicepro_plus_wifi_portail_description,
        isBusiness = true
    ),

    /**
     * MITANIX is the only entry with no square image. ServicesHelper sets no image for it at any
     * position other than 0.
     */
    MITANIX(
        icone = R.drawable.ic_service_mitanix,
        imageRectangle = R.drawable.service_pro_mitanix_rect,
        imageSquare = null,
        titre = R.string.servicepro_mitanix_titre,
        sousTitre = R.string.servicepro_mitanix_soustitre,
        description = R.string.servicepro_mitanix_description,
        isBusiness = false
    ),

    /**
     * From MITANIX to the end, every entry passes isBusiness = false, which matches the default,
     * so leaving the argument out would not change any of these entries.
     */
    MEAL(
        icone = R.drawable.ic_service_bar,
        imageRectangle = R.drawable.service_pro_meal_rect,
        imageSquare = R.drawable.service_pro_meal_square,
        titre = R.string.servicepro_meal_titre,
        sousTitre = R.string.servicepro_meal_soustitre,
        description = R.string.servicepro_meal_description,
        isBusiness = false
    ),

    WIFI_PORTAIL(
        icone = R.drawable.ic_service_wifi,
        imageRectangle = R.drawable.service_pro_wifi_portail_rect,
        imageSquare = R.drawable.service_pro_wifi_portail_square,
        titre = R.string.servicepro_wifi_portail_titre,
        sousTitre = R.string.servicepro_wifi_portail_soustitre,
        description = R.string.servicepro_wifi_portail_description,
        isBusiness = false
    ),

    TAXI(
        icone = R.drawable.ic_service_taxi,
        imageRectangle = R.drawable.service_pro_taxi_rect,
        imageSquare = R.drawable.service_pro_taxi_square,
        titre = R.string.servicepro_taxi_titre,
        sousTitre = R.string.servicepro_taxi_soustitre,
        description = R.string.servicepro_taxi_description,
        isBusiness = false
    ),

    PARKING(
        icone = R.drawable.ic_service_parking,
        imageRectangle = R.drawable.service_pro_parking_rect,
        imageSquare = R.drawable.service_pro_parking_square,
        titre = R.string.servicepro_parking_titre,
        sousTitre = R.string.servicepro_parking_soustitre,
        description = R.string.servicepro_parking_description,
        isBusiness = false
    ),

    /**
     * Each entry's resource names share one stem across its _rect and _square drawables and its
     * _titre, _soustitre and _description strings, which a new entry needs to follow for its
     * resources to line up.
     */
    ESPACE_TGV_INOUI(
        icone = R.drawable.ic_service_espacetgvinoui,
        imageRectangle = R.drawable.service_pro_espacetgvinoui_rect,
        imageSquare = R.drawable.service_pro_espacetgvinoui_square,
        titre = R.string.servicepro_espacetgvinoui_titre,
        sousTitre = R.string.servicepro_espacetgvinoui_soustitre,
        description = R.string.servicepro_espacetgvinoui_description,
        isBusiness = false
    ),

    /**
     * ESPACE_GRAND_VOYAGEUR is the last constant; adding new entries after it keeps the ordinals
     * of existing ones, while inserting earlier shifts every later ordinal by one.
     */
    ESPACE_GRAND_VOYAGEUR(
        icone = R.drawable.ic_service_espacegrandvoyageur,
        imageRectangle = R.drawable.service_pro_espacegrandvoyageur_rect,
        imageSquare = R.drawable.service_pro_espacegrandvoyageur_square,
        titre = R.string.servicepro_espacegrandvoyageur_titre,
        sousTitre = R.string.servicepro_espacegrandvoyageur_soustitre,
        description = R.string.servicepro_espacegrandvoyageur_description,
        isBusiness = false
    )

}
