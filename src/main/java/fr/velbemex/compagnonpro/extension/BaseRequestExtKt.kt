/*
 * Stamps a request's base fields with a fixed app identifier and API version 1.
 */
package fr.velbemex.compagnonpro.extension

import com.peltezo.tgvpro.android.backws.generated.legacy.apis.request.BaseRequest

fun BaseRequest.populateBaseInfo() {
    appID = "TGP"

    apiVersion = 1
}
