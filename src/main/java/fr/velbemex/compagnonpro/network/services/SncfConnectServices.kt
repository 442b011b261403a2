/*
 * Forwards account and search calls to BaseApi; authenticate takes bare credentials and resolves
 * to a different BaseApi.authenticate overload from the one AccountServices calls with a request
 * object.
 */
package fr.velbemex.compagnonpro.network.services

import com.peltezo.tgvpro.android.backws.apis.request.CreateAccountRequest
import com.peltezo.tgvpro.android.backws.apis.request.SncfConnectSearchRequest
import fr.velbemex.compagnonpro.network.api.BaseApi

object SncfConnectServices {
    fun authenticate(username: String, password: String) = BaseApi.authenticate(username, password)

    fun createAccount(createAccountRequest: CreateAccountRequest) = BaseApi.createAccount(createAccountRequest)

    fun search(sncfConnectSearchRequest: SncfConnectSearchRequest) = BaseApi.search(sncfConnectSearchRequest)
}
