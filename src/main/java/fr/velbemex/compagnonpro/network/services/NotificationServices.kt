/*
 * Forwards a token update request to BaseApi unchanged and keeps no state of its own.
 */
package fr.velbemex.compagnonpro.network.services

import com.peltezo.tgvpro.android.backws.generated.legacy.apis.request.UpdateTokenRequest
import fr.velbemex.compagnonpro.network.api.BaseApi

object NotificationServices {
    fun updateToken(updateTokenRequest: UpdateTokenRequest) = BaseApi.updateToken(updateTokenRequest)
}
