/*
 * Forwards miscellaneous calls to BaseApi; three of them take a raw URL string instead of a
 * request object, so whatever URL the caller builds reaches BaseApi with no checks here.
 */
package fr.velbemex.compagnonpro.network.services

import com.peltezo.tgvpro.android.backws.generated.legacy.apis.request.AutoCompleteRequest
import com.peltezo.tgvpro.android.backws.generated.legacy.apis.request.PlaceDetailsRequest
import fr.velbemex.compagnonpro.network.api.BaseApi

object OtherServices {
    fun mitanixChat(url: String) = BaseApi.mitanixChat(url)

    fun details(placeDetailsRequest: PlaceDetailsRequest) = BaseApi.details(placeDetailsRequest)

    fun barCarteImageService(url: String) = BaseApi.barCarteImageService(url)

    fun faq(url: String) = BaseApi.faq(url)

    fun getCrises() = BaseApi.getCrises()

    fun autocomplete(autoCompleteRequest: AutoCompleteRequest) = BaseApi.autocomplete(autoCompleteRequest)
}
